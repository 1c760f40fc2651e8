/*
 * Plain public-field holder for a token grant; every field, including issued_at, is kept as a
 * String.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class SalesforceUserAgentAuthToken {
    public String id;
    public String issued_at;
    public String instance_url;
    public String signature;
    public String access_token;
    public String token_type;
    public String refresh_token;
}
