/*
 * Light contact row for lists: name, job, company, owner, creation time, export and status flags,
 * and image count.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactSimpleInfoDto {
    public String contactGuid;
    public String fullname;
    public String jobTitle;
    public String company;

    public String ownerAccountName;
    public String ownerAccountGuid;
    public String createdTime;
    public String department;

    /**
     * Export, download and corrected flags default to false, and contactImageNum to 0, when
     * absent.
     */
    public boolean isexportedtosalesforce;
    public boolean isexportedtosugarcrm;
    public boolean isdownloadedtoprivate;
    public boolean iscorrected;
    public int contactImageNum;
}
