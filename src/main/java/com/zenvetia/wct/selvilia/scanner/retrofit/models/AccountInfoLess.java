/*
 * Minimal account summary, reused as the base of AccountInfoExt and as ContactInfoVo's
 * shared-account entries.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountInfoLess {
    public String name;
    public String guid;
    public String email;
    public String status;
}
