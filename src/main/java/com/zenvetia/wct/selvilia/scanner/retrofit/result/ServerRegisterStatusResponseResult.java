/*
 * Envelope with a String data field and an errorData typed as a plain Object.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class ServerRegisterStatusResponseResult {
    public String message;
    public int errorCode;
    public Object errorData;
    public String exceptionMessage;
    public String data;
}
