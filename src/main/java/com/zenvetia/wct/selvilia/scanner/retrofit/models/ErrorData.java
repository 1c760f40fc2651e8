/*
 * Error detail comparing client and server request times, with their gap.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ErrorData {
    public String clientRequestTime;
    public String serverReceiveRequestTime;
    public DifferentTimeDetail differentTimeDetail;
}
