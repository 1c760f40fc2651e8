/*
 * Stand-in for the maker's native address library (TO BE FILLED).
 */
package com.zenvetia.addrconvert;

public class JNISDK_ADDR {
	public static int AddressFormatID(char[] street, char[] city, char[] state, char[] zip, char[] countryOut, int fmt, char[] countryCode, int cardLang, int langId) {
		return 0;
	}

	public static int FullAddress(char[] l1, char[] l2, char[] l3, char[] l4, char[] country, int formatId, char[] out) {
		return 0;
	}

	public static int GoogleMapAddress(char[] l1, char[] l2, char[] l3, char[] zip, char[] countryCode, char[] out) {
		return -1;
	}
}
