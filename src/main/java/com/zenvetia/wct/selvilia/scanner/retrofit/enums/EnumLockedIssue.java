/*
 * Four lock issue values as String constants; NO_ISSUE sits beside three others, and each value
 * equals its field name.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumLockedIssue {

    public static final String NO_ISSUE = "NO_ISSUE";
    public static final String LOGIN_FAIL = "LOGIN_FAIL";
    public static final String ACCOUNT_NOT_ACTIVE_EXPIRED = "ACCOUNT_NOT_ACTIVE_EXPIRED";
    public static final String SUBSCRIPTION_TEMPLATE_INVALIDATE = "SUBSCRIPTION_TEMPLATE_INVALIDATE";
}
