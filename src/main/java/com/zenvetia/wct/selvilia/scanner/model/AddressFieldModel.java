package com.zenvetia.wct.selvilia.scanner.model;

public class AddressFieldModel extends CardFieldModel
{
	public String mStreet = "";
	public String mCity = "";
	public String mState = "";
	public String mPostalCode = "";
	public String mCountry = "";
	public String mCountryCode = "";
	public int mSource = 0;
	
	public String getmStreet() 
	{
		if(mStreet.length() > 256)
			return mStreet.substring(0, 256);
		return mStreet;
	}
	
	public String getmCity() 
	{
		if(mCity.length() > 64)
			return mCity.substring(0, 64);
		return mCity;
	}
	
	public String getmState() 
	{
		if(mState.length() > 64)
			return mState.substring(0, 64);
		
		return mState;
	}
	
	public String getmPostalCode() 
	{
		if(mPostalCode.length() > 64)
			return mPostalCode.substring(0, 64);
		return mPostalCode;
	}
	
	public String getmCountry() 
	{
		if(mCountry.length() > 64)
			return mCountry.substring(0, 64);
		return mCountry;
	}
	
	public String getmCountryCode() 
	{
		if(mCountryCode.length() > 16)
			return mCountryCode.substring(0, 16);
		return mCountryCode;
	}
}
