package com.syroren.salsafest.utilities;

import android.os.Environment;

import com.syroren.salsafest.dataObjects.ArtistsInfo;
import com.syroren.salsafest.dataObjects.EventsListInfo;
import com.syroren.salsafest.dataObjects.ScheduleInfo;
import com.syroren.salsafest.dataObjects.ShowInfo;
import com.syroren.salsafest.dataObjects.UserInfo;
import com.syroren.salsafest.dataObjects.WorkshopInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared state: the selected event, the sheet data lists, the user and the server
 * addresses.
 */
public class AppDataSingleton {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppDataSingleton INSTANCE = new AppDataSingleton();

    /**
     * Folder under external storage that holds the downloaded sheet files.
     */
    private static final String DOWNLOAD_FOLDER = "DanceFestivals";

    /**
     * These lists are public and can be reassigned, as the test setup does; anyone holding an old
     * reference keeps the old list.
     */
    public ArrayList<WorkshopInfo> arrayListWorkshopInfos = new ArrayList<>();
    public ArrayList<ShowInfo> arrayListShowInfos = new ArrayList<>();
    public ArrayList<ScheduleInfo> arrayListScheduleInfos = new ArrayList<>();
    public ArrayList<ArtistsInfo> arrayListAllArtists = new ArrayList<>();
    public ArrayList<ArtistsInfo> arrayListDJ = new ArrayList<>();
    public ArrayList<ArtistsInfo> arrayListTeams = new ArrayList<>();
    public ArrayList<ArtistsInfo> arrayListInstructors = new ArrayList<>();
    public ArrayList<WorkshopInfo> arrayListMySchedule = new ArrayList<>();

    /**
     * Final and never reassigned, unlike the lists above, so the reference the getter hands out
     * stays current.
     */
    private final ArrayList<ArtistsInfo> arrayListArtistsFilteredForSearch = new ArrayList<>();
    private ArrayList<EventsListInfo> arrayEventsList = new ArrayList<>();
    /**
     * Null until an event is chosen; screens that read its name or flags need it set.
     */
    private EventsListInfo selectedEvent;
    private String fcmToken;
    /**
     * Null until set, and getDeviceId returns null while it is.
     */
    private UserInfo userInfo;
    private boolean notificationEnabled;

    /**
     * Google Sheets document id of the events list and of each event, by code.
     */
    private final Map<String, String> googleSheetIds = new HashMap<>();

    /**
     * Each code's id is built from the code itself; a code outside this array has no entry.
     */
    private AppDataSingleton() {
        String[] codes = {IAppConstants.EVENTS_LIST,
                IAppConstants.EVENT_CODE_SHANGHAI_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_BACHATA_BEACH_BASH,
                IAppConstants.EVENT_CODE_ORLANDO_SALSA_CONGRESS,
                IAppConstants.EVENT_CODE_MIAMI_SALSA_CONGRESS,
                IAppConstants.EVENT_CODE_BIG_SALSA_FESTIVAL_SAN_ANTONIO,
                IAppConstants.EVENT_CODE_MINNECHATA,
                IAppConstants.EVENT_CODE_BACHATEANDO,
                IAppConstants.EVENT_CODE_ATLANTA_NEW_YEAR_DANCE_FESTIVAL,
                IAppConstants.EVENT_CODE_LOSANGELES_SUMMER_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_LOSANGELES_WINTER_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_NEW_ORLEANS_SALSA_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_NEW_ORLEANS_KIZOMBA_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_ATLANTA_SALSA_FESTIVAL,
                IAppConstants.EVENT_CODE_NEO_KIZOMBA,
                IAppConstants.EVENT_CODE_NASHVILLE_DANCE_CONGRESS,
                IAppConstants.EVENT_CODE_BALTIMORE_SALSA_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_DALLAS_BACHATA_FESTIVAL,
                IAppConstants.EVENT_CODE_DC_ZOUK_FESTIVAL,
                IAppConstants.EVENT_CODE_PHOENIX_SBF_FESTIVAL,
                IAppConstants.EVENT_CODE_SALSAMBO_CANCUN_DANCE_FESTIVAL,
                IAppConstants.EVENT_CODE_PARIS_KIZOMBA_CONGRESS,
                IAppConstants.EVENT_CODE_SLC_SBF_FESTIVAL};
        for (String code : codes) {
            // A repeated code would overwrite its earlier entry.
            googleSheetIds.put(code, "YOUR_" + code + "_SHEET_ID");
        }
    }

    public static AppDataSingleton getInstance() {
        return INSTANCE;
    }

    public EventsListInfo getSelectedEvent() {
        return selectedEvent;
    }

    public void setSelectedEvent(EventsListInfo selectedEvent) {
        this.selectedEvent = selectedEvent;
    }

    public ArrayList<EventsListInfo> getArrayEventsList() {
        return arrayEventsList;
    }

    public void setArrayEventsList(ArrayList<EventsListInfo> arrayEventsList) {
        this.arrayEventsList = arrayEventsList;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    /**
     * The device id stored in the current user info, or null while there is none.
     */
    public String getDeviceId() {
        // Covers a missing user info, so callers only have to check for null.
        return userInfo != null ? userInfo.getDeviceId() : null;
    }

    /**
     * Returns the Sheets document id for "EventsList" or an event code, or null for an unknown code.
     */
    public String getGoogleSheetId(String code) {
        // Lookup is exact and case-sensitive.
        return googleSheetIds.get(code);
    }

    /**
     * Path of the named file in the app's folder in external storage; the folder is created if
     * missing.
     */
    public String getDownloadFileLocation(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_FOLDER);
        // The result is ignored; mkdirs returns false when the folder already exists as well as
        // when creation fails.
        folder.mkdirs();
        return new File(folder, fileName).getPath();
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public String convertStreamToString(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // Reads in 4 KB chunks into a growing buffer, so the whole body is held in memory.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, count);
            }
            // Decoding happens only after all bytes are in, so a multi-byte character split across
            // chunks stays intact.
            return result.toString("UTF-8");
        } finally {
            // Closed even when a read fails.
            inputStream.close();
        }
    }

    /**
     * The artists matching the last search; the search fills it.
     */
    public ArrayList<ArtistsInfo> getArrayListArtistsFilteredForSearch() {
        return arrayListArtistsFilteredForSearch;
    }

    /**
     * Base URL of the Google Sheets API; the system property salsafest.sheetsUrl overrides it.
     */
    public String getSheetsUrl() {
        // Read on every call, so setting the property takes effect immediately, which pointAppAt
        // in the tests relies on.
        return System.getProperty("salsafest.sheetsUrl", "https://sheets.googleapis.com/v4/spreadsheets/");
    }

    /**
     * Sheets proxy URL, to be followed by the encoded Sheets URL; salsafest.proxyUrl overrides it.
     */
    public String getProxyUrl() {
        return System.getProperty("salsafest.proxyUrl", "https://sheets-proxy.example/rest/user/getGoogleSheet?targetUrl=");
    }

    /**
     * Base URL of the backend endpoints; salsafest.backendUrl overrides it.
     */
    public String getBackendUrl() {
        // Endpoint names are appended directly, so this value must end with a slash.
        return System.getProperty("salsafest.backendUrl", "https://sheets-proxy.example/rest/user/");
    }
}
