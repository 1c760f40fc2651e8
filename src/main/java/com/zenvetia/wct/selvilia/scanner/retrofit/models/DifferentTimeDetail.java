/*
 * Time gap split into hours, minutes and seconds as ints.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class DifferentTimeDetail {

    public int hour;

    public int minute;

    public int second;
}
