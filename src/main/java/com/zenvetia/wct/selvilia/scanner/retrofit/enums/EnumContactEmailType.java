/*
 * Email types as String constants, with the same three values as the address types.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumContactEmailType {

    public static final String HOME = "HOME"; // 住家
    public static final String BUSINESS = "BUSINESS"; // 公司
    public static final String OTHER = "OTHER"; // 其他
}
