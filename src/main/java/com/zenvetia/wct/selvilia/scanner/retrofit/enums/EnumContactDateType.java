/*
 * Three kinds of contact date as String constants whose values match their field names.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumContactDateType {

    public static final String BIRTHDAY = "BIRTHDAY"; // 生日
    public static final String CELEBRATION = "CELEBRATION"; // 紀念日
    public static final String OTHER = "OTHER"; // 其他
}
