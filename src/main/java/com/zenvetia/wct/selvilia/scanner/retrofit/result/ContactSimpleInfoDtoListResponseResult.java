/*
 * Response envelope whose data is a list of ContactSimpleInfoDto; errorCode defaults to 0 and the
 * rest to null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactSimpleInfoDto;

import java.util.ArrayList;

public class ContactSimpleInfoDtoListResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<ContactSimpleInfoDto> data;
}
