/*
 * Guid and name pair, used to name categories in contact create and update requests.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ItemBasicVo {
    public String guid;
    public String name;
}
