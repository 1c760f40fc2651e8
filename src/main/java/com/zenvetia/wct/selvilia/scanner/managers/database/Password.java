/*
 * Stores one password per url and account pair in the Password table through the shared
 * DatabaseBase handle. insertPassword first asks ifExist whether the pair has a row, then either
 * updates its password or inserts a new row. Repeated saves for the same pair therefore overwrite
 * rather than add rows, and queryPassword reads the value back.
 */
package com.zenvetia.wct.selvilia.scanner.managers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

public class Password extends DatabaseBase
{
	/**
	 * Reports whether at least one row matches both url and account. Any query error yields false,
	 * which makes insertPassword attempt an insert.
	 */
	private static boolean ifExist(String url, String account)
	{
		boolean result = false;
		
		if (mSQL != null)
		{
			String where = "SELECT * FROM Password WHERE url =? AND account =?";
			Cursor c = null;
			try
			{
				c = mSQL.rawQuery(where, new String[] { url, account });
				result = c.moveToNext();
				if (result)
				{
					c.close();
					c = null;
					return true;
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
			if (c != null)
				c.close();
			c = null;
		}
		
		return false;
	}
	
	/**
	 * Returns the first matching row's password, or an empty string when nothing matches, no
	 * database is open or the query fails. The cursor is closed on every path.
	 */
	public static String queryPassword(String url, String account)
	{
		String password = "";
		
		if (mSQL != null)
		{
			String where = "SELECT password FROM Password WHERE url =? AND account =?";
			Cursor c = null;
			try
			{
				c = mSQL.rawQuery(where, new String[] { url, account });
				if (c != null)
				{
					if (c.moveToNext())
					{
						password = getStringByColumnName(c, "password");
						
						c.close();
						c = null;
						
						return password;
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
			if (c != null)
				c.close();
			c = null;
		}
		
		return "";
	}
	
	public static void insertPassword(String url, String account, String password)
	{
		if (mSQL != null)
		{
			// Update-or-insert keeps each pair written here to a single row.
			if (ifExist(url, account))
			{
				String where = "url =? AND account=?";
				try
				{
					ContentValues values = new ContentValues();
					values.put("password", password);
					mSQL.update("Password", values, where, new String[] { url, account });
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
			else
			{
				try
				{
					ContentValues initialValues = new ContentValues();
					initialValues.put("url", url);
					initialValues.put("account", account);
					initialValues.put("password", password);
					mSQL.insertOrThrow("Password", null, initialValues);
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
}
