/*
 * Full contact record as returned for reading: identity and ownership, display fields, images,
 * every detail list, categories and the accounts it is shared with.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ContactInfoVo {

    public String guid;
    /**
     * Two separate times: modifyTime and modifyTimeForDisplay, both raw Strings with no parsing
     * here.
     */
    public String modifyTime;
    public String ownerGuid;
    public String creatorGuid;
    public String createTime;
    public String modifyTimeForDisplay;
    public String ownerName;
    public String creatorName;
    public ArrayList<ContactnameInfo> names;
    /**
     * Image entries carry a type and a sha1 digest rather than image bytes.
     */
    public ArrayList<ContactimageInfo> images;
    public boolean beFavorite;
    public boolean beCorrected;
    public String birthday;
    public String nickname;
    public String note;
    public String uniformNumber;

    /**
     * Last editor is tracked apart from owner and creator, each as a guid and name pair.
     */
    public String editorGuid;
    public String editorName;
    /**
     * Recognition language codes default to 0 when the payload omits them.
     */
    public int recogLanguageFront;
    public int recogLanguageBack;
    /**
     * None of these lists is initialized, so any may be null when a payload omits it; iterate only
     * after a null check.
     */
    public ArrayList<ContactemailInfo> emails;
    public ArrayList<ContactphoneInfo> phones;
    public ArrayList<ContactIMInfo> ims;
    public ArrayList<ContacturlInfo> urls;
    public ArrayList<ContactsocialInfo> socials;
    public ArrayList<ContactjobinfoInfo> jobinfos;
    public ArrayList<ContactdateInfo> dates;
    public ArrayList<ContactaddressInfo> addresses;
    public ArrayList<ContactcustomdataInfo> customDataList;
    /**
     * Categories come as CategoryInfo summaries and shared accounts as AccountInfoLess summaries.
     */
    public ArrayList<CategoryInfo> belongCategories;
    public ArrayList<AccountInfoLess> beSharedAccounts;

}
