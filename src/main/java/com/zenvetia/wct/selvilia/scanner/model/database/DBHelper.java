/*
 * Opens the app's SQLite file and creates or upgrades its three tables: CardList, Password and
 * AccountList. A new database runs onCreate with all three statements. An existing database at an
 * older version runs onUpgrade, which adds only the tables that version lacked.
 */
package com.zenvetia.wct.selvilia.scanner.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = "DBHelper";
	public static final String DATABASE_NAME = "WCTSelvilia.sqlite";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, so
	 * onUpgrade then needs a branch for the previous version.
	 */
	private static final int DATABASE_VERSION = 3;
	
	private static final String CREATE_CARD_LIST_TABLE =
			"CREATE TABLE CardList (" +
			"fileName TEXT," +
			"fromGuid TEXT," +
			"toGuid TEXT," +
			"side INTEGER," +
			"recoLang INTEGER," +
			"uploadDate TEXT ," +
			"tryTimes INTEGER);";
	
	private static final String CREATE_PASSWORD_TABLE =
			"CREATE TABLE Password (" +
			"url TEXT," +
			"account TEXT," +
			"password TEXT);";
	
	private static final String CREATE_ACCOUNT_LIST_TABLE =
			"CREATE TABLE AccountList (" +
			"account TEXT," +
			"ordered INTEGER);";
	
	// Context, name, factory, version
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
		
		// All three statements share one try, so a failure skips the statements after it and is
		// only logged, never rethrown.
		try
		{
			db.execSQL(CREATE_CARD_LIST_TABLE);
			db.execSQL(CREATE_PASSWORD_TABLE);
			db.execSQL(CREATE_ACCOUNT_LIST_TABLE);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			Log.d(TAG, "Exception: " + ex.getMessage());
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		Log.d(TAG, "onUpgrade" + " (" + oldVersion + "," + newVersion + ")");
		
		if (oldVersion < newVersion)
		{
			// Version 1 had only CardList, so both later tables are added, and version 2 lacked
			// only AccountList. Any other old version falls through with no change.
			if (oldVersion == 1) {
				db.execSQL(CREATE_PASSWORD_TABLE);
				db.execSQL(CREATE_ACCOUNT_LIST_TABLE);
			}
			else if (oldVersion == 2) {
				db.execSQL(CREATE_ACCOUNT_LIST_TABLE);
			}
		}
	}
}
