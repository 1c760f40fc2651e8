/*
 * Login envelope carrying LoginInfo as data, plus an ErrorData object and a LoginCode beside the
 * usual message, errorCode and exceptionMessage fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ErrorData;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.LoginCode;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.LoginInfo;

public class LoginResponseResult { //RESTful API回應內容轉換class
    public String message;
    public int errorCode; //非0都當作錯誤處理!!!
    public String exceptionMessage;
    public LoginInfo data;
    public ErrorData errorData;
    public LoginCode loginCode;
}
