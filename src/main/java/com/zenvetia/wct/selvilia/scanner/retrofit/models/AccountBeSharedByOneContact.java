/*
 * Data holder describing how one account relates to a single contact: whether it is shared, the
 * contact's status, and owner, subordinate or boss flags.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountBeSharedByOneContact {
    public String accountName;
    public String accountGuid;
    public boolean beShared;
    public String contactStatus;
    public int sharedContactCount;
    public boolean beOwner;
    public boolean beSubordinate;
    public boolean beBoss;
}
