/*
 * Four CRM export modes as String constants: one manual mode and three automatic ones covering
 * contact sync, contact export and opportunity export.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.enums;

public class EnumUserCRMExportMode
{

	public static final String MANUAL_EXPORT = "MANUAL_EXPORT";
	public static final String AUTO_SYNC_CONTACT = "AUTO_SYNC_CONTACT";
    public static final String AUTO_EXPORT_CONTACT = "AUTO_EXPORT_CONTACT";
    public static final String AUTO_EXPORT_OPPORTUNITY = "AUTO_EXPORT_OPPORTUNITY";
}
