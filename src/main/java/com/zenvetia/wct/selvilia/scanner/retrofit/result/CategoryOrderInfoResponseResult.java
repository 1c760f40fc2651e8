/*
 * Same message, errorCode and exceptionMessage envelope as the other results, with one
 * CategoryOrderInfo object as its data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.CategoryOrderInfo;

public class CategoryOrderInfoResponseResult { //RESTful API回應內容轉換class
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public CategoryOrderInfo data;
}
