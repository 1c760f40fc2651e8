/*
 * Request to share the listed contacts with the listed accounts under a shareBehavior; both lists
 * start null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactShareAccountVo {
    public ArrayList<String> contactGuids;
    public ArrayList<String> accountGuids;
    public String shareBehavior;
}
