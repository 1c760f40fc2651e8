/*
 * Value of one custom field, linked to its setting by customfieldSettingGuid.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactcustomdataInfo {
    public String guid;
    public String customfieldSettingGuid;
    public String fieldType;
    public String textValue;

}
