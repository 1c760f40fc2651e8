/*
 * One phone number with value, type and recognition source.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactphoneInfo {
    public String guid;
    public String value;
    public String type;
    public String recognizeSource;
}
