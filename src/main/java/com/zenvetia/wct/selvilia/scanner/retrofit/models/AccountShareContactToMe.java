/*
 * Summary of an account sharing contacts with the current one, with count and subordinate or boss
 * flags.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountShareContactToMe {

    public String accountGuid;
    public String accountName;
    /**
     * Status is an int here, whereas the otherwise similar AccountsShareContactToMe carries it as
     * a String.
     */
    public int status;
    public int sharedContactCount;
    public boolean beSubordinate;
    public boolean beBoss;
}
