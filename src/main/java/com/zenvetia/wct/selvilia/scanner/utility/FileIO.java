package com.zenvetia.wct.selvilia.scanner.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for appending log lines, reading files into memory and copying bundled raw
 * resources into the app data directory.
 */
public class FileIO {
	/**
	 * get current date info
	 * @return current date string
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getNowDateInfo() {
		
		// Twenty-four hour clock, e.g. a stamp like "2000-01-31 23:05:09"; a new formatter is
		// built per call, so calls share no formatter state.
		final String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(pattern);

		return format.format(new Date().getTime());
	}

	/**
	 * append a time-stamped message to the log file
	 * @param message - text to write
	 */
	public static void writeToFile(String message) {
		// Appends to a fixed external storage path; if the file cannot be opened, the stack trace
		// is printed and the message is dropped without telling the caller.
		File file = new File("/mnt/sdcard/zenvetia.txt");

		try {
			String nowDate = getNowDateInfo();
			// No line break is added, so each message must carry its own newline or the entries
			// run together on one line.
			String insertMessage = nowDate + "    " + message;
			// The true flag opens in append mode, so earlier entries are kept and the file only
			// grows.
			FileOutputStream fileOutputStream = new FileOutputStream(file, true);
			PrintStream printStream = new PrintStream(fileOutputStream);
			printStream.append(insertMessage);
			printStream.close();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * append a time-stamped message to the server log file
	 * @param message - text to write
	 */
	public static void writeToFileByServer(String message) {
		// Same as writeToFile, but writes to a separate file so server messages stay apart from
		// the general log.
		File file = new File("/mnt/sdcard/zenvetia_server.txt");

		try {
			String nowDate = getNowDateInfo();
			String insertMessage = nowDate + "    " + message;
			FileOutputStream fileOutputStream = new FileOutputStream(file, true);
			PrintStream printStream = new PrintStream(fileOutputStream);
			printStream.append(insertMessage);
			printStream.close();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * read file as byte array
	 * @param file - target file
	 * @return byte array
	 */
	public static byte[] readBytesFromFile(File file) {

		byte[] bytes = null;
		InputStream is = null;

		try {
			// The buffer is sized from the file length cast to int, so a file over
			// Integer.MAX_VALUE bytes gets a wrong size; a missing file reports length 0.
			bytes = new byte[(int) file.length()];

			is = new FileInputStream(file);
			int offset = 0, numRead = 0;
			int len = bytes.length;
			// read may return fewer bytes than asked, so the loop keeps reading until the buffer
			// is full or read returns -1 at end of stream.
			while (offset < len
					&& (numRead = is.read(bytes, offset, len - offset)) >= 0)
				offset += numRead;
			is.close();

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				// A file that shrank while being read leaves offset short of the length; this is
				// reported as an IOException and the method returns null.
				throw new IOException("Could not completely read file "
						+ file.getName());
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On any failure the caller gets null rather than a partial array, so callers must
			// check for null.
			bytes = null;
		} catch (IOException e) {
			e.printStackTrace();
			bytes = null;
		}

		return bytes;
	}

	/**
	 * read file as byte array
	 * @param pathname - path name of target file
	 * @return byte array
	 */
	public static byte[] readBytesFromFile(String pathname) {

		return readBytesFromFile(new File(pathname));
	}

	/**
	 * copy recognition lib files from raw resources to the app data directory
	 * @param context - activity's context
	 * @param copyFiles - true to copy the files, false to only sum their sizes
	 * @return total size of the resources when not copying, otherwise 0
	 */
	public static int copyKernelFile(Context context, Boolean copyFiles) {
		// Running sum of resource sizes; it stays 0 when copyFiles is true, because Copyto only
		// counts sizes when not copying.
		int kernel_volume = 0;

		kernel_volume += Copyto(context, R.raw.dict_eng, -1, -1, -1, -1,
				"dict_eng.dat",copyFiles);
		// Several ids given together are joined in order into one destination file, so the order
		// of the ids is the order of the bytes.
		kernel_volume += Copyto(context, R.raw.ppkkc1, R.raw.ppkkc2,
				R.raw.ppkkc3, -1, -1, "ppkkc.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.engdict, -1, -1, -1, -1,
				"engdict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.bphrase1_ksc, -1, -1, -1, -1,
				"bphrase1.ksc",copyFiles);
		kernel_volume += Copyto(context, R.raw.kocr1, R.raw.kocr2, R.raw.kocr3,
				-1, -1, "kocr",copyFiles);
		kernel_volume += Copyto(context, R.raw.phceng, -1, -1, -1, -1,
				"phceng.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.phks, -1, -1, -1, -1, "phks.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.bphrase1_jap, -1, -1, -1, -1,
				"bphrase1.jap",copyFiles);
		kernel_volume += Copyto(context, R.raw.jocr, -1, -1, -1, -1, "jocr",copyFiles);
		kernel_volume += Copyto(context, R.raw.jocra, -1, -1, -1, -1, "jocra",copyFiles);
		kernel_volume += Copyto(context, R.raw.phjeng, -1, -1, -1, -1,
				"phjeng.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.phjp, -1, -1, -1, -1, "phjp.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.bphrase1_gbk, -1, -1, -1, -1,
				"bphrase1.gbk",copyFiles);
		kernel_volume += Copyto(context, R.raw.cocr_sim1, R.raw.cocr_sim2,
				R.raw.cocr_sim3, -1, -1, "cocr_sim",copyFiles);
		kernel_volume += Copyto(context, R.raw.phgb, -1, -1, -1, -1, "phgb.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.bphrase1_big, -1, -1, -1, -1,
				"bphrase1.big",copyFiles);
		kernel_volume += Copyto(context, R.raw.cocr_trad1, R.raw.cocr_trad2, -1,
				-1, -1, "cocr_trad",copyFiles);
		kernel_volume += Copyto(context, R.raw.phb5, -1, -1, -1, -1,
				"phb5.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.cocr_dts, -1, -1, -1, -1,
				"cocr_dts",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_weu, -1, -1, -1, -1,
				"dict_weu.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.eupdict1, R.raw.eupdict2, -1,
				-1, -1, "eupdict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.amedict, -1, -1, -1, -1,
				"amedict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_br, -1, -1, -1, -1,
				"dict_br.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_eeu, -1, -1, -1, -1,
				"dict_eeu.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_neu, -1, -1, -1, -1,
				"dict_neu.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_rus, -1, -1, -1, -1,
				"dict_rus.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_gr, -1, -1, -1, -1,
				"dict_gr.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_tky, -1, -1, -1, -1,
				"dict_tky.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.esteupdict, -1, -1, -1, -1,
				"esteupdict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.grdict, -1, -1, -1, -1,
				"grdict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.neudict, -1, -1, -1, -1,
				"neudict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.russiadict, -1, -1, -1, -1,
				"russiadict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.turkeydict, -1, -1, -1, -1,
				"turkeydict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.arabicdict, -1, -1, -1, -1,
				"arabicdict.dat",copyFiles);
		kernel_volume += Copyto(context, R.raw.dict_ar, -1, -1, -1, -1,
				"dict_ar.dat",copyFiles);

		kernel_volume += Copyto(context, R.raw.surname, -1, -1, -1, -1,
				"surname.dat",copyFiles);
		
		kernel_volume +=Copyto(context, R.raw.thaidict, -1, -1, -1, -1,
				"thaidict.dat",copyFiles);
		kernel_volume +=Copyto(context, R.raw.dict_proto_th, -1, -1, -1, -1,
				"dict_proto_th.dat",copyFiles);
		kernel_volume +=Copyto(context, R.raw.dict_th, -1, -1, -1, -1,
				"dict_th.dat",copyFiles);
		 
		// With copyFiles false, this is the byte total the files would take, as reported by
		// available() on each raw stream.
		return kernel_volume;
	}

	/**
	 * real copy task
	 * @param context - activity's context
	 * @param resouceid1 - source to use
	 * @param resouceid2 - source to use, -1 if none
	 * @param resouceid3 - source to use, -1 if none
	 * @param resouceid4 - source to use, -1 if none
	 * @param resouceid5 - source to use, -1 if none
	 * @param targetFile - destination
	 * @param copyFiles - true to copy the files, false to only sum their sizes
	 * @return total size of the resources when not copying, otherwise 0
	 */
	public static int Copyto(Context context, int resouceid1, int resouceid2,
			int resouceid3, int resouceid4, int resouceid5, String targetFile,
			boolean copyFiles) {
		InputStream istream = null;
		OutputStream ofstream = null;
		File dest = null;
		byte[] buffer = null;
		int dsize = 0;
		String sDestFile = context.getApplicationInfo().dataDir + "/"
				+ targetFile;

		// In copy mode an existing destination is always deleted first, so every call rewrites the
		// file from the resources.
		if (copyFiles) {
			dest = new File(sDestFile);
			if (dest.exists()) {
				dest.delete();
				dest = new File(sDestFile);
			}
			// 65535-byte buffer, shared by every resource joined into this destination.
			buffer = new byte[65535];
		}

		// dest is null when copyFiles is false; the short-circuit on !copyFiles keeps
		// dest.exists() from being reached in that case.
		if (!copyFiles || !dest.exists()) {
			try {
				if (copyFiles) {
					ofstream = new FileOutputStream(dest);
				}
				// the first resource is opened before its id is checked
				istream = context.getResources().openRawResource(resouceid1);
				if (resouceid1 != -1) {
					if (copyFiles) {
						int nSize = 0;
						// Stops on a read of 0 as well as on -1 at end of stream.
						while ((nSize = istream.read(buffer)) > 0) {
							ofstream.write(buffer, 0, nSize);
						}
					} else {
						// available() is taken as the whole size of the raw resource; the stream
						// is not read.
						dsize += istream.available();
					}
					istream.close();
				}
				if (resouceid2 != -1) {
					istream = context.getResources().openRawResource(resouceid2);
					if (copyFiles) {
						int nSize = 0;
						while ((nSize = istream.read(buffer)) > 0) {
							ofstream.write(buffer, 0, nSize);
						}
					} else {
						dsize += istream.available();
					}
					istream.close();
				}
				if (resouceid3 != -1) {
					istream = context.getResources().openRawResource(resouceid3);
					if (copyFiles) {
						int nSize = 0;
						while ((nSize = istream.read(buffer)) > 0) {
							ofstream.write(buffer, 0, nSize);
						}
					} else {
						dsize += istream.available();
					}
					istream.close();
				}
				if (resouceid4 != -1) {
					istream = context.getResources().openRawResource(resouceid4);
					if (copyFiles) {
						int nSize = 0;
						while ((nSize = istream.read(buffer)) > 0) {
							ofstream.write(buffer, 0, nSize);
						}
					} else {
						dsize += istream.available();
					}
					istream.close();
				}
				if (resouceid5 != -1) {
					istream = context.getResources().openRawResource(resouceid5);
					if (copyFiles) {
						int nSize = 0;
						while ((nSize = istream.read(buffer)) > 0) {
							ofstream.write(buffer, 0, nSize);
						}
					} else {
						dsize += istream.available();
					}
					istream.close();
				}

				if (copyFiles) {
					ofstream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dsize;
	}

	/**
	 * move a single file
	 * @param oldPath - source
	 * @param fileName - file name
	 * @param newPath - destination
	 */
	public static void moveFile(String oldPath, String fileName, String newPath) {
		try {
			File dir = new File(newPath);
			if (!dir.exists())
				dir.mkdirs();
			// oldPath and newPath are joined to fileName directly, so both must end with a path
			// separator.
			try (InputStream is = new FileInputStream(oldPath + fileName);
					OutputStream os = new FileOutputStream(newPath + fileName)) {
				byte[] buff = new byte[1024];
				int c = 0;
				while ((c = is.read(buff)) != -1)
					os.write(buff, 0, c);
				os.flush();
			}
			// The source is deleted only after the copy finished with no exception; on failure the
			// source stays and the copy may be partial.
			new File(oldPath + fileName).delete();
		} catch (FileNotFoundException e) {
			// getMessage() may be null, and Log.e needs a message.
			Log.e("tag", e.getMessage());
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

}
