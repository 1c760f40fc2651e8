/*
 * Response envelope carrying a message, an int errorCode, an exception message and a list of
 * AccountInfoLess entries as data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountInfoLess;

import java.util.ArrayList;

public class AccountInfoLessListResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<AccountInfoLess> data;
}
