/*
 * Wraps a single list of strings, which stays null until assigned.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class StringListRequestVo {
    public ArrayList<String> list;
}
