/*
 * One job entry: title, company, company pronunciation, department and recognition source.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactjobinfoInfo {
    public String guid;
    public String jobTitle;
    public String companyName;
    public String companyPronunce;
    public String department;
    public String recognizeSource;
}
