/*
 * Response envelope whose data is a list of CategoryListAllInfoMultiLayer; errorData is typed
 * Object, so it can hold any shape of value.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.CategoryListAllInfoMultiLayer;

import java.util.ArrayList;

public class MultiLayerCategoryInfoListAllResponseResult {
    public String message;
    public int errorCode; //非0都當作錯誤處理
    public String exceptionMessage;
    public ArrayList<CategoryListAllInfoMultiLayer> data;
    public Object errorData;
}
