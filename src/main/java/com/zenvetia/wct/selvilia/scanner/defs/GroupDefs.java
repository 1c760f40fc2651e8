/*
 * Defines the local category index as -1; the field is not final, so code elsewhere can reassign
 * it.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class GroupDefs {
    public static long LOCAL_CATEGORY_INDEX = -1L;

}
