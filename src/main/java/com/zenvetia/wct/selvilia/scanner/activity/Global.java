/*
 * Process-wide state held in public static fields that any class can read or overwrite directly,
 * with no locking. Booleans without an initializer default to false, the int to 0 and the account
 * list to null until something assigns them.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AllAccountInfo;

import java.util.ArrayList;

public class Global {

    public static boolean is3 = false;
    public static boolean mIsLogin = false;
    public static boolean mIsTable;
    public static int MAX_CONTACT_COUNT_IN_PRIVATE;
    public static boolean mIsClosingApp = false;
    public static boolean upToServer = false;
    public static boolean mScanAbility = false;
    public static boolean mIsMain = false;
    public static ArrayList<AllAccountInfo> mAllAccountInfo;
    public static boolean mIsDebug = false;

    /**
     * Only UNVERIFIED has a fixed value; the other three ids start as empty strings.
     */
    public static class DEFAULT_UUID {
        public static String FAVORITES = "";
        public static String ALL = "";
        public static String UNFILED = "";
        public static String UNVERIFIED = "UNVERIFIED";

    }
}
