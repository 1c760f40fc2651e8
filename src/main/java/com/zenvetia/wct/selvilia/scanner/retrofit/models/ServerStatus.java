/*
 * Plain holder of server status strings plus an isReadOnly flag that is boxed, so it can be null
 * as well as true or false.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ServerStatus {
    public Boolean isReadOnly;
    public String expiredDate;
    public String subscriptionStatus;
    public String accountSubscriptionStatus;
    public String issueStatus;
}
