/*
 * Three String constants naming which contact image is meant: the card front, the card rear or a
 * logo.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumContactImageType {

    /**
     * 名片正面
     */
    public static final String FRONT = "FRONT";

    /**
     * 名片背面
     */
    public static final String REAR = "REAR";

    /**
     * Logo
     */
    public static final String LOGO = "LOGO";
}
