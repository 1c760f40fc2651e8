package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * Login response: server identity, time and status, token, the account's AccountInfo, and whether
 * a password change is required.
 */
public class LoginInfo {
    public String serverVersion;
    public String serverId;
    public String serverTime;
    public String databaseCreateTime;
    public ServerStatus serverStatus;
    public TokenInfo tokenInfo;
    public AccountInfo accountInfo;
    /**
     * Defaults to false when the response omits it.
     */
    public boolean isNeedChangePassword;
}
