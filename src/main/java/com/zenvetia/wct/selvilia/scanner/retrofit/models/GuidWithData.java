/*
 * A guid paired with one String of data.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

public class GuidWithData {
    public String guid;
    public String data;
}
