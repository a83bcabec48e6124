/*
 * Shows the festival selection screen and loads the festival list behind it. onCreate starts
 * Firebase, stores a fresh UserInfo in AppDataSingleton with the device ID and, when a Facebook
 * token is cached, its user ID, and asks for the FCM token in the background. Each onResume starts
 * FetchGoogleEventsData, which downloads the EventsList sheet (through a proxy for "zh_" locales),
 * writes it to EventsList.json, parses the rows into EventsListInfo objects in the singleton, and
 * then adds EventsListFragment once. The fragment reports navigation through
 * onFragmentInteraction, which switches the toolbar. Storage permissions are requested after each
 * resume on API 23 and up.
 */
package com.syroren.salsafest.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.Profile;
import com.syroren.salsafest.R;
import com.syroren.salsafest.dataObjects.EventsListInfo;
import com.syroren.salsafest.dataObjects.UserInfo;
import com.syroren.salsafest.fragments.EventsListFragment;
import com.syroren.salsafest.restAPI.HttpClient;
import com.syroren.salsafest.utilities.AppDataSingleton;
import com.syroren.salsafest.utilities.DanceFestivalsUtilities;
import com.syroren.salsafest.utilities.IAppConstants;
import com.syroren.salsafest.utilities.IEventsListActivityOnFragmentInteractionListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the events list fragment and receives its callbacks through
 * IEventsListActivityOnFragmentInteractionListener, so the fragment can change this activity's
 * toolbar.
 */
public class FestSelectionActivity extends AppCompatActivity implements IEventsListActivityOnFragmentInteractionListener {
    private AccessTokenTracker accessTokenTracker;
    /**
     * Log tag, evaluated per instance, which gives "FestSelectionActivity".
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Stays null until onCreate finds it, and stays null if the layout has no such id, which is
     * why updateActionBarHeader checks it.
     */
    private Toolbar danceFestivalsToolbar = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default Firebase app must exist before FirebaseInstanceId.getInstance() on the next
        // statement, so this call has to come first.
        FirebaseApp.initializeApp(getApplicationContext());
        setContentView(R.layout.activity_festi_selection);

