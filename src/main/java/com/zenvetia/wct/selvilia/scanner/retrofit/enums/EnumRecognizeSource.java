/*
 * Three recognition sources as String constants: front of card, back of card or MANUAL.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumRecognizeSource {

    public static final String FRONT_CARD = "FRONT_CARD";
    public static final String BACK_CARD = "BACK_CARD";
    public static final String MANUAL = "MANUAL";

}
