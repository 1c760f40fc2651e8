/*
 * The four CRM credential and export-mode fields, a subset of AccountPrivateSettingDto.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CRMSettingsDto {
    public String userCRMAccount;
    public String userCRMPassword;
    public String userCRMExportMode;
    public String userCRMSecretToken;
}
