/*
 * Plain holder for one AccountList row: an account string and its sort order, which default to
 * empty and zero.
 */
package com.zenvetia.wct.selvilia.scanner.model.database;

public class AccountListModel {

	public String ACCOUNT = "";
	public int ORDER = 0;
	
	public AccountListModel() {
		
	}
	
	public AccountListModel(String account, int order) {
		ACCOUNT = account;
		ORDER = order;
	}
}
