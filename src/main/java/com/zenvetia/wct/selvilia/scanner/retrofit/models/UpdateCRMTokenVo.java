/*
 * Bundles an account string and a mode string with a nested auth token object.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class UpdateCRMTokenVo {
    public String userCRMAccount;
    public String crmexportMode;
    public SalesforceUserAgentAuthToken salesforceUserAgentAuthToken;
}
