/*
 * Holds a modify-time string, an ordered list of category guid strings and a force-update flag
 * that defaults to false.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import java.util.ArrayList;

public class CategoryOrderInfoEx {  //RESTful API回應內容轉換class
    public String categoryOrderModifyTime;
    public ArrayList<String> orderedCategoryGuids;
    public boolean isForceUpdate;
}
