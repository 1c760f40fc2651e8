/*
 * Basic account listing entry; subscription status starts as "IN_SUBSCRIPTION" unless another
 * value is assigned.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class AllAccountInfo {
    public String guid;
    public String name;
    public String accountType;
    public String status;
    public String email;
    public String accountSubscriptionStatus = "IN_SUBSCRIPTION";
}
