/*
 * Response envelope whose data is a list of AccountShareTargetDto; errorCode defaults to 0 and the
 * rest to null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountShareTargetDto;

import java.util.ArrayList;

public class AccountShareTargetListResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<AccountShareTargetDto> data;
}
