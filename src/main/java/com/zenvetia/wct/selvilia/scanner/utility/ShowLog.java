/*
 * Forwards a message to Android verbose logging only when its level number is below DEBUG_LEVEL,
 * so with UNIMPORTANT set, levels 1 and 2 are logged and 3 is dropped.
 */
package com.zenvetia.wct.selvilia.scanner.utility;

import android.util.Log;

public class ShowLog
{
	public static final String DEBUG_TAG = "lynntest";
	private static final int DEBUG_LEVEL = DebugLevel.UNIMPORTANT;
	
	public static void SetLogV(String htag, String hmsg, int level)
	{
		if (level < DEBUG_LEVEL)
		{
			Log.v(htag, hmsg);
		}
	}
	
	
	public class DebugLevel
	{
		public static final int IMPORTANT = 1;
		public static final int NORMAL = 2;
		public static final int UNIMPORTANT = 3;
	}
}
