/*
 * Collects the app's shared string constants: event codes, event-type codes, spreadsheet sheet
 * names, error-code strings, shared-preference keys and values, default login fields, fragment
 * tags, sort options and tunnel flags. Fields of an interface are implicitly public, static and
 * final. The ones declared without those modifiers, from SHARED_PREFERENCES_SESSION onward,
 * therefore behave exactly like the earlier ones. SharedPreferenceHelper stores SP_KEY_VALUE_TRUE
 * as the value of every flag it sets.
 */
package com.syroren.salsafest.utilities;

public interface IAppConstants {

    /**
     * Every event code below is a different string, so an exact, case-sensitive comparison picks
     * out a single constant.
     */
    public static final String EVENT_CODE_SHANGHAI_BACHATA_FESTIVAL = "CN_SD_SHBF";

    public static final String EVENT_CODE_BACHATA_BEACH_BASH = "US_FL_DES_BBB";
    public static final String EVENT_CODE_ORLANDO_SALSA_CONGRESS = "US_FL_OSC";
    public static final String EVENT_CODE_MIAMI_SALSA_CONGRESS = "US_FL_MSC";
    public static final String EVENT_CODE_BIG_SALSA_FESTIVAL_SAN_ANTONIO = "US_TX_SA_BIGSF";
    public static final String EVENT_CODE_MINNECHATA = "US_MN_MINNECHATA";
    public static final String EVENT_CODE_BACHATEANDO = "US_FL_BDF";
    public static final String EVENT_CODE_ATLANTA_NEW_YEAR_DANCE_FESTIVAL = "US_GA_ATL_NYDF";
    public static final String EVENT_CODE_LOSANGELES_SUMMER_BACHATA_FESTIVAL = "US_CA_LABFS";
    public static final String EVENT_CODE_LOSANGELES_WINTER_BACHATA_FESTIVAL = "US_CA_LABFW";
    public static final String EVENT_CODE_NEW_ORLEANS_SALSA_BACHATA_FESTIVAL = "US_LA_NOLA_SBF";
    public static final String EVENT_CODE_NEW_ORLEANS_KIZOMBA_BACHATA_FESTIVAL = "US_LA_NOLA_KBF";
    public static final String EVENT_CODE_ATLANTA_SALSA_FESTIVAL = "US_GA_ASF";
    public static final String EVENT_CODE_NEO_KIZOMBA = "US_TX_NEO_KIZ";
    public static final String EVENT_CODE_NASHVILLE_DANCE_CONGRESS = "US_TN_NDC";
    public static final String EVENT_CODE_BALTIMORE_SALSA_BACHATA_FESTIVAL = "US_MD_BALT_SBF";
    public static final String EVENT_CODE_DALLAS_BACHATA_FESTIVAL = "US_TX_DBF";
    public static final String EVENT_CODE_DC_ZOUK_FESTIVAL = "US_DC_ZOUK";
    public static final String EVENT_CODE_PHOENIX_SBF_FESTIVAL = "US_AZ_PHX_SBF";
    public static final String EVENT_CODE_SALSAMBO_CANCUN_DANCE_FESTIVAL = "MEX_QR_CUN";
    public static final String EVENT_CODE_PARIS_KIZOMBA_CONGRESS = "EU_FR_PKC";
    public static final String EVENT_CODE_SLC_SBF_FESTIVAL ="US_UT_SLC_SBF";

    /**
     * The performance, DJ and workshop types are single capital letters, while the schedule type
     * is the whole word.
     */
    public static final String EVENTTYPE_PERFORMANCE = "P";
    public static final String EVENTTYPE_DJ = "D";
    public static final String EVENTTYPE_WORKSHOP = "W";
    public static final String EVENTTYPE_SCHEDULE = "SCHEDULE";

    /**
     * SHEET_NAME_EVENTS_LIST holds the same text as EVENTS_LIST further down, so the two constants
     * compare equal and either can be used where the other is expected.
     */
    public static final String SHEET_NAME_EVENTS_LIST= "EventsList";
    public static final String SHEET_ARTIST_NAME= "Artists";
    public static final String SHEET_WORKSHOP_NAME= "Workshops";
    public static final String SHEET_SHOW_NAME= "Shows";
    public static final String SHEET_SCHEDULE_NAME= "Schedule";
    public static final String SHEET_DYNAMIC_DATA_NAME= "DynamicData";


