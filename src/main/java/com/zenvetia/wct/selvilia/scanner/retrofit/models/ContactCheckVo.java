package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * Request to check one contact of one account, given an action type and modify time.
 */
public class ContactCheckVo {
    public String actionType;
    public String modifyTime;
    public String contactID;
    public String accountID;
}
