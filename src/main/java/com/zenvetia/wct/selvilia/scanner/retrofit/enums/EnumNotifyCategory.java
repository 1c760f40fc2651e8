/*
 * Five notification categories as String constants, ALL among them next to CONTACT, SYSTEM,
 * ACTIVITY and TASK; values equal field names.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumNotifyCategory
{

	public static final String ALL           = "ALL";
	public static final String CONTACT       = "CONTACT";
	public static final String SYSTEM        = "SYSTEM";
	public static final String ACTIVITY      = "ACTIVITY";
	public static final String TASK          = "TASK";
}
