/*
 * Holds a person's name split into first and last parts. Each getter cuts its part to the limit
 * set in CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.
 */
package com.zenvetia.wct.selvilia.scanner.model;

import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;

public class NameFieldModel extends CardFieldModel
{
	public String mFirstName = "";
	public String mLastName = "";
	/**
	 * Hides CardFieldModel.mSource for any NameFieldModel reference.
	 */
	public int mSource = 0;
	
	public String getmFirstName() 
	{
		if(mFirstName.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME)
			return mFirstName.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME);
		return mFirstName;
	}
	
	public String getmLastName() 
	{
		if(mLastName.length() > CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME)
			return mLastName.substring(0, CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME);
		return mLastName;
	}	
}
