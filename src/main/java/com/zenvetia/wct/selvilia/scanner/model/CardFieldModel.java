/*
 * Describes one recognized card field: its value, type codes, image regions and data arrays.
 * getmValue(length) returns mValue cut to length characters, so getmValue(5) on "Manager" gives
 * "Manag". A negative length with a non-empty value makes substring throw.
 */
package com.zenvetia.wct.selvilia.scanner.model;

import android.graphics.Rect;

import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;

public class CardFieldModel
{
	public Rect mRect;
	public String mCardID = "";
	public int mID = -1;
	public int mSource = 0;
	public int mType = 6;
	public int mSubtype = 0;
	public String mValue = "";
	public int mValueType = 0;
	/**
	 * Array slots start as null, and the sizes come from CardFieldDefs.
	 */
	public String[] mData = new String[CardFieldDefs.NUMBER_OF_DATA];
	public String[] mSyncData = new String[CardFieldDefs.NUMBER_OF_SYNC_DATA];
	public String[] mDepartmentSyncData = new String[CardFieldDefs.NUMBER_OF_SYNC_DATA];
	public String[] mJobTitleSyncData = new String[CardFieldDefs.NUMBER_OF_SYNC_DATA];
	public int mOrder;
	public boolean mIsMain;
	public Rect mDepartmentRect;
	public Rect mJobTitleRect;
	
	public String getmValue(int length) 
	{
		if(mValue.length() > length)
			return mValue.substring(0, length);
		return mValue;
	}
}
