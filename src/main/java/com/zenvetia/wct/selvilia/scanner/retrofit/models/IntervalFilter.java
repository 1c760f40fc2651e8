/*
 * Start and end times bounding a filter, kept as Strings.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class IntervalFilter {
    public String timeStart;
    public String timeEnd;
}
