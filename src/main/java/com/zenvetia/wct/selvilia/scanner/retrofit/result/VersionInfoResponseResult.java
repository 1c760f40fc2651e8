/*
 * Response envelope with message and error fields around one VersionInfo in data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.VersionInfo;

public class VersionInfoResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public VersionInfo data;
}
