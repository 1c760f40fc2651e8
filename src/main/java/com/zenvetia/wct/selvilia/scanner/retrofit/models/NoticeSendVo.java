package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

/**
 * Request notifying the listed receivers about the listed shared contacts; both lists start null.
 */
public class NoticeSendVo {
    public ArrayList<String> receiverAccountGuids;
    public ArrayList<String> sharedContactGuids;
}
