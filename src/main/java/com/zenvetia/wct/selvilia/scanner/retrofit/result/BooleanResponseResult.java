/*
 * Envelope whose data is a primitive boolean, reading false until set.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class BooleanResponseResult {
    public boolean data;
    public String message;
    public int errorCode;
    public String exceptionMessage;
}
