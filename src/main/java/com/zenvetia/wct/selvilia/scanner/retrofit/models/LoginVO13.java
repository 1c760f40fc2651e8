package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * Login request like LoginVO but without device name or id.
 */
public class LoginVO13 {
    public String email;
    public String password;
    public String platform;
    public String clientLocalTime;
}
