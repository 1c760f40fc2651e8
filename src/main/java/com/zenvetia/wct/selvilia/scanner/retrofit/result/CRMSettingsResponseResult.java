/*
 * Response envelope with message and error fields around one CRMSettingsDto in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.CRMSettingsDto;

public class CRMSettingsResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public CRMSettingsDto data;
}
