/*
 * Four category type names held as String constants, each value the same text as the field that
 * holds it.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumCategoryType
{
	public static final String ALL      = "ALL"; // 全部
	public static final String NORMAL   = "NORMAL"; // 一般群組
	public static final String FAVORITE = "FAVORITE"; // 最愛群組
	public static final String OTHER    = "OTHER"; // 其他
}
