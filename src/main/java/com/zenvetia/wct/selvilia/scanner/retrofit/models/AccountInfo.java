/*
 * Account profile with type, role, status, permissions and directory settings; LoginInfo nests one
 * of these for the signed-in account.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountInfo {
    public String accountType;
    public String name;
    public String status;
    public String role;
    public boolean exportAbility;
    public boolean printAbility;
    public String inheritanceStatus;
    public String guid;
    public String email;
    public String accountSubscriptionStatus;
    /**
     * Carried as a String here, unlike the boolean boss flag on the share-target and share-to-me
     * types.
     */
    public String boss;
    public String activeDirectoryServer;
    public String activeDirectoryBassDn;
    /**
     * Plain boolean defaulting to false, so a payload that omits it reads as not a secretary.
     */
    public boolean secretary;
    public String lockedIssue;
    public String createDate;
}
