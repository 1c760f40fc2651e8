/*
 * Holds one SQLite connection in static fields that AccountList, CardList and Password all read
 * through the inherited mSQL. A single openDatabase call therefore serves every table class until
 * closeDatabase. openDatabase creates the DBHelper once and reopens the database whenever the
 * handle is null or closed. closeDatabase closes and clears both, so the next open starts fresh,
 * and errors are logged rather than thrown.
 */
package com.zenvetia.wct.selvilia.scanner.managers.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.model.database.DBHelper;

public class DatabaseBase
{
	protected static SQLiteDatabase mSQL = null;
	protected static final String TAG = "DBManager";
	private static DBHelper mDBHelper = null;
	
	/**
	 * Runs a raw "begin;" to start a transaction on the shared handle, and any error is swallowed.
	 */
	public static void Begin()
	{
		if (mDBHelper != null)
		{
			try
			{
				mSQL.execSQL("begin;");
			}
			catch (Exception e)
			{
				
			}
		}
	}
	
	private static void End()
	{
		if (mDBHelper != null)
		{
			try
			{
				mSQL.execSQL("end;");
			}
			catch (Exception e)
			{
				
			}
		}
	}
	
	public static void closeDatabase()
	{
		Log.d(TAG, "closeDatabase");
		
		try
		{
			if (mSQL != null)
			{
				mSQL.close();
				mSQL = null;
			}
			
			if (mDBHelper != null)
			{
				mDBHelper.close();
				mDBHelper = null;
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			Log.d(TAG, "IllegalStateException: " + e.getMessage());
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
			Log.d(TAG, "SQLiteException: " + e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Exception: " + e.getMessage());
		}
	}
	
	public static SQLiteDatabase openDatabase(Context context)
	{
		Log.d(TAG, "openDatabase");
		
		try
		{
			if (mDBHelper == null)
				mDBHelper = new DBHelper(context);
			
			if (mSQL == null || !mSQL.isOpen())
				mSQL = mDBHelper.getReadableDatabase();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			Log.d(TAG, "IllegalStateException: " + e.getMessage());
		}
		catch (SQLiteException e)
		{
			e.printStackTrace();
			Log.d(TAG, "SQLiteException: " + e.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "Exception: " + e.getMessage());
		}
		
		// Returns null when no handle could be obtained, which leaves the table classes doing
		// nothing.
		return mSQL;
	}
	
	/**
	 * Returns an empty string instead of failing when the cursor has no such column.
	 * getIntByColumnName returns 0 in the same case.
	 */
	public static String getStringByColumnName(Cursor result, String name)
	{
		int nColumn = result.getColumnIndex(name);
		if (nColumn < 0)
			return "";
		
		return result.getString(nColumn);
	}
	
	public static int getIntByColumnName(Cursor result, String name)
	{
		int nColumn = result.getColumnIndex(name);
		if (nColumn < 0)
			return 0;
		
		return result.getInt(nColumn);
	}
}
