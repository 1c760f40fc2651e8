/*
 * Collects diagnostic text about the device and app and writes some of it out.
 * writeToUncaughtExceptionLogFile appends a header plus the given text to a log file under
 * FileManager.TEMP_PATH, starting the file over once it passes 3 MB, then passes the path to the
 * media scanner. getFeedbackInfo builds one long report string from build fields, preferences,
 * accounts, telephony, memory, camera sizes and contact groups, using the private getNetworkName,
 * getNetworkType and getMemoryInfo helpers. logMemoryInfo sends memory figures to logcat instead
 * of a file. The other writer methods have empty bodies, so calling them has no effect.
 */
package com.zenvetia.wct.selvilia.scanner.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.FileManager;
import com.zenvetia.wct.selvilia.scanner.managers.VersionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LogUtil {

	 public static void writeToFile(Context context, String text)
	  {
	  }

	 public static void writeToFile(String text, String fileName) {
	 }

	/**
	 * write log content to uncaughtExceptionLog file
	 * 
	 * @param context
	 *            - application's context
	 * @param text
	 *            - text to write
	 */
	 public static void writeToUncaughtExceptionLogFile(Context context, String text) {
		 // The log has one fixed name under the temp path, so every call appends to the same file.
		 String path = FileManager.TEMP_PATH + "UncaughtExceptionLog.txt";
		 File file = new File(path);
		 try {
			 // start over once the log grows beyond 3 MB
			 if (file.length() > 3 * 1024 * 1024) {
				 // length() is 0 for a missing file, so the first call skips this branch. Past
				 // 3,145,728 bytes the file is removed with FileUtil.deleteFile and a new File is
				 // made for the same path, so the append below creates it again.
				 FileUtil.deleteFile(file);
				 file = new File(path);
			 }
			 // Each entry starts with a header of the app version string, the build version and a
			 // timestamp, joined as name_build time. A newline follows, then the text. No newline
			 // is added after the text, so entries run together unless the caller ends the text
			 // with one.
			 String content = context.getString(R.string.Com_About_AppVersion_WCT) + "_"
					 + DateTimeUtil.getBuildVersion(context) + " "
					 + DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")
					 + "\n" + text;
			 // Append mode keeps earlier entries. Closing the PrintStream also closes the stream
			 // beneath it, so the second close finds it already closed.
			 FileOutputStream fileOutputStream = new FileOutputStream(file, true);
			 PrintStream printStream = new PrintStream(fileOutputStream);
			 printStream.append(content);
			 printStream.close();
			 fileOutputStream.close();
			 // This runs only after the file is written and closed, so the scanner sees the final
			 // content. Any exception in this block, including one from the scanner call, is only
			 // printed.
			 FileManager.callMediaScanner(context, new String[] { path });
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }

	 public static void writeToPhotoFile(Context context, String text){
	 }

	 public static void writeToLogFile(Context context, String text){
	 }

	 public static void writeToLogFileForSync(Context context, String text){
	 }

	 public static void writeToLogMemory(Context context, String text){
	 }

	 public static void writeToLogFileBySort(Context context, String text){
	 }

	 public static void writeToLogFileBySync(Context context, String text){
	 }

	 public static void writeToTimeFile(Context context, String text) {
	 }

	/**
	 * collect device information into a string
	 * 
	 * @param context
	 *            - application's context
	 * @param head
	 *            - text put before the device information
	 * @return device information text
	 */
	public static String getFeedbackInfo(Context context, String head) {
		// The report starts with the caller's head text. A null head shows up as the word null
		// because of the string concatenation.
		String more = "" + head;
		more += "\n";
		more += "=================================" + "\n";
		more += "MANUFACTURER = " + Build.MANUFACTURER + "\n";
		more += "MODEL = " + Build.MODEL + "\n";
		more += "VERSION.SDK = " + Build.VERSION.SDK + "\n";
		more += "VERSION.RELEASE = " + Build.VERSION.RELEASE + "\n";
		more += "PACKAGE_NAME = " + context.getApplicationInfo().packageName + "\n";
		more += "TIME_ZONE = " + TimeZone.getDefault().getDisplayName() + "\n";
		more += "LOCALE COUNTRY = " + Locale.getDefault().getCountry() + "\n";
		more += "LOCALE LANGUAGE = " + Locale.getDefault().getDisplayLanguage() + "\n";
		more += "SYNC_METHOD = " + AppPreferenceManager.getInstance().getSyncMethod(context) + "\n";

		// get app version code
		try {
			// If the package lookup throws NameNotFoundException, the version code line is left
			// out and the report goes on.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
			int versionCode = pInfo.versionCode;
			more += "APP VersionCode = " + versionCode + "\n";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		WindowManager windowManager;
		// The screen size lines appear only when the window service is returned.
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			more += "SCREEN WIDTH = " + windowManager.getDefaultDisplay().getWidth() + "\n";
			more += "SCREEN HEIGHT = " + windowManager.getDefaultDisplay().getHeight() + "\n";
		}

		// This prints the byte count from getMemoryInfo, or -1 when there is no activity service.
		more += "AVAILABLE MEMORY = " + getMemoryInfo(context) + "\n";

		AccountManager accountManager = AccountManager.get(context);
		if (accountManager != null) {
			// Each account on the device gets one line giving only its type, indexed from 0 in the
			// order getAccounts returns them.
			Account accounts[] = accountManager.getAccounts();
			if (accounts != null) {
				for (int i = 0; i < accounts.length; i++) {
					more += "ACCOUNT TYPE[" + i + "] = " + accounts[i].type + "\n";
				}
			}
		}

		// log important perferecnes.
		boolean b = AppPreferenceManager.getInstance().getExportToContact(context);
		more += "getExportToSystemValue = " + b + "\n";
		String tac = AppPreferenceManager.getInstance().getTargetAccountCategory(context);
		more += "getTargetAccountCategory = " + tac + "\n";
		String taccn = AppPreferenceManager.getInstance().getTargetAccountName(context);
		more += "getTargetAccountName = " + taccn + "\n";
		String tacct = AppPreferenceManager.getInstance().getTargetAccountType(context);
		more += "getTargetAccountType = " + tacct + "\n";
		int isMotoBlur = AppPreferenceManager.getInstance().getIsMotoBlur(context);
		more += "getIsMotoBlur = " + isMotoBlur + "\n";
		String kernelVersion = AppPreferenceManager.getInstance().getKernelVersion(context);
		more += "getKernelVersion = " + kernelVersion + "\n";

		int indexByName = AppPreferenceManager.getInstance().getWesternNameOrder(context);
		more += "getIndexByName = " + indexByName + "\n";
		String cardholderCategoryID = AppPreferenceManager.getInstance().getCardholderCategoryID(context);
		more += "getCardholderCategoryID = " + cardholderCategoryID + "\n";
		int exportLang = AppPreferenceManager.getInstance().getExportLang(context);
		more += "getExportLang = " + exportLang + "\n";
		int defaultUiLang = VersionManager.getSystemLang(context);
		more += "getDefaultUiLang = " + defaultUiLang + "\n";
		
		// The first two lines come from the helpers below, which give unknown and -1 when there is
		// no telephony service. The third line comes from NetworkUtil.
		more += "network name (telephony) = " + getNetworkName(context)+"\n";
		more += "network type (telephony) = " + getNetworkType(context)+"\n";
		more += "network type = " + NetworkUtil.getNetworkTypeName(context)+"\n";

		// dump image specs
		Camera camera = null;
		try {
			// Camera.open returns null when there is no back-facing camera. In that case the size
			// lists are skipped, but the contact groups are still read.
			camera = Camera.open();
			if (camera != null) {
				Camera.Parameters params = camera.getParameters();
				List<Camera.Size> sizes = params.getSupportedPreviewSizes();
				if (sizes != null && sizes.size() > 0) {
					// Each supported preview size adds two lines. For example, a 1280x720 size at
					// index 0 gives CAMERA[0].WIDTH = 1280 and CAMERA[0].HEIGHT = 720.
					for (int index = 0; index < sizes.size(); index++) {
						more += "CAMERA[" + index + "].WIDTH = " + params.getSupportedPreviewSizes().get(index).width
								+ "\n";
						more += "CAMERA[" + index + "].HEIGHT = " + params.getSupportedPreviewSizes().get(index).height
								+ "\n";
					}
				}
				// supported picture sizes
				sizes = params.getSupportedPictureSizes();
				if (sizes != null && sizes.size() > 0) {
					for (int index = 0; index < sizes.size(); index++) {
						more += "JPG[" + index + "].WIDTH = "
								+ params.getSupportedPictureSizes().get(index).width + "\n";
						more += "JPG[" + index + "].HEIGHT = "
								+ params.getSupportedPictureSizes().get(index).height + "\n";
					}
				}
				// Releasing the camera here frees it for other users once the sizes have been
				// read.
				camera.release();
			}
		} catch (RuntimeException e) {
			if (camera != null) {
				camera.release();
			}
			// A RuntimeException from opening or querying the camera ends the report here, so the
			// contact group section is left out.
			return more;
		}

		// contact groups
		String[] projection = new String[] { ContactsContract.Groups.ACCOUNT_TYPE, ContactsContract.Groups.ACCOUNT_NAME,
				ContactsContract.Groups.TITLE, ContactsContract.Groups._ID, ContactsContract.Groups.SYNC1, ContactsContract.Groups.SYNC3 };
		// Groups are sorted by _ID. The getString indexes 0 to 5 below follow the order of the
		// projection array, so the two must change together.
		Cursor cts = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection, null, null,
				ContactsContract.Groups._ID);
		if (cts != null) {
			more += "getCount = " + cts.getCount() + "\n";
			while (cts.moveToNext()) {
				more += "Account TYPE = " + cts.getString(0) + "\n";
				more += "Account NAME = " + cts.getString(1) + "\n";
				more += "Account TITLE = " + cts.getString(2) + "\n";
				more += "Account ID = " + cts.getString(3) + "\n";
				more += "Account SYNC1 = " + cts.getString(4) + "\n";
				more += "Account SYNC3 = " + cts.getString(5) + "\n";
			}
			cts.close();
		}
		return more;
	}
	
	private static String getNetworkName(Context context){
		TelephonyManager tm =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null)
		   return tm.getNetworkOperatorName();
		else
			return "unknown";
	}
	private static int getNetworkType(Context context){
		TelephonyManager tm =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null)
		   return tm.getNetworkType();
		else
			return -1;
	}
	/**
	 * Returns availMem, the bytes the system reports as available, or -1L when no activity service
	 * is returned.
	 */
	private static long getMemoryInfo(Context context){
		 ActivityManager manager =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);		 
		 if(manager!= null){
			 ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			 manager.getMemoryInfo(info); 
			 return info.availMem;
		 }else{
			 return -1L;
		 }
		
	}
	/**
	 * Logs at info level under the given tag. The system figures are raw values as ActivityManager
	 * reports them, while the Runtime figures below describe this process's heap.
	 */
	public static void logMemoryInfo(Context context, String tag){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		int MemClass = am.getMemoryClass();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		Log.i(tag,"\n------------ RAM -------------");
		Log.i(tag,"mem class: " + MemClass);
		Log.i(tag,"mem avail: " + mi.availMem);
		Log.i(tag,"low mem:   " + mi.lowMemory);
		Log.i(tag,"threshold: " + mi.threshold);
		
        // Runtime values are divided by 1048576 to give whole megabytes, truncated. For example,
        // 52,428,800 bytes logs as 50. Used memory is total minus free.
        Runtime rt = Runtime.getRuntime();
		
		//Print used memory
		Log.i(tag, "Used Memory:  "
			+ (rt.totalMemory() - rt.freeMemory()) / 1048576L);

		//Print free memory
		Log.i(tag, "Free Memory:  "
			+ rt.freeMemory() / 1048576L);
		
		//Print total memory
		Log.i(tag, "Total Memory: " + rt.totalMemory() / 1048576L);

			//Print Maximum available memory
		Log.i(tag, "Max Memory:   " + rt.maxMemory() / 1048576L);
	}
	 
}
