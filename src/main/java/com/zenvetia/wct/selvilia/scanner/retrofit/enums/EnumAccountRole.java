/*
 * Four account role names as String constants whose values equal their field names; compare them
 * with equals, not ==.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumAccountRole {

    public static final String ROLE_BOSS    = "ROLE_BOSS";
    public static final String ROLE_OWNER   = "ROLE_OWNER";
    public static final String ROLE_SUBORDINATE   = "ROLE_SUBORDINATE";
    public static final String ROLE_OTHER = "ROLE_OTHER";

}
