/*
 * Eight platform names as String constants, each value the same as its field name, with IPAD and
 * ANDROID_TABLET kept apart from IOS and ANDROID.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumPlatform
{
	public static final String IOS = "IOS";
	public static final String ANDROID = "ANDROID";
	public static final String IPAD = "IPAD";
	public static final String ANDROID_TABLET = "ANDROID_TABLET";
	public static final String PC = "PC";
	public static final String SCANNER = "SCANNER";
	public static final String WEB="WEB";
	public static final String MAC = "MAC";
}
