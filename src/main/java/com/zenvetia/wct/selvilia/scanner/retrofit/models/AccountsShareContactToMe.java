/*
 * Same fields as AccountShareContactToMe except that status is a String, for the account listing
 * that returns this shape.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountsShareContactToMe {
    public String accountGuid;
    public String accountName;
    public int sharedContactCount;
    public String status;
    public boolean beSubordinate;
    public boolean beBoss;
}
