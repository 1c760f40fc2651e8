/*
 * Holds the UI language codes from 0 to 3 and the yyyyMMdd pattern for build date text.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class UIDefs {

	public static final class UI_LANGUAGE {
    	public static final int NONE = 0;
    	public static final int EAST_CHT = 1;
    	public static final int EAST_JAP = 2;
    	public static final int EAST_KSC = 3;
	}
	
	public static final String BUILD_DATETIME_PATTERN = "yyyyMMdd";
	
}
