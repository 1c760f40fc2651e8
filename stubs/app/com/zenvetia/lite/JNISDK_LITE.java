/*
 * Stand-in for the maker's native licence library (libwct_lite), which can't be had here.
 * It always refuses: the licence check of a login fails and the output stays empty (all zero),
 * so RestManager never receives a usable token from a login.
 */
package com.zenvetia.lite;

public class JNISDK_LITE {

	/** Always refuses: returns -1 and leaves out untouched. */
	public static int VerifyLicenseForWCT(byte[] code, byte[] hwid1, byte[] hwid2, byte[] token, int n, byte[] out) {
		return -1;
	}
}
