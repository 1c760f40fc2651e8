/*
 * Envelope with String data declared first, then message, errorCode and exceptionMessage.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

/**
 * <pre>
 * Description : from server
 */
public class SupportCRMResponseResult {
    public String data;
    public String message;
    public int errorCode;
    public String exceptionMessage;
}
