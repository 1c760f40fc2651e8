/*
 * Table names and column names for the local database: the CardList, AccountList and Password
 * tables, each with a nested class of its column strings.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class DBDefs
{
    public final static class  CARD_LIST_TABLE
    {
        public final static String FROM             = "fromGuid";
        public final static String RECO_LANG        = "recoLang";
        public final static String TRY_TIMES        = "tryTimes";
        public final static String FILE_NAME        = "fileName";
        public final static String SIDE             = "side";
        public final static String UPLOAD_DATE      = "uploadDate";
        public final static String TO               = "toGuid";
    }

    public final static class  TABLE_NAME
    {
        public final static String CardList         = "CardList";
        public final static String AccountList        = "AccountList";
        public final static String Password       = "Password";
    }

    public final static class  PASSWORD_TABLE
    {
        /**
         * This is the same column string as ACCOUNT_LIST_TABLE.ACCOUNT.
         */
        public final static String ACCOUNT      = "account";
        public final static String PASSWORD     = "password";
        public final static String URL          = "url";
    }

    public final static class  ACCOUNT_LIST_TABLE
    {
        public final static String ACCOUNT     = "account";
        /**
         * Unlike ORDER, which is a reserved SQL keyword, "ordered" can be used unquoted as a
         * column name.
         */
        public final static String ORDER     = "ordered";
    }
}
