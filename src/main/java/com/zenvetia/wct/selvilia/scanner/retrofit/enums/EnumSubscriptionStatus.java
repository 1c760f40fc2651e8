/*
 * Eight subscription states as String constants. Trial and paid subscription each have three
 * stages, a plain state, a LEFT_2_WEEK state and an OUT_OF state, while BUYOUT and LOCK stand
 * apart; each value equals its field name.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumSubscriptionStatus
{
	public static final String TRIAL  	             		= "TRIAL"; // 試用
	public static final String TRIAL_LEFT_2_WEEK    		= "TRIAL_LEFT_2_WEEK"; // 試用兩週到期
	public static final String OUT_OF_TRIAL  	             = "OUT_OF_TRIAL";
	public static final String SUBSCRIPTION 	          	= "SUBSCRIPTION";
	public static final String SUBSCRIPTION_LEFT_2_WEEK     = "SUBSCRIPTION_LEFT_2_WEEK";
	public static final String OUT_OF_SUBSCRIPTION     	= "OUT_OF_SUBSCRIPTION";
	public static final String BUYOUT 	                = "BUYOUT"; // license買斷
	public static final String LOCK   	             		= "LOCK"; // 鎖定
}
