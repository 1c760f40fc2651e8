/*
 * Response envelope whose data is a list of CategoryInfo entries, next to message, errorCode and
 * exceptionMessage.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.CategoryInfo;

import java.util.ArrayList;

public class CategoryInfoListResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<CategoryInfo> data;
}
