/*
 * Envelope carrying a single String in data with message and error fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

public class ShareRuleResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public String data;
}
