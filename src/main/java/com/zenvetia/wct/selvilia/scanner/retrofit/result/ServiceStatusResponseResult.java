/*
 * Response envelope whose data is a ServiceStatus, which in turn holds a list of open ports.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.result;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ServiceStatus;

public class ServiceStatusResponseResult {
    public String message;
    public int errorCode;
    public String exceptionMessage;
    public ServiceStatus data;
}
