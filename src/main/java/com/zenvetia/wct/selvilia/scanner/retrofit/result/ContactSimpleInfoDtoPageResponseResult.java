/*
 * Paged envelope: a list of ContactSimpleInfoDto plus totalCount and totalPages ints, which stay 0
 * when unset, beside message and error fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactSimpleInfoDto;

import java.util.ArrayList;

public class ContactSimpleInfoDtoPageResponseResult {
    public ArrayList<ContactSimpleInfoDto> data;
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public int totalCount;
    public int totalPages;
}
