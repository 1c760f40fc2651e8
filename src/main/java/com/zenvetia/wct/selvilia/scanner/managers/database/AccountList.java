/*
 * Keeps an ordered list of accounts in the AccountList table, using the database handle shared
 * from DatabaseBase. openDatabase must have run first; otherwise each method does nothing and
 * reports failure or an empty list. insertAccountList puts the new account at the front by
 * renumbering the earlier entries. queryAccountList reads the accounts back in that order, and
 * deleteAccountList removes an account by name.
 */
package com.zenvetia.wct.selvilia.scanner.managers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;

import java.util.ArrayList;
import java.util.List;

public class AccountList extends DatabaseBase
{
	/**
	 * Returns false when no database is open or the insert throws. A zero or negative row id from
	 * insertOrThrow also counts as failure.
	 */
	public static boolean insertAccountList(AccountListModel item, List<AccountListModel> prevList)
	{
		boolean result = true;
		if (mSQL != null)
		{
			try
			{
				// Each earlier account gets ordered = its index + 1 so the new one can take 0. For
				// prevList [a, b] and new c, a gets 1, b gets 2, c gets 0, and the query returns
				// c, a, b. Errors while renumbering are dropped, and the insert still runs.
				for (int i = 0; i < prevList.size(); ++i)
				{
					ContentValues values = new ContentValues();
					values.put("ordered", i + 1);
					mSQL.update("AccountList", values, "account=?", new String[] { prevList.get(i).ACCOUNT });
				}
			}
			catch (Exception e)
			{
			}
			ContentValues initialValues = new ContentValues();
			initialValues.put("account", item.ACCOUNT);
			initialValues.put("ordered", 0);
			try
			{
				if (mSQL.insertOrThrow("AccountList", null, initialValues) <= 0)
					result = false;
			}
			catch (SQLException e)
			{
				result = false;
				Log.d(TAG, "SQLException: " + e.getMessage());
			}
			catch (Exception e)
			{
				result = false;
				e.printStackTrace();
				Log.d(TAG, "Exception: " + e.getMessage());
			}
		}
		else
			return false;
		
		return result;
	}
	
	public static List<AccountListModel> queryAccountList()
	{
		List<AccountListModel> list = new ArrayList<AccountListModel>();
		
		if (mSQL != null)
		{
			// Ascending order puts the most recently inserted account, with ordered 0, first.
			String where = "SELECT * FROM AccountList ORDER by ordered ASC";
			Cursor result = null;
			try
			{
				result = mSQL.rawQuery(where, null);
				if (result != null)
				{
					while (result.moveToNext())
					{
						AccountListModel item = new AccountListModel(getStringByColumnName(result, "account"),
																	 getIntByColumnName(result, "ordered"));
						
						list.add(item);
					}
				}
			}
			catch (SQLException e)
			{
				Log.d(TAG, "SQLException: " + e.getMessage());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.d(TAG, "Exception: " + e.getMessage());
			}
			if (result != null)
				result.close();
		}
		
		return list;
	}
	
	public static void deleteAccountList(AccountListModel item)
	{
		if (mSQL != null)
		{
			String where = "account =?";
			try
			{
				mSQL.delete("AccountList", where, new String[] { item.ACCOUNT });
			}
			catch (SQLException e)
			{
				Log.d(TAG, "SQLException: " + e.getMessage());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.d(TAG, "Exception: " + e.getMessage());
			}
		}
	}
}
