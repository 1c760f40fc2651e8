/*
 * Three user roles as String constants, each value equal to its field name, from ADMIN to
 * READ_ONLY_USER.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumRole {

    public static final String ADMIN            = "ADMIN";       // 管理者
    public static final String NORMAL_USER      = "NORMAL_USER"; // 一般使用者
    public static final String READ_ONLY_USER   = "READ_ONLY_USER";   // 唯讀使用者
}
