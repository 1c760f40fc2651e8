/*
 * One URL with type, value and recognition source.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContacturlInfo {
    public String guid;
    public String type;
    public String value;
    public String recognizeSource;
}
