/*
 * Three identification result values as String constants, each equal to its field name.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumIdentificationResult {

    public static final String BIG5 = "BIG5";
    public static final String GB = "GB";
    public static final String CONTACT_CONTENT = "CONTACT_CONTENT";
}
