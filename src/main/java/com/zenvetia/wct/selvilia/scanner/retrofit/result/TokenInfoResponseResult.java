/*
 * Token envelope carrying a TokenInfo as data, plus an ErrorData object beside the usual message,
 * errorCode and exceptionMessage.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ErrorData;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.TokenInfo;

public class TokenInfoResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理!!!
    public String exceptionMessage;
    public TokenInfo data;
    public ErrorData errorData;
}
