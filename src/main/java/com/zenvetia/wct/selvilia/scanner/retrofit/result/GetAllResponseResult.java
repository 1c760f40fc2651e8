/*
 * Envelope whose data is a list of AllAccountInfo, with an ErrorData object and an
 * accountSubscriptionStatus string beside the usual message fields.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.AllAccountInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ErrorData;

import java.util.ArrayList;

public class GetAllResponseResult { //RESTful API回應內容轉換class
    /**
     * Starts as "IN_SUBSCRIPTION" on every new instance and keeps that value unless overwritten.
     */
    public String accountSubscriptionStatus = "IN_SUBSCRIPTION";
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ArrayList<AllAccountInfo> data;
    public ErrorData errorData;
}
