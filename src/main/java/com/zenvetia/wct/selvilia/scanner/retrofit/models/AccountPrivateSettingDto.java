/*
 * Per-account private settings: map engine, name ordering, export bookkeeping, CRM credentials,
 * and three lists of default share targets for tasks, contacts and activities.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class AccountPrivateSettingDto {
    public String mapEngine;
    public String identificationResult;
    public boolean autoShare;
    public String globalShareRule;
    public String sortingOrder;
    public String westernSurnameOrder;
    public String asianSurnameOrder;
    /**
     * Last-export time is kept as a raw String and its count as an int, so the count reads 0 when
     * absent.
     */
    public String lastexporttime;
    public int lastexportcount;
    /**
     * The four CRM fields after the stored CRM type have the same names as CRMSettingsDto's, so
     * values can be copied between the two field by field.
     */
    public String userStoredCRMType;
    public String userCRMAccount;
    public String userCRMPassword;
    public String userCRMExportMode;
    public String userCRMSecretToken;
    /**
     * None of the three share-target lists has an initializer, so each stays null until assigned
     * or filled from a payload; check before iterating.
     */
    public ArrayList<AccountShareTargetDto> taskShareTargets;
    public ArrayList<AccountShareTargetDto> contactShareTargets;
    public ArrayList<AccountShareTargetDto> activityShareTargets;
    public String modifytime;
}
