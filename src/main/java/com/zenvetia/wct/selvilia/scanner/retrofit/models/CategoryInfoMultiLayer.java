/*
 * Category node in a layered tree: parent guid links it upward, and hasChildren and isToggled flag
 * expansion and selection state.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CategoryInfoMultiLayer {
    public String guid;
    public String parentCategoryGuid;
    public String secretaryAccountGuid;
    public String name;
    public String categoryType;
    public String updateTime;
    /**
     * Both booleans default to false when a payload omits them, so a node then reads as a leaf and
     * not toggled.
     */
    public boolean hasChildren;
    public boolean isToggled;
}
