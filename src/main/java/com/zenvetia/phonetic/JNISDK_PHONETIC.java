/*
 * Loads the native "phonetic" library once, when the class is first used, and exposes three static
 * native lookups over char data.
 */
package com.zenvetia.phonetic;

/**
 * Java wrapper for the native phonetic library
 */
public class JNISDK_PHONETIC {
	static {
		System.loadLibrary("phonetic");
	}
	public native static int JPFindVoice( char woGo[],char phonetic[], byte voiceIndex[], byte maxVoice );
	public native static char CHFindVoice( char chChar, int nMode );
	public native static char KSFindVoice( char chChar, int nMode );
}
