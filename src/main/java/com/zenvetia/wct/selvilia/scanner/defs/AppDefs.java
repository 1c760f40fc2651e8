/*
 * App-wide compile-time constants: a debug switch, the scanner folder name, version numbers for
 * the app, server API and database, intent action strings, and the download folder, file name and
 * address for the app package.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class AppDefs {
    public static final boolean ENABLE_DEBUG = false;
    public final static String FROM_SCANNER_FOLDER = "From scanner";

    public final static int VERSION = 218;
    public final static int VERSION_CODE = 13;

    public final static String WCT_SERVER_API_VERSION = "8.0.0";
    public final static int SUPPORT_WCT_SERVER_API_MIN_VERSION = 4;

    public static final int DATABASE_VERSION = 4;
    public static final String LOGO_TAG = "AppVendor";

    /**
     * All three intent actions share the same dotted prefix and differ only in the last segment.
     */
    public final static String INTENT_UPDATE_ACTION = "com.zenvetia.wct.update";

    public final static String INTENT_RESTART_APP_ACTION = "com.zenvetia.wct.restart_app_action";
    public final static String INTENT_UPDATE_ALL_NOW = "com.zenvetia.wct.update_all_now";

    public static final String DOWNLOAD_FOLDER = "Download/";
    public static final String APK_NAME = "WCTSelvilia.apk";
    public static final String DOWNLOAD_APK_ADDRESS = "http://ftp.vendor.example/public/Download/WorldCard/WCT/AN240W/";
}
