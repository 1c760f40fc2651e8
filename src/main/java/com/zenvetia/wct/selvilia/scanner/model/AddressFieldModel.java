/*
 * Holds one postal address split into street, city, state, postal code, country and country code.
 * Each getter cuts its part to the limit set in CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS. A
 * part no longer than its limit comes back whole, while a longer one returns only its first limit
 * characters, and the stored field is left unchanged.
 */
package com.zenvetia.wct.selvilia.scanner.model;

import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;

public class AddressFieldModel extends CardFieldModel
{
	public String mStreet = "";
	public String mCity = "";
	public String mState = "";
	public String mPostalCode = "";
	public String mCountry = "";
	public String mCountryCode = "";
	/**
	 * Hides CardFieldModel.mSource. Code holding an AddressFieldModel reference, such as
	 * CardModel.getSideSize on addressList, reads this field, while a CardFieldModel reference
	 * reads the inherited one.
	 */
	public int mSource = 0;
	
	public String getmStreet() 
	{
		if(mStreet.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.STREET)
			return mStreet.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.STREET);
		return mStreet;
	}
	
	public String getmCity() 
	{
		if(mCity.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.CITY)
			return mCity.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.CITY);
		return mCity;
	}
	
	public String getmState() 
	{
		if(mState.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.STATE)
			return mState.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.STATE);
		
		return mState;
	}
	
	public String getmPostalCode() 
	{
		if(mPostalCode.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.POSTAL_CODE)
			return mPostalCode.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.POSTAL_CODE);
		return mPostalCode;
	}
	
	public String getmCountry() 
	{
		if(mCountry.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.COUNTRY)
			return mCountry.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.COUNTRY);
		return mCountry;
	}
	
	public String getmCountryCode() 
	{
		if(mCountryCode.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.COUNTRY_CODE)
			return mCountryCode.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ADDRESS.COUNTRY_CODE);
		return mCountryCode;
	}
}
