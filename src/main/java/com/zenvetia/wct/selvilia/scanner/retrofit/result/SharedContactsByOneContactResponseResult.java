/*
 * Response envelope whose data is a list of AccountBeSharedByOneContact; errorCode defaults to 0
 * and the rest to null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountBeSharedByOneContact;

import java.util.ArrayList;

public class SharedContactsByOneContactResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<AccountBeSharedByOneContact> data;
}
