/*
 * Six URL types as String constants whose values match their field names; HOME, BUSINESS and OTHER
 * share text with the address types.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumContactUrlType {

    public static final String BLOG = "BLOG"; // 部落格
    public static final String HOME = "HOME"; // 住家網頁
    public static final String BUSINESS = "BUSINESS"; // 公司網頁
    public static final String PERSONAL = "PERSONAL"; // 個人
    public static final String MAIN = "MAIN"; // 主要
    public static final String OTHER = "OTHER"; // 其他
}
