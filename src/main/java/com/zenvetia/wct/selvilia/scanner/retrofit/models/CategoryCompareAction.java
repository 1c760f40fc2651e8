/*
 * One category change from a comparison: its guid, the action to apply, modify time, type and
 * name.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CategoryCompareAction {
    public String categoryGuid;
    public String updateAction;
    public String modifyTime;
    public String categoryType;
    public String categoryName;
}
