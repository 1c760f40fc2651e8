/*
 * Envelope whose data is a primitive int, which reads 0 until set.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class LongBasicResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public int data;
}
