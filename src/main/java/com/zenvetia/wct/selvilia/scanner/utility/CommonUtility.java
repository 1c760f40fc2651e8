package com.zenvetia.wct.selvilia.scanner.utility;

import android.os.Build;

import java.util.UUID;

public class CommonUtility {

	/**
	 * A new unique ID on every call; AppPreferenceManager stores the first one.
	 */
	public static String getDeviceId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Build.MANUFACTURER, one space, then Build.MODEL, with no trimming.
	 */
	public static String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
