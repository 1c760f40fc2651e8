/*
 * Eleven phone number types as String constants, each value equal to its field name; telephone and
 * fax each come in business, home and other forms.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

/**
 * Unlike the address and email types, the catch-all here is split into OTHER_TEL and OTHER_FAX, so
 * there is no plain OTHER value.
 */
public class EnumContactPhoneType {

    /**
     * 公司電話
     */
    public static final String BUSINESS_TEL = "BUSINESS_TEL";

    /**
     * 住家電話
     */
    public static final String HOME_TEL = "HOME_TEL";

    /**
     * 公司傳真
     */
    public static final String BUSINESS_FAX = "BUSINESS_FAX";

    /**
     * 住家傳真
     */
    public static final String HOME_FAX = "HOME_FAX";

    /**
     * 行動電話
     */
    public static final String CELL = "CELL";

    /**
     * 呼叫器
     */
    public static final String BBCALL = "BBCALL";

    /**
     * 總機
     */
    public static final String MAIN = "MAIN";

    /**
     * iPhone
     */
    public static final String IPHONE = "IPHONE";

    /**
     * 其他
     */
    public static final String OTHER_TEL = "OTHER_TEL";

    /**
     * 其他傳真
     */
    public static final String OTHER_FAX = "OTHER_FAX";

    /**
     * Google Voice
     */
    public static final String GOOGLE_VOICE = "GOOGLE_VOICE";
}
