/*
 * Response envelope whose data is a list of AccountsShareContactToMe; errorCode defaults to 0 and
 * the rest to null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountsShareContactToMe;

import java.util.ArrayList;

public class AccountsShareToMeResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<AccountsShareContactToMe> data;
}
