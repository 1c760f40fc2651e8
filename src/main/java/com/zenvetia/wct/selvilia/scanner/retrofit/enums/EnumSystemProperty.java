/*
 * Three system property keys as String constants, each naming a maximum contact count for the
 * server, public or private case.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumSystemProperty
{
	public static final String MAX_CONTACT_COUNT_IN_SERVER = "MAX_CONTACT_COUNT_IN_SERVER";
	public static final String MAX_CONTACT_COUNT_IN_PUBLIC = "MAX_CONTACT_COUNT_IN_PUBLIC";
	public static final String MAX_CONTACT_COUNT_IN_PRIVATE = "MAX_CONTACT_COUNT_IN_PRIVATE";
}
