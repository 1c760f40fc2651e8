/*
 * Request moving every listed contact to a new owner account; the list starts empty.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactsSetOwnerVo {
    public ArrayList<String> contactGuids = new ArrayList<>();
    public String newOwnerAccountGuid;
}
