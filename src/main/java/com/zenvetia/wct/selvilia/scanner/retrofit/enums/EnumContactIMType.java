/*
 * Ten instant messaging types as String constants, nine named ones plus OTHER; each value equals
 * its field name, underscores included, as in GOOGLE_TALK and GADU_GADU.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumContactIMType {

    public static final String MSN = "MSN";
    public static final String AIM = "AIM";
    public static final String JABBER = "JABBER";
    public static final String GOOGLE_TALK = "GOOGLE_TALK";
    public static final String SKYPE = "SKYPE";
    public static final String YAHOO = "YAHOO";
    public static final String QQ = "QQ";
    public static final String GADU_GADU = "GADU_GADU";
    public static final String ICQ = "ICQ";
    public static final String OTHER = "OTHER";
}
