package com.zenvetia.wct.selvilia.scanner.model;

public class NameFieldModel extends CardFieldModel
{
	public String mFirstName = "";
	public String mLastName = "";
	public int mSource = 0;
	
	public String getmFirstName() 
	{
		if(mFirstName.length() > 64)
			return mFirstName.substring(0, 64);
		return mFirstName;
	}
	
	public String getmLastName() 
	{
		if(mLastName.length() > 64)
			return mLastName.substring(0, 64);
		return mLastName;
	}	
}
