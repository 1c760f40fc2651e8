/*
 * Envelope carrying a single String in data with message and error fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class SharedContactsResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public String data;
}
