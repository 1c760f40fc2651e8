/*
 * Groups the integer constants for synchronization and the date patterns for server timestamps.
 * Besides the sync method setting, one shared code space covers results: negative values are
 * failure reasons, zero means no state and positive values are progress states.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

public class SyncDefs {
	/**
	 * Sync method options, stored as ints from 0 to 2.
	 */
	public static final class SYNC_METHOD {
    	public static final int CLOSE = 0;
    	public static final int WIFI = 1;
    	public static final int BOTH = 2;
	}
	/**
	 * Errors run from -1 to -17 and states from 0 to 5, so a caller can spot a failure by its
	 * negative sign alone.
	 */
	public static final class SYNC {
    	public static final int OAUTH_ERR = -1;
    	public static final int NETWORK_ERR = -2;
    	public static final int NO_NETWORK_ERR = -3;
    	public static final int MAX_RETRY_ERR = -4;
    	public static final int NO_ACCOUNT_ERR = -5;
    	public static final int UNKNOWN_ERR = -6;
    	public static final int INHERIT_ERR = -7;
    	public static final int REACHED_MAX_COUNT_ERR_PRIVATE = -8;
    	public static final int CLIENT_REACHED_LIMIT_STORAGE_SIZE = -9;
    	public static final int SERVER_REACHED_LIMIT_STORAGE_SIZE = -10;
    	public static final int FAILED_TO_CONNECT_SERVER = -11;
    	public static final int INTERNAL_SERVER_ERROR = -12;
    	public static final int INVALID_DATA = -13;
    	public static final int REACHED_MAX_COUNT_ERR_OWNING = -14;
    	public static final int REACHED_MAX_COUNT_ERR_DB = -15;
    	
    	public static final int BACKGROUND_IS_BUSY_FOR_PURGE = -16;
    	public static final int SERVER_BUSY = -17;
    	
    	public static final int NONE = 0;
    	public static final int STEP = 1;
    	public static final int FINISH = 2;
    	public static final int START = 3;
    	public static final int PAUSE = 4;
    	public static final int STOP = 5;
	}
	
	
	/**
	 * The first pattern includes milliseconds for parsing server values; the display pattern drops
	 * them and uses slashes.
	 */
	public static final String SERVER_DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	public static final String SERVER_DATE_TIME_DISPLAY_PATTERN = "yyyy/MM/dd HH:mm:ss";
}
