/*
 * Request carrying a list of guid strings; the list starts empty.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ListRequestVo {
    public ArrayList<String> list = new ArrayList<>();
}
