/*
 * Paged request for the contacts of one account.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactGetByAccountVo {
    public String accountGuid;
    public PageInfo pageInfo;
}
