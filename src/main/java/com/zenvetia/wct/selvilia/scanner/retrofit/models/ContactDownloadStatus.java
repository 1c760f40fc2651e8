/*
 * Download flag for one contact guid.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ContactDownloadStatus {
    public boolean data;
    public String guid;
}
