package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * Login request with email, password, platform, device name and id, and client local time.
 */
public class LoginVO {
    public String email;
    public String password;
    public String platform;
    public String deviceName;
    public String deviceId;
    public String clientLocalTime;
}
