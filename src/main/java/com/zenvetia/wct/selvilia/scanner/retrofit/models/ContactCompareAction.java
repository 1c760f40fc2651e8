package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * One contact change from a comparison: guid, action to apply and last modify time.
 */
public class ContactCompareAction {
    public String contactGuid;
    public String updateAction;
    public String lastModifyTime;
}
