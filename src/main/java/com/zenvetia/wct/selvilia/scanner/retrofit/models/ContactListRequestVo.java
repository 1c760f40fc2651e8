/*
 * Paged request naming contacts by guid; the list is null until assigned.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactListRequestVo {
    public ArrayList<String> list;
    public PageInfo pageInfo;
}
