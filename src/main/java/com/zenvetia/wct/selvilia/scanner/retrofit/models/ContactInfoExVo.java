package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * ContactInfoVo plus a sync time and the digests of content, category and shared-account data.
 */
public class ContactInfoExVo extends ContactInfoVo {
    public String syncModifyTime;
    public String categorySha1;
    public String accountscanviewSha1;
    public String contentSha1;





}
