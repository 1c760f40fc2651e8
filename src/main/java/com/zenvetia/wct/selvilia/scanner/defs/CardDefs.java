/*
 * Integer codes and fixed values for business cards: name order, distance unit for nearby
 * contacts, card side, export and recognition languages, and an ID length, a minimum address
 * length and two timestamp patterns.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class CardDefs {
    public final static class NAME_ORDER {
        public final static int FIRST_LAST = 0;
        public final static int LAST_FIRST = 1;
    }

    public final static class NEARBY_CONTACTS_DISTANCE_UNIT {
        public final static int MILES = 0;
        public final static int KILO_METERS = 1;
    }
    public final static int ID_LENGTH = 18;
    public final static int MIN_ADDRESS_LENGTH = 18;
    /**
     * In date-pattern letters this gives 19 characters; the next pattern adds a dot and three
     * millisecond digits, for 23.
     */
    public final static String RECORD_YMD_HMS_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public final static String RECORD_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * NONE is 0, so the two real sides are 1 and 2.
     */
    public final static class CARD_SIDE {
        public static final int NONE = 0;
        public static final int FRONT = 1;
        public static final int REAR = 2;
    }

    public final static class EXPORT_LANG {
        public static final int SAME = 0;
        public static final int SIMPLIFIED_CHINESE = 1;
        public static final int TRADITIONAL_CHINESE = 2;
    }

    /**
     * The codes run from 0 to 13 without gaps, so they can index an array of 14 entries.
     */
    public final static class SUPPORT_LANG {
        public static final int ENGLISH = 0;

        public static final int CHINESE_TRAD = 1;
        public static final int CHINESE_SIMP = 2;

        public static final int WEST_EUP = 3;
        public static final int EAST_EUP = 4;
        public static final int NORTH_EUP = 5;

        public static final int AME = 6;
        public static final int RUSSIA = 7;
        public static final int GREEK = 8;

        public static final int JAPAN = 9;
        public static final int KOREAN = 10;

        public static final int TURKEY = 11;
        public static final int ARAB = 12;

        public static final int THAI = 13;
    }
}
