/*
 * Two name display orders as String constants; LASTNAME_FIRSTNAME puts the surname first.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumNameOrder {

    public static final String LASTNAME_FIRSTNAME = "LASTNAME_FIRSTNAME";
    public static final String  FIRSTNAME_LASTNAME = "FIRSTNAME_LASTNAME"; // 先顯示"名", 再顯示"姓"
}
