package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * One instant-messaging entry with type, value and recognition source.
 */
public class ContactIMInfo {
    public String guid;
    public String type;
    public String value;
    public String recognizeSource;
}
