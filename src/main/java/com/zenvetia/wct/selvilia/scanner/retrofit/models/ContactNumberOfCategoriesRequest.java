/*
 * Request for contact counts in the listed categories of one owner; the guid list starts empty.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactNumberOfCategoriesRequest {
    public String categoryOwnerGuid;
    public ArrayList<String> categoryGuids = new ArrayList<>();
}
