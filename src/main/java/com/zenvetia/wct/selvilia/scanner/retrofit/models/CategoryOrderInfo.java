package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

/**
 * Ordered category guid list with the time that order last changed; the list is null until
 * assigned.
 */
public class CategoryOrderInfo {
    public String categoryOrderModifyTime;
    public ArrayList<String> orderedCategoryGuids;
}
