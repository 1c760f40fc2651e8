/*
 * Request to create a named category under a parent for a given owner account.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CategoryCreationMultiLayerVo {
    public String name;
    public String parentCategoryGuid;
    public String ownerAccountGuid;
}
