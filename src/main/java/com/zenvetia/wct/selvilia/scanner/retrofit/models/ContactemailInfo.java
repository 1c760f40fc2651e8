/*
 * One email with type, value and recognition source.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactemailInfo {
    public String guid;
    public String type;
    public String value;
    public String recognizeSource;
}
