/*
 * Response envelope whose data is a list of CategoryInfoMultiLayer; errorData is typed Object and
 * can hold any shape of value.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.CategoryInfoMultiLayer;

import java.util.ArrayList;

public class MultiLayerCategoryInfoListResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ArrayList<CategoryInfoMultiLayer> data;
    public Object errorData;
}
