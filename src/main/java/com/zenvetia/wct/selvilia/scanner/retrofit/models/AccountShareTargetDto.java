/*
 * One default share target: which item type it applies to, the target account, and its boss or
 * subordinate relation.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountShareTargetDto {
    public String shareItem;
    public boolean boss;
    public boolean subordinate;
    public String accountGuid;
    public String accountName;

}
