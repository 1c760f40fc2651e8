/*
 * Request to create a contact together with its card images and all detail lists in one call.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactCreationWithImageVo {
    /**
     * Guid and time generated on the client, so the created contact can be matched back to the
     * local record.
     */
    public String clientCreatedContactGuid;
    public String clientCreatedTime;
    public String ownerAccountGuid;
    public String belongingCategoriesOwnerAccountGuid;
    public String nickname;
    public String birthday;
    public String uniformNumber;
    public String note;
    public boolean beCorrected;
    /**
     * Categories are sent as guid and name pairs; their owner account is given separately in
     * belongingCategoriesOwnerAccountGuid.
     */
    public ArrayList<ItemBasicVo> belongingCategories;
    /**
     * All detail lists here lack initializers and stay null unless assigned, so callers must
     * create them before adding entries.
     */
    public ArrayList<String> shareToAccountGuids;
    public ArrayList<ContactemailInfo> emails;
    public ArrayList<ContactphoneInfo> phones;
    public ArrayList<ContactIMInfo> ims;
    public ArrayList<ContacturlInfo> urls;
    public ArrayList<ContactnameInfo> names;
    public ArrayList<ContactsocialInfo> socials;
    public ArrayList<ContactjobinfoInfo> jobinfos;
    public ArrayList<ContactdateInfo> dates;
    public ArrayList<ContactaddressInfo> addresses;
    public ArrayList<ContactcustomdataInfo> customDataList;
    public String displayModifyTime;
    public String creatorAccountGuid;
    public String exportedCrmAccount;
    public String exportedCrmTargetType;
    public String exportedCrmRecordID;
    /**
     * Recognition languages are plain ints and read as 0 when not set.
     */
    public int recogLanguageFront;
    public int recogLanguageBack;
    /**
     * Images are referenced by file guid rather than carried inline, so the image files must exist
     * under those guids for the contact to refer to them.
     */
    public String frontImageFileGuid;
    public String rearImageFileGuid;
    public String logoImageFileGuid;
}
