/*
 * Collects every field recognized from one card in a separate list per field kind, plus a matching
 * set of eng-prefixed lists and owner, time and front image data. getSideSize counts the fields
 * from one side across all lists, and clear empties the lists for reuse.
 */
package com.zenvetia.wct.selvilia.scanner.model;

import java.util.ArrayList;

public class CardModel
{
	/**
	 * Names use NameFieldModel and the two address lists use AddressFieldModel; every other list
	 * holds plain CardFieldModel.
	 */
	public ArrayList<NameFieldModel> nameList = new ArrayList<NameFieldModel>();
	public ArrayList<CardFieldModel> firstNameList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> lastNameList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> phoneList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> emailList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> companyList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> departmentList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> positionList = new ArrayList<CardFieldModel>();
	public ArrayList<AddressFieldModel> addressList = new ArrayList<AddressFieldModel>();
	public ArrayList<CardFieldModel> webList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> imList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> companyNumberList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> engNameList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> engFirstNameList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> engLastNameList = new ArrayList<CardFieldModel>();
	public ArrayList<AddressFieldModel> engAddressList = new ArrayList<AddressFieldModel>();
	public ArrayList<CardFieldModel> engCompanyList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> engDepartmentList = new ArrayList<CardFieldModel>();
	public ArrayList<CardFieldModel> engPositionList = new ArrayList<CardFieldModel>();
	
	/**
	 * clear() leaves these scalar fields untouched.
	 */
	public String mOwnerGuid = "";
	public String mCreatedTime = "";
	public String mModifiedTime = "";
	
	public int mFrontAngle = 0;
	
	public String mFrontPath = "";
	
	/**
	 * Counts fields whose mSource equals side across all nineteen lists. For example, two phones
	 * with mSource 1 and one email with mSource 0 give getSideSize(1) = 2 and getSideSize(0) = 1.
	 * An empty card returns 0.
	 */
	public int getSideSize(int side)
	{
		int nRet = 0;
		
		// nameList holds NameFieldModel, so mSource here is the field that class declares, not the
		// inherited CardFieldModel one. The same holds for addressList and engAddressList with
		// AddressFieldModel.
		for (int i = 0; i < nameList.size(); ++i)
		{
			if (nameList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < firstNameList.size(); ++i)
		{
			if (firstNameList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < lastNameList.size(); ++i)
		{
			if (lastNameList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < phoneList.size(); ++i)
		{
			if (phoneList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < emailList.size(); ++i)
		{
			if (emailList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < companyList.size(); ++i)
		{
			if (companyList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < departmentList.size(); ++i)
		{
			if (departmentList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < positionList.size(); ++i)
		{
			if (positionList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < addressList.size(); ++i)
		{
			if (addressList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < webList.size(); ++i)
		{
			if (webList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < imList.size(); ++i)
		{
			if (imList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < companyNumberList.size(); ++i)
		{
			if (companyNumberList.get(i).mSource == side)
				++nRet;
		}
		
		// The eng lists other than engAddressList are typed CardFieldModel, so their loops read
		// CardFieldModel.mSource.
		for (int i = 0; i < engNameList.size(); ++i)
		{
			if (engNameList.get(i).mSource == side)
				++nRet;
		}

		for ( int i = 0; i < engFirstNameList.size(); ++i)
		{
			if (engFirstNameList.get(i).mSource == side)
				++nRet;
		}
		
		for ( int i = 0; i < engLastNameList.size(); ++i)
		{
			if (engLastNameList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < engAddressList.size(); ++i)
		{
			if (engAddressList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < engCompanyList.size(); ++i)
		{
			if (engCompanyList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < engDepartmentList.size(); ++i)
		{
			if (engDepartmentList.get(i).mSource == side)
				++nRet;
		}
		
		for (int i = 0; i < engPositionList.size(); ++i)
		{
			if (engPositionList.get(i).mSource == side)
				++nRet;
		}
		
		return nRet;
	}
	
	/**
	 * Empties all nineteen lists in place and keeps the same list objects, so references handed
	 * out earlier see them empty. Owner GUID, times, angle and front path keep their values.
	 */
	public void clear()
	{
		nameList.clear();
		firstNameList.clear();
		lastNameList.clear();
		phoneList.clear();
		emailList.clear();
		companyList.clear();
		departmentList.clear();
		positionList.clear();
		addressList.clear();
		webList.clear();
		imList.clear();
		companyNumberList.clear();
		engNameList.clear();
		engFirstNameList.clear();
		engLastNameList.clear();
		engAddressList.clear();
		engCompanyList.clear();
		engDepartmentList.clear();
		engPositionList.clear();
	}
}
