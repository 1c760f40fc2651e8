/*
 * Static helpers that turn raw business-card contact data into display text and lookups for the
 * rest of the app. Two static lists of recognition languages are filled by
 * initKernelSupportLanguage, which must run before mSupportRecogLangName is read. Other language
 * helpers map numeric kernel IDs to string resources, locales to kernel IDs and country codes to
 * localized names. Name display flows from getCombinedFullName through isWesternName and
 * isCJKString, which pick the order and spacing, while createNormalizedFields groups a flat field
 * list into fixed-position buckets. Address text is built by packing trimmed parts into char
 * arrays for the JNISDK_ADDR native calls and then trimming the filled buffer.
 */
package com.zenvetia.wct.selvilia.scanner.managers;

import android.content.Context;

import com.zenvetia.addrconvert.JNISDK_ADDR;
import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.defs.CardDefs;
import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;
import com.zenvetia.wct.selvilia.scanner.model.CardFieldModel;
import com.zenvetia.wct.selvilia.scanner.model.category.CategoryModel;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Every member is static and there is no instance state, so the two language lists are shared by
 * all callers in the process.
 */
public class CardModelManager {

    /**
     * Matches one or more letters, digits or any of ._%+- before an '@', then one or more letters,
     * digits, dots or hyphens after it. Nothing requires a dot in the domain, so "a@b" matches.
     * With Matcher.find it can also match inside longer text, while matches() needs the whole
     * input to fit.
     */
    public static final Pattern PATTERN_CUSTOM_EMAIL = Pattern
            .compile("[a-zA-Z0-9" + "._%+-]+@"
                    + "[A-Za-z0-9.-]+");

    /**
     * Display names read from the language string arrays, in the order initKernelSupportLanguage
     * loads them. The list is public and mutable, and stays empty until that method runs.
     */
    public static List<String> mSupportRecogLangName = new ArrayList<String>();
    /**
     * Kernel IDs appended per language group by getSupportLangTable. Its length follows the fixed
     * ID counts in that switch, not the sizes of the string arrays, so a position in this list
     * need not line up with the same position in mSupportRecogLangName.
     */
    private static List<Integer> mSupportRecogLangTable = new ArrayList<Integer>();

    /**
     * Rebuilds both lists from scratch. Clearing first means repeated calls do not pile up entries
     * from earlier runs. The int passed with each array is a group number that getSupportLangTable
     * turns into kernel IDs, not a kernel ID itself.
     */
    public static void initKernelSupportLanguage (Context context) {

        if (mSupportRecogLangTable == null) {
            mSupportRecogLangTable = new ArrayList<Integer>();
        } else {
            mSupportRecogLangTable.clear();
        }

        // mSupportRecogLangName is public, so other code may have replaced or nulled it; it is
        // recreated when null and emptied otherwise, which leaves both lists empty before loading
        // starts.
        if (mSupportRecogLangName == null) {
            mSupportRecogLangName = new ArrayList<String>();
        } else {
            mSupportRecogLangName.clear();
        }

        // The call order fixes the list order. Traced through getSupportLangTable, the table ends
        // up 3; 0,2,1; 0,2,1 again, because group 1 is passed for both Chinese arrays; 15; 16;
        // 4,5,6,7,12,19; 9,10,23,24; 8,11,17,18; 21,22; 14; 20; 13; 25. Group 13, passed with the
        // Thailand array, has no switch case, so that array adds names but no ID.
        getSupportLangTable(context, 0, R.array.ENGLISH_LANGUAGE_ARRAY);
        getSupportLangTable(context, 1, R.array.TRADCHINESE_LANGUAGE_ARRAY);
        getSupportLangTable(context, 1, R.array.SIMPCHINESE_LANGUAGE_ARRAY);
        getSupportLangTable(context, 9, R.array.JAPAN_LANGUAGE_ARRAY);
        getSupportLangTable(context, 10, R.array.KOREAN_LANGUAGE_ARRAY);
        getSupportLangTable(context, 3, R.array.WESTEUP_LANGUAGE_ARRAY);
        getSupportLangTable(context, 4, R.array.EASTEUP_LANGUAGE_ARRAY);
        getSupportLangTable(context, 5, R.array.NORTHEUP_LANGUAGE_ARRAY);
        getSupportLangTable(context, 6, R.array.AME_LANGUAGE_ARRAY);
        getSupportLangTable(context, 7, R.array.RUSSIA_LANGUAGE_ARRAY);
        getSupportLangTable(context, 8, R.array.GREEK_LANGUAGE_ARRAY);
        getSupportLangTable(context, 11, R.array.TURKEY_LANGUAGE_ARRAY);
        getSupportLangTable(context, 13, R.array.THAILAND_LANGUAGE_ARRAY);
        getSupportLangTable(context, 12, R.array.ARABIC_LANGUAGE_ARRAY);
    }

    /**
     * Appends every string of the given array resource to the name list, then appends the kernel
     * IDs tied to kernelType. Both lists must already be non-null, which initKernelSupportLanguage
     * ensures before its first call.
     */
    private static void getSupportLangTable(Context context, int kernelType, int res_id) {
        // getStringArray throws Resources.NotFoundException when res_id does not name an array
        // resource, which would stop the loading part way through with the lists partly filled.
        String[] langArr = context.getResources().getStringArray(res_id);

        for (String lang : langArr) {
            mSupportRecogLangName.add(lang);
        }

        // Each group number maps to one or more kernel IDs. Group 2, and any number without a case
        // such as 13, adds no ID at all.
        switch (kernelType) {
            // ENGLISH
            case 0:
                mSupportRecogLangTable.add(3);
                break;
            // Chinese
            case 1:
                // TChinese
                mSupportRecogLangTable.add(0);
                // SChinese
                mSupportRecogLangTable.add(2);
                // A third ID follows the two commented ones, so each call with group 1 contributes
                // exactly three IDs, in the order 0, 2, 1.
                mSupportRecogLangTable.add(1);
                break;
            // EUROPE
            case 3:
                //German,France,Italy,Spain,netherlands ,Portugal
                mSupportRecogLangTable.add(4);
                mSupportRecogLangTable.add(5);
                mSupportRecogLangTable.add(6);
                mSupportRecogLangTable.add(7);
                mSupportRecogLangTable.add(12);
                mSupportRecogLangTable.add(19);
                break;
            case 4:
                // Hungary, polish, Czech, Slovakia
                mSupportRecogLangTable.add(9);
                mSupportRecogLangTable.add(10);
                mSupportRecogLangTable.add(23);
                mSupportRecogLangTable.add(24);
                break;
            case 5:
                // Norway, Swedish, DENMARK, Finland
                mSupportRecogLangTable.add(8);
                mSupportRecogLangTable.add(11);
                mSupportRecogLangTable.add(17);
                mSupportRecogLangTable.add(18);
                break;
            case 6:
                // Brazil, Mexico
                mSupportRecogLangTable.add(21);
                mSupportRecogLangTable.add(22);
                break;
            // RUSSIA
            case 7:
                mSupportRecogLangTable.add(14);
                break;
            case 8:
                mSupportRecogLangTable.add(20);
                break;
            // JAPAN
            case 9:
                mSupportRecogLangTable.add(15);
                break;
            // KOR
            case 10:
                mSupportRecogLangTable.add(16);
                break;
            // Group 11 is passed with the Turkey array and adds 13; group 12 is passed with the
            // Arabic array and adds 25.
            case 11:
                mSupportRecogLangTable.add(13);
                break;
            case 12:
                mSupportRecogLangTable.add(25);
                break;
        }

    }

    /**
     * Only the first UTF-16 char decides the result: a name beginning with a Latin letter is
     * non-CJK even if later chars fall in these ranges. Strings rejected by StringUtil.isValid
     * return false. A supplementary-plane character begins with a surrogate unit, which lies
     * outside every range tested, so such a name also yields false.
     */
    public static boolean isCJKString(String nameString) {
        if (!StringUtil.isValid(nameString)) {
            return false;
        }

        char nameChar = nameString.charAt(0);
        return (nameChar >= 0x3400 && nameChar <= 0x4DB5)
                || (nameChar >= 0x4E00 && nameChar <= 0x9FBB)
                || (nameChar >= 0xF900 && nameChar <= 0xFA2D)
                || (nameChar >= 0xFA30 && nameChar <= 0xFA6A)
                || (nameChar >= 0xFA70 && nameChar <= 0xFAD9)
                || (nameChar >= 0xFF66 && nameChar <= 0xFF9D)
                || (nameChar >= 0xFFA1 && nameChar <= 0xFFDC)
                || (nameChar >= 0x3100 && nameChar <= 0x312F)
                || (nameChar >= 0x3040 && nameChar <= 0x30FF)
                || (nameChar >= 0x31F0 && nameChar <= 0x31FF)
                || (nameChar >= 0xAC00 && nameChar <= 0xD7AF)
                || (nameChar >= 0x1100 && nameChar <= 0x11FF)
                || (nameChar >= 0x3130 && nameChar <= 0x318F);
    }

    /**
     * A name counts as western only when none of its three parts starts with a char matched by
     * isCJKString. Parts rejected by StringUtil.isValid count as non-CJK, so a name whose three
     * parts are all missing is treated as western.
     */
    public static boolean isWesternName(Context context, String firstName, String middleName, String lastName) {
        //If name has CJK language, it cannot be western name
        return !isCJKString(firstName) && !isCJKString(middleName) && !isCJKString(lastName);
    }

    /**
     * Inclusive range test on a single char; both bounds count as a match.
     */
    private static boolean isKoreanPhonetic(char phoneticChar) {
        if (phoneticChar >= '\u3131' && phoneticChar <= '\u314e') {
            return true;
        }
        return false;
    }

