package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

/**
 * Request applying one toggled flag to every category guid in the list; the list starts empty.
 */
public class CategoryToggleUsualVo {
    public ArrayList<String> list = new ArrayList<>();
    public boolean setAsToggled;
}
