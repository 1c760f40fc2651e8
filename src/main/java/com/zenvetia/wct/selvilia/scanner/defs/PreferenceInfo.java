/*
 * Caches app-wide settings in static fields backed by the default SharedPreferences, and fills in
 * defaults from the device locale and the system language. init loads the stored values through
 * readAllConfig. When the stored kernel version differs from the resource string, it resets export
 * language, index mode and name order. On first run it also picks a Google account as the target.
 * The setters update the static cache and commit to storage synchronously, and each accessor
 * fetches the preferences itself, so it works even before init has run.
 */
package com.zenvetia.wct.selvilia.scanner.defs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.VersionManager;

import java.util.Locale;

/**
 * This class is used to get and set global variables (Language Index and so on).
 */
public class PreferenceInfo {

	/**
	 * Read from storage with a default of true; init clears it and persists false, so the
	 * first-run steps happen once per install.
	 */
	private static boolean mIsFirstRun = true;
	/**
	 * Language indexes; -1 means nothing is stored yet for the recognize and UI languages, and
	 * init fills those from the UI language.
	 */
	private static int mRecognizeLanguage;
	private static int mBackRecognizeLanguage;
	private static int mUiLanguage;
	private static SharedPreferences mPreferences;
	private static int mExportLanguage;
	private static int mIndexMode;
	private static PreferenceInfo mInstance;
	/**
	 * Loaded from two stored ints, so it is (-1, -1) when neither has been saved.
	 */
	private static Point mFocusPoint = new Point(0, 0);

	/**
	 * Twenty codes with the East Asian ones first, used when the device country is Taiwan, China,
	 * Japan or Korea.
	 */
	private String ASIA_COUNTRY_CODE[] = new String[] {
		"tw", "cn", "jp", "kr", "hk", "sg", "my", "id", "in", "us", "ca", "au", "uk",
		"fr", "de", "ch", "it", "es", "pt", "nl"
	};

	/**
	 * The same twenty codes starting with the North American and European ones, used for every
	 * other country.
	 */
	private String EUROPE_COUNTRY_CODE[] = new String[] {
		"us", "uk", "fr", "de", "ch", "it", "es", "pt", "nl", "ca", "tw", "cn",
		"jp", "kr", "hk", "sg", "my", "id", "au", "in"
	};

	private PreferenceInfo() {
	}

	public static PreferenceInfo getInstance() {
		if (mInstance == null)
			mInstance = new PreferenceInfo();

		return mInstance;
	}

