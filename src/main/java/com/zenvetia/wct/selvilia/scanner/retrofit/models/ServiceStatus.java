/*
 * Wraps a list of ServicePort entries; the list stays null until assigned.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class ServiceStatus {
    public ArrayList<ServicePort> openPortList;
}
