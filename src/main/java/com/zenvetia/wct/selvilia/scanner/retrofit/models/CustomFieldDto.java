/*
 * Custom field definition with name, category, contact attribute and picklist choices, null until
 * assigned.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class CustomFieldDto {
    public String guid;
    public String customFieldName;
    public String customFieldCategory;
    public String customFieldContactAttribute;
    public ArrayList<CustomFieldContentDto> picklistContents;
}
