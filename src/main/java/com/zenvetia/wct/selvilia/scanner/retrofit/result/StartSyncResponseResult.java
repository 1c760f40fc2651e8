/*
 * Envelope whose data is a SyncUpdateInfoVo holding sync times and the compare action lists.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.SyncUpdateInfoVo;

public class StartSyncResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public SyncUpdateInfoVo data;
}
