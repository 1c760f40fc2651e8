/*
 * Response envelope with message and error fields around one ContactInfoVo in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactInfoVo;

public class ContactInfoVoBasicResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ContactInfoVo data;
}
