/*
 * Envelope carrying a single String in data, next to message and error fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class DateTimeResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public String data;
}
