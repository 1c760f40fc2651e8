/*
 * Response envelope with message and error fields around one AccountPrivateSettingDto in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountPrivateSettingDto;

public class AllUserSettingResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public AccountPrivateSettingDto data;
}
