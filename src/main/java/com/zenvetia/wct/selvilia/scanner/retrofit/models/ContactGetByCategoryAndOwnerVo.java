/*
 * Paged request for contacts in one category of one owner, optionally limited to a time interval.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactGetByCategoryAndOwnerVo {
    public String categoryGuid;
    public String categoryOwnerAccountGuid;
    public IntervalFilter intervalFilter;
    public PageInfo pageInfo;
}