    /**
     * Each error code is a negative number followed by a hash sign; they are declared here in the
     * order -2, -3, -1.
     */
    public static final String ERROR_CODE_IO_EXCEPTION = "-2#";
    public static final String ERROR_CODE_GENERAL_EXCEPTION = "-3#";
    public static final String ERROR_CODE_SOCKET_TIMEOUT_EXCEPTION = "-1#";

    /**
     * Flag values are upper-case text, not booleans. SharedPreferenceHelper writes only TRUE and
     * clears a flag by removing its key rather than storing FALSE.
     */
    public static final String SP_KEY_DO_NOT_SHOW_REGISTRATION = "SP_DO_NOT_SHOW_REGISTRATION";
    public static final String SP_KEY_VALUE_TRUE = "TRUE";
    public static final String SP_KEY_VALUE_FALSE = "FALSE";
    public static final String REGISTRATION_KEY = "REGISTRATION";
    public static final String FEST_TYPE = "FEST_TYPE";
    public static final String LATIN_FEST = "LATIN_FEST";

    String SHARED_PREFERENCES_SESSION = "SP_SESSION";

    String REGISTRATION_TYPE_EMAIL = "EMAIL";

    /**
     * LOGIN_BIRTHDAY_GENERIC is a string of eight digits, not a date object.
     */
    String LOGIN_EMAIL_GENERIC = "generic@android.com";
    String LOGIN_NAME_GENERIC = "Generic Android";
    String LOGIN_GENDER_GENERIC = "Male";
    String LOGIN_BIRTHDAY_GENERIC = "01010101";
    String LOGIN_FACEBOOK_ID_GENERIC = "No Facebook Id yet";
    String LOGIN_AUTHENTICATOR_TYPE_FACEBOOK = "facebook";
    String LOGIN_AUTHENTICATOR_GENERIC = "Default";

    String FRAGMENT_EVENTS_LIST = "FRAGMENT_EVENTS_LIST";
    String FRAGMENT_PURCHASE_PASS_HOTEL = "FRAGMENT_PURCHASE_PASS_HOTEL";
    String EVENTS_LIST = "EventsList";

    String ERROR_DOWNLOAD = "ERROR_DOWNLOAD";

    /**
     * Sort options, like the fragment tags below, each hold their own constant name as their text.
     */
    String SORT_OPTION_ARTIST = "ARTIST";
    String SORT_OPTION_DATE = "DATE";
    String SORT_OPTION_TIME = "TIME";
    String SORT_OPTION_STYLE = "STYLE";
    String SORT_OPTION_DJ = "DJ";
    String SORT_OPTION_ROOM = "ROOM";
    String SORT_OPTION_INSTRUCTOR = "INSTRUCTOR";
    String SORT_OPTION_TEAM = "TEAM";

    String SLASH = "/";

    String ARTIST_FRAGMENT = "ARTIST_FRAGMENT";
    String ARTIST_FRAGMENT_SEARCH = "ARTIST_FRAGMENT_SEARCH";
    String WORKSHOP_FRAGMENT = "WORKSHOP_FRAGMENT";
    String PERFORMANCE_FRAGMENT = "PERFORMANCE_FRAGMENT";
    String SCHEDULE_FRAGMENT = "SCHEDULE_FRAGMENT";
    String MYSCHEDULE_FRAGMENT = "MYSCHEDULE_FRAGMENT";
    String MORE_FRAGMENT = "MORE_FRAGMENT";
    String ABOUT_US_FRAGMENT = "ABOUT_US_FRAGMENT";
    String EVENT_FEEDBACK_FRAGMENT = "EVENT_FEEDBACK_FRAGMENT";
    String SHOW_WEB_CONTENT_FRAGMENT = "SHOW_WEB_CONTENT_FRAGMENT";
    String SOCIAL_PICTURE_SHARE_FRAGMENT = "SOCIAL_PICTURE_SHARE_FRAGMENT";
    String PARTY_THEMES_FRAGMENT = "PARTY_THEMES_FRAGMENT";

    /**
     * Tunnel flags are lower-case, unlike the upper-case TRUE and FALSE values above, so values
     * from the two sets never compare equal.
     */
    String USE_TUNNEL_NO = "no";
    String USE_TUNNEL_YES = "yes";

}
