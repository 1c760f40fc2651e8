/*
 * Structured name of a contact; the two getters cap first and last name at lengths from
 * CardFieldDefs, while the fields keep the full text.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;

public class ContactnameInfo {
    public String guid;
    public String prefix;
    public String firstName;
    public String middleName;
    public String lastName;
    public String suffix;
    public String firstNamePronunce;
    public String lastNamePronunce;
    public String recognizeSource;

    /**
     * Cuts lastName to the LAST_NAME limit only when strictly longer: a name three characters over
     * returns its first limit characters, one exactly at the limit comes back whole. Throws
     * NullPointerException when lastName is null; direct field access bypasses the cap.
     */
    public String getLastName() {
        if (lastName.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME) {
            return lastName.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME);
        } else {
            return lastName;
        }
    }

    /**
     * Same as getLastName but with the FIRST_NAME limit: a longer name is cut to that many leading
     * characters, shorter or equal ones are returned unchanged, and a null firstName throws
     * NullPointerException.
     */
    public String getFirstName() {
        if (firstName.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME) {
            return firstName.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME);
        } else {
            return firstName;
        }
    }
}
