/*
 * Envelope whose data is a plain String, beside message and error fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class MessageResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public String data;
}
