/*
 * Response envelope with message and error fields around one ContactInfoExVo in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactInfoExVo;

public class ContactInfoExVoBasicResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ContactInfoExVo data;
}
