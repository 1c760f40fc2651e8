/*
 * Holds sync results: time strings for first sync, categories and contacts, a continue-seek flag,
 * and lists of category and contact compare actions.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class SyncUpdateInfoVo {
    public String firstSyncTimeResult;
    public String categoryLastRecTimeResult;
    public ArrayList<CategoryCompareAction> categoryCompareActionList;
    public String contactLastRecTimeResult;
    public String contactContinueSeekTimeResult;
    public boolean isNeedContactContinueSeek;
    public ArrayList<ContactCompareAction> contactCompareActionList;
}
