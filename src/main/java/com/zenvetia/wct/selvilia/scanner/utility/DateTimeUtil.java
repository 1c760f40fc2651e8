package com.zenvetia.wct.selvilia.scanner.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.defs.UIDefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    private static final String TAG = "DateTimeUtil";

    // ===========================================================
    // Constants
    // ===========================================================

    /**
     * add some stable pattern string.
     */
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    // ===========================================================
    // Method
    // ===========================================================

    /**
     * @return the current unix time
     */
    public static long getCurrentUnixTime() {
        // Milliseconds since the epoch, not seconds.
        return (System.currentTimeMillis());
    }


    /**
     * @param dateFormatPattern - date format pattern (such as yyyy-MM-dd)
     * @return current date with the pattern.
     */
    public static String getCurrentDate(String dateFormatPattern, TimeZone timeZone) {

        // Locale.US keeps digits and month names stable whatever the device language is.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern, Locale.US );
        formatter.setTimeZone(timeZone);
        // Non-lenient parsing rejects out-of-range fields such as month 13 with a ParseException
        // instead of rolling them over.
        formatter.setLenient(false);

        long unixTime = new Date().getTime();
        String currentDate = formatter.format(unixTime);
        return currentDate;
    }


	/**
	 * @param dateFormatPattern - date format pattern (such as yyyy-MM-dd)
	 * @return current date with the pattern.
	 */
	public static String getCurrentDate(String dateFormatPattern) {
		return getCurrentDate(dateFormatPattern, TimeZone.getTimeZone("UTC"));
	}


    /**
     * @param inputDate
     * @param oldPattern - old date format pattern (such as yyyy-MM-dd)
     * @param oldTimeZone
     * @param newPattern - new date format pattern (such as yyyy-MM-dd)
     * @param newTimeZone
     * @return - the new formatter's date.
     */
    public static String changeDateFormat(String inputDate, String oldPattern, TimeZone oldTimeZone,
                                          String newPattern, TimeZone newTimeZone) throws ParseException {

        SimpleDateFormat oldFormatter = new SimpleDateFormat(oldPattern, Locale.US);
        oldFormatter.setTimeZone(oldTimeZone);
        oldFormatter.setLenient(false);

        SimpleDateFormat newFormatter = new SimpleDateFormat(newPattern, Locale.US );
        newFormatter.setTimeZone(newTimeZone);
        newFormatter.setLenient(false);

        // The input is read in oldTimeZone and printed in newTimeZone, so the clock time shifts by
        // the zone offset difference.
        Date d = oldFormatter.parse(inputDate);

        return newFormatter.format(d);
    }


	/**
	 * @param inputDate
	 * @param oldPattern - old date format pattern (such as yyyy-MM-dd)
	 * @param newPattern - new date format pattern (such as yyyy-MM-dd)
	 * @return - the new formatter's date.
	 */
	public static String changeDateFormat(String inputDate, String oldPattern, String newPattern) throws ParseException {
		return changeDateFormat(inputDate, oldPattern, TimeZone.getTimeZone("UTC"), newPattern, TimeZone.getTimeZone("UTC"));
	}


    /**
     * @param inputDate
     * @param pattern
     * @return a unix time long value.
     */
    public static long convertStringToUnixTime(String inputDate, String pattern) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US );
        // The input is always read as UTC, whatever zone the string came from.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatter.setLenient(false);

        Date date = formatter.parse(inputDate);

        if( date != null ){
            return date.getTime();
        }else{
            // Zero here cannot be told apart from the epoch itself.
            return 0;
        }
    }


    /**
     * @param inputDate
     * @param pattern
     * @param timeZone
     * @return the formatted date string.
     */
    public static String convertDateToString(Date inputDate, String pattern, TimeZone timeZone) {

        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US );
        formatter.setTimeZone(timeZone);
        formatter.setLenient(false);

        return formatter.format(inputDate);
    }


	/**
	 * @param inputDate
	 * @param pattern
	 * @return the formatted date string.
	 */
	public static String convertDateToString(Date inputDate, String pattern) {
		return convertDateToString(inputDate, pattern, TimeZone.getTimeZone("UTC"));
	}


    /**
     * @param unixTime
     * @param pattern
     * @param timeZone
     * @return the formatted date string.
     */
    public static String convertUnixTimeToString(long unixTime, String pattern, TimeZone timeZone) {
        Date date = new Date(unixTime);

        return convertDateToString( date, pattern, timeZone );
    }


	/**
	 * @param unixTime
	 * @param pattern
	 * @return the formatted date string.
	 */
	public static String convertUnixTimeToString(long unixTime, String pattern) {
		return convertUnixTimeToString(unixTime, pattern, TimeZone.getTimeZone("UTC"));
	}


	public static String getNowDateInfo(){
		// Uses the device's default locale and time zone, unlike the UTC methods above.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date().getTime());
	}

	/**
	 * Get build version, for About system info
	 */
	public static String getBuildVersion(Context context) {
        String buildVersion = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String appVersion = info.versionName; // 版本名
            // The build date comes from a fixed timestamp, not from the installed package, so it
            // does not change between builds.
            String buildDate = DateFormat.format(UIDefs.BUILD_DATETIME_PATTERN, new Date(1524014938575L)).toString(); // 打包日期
            buildVersion = appVersion + "_" + buildDate;
        } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
            Log.d(TAG, "NameNotFoundException: " + e.getMessage());
        }catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Exception: " + e.getMessage());
        }
        // Returns an empty string when the package info cannot be read.
        return buildVersion;
    }
}
