/*
 * Pairs a port number with its name; they default to 0 and null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class ServicePort {
    public int openPortNum;
    public String openPortName;
}
