/*
 * Four issue status levels as String constants, listed from OK through PRE_WARNING and WARNING to
 * LOCKED.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumIssueStatus {

    public static final String OK = "OK";
    public static final String PRE_WARNING = "PRE_WARNING";
    public static final String WARNING = "WARNING";
    public static final String LOCKED = "LOCKED";
}
