/*
 * Integer codes for name index modes, which name part to index by, sort languages and sort modes.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class IndexDefs
{
    public final static class INDEX_MODE
    {
    public static final int HANPIN = 0;
    public static final int ZHUYIN = 1;
    public static final int STROKE = 2;
    public static final int JAPANESE = 3;
    public static final int KOREAN = 4;
    public static final int ENGLISH = 5;
    }

    public final static class INDEX_BY_NAME
    {
    public static final int FIRST_LAST = 0;
    public static final int LAST_FIRST = 1;
    }


    /**
     * These are the same six schemes as INDEX_MODE under other numbers; HANPIN is 0 there and 4
     * here, so the two groups are not interchangeable.
     */
    public final static class SORT_LANG
    {
        public static final int ENGLISH = 0;
        public static final int KOREAN = 1;
        public static final int JAPANESE = 2;
        public static final int ZHUYIN = 3;
        public static final int HANPIN = 4;
        public static final int STROKE = 5;
    }


    /**
     * Values 2 and 3 are not assigned here.
     */
    public final static class SORT_MODE {
        public static final int BY_NAME = 0;
        public static final int BY_COMPANY = 1;
        public static final int BY_CREATED_TIME_NEW2OLD = 4;
        public static final int BY_MODIFIED_TIME_NEW2OLD = 5;
    }
}
