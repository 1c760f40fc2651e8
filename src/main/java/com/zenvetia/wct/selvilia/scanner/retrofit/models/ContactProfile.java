/*
 * Compact contact state for sync: identity, times, digests of text, each image, shared-account and
 * category data, plus category and sharing guid lists.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactProfile {
    public String guid;
    public String creatorGuid;
    public String createTime;
    public String modifyTime;
    public String syncModifyTime;
    /**
     * Separate digests for text, front, rear and logo images let each part be compared on its own,
     * as ContactUpdateCheckVo does with its SHA1 fields.
     */
    public String textSha1;
    public String frontImageSha1;
    public String rearImageSha1;
    public String logoImageSha1;
    public String accountcanviewSha1;
    public String categorySha1;

    public ArrayList<String> categoryGuids;
    public ArrayList<String> accountGuidsBeShared;
    /**
     * Deleted defaults to false, so a profile without that field is taken as present.
     */
    public boolean deleted;
}
