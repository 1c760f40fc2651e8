/*
 * Flat listing entry of a layered category; parentCategoryGuid is the only link used to rebuild
 * the tree.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CategoryListAllInfoMultiLayer {
    public String name;
    public String guid;
    public String parentCategoryGuid;
    public String categoryType;
    public String updateTime;
}