    /**
     * Builds the given-name part used by getCombinedFullName. For a first name whose first char is
     * CJK, the middle name is prefixed with no separator: middle "A" and first "B" give "AB". For
     * any other first name the middle name is dropped, so "John" with middle "Q" gives "John".
     * When the first name is null or empty, the middle name alone is returned, and "" when both
     * are missing.
     */
    public static String getCombinedFirstName(String firstName, String middleName) {
        String firstNameStr = "";
        if ((firstName != null && firstName.length() > 0)) {
            if (isCJKString(firstName)) {
                // A missing middle name becomes "" so the concatenation below does not put the
                // text "null" in front of the first name.
                if (!StringUtil.isValid(middleName)) {
                    middleName = "";
                }
                if (StringUtil.isValid(firstName)) {
                    firstNameStr = middleName + firstName;
                } else {
                    firstNameStr = middleName;
                }
            } else {
                if (StringUtil.isValid(firstName)) {
                    firstNameStr = firstName;
                }
            }
        } else if (middleName != null && middleName.length() > 0) {
            firstNameStr = middleName;
        }
        return firstNameStr;
    }


    /**
     * Get the person's name combined from first name, middle name and last name in the name order
     * preferred for western or eastern names
     *
     * @return The whole person's name
     */
    public static String getCombinedFullName(Context context, String firstName, String middleName, String lastName) {
        // The order value comes from stored preferences: names judged western use the western
        // setting, and any name with a CJK-leading part uses the eastern setting. The overload
        // below does the actual joining with that value.
        int nameOrder = 0;
        if (isWesternName(context, firstName, middleName, lastName)) {
            nameOrder = AppPreferenceManager.getInstance().getWesternNameOrder(context);
        } else {
            nameOrder = AppPreferenceManager.getInstance().getEasternNameOrder(context);
        }

        return getCombinedFullName(context, firstName, middleName, lastName, nameOrder);
    }

    /**
     * Get the person's name combined from first name, middle name and last name in the given name order
     *
     * @return The whole person's name
     */
    public static String getCombinedFullName(Context context, String firstName, String middleName, String lastName, int targetNameOrder) {
        // Only CardDefs.NAME_ORDER.FIRST_LAST puts the given name first; every other order value
        // puts the last name first. Parts are separated by one space only for western names, so
        // eastern names are joined directly. Example, western with FIRST_LAST: first "John",
        // middle "Q", last "Smith" give "John Smith", since getCombinedFirstName drops the middle
        // name; with any other order they give "Smith John". Missing parts are skipped, so an
        // empty first and last name yield "".
        String finalName = "";
        boolean isWesternNameStyle = isWesternName(context, firstName, middleName, lastName);
        String combinedFirstName = getCombinedFirstName(firstName, middleName);
        if (targetNameOrder == CardDefs.NAME_ORDER.FIRST_LAST) {
            if (StringUtil.isValid(combinedFirstName)) {
                finalName += combinedFirstName;
            }
            if (StringUtil.isValid(lastName)) {
                //false if one is full name, no need to add space
                if (StringUtil.isValid(finalName) && isWesternNameStyle)
                    finalName += " ";
                finalName += lastName;
            }
        } else {
            // Mirror of the branch above with the last name first; the space is still added only
            // when something already precedes the given name and the name is western.
            if (StringUtil.isValid(lastName)) {
                finalName += lastName;
            }
            if (StringUtil.isValid(combinedFirstName)) {
                //false if one is full name, no need to add space
                if (StringUtil.isValid(finalName) && isWesternNameStyle)
                    finalName += " ";
                finalName += combinedFirstName;
            }
        }
        return finalName;
    }

