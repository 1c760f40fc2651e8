/*
 * Paged envelope of NoticeDto entries with totalCount and totalPages ints, laid out like the
 * contact page results but holding notices.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.NoticeDto;

import java.util.ArrayList;

/**
 * <pre>
 * Description : from server
 */
public class PageResponseNoticeDtoResult {
    public ArrayList<NoticeDto> data;
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public int totalCount;
    public int totalPages;
}
