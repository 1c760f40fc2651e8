/*
 * Extends the four-field AccountInfoLess account summary with a role string.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AccountInfoExt extends AccountInfoLess {
    public String role;
}
