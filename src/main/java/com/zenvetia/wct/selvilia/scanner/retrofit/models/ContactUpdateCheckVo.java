/*
 * Request to check one contact by its modify time and digests of content, each image,
 * shared-account and category data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactUpdateCheckVo {
    public String contactGuid;
    public String lastModifyTime;
    /**
     * SHA1 fields match the digests a ContactProfile carries, so one can be filled from the other.
     */
    public String contentSHA1;
    public String accountGuid;
    public String frontImageSHA1;
    public String backImageSHA1;
    public String logoSHA1;
    public String accountcanviewSHA1;
    public String categorySHA1;
}
