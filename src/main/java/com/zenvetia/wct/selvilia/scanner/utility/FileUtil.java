package com.zenvetia.wct.selvilia.scanner.utility;

import java.io.File;

/**
 * Null-tolerant helpers for checking and recursively deleting files.
 */
public class FileUtil {

	/**
	 * Check if a file exists
	 * 
	 * @param file
	 *            - file to be checked
	 * @return is exists
	 */
	public static boolean isFileExists(File file) {
		if (file != null) {
			return file.exists();
		}
		return false;
	}

	/**
	 * Check if a file exists
	 * 
	 * @param filePath
	 *            - path of file to be checked
	 * @return is exists
	 */
	public static boolean isFileExists(String filePath) {
		// A null or empty path is treated as not existing, with no File ever built.
		if (filePath != null && filePath.length() > 0) {
			return isFileExists(new File(filePath));
		}
		return false;
	}

	/**
	 * Delete a file
	 * 
	 * @param file
	 *            - file to be deleted
	 * @return is success
	 */
	public static boolean deleteFile(File file) {
		if (isFileExists(file)) {
			// Children are deleted first because File.delete() fails on a non-empty directory;
			// listFiles() returns null when the directory can't be listed.
			if (file.isDirectory() && file.listFiles() != null) {
				File[] files = file.listFiles();
				for (File child : files) {
					deleteFile(child);
				}
			}
			return file.delete();
		} else {
			return false;
		}
	}

	/**
	 * Delete a file
	 * 
	 * @param filePath
	 *            - path of file to be deleted
	 * @return is success
	 */
	public static boolean deleteFile(String filePath) {
		// A null filePath reaches new File(null), which throws NullPointerException.
		return deleteFile(new File(filePath));
	}

}
