package com.zenvetia.wct.selvilia.scanner.retrofit.models;

/**
 * One notification: category, sender, type, time, content and a viewed flag that defaults to
 * false.
 */
public class NoticeDto {
    public String guid;
    public String notifyCategory;
    public String senderGuid;
    public String senderName;
    public String notifyType;
    public String notifyTime;
    public String notifyContent;
    public boolean viewed;
}
