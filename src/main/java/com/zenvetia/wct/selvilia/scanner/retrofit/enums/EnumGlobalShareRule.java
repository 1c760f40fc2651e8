/*
 * Two share rule names, ALL and BY_SETTING, kept as String constants.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumGlobalShareRule {

    public static final String ALL = "ALL";
    public static final String BY_SETTING = "BY_SETTING";
}
