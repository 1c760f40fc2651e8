/*
 * One contact image with type and sha1 digest, not its content.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactimageInfo {
    public String guid;
    public String type;
    public String sha1;
}