    /**
     * Maps a field type to its localized label; COMPANY and ORGANIZATION share one label. Types
     * without a case, such as CUSTOM_FIELD, SEX, PP_ACCOUNT and HIDE_FIELD, return "" rather than
     * null, so callers can display the result directly.
     */
    public static String getCardFieldTypeString(Context mContext, int fieldType) {
        String result = "";
        switch (fieldType) {
            case CardFieldDefs.TYPE.NAME: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Name);
                break;
            }
            case CardFieldDefs.TYPE.COMPANY:
            case CardFieldDefs.TYPE.ORGANIZATION: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Company);
                break;
            }
            case CardFieldDefs.TYPE.ADDRESS: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Address);
                break;
            }
            case CardFieldDefs.TYPE.PHONE: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Phone);
                break;
            }
            case CardFieldDefs.TYPE.EMAIL: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Email);
                break;
            }
            case CardFieldDefs.TYPE.WEB: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Web);
                break;
            }
            case CardFieldDefs.TYPE.INSTANT_MESSAGE: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_InstantMessage);
                break;
            }
            case CardFieldDefs.TYPE.DATE: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Date);
                break;
            }
            case CardFieldDefs.TYPE.BIRTHDAY: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Birthday);
                break;
            }
            case CardFieldDefs.TYPE.NICKNAME: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Nickname);
                break;
            }
            case CardFieldDefs.TYPE.NOTE: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_Note);
                break;
            }
            case CardFieldDefs.TYPE.SOCIAL_NETWORK: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_SocialNetwork);
                break;
            }
            case CardFieldDefs.TYPE.COMPANY_REGISTRATION_NUMBER: {
                result = mContext.getResources()
                        .getString(R.string.Com_FieldType_CompanyRegistrationNumber);
                break;
            }
        }
        return result;
    }

    /**
     * Returns the localized label for a subtype within its field type, because subtype constants
     * are scoped per type and the same int can mean different things. Unknown subtypes give "" for
     * every type except SOCIAL_NETWORK. Types with no subtype switch, such as NAME or NOTE, always
     * give "". The Work, Home and Other strings are shared across several types.
     */
    public static String getCardFieldSubTypeString(Context mContext, int fieldType,
                                                   int fieldSubType) {
        String result = "";
        switch (fieldType) {
            case CardFieldDefs.TYPE.ADDRESS: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.ADDRESS.WORK:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Work);
                        break;
                    case CardFieldDefs.SUBTYPE.ADDRESS.HOME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Home);
                        break;
                    case CardFieldDefs.SUBTYPE.ADDRESS.OTHER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.PHONE: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.PHONE.WORK:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Work);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.HOME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Home);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.MOBILE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Mobile);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.MAIN:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Main);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.IPHONE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_IPhone);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.PAGER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Pager);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.WORK_FAX:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_WorkFax);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.HOME_FAX:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_HomeFax);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.GOOGLE_VOICE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_GoogleVoice);
                        break;
                    case CardFieldDefs.SUBTYPE.PHONE.OTHER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.EMAIL: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.EMAIL.HOME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Home);
                        break;
                    case CardFieldDefs.SUBTYPE.EMAIL.WORK:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Work);
                        break;
                    case CardFieldDefs.SUBTYPE.EMAIL.OTHER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.WEB: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.WEB.HOMEPAGE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Homepage);
                        break;
                    case CardFieldDefs.SUBTYPE.WEB.WORK:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Work);
                        break;
                    case CardFieldDefs.SUBTYPE.WEB.HOME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Home);
                        break;
                    case CardFieldDefs.SUBTYPE.WEB.BLOG:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Blog);
                        break;
                    case CardFieldDefs.SUBTYPE.WEB.PROFILE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Profile);
                        break;
                    case CardFieldDefs.SUBTYPE.WEB.OTHER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.INSTANT_MESSAGE: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.AIM:
                        result = mContext.getResources()
                                .getString(R.string.Com_FieldSubType_AIM);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.MSN:
                        result = mContext.getResources()
                                .getString(R.string.Com_FieldSubType_MSN);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.YAHOO:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Yahoo);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.SKYPE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Skype);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.ICQ:
                        result = mContext.getResources()
                                .getString(R.string.Com_FieldSubType_ICQ);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.JABBER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Jabber);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.QQ:
                        result = mContext.getResources()
                                .getString(R.string.Com_FieldSubType_QQ);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.GOOGLE_TALK:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_GoogleTalk);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.GADU_GADU:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_GaduGadu);
                        break;
                    case CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.OTHER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.DATE: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.DATE.ANNIVERSARY:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Anniversary);
                        break;
                    case CardFieldDefs.SUBTYPE.DATE.OTHER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.SOCIAL_NETWORK: {
                switch (fieldSubType) {
                    case CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.WEIBO:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Weibo);
                        break;
                    case CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.FACEBOOK:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Facebook);
                        break;
                    case CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.TWITTER:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Twitter);
                        break;
                    case CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.LINKEDIN:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_LinkedIn);
                        break;
                    case CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.FLICKR:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Flickr);
                        break;
                    case CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.MYSPACE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Myspace);
                        break;
                    // Any unlisted social network subtype value falls back to the Other label,
                    // unlike the other types, whose unknown subtypes leave the result empty.
                    default:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldSubType_Other);
                        break;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Returns the localized label for one slot of a multi-part field, chosen by its DATA_INDEX
     * position. For ADDRESS, the city and state labels depend on nCountryCode: a case-insensitive
     * match on the country codes of Locale.TAIWAN or Locale.JAPAN picks a country-specific label,
     * and a missing or any other code uses the generic one. Slots without a case, and types other
     * than NAME, ORGANIZATION and ADDRESS, return "".
     */
    public static String getCardFieldDataString(Context mContext, int fieldType,
                                                int fieldDataType, String nCountryCode) {
        String result = "";
        switch (fieldType) {
            case CardFieldDefs.TYPE.NAME: {
                switch (fieldDataType) {
                    case CardFieldDefs.DATA_INDEX.NAME.PREFIX_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_PrefixName);
                        break;
                    case CardFieldDefs.DATA_INDEX.NAME.FIRST_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_FirstName);
                        break;
                    case CardFieldDefs.DATA_INDEX.NAME.MIDDLE_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_MiddleName);
                        break;
                    case CardFieldDefs.DATA_INDEX.NAME.LAST_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_LastName);
                        break;
                    case CardFieldDefs.DATA_INDEX.NAME.SUFFIX_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_SuffixName);
                        break;
                    case CardFieldDefs.DATA_INDEX.NAME.FIRST_PHONETIC_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_FirstPhoneticName);
                        break;
                    case CardFieldDefs.DATA_INDEX.NAME.LAST_PHONETIC_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_LastPhoneticName);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.ORGANIZATION: {
                switch (fieldDataType) {
                    case CardFieldDefs.DATA_INDEX.ORGANIZATION.COMPANY_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_CompanyName);
                        break;
                    case CardFieldDefs.DATA_INDEX.ORGANIZATION.COMPANY_PHONETIC_NAME:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_CompanyPhoneticName);
                        break;
                    case CardFieldDefs.DATA_INDEX.ORGANIZATION.DEPARTMENT:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_Department);
                        break;
                    case CardFieldDefs.DATA_INDEX.ORGANIZATION.JOB_TITLE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_JobTitle);
                        break;
                }
                break;
            }
            case CardFieldDefs.TYPE.ADDRESS: {
                switch (fieldDataType) {
                    case CardFieldDefs.DATA_INDEX.ADDRESS.STREET:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_Street);
                        break;
                    case CardFieldDefs.DATA_INDEX.ADDRESS.CITY:
                        // Example: nCountryCode "tw" matches the "TW" country of Locale.TAIWAN and
                        // gives the Taiwan township or district label, while "US" falls through to
                        // the generic city label.
                        if (!StringUtil.isValid(nCountryCode)) {
                            // if there is not country defined , set to default;
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_City);
                        } else if (nCountryCode
                                .equalsIgnoreCase(Locale.TAIWAN.getCountry())) {
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_TownshipOrDistrict_Taiwan);
                        } else if (nCountryCode
                                .equalsIgnoreCase(Locale.JAPAN.getCountry())) {
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_CountyOrCity_Japan);
                        } else {
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_City);
                        }
                        break;
                    case CardFieldDefs.DATA_INDEX.ADDRESS.POSTAL_CODE:
                        result = mContext.getResources().getString(
                                R.string.Com_FieldData_PostalCode);
                        break;

                    case CardFieldDefs.DATA_INDEX.ADDRESS.COUNTRY:
                        result = mContext.getResources()
                                .getString(R.string.Com_FieldData_Country);
                        break;
                    case CardFieldDefs.DATA_INDEX.ADDRESS.COUNTRY_CODE:
                        result = mContext.getResources()
                                .getString(R.string.Com_FieldData_CountryCode);
                        break;
                    case CardFieldDefs.DATA_INDEX.ADDRESS.STATE:
                        // Same country test as the city slot, but selecting state-level labels:
                        // the Taiwan county or city label, the Japan prefecture label, or the
                        // generic province or state label.
                        if (!StringUtil.isValid(nCountryCode)) {
                            // if there is not country defined , set to default;
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_ProvinceOrState);
                        } else if (nCountryCode
                                .equalsIgnoreCase(Locale.TAIWAN.getCountry())) {
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_CountyOrCity_Taiwan);
                        } else if (nCountryCode
                                .equalsIgnoreCase(Locale.JAPAN.getCountry())) {
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_Prefecture_Japan);
                        } else {
                            result = mContext.getResources().getString(
                                    R.string.Com_FieldData_ProvinceOrState);
                        }
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Creates an empty CardFieldModel preset for the bucket at the given NORMALIZED_FIELDS_ORDINAL
     * position: its type, a default subtype where one applies, and its value type. Name,
     * organization and address use the DICTIONARY value type, birthday and date use DATETIME, and
     * every other case uses STRING. An ordinal without a case returns the model exactly as its
     * constructor left it.
     */
    public static CardFieldModel createDefaultNormalizedField(int position) {
        CardFieldModel model = new CardFieldModel();
        switch (position) {
            // Name
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.NAME: {
                model.mType = CardFieldDefs.TYPE.NAME;
                model.mValueType = CardFieldDefs.VALUE_TYPE.DICTIONARY;
                break;
            }
            // Phone
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.PHONE: {
                // Phone, email, address and web default to the WORK subtype, instant message to
                // SKYPE and social network to TWITTER. Cases that set no subtype keep whatever
                // mSubtype the constructor gives.
                model.mType = CardFieldDefs.TYPE.PHONE;
                model.mSubtype = CardFieldDefs.SUBTYPE.PHONE.WORK;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // Email
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.EMAIL: {
                model.mType = CardFieldDefs.TYPE.EMAIL;
                model.mSubtype = CardFieldDefs.SUBTYPE.EMAIL.WORK;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // Company
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.ORGANIZATION: {
                model.mType = CardFieldDefs.TYPE.ORGANIZATION;
                model.mValueType = CardFieldDefs.VALUE_TYPE.DICTIONARY;
                break;
            }
            // Address
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.ADDRESS: {
                model.mType = CardFieldDefs.TYPE.ADDRESS;
                model.mSubtype = CardFieldDefs.SUBTYPE.ADDRESS.WORK;
                model.mValueType = CardFieldDefs.VALUE_TYPE.DICTIONARY;
                break;
            }
            // Web
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.WEB: {
                model.mType = CardFieldDefs.TYPE.WEB;
                model.mSubtype = CardFieldDefs.SUBTYPE.WEB.WORK;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // IM
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.INSTANT_MESSAGE: {
                model.mType = CardFieldDefs.TYPE.INSTANT_MESSAGE;
                model.mSubtype = CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.SKYPE;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // Social network
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.SOCIAL_NETWORK: {
                model.mType = CardFieldDefs.TYPE.SOCIAL_NETWORK;
                model.mSubtype = CardFieldDefs.SUBTYPE.SOCIAL_NETWORK.TWITTER;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // Birthday
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.BIRTHDAY: {
                model.mType = CardFieldDefs.TYPE.BIRTHDAY;
                model.mValueType = CardFieldDefs.VALUE_TYPE.DATETIME;
                break;
            }
            // Anniversary
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.DATE: {
                model.mType = CardFieldDefs.TYPE.DATE;
                model.mSubtype = CardFieldDefs.SUBTYPE.DATE.ANNIVERSARY;
                model.mValueType = CardFieldDefs.VALUE_TYPE.DATETIME;
                break;
            }
            // Nickname
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.NICKNAME: {
                model.mType = CardFieldDefs.TYPE.NICKNAME;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // Company registration number
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.COMPANY_REGISTRATION_NUMBER: {
                model.mType = CardFieldDefs.TYPE.COMPANY_REGISTRATION_NUMBER;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            // Note
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.NOTE: {
                model.mType = CardFieldDefs.TYPE.NOTE;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.CUSTOM_FIELD: {
                model.mType = CardFieldDefs.TYPE.CUSTOM_FIELD;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.PP_ACCOUNT: {
                model.mType = CardFieldDefs.TYPE.PP_ACCOUNT;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.SEX: {
                model.mType = CardFieldDefs.TYPE.SEX;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.HIDE_FIELD: {
                model.mType = CardFieldDefs.TYPE.HIDE_FIELD;
                model.mValueType = CardFieldDefs.VALUE_TYPE.STRING;
                break;
            }
        }
        return model;

    }


    /**
     * Splits a flat field list into one list per field type and returns those lists in a fixed
     * order. A field flagged mIsMain is inserted at the front of its bucket, so with two main
     * phones the later one in the input ends up first; non-main fields keep their input order
     * behind them. An empty input yields 17 empty lists, and a null input throws
     * NullPointerException at the loop.
     */
    public static ArrayList<ArrayList<CardFieldModel>> createNormalizedFields(ArrayList<CardFieldModel> cardFields) {
        ArrayList<ArrayList<CardFieldModel>> normalizedFields = new ArrayList<>();
        ArrayList<CardFieldModel> nameField = new ArrayList<>();
        ArrayList<CardFieldModel> phoneFields = new ArrayList<>();
        ArrayList<CardFieldModel> emailFields = new ArrayList<>();
        ArrayList<CardFieldModel> companyFields = new ArrayList<>();
        ArrayList<CardFieldModel> addressFields = new ArrayList<>();
        ArrayList<CardFieldModel> webFields = new ArrayList<>();
        ArrayList<CardFieldModel> imFields = new ArrayList<>();
        ArrayList<CardFieldModel> birthdayFields = new ArrayList<>();
        ArrayList<CardFieldModel> notesFields = new ArrayList<>();
        ArrayList<CardFieldModel> anniversaryFields = new ArrayList<>();
        ArrayList<CardFieldModel> crnFields = new ArrayList<>();
        ArrayList<CardFieldModel> nicknameFields = new ArrayList<>();
        ArrayList<CardFieldModel> ppAccountFields = new ArrayList<>();
        ArrayList<CardFieldModel> sexFields = new ArrayList<>();
        ArrayList<CardFieldModel> customFields = new ArrayList<>();
        ArrayList<CardFieldModel> socialFields = new ArrayList<>();
        ArrayList<CardFieldModel> hideFields = new ArrayList<>();
        for (CardFieldModel field : cardFields) {
            // The switch reads field.mType, so a null element inside cardFields throws
            // NullPointerException here.
            switch (field.mType) {
                case CardFieldDefs.TYPE.NAME: {
                    if (field.mIsMain) {
                        nameField.add(0, field);
                    } else {
                        nameField.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.ORGANIZATION: {
                    if (field.mIsMain) {
                        companyFields.add(0, field);
                    } else {
                        companyFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.PHONE: {
                    if (field.mIsMain) {
                        phoneFields.add(0, field);
                    } else {
                        phoneFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.EMAIL: {
                    if (field.mIsMain) {
                        emailFields.add(0, field);
                    } else {
                        emailFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.WEB: {
                    if (field.mIsMain) {
                        webFields.add(0, field);
                    } else {
                        webFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.INSTANT_MESSAGE: {
                    if (field.mIsMain) {
                        imFields.add(0, field);
                    } else {
                        imFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.DATE: {
                    if (field.mIsMain) {
                        anniversaryFields.add(0, field);
                    } else {
                        anniversaryFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.BIRTHDAY: {
                    if (field.mIsMain) {
                        birthdayFields.add(0, field);
                    } else {
                        birthdayFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.NICKNAME: {
                    if (field.mIsMain) {
                        nicknameFields.add(0, field);
                    } else {
                        nicknameFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.COMPANY_REGISTRATION_NUMBER: {
                    if (field.mIsMain) {
                        crnFields.add(0, field);
                    } else {
                        crnFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.ADDRESS: {
                    if (field.mIsMain) {
                        addressFields.add(0, field);
                    } else {
                        addressFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.NOTE: {
                    if (field.mIsMain) {
                        notesFields.add(0, field);
                    } else {
                        notesFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.CUSTOM_FIELD: {
                    if (field.mIsMain) {
                        customFields.add(0, field);
                    } else {
                        customFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.SEX: {
                    if (field.mIsMain) {
                        sexFields.add(0, field);
                    } else {
                        sexFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.PP_ACCOUNT: {
                    if (field.mIsMain) {
                        ppAccountFields.add(0, field);
                    } else {
                        ppAccountFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.SOCIAL_NETWORK: {
                    if (field.mIsMain) {
                        socialFields.add(0, field);
                    } else {
                        socialFields.add(field);
                    }
                    break;
                }
                case CardFieldDefs.TYPE.HIDE_FIELD: {
                    if (field.mIsMain) {
                        hideFields.add(0, field);
                    } else {
                        hideFields.add(field);
                    }
                    break;
                }
                // Any other type value, such as COMPANY, DEPARTMENT or JOB_TITLE, gets no bucket
                // and is absent from the result.
                default: {
                    break;
                }
            }
        }
        // Outer positions are fixed: name, phone, email, organization, address, web, instant
        // message, social network, birthday, date, nickname, registration number, note, custom, pp
        // account, sex and hide, 17 lists that are always present even when empty.
        // getFieldTypeByNormalizedFieldsOrdinal lists its ordinals in this same sequence;
        // reordering these adds changes which bucket each outer index holds.
        normalizedFields.add(nameField);
        normalizedFields.add(phoneFields);
        normalizedFields.add(emailFields);
        normalizedFields.add(companyFields);
        normalizedFields.add(addressFields);
        normalizedFields.add(webFields);
        normalizedFields.add(imFields);
        normalizedFields.add(socialFields);
        normalizedFields.add(birthdayFields);
        normalizedFields.add(anniversaryFields);
        normalizedFields.add(nicknameFields);
        normalizedFields.add(crnFields);
        normalizedFields.add(notesFields);
        normalizedFields.add(customFields);
        normalizedFields.add(ppAccountFields);
        normalizedFields.add(sexFields);
        normalizedFields.add(hideFields);
        return normalizedFields;
    }

    /**
     * Formats one byte as two lowercase hex digits. The byte is sign-extended when promoted to
     * int, so the unsigned shift plus the 0x0F mask is what isolates the high nibble. Example:
     * (byte) 0xAB gives high nibble 10 and low nibble 11, so the result is "ab".
     */
    private static String convertByteToHex(byte data) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(toHexChar((data >>> 4) & 0x0F));
        buffer.append(toHexChar(data & 0x0F));
        return buffer.toString();
    }

    /**
     * Expects a value from 0 to 15: 0 to 9 map to '0' to '9' and 10 to 15 map to 'a' to 'f'.
     * Values outside that range are not checked and produce other chars.
     */
    private static char toHexChar(int i) {
        if ((0 <= i) && (i <= 9))
            return (char) ('0' + i);
        else
            return (char) ('a' + (i - 10));
    }

    /**
     * Each call returns a fresh random UUID from java.util.UUID in its 36-character hyphenated
     * text form.
     */
    public static String createUniqueID(int count) {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns all 26 kernel IDs from 0 to 25, each exactly once. The sequence equals the table
     * order built by initKernelSupportLanguage with the repeated Chinese IDs 0, 2, 1 removed, so
     * the two stay aligned only while both are edited together. A new list is built on every call,
     * so callers may modify it.
     */
    public static ArrayList<Byte> getRecognitionLanguageKernelIDsFromAppVersion(Context context) {

        ArrayList<Byte> languageKernelIDs = new ArrayList<>();
        languageKernelIDs.add((byte) 3);
        languageKernelIDs.add((byte) 0);
        languageKernelIDs.add((byte) 2);
        languageKernelIDs.add((byte) 1);
        languageKernelIDs.add((byte) 15);
        languageKernelIDs.add((byte) 16);
        languageKernelIDs.add((byte) 4);
        languageKernelIDs.add((byte) 5);
        languageKernelIDs.add((byte) 6);
        languageKernelIDs.add((byte) 7);
        languageKernelIDs.add((byte) 12);
        languageKernelIDs.add((byte) 19);
        languageKernelIDs.add((byte) 9);
        languageKernelIDs.add((byte) 10);
        languageKernelIDs.add((byte) 23);
        languageKernelIDs.add((byte) 24);
        languageKernelIDs.add((byte) 8);
        languageKernelIDs.add((byte) 11);
        languageKernelIDs.add((byte) 17);
        languageKernelIDs.add((byte) 18);
        languageKernelIDs.add((byte) 21);
        languageKernelIDs.add((byte) 22);
        languageKernelIDs.add((byte) 14);
        languageKernelIDs.add((byte) 20);
        languageKernelIDs.add((byte) 13);
        languageKernelIDs.add((byte) 25);

        return languageKernelIDs;

    }

    /**
     * Converts each ID through getResIDFromKernelID in order, so the result has one entry per
     * input entry, with 0 for any ID that has no case. A null element in the input list throws
     * NullPointerException when unboxed to byte in the loop header.
     */
    public static ArrayList<Integer> getRecognitionLanguageResIDsFromLanguageKernelIDs(ArrayList<Byte> languageKernelIDs) {

        ArrayList<Integer> resIDs = new ArrayList<>();
        for (byte languageKernelID : languageKernelIDs) {
            resIDs.add(getResIDFromKernelID(languageKernelID));
        }
        return resIDs;

    }

    /**
     * Switching on a Byte unboxes it, so a null argument throws NullPointerException. IDs 0 to 25
     * each have a case, which covers every ID from getRecognitionLanguageKernelIDsFromAppVersion;
     * anything else returns 0, which is not a valid Android resource ID.
     */
    public static int getResIDFromKernelID(Byte kernelID) {

        int resID = 0;
        switch (kernelID) {
            case 3:
                resID = R.string.Lang_EN;
                break;
            case 0:
                resID = R.string.Lang_B5;
                break;
            case 1:
                resID = R.string.Lang_HK;
                break;
            case 2:
                resID = R.string.Lang_GB;
                break;
            case 15:
                resID = R.string.Lang_JP;
                break;
            case 16:
                resID = R.string.Lang_KS;
                break;
            case 25:
                resID = R.string.Lang_AR;
                break;
            case 23:
                resID = R.string.Lang_CZ;
                break;
            case 17:
                resID = R.string.Lang_DK;
                break;
            case 18:
                resID = R.string.Lang_FI;
                break;
            case 5:
                resID = R.string.Lang_FR;
                break;
            case 4:
                resID = R.string.Lang_DE;
                break;
            case 20:
                resID = R.string.Lang_GR;
                break;
            case 9:
                resID = R.string.Lang_HU;
                break;
            case 6:
                resID = R.string.Lang_IT;
                break;
            case 22:
                resID = R.string.Lang_MX;
                break;
            case 12:
                resID = R.string.Lang_NL;
                break;
            case 8:
                resID = R.string.Lang_NO;
                break;
            case 10:
                resID = R.string.Lang_PL;
                break;
            case 19:
                resID = R.string.Lang_PT;
                break;
            case 14:
                resID = R.string.Lang_RU;
                break;
            case 24:
                resID = R.string.Lang_SK;
                break;
            case 7:
                resID = R.string.Lang_ES;
                break;
            case 11:
                resID = R.string.Lang_SE;
                break;
            case 13:
                resID = R.string.Lang_TR;
                break;
            case 21:
                resID = R.string.Lang_BR;
                break;
        }

        return resID;
    }

    /**
     * Derives a recognition kernel ID from the context's configuration locale, testing language
     * first and then country, both case-insensitively. English, unlisted languages and most
     * languages outside their home country fall back to 3, while Portuguese returns 19 for every
     * country. Chinese splits only on PRC: zh-CN gives 2 and every other Chinese locale gives 0.
     * Arabic gives 25 only with country EG. Example: fr-CA gives 3 while fr-FR gives 5.
     */
    public static int getLocalLanguageKernelID(Context context) {
        // 3 is the value for every locale not matched below, so such locales use the same kernel
        // as English.
        int localLanguageID = 3;
        // getCountry returns "" for a locale without a region, and "" fails every country
        // comparison below, so a language-only locale takes the else branch of its language.
        String locale_country = context.getResources().getConfiguration().locale.getCountry();
        String locale_language = context.getResources().getConfiguration().locale.getLanguage();

        if (locale_language.compareToIgnoreCase(Locale.CHINESE.getLanguage()) == 0) {
            if (locale_country.compareToIgnoreCase(Locale.PRC.getCountry()) == 0) {
                localLanguageID = 2;
            } else {
                // TW, HK, Special case: MO
                localLanguageID = 0;
            }
        } else if (locale_language.compareToIgnoreCase(Locale.ENGLISH.getLanguage()) == 0) {
            // Every English branch returns 3, whatever the country is.
            if (locale_country.compareToIgnoreCase(Locale.UK.getCountry()) == 0) {
                localLanguageID = 3;
            } else if (locale_country.compareToIgnoreCase(Locale.US.getCountry()) == 0) {
                localLanguageID = 3;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase(Locale.FRENCH.getLanguage()) == 0) {
            if (locale_country.compareToIgnoreCase(Locale.FRANCE.getCountry()) == 0) {
                localLanguageID = 5;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase(Locale.GERMAN.getLanguage()) == 0) {
            if (locale_country.compareToIgnoreCase(Locale.GERMANY.getCountry()) == 0) {
                localLanguageID = 4;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase(Locale.JAPANESE.getLanguage()) == 0) {
            if (locale_country.compareToIgnoreCase(Locale.JAPAN.getCountry()) == 0) {
                localLanguageID = 15;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase(Locale.KOREAN.getLanguage()) == 0) {
            if (locale_country.compareToIgnoreCase(Locale.KOREA.getCountry()) == 0) {
                localLanguageID = 16;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase(Locale.ITALIAN.getLanguage()) == 0) {
            if (locale_country.compareToIgnoreCase(Locale.ITALY.getCountry()) == 0) {
                localLanguageID = 6;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("pt") == 0) {
            // Both branches return 19, so every Portuguese locale, including pt-BR, maps to the
            // same kernel.
            if (locale_country.compareToIgnoreCase("PT") == 0) {
                localLanguageID = 19;
            } else {
                // other country
                localLanguageID = 19;
            }
        } else if (locale_language.compareToIgnoreCase("ru") == 0) {
            if (locale_country.compareToIgnoreCase("RU") == 0) {
                localLanguageID = 14;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("es") == 0) {
            if (locale_country.compareToIgnoreCase("ES") == 0) {
                localLanguageID = 7;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("sv") == 0) {
            if (locale_country.compareToIgnoreCase("SE") == 0) {
                localLanguageID = 11;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("nl") == 0) {
            if (locale_country.compareToIgnoreCase("NL") == 0) {
                localLanguageID = 12;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("da") == 0) {
            if (locale_country.compareToIgnoreCase("DK") == 0) {
                localLanguageID = 17;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("fi") == 0) {
            if (locale_country.compareToIgnoreCase("FI") == 0) {
                localLanguageID = 18;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("no") == 0) {
            if (locale_country.compareToIgnoreCase("NO") == 0) {
                localLanguageID = 8;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("pl") == 0) {
            if (locale_country.compareToIgnoreCase("PL") == 0) {
                localLanguageID = 10;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("tr") == 0) {
            if (locale_country.compareToIgnoreCase("TR") == 0) {
                localLanguageID = 13;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("uk") == 0) {
            // Here "uk" is compared against the language code, unlike Locale.UK earlier, which is
            // a country; both outcomes of this branch return 3.
            if (locale_country.compareToIgnoreCase("UA") == 0) {
                localLanguageID = 3;
            } else {
                // other country
                localLanguageID = 3;
            }
        } else if (locale_language.compareToIgnoreCase("ar") == 0) {
            if (locale_country.compareToIgnoreCase("EG") == 0) {
                localLanguageID = 25;
            } else {
                // other country
                localLanguageID = 3;
            }
        }

        return localLanguageID;
    }

    /**
     * Loads the country-name array matching a kernel language ID. IDs 0 and 1 share the
     * traditional Chinese table; IDs without a case, including 3, 14 and 25, use the United States
     * table. A new list is built on every call, so changing it does not affect the resource
     * arrays.
     */
    private static ArrayList<String> getAllCountryNameTable(Context context, int langID) {
        ArrayList<String> countryNameTable = new ArrayList<>();
        switch (langID) {
            case 0:
            case 1:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.TRADITIONAL_CHINESE_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 2:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.SIMPLIFIED_CHINESE_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 4:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.GERMAN_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 5:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.FRANCE_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 15:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.JAPANESE_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 16:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.KOREAN_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 6:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.ITALY_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 7:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.SPANISH_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 19:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.PORTUGUESE_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            case 12:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.DUTCH_ADDRESS_COUNTRY_STRING_TABLE));
                break;
            default:
                Collections.addAll(countryNameTable, context.getResources().getStringArray(R.array.UNITED_STATES_ADDRESS_COUNTRY_STRING_TABLE));
                break;
        }

        return countryNameTable;
    }

    /**
     * Country codes kept in the same positions as the name tables; getCountryNameByCode relies on
     * index i of this array naming the same country as index i of every name array.
     */
    private static ArrayList<String> getAllCountryCodeTable(Context context) {
        ArrayList<String> codeTable = new ArrayList<>();
        Collections.addAll(codeTable, context.getResources().getStringArray(R.array.ADDRESS_COUNTRY_CODE_TABLE));
        return codeTable;
    }

    /**
     * A negative nLanguageID means the device locale, resolved through getLocalLanguageKernelID.
     * The code is lowercased, looked up in the code table, and the name at that same index is
     * returned. A missing, unknown or out-of-range code returns the first name in the table rather
     * than null; null comes back only when a table is empty. Example: if "de" sits at index 5 of
     * the code table, the name at index 5 of the chosen language table is returned.
     */
    public static String getCountryNameByCode(Context context, String nCountryCode, int nLanguageID) {
        if (nLanguageID < 0) {
            // Get mobile data language
            nLanguageID = getLocalLanguageKernelID(context);
        }
        ArrayList<String> nCountryStringList = getAllCountryNameTable(context, nLanguageID);
        ArrayList<String> nCountryCodeStringList = getAllCountryCodeTable(context);

        // return null if the table is not existed
        if (nCountryStringList == null || nCountryStringList.size() == 0
                || nCountryCodeStringList == null || nCountryCodeStringList.size() == 0) {
            return null;
        }
        //start to mapping code to name
        int index = 0;
        if (StringUtil.isValid(nCountryCode)) {
            // The lookup is an exact match after lowercasing the input, so entries in the code
            // array must themselves be lowercase to ever match; toLowerCase here uses the default
            // locale's case rules.
            index = nCountryCodeStringList.indexOf(nCountryCode.toLowerCase());
            // This guard also covers a name table shorter than the code table: a code found past
            // the end of the names falls back to index 0 instead of throwing.
            if (index == -1 || index >= nCountryStringList.size()) {
                index = 0;
            }
        }
        return nCountryStringList.get(index);
    }

    //Locale language should use this to get match ID
    static public short getSystemLanguageID() {
        // Reads the JVM default locale, unlike getLocalLanguageKernelID, which reads the context
        // configuration; the two can differ if the default is changed through Locale.setDefault.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // Starts at 0x409, the same value returned for EN and for any language with no branch, so
        // an unmatched locale cannot be told apart from English by the result. Comparisons ignore
        // case, so a language of "zh" matches "ZH".
        short languageID = 0x409;
        if (language.compareToIgnoreCase("AF") == 0) {
            languageID = 0x436;
        } else if (language.compareToIgnoreCase("SQ") == 0) {
            languageID = 0x41C;
        } else if (language.compareToIgnoreCase("AR") == 0) {
            languageID = 0x401;
        } else if (language.compareToIgnoreCase("HY") == 0) {
            languageID = 0x42B;
        } else if (language.compareToIgnoreCase("AZ") == 0) {
            languageID = 0x42C;
        } else if (language.compareToIgnoreCase("EU") == 0) {
            languageID = 0x42D;
        } else if (language.compareToIgnoreCase("BE") == 0) {
            languageID = 0x423;
        } else if (language.compareToIgnoreCase("BG") == 0) {
            languageID = 0x402;
        } else if (language.compareToIgnoreCase("CA") == 0) {
            languageID = 0x403;
        } else if (language.compareToIgnoreCase("ZH") == 0) {
            // Chinese splits by region: CN gives 0x804, TW or HK gives 0x404, and any other
            // region, including none, gives 0x4.
            if (country.compareToIgnoreCase("CN") == 0) {
                languageID = 0x804;
            } else if (country.compareToIgnoreCase("TW") == 0 || country.compareToIgnoreCase("HK") == 0) {
                languageID = 0x404;
            } else {
                languageID = 0x4;
            }
        } else if (language.compareToIgnoreCase("HR") == 0) {
            languageID = 0x41A;
        } else if (language.compareToIgnoreCase("CS") == 0) {
            languageID = 0x405;
        } else if (language.compareToIgnoreCase("DA") == 0) {
            languageID = 0x406;
        } else if (language.compareToIgnoreCase("NL") == 0) {
            languageID = 0x413;
        } else if (language.compareToIgnoreCase("EN") == 0) {
            languageID = 0x409;
        } else if (language.compareToIgnoreCase("ET") == 0) {
            languageID = 0x425;
        } else if (language.compareToIgnoreCase("FO") == 0) {
            languageID = 0x438;
        } else if (language.compareToIgnoreCase("FA") == 0) {
            languageID = 0x429;
        } else if (language.compareToIgnoreCase("FI") == 0) {
            languageID = 0x40B;
        } else if (language.compareToIgnoreCase("FR") == 0) {
            languageID = 0x40C;
        } else if (language.compareToIgnoreCase("KA") == 0) {
            languageID = 0x437;
        } else if (language.compareToIgnoreCase("DE") == 0) {
            languageID = 0x407;
        } else if (language.compareToIgnoreCase("EL") == 0) {
            languageID = 0x408;
        } else if (language.compareToIgnoreCase("IW") == 0) {
            languageID = 0x40D;
        } else if (language.compareToIgnoreCase("HI") == 0) {
            languageID = 0x439;
        } else if (language.compareToIgnoreCase("HU") == 0) {
            languageID = 0x40E;
        } else if (language.compareToIgnoreCase("IS") == 0) {
            languageID = 0x40F;
        } else if (language.compareToIgnoreCase("IN") == 0) {
            languageID = 0x421;
        } else if (language.compareToIgnoreCase("IT") == 0) {
            languageID = 0x410;
        } else if (language.compareToIgnoreCase("JA") == 0) {
            languageID = 0x411;
        } else if (language.compareToIgnoreCase("KK") == 0) {
            languageID = 0x43F;
        } else if (language.compareToIgnoreCase("KY") == 0) {
            languageID = 0x457;
        } else if (language.compareToIgnoreCase("KO") == 0) {
            languageID = 0x412;
        } else if (language.compareToIgnoreCase("LV") == 0) {
            languageID = 0x426;
        } else if (language.compareToIgnoreCase("LT") == 0) {
            languageID = 0x427;
        } else if (language.compareToIgnoreCase("MK") == 0) {
            languageID = 0x42F;
        } else if (language.compareToIgnoreCase("ML") == 0) {
            languageID = 0x43E;
        } else if (language.compareToIgnoreCase("MR") == 0) {
            languageID = 0x44E;
        } else if (language.compareToIgnoreCase("NO") == 0) {
            languageID = 0x414;
        } else if (language.compareToIgnoreCase("PL") == 0) {
            languageID = 0x415;
        } else if (language.compareToIgnoreCase("PT") == 0) {
            // Portuguese splits on BR only: pt-BR gives 0x416 and every other Portuguese locale
            // gives 0x816.
            if (country.compareToIgnoreCase("BR") == 0) {
                languageID = 0x416;
            } else {
                languageID = 0x816;
            }
        } else if (language.compareToIgnoreCase("RO") == 0) {
            languageID = 0x418;
        } else if (language.compareToIgnoreCase("RU") == 0) {
            languageID = 0x419;
        } else if (language.compareToIgnoreCase("SA") == 0) {
            languageID = 0x44F;
        } else if (language.compareToIgnoreCase("SR") == 0) {
            languageID = 0x81A;
        } else if (language.compareToIgnoreCase("SK") == 0) {
            languageID = 0x41B;
        } else if (language.compareToIgnoreCase("SL") == 0) {
            languageID = 0x424;
        } else if (language.compareToIgnoreCase("ES") == 0) {
            languageID = 0x40A;
        } else if (language.compareToIgnoreCase("SW") == 0) {
            languageID = 0x441;
        } else if (language.compareToIgnoreCase("SV") == 0) {
            languageID = 0x41D;
        } else if (language.compareToIgnoreCase("TA") == 0) {
            languageID = 0x449;
        } else if (language.compareToIgnoreCase("TT") == 0) {
            languageID = 0x444;
        } else if (language.compareToIgnoreCase("TH") == 0) {
            languageID = 0x41E;
        } else if (language.compareToIgnoreCase("TR") == 0) {
            languageID = 0x41F;
        } else if (language.compareToIgnoreCase("UK") == 0) {
            languageID = 0x422;
        } else if (language.compareToIgnoreCase("UR") == 0) {
            languageID = 0x420;
        } else if (language.compareToIgnoreCase("UZ") == 0) {
            languageID = 0x443;
        } else if (language.compareToIgnoreCase("VI") == 0) {
            languageID = 0x42A;
        } else {
            languageID = 0x409;
        }
        return languageID;
    }

    /**
     * Wraps JNISDK_ADDR.AddressFormatID and returns its result unchanged. Each text part is
     * trimmed and passed as a char array, or null when StringUtil.isValid rejects it; a missing
     * country is passed as a zero-filled 128-char array instead of null. The country code is cut
     * to its first two chars plus a trailing 0, e.g. "TWN" becomes {'T','W',0}; codes shorter than
     * two chars are passed as null.
     */
    public static int getAddressFormatID(String line1, String line2, String line3, String zip, String country, String countryCode, int nFormat_Type, int nFormat_Index, int nLangID) {
        char[] char_Country = new char[128];
        Arrays.fill(char_Country, '\0');
        // Argument order: the three lines, zip and country, then nFormat_Type, the country code
        // array, nFormat_Index and nLangID, so the country code sits between the type and the
        // index, not beside the country.
        return JNISDK_ADDR.AddressFormatID(
                (StringUtil.isValid(line1) ? line1.trim().toCharArray() : null),
                (StringUtil.isValid(line2) ? line2.trim().toCharArray() : null),
                (StringUtil.isValid(line3) ? line3.trim().toCharArray() : null),
                (StringUtil.isValid(zip) ? zip.trim().toCharArray() : null),
                (StringUtil.isValid(country) ? country.trim().toCharArray() : char_Country),
                nFormat_Type,
                ((StringUtil.isValid(countryCode) && countryCode.length() >= 2) ? new char[]{countryCode.charAt(0), countryCode.charAt(1), 0} : null),
                nFormat_Index,
                nLangID
        );
    }

    /**
     * Builds a formatted address by letting JNISDK_ADDR.FullAddress fill a char buffer. A formatID
     * of -1 is first resolved through getAddressFormatID with the system language ID. With
     * isMultiLines false, an empty array replaces the country, so the country is left out. The
     * buffer holds 16 plus the trimmed lengths of all parts, at least 18: street "1 Main St" (9),
     * city "Springfield" (11) and zip "12345" (5) give 41.
     */
    public static String getCombinedFullAddress(String street, String township, String state, String zip, String country, String countryCode, int formatID, boolean isMultiLines) {
        // May have invalid formatID (-1)
        if (formatID == -1) {
            // The -1 formatID is also passed on as nFormat_Type, with -1 as the format index; the
            // resolved value then replaces formatID for the native call below.
            formatID = getAddressFormatID(street, township, state, zip, country, countryCode, formatID, -1, getSystemLanguageID());
        }

        char[] addr = null;
        char[] addr_line1 = null, addr_line2 = null, addr_line3 = null, addr_line4 = null;
        // 16 chars are added on top of the part lengths; with every part missing the size stays 16
        // and is raised to the minimum of 18 below.
        int total_len = 16;

        // Each present part is trimmed once for the length and once for the array, so the buffer
        // size matches the chars actually passed; absent parts stay null and are passed as null.
        if (StringUtil.isValid(street)) {
            total_len += street.trim().length();
            addr_line1 = street.trim().toCharArray();
        }

        if (StringUtil.isValid(township)) {
            total_len += township.trim().length();
            addr_line2 = township.trim().toCharArray();
        }

        if (StringUtil.isValid(state)) {
            total_len += state.trim().length();
            addr_line3 = state.trim().toCharArray();
        }

        if (StringUtil.isValid(zip)) {
            total_len += zip.trim().length();
            addr_line4 = zip.trim().toCharArray();
        }

        char[] addr_country = null;
        if (StringUtil.isValid(country)) {
            total_len += country.trim().length();
            addr_country = country.trim().toCharArray();
        }

        // Avoid the output buffer size smaller than 18
        addr = new char[(total_len >= 18 ? total_len : 18)];
        if (isMultiLines) {
            JNISDK_ADDR.FullAddress(addr_line1, addr_line2, addr_line3, addr_line4, addr_country, formatID, addr);
        } else {
            JNISDK_ADDR.FullAddress(addr_line1, addr_line2, addr_line3, addr_line4, "".toCharArray(), formatID, addr);
        }

        // String.valueOf copies the whole buffer, including any unused trailing '\0' chars; trim
        // removes them along with spaces, because it strips every char at or below ' '.
        return String.valueOf(addr).trim();
    }

    /**
     * Array variant: reads the address parts at DATA_INDEX.ADDRESS positions, so the array must be
     * long enough for every index used, including FORMAT_ID. A stored format ID is parsed with
     * Integer.valueOf and throws NumberFormatException when it is not an integer; when absent, the
     * ID is computed from the parts. This variant always asks for the form that includes the
     * country.
     */
    public static String getCombinedFullAddress(String[] addressFields) {
        String street = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.STREET];
        String township = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.CITY];
        String state = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.STATE];
        String zip = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.POSTAL_CODE];
        String country = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.COUNTRY];
        String countryCode = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.COUNTRY_CODE];
        int formatID = StringUtil.isValid(addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.FORMAT_ID]) ? Integer.valueOf(addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.FORMAT_ID].trim()) : getAddressFormatID(street, township, state, zip, country, countryCode, -1, -1, getSystemLanguageID());

        return getCombinedFullAddress(street, township, state, zip, country, countryCode, formatID, true /*isMultiLines*/);
    }

    /**
     * Builds a query string through JNISDK_ADDR.GoogleMapAddress. Unlike getCombinedFullAddress,
     * the parts are not trimmed and the buffer is twice the larger of the total length and 18. For
     * country "TW" in any case, a zip longer than three chars is cut to its first three, so
     * "10617" becomes "106". A negative native result yields "".
     */
    public static String getMapSearchableAddress(String line1, String line2, String line3, String zip, String country) {
        char[] addr = null;
        char[] addr_line1 = null, addr_line2 = null, addr_line3 = null, addr_zip = null;
        // The country slot is always a 3-char array: the first two chars of country plus 0, or all
        // zeros when no country is given. A one-char country throws
        // StringIndexOutOfBoundsException at charAt(1).
        char[] addr_country = new char[3];
        int total_len = 0;

        if ((line1 != null) && (line1.length() > 0)) {
            total_len += line1.length();
            addr_line1 = line1.toCharArray();
        }

        if ((line2 != null) && (line2.length() > 0)) {
            total_len += line2.length();
            addr_line2 = line2.toCharArray();
        }

        if ((line3 != null) && (line3.length() > 0)) {
            total_len += line3.length();
            addr_line3 = line3.toCharArray();
        }

        if ((zip != null) && (zip.length() > 0)) {
            if ((country != null) && country.equalsIgnoreCase("TW") && (zip.length() > 3)) {
                zip = zip.substring(0, 3);
            }
            total_len += zip.length();
            addr_zip = zip.toCharArray();
        }

        if (country != null && country.length() > 0) {
            addr_country[0] = country.charAt(0);
            addr_country[1] = country.charAt(1);
            addr_country[2] = 0;
        }

        // Avoid the output buffer size smaller than 18, 2x buffer.
        addr = new char[(total_len >= 18 ? total_len : 18) * 2];

        // A non-negative native result counts as success; the filled buffer is then trimmed of
        // trailing '\0' padding and spaces.
        if (JNISDK_ADDR.GoogleMapAddress(addr_line1, addr_line2, addr_line3, addr_zip, addr_country, addr) >= 0) {
            return String.valueOf(addr).trim();
        } else {
            return "";
        }
    }

    /**
     * Passes the COUNTRY_CODE slot, not the country name, as the country, so the TW zip rule and
     * the two-char copy both work on the code.
     */
    public static String getMapSearchableAddress(String[] addressFields) {
        String line1 = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.STREET];
        String line2 = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.CITY];
        String line3 = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.STATE];
        String zip = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.POSTAL_CODE];
        String country = addressFields[CardFieldDefs.DATA_INDEX.ADDRESS.COUNTRY_CODE];
        return getMapSearchableAddress(line1, line2, line3, zip, country);
    }

    /**
     * Appends a new CategoryModel whose only field set here is the favorites GUID. It does not
     * check for an existing entry, so two calls add two entries; a null list is ignored.
     */
    public static void addFavorite(ArrayList<CategoryModel> categoryList) {
        if (categoryList != null) {
            CategoryModel favoriteModel = new CategoryModel();
            favoriteModel.mGUID = Global.DEFAULT_UUID.FAVORITES;
            categoryList.add(favoriteModel);
        }
    }

    /**
     * Removes only the first entry carrying the favorites GUID; duplicates left by repeated
     * addFavorite calls stay. Every entry's mGUID must be non-null up to the match, since equals
     * is called on it.
     */
    public static void removeFavorite(ArrayList<CategoryModel> categoryList) {
        if (categoryList != null) {
            int listIndex = -1;
            for (int index = 0; index < categoryList.size(); index++) {
                // The index is recorded and the removal done after the loop, so the list is not
                // changed while it is being walked.
                if (categoryList.get(index).mGUID.equals(Global.DEFAULT_UUID.FAVORITES)) {
                    listIndex = index;
                    break;
                }
            }

            if (listIndex != -1) {
                categoryList.remove(listIndex);
            }
        }
    }

    /**
     * Returns true as soon as any entry carries the favorites GUID; a null or empty list returns
     * false. An entry with a null mGUID before a match throws NullPointerException.
     */
    public static boolean isFavorite(ArrayList<CategoryModel> categoryList) {
        if (categoryList != null) {
            for (CategoryModel category : categoryList) {
                if (category.mGUID.equals(Global.DEFAULT_UUID.FAVORITES)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isFavorite, but for the unverified GUID.
     */
    public static boolean isUnverified(ArrayList<CategoryModel> categoryList) {
        if (categoryList != null) {
            for (CategoryModel category : categoryList) {
                if (category.mGUID.equals(Global.DEFAULT_UUID.UNVERIFIED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides whether a field holds no user data, using the mData slots for multi-part types and
     * mValue for single-value ones. HIDE_FIELD and PP_ACCOUNT always count as empty, while SEX and
     * any other type without a case never do. NOTE is tested with StringUtil.isNotEmpty instead of
     * isValid, so it follows that helper's rule.
     */
    private static boolean isEmptyField(int fieldType, CardFieldModel field) {
        switch (fieldType) {
            case CardFieldDefs.TYPE.NAME: {
                // A name is empty only when all seven parts are rejected by StringUtil.isValid;
                // any one part, even a phonetic one, makes the field non-empty.
                if (!StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.PREFIX_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.FIRST_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.MIDDLE_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.LAST_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.SUFFIX_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.FIRST_PHONETIC_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.NAME.LAST_PHONETIC_NAME])) {
                    return true;
                }
                return false;
            }
            case CardFieldDefs.TYPE.ORGANIZATION: {
                if (!StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ORGANIZATION.COMPANY_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ORGANIZATION.COMPANY_PHONETIC_NAME])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ORGANIZATION.DEPARTMENT])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ORGANIZATION.JOB_TITLE])) {
                    return true;
                }
                return false;
            }
            case CardFieldDefs.TYPE.PHONE:
            case CardFieldDefs.TYPE.EMAIL:
            case CardFieldDefs.TYPE.WEB:
            case CardFieldDefs.TYPE.INSTANT_MESSAGE:
            case CardFieldDefs.TYPE.DATE:
            case CardFieldDefs.TYPE.COMPANY_REGISTRATION_NUMBER:
            case CardFieldDefs.TYPE.SOCIAL_NETWORK:
            case CardFieldDefs.TYPE.CUSTOM_FIELD: {
                return !StringUtil.isValid(field.mValue);
            }
            case CardFieldDefs.TYPE.HIDE_FIELD:
            case CardFieldDefs.TYPE.PP_ACCOUNT: {
                return true;
            }
            case CardFieldDefs.TYPE.BIRTHDAY:
            case CardFieldDefs.TYPE.NICKNAME: {
                return !StringUtil.isValid(field.mValue);
            }
            case CardFieldDefs.TYPE.NOTE: {
                return !StringUtil.isNotEmpty(field.mValue);
            }
            case CardFieldDefs.TYPE.ADDRESS: {
                // An address with only COUNTRY_CODE or FORMAT_ID set still counts as empty, since
                // only street, city, state, country and postal code are checked.
                if (!StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ADDRESS.STREET])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ADDRESS.CITY])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ADDRESS.STATE])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ADDRESS.COUNTRY])
                        && !StringUtil.isValid(field.mData[CardFieldDefs.DATA_INDEX.ADDRESS.POSTAL_CODE])) {
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    public static char getHiraganaIndex(char index) {

        // String.contains tests this one-char string against the whole group text, separators
        // included.
        String indexURI = String.valueOf(index);

        if ("\u3041|\u3042|\u30a1|\u30a2|\uff67|\uff71".contains(indexURI)) {
            index = '\u3042';
        } else if ("\u3043|\u3044|\u30a3|\u30a4|\uff68|\uff72".contains(indexURI)) {
            index = '\u3044';
        } else if ("\u3045|\u3046|\u3094|\u30a5|\u30a6|\uff69|\uff73".contains(indexURI)) {
            index = '\u3046';
        } else if ("\u3047|\u3048|\u30a7|\u30a8|\uff6a|\uff74".contains(indexURI)) {
            index = '\u3048';
        } else if ("\u3049|\u304a|\u30a9|\u30aa|\uff6b|\uff75".contains(indexURI)) {
            index = '\u304a';
        } else if ("\u304b|\u304c|\u30ab|\u30ac|\uff76".contains(indexURI)) {
            index = '\u304b';
        } else if ("\u304d|\u304e|\u30ad|\u30ae|\uff77".contains(indexURI)) {
            index = '\u304d';
        } else if ("\u304f|\u3050|\u30af|\u30b0|\uff78".contains(indexURI)) {
            index = '\u304f';
        } else if ("\u3051|\u3052|\u30b1|\u30b2|\uff79".contains(indexURI)) {
            index = '\u3051';
        } else if ("\u3053|\u3054|\u30b3|\u30b4|\uff7a".contains(indexURI)) {
            index = '\u3053';
        } else if ("\u3055|\u3056|\u30b5|\u30b6|\uff7b".contains(indexURI)) {
            index = '\u3055';
        } else if ("\u3057|\u3058|\u30b7|\u30b8|\uff7c".contains(indexURI)) {
            index = '\u3057';
        } else if ("\u3059|\u305a|\u30b9|\u30ba|\uff7d".contains(indexURI)) {
            index = '\u3059';
        } else if ("\u305b|\u305c|\u30bb|\u30bc|\uff7e".contains(indexURI)) {
            index = '\u305b';
        } else if ("\u305d|\u305e|\u30bd|\u30be|\uff7f".contains(indexURI)) {
            index = '\u305d';
        } else if ("\u305f|\u3060|\u30bf|\u30c0|\uff80".contains(indexURI)) {
            index = '\u305f';
        } else if ("\u3061|\u3062|\u30c1|\u30c2|\uff81".contains(indexURI)) {
            index = '\u3061';
        } else if ("\u3063|\u3064|\u3065|\u30c3|\u30c4|\u30c5|\uff6f|\uff82".contains(indexURI)) {
            index = '\u3064';
        } else if ("\u3066|\u3067|\u30c6|\u30c7|\uff83".contains(indexURI)) {
            index = '\u3066';
        } else if ("\u3068|\u3069|\u30c8|\u30c9|\uff84".contains(indexURI)) {
            index = '\u3068';
        } else if ("\u306a|\u30ca|\uff85".contains(indexURI)) {
            index = '\u306a';
        } else if ("\u306b|\u30cb|\uff86".contains(indexURI)) {
            index = '\u306b';
        } else if ("\u306c|\u30cc|\uff87".contains(indexURI)) {
            index = '\u306c';
        } else if ("\u306d|\u30cd|\uff88".contains(indexURI)) {
            index = '\u306d';
        } else if ("\u306e|\u30ce|\uff89".contains(indexURI)) {
            index = '\u306e';
        } else if ("\u306f|\u3070|\u3071|\u30cf|\u30d0|\u30d1|\uff8a".contains(indexURI)) {
            index = '\u306f';
        } else if ("\u3072|\u3073|\u3074|\u30d2|\u30d3|\u30d4|\uff8b".contains(indexURI)) {
            index = '\u3072';
        } else if ("\u3075|\u3076|\u3077|\u30d5|\u30d6|\u30d7|\uff8c".contains(indexURI)) {
            index = '\u3075';
        } else if ("\u3078|\u3079|\u307a|\u30d8|\u30d9|\u30da|\uff8d".contains(indexURI)) {
            index = '\u3078';
        } else if ("\u307b|\u307c|\u307d|\u30db|\u30dc|\u30dd|\uff8e".contains(indexURI)) {
            index = '\u307b';
        } else if ("\u307e|\u30de|\uff8f".contains(indexURI)) {
            index = '\u307e';
        } else if ("\u307f|\u30df|\uff90".contains(indexURI)) {
            index = '\u307f';
        } else if ("\u3080|\u30e0|\uff91".contains(indexURI)) {
            index = '\u3080';
        } else if ("\u3081|\u30e1|\uff92".contains(indexURI)) {
            index = '\u3081';
        } else if ("\u3082|\u30e2|\uff93".contains(indexURI)) {
            index = '\u3082';
        } else if ("\u3083|\u3084|\u30e3|\u30e4|\uff94".contains(indexURI)) {
            index = '\u3084';
        } else if ("\u3085|\u3086|\u30e5|\u30e6|\uff6d".contains(indexURI)) {
            index = '\u3086';
        } else if ("\u3087|\u3088|\u30e7|\u30e8|\uff6e".contains(indexURI)) {
            index = '\u3088';
        } else if ("\u3089|\u30e9|\uff97".contains(indexURI)) {
            index = '\u3089';
        } else if ("\u308a|\u30ea|\uff98".contains(indexURI)) {
            index = '\u308a';
        } else if ("\u308b|\u30eb|\uff99".contains(indexURI)) {
            index = '\u308b';
        } else if ("\u308c|\u30ec|\uff9a".contains(indexURI)) {
            index = '\u308c';
        } else if ("\u308d|\u30ed|\uff9b".contains(indexURI)) {
            index = '\u308d';
        } else if ("\u308e|\u308f|\u30ee|\u30ef|\uff9c".contains(indexURI)) {
            index = '\u308f';
        } else if ("\u3090|\u30f0".contains(indexURI)) {
            index = '\u3090';
        } else if ("\u3091|\u30f1".contains(indexURI)) {
            index = '\u3091';
        } else if ("\u3092|\u30f2|\uff66".contains(indexURI)) {
            index = '\u3092';
        } else if ("\u3093|\u30f3|\uff9d".contains(indexURI)) {
            index = '\u3093';
        }

        return index;
    }

    /**
     * Removes every ASCII space, then strips the corporate-form words listed below from the start
     * and from the end of the name. Each loop repeats until no keyword matches, so stacked forms
     * like "(株)(有)ABC" reduce to "ABC". String.replace removes every occurrence of a matched
     * keyword, not only the one at the edge. Null or empty input is returned as is.
     */
    public static String getTrimCompany(String company) {
        if (!(company == null || company.length() <= 0)) {
            // Only ASCII spaces are removed; a full-width space before a keyword stays, and then
            // startsWith does not match that keyword.
            company = company.replace(" ", "");

            // Japanese corporate-form prefixes and suffixes to strip
            String keyword[] = {"株式会社", "有限会社", "財団法人",
                    "社団法人", "学校法人", "宗教法人",
                    "合資会社", "合名会社", "相互会社",
                    "医療法人", "独立行政法人", "社団法人",
                    "農業協同組合", "農事組合法人", "(株)",
                    "(有)", "(財)", "(資)",
                    "(名)", "(社)", "(協)",
                    "(農)", "（株）", "（有）",
                    "（財）", "（資）", "（名）",
                    "（社）", "（協）", "（農）",

                    "\u3231", "\u3232", "\u3236", "\u323e", "\u3234", "\u3233", "\u323f"};

            // b records whether the last pass removed anything; the outer loop stops after a full
            // pass with no match.
            boolean b = true;
            while (b) {
                b = false;
                for (int i = 0; i < keyword.length; i++) {
                    // startsWith is checked against the current value, which shrinks inside the
                    // same for loop, so several keywords can be removed in one pass.
                    if (company.startsWith(keyword[i])) {
                        company = company.replace(keyword[i], "");
                        b = true;
                    }
                }
            }

            // The second pass does the same for trailing keywords on the already stripped name;
            // "ABC株式会社" yields "ABC".
            b = true;
            while (b) {
                b = false;
                for (int i = 0; i < keyword.length; i++) {
                    if (company.endsWith(keyword[i])) {
                        company = company.replace(keyword[i], "");
                        b = true;
                    }
                }
            }
            return company;
        } else {
            return company;
        }
    }

    /**
     * Cuts a valid text to at most maxLength UTF-16 units, so "abcdef" with 4 gives "abcd";
     * maxLength must be non-negative or substring throws. The cut can split a surrogate pair. The
     * result, truncated or not, then goes through StringUtil.filterNull.
     */
    public static String filterTextOfField(String text, int maxLength) {
        if (StringUtil.isValid(text)) {
            if (text.length() > maxLength) {
                text = text.substring(0, maxLength);
            }
        }
        return StringUtil.filterNull(text);
    }

    /**
     * Picks the default quick action for a field: call for phone, map for address, email for email
     * and website for web. Instant messages get an action only for the SKYPE subtype; subType is
     * ignored for every other type. All other cases return 0.
     */
    public static int getActionByFieldType(int fieldType, int subType) {
        int action = 0;
        switch (fieldType) {
            case CardFieldDefs.TYPE.PHONE: {
                action = CardFieldDefs.PREF_ACTION.PHONE_CALL;
                break;
            }
            case CardFieldDefs.TYPE.ADDRESS: {
                action = CardFieldDefs.PREF_ACTION.MAP;
                break;
            }
            case CardFieldDefs.TYPE.EMAIL: {
                action = CardFieldDefs.PREF_ACTION.EMAIL;
                break;
            }
            case CardFieldDefs.TYPE.INSTANT_MESSAGE: {
                // Skype
                if (subType == CardFieldDefs.SUBTYPE.INSTANT_MESSAGE.SKYPE) {
                    action = CardFieldDefs.PREF_ACTION.SKYPE;
                }
                break;
            }
            case CardFieldDefs.TYPE.WEB: {
                action = CardFieldDefs.PREF_ACTION.WEBSITE;
                break;
            }
        }
        return action;
    }

    /**
     * Maps an action to its selector drawable. The result starts as the phone selector, so any
     * action without a case, such as PHONE_CALL, gets the phone icon.
     */
    public static int getActionResourceID(int action) {
        int resourceID = R.drawable.selector_action_phone;
        switch (action) {
            case CardFieldDefs.PREF_ACTION.EMAIL: {
                resourceID = R.drawable.selector_action_email;
                break;
            }
            case CardFieldDefs.PREF_ACTION.MAP: {
                resourceID = R.drawable.selector_action_map;
                break;
            }
            case CardFieldDefs.PREF_ACTION.SKYPE: {
                resourceID = R.drawable.selector_action_skype;
                break;
            }
            case CardFieldDefs.PREF_ACTION.HANGOUTS: {
                resourceID = R.drawable.selector_action_hangouts;
                break;
            }
            case CardFieldDefs.PREF_ACTION.FACE_TIME: {
                resourceID = R.drawable.selector_action_facetime;
                break;
            }
            case CardFieldDefs.PREF_ACTION.SMS: {
                resourceID = R.drawable.selector_action_sms;
                break;
            }
        }
        return resourceID;
    }

    /**
     * Lists the ordinals in the same sequence as the buckets built by createNormalizedFields and
     * returns the field type of each; an unknown ordinal returns 0. createDefaultNormalizedField
     * uses the same ordinal-to-type pairs, so the three must change together.
     */
    public static int getFieldTypeByNormalizedFieldsOrdinal(int ordinal) {
        int fieldType = 0;

        switch (ordinal) {
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.NAME: {
                fieldType = CardFieldDefs.TYPE.NAME;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.PHONE: {
                fieldType = CardFieldDefs.TYPE.PHONE;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.EMAIL: {
                fieldType = CardFieldDefs.TYPE.EMAIL;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.ORGANIZATION: {
                fieldType = CardFieldDefs.TYPE.ORGANIZATION;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.ADDRESS: {
                fieldType = CardFieldDefs.TYPE.ADDRESS;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.WEB: {
                fieldType = CardFieldDefs.TYPE.WEB;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.INSTANT_MESSAGE: {
                fieldType = CardFieldDefs.TYPE.INSTANT_MESSAGE;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.SOCIAL_NETWORK: {
                fieldType = CardFieldDefs.TYPE.SOCIAL_NETWORK;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.BIRTHDAY: {
                fieldType = CardFieldDefs.TYPE.BIRTHDAY;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.DATE: {
                fieldType = CardFieldDefs.TYPE.DATE;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.NICKNAME: {
                fieldType = CardFieldDefs.TYPE.NICKNAME;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.COMPANY_REGISTRATION_NUMBER: {
                fieldType = CardFieldDefs.TYPE.COMPANY_REGISTRATION_NUMBER;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.NOTE: {
                fieldType = CardFieldDefs.TYPE.NOTE;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.CUSTOM_FIELD: {
                fieldType = CardFieldDefs.TYPE.CUSTOM_FIELD;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.PP_ACCOUNT: {
                fieldType = CardFieldDefs.TYPE.PP_ACCOUNT;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.SEX: {
                fieldType = CardFieldDefs.TYPE.SEX;
                break;
            }
            case CardFieldDefs.NORMALIZED_FIELDS_ORDINAL.HIDE_FIELD: {
                fieldType = CardFieldDefs.TYPE.HIDE_FIELD;
                break;
            }
        }
        return fieldType;
    }

    /**
     * Returns the per-type cap from MAX_NUMBER_OF_FIELD. COMPANY, DEPARTMENT and JOB_TITLE have
     * caps here although createNormalizedFields gives them no bucket; PP_ACCOUNT, HIDE_FIELD and
     * unknown types return 0.
     */
    public static int getMaxNumberOfCardField(int fieldType) {
        int maxNum = 0;

        switch (fieldType) {
            case CardFieldDefs.TYPE.NAME: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME;
                break;
            }
            case CardFieldDefs.TYPE.COMPANY: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.COMPANY;
                break;
            }
            case CardFieldDefs.TYPE.ADDRESS: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.ADDRESS;
                break;
            }
            case CardFieldDefs.TYPE.DEPARTMENT: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.DEPARTMENT;
                break;
            }
            case CardFieldDefs.TYPE.JOB_TITLE: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.JOB_TITLE;
                break;
            }
            case CardFieldDefs.TYPE.PHONE: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.PHONE;
                break;
            }
            case CardFieldDefs.TYPE.EMAIL: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.EMAIL;
                break;
            }
            case CardFieldDefs.TYPE.WEB: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.WEB;
                break;
            }
            case CardFieldDefs.TYPE.INSTANT_MESSAGE: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.INSTANT_MESSAGE;
                break;
            }
            case CardFieldDefs.TYPE.DATE: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.DATE;
                break;
            }
            case CardFieldDefs.TYPE.NOTE: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.NOTE;
                break;
            }
            case CardFieldDefs.TYPE.SEX: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.SEX;
                break;
            }
            case CardFieldDefs.TYPE.COMPANY_REGISTRATION_NUMBER: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.COMPANY_REGISTRATION_NUMBER;
                break;
            }
            case CardFieldDefs.TYPE.SOCIAL_NETWORK: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.SOCIAL_NETWORK;
                break;
            }
            case CardFieldDefs.TYPE.ORGANIZATION: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION;
                break;
            }
            case CardFieldDefs.TYPE.CUSTOM_FIELD: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.CUSTOM_FIELD;
                break;
            }
            case CardFieldDefs.TYPE.BIRTHDAY: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.BIRTHDAY;
                break;
            }
            case CardFieldDefs.TYPE.NICKNAME: {
                maxNum = CardFieldDefs.MAX_NUMBER_OF_FIELD.NICKNAME;
                break;
            }
        }
        return maxNum;

    }
}
