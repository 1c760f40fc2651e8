/*
 * Stand-in for the maker's native business-card recognition engine (TO BE FILLED).
 */
package com.zenvetia.bcr;

public class JNISDK {
	public static int Understanding_BizCard_Batch(byte[] dataDir, byte[] jpeg, int a, int b, char[] result, byte c, byte language, byte d, byte[] signature) {
		result[0] = 0;
		return -1;
	}

	public static int JpegFileRotation(byte[] srcPath, int angle, byte[] dstPath) {
		return 0;
	}

	public static int FreeBinaryBitmap() {
		return 0;
	}
}
