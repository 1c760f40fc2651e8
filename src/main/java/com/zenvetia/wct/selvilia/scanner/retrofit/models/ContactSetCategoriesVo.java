/*
 * Request to apply setBehavior to every pair of the listed contacts and categories; both lists
 * start empty.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactSetCategoriesVo {
    /**
     * Only a String; which behaviors are accepted is not defined here.
     */
    public String setBehavior;
    public ArrayList<String> contactGuids = new ArrayList<>();
    public ArrayList<String> categoryGuids = new ArrayList<>();
}
