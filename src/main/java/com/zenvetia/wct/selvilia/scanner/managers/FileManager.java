/*
 * Static file helpers that create a .nomedia marker file, create directories, and ask the media
 * scanner to index given paths, logging the path and URI of each finished scan.
 */
package com.zenvetia.wct.selvilia.scanner.managers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileManager {
	private static final String TAG = "FileManager";
	public static String TEMP_IMAGE_PATH = "";
	public static String TEMP_PATH = "";
	
	public static void createNomediaFile(String path) {
		// The marker name is appended directly, so path must end with a separator: /a/b/ gives
		// /a/b/.nomedia.
		String nomediaPath = path + ".nomedia";
		File nomediaFile = new File(nomediaPath);
		if (!nomediaFile.exists()) {
			try {
				nomediaFile.createNewFile();
			} catch (IOException e) {
				// A failed create is only printed, and the caller is not told.
				e.printStackTrace();
			}
		}
	}
	
	public static void callMediaScanner(Context context, String[] scanTargets) {
		MediaScannerConnection.scanFile(context, scanTargets, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
				Log.i(TAG, "onScanCompleted path = " + path);
				Log.i(TAG, "onScanCompleted uri = " + uri);
			}
		});
	}
	
	public static boolean createDir(String path) {
		File file = new File(path);
		// Returns true if the path already exists, even as a plain file; otherwise returns the
		// result of mkdirs.
		return file.exists() ? true : file.mkdirs();
	}
}