	/**
	 * Call this with a Context before relying on the cached values; calling it again reloads
	 * everything from storage and repeats the checks below.
	 */
	public static void init(Context context) {

		if (mInstance == null) {
			mInstance = new PreferenceInfo();
		}
		
		// This fails only if no preferences object could be obtained, and then nothing else is
		// set.
		if(readAllConfig(context) == false) return;

		// This sets the value only in memory; it reaches storage when it is copied into a
		// recognize language below or passed to setUiLanguage.
		if (mUiLanguage == -1) {
			mUiLanguage = VersionManager.getSystemLang(context);
		}

		String current_version = getInstance().getKernelVersion(context);
		String map_version = context.getResources().getString(
				R.string.info_KernelVersion);

		// Any mismatch between the stored kernel version and the string resource, whether older or
		// newer, resets export language, index mode and eastern name order once, then stores the
		// resource version.
		if (map_version.compareTo(current_version) != 0) {
			// new version
			// reset all value to default

			AppPreferenceManager.getInstance().setEasternNameOrder(context, CardDefs.NAME_ORDER.LAST_FIRST);
			mExportLanguage = CardDefs.EXPORT_LANG.SAME;

			String country = context.getResources().getConfiguration().locale
					.getCountry();

			// Countries other than these four keep the index mode that was stored, or 0 if none
			// was.
			if (country.compareToIgnoreCase(Locale.TAIWAN.getCountry()) == 0) {
				mIndexMode = IndexDefs.INDEX_MODE.ZHUYIN; // Bopomofo
			} else if (country.compareToIgnoreCase(Locale.CHINA.getCountry()) == 0) {
				mIndexMode = IndexDefs.INDEX_MODE.HANPIN; // PinYin
			} else if (country.compareToIgnoreCase(Locale.JAPAN.getCountry()) == 0) {
				mIndexMode = IndexDefs.INDEX_MODE.JAPANESE; // Japan
			} else if (country.compareToIgnoreCase(Locale.KOREA.getCountry()) == 0) {
				mIndexMode = IndexDefs.INDEX_MODE.KOREAN; // Korea
			}

			AppPreferenceManager.getInstance().setExportLang(context,
					mExportLanguage);
			AppPreferenceManager.getInstance().setIndexMode(context, mIndexMode);

			// Storing the resource version makes the next init skip this reset.
			mPreferences.edit().putString(PreferenceIDs.KERNEL_VERSION, map_version).commit();
		}

		// This runs after the version check, so a fresh install both resets the defaults and picks
		// an account.
		if (mIsFirstRun) {
			mIsFirstRun = false;
			getInstance().setFirstRun(context, mIsFirstRun);

			setDefaultAccount(context);
		}

		// The recognition language follows the UI language, which may have come from the system
		// above.
		if (mRecognizeLanguage == -1) {
			mRecognizeLanguage = mUiLanguage;
			PreferenceInfo.setRecognizeLanguage(context, mRecognizeLanguage);
		}

		if (mBackRecognizeLanguage == -1) {
			mBackRecognizeLanguage = mUiLanguage;

			String country = context.getResources().getConfiguration().locale
					.getCountry();

			// All four listed countries map to 3, the same as the default read in readAllConfig;
			// any other country keeps the UI language.
			if (country.compareToIgnoreCase(Locale.TAIWAN.getCountry()) == 0) {
				mBackRecognizeLanguage = 3;
			} else if (country.compareToIgnoreCase(Locale.CHINA.getCountry()) == 0) {
				mBackRecognizeLanguage = 3;
			} else if (country.compareToIgnoreCase(Locale.JAPAN.getCountry()) == 0) {
				mBackRecognizeLanguage = 3;
			} else if (country.compareToIgnoreCase(Locale.KOREA.getCountry()) == 0) {
				mBackRecognizeLanguage = 3;
			}

			PreferenceInfo.setRearRecognizeLanguage(context, mBackRecognizeLanguage);
		}
	}


	/**
	 * Uses the first account whose type is com.google, compared case-insensitively, and points the
	 * target at the all-contacts category; if there is no such account, nothing is stored.
	 */
	private static void setDefaultAccount(Context context) {

		AccountManager am = AccountManager.get(context);

		if (am != null) {

			Account[] accounts = am.getAccounts();

			for (Account account : accounts) {

				if (account.type.compareToIgnoreCase("com.google") == 0) {

					AppPreferenceManager.getInstance().setTargetAccountName(context,
							account.name);
					AppPreferenceManager.getInstance().setTargetAccountType(context,
							account.type);

					AppPreferenceManager.getInstance().setTargetAccountCategory(context,
							context.getResources().getString(R.string.Com_AllContacts));

					AppPreferenceManager.getInstance().setTargetAccountCategoryID(
							context, GroupDefs.LOCAL_CATEGORY_INDEX);
					break;
				}
			}

		}
	}

	/**
	 * The -1 defaults mark a value as unset for init to replace. The back recognize language
	 * defaults to 3, so it is -1 only if -1 was stored.
	 */
	private static boolean readAllConfig(Context context) {
		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		if (mPreferences != null) {
			mIsFirstRun = mPreferences.getBoolean(PreferenceIDs.FIRST_RUN, true);

			mExportLanguage = mPreferences.getInt(PreferenceIDs.EXPORT_LANGUAGE, 0);

			mRecognizeLanguage = mPreferences.getInt(PreferenceIDs.RECOGNIZE_LANGUAGE,
					-1);

			mBackRecognizeLanguage = mPreferences.getInt(
					PreferenceIDs.BACK_RECOGNIZE_LANGUAGE, 3);

			mUiLanguage = mPreferences.getInt(PreferenceIDs.UI_LANGUAGE, -1);

			mIndexMode = mPreferences.getInt(PreferenceIDs.CARDHOLDER_INDEX_MODE, 0);

			int x = mPreferences.getInt(PreferenceIDs.LINK_FOCUS_XPOINT, -1);
			int y = mPreferences.getInt(PreferenceIDs.LINK_FOCUS_YPOINT, -1);
			mFocusPoint.set(x, y);

	    	return true;
		}
		
		return false;
	}

