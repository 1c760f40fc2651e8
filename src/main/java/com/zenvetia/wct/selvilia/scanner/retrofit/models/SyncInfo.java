/*
 * Plain holder of sync state: a first-sync time, flags and time strings kept separately for
 * categories and contacts, and lists of CategorySyncInfo and ContactSyncInfo entries; every time
 * value is a String.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class SyncInfo {
    public String firstSyncTime;
    public boolean isCategoryFirstSync;
    public String categoryLastRecTime;
    public String accountGuid;
    public boolean isContactFirstSync;
    public String contactLastRecTime;
    public String contactContinueSeekTime;
    public boolean isContactContinueSeek;

    public ArrayList<CategorySyncInfo> categorySyncInfoList;
    public ArrayList<ContactSyncInfo> contactSyncInfoList;
}
