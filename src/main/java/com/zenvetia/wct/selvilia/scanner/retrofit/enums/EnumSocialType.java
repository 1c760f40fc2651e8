/*
 * Seven social network types as String constants, FACEBOOK through WEIBO plus OTHER; as Strings
 * they must be compared by value with equals.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumSocialType {

    public static final String FACEBOOK = "FACEBOOK";
    public static final String TWITTER = "TWITTER";
    public static final String LINKEDIN = "LINKEDIN";
    public static final String MYSPACE = "MYSPACE";
    public static final String FLICKR = "FLICKER"; //此欄位為TYPO
    public static final String WEIBO = "WEIBO";
    public static final String OTHER = "OTHER";
}