	/**
	 * When the stored value is empty, this builds a default list and saves it. For example, a
	 * Japanese locale gives "tw,cn,jp,...,nl,", with a comma after every code. A stored value that
	 * is not empty is returned unchanged.
	 */
	public String getCustomCountryCodeValue(Context context) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		String defaultValue = mPreferences.getString(PreferenceIDs.CUSTOM_COUNTRYCODE,
				"");

		if (defaultValue.length() == 0) {
			String country = context.getResources().getConfiguration().locale
					.getCountry();
			String CountryCode[];

			if (country.compareToIgnoreCase(Locale.TAIWAN.getCountry()) == 0) {

				CountryCode = ASIA_COUNTRY_CODE;
			}

			else if (country.compareToIgnoreCase(Locale.CHINA.getCountry()) == 0) {

				CountryCode = ASIA_COUNTRY_CODE;
			}

			else if (country.compareToIgnoreCase(Locale.JAPAN.getCountry()) == 0) {

				CountryCode = ASIA_COUNTRY_CODE;
			}

			else if (country.compareToIgnoreCase(Locale.KOREA.getCountry()) == 0) {

				CountryCode = ASIA_COUNTRY_CODE;
			} else {
				CountryCode = EUROPE_COUNTRY_CODE;
			}

			for (int i = 0; i < CountryCode.length; i++) {

				// Both arrays hold 20 entries, so the cap of 24 never trims them.
				if (i < 24) // Max Number
					defaultValue = defaultValue + CountryCode[i] + ",";
			}

			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(PreferenceIDs.CUSTOM_COUNTRYCODE, defaultValue);
			editor.commit();

		}

		// After the commit above, this reads back the list just built.
		return mPreferences.getString(PreferenceIDs.CUSTOM_COUNTRYCODE, defaultValue);
	}

	/**
	 * Stores the string as given, with no check of its format.
	 */
	public boolean setCustomCountryCodeValue(Context context,
			String countryCodeValue) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		if (mPreferences != null) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putString(PreferenceIDs.CUSTOM_COUNTRYCODE, countryCodeValue);
			editor.commit();
			return true;
		} else {
			return false;
		}
	}

	public boolean setFirstRun(Context context, boolean is_first) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		if (mPreferences != null) {
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean(PreferenceIDs.FIRST_RUN, is_first);
			editor.commit();
			return true;
		} else {
			return false;
		}
	}

	public String getKernelVersion(Context context) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// When no version is stored, this default differs from the resource string unless the two
		// are equal, so the first init triggers the reset.
		return mPreferences.getString(PreferenceIDs.KERNEL_VERSION, "20100000");
	}

	public static boolean setRecognizeLanguage(Context context, int language) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		if (mPreferences != null) {
			mRecognizeLanguage = language;
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt(PreferenceIDs.RECOGNIZE_LANGUAGE, mRecognizeLanguage);
			editor.commit();
			return true;
		} else {
			return false;
		}
	}

	public static boolean setRearRecognizeLanguage(Context context, int language) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		if (mPreferences != null) {
			mBackRecognizeLanguage = language;
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt(PreferenceIDs.BACK_RECOGNIZE_LANGUAGE, mBackRecognizeLanguage);
			editor.commit();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Falls back to the system language and writes the result back on every call, so the first
	 * call persists the system language.
	 */
	public static int getUiLanguage(Context context) {

		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		int ui_language = mPreferences.getInt(PreferenceIDs.UI_LANGUAGE, -1);

		if (ui_language == -1) {
			mUiLanguage = VersionManager.getSystemLang(context);
			ui_language = mUiLanguage;
		}

		setUiLanguage(context, ui_language);

		return ui_language;

	}

	/**
	 * Returns false only when no preferences object exists; otherwise memory and storage are
	 * updated together.
	 */
	public static boolean setUiLanguage(Context context, int language) {
		if (mPreferences == null)
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		if (mPreferences != null) {
			mUiLanguage = language;
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt(PreferenceIDs.UI_LANGUAGE, mUiLanguage);
			editor.commit();
			return true;
		} else {
			return false;
		}
	}

}
