/*
 * Envelope holding a single int in data; it reads 0 until assigned.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class NotificationLongResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public int data;
}
