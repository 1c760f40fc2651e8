/*
 * Flat category summary; ContactInfoVo lists these as the categories a contact belongs to.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CategoryInfo {
    public String guid;
    public String name;
    public String categoryType;
    public String updateTime;
}
