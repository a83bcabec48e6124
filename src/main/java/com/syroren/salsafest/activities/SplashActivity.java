/*
 * Shows a splash screen branded for the festival held in AppDataSingleton, then downloads that
 * festival's artists, workshops, shows and schedule sheets in one batched Sheets API request, sent
 * either directly or through a proxy. When a network is available it also starts a
 * RegistrationAsyncTask. FetchGoogleSheetsData downloads off the main thread into a per-sheet
 * cache file and falls back to the last cached copy if the download fails. Its onPostExecute
 * parses the JSON into lists, marks items saved in the activity's preferences, stores the lists in
 * AppDataSingleton and calls onDataRetrieved, which opens MainActivity. If no usable data arrives,
 * a retry button recreates the activity and the whole sequence runs again.
 */
package com.syroren.salsafest.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroren.salsafest.AsyncTasks.RegistrationAsyncTask;
import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.ArtistsInfo;
import com.syroren.salsafest.dataObjects.DataBaseEntryList;
import com.syroren.salsafest.dataObjects.ScheduleInfo;
import com.syroren.salsafest.dataObjects.ShowInfo;
import com.syroren.salsafest.dataObjects.WorkshopInfo;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.DanceFestivalsUtilities;
import com.syroren.salsafest.utilities.IAppConstants;
import com.syroren.salsafest.utilities.IGoogleDataRetrieved;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own IGoogleDataRetrieved, so the fetch task calls back into this activity once
 * parsing is done.
 */
