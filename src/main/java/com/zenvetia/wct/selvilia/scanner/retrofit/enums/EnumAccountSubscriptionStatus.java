/*
 * Two String constants naming account subscription states, each value identical to its field name.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumAccountSubscriptionStatus
{
	public static final String IN_SUBSCRIPTION     = "IN_SUBSCRIPTION";
	public static final String TEMPLATE_INVALIDATE = "TEMPLATE_INVALIDATE";
}
