/*
 * Login by code with two hardware identifier strings.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class LoginCode {
    public String code;
    public String hwid1;
    public String hwid2;
}
