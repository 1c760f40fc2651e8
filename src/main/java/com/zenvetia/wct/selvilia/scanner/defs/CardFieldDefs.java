/*
 * Integer codes describing business card fields. TYPE names each kind of field and SUBTYPE gives
 * labels within a kind. The other groups give text length limits, how many of each field may be
 * held, ordinals for a normalized field order, where a field came from, preferred actions, value
 * kinds, and slot positions inside address, name and organization data. All members are
 * compile-time constants with no behaviour of their own.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class CardFieldDefs
{
    /**
     * Equals TYPE.OTHER, the last of the gapless basic type codes 1 to 13.
     */
    public final static int NUMBER_OF_DATA = 13;
    public final static int NUMBER_OF_SYNC_DATA = 4;

    /**
     * Each subtype family starts at its TYPE code times 100, with NONE at that base: ADDRESS 3
     * gives 300, PHONE 6 gives 600 and SOCIAL_NETWORK 15 gives 1500. Integer division by 100
     * therefore maps any subtype back to its type; for example, 603 / 100 = 6.
     */
    public final static class SUBTYPE
    {
        public final static int NONE = 0;

        public final static class ADDRESS
        {
            public final static int NONE    = 300;
            /**
             * HOME is 302 and WORK is 301, so the values do not follow the order written here.
             */
            public final static int HOME    = 302;
            public final static int WORK    = 301;
            public final static int OTHER   = 303;
        }

        public final static class PHONE
        {
            public final static int NONE            = 600;
            public final static int WORK            = 601;
            public final static int HOME            = 602;
            public final static int MOBILE          = 603;
            public final static int MAIN            = 604;
            public final static int IPHONE          = 605;
            public final static int PAGER           = 606;
            public final static int WORK_FAX        = 607;
            public final static int HOME_FAX        = 608;
            public final static int OTHER           = 609;
            /**
             * There is no 610; GOOGLE_VOICE jumps to 611.
             */
            public final static int GOOGLE_VOICE    = 611;
        }

        public final static class EMAIL
        {
            public final static int NONE    = 700;
            public final static int WORK    = 701;
            public final static int HOME    = 702;
            public final static int OTHER   = 703;
        }

        public final static class WEB
        {
            public final static int NONE        = 800;
            public final static int HOMEPAGE    = 801;
            public final static int WORK        = 802;
            public final static int HOME        = 803;
            public final static int OTHER       = 804;
            public final static int FACEBOOK    = 805;
            public final static int TWITTER     = 806;
            public final static int PLURK       = 807;
            public final static int LINKEDIN    = 808;
            public final static int BLOG        = 809;
            public final static int PROFILE     = 810;
        }

        public final static class INSTANT_MESSAGE
        {
            public final static int NONE                    = 900;
            public final static int SKYPE                   = 901;
            public final static int MSN                     = 902;
            public final static int YAHOO                   = 903;
            public final static int ICQ                     = 904;
            public final static int QQ                      = 905;
            public final static int JABBER                  = 906;
            public final static int GOOGLE_TALK             = 907;
            public final static int AIM                     = 908;
            public final static int OTHER                   = 909;
            public final static int FACEBOOK_MESSENGER      = 910;
            public final static int GADU_GADU               = 911;
        }

        public final static class SOCIAL_NETWORK
        {
            public final static int NONE        = 1500;
            /**
             * Some labels repeat names from WEB under other values; TWITTER is 806 there and 1501
             * here, so the two families cannot be compared by value.
             */
            public final static int TWITTER     = 1501;
            public final static int FACEBOOK    = 1502;
            public final static int FLICKR      = 1503;
            public final static int LINKEDIN    = 1504;
            public final static int MYSPACE     = 1505;
            public final static int WEIBO       = 1506;
            public final static int OTHER       = 1507;
        }

        public final static class DATE
        {
            public final static int NONE        = 1000;
            public final static int BIRTHDAY    = 1001;
            public final static int ANNIVERSARY = 1002;
            public final static int OTHER       = 1003;
        }
    }

    public final static class TYPE
    {
        /**
         * The codes form two ranges: 0 to 15 without gaps, then 100 to 105.
         */
        public final static int NONE                        = 0;
        public final static int NAME                        = 1;
        public final static int COMPANY                     = 2;
        public final static int ADDRESS                     = 3;
        public final static int DEPARTMENT                  = 4;
        public final static int JOB_TITLE                   = 5;
        public final static int PHONE                       = 6;
        public final static int EMAIL                       = 7;
        public final static int WEB                         = 8;
        public final static int INSTANT_MESSAGE             = 9;
        public final static int DATE                        = 10;
        public final static int NOTE                        = 11;
        public final static int SEX                         = 12;
        public final static int OTHER                       = 13;
        public final static int COMPANY_REGISTRATION_NUMBER = 14;
        public final static int SOCIAL_NETWORK              = 15;

        public final static int ORGANIZATION    = 100;
        public final static int CUSTOM_FIELD    = 101;
        public final static int HIDE_FIELD      = 102;
        public final static int PP_ACCOUNT      = 103;
        /**
         * This is separate from SUBTYPE.DATE.BIRTHDAY (1001). One is a field type and the other is
         * a label under DATE.
         */
        public final static int BIRTHDAY        = 104;
        public final static int NICKNAME        = 105;
    }

    /**
     * Upper text lengths, one per field, or per part for addresses, names and organizations.
     */
    public final static class MAX_TEXT_LENGTH_OF_FIELD
    {
        public final static int NOTE            = 4096;

        public final static int COMPANY_REGISTRATION_NUMBER = 32;
        public final static int PHONE                       = 32;
        public final static int ACCOUNT_NAME                = 32;
        public final static int CATEGORY_NAME               = 40;

        public final static int EMAIL           = 128;
        public final static int WEB             = 128;
        public final static int INSTANT_MESSAGE = 128;

        /**
         * Custom fields have a key limit of 64 and two value limits, 128 here and 256 for the
         * _TEXT variant.
         */
        public final static int CUSTOM_FIELD_VALUE = 128;
        public final static int CUSTOM_FIELD_KEY  = 64;
        public final static int CUSTOM_FIELD_VALUE_TEXT = 256;

        public final static class ADDRESS
        {
            public final static int STREET      = 256;
            public final static int CITY        = 64;
            public final static int STATE       = 64;
            public final static int POSTAL_CODE = 64;
            public final static int COUNTRY     = 64;
            public final static int COUNTRY_CODE     = 16;
        }

        public final static class NAME
        {
            public final static int PREFIX_NAME = 64;
            public final static int FIRST_NAME  = 64;
            public final static int MIDDLE_NAME = 64;
            public final static int LAST_NAME   = 64;
            public final static int SUFFIX_NAME = 64;
            public final static int FIRST_PHONETIC_NAME = 64;
            public final static int LAST_PHONETIC_NAME  = 64;
        }

        public final static class ORGANIZATION
        {
            public final static int COMPANY_NAME            = 128;
            public final static int COMPANY_PHONETIC_NAME   = 128;
            public final static int DEPARTMENT              = 128;
            public final static int JOB_TITLE               = 128;
        }

        public final static int NICKNAME  = 64;
        public final static int SOCIAL_NETWORK  = 128;
    }

    /**
     * Caps on how many entries of each field kind may be held; 1 marks fields that occur at most
     * once.
     */
    public final static class MAX_NUMBER_OF_FIELD
    {
        public final static int NAME                        = 4;
        public final static int COMPANY                     = 6;
        public final static int DEPARTMENT                  = 6;
        public final static int JOB_TITLE                   = 6;
        public final static int PHONE                       = 16;
        public final static int EMAIL                       = 6;
        public final static int ADDRESS                     = 6;
        public final static int WEB                         = 6;
        public final static int INSTANT_MESSAGE             = 10;
        public final static int DATE                        = 4;
        public final static int NOTE                        = 1;
        public final static int SEX                         = 1;
        public final static int ORGANIZATION                = 6;
        public final static int NICKNAME                    = 1;
        public final static int COMPANY_REGISTRATION_NUMBER = 1;
        public final static int SOCIAL_NETWORK              = 10;
        public final static int BIRTHDAY                    = 1;

        public final static int CUSTOM_FIELD    = 16;
    }

    /**
     * The ordinals run from 0 to 16 without gaps, so a table indexed by them needs 17 slots. The
     * order differs from TYPE: PHONE is 1 here but 6 in TYPE, so the two groups must not be mixed.
     */
    public final static class  NORMALIZED_FIELDS_ORDINAL
    {
        public final static int NAME                        = 0;
        public final static int PHONE                       = 1;
        public final static int EMAIL                       = 2;
        public final static int ORGANIZATION                = 3;
        public final static int ADDRESS                     = 4;
        public final static int WEB                         = 5;
        public final static int INSTANT_MESSAGE             = 6;
        public final static int SOCIAL_NETWORK              = 7;
        public final static int BIRTHDAY                    = 8;
        public final static int DATE                        = 9;
        public final static int NICKNAME                    = 10;
        public final static int COMPANY_REGISTRATION_NUMBER = 11;
        public final static int NOTE                        = 12;
        public final static int CUSTOM_FIELD                = 13;
        public final static int PP_ACCOUNT                  = 14;
        public final static int SEX                         = 15;
        public final static int HIDE_FIELD                  = 16;
    }

    /**
     * The two recognition codes, 1 and 2, match CARD_SIDE.FRONT and CARD_SIDE.REAR in CardDefs.
     */
    public final static class SOURCE
    {
        public final static int USER_CREATED            = 0;
        public final static int FRONT_RECOGNITION       = 1;
        public final static int REAR_RECOGNITION        = 2;
    }

    /**
     * The codes run from 0 to 8 without gaps, with NONE at 0 as in the other code groups.
     */
    public final static class PREF_ACTION
    {
        public final static int NONE        = 0;
        public final static int PHONE_CALL  = 1;
        public final static int SMS         = 2;
        public final static int EMAIL       = 3;
        public final static int MAP         = 4;
        public final static int WEBSITE     = 5;
        public final static int FACE_TIME   = 6;
        public final static int HANGOUTS    = 7;
        public final static int SKYPE       = 8;
    }

    public final static class VALUE_TYPE
    {
        public final static int NONE        = 0;
        public final static int STRING      = 1;
        public final static int INTEGER     = 2;
        public final static int DATETIME    = 3;
        public final static int DICTIONARY  = 4;
    }

    public final static class DATA_INDEX
    {
        /**
         * Address slots 0 to 8 run without gaps, then PREF_ACTION_ID jumps to 12, so 9 to 11 are
         * not assigned here.
         */
        public final static class ADDRESS
        {
            public final static int STREET      = 0;
            public final static int CITY        = 1;
            public final static int STATE       = 2;
            public final static int POSTAL_CODE = 3;
            public final static int COUNTRY     = 4;
            public final static int COUNTRY_CODE     = 5;
            public final static int GPS         = 6;
            public final static int FORMAT_ID   = 7;
            public final static int BAIDU_GPS   = 8;
            public final static int PREF_ACTION_ID   = 12;
        }

        /**
         * NAME skips 6: FIRST_PHONETIC_NAME is 5 and LAST_PHONETIC_NAME is 7.
         */
        public final static class NAME
        {
            public final static int PREFIX_NAME             = 0;
            public final static int FIRST_NAME              = 1;
            public final static int MIDDLE_NAME             = 2;
            public final static int LAST_NAME               = 3;
            public final static int SUFFIX_NAME             = 4;
            public final static int FIRST_PHONETIC_NAME     = 5;
            public final static int LAST_PHONETIC_NAME      = 7;
            public final static int NICKNAME                = 8;
        }

        /**
         * Each FIELD_ID slot sits just before its value: company at 0 and 1, department at 3 and
         * 4, job title at 5 and 6. The company phonetic name is at 2, and COMBINATION_ID stands
         * apart at 10.
         */
        public final static class ORGANIZATION
        {
            public final static int FIELD_ID_COMPANY    = 0;
            public final static int COMPANY_NAME        = 1;
            public final static int COMPANY_PHONETIC_NAME        = 2;
            public final static int FIELD_ID_DEPARTMENT = 3;
            public final static int DEPARTMENT          = 4;
            public final static int FIELD_ID_JOB_TITLE  = 5;
            public final static int JOB_TITLE           = 6;
            public final static int COMBINATION_ID      = 10;
        }
    }
}
