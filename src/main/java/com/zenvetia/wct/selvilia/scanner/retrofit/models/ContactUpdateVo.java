/*
 * Request to update an existing contact: guid, the components to update, times, images by file
 * guid and the full detail lists.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactUpdateVo {
    public String contactGuid;
    public String categoryOwnerAccountGuid;
    /**
     * Names the parts to update, the same form ContactCheckResultVo returns, so a check result can
     * feed this list.
     */
    public ArrayList<String> updateComponents;
    public String syncModifyTime;
    public String displayModifyTime;
    public boolean beCorrected;

    /**
     * Images are referenced by file guid, as at creation.
     */
    public String frontImageFileGuid;
    public String rearImageFileGuid;
    public String logoImageFileGuid;
    public String nickname;
    public String birthday;
    public String uniformNumber;
    public String note;
    public int recogLanguageFront;
    public int recogLanguageBack;
    /**
     * Every list is uninitialized and stays null unless assigned.
     */
    public ArrayList<ContactemailInfo> emails;
    public ArrayList<ContactphoneInfo> phones;
    public ArrayList<ContactIMInfo> ims;
    public ArrayList<ContacturlInfo> urls;
    public ArrayList<ContactnameInfo> names;
    public ArrayList<ContactsocialInfo> socials;
    public ArrayList<ContactjobinfoInfo> jobinfos;
    public ArrayList<ContactdateInfo> dates;
    public ArrayList<ContactaddressInfo> addresses;
    /**
     * Categories are guid and name pairs; categoryOwnerAccountGuid names whose categories they
     * are.
     */
    public ArrayList<ItemBasicVo> belongingCategories;
    public ArrayList<ContactcustomdataInfo> customDataList;
    public ArrayList<String> shareToAccountGuids;

}
