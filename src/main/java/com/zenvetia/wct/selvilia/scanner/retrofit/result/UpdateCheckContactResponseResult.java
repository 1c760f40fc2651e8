/*
 * Response envelope with message and error fields around one ContactCheckResultVo in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactCheckResultVo;

public class UpdateCheckContactResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ContactCheckResultVo data;
}
