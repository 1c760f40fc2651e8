/*
 * One picklist choice: guid and its content.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class CustomFieldContentDto {
    public String guid;
    public String content;
}
