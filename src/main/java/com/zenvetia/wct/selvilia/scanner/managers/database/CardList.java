/*
 * Persists card upload records in the CardList table through the handle shared from DatabaseBase;
 * nothing happens unless openDatabase has set it. insertCardList writes a record field for field.
 * queryCardList reads records back filtered by sender, queryAllCardList reads all of them, and
 * either delete method removes them by file name. Failures are logged, not thrown: inserts report
 * false, queries return the rows read before the error, and deletes return nothing.
 */
package com.zenvetia.wct.selvilia.scanner.managers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.model.database.CardListModel;

import java.util.ArrayList;
import java.util.List;

public class CardList extends DatabaseBase
{
	/**
	 * Model fields map to columns as FROM to fromGuid and TO to toGuid, and the rest keep their
	 * names. Returns false if no database is open, the insert throws, or the row id is not
	 * positive.
	 */
	public static boolean insertCardList(CardListModel item)
	{
		boolean result = true;
		if (mSQL != null)
		{
			ContentValues initialValues = new ContentValues();
			initialValues.put("fileName", item.FILE_NAME);
			initialValues.put("fromGuid", item.FROM);
			initialValues.put("toGuid", item.TO);
			initialValues.put("side", item.SIDE);
			initialValues.put("recoLang", item.RECO_LANG);
			initialValues.put("uploadDate", item.UPLOAD_DATE);
			initialValues.put("tryTimes", item.TRY_TIMES);
			
			try
			{
				if (mSQL.insertOrThrow("CardList", null, initialValues) <= 0)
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
	
	/**
	 * Returns only rows whose fromGuid equals AccountName, in no order the query fixes. Columns
	 * missing from the cursor fall back to an empty string or 0 through the DatabaseBase helpers.
	 */
	public static List<CardListModel> queryCardList(String AccountName)
	{
		List<CardListModel> list = new ArrayList<CardListModel>();
		
		if (mSQL != null)
		{
			String where = "SELECT * FROM CardList WHERE fromGuid =?";
			Cursor result = null;
			try
			{
				result = mSQL.rawQuery(where, new String[] { AccountName });
				if (result != null)
				{
					while (result.moveToNext())
					{
						CardListModel item = new CardListModel(getStringByColumnName(result, "fileName"),
															   getStringByColumnName(result, "fromGuid"),
															   getStringByColumnName(result, "toGuid"),
															   getIntByColumnName(result, "side"),
															   getIntByColumnName(result, "recoLang"),
															   getStringByColumnName(result, "uploadDate"),
															   getIntByColumnName(result, "tryTimes"));
						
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
	
	public static List<CardListModel> queryAllCardList()
	{
		List<CardListModel> list = new ArrayList<CardListModel>();
		
		if (mSQL != null)
		{
			// With no WHERE or ORDER BY, every card row comes back in whatever order SQLite
			// returns.
			String where = "SELECT * FROM CardList";
			Cursor result = null;
			try
			{
				result = mSQL.rawQuery(where, null);
				if (result != null)
				{
					while (result.moveToNext())
					{
						CardListModel item = new CardListModel(getStringByColumnName(result, "fileName"),
															   getStringByColumnName(result, "fromGuid"),
															   getStringByColumnName(result, "toGuid"),
															   getIntByColumnName(result, "side"),
															   getIntByColumnName(result, "recoLang"),
															   getStringByColumnName(result, "uploadDate"),
															   getIntByColumnName(result, "tryTimes"));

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
	
	/**
	 * Matches on fileName only, so every row sharing the item's file name is removed. deleteCard
	 * does the same given the name directly.
	 */
	public static void deleteCardList(CardListModel item)
	{
		if (mSQL != null)
		{
			String where = "fileName =?";
			try
			{
				mSQL.delete("CardList", where, new String[] { item.FILE_NAME });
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
	
	public static void deleteCard(String FileName)
	{
		if (mSQL != null)
		{
			String where = "fileName =?";
			try
			{
				mSQL.delete("CardList", where, new String[] { FileName });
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
