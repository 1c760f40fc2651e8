package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * Sync record for one category: guid, action string and last modify time.
 */
public class CategorySyncInfo {
    public String categoryGuid;
    public String action;
    public String lastModifyTime;
}
