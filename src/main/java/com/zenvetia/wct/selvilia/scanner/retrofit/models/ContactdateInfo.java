/*
 * One dated entry with value and type strings.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactdateInfo {
    public String guid;
    public String value;
    public String type;
}
