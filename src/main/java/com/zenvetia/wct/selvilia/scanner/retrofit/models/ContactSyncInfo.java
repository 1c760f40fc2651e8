/*
 * Sync record for one contact: guid, action and last modify time.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactSyncInfo {
    public String contactGuid;
    public String action;
    public String lastModifyTime;
}
