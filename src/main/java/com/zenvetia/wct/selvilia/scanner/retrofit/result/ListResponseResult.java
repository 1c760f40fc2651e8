/*
 * Response envelope whose data is a list of GuidWithData entries, next to message, errorCode and
 * exceptionMessage.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.GuidWithData;

import java.util.ArrayList;

public class ListResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<GuidWithData> data;
}
