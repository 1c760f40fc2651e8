package com.zenvetia.wct.selvilia.scanner.model;

import android.graphics.Rect;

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
	public String[] mData = new String[13];
	public String[] mSyncData = new String[4];
	public String[] mDepartmentSyncData = new String[4];
	public String[] mJobTitleSyncData = new String[4];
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
