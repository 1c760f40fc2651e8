/*
 * Three address type names as String constants, each value equal to its field name.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumContactAddressType {

    public static final String HOME = "HOME"; // 住家
    public static final String BUSINESS = "BUSINESS"; // 公司
    public static final String OTHER = "OTHER"; // 其他
}