public class SplashActivity extends Activity implements
        IGoogleDataRetrieved {

    /**
     * Holds the runtime simple class name, "SplashActivity", and is used as the log tag by this
     * class and its inner tasks.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Shared by two retry paths: the offline check re-runs the network test, while showRetry
     * recreates the activity. Whichever path set its listener last decides what a click does.
     */
    private Button btnOfflineTryAgain;
    private TextView tvOffline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fixes the orientation before super.onCreate and the layout inflation, so the splash is
        // laid out only in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        btnOfflineTryAgain = findViewById(R.id.btnOfflineTryAgain);
        tvOffline = findViewById(R.id.tvOffline);

        final ImageView ivSplashBackground =
                findViewById(R.id.splashBackgroundImageView);

        final ImageView ivSplashBrand =
                findViewById(R.id.splashBrandImageView);

        // Event codes are compared ignoring case, and each branch sets a background and a logo and
        // then runs the network check for that code. A code that matches no branch keeps the
        // layout's default images and starts no registration, but the sheet fetch below still
        // runs. getSelectedEvent must be non-null here, because every branch calls getCode on it.
        if ("US_GA_ASF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_atlsc));
            ivSplashBrand.setBackground(
                    getResources().getDrawable(R.drawable.logo_asf));
            checkNetworkandConnect("US_GA_ASF");
        }

        else if ("US_FL_BDF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_bdf));
            ivSplashBrand.setBackground(
                    getResources().getDrawable(R.drawable.logo_bachateando));
            checkNetworkandConnect("US_FL_BDF");
        }

        else if ("US_TN_NDC".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_msc));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_ndc));
            checkNetworkandConnect("US_TN_NDC");
        }

        else if ("US_FL_MSC".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_msc));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_msf));
            checkNetworkandConnect("US_FL_MSC");
        }

        else if ("MEX_QR_CUN".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_sdfc));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_salsambo_cancun));
            checkNetworkandConnect("MEX_QR_CUN");
        }

        else if ("US_CA_LABFS".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_labfs));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_la_summer_bachata_fest));
            checkNetworkandConnect("US_CA_LABFS");
        }

        else if ("US_CA_LABFW".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_labfw));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_la_bachata_festival));
            checkNetworkandConnect("US_CA_LABFW");
        }

        else if ("US_TX_DBF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_tx_dbf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_tx_dbf));
            checkNetworkandConnect("US_TX_DBF");
        }

        else if ("CN_SD_SHBF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_shanghai_bf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_shanghai));
            checkNetworkandConnect("CN_SD_SHBF");
        }

        else if ("US_DC_ZOUK".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_dc_zouk));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_dc_zouk));
            checkNetworkandConnect("US_DC_ZOUK");
        }

        else if ("US_LA_NOLA_SBF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_nola_sbf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_nola_sbf));
            checkNetworkandConnect("US_LA_NOLA_SBF");
        }

        else if ("US_GA_ATL_NYDF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_anydf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_atlanta_new_years));
            checkNetworkandConnect("US_GA_ATL_NYDF");
        }

        else if ("US_MD_BALT_SBF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_baltimore_sbf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_baltimore_sbf));
            checkNetworkandConnect("US_MD_BALT_SBF");
        }

        else if ("US_MN_MINNECHATA".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_minnechata));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_minnechata));
            checkNetworkandConnect("US_MN_MINNECHATA");
        }

        else if ("US_FL_DES_BBB".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_des_bbb));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_bachatabeachbash));
            checkNetworkandConnect("US_FL_DES_BBB");
        }

        else if ("EU_FR_PKC".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_eu_fr_pkc));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_pkc));
            checkNetworkandConnect("EU_FR_PKC");
        }

        else if ("US_FL_OSC".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
        ivSplashBackground.setBackground(
                getResources().getDrawable(R.drawable.shape_splash_osc));
        ivSplashBrand.setBackground(
                this.getResources().getDrawable(R.drawable.logo_orlando_salsa_congress));
        checkNetworkandConnect("US_FL_OSC");
    }

        else if ("US_TX_SA_BIGSF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_tx_sa_bsf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_big_salsa_tx_sa));
            checkNetworkandConnect("US_TX_SA_BIGSF");
        }

        else if ("US_UT_SLC_SBF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_slc_sbf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_salt_lake_sbf));
            checkNetworkandConnect("US_UT_SLC_SBF");
        }

        else if ("US_AZ_PHX_SBF".equalsIgnoreCase(AppDataSingleton.getInstance().getSelectedEvent().getCode())) {
            ivSplashBackground.setBackground(
                    getResources().getDrawable(R.drawable.shape_splash_phoenix_sbf));
            ivSplashBrand.setBackground(
                    this.getResources().getDrawable(R.drawable.logo_phoenix_sbf));
            checkNetworkandConnect("US_AZ_PHX_SBF");
        }

        // Batch Document Get to get multiple sheets from a Google Sheets document.
        String urlString = AppDataSingleton.getInstance().getSheetsUrl() +
                AppDataSingleton.getInstance().getGoogleSheetId(AppDataSingleton.getInstance().getSelectedEvent().getCode()) +
                "/values:batchGet?ranges=Artists!A1:Z150" +
                "&ranges=Workshops!A1:Z200" +
                "&ranges=Shows!A1:Z200" +
                "&ranges=Schedule!A1:Z100" +
                "&key=YOUR_API_KEY" +
                "&majorDimension=ROWS";
        // The ranges cap how many rows are read. For example, Artists!A1:Z150 covers columns A to
        // Z of rows 1 to 150, which leaves at most 149 artists after the header row; workshops and
        // shows allow 199 and the schedule 99. majorDimension=ROWS makes each entry in values one
        // sheet row, which is the shape the parser expects.
        String encodedUrlString = "";
        try {
            // The whole direct URL is percent-encoded so that it can be appended to the proxy
            // prefix as a single value. UTF-8 is a charset every Java platform must support, so
            // the empty catch is not reached in practice. If it ever were, the proxy would receive
            // only its bare prefix.
            encodedUrlString = URLEncoder.encode(urlString, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        // Built on every run, but sent only on the proxy branch below.
        String proxyServerUrlString = AppDataSingleton.getInstance().getProxyUrl() + encodedUrlString;
        // The proxy is used when the locale's language_COUNTRY form starts with "zh_" or the event
        // is the Shanghai one. Everyone else calls the Sheets API directly.
        if (DanceFestivalsUtilities.getLocaleWrapper(SplashActivity.this)
                .toString().startsWith("zh_") ||
                AppDataSingleton.getInstance().getSelectedEvent().getCode().equals("CN_SD_SHBF")) {
            // Call Code to use the proxy server
            new FetchGoogleSheetsData(SplashActivity.this).execute(proxyServerUrlString,
                    AppDataSingleton.getInstance().getGoogleSheetId(AppDataSingleton.getInstance().getSelectedEvent().getCode()));
        } else {
            // The second argument is the sheet id, which downloadUrl uses only to name the cache
            // files. The fetch starts whatever the network check above decided, so an offline
            // start falls through to the cached copy.
            new FetchGoogleSheetsData(SplashActivity.this).execute(urlString,
                    AppDataSingleton.getInstance().getGoogleSheetId(AppDataSingleton.getInstance().getSelectedEvent().getCode()));

        }
    }

    /**
     * Downloads the sheet JSON on a background thread and parses it on the UI thread.
     * doInBackground receives the URL and the sheet id, in that order.
     */
    private class FetchGoogleSheetsData extends AsyncTask<String, Integer, String> {

        /**
         * The callback run after a successful parse. Here it is always the enclosing activity.
         */
        IGoogleDataRetrieved googleDataRetrieved;

        public FetchGoogleSheetsData(IGoogleDataRetrieved googleDataRetrieved) {
            this.googleDataRetrieved = googleDataRetrieved;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "Fetch started for Google Data");
        }

        /**
         * Maps an IOException from downloadUrl to the ERROR_DOWNLOAD sentinel. This happens only
         * when both the download and the cached fallback fail, because downloadUrl catches the
         * download's own failures.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            String resultData = null;
            try {
                resultData = downloadUrl(sUrl[0], sUrl[1]);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                Log.e(TAG, "doInBackground - Unable to download the requested page.");
                resultData = IAppConstants.ERROR_DOWNLOAD;
            }
            return resultData;
        }

        /**
         * Streams the response into googleSheetId.json.part and renames that file to
         * googleSheetId.json when the stream ends, then returns the file's text. Any exception
         * during the download is caught, and the method returns the existing googleSheetId.json
         * instead.
         */
        private String downloadUrl(String strUrl, String googleSheetId) throws IOException {
            InputStream instream = null;
            OutputStream output = null;
            HttpURLConnection urlConnection = null;
            File file = null;

            try {
                URL url = new URL(strUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The connection attempt may take up to 15 s, and each blocking read may wait up
                // to 10 s before it throws and triggers the cache fallback.
                urlConnection.setReadTimeout(10000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);

                urlConnection.connect();

                // The status is only logged. For an error status, getInputStream below throws,
                // which moves control to the catch and the cached copy.
                int responseCode = urlConnection.getResponseCode();
                Log.d(TAG, "Response Code: " + String.valueOf(responseCode));

                // This is -1 when the server sends no Content-Length, for example with chunked
                // responses. In that case the loop publishes no progress.
                int fileLength = urlConnection.getContentLength();
                Log.d(TAG, "File Length: " + String.valueOf(fileLength));

                instream = urlConnection.getInputStream();

                // Deletes a file with the fixed name Artists.json on every run, whichever event is
                // selected. The cache files below are named after the sheet id instead.
                File originalFile = new File(AppDataSingleton.getInstance().getDownloadFileLocation("Artists.json"));

                if (originalFile.exists()) {
                    originalFile.delete();
                }

                // The cache is named after the sheet id, so each event keeps its own copy and
                // switching events does not overwrite another event's data. The download goes to a
                // part file that replaces the cache only once complete, so a failed one keeps it.
                file = new File(AppDataSingleton.getInstance().getDownloadFileLocation(googleSheetId + ".json.part"));

                if (file.exists()) {
                    file.delete();
                }

                // Starts from an empty part file. Any earlier leftover was deleted just above, so
                // bytes from an older download cannot mix with this one.
                file.createNewFile();

                output = new FileOutputStream(file);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Reads in chunks of up to 4096 bytes until the stream reports -1. When the task
                // is cancelled it returns null, and AsyncTask then calls onCancelled instead of
                // onPostExecute, so that null never reaches the parser.
                while ((count = instream.read(data)) != -1) {
                    if (isCancelled()) {
                        instream.close();
                        return null;
                    }
                    total += count;
                    // Progress is a whole-number percentage. For example, with 2048 of 8192 bytes
                    // read, 2048 * 100 / 8192 = 25. The multiplication is done in long, so large
                    // files do not overflow int.
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
                // The stream is closed before the rename so that every written byte is in the
                // file. The second close in finally does nothing further.
                output.close();
                File cacheFile = new File(AppDataSingleton.getInstance().getDownloadFileLocation(googleSheetId + ".json"));
                // file is pointed at the cache name so that the read below returns the freshly
                // renamed content.
                file.renameTo(cacheFile);
                file = cacheFile;

                // Reads the whole file into a single String, which onPostExecute parses as one
                // JSON object.
                return AppDataSingleton.getInstance().convertStreamToString(new FileInputStream(file));
            } catch (Exception e) {
                // Fall back to the previously downloaded copy of the sheet
                Log.d(TAG, "error connection to fetch data.");
                // If no cache exists yet, for example on the first run without a network, this
                // FileInputStream throws FileNotFoundException. That exception leaves downloadUrl,
                // and doInBackground turns it into ERROR_DOWNLOAD.
                File cachedFile = new File(AppDataSingleton.getInstance().getDownloadFileLocation(googleSheetId + ".json"));
                return AppDataSingleton.getInstance().convertStreamToString(new FileInputStream(cachedFile));
            } finally {
                // Runs on every path, including the early return on cancel and the cache fallback,
                // so that streams and the connection are released.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (instream != null) {
                        instream.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "");
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        /**
         * Runs on the UI thread, so it can touch views, read preferences and start MainActivity
         * through the callback.
         */
        @Override
        protected void onPostExecute(String resultData) {

            super.onPostExecute(resultData);
            // Anything other than the sentinel is treated as sheet JSON. A failed download or text
            // that is not a JSON object shows the retry button instead of reaching the callback.
            if (!resultData.equals(IAppConstants.ERROR_DOWNLOAD)) {
                JSONObject googleData = null;
                try {
                    // Text that is not a JSON object, such as a proxy error page, throws here and
                    // goes to the outer catch, which shows the retry button.
                    googleData = new JSONObject(resultData);

                    try {
                        // Each entry in valueRanges corresponds to one requested range. Entries
                        // are identified by their range name rather than by their position.
                        JSONArray googleDataArray = googleData.getJSONArray("valueRanges");

                        ArrayList<ArtistsInfo> arrayListAllArtists = new ArrayList<>();
                        ArrayList<ArtistsInfo> arrayListDJ = new ArrayList<>();
                        ArrayList<ArtistsInfo> arrayListInstructors = new ArrayList<>();
                        ArrayList<ArtistsInfo> arrayListTeams = new ArrayList<>();
                        ArrayList<WorkshopInfo> arrayListWorkshopInfos = new ArrayList<>();
                        ArrayList<ShowInfo> arrayListShowInfos = new ArrayList<>();
                        ArrayList<ScheduleInfo> arrayListScheduleInfos = new ArrayList<>();

                        for (int i = 0; i < googleDataArray.length(); i++) {

                            JSONObject googleDataObject = googleDataArray.getJSONObject(i);

                            // Keeps the sheet name before the "!". For example,
                            // "Workshops!A1:Z200" gives "Workshops", which the switch below maps
                            // to a row type.
                            String rangeName = googleDataObject.get("range").toString().split("!")[0];

                            // A range entry that has no values array throws here, which ends all
                            // parsing through the inner catch.
                            JSONArray googleValuesArray = googleDataObject.getJSONArray("values");

                            // Row 0 holds the column headers
                            for (int j = 1; j < googleValuesArray.length(); j++) {

                                JSONArray google_detail_array = googleValuesArray.getJSONArray(j);
                                // Sheets leaves out a row's trailing empty cells: pad the row to
                                // the eight columns read below, so that they read as empty.
                                while (google_detail_array.length() < 8) google_detail_array.put("");

                                // Maps Artists to 0, Workshops to 1, Shows to 2 and Schedule to 3.
                                // Any other sheet name stays -1, matches no case below, and its
                                // rows are dropped.
                                int rangeType = -1;
                                switch (rangeName) {
                                    case "Workshops": {
                                        rangeType = 1;
                                        break;
                                    }
                                    case "Shows": {
                                        rangeType = 2;
                                        break;
                                    }
                                    case "Schedule": {
                                        rangeType = 3;
                                        break;
                                    }
                                    case "Artists": {
                                        rangeType = 0;
                                        break;
                                    }

                                }

                                // Each case reads fixed column positions. Workshop rows use
                                // columns 0 to 7 as id, image, name, artist, style, room, date and
                                // time.
                                switch (rangeType) {
                                    case 1: {
                                        WorkshopInfo workshopInfo = new WorkshopInfo();
                                        workshopInfo.setEventType("W");
                                        workshopInfo.setEventId(google_detail_array.getString(0));
                                        workshopInfo.setEventImageName(google_detail_array.getString(1));
                                        workshopInfo.setEventName(google_detail_array.getString(2));
                                        workshopInfo.setEventArtistName(google_detail_array.getString(3));
                                        workshopInfo.setEventStyle(google_detail_array.getString(4));
                                        workshopInfo.setEventRoom(google_detail_array.getString(5));
                                        workshopInfo.setEventDate(google_detail_array.getString(6));
                                        workshopInfo.setEventTime(google_detail_array.getString(7));
                                        arrayListWorkshopInfos.add(workshopInfo);
                                        break;
                                    }
                                    // Show rows read only column 2 as the artist name and column 3
                                    // as the date.
                                    case 2: {
                                        ShowInfo showInfo = new ShowInfo();
                                        showInfo.setEventType("P");
                                        showInfo.setEventArtistName(google_detail_array.getString(2));
                                        showInfo.setEventDate(google_detail_array.getString(3));
                                        arrayListShowInfos.add(showInfo);
                                        break;
                                    }
                                    // Schedule rows read columns 0 to 2 as the date, time and
                                    // description.
                                    case 3: {
                                        ScheduleInfo scheduleInfo = new ScheduleInfo();
                                        scheduleInfo.setEventType("SCHEDULE");
                                        scheduleInfo.setEventDate(google_detail_array.getString(0));
                                        scheduleInfo.setEventTime(google_detail_array.getString(1));
                                        scheduleInfo.setEventDescription(google_detail_array.getString(2));
                                        arrayListScheduleInfos.add(scheduleInfo);

                                        break;
                                    }
                                    case 0: {

                                        // An artist row is sorted into exactly one category.
                                        // Column 5 equal to "yes" makes it a DJ. Otherwise, column
                                        // 3 equal to "team" makes it a team, and anything else
                                        // makes it an instructor. For example, a row with style
                                        // "Team" and column 5 "no" goes to the teams list. Both
                                        // tests ignore case.
                                        if (google_detail_array.getString(5).equalsIgnoreCase("yes")) {
                                            ArtistsInfo artistsInfo = new ArtistsInfo();
                                            artistsInfo.setEventId(google_detail_array.getString(0));
                                            artistsInfo.setEventArtistName(google_detail_array.getString(1));
                                            artistsInfo.setEventImageName(google_detail_array.getString(2));
                                            artistsInfo.setEventStyle(google_detail_array.getString(3));
                                            artistsInfo.setArtistFacebookLink(google_detail_array.getString(4));
                                            arrayListDJ.add(artistsInfo);
                                        } else {


                                            if (google_detail_array.getString(3).equalsIgnoreCase("team")) {
                                                ArtistsInfo artistsInfo = new ArtistsInfo();
                                                artistsInfo.setEventId(google_detail_array.getString(0));
                                                artistsInfo.setEventImageName(google_detail_array.getString(2));
                                                artistsInfo.setEventArtistName(google_detail_array.getString(1));
                                                artistsInfo.setEventStyle(google_detail_array.getString(3));
                                                artistsInfo.setArtistFacebookLink(google_detail_array.getString(4));
                                                arrayListTeams.add(artistsInfo);
                                            } else {

                                                ArtistsInfo artistsInfo = new ArtistsInfo();
                                                artistsInfo.setEventId(google_detail_array.getString(0));
                                                artistsInfo.setEventImageName(google_detail_array.getString(2));
                                                artistsInfo.setEventArtistName(google_detail_array.getString(1));
                                                artistsInfo.setEventStyle(google_detail_array.getString(3));
                                                artistsInfo.setArtistFacebookLink(google_detail_array.getString(4));
                                                // Instructors are de-duplicated by an exact,
                                                // case-sensitive name match, and the first row with
                                                // a given name wins. DJs and teams are not
                                                // de-duplicated.
                                                boolean isInstructorDuplicate = false;
                                                for (ArtistsInfo instructor : arrayListInstructors) {
                                                    if (instructor.getEventArtistName().equals(artistsInfo.getEventArtistName())) {
                                                        isInstructorDuplicate = true;
                                                        break;
                                                    }
                                                }
                                                if (!isInstructorDuplicate) {
                                                    arrayListInstructors.add(artistsInfo);
                                                }

                                            }

                                        }


                                        // Every artist row is also added to the all-artists list,
                                        // whatever its category and even if it is a duplicate
                                        // name. The style is not set on this copy.
                                        ArtistsInfo artistsInfo = new ArtistsInfo();
                                        artistsInfo.setEventId(google_detail_array.getString(0));
                                        artistsInfo.setEventImageName(google_detail_array.getString(2));
                                        artistsInfo.setEventArtistName(google_detail_array.getString(1));

                                        artistsInfo.setArtistFacebookLink(google_detail_array.getString(4));
                                        arrayListAllArtists.add(artistsInfo);


                                        break;
                                    }
                                }

                            }
                        }


                        // Reads this activity's private preferences. Keys starting with "ID_P" are
                        // matched against show ids and keys starting with "ID_WS" against workshop
                        // ids. Every other key is ignored, and the first matching item is marked
                        // as going.
                        Map<String, ?> prefsMap = getPreferences(MODE_PRIVATE).getAll();
                        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {

                            if ((entry.getKey().startsWith("ID_P"))) {
                                for (ShowInfo showInfo : arrayListShowInfos) {
                                    if (showInfo.getEventId().equals(entry.getKey())) {
                                        showInfo.setIsGoing(true);
                                        break;
                                    }
                                }
                            } else if ((entry.getKey().startsWith("ID_WS"))) {
                                for (WorkshopInfo workshopInfo : arrayListWorkshopInfos) {
                                    if (workshopInfo.getEventId().equals(entry.getKey())) {
                                        workshopInfo.setIsGoing(true);
                                        break;
                                    }
                                }
                            }
                        }

                        // The singleton's lists are replaced only after the whole response has
                        // parsed, and all seven are replaced together.
                        AppDataSingleton.getInstance().arrayListWorkshopInfos = arrayListWorkshopInfos;
                        AppDataSingleton.getInstance().arrayListShowInfos = arrayListShowInfos;
                        AppDataSingleton.getInstance().arrayListScheduleInfos = arrayListScheduleInfos;
                        AppDataSingleton.getInstance().arrayListAllArtists = arrayListAllArtists;
                        AppDataSingleton.getInstance().arrayListDJ = arrayListDJ;
                        AppDataSingleton.getInstance().arrayListTeams = arrayListTeams;
                        AppDataSingleton.getInstance().arrayListInstructors = arrayListInstructors;

                    } catch (JSONException e) {
                        // After a parse error inside the response, none of the lists above are
                        // stored, so the singleton keeps whatever it held before. Control still
                        // falls through to the callback below.
                        e.printStackTrace();
                    }

                    Log.d(TAG, "Google Data Ready");
                    // The callback starts MainActivity and finishes this activity. The log line
                    // after it still runs, because startActivity and finish return immediately.
                    googleDataRetrieved.onDataRetrieved();

                    Log.d(TAG, googleData.toString());

                } catch (JSONException e) {
                    // Reached only when the text is not a JSON object. It shows the retry button
                    // instead of calling the callback.
                    e.printStackTrace();
                    showRetry();
                }

            } else {
                Log.e(TAG, "onPostExecuteERROR_DOWNLOAD");
                showRetry();
            }
        }
    }

    /**
     * Posts the JSON built from a DataBaseEntryList through HttpClient and logs the server's
     * reply. Any exception is printed, and the task then yields null.
     */
    private class TaskToSaveDataBaseEntries extends AsyncTask<DataBaseEntryList, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(DataBaseEntryList... params) {

            HttpClient httpClient = new HttpClient();
            try {
                // Only the first argument is used. Any further DataBaseEntryList arguments are
                // ignored.
                String result = httpClient.postDataBaseEntries(params[0].createDataBaseEntryJson());
                Log.d("response", result);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // The result can be null when the post failed, and it is only logged.
            Log.d("response", "result is:" + result);
        }
    }

    /**
     * finish() removes the splash from the back stack, so pressing back in MainActivity does not
     * return here.
     */
    @Override
    public void onDataRetrieved() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * When a network is available it starts the registration task. Otherwise it shows the offline
     * button and message, and each click runs this check again with the same event code.
     */
    private void checkNetworkandConnect(final String eventCode) {

        if(isNetworkAvailable()) {
            callAsyncTaskToRegisterUser(eventCode);
        } else {
            btnOfflineTryAgain.setVisibility(View.VISIBLE);
            tvOffline.setVisibility(View.VISIBLE);

        // The listener is set only on the offline branch. A click that now finds a network starts
        // registration, but the button and message stay visible.
        btnOfflineTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkandConnect(eventCode);
            }
        });
    }
    }

    /** Shows the retry button and message after a failed download; a click runs the splash again. */
    private void showRetry() {
        btnOfflineTryAgain.setVisibility(View.VISIBLE);
        tvOffline.setVisibility(View.VISIBLE);
        // Replaces any listener set by checkNetworkandConnect, so after a failed download a click
        // recreates the activity and does not re-check the network. recreate runs onCreate again,
        // which repeats the branding, the check and the fetch.
        btnOfflineTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recreate();
            }
        });
    }

    /**
     * Runs on the thread pool executor, not on the serial executor that execute() uses. The
     * registration therefore does not queue behind the sheet download. The event code argument is
     * not passed to the task.
     */
    private void callAsyncTaskToRegisterUser(String eventCode) {
        RegistrationAsyncTask registrationAsyncTask = new RegistrationAsyncTask();
        registrationAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network. That case, and a network
     * that is present but not connected, both count as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
