/*
 * Response envelope with message, errorCode and exceptionMessage around a single AccountInfoLess
 * object in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountInfoLess;

public class AccountInfoLessResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public AccountInfoLess data;
}
