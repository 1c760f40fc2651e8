/*
 * One address split into fields, with a recognition source and an int addressFormat.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactaddressInfo {
    public String guid;
    public String type;
    public String countryCode;
    public String state;
    public String city;
    public String zip;
    public String street;
    public String countryName;
    public String recognizeSource;
    public int addressFormat;

}
