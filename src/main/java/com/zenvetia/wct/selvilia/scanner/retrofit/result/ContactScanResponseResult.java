/*
 * Envelope whose data is a plain String, with an ErrorData object alongside the usual message and
 * errorCode fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ErrorData;

public class ContactScanResponseResult {
    public String message;
    public int errorCode;
    public ErrorData errorData;
    public String exceptionMessage;
    public String data;
}
