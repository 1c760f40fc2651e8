package com.zenvetia.wct.selvilia.scanner.interfaces;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into a folder.
 */
public class HTTPDownload {

	/**
	 * Saves url to folder/fileName, creating the folder.
	 * Returns the number of bytes written, or -1 when the server does not answer 200.
	 */
	public int downFile(String url, File folder, String fileName) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any answer other than 200 returns -1 before the folder or file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			folder.mkdirs();
			int total = 0;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(folder, fileName));
			try {
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read reports the end of the stream. total counts the
				// bytes written.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					total += n;
				}
			} finally {
				out.close();
				in.close();
			}
			return total;
		} finally {
			// Runs on every path, including the early -1 and any exception.
			connection.disconnect();
		}
	}
}
