/*
 * Response envelope whose data is a list of CustomFieldDto; errorCode defaults to 0 and the rest
 * to null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.CustomFieldDto;

import java.util.ArrayList;

public class CustomFieldDtoListResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<CustomFieldDto> data;
}
