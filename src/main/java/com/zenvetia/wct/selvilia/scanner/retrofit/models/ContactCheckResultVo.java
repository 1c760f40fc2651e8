package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

/**
 * Result of a contact check: status plus the names of components needing update, null when absent.
 */
public class ContactCheckResultVo {
    public String contactStatus;
    public ArrayList<String> updateComponents;
}