        try {
            // Only success is handled. The token reaches the singleton later, after onCreate has
            // returned, so code running right after onCreate can't count on getFcmToken being set.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {

                            String response = instanceIdResult.getToken();
                            // check FCM Token
                            Log.d(TAG + " FirebaseToken - " , response != null ? "received" : "null");
                            AppDataSingleton.getInstance().setFcmToken(response);
                        }
                    });
        } catch (NullPointerException error) {
            Log.d(TAG, " FirebaseToken - is NULL");
        }

        // A new UserInfo replaces the stored one each time onCreate runs, including when the
        // activity is recreated, so earlier user fields are lost.
        UserInfo user = new UserInfo();
        AppDataSingleton.getInstance().setUserInfo(user);

        // ANDROID_ID is read as a String from the secure settings and stored as the device ID.
        AppDataSingleton.getInstance().getUserInfo().setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // Without a cached Facebook token, the Facebook ID keeps whatever value a new UserInfo
        // starts with.
        if (accessToken != null) {
            Profile.getCurrentProfile();
            user.setFacebookId(accessToken.getUserId());
        }

        // Must run after setContentView, or findViewById returns null.
        this.danceFestivalsToolbar = findViewById(R.id.danceFestivalsToolbar);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // batchGet returns {"valueRanges":[{"range":...,"values":[[row],...]}]}, which
        // onPostExecute parses. A1:Z100 limits the fetch to 100 rows and 26 columns, and ROWS
        // makes each inner array one sheet row.
        String fetchStringUrl = AppDataSingleton.getInstance().getSheetsUrl() + AppDataSingleton.getInstance().getGoogleSheetId("EventsList") + "/values:batchGet?ranges=EventsList!A1:Z100&key=YOUR_GOOGLE_SHEETS_API_KEY&majorDimension=ROWS";

        String encoded_url = "";
        // The whole URL is encoded so it fits into the proxy URL as one value. For example "?"
        // becomes "%3F", "&" becomes "%26" and "/" becomes "%2F". Java always supports UTF-8, so
        // in practice the empty fallback is never used.
        try {
            encoded_url = URLEncoder.encode(fetchStringUrl, "utf-8");
        } catch (UnsupportedEncodingException ignored) {
        }

        String fetchProxyStringURL = AppDataSingleton.getInstance().getProxyUrl() + encoded_url;

        // Only a locale whose language_COUNTRY form starts with "zh_" sends the request through the
        // proxy URL. Every other locale calls the Sheets URL directly.
        boolean isChina = DanceFestivalsUtilities.getLocaleWrapper(this).toString().startsWith("zh_");
        // Runs on every resume, so coming back to this screen downloads the sheet again and
        // rewrites EventsList.json.
        if (isChina) {
            // doInBackground reads only urls[0], so the second argument has no effect on the
            // download.
            new FetchGoogleEventsData().execute(fetchProxyStringURL, "CN_SD_SHBF");
        } else {
            new FetchGoogleEventsData().execute(fetchStringUrl);
        }
    }

    /**
     * Equal install and update times mean the package has not been updated since it was installed.
     * Returns false if the package can't be found.
     */
    public boolean isFirstInstall() {
        try {
            if (getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime
                    == getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    /**
     * The opposite of isFirstInstall, except that a missing package also gives false here. This
     * means both methods can return false.
     */
    public boolean isInstallFromUpdate() {

        try {
            if (getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime
                    != getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        // Only versions above LOLLIPOP_MR1, that is API 23 and up, ask for runtime permissions. On
        // older versions the manifest grants them at install.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        if (currentapiVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
            // Only the write permission is checked, but both read and write are requested. While
            // write is not granted, the dialog is shown again on every resume.
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            }
        }
    }

    // check storage permissions
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // request storage permissions
    private void requestForSpecificPermission() {
        // Request code 101 must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to super, so fragments' own permission requests still get their
        // results.
        switch (requestCode) {
            case 101:
                // Only the first grant result is read, and nothing acts on it. An interrupted
                // request delivers no results, which count as denied.
                int result = grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // checks for device online/offline status
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public void updateActionBarHeader(boolean isHide, String title) {
        if (danceFestivalsToolbar != null) {
            if (isHide) {
                danceFestivalsToolbar.setVisibility(View.VISIBLE);
                danceFestivalsToolbar.setTitle(R.string.fragment_purchase_passes_header);
            } else {
                danceFestivalsToolbar.setVisibility(View.GONE);
                danceFestivalsToolbar.setTitle("");
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // A Uri with no path gives null, and a switch on a null String throws
        // NullPointerException. Paths that match neither case change nothing.
        switch (uri.getPath()) {
            case "FRAGMENT_PURCHASE_PASS_HOTEL":
                this.updateActionBarHeader(true, getResources().getString(R.string.fragment_purchase_passes_header));
                break;
            case "FRAGMENT_EVENTS_LIST":
                this.updateActionBarHeader(false, getResources().getString(R.string.app_name));
                break;
        }
    }

    // Async Task to download the events list JSON and store the parsed events list
    private class FetchGoogleEventsData extends AsyncTask<String, Integer, String> {
        // Executes in the UI thread, before the background thread begins
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG,"Fetch started for Google Data");
        }

        // Executes in the background thread
        @Override
        protected String doInBackground (String... urls) {
            try {
                // Only urls[0] is read, and any extra arguments are ignored.
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                Log.e(TAG, "doInBackground - Unable to download the requested page.");
                return IAppConstants.ERROR_DOWNLOAD;
            }
        }

        // saves the downloaded data to the events list file and returns the file content
        private String downloadUrl (String stringUrl) throws IOException {
            InputStream is = null;
            OutputStream os = null;
            HttpURLConnection conn = null;
            File file;
            int fileLength;

            try {
                // Setup the connection
                URL url = new URL(stringUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Timeouts are in milliseconds: 10 s to wait for data and 15 s to connect.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();

                // The status code is only logged, never checked. Error statuses surface as an
                // exception from getInputStream.
                int responseCode = conn.getResponseCode();
                Log.d(TAG, "Response Code: " + String.valueOf(responseCode));
                // The length is -1 when the server sends no Content-Length, and then no progress
                // is published.
                fileLength = conn.getContentLength();
                Log.d(TAG, "File Length: " + String.valueOf(fileLength));

                is = conn.getInputStream();

                file = new File(AppDataSingleton.getInstance().getDownloadFileLocation("EventsList.json"));

                // Removes the previous download so the file holds only this response.
                if (file.exists()){
                    file.delete();
                }
                os = new FileOutputStream(file);

                byte data[] = new byte[4096];

                long total = 0;
                int count;

                // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
                while ((count = is.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        is.close();
                        // A cancelled task returns null. AsyncTask then calls onCancelled instead
                        // of onPostExecute, so onPostExecute never sees this null.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    os.write(data, 0, count);
                }

                // FileOutputStream has no buffer, so the bytes written are already in the file
                // when it is read back, even though os is closed only in finally.
                return AppDataSingleton.getInstance().convertStreamToString(new FileInputStream(file));

            } catch (Exception e) {
                Log.d(TAG, "error connection to fetch data.");
                return IAppConstants.ERROR_DOWNLOAD;
            } finally {
                try {
                    if (os != null)
                        os.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    Log.e(TAG, "");
                }

                // Runs on success, failure and cancel alike, so the connection is always released.
                if (conn != null)
                    conn.disconnect();
            }
        }

        // updates main UI - called upon completion of the background thread
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // The download result is compared with the error marker first. Only text that is not
            // the marker is parsed as JSON.
            if (!response.equals(IAppConstants.ERROR_DOWNLOAD)) {
                try {
                    // Invalid JSON jumps to the outer catch, so no list is stored and no fragment
                    // is added.
                    JSONObject jsonDataValues = new JSONObject(response);
                    try {
                        // A missing key or a bad row throws to this inner catch. The whole parse
                        // is then dropped and the singleton keeps its earlier list, but the
                        // fragment is still added below.
                        JSONArray jsonArray = jsonDataValues.getJSONArray("valueRanges");

                        ArrayList<EventsListInfo> arrayEventsList = new ArrayList<>();

                        for (int j = 0; j < jsonArray.length(); j++) {

                            JSONObject objRanges = jsonArray.getJSONObject(j);
                            String rangeValue = objRanges.get("range").toString();
                            // A range such as "EventsList!A1:Z100" splits into "EventsList" and
                            // "A1:Z100", and the first part selects the parser in the switch.
                            String[] splitRange = rangeValue.split("!");

                            JSONArray arrayRows = objRanges.getJSONArray("values");


                            // r starts at 1 because row 0 is the sheet's header row.
                            for (int r = 1; r < arrayRows.length(); r++) {

                                JSONArray arrayColumns = arrayRows.getJSONArray(r);
                                switch (splitRange[0]) {
                                    case "EventsList":
                                        EventsListInfo eventObj = new EventsListInfo();
                                        // Columns 0–2 use getString, which throws when a cell is
                                        // missing. That abandons the whole parse, so every row
                                        // needs a code, a date/location and a flag.
                                        eventObj.setCode(arrayColumns.getString(0));
                                        eventObj.setDateLocation(arrayColumns.getString(1));
                                        // Only rows whose column 2 is exactly "1" are listed. For
                                        // example, "1" adds the row and "0" or "yes" does not. The
                                        // object is added before its other fields are set, and
                                        // because the list holds the same reference, the later
                                        // setters still apply to the listed object.
                                        if (arrayColumns.getString(2).equals("1"))
                                            arrayEventsList.add(eventObj);
                                        // JSONArray.isNull is also true for an index past the end.
                                        // Rows shorter than 20 columns therefore simply leave
                                        // those fields unset.
                                        if (!arrayColumns.isNull(3)) eventObj.setName(arrayColumns.getString(3));
                                        if (!arrayColumns.isNull(4)) eventObj.setWebsiteAddress(arrayColumns.getString(4));
                                        if (!arrayColumns.isNull(5)) eventObj.setPanelTapable(arrayColumns.getString(5));
                                        if (!arrayColumns.isNull(6)) eventObj.setPassLink(arrayColumns.getString(6));
                                        if (!arrayColumns.isNull(7)) eventObj.setHotelLink(arrayColumns.getString(7));
                                        if (!arrayColumns.isNull(8)) eventObj.setFlightLink(arrayColumns.getString(8));
                                        if (!arrayColumns.isNull(9)) eventObj.setShowArtist(arrayColumns.getString(9));
                                        if (!arrayColumns.isNull(10)) eventObj.setShowWorkshopAndFavorite(arrayColumns.getString(10));
                                        if (!arrayColumns.isNull(11)) eventObj.setShowShows(arrayColumns.getString(11));
                                        if (!arrayColumns.isNull(12)) eventObj.setShowSchedule(arrayColumns.getString(12));
                                        if (!arrayColumns.isNull(13)) eventObj.setVenueName(arrayColumns.getString(13));
                                        if (!arrayColumns.isNull(14)) eventObj.setVenueAddress(arrayColumns.getString(14));
                                        if (!arrayColumns.isNull(15)) eventObj.setFacebookPageName(arrayColumns.getString(15));
                                        if (!arrayColumns.isNull(16)) eventObj.setFacebookPageID(arrayColumns.getString(16));

                                        if (!arrayColumns.isNull(17)) eventObj.setFridayTheme(arrayColumns.getString(17));
                                        if (!arrayColumns.isNull(18)) eventObj.setSaturdayTheme(arrayColumns.getString(18));
                                        if (!arrayColumns.isNull(19)) eventObj.setSundayTheme(arrayColumns.getString(19));

                                        break;

                                    default:
                                        break;
                                }
                            }
                        }

                        // Replaces the stored list only after every range has been parsed.
                        AppDataSingleton.getInstance().setArrayEventsList(arrayEventsList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, "Google Events Data Ready");

                    // Check if fragment already exists
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The fragment is added only the first time. On later resumes it is found by
                    // its tag and left in place, and it keeps reading whatever list the singleton
                    // now holds.
                    Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_EVENTS_LIST");
                    if (fragment == null) {

                        fragmentManager = FestSelectionActivity.this.getSupportFragmentManager();

                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment eventsListFragment = new EventsListFragment();
                        fragmentTransaction.add(R.id.containerFrameLayout, eventsListFragment, "FRAGMENT_EVENTS_LIST");
                        // The download may end after the user has left and the state was saved.
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                    // Logs the whole response, including every row.
                    Log.d(TAG, jsonDataValues.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "onPostExecuteERROR_DOWNLOAD");
            }
        }
    }

    // Get Supported Events AsycnTask
    private class SupportedEventsAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... user) {
            // An IOException gives null, which leaves every layout as it was. Any other exception
            // gives "CN_SD_SHBF", which shows only the Shanghai layout and hides all the others.
            HttpClient httpClient = new HttpClient();
            try {
                String response = httpClient.getSupportedEvents();
                Log.d(TAG, "SupportedEventsAsyncTask Response: " + response);
                return response;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
            	e.printStackTrace();
				return "CN_SD_SHBF";
			}

        }

        @Override
        protected void onPostExecute(String response) {
            // The checks are plain substring tests on the raw response, so a code found anywhere
            // in the text, in any format, counts as supported.
            if (response != null) {
                Log.d("response", response);

                // Each block below uses the same pattern: a code that is present makes its layout
                // VISIBLE, and a code that is absent makes it GONE, so the layout takes no space.
                if (response.contains("US_GA_ASF")) {
                    findViewById(R.id.eventContainerLinearLayout_asf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_asf).setVisibility(View.GONE);
                }

                if (response.contains("US_FL_BDF")) {
                    findViewById(R.id.eventContainerLinearLayout_bdf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_bdf).setVisibility(View.GONE);
                }

                if (response.contains("US_TN_NDC")) {
                    findViewById(R.id.eventContainerLinearLayout_ndc).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_ndc).setVisibility(View.GONE);
                }

                if (response.contains("MEX_QR_CUN")) {
                    findViewById(R.id.eventContainerLinearLayout_sdfc).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_sdfc).setVisibility(View.GONE);
                }

                if (response.contains("US_FL_MSC")) {
                    findViewById(R.id.eventContainerLinearLayout_msc).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_msc).setVisibility(View.GONE);
                }

                if (response.contains("US_CA_LABFS")) {
                    findViewById(R.id.eventContainerLinearLayout_labfs).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_labfs).setVisibility(View.GONE);
                }

                if (response.contains("US_CA_LABFW")) {
                    findViewById(R.id.eventContainerLinearLayout_labfw).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_labfw).setVisibility(View.GONE);
                }

                if (response.contains("US_TX_DBF")) {
                    findViewById(R.id.eventContainerLinearLayout_tx_dbf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_tx_dbf).setVisibility(View.GONE);
                }

                if (response.contains("CN_SD_SHBF")) {
                    findViewById(R.id.eventContainerLinearLayout_shanghai_bf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_shanghai_bf).setVisibility(View.GONE);
                }

                if (response.contains("US_MN_MINNECHATA")) {
                    findViewById(R.id.eventContainerLinearLayout_minnechata).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_minnechata).setVisibility(View.GONE);
                }

                if (response.contains("US_FL_DES_BBB")) {
                    findViewById(R.id.eventContainerLinearLayout_des_bbb).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_des_bbb).setVisibility(View.GONE);
                }

                if (response.contains("US_FL_OSC")) {
                    findViewById(R.id.eventContainerLinearLayout_osc).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_osc).setVisibility(View.GONE);
                }

                if (response.contains("US_TX_SA_BIGSF")) {
                    findViewById(R.id.eventContainerLinearLayout_tx_sa_bsf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventContainerLinearLayout_tx_sa_bsf).setVisibility(View.GONE);
                }

                // These last two blocks toggle the logo container layouts, not the event container
                // layouts.
                if (response.contains("US_UT_SLC_SBF")) {
                    findViewById(R.id.eventLogoContainerLinearLayout_slc_sbf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventLogoContainerLinearLayout_slc_sbf).setVisibility(View.GONE);
                }

                if (response.contains("US_AZ_PHX_SBF")) {
                    findViewById(R.id.eventLogoContainerLinearLayout_phoenix_sbf).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.eventLogoContainerLinearLayout_phoenix_sbf).setVisibility(View.GONE);
                }
            }
        }

        /**
         * The progress type is Void and nothing calls publishProgress, so this method is never
         * called.
         */
        @Override
        protected void onProgressUpdate(Void... voids) {


        }

    }

}
