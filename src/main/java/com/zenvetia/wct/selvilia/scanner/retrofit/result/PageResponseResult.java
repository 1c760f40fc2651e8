/*
 * Paged envelope of ContactSimpleInfoDto entries with totalCount and totalPages; its fields match
 * ContactSimpleInfoDtoPageResponseResult one for one.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactSimpleInfoDto;

import java.util.ArrayList;

/**
 * <pre>
 * Description : from server
 */
public class PageResponseResult {
    public ArrayList<ContactSimpleInfoDto> data;
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public int totalCount;
    public int totalPages;
}
