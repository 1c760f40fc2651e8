/*
 * Same message, errorCode and exceptionMessage envelope as the other results, with a list of
 * NoticeDto entries as data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.NoticeDto;

import java.util.ArrayList;

public class NotificationListResponseResult { //RESTful API回應內容轉換class
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ArrayList<NoticeDto> data;
}
