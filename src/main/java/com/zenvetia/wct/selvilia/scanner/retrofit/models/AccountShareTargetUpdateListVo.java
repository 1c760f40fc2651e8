/*
 * Request listing the target account guids for one share item; the guid list starts empty rather
 * than null.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.models;

import java.util.ArrayList;

public class AccountShareTargetUpdateListVo {
    public String shareItem;
    public ArrayList<String> accountGuids = new ArrayList<>();
}
