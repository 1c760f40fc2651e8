/*
 * Plain holder for a token string and its time, platform and category strings.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class TokenInfo {
    public String token;
    public String createdTime;
    public String expiredTime;
    public String invalidTime;
    public String platform;
    public String platformCategory;
}
