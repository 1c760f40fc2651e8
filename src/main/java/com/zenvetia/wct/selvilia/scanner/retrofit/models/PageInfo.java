package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * Paging and sort options sent with list requests; fields default to false, null and 0 when not
 * set.
 */
public class PageInfo {
    public boolean ascendingOrder; // true: can run ascending order, false: can not run ascending order
    public String fieldOrderBy; // Field used for order by
    public int pageIndex;
    public int numberPerPage;
}
