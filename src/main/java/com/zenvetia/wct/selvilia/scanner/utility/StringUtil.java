package com.zenvetia.wct.selvilia.scanner.utility;

/**
 * Null-safe string checks.
 */
public class StringUtil {

	/**
	 * True when the string holds something other than whitespace; trim() also drops control
	 * characters such as NUL.
	 */
	public static boolean isValid(String s) {
		return s != null && s.trim().length() > 0;
	}

	/**
	 * True when the string is not null and not empty; blanks count as content.
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * Null becomes the empty string; any other value, blank included, is returned unchanged.
	 */
	public static String filterNull(String s) {
		return s == null ? "" : s;
	}
}
