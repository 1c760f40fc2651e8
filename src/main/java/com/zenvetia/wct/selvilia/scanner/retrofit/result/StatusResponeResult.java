/*
 * Response envelope whose data is a list of ContactDownloadStatus; errorCode defaults to 0 and the
 * rest to null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactDownloadStatus;

import java.util.ArrayList;

public class StatusResponeResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ArrayList<ContactDownloadStatus> data;
}
