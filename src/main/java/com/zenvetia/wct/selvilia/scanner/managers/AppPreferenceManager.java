/*
 * Stores and reads the app's settings and login and session values in the default
 * SharedPreferences, with one key constant per value. Every accessor goes through the static
 * mPreferences cache, which is filled from the first Context seen. Static and instance methods
 * therefore share one store, whatever Context later callers pass. Getters supply a default when a
 * key is absent, and most setters write one key through edit().commit() and return commit's
 * success flag. Any method may be called first, since each one fills the cache if it is still
 * empty.
 */
package com.zenvetia.wct.selvilia.scanner.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.defs.CardDefs;
import com.zenvetia.wct.selvilia.scanner.defs.IndexDefs;
import com.zenvetia.wct.selvilia.scanner.defs.PreferenceIDs;
import com.zenvetia.wct.selvilia.scanner.defs.SyncDefs;
import com.zenvetia.wct.selvilia.scanner.utility.CommonUtility;

import java.util.HashSet;
import java.util.Set;

public class AppPreferenceManager {
	/**
	 * Created by getInstance on first use; the private constructor leaves getInstance as the only
	 * way to obtain one, and the object holds no state of its own beyond the shared static cache.
	 */
	private static AppPreferenceManager mInstance;
	/**
	 * Shared store for every accessor, static or instance; once assigned it is never reset in this
	 * class, so the Context given on later calls is not consulted.
	 */
	private static SharedPreferences mPreferences;

	/* Key Value */
	public static final String KEY_ACCOUNT_CATEGORY = "account_category_key";
	/**
	 * Holds a long, written by setTargetAccountCategoryID.
	 */
	public static final String KEY_ACCOUNT_CATEGORY_ID = "account_category_id_key";
	public static final String KEY_ACCOUNT_TYPE = "account_type_key";
	public static final String KEY_ACCOUNT_MAIL = "account_mail_key";

	public static final String KEY_CARDHOLDER_INDEXBY_NAME = "cardholder_indexby_name_key";
	public static final String KEY_CARDHOLDER_INDEXBY_EAST_NAME = "cardholder_indexby_east_name_key";
	public static final String KEY_CARDHOLDER_SORTBY_ID = "cardholder_sortby_id_key";
	public static final String KEY_KERNEL_VERSION = "kernel_version_key";
	public static final String KEY_OPERATING_INDEX_MODE = "operating_index_mode_key";
	/**
	 * The stored key string reads cardholder_category_id_key; getCardholderCategoryID reads it
	 * with Global.DEFAULT_UUID.ALL as its default.
	 */
	public static final String KEY_CARDHOLDER_FILTER = "cardholder_category_id_key";
	public static final String KEY_EXPORT_CONTACT_CHECK = "export_contact_check_key";
	public static final String KEY_AUTO_SHARE_CONTACT_CHECK = "auto_share_contact_check_key";
	/**
	 * Holds the boolean written by setImportValue.
	 */
	public static final String KEY_OPENIN = "openin";
	public static final String KEY_EXPORT_LANGUAGE = "export_language_key";
	public static final String KEY_SYNC_METHOD = "sync_method_key";
	/**
	 * Read by getIsMotoBlur as an int, with 2 returned when the key is unset.
	 */
	public static final String KEY_MOTOROLA_BLUR = "motorola_blur_key";

	public static final String KEY_LOGIN_URL_HISTORY1 = "login_url_history1";
	public static final String KEY_LOGIN_URL_HISTORY2 = "login_url_history2";
	public static final String KEY_LOGIN_URL_VERIFIED = "login_url_verified";
	public static final String KEY_LOGIN_URL_DISPLAY = "login_url_display";
	public static final String KEY_SERVER_GUID = "server_guid";
	public static final String KEY_USER_GUID = "user_guid";
	public static final String KEY_DEFAULT_GUID = "public_default_guid";

	public static final String KEY_ACCOUNT_LIST = "account_list";
	public static final String KEY_URL_LIST1 = "url_list1";
	public static final String KEY_URL_LIST2 = "url_list2";

	/**
	 * Backs getServerLastLoginTime and setServerLastLoginTime.
	 */
	public static final String KEY_BAKUP_DATA_TIME= "bakup_data_time";
	public static final String KEY_ALL = "all_guid";
	public static final String KEY_ALL_NAME = "all_name";

	public static final String KEY_USER_ACCOUNT = "user_account";
	public static final String KEY_USER_NAME = "user_name";
	public static final String KEY_USER_ROLE = "user_role";
	public static final String KEY_USER_BOSS_GUID = "user_boss_guid";
	public static final String KEY_USER_STATUS = "user_status";
	public static final String KEY_USER_TOKEN = "user_token";
	public static final String KEY_USER_PASSWORD = "user_password";
	public static final String KEY_USER_EXPORT_ABILITY = "user_export_ability";
	public static final String KEY_USER_PRINT_ABILITY = "user_print_ability";
	public static final String KEY_USER_SECRETARY_ABILITY = "user_secretary_ability";
	public static final String KEY_IS_AUTO_LOGIN = "is_auto_login";
	public static final String KEY_OUTPUT_PATH = "outputPath";
	public static final String KEY_IS_UPDATE_DEFAULT_CATEGORY_ID = "is_update_default_category_id";
	public static final String KEY_SHARE_ACCOUNT = "share_account_key";
	public static final String KEY_SHARE_ACCOUNT_GUID = "share_account_guid_key";
	public static final String KEY_USER_CRM_ACCOUNT = "user_crm_account";
	public static final String KEY_USER_CRM_EXPORT_MODE = "user_crm_export_mode";
	public static final String KEY_USER_CRM_TYPE = "user_crm_type";
	public static final String KEY_CATEGORY_ORDER_MODIFIED_TIME = "category_order_modified_time";
	public static final String KEY_GOLBAL_SHARE_RULE = "global_share_rule";
	public static final String KEY_SETTING_SYNC_TIME = "setting_sync_time";
	public static final String KEY_MAX_CONTACTS_COUNT_PRIVATE = "max_contacts_count_private";
	/**
	 * Written by setMaxContactCountPublic.
	 */
	public static final String KEY_MAX_CONTACTS_COUNT_OWNING = "max_contacts_count_owning";
	public static final String KEY_MAX_CONTACTS_COUNT_SERVER = "max_contacts_count_server";
	public static final String KEY_TOKEN_TIME = "token_time";
	public static final String KEY_CHANGE_TIMES = "changeTimes";
	public static final String KEY_ERROR_CARD = "error_card";
	public static final String KEY_SERVER_DB_BUILD_TIME = "server_db_build_time";
	public static final String KEY_SELECT_ACCOUNT_TYPE = "select_account_type";
	public static final String KEY_ACCOUNT_STATUS = "account_status";
	public static final String KEY_TLS = "tls";
	/**
	 * Private, so the device id is reached only through getDeviceID and setDeviceID.
	 */
	private final static String DEVICE_ID = "device_id";
	/**
	 * Private and stored as a long; reached only through getTimeDifference and setTimeDifference.
	 */
	private final static String TIME_DIFFERENCE = "time_difference";


	private AppPreferenceManager() {

	}

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static AppPreferenceManager getInstance() {
		if (null == mInstance) {
			mInstance = new AppPreferenceManager();
		}
		return mInstance;
	}

	/**
	 * Loads the application's default preferences on the first call and caches them; every later
	 * call returns the cached object and ignores the context argument.
	 */
	public static SharedPreferences getPreferences(Context context) {
		if (null == mPreferences) {
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return mPreferences;
	}

	/**
	 * Returns the stored device id, generating and saving one on first use so that later calls
	 * return the same id.
	 */
	public String getDeviceID(Context context) {
		// An absent key and a stored empty string both take this branch and lead to a newly
		// generated id.
		if(getPreferences(context).getString(DEVICE_ID, "").equals("")){
				String uniqueID = CommonUtility.getDeviceId();
				// commit writes synchronously, so the read on the next line sees the saved value;
				// uniqueID is passed as that read's default as well.
				getPreferences(context).edit().putString(DEVICE_ID, uniqueID).commit();
				return getPreferences(context).getString(DEVICE_ID, uniqueID);
			
		}else{
			return getPreferences(context).getString(DEVICE_ID, "");		
		}
	}

	/**
	 * Overwrites the id unconditionally; getDeviceID returns this value from then on unless it is
	 * empty, in which case a new id is generated.
	 */
	public boolean setDeviceID(Context context, String deviceID) {
		return getPreferences(context).edit().putString(DEVICE_ID, deviceID).commit();
	}
	
	/**
	 * Returns 0 when nothing has been saved; the primitive long from getLong is boxed into the
	 * Long return type.
	 */
	public static Long getTimeDifference(Context context){
		return getPreferences(context).getLong(TIME_DIFFERENCE, 0);
	}
	
	public static void setTimeDifference(Context context, long time){
		// The commit result is discarded here, so callers cannot tell whether the write succeeded.
		SharedPreferences.Editor PE = getPreferences(context).edit();
		PE.putLong(TIME_DIFFERENCE, time);
		PE.commit();
	}
	
	public int getWesternNameOrder(Context context) {
		// Defaults to FIRST_LAST, while getEasternNameOrder defaults to LAST_FIRST; the two orders
		// are kept under separate keys.
		return getPreferences(context).getInt(KEY_CARDHOLDER_INDEXBY_NAME, CardDefs.NAME_ORDER.FIRST_LAST);
	}

	public boolean setWesternNameOrder(Context context, int nameOrder) {
		return getPreferences(context).edit().putInt(KEY_CARDHOLDER_INDEXBY_NAME, nameOrder).commit();
	}

	public int getEasternNameOrder(Context context) {
		return getPreferences(context).getInt(KEY_CARDHOLDER_INDEXBY_EAST_NAME, CardDefs.NAME_ORDER.LAST_FIRST);
	}

	public boolean setEasternNameOrder(Context context, int nameOrder) {
		return getPreferences(context).edit().putInt(KEY_CARDHOLDER_INDEXBY_EAST_NAME, nameOrder).commit();
	}

	public String getKernelVersion(Context context) {
		// Returns the fixed string 20100000 when no value has been saved under this key.
		return getPreferences(context).getString(KEY_KERNEL_VERSION, "20100000");
	}

	public String getTargetAccountType(Context context) {
		// Returns an empty string when no account type has been saved, so callers test for empty
		// rather than null.
		return getPreferences(context).getString(KEY_ACCOUNT_TYPE, "");
	}

	public boolean setTargetAccountType(Context context, String accountType) {
		return getPreferences(context).edit().putString(KEY_ACCOUNT_TYPE, accountType).commit();
	}

	public String getTargetAccountCategory(Context context) {
		return getPreferences(context).getString(KEY_ACCOUNT_CATEGORY, "");
	}

	public boolean setTargetAccountCategory(Context context, String category) {
		return getPreferences(context).edit().putString(KEY_ACCOUNT_CATEGORY, category).commit();
	}

	/**
	 * CategoryID is unboxed for putLong, so passing null throws a NullPointerException before
	 * anything is written.
	 */
	public boolean setTargetAccountCategoryID(Context context, Long CategoryID) {
		return getPreferences(context).edit().putLong(KEY_ACCOUNT_CATEGORY_ID, CategoryID).commit();
	}

	public String getCardholderCategoryID (Context context) {
		// An unset filter yields Global.DEFAULT_UUID.ALL rather than an empty string.
		return getPreferences(context).getString(KEY_CARDHOLDER_FILTER, Global.DEFAULT_UUID.ALL);
	}

	public String getTargetAccountName(Context context) {
		// The account name is stored under KEY_ACCOUNT_MAIL, and setTargetAccountName writes the
		// same key.
		return getPreferences(context).getString(KEY_ACCOUNT_MAIL, "");
	}

	public boolean setTargetAccountName(Context context, String accountName) {
		return getPreferences(context).edit().putString(KEY_ACCOUNT_MAIL, accountName).commit();
	}

	public static boolean getExportToContact(Context context) {
		// Export to contacts is on by default; setUserExportAbility switches it off when export
		// ability is withdrawn.
		return getPreferences(context).getBoolean(KEY_EXPORT_CONTACT_CHECK, true);
	}

	public static boolean setExportToContact(Context context, boolean check) {
		return getPreferences(context).edit().putBoolean(KEY_EXPORT_CONTACT_CHECK, check).commit();
	}

	public static boolean setAutoShareContact(Context context, boolean check) {
		return getPreferences(context).edit().putBoolean(KEY_AUTO_SHARE_CONTACT_CHECK, check).commit();
	}

	public static int getSortField(Context context) {
		// Defaults to IndexDefs.SORT_MODE.BY_NAME when no sort field has been saved.
		return getPreferences(context).getInt(KEY_CARDHOLDER_SORTBY_ID, IndexDefs.SORT_MODE.BY_NAME);
	}

	public static boolean setSortField(Context context, int sortBy) {
		return getPreferences(context).edit().putInt(KEY_CARDHOLDER_SORTBY_ID, sortBy).commit();
	}

	public static int getIndexMode(Context context) {
		// The default index mode depends on the system language code
		switch (VersionManager.getSystemLang(context)) {
			// A saved mode always wins, and the language code only picks the fallback: code 15
			// with nothing saved gives JAPANESE, but code 15 with ENGLISH saved gives ENGLISH.
			case 0:
				return getPreferences(context).getInt(KEY_OPERATING_INDEX_MODE, IndexDefs.INDEX_MODE.ZHUYIN);
			case 2:
				return getPreferences(context).getInt(KEY_OPERATING_INDEX_MODE, IndexDefs.INDEX_MODE.HANPIN);
			case 15:
				return getPreferences(context).getInt(KEY_OPERATING_INDEX_MODE, IndexDefs.INDEX_MODE.JAPANESE);
			case 16:
				return getPreferences(context).getInt(KEY_OPERATING_INDEX_MODE, IndexDefs.INDEX_MODE.KOREAN);
			// Any language code other than 0, 2, 15 or 16 falls back to ENGLISH.
			default:
				return getPreferences(context).getInt(KEY_OPERATING_INDEX_MODE, IndexDefs.INDEX_MODE.ENGLISH);
		}

	}

	/**
	 * Once written, this value overrides the language-based fallback in getIndexMode for every
	 * language code.
	 */
	public static boolean setIndexMode(Context context, int mode) {
		return getPreferences(context).edit().putInt(KEY_OPERATING_INDEX_MODE, mode).commit();
	}

	public int getExportLang(Context context) {
		// Defaults to CardDefs.EXPORT_LANG.SAME when no export language has been saved.
		return getPreferences(context).getInt(KEY_EXPORT_LANGUAGE, CardDefs.EXPORT_LANG.SAME);
	}

	public boolean setExportLang(Context context, int exportLang) {
		return getPreferences(context).edit().putInt(KEY_EXPORT_LANGUAGE, exportLang).commit();
	}

	public int getSyncMethod(Context context) {
		// Defaults to SyncDefs.SYNC_METHOD.WIFI when no sync method has been saved.
		return getPreferences(context).getInt(KEY_SYNC_METHOD, SyncDefs.SYNC_METHOD.WIFI);
	}

	public int getIsMotoBlur(Context context) {
		// Fills the shared cache inline, the same way getPreferences does, so it reads the same
		// object the other accessors use.
		if (null == mPreferences) {
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		// Returns 2 when the key has never been written.
		return mPreferences.getInt(KEY_MOTOROLA_BLUR, 2);
	}

	public boolean setImportValue(Context context, boolean importValue) {
		if (null == mPreferences) {
			mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		// The else branch is taken only if getDefaultSharedPreferences returned null; commit's
		// result is not checked, so true means the write was attempted, not that it was stored.
		if (null != mPreferences) {
			SharedPreferences.Editor PE = mPreferences.edit();
			PE.putBoolean(KEY_OPENIN, importValue);
			PE.commit();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The two history slots are independent keys, and nothing here moves one into the other, so
	 * callers decide which slot receives which URL.
	 */
	public String getLoginUrlHistory1(Context context) {
		return getPreferences(context).getString(KEY_LOGIN_URL_HISTORY1, "");
	}

	public boolean setLoginUrlHistory1(Context context, String logInUrl) {
		return getPreferences(context).edit().putString(KEY_LOGIN_URL_HISTORY1, logInUrl).commit();
	}

	public String getLoginUrlHistory2(Context context) {
		return getPreferences(context).getString(KEY_LOGIN_URL_HISTORY2, "");
	}

	public boolean setLoginUrlHistory2(Context context, String logInUrl) {
		return getPreferences(context).edit().putString(KEY_LOGIN_URL_HISTORY2, logInUrl).commit();
	}

	/**
	 * Kept under its own key, separate from the two history slots and the display URL; each of
	 * these defaults to an empty string.
	 */
	public String getLoginUrlVerified(Context context) {
		return getPreferences(context).getString(KEY_LOGIN_URL_VERIFIED, "");
	}

	public boolean setLoginUrlVerified(Context context, String logInUrl) {
		return getPreferences(context).edit().putString(KEY_LOGIN_URL_VERIFIED, logInUrl).commit();
	}

	public String getLoginUrlForDisplay(Context context) {
		return getPreferences(context).getString(KEY_LOGIN_URL_DISPLAY, "");
	}

	public boolean setLoginUrlForDisplay(Context context, String logInUrl) {
		return getPreferences(context).edit().putString(KEY_LOGIN_URL_DISPLAY, logInUrl).commit();
	}

	public String getServerGuid(Context context) {
		return getPreferences(context).getString(KEY_SERVER_GUID, "");
	}

	public boolean setServerGuid(Context context, String serverGuid) {
		return getPreferences(context).edit().putString(KEY_SERVER_GUID, serverGuid).commit();
	}

	/**
	 * Static, unlike most account accessors, but it uses the same shared cache, so static and
	 * instance callers see the same value.
	 */
	public static String getUserGUID(Context context) {
		return getPreferences(context).getString(KEY_USER_GUID, "");
	}

	public static boolean setUserGUID(Context context, String userGuid) {
		return getPreferences(context).edit().putString(KEY_USER_GUID, userGuid).commit();
	}

	public String getPublicDefaultGUID(Context context) {
		return getPreferences(context).getString(KEY_DEFAULT_GUID, "");
	}


	/**
	 * Each URL list is stored as one string, and any separators inside it are left to the caller.
	 */
	public static boolean setURLList1(Context context, String setListValue) {
		return getPreferences(context).edit().putString(KEY_URL_LIST1, setListValue).commit();
	}

	public static boolean setURLList2(Context context, String setListValue) {
		return getPreferences(context).edit().putString(KEY_URL_LIST2, setListValue).commit();
	}

	public static String getURLList1(Context context) {
		return getPreferences(context).getString(KEY_URL_LIST1, "");
	}

	public static String getURLList2(Context context) {
		return getPreferences(context).getString(KEY_URL_LIST2, "");
	}

	public static boolean setAccountList(Context context, Set<String> setValue) {
		// Stores the whole set under one key; a later call replaces the stored set rather than
		// merging into it.
		return getPreferences(context).edit().putStringSet(KEY_ACCOUNT_LIST, setValue).commit();
	}

	public static Set<String> getAccountList(Context context) {
		// When the key is absent, a new empty HashSet is returned, so callers always get a
		// non-null set in that case.
		return getPreferences(context).getStringSet(KEY_ACCOUNT_LIST, new HashSet<String>());
	}

	public String getServerLastLoginTime(Context context) {
		return getPreferences(context).getString(KEY_BAKUP_DATA_TIME, "");
	}

	/**
	 * The value is saved under KEY_BAKUP_DATA_TIME.
	 */
	public boolean setServerLastLoginTime(Context context, String serverLastLoginTime) {
		return getPreferences(context).edit().putString(KEY_BAKUP_DATA_TIME, serverLastLoginTime).commit();
	}

	public static boolean setAllGUID(Context context, String allGUID) {
		return getPreferences(context).edit().putString(KEY_ALL, allGUID).commit();
	}

	public static boolean setAllName(Context context, String allName) {
		return getPreferences(context).edit().putString(KEY_ALL_NAME, allName).commit();
	}

	public String getUserAccount(Context context) {
		return getPreferences(context).getString(KEY_USER_ACCOUNT, "");
	}

	public boolean setUserAccount(Context context, String userAccount) {
		return getPreferences(context).edit().putString(KEY_USER_ACCOUNT, userAccount).commit();
	}

	public String getUserName(Context context) {
		return getPreferences(context).getString(KEY_USER_NAME, "");
	}

	public boolean setUserName(Context context, String userName) {
		return getPreferences(context).edit().putString(KEY_USER_NAME, userName).commit();
	}

	public boolean setUserBossGuid(Context context, String userBossGuid) {
		return getPreferences(context).edit().putString(KEY_USER_BOSS_GUID, userBossGuid).commit();
	}

	public boolean setUserRole(Context context, String userRole) {
		return getPreferences(context).edit().putString(KEY_USER_ROLE, userRole).commit();
	}

	public String getUserRole(Context context) {
		return getPreferences(context).getString(KEY_USER_ROLE, "");
	}

	public boolean setUserStatus(Context context, String userStatus) {
		return getPreferences(context).edit().putString(KEY_USER_STATUS, userStatus).commit();
	}

	public static String getUserToken(Context context) {
		return getPreferences(context).getString(KEY_USER_TOKEN, "");
	}

	public boolean setUserToken(Context context, String userToken) {
		return getPreferences(context).edit().putString(KEY_USER_TOKEN, userToken).commit();
	}

	public boolean setUserExportAbility(Context context, boolean userExportAbility) {
		// Withdrawing export ability also turns export to contacts off first, while granting it
		// leaves that check as it was. For example, passing false writes KEY_EXPORT_CONTACT_CHECK
		// as false and then KEY_USER_EXPORT_ABILITY as false, and only the second commit's result
		// is returned.
		if (!userExportAbility) {
			setExportToContact(context, userExportAbility);
		}
		return getPreferences(context).edit().putBoolean(KEY_USER_EXPORT_ABILITY, userExportAbility).commit();
	}

	public boolean setUserPrintAbility(Context context, boolean userPrintAbility) {
		return getPreferences(context).edit().putBoolean(KEY_USER_PRINT_ABILITY, userPrintAbility).commit();
	}

	public boolean setUserSecretaryAbility(Context context, boolean userSecretaryAbility) {
		return getPreferences(context).edit().putBoolean(KEY_USER_SECRETARY_ABILITY, userSecretaryAbility).commit();
	}

	public String getUserPassword(Context context) {
		return getPreferences(context).getString(KEY_USER_PASSWORD, "");
	}

	public boolean setUserPassword(Context context, String userPassword) {
		return getPreferences(context).edit().putString(KEY_USER_PASSWORD, userPassword).commit();
	}

	public boolean getIsAutoLogin(Context context) {
		// Auto login stays off until true has been saved.
		return getPreferences(context).getBoolean(KEY_IS_AUTO_LOGIN, false);
	}

	public boolean setIsAutoLogin(Context context, boolean isAutoLogin) {
		return getPreferences(context).edit().putBoolean(KEY_IS_AUTO_LOGIN, isAutoLogin).commit();
	}

	/**
	 * Returns nothing, so a failed commit is not reported to the caller.
	 */
	public static void setOutputPath(Context context, String outputPath) {
		getPreferences(context).edit().putString(KEY_OUTPUT_PATH, outputPath).commit();
	}

	public static String getOutputPath(Context context) {
		return getPreferences(context).getString(KEY_OUTPUT_PATH, "");
	}

	public boolean getIsUpdateDefaultCategoryID(Context context) {
		// Returns false until true has been saved.
		return getPreferences(context).getBoolean(KEY_IS_UPDATE_DEFAULT_CATEGORY_ID, false);
	}

	public boolean setIsUpdateDefaultCategoryID(Context context, boolean check) {
		return getPreferences(context).edit().putBoolean(KEY_IS_UPDATE_DEFAULT_CATEGORY_ID, check).commit();
	}

	public boolean setShareAccount(Context context, Set<String> setValue) {
		// Replaces the stored set as a whole; KEY_SHARE_ACCOUNT_GUID is written separately by
		// setShareAccountGuid.
		return getPreferences(context).edit().putStringSet(KEY_SHARE_ACCOUNT, setValue).commit();
	}

	public boolean setShareAccountGuid(Context context, Set<String> setValue) {
		return getPreferences(context).edit().putStringSet(KEY_SHARE_ACCOUNT_GUID, setValue).commit();
	}

	public boolean setUserCRMAccount(Context context, String userAccount) {
		return getPreferences(context).edit().putString(KEY_USER_CRM_ACCOUNT, userAccount).commit();
	}

	public boolean setUserCRMExportMode(Context context, String mode) {
		return getPreferences(context).edit().putString(KEY_USER_CRM_EXPORT_MODE, mode).commit();
	}

	public boolean setUserCRMType(Context context, String type) {
		return getPreferences(context).edit().putString(KEY_USER_CRM_TYPE, type).commit();
	}

	public String getCategoryOrderModifiedTime(Context context) {
		return getPreferences(context).getString(KEY_CATEGORY_ORDER_MODIFIED_TIME, "");
	}

	public boolean setCategoryOrderModifiedTime(Context context, String time) {
		return getPreferences(context).edit().putString(KEY_CATEGORY_ORDER_MODIFIED_TIME, time).commit();
	}

	public boolean setGlobalShareRule(Context context, String rule) {
		return getPreferences(context).edit().putString(KEY_GOLBAL_SHARE_RULE, rule).commit();
	}

	public String getSettingSyncTime(Context context) {
		return getPreferences(context).getString(KEY_SETTING_SYNC_TIME, "");
	}

	public boolean setSettingSyncTime(Context context, String modifiedTime) {
		return getPreferences(context).edit().putString(KEY_SETTING_SYNC_TIME, modifiedTime).commit();
	}

	public boolean setMaxContactCountPrivate(Context context, int maxContacts) {
		return getPreferences(context).edit().putInt(KEY_MAX_CONTACTS_COUNT_PRIVATE, maxContacts).commit();
	}

	public boolean setMaxContactCountPublic(Context context, int maxContacts) {
		// Writes KEY_MAX_CONTACTS_COUNT_OWNING, the key this class uses for the public count.
		return getPreferences(context).edit().putInt(KEY_MAX_CONTACTS_COUNT_OWNING, maxContacts).commit();
	}

	public boolean setMaxContactCountServer(Context context, int maxContacts) {
		return getPreferences(context).edit().putInt(KEY_MAX_CONTACTS_COUNT_SERVER, maxContacts).commit();
	}

	public long getTokenTime(Context context) {
		// Returns 0 when no token time has been saved.
		return getPreferences(context).getLong(KEY_TOKEN_TIME, 0);
	}

	public boolean setTokenTime(Context context, long tokenTimes) {
		return getPreferences(context).edit().putLong(KEY_TOKEN_TIME, tokenTimes).commit();
	}

	public static int getTimes(Context context) {
		// Stored under the key changeTimes and returns 0 until first set.
		return getPreferences(context).getInt(KEY_CHANGE_TIMES, 0);
	}

	public static boolean setTimes(Context context, int time) {
		return getPreferences(context).edit().putInt(KEY_CHANGE_TIMES, time).commit();
	}

	public static String getErrorCard(Context context) {
		// Returns an empty string when no error card has been saved.
		return getPreferences(context).getString(KEY_ERROR_CARD, "");
	}

	public static boolean setErrorCard(Context context, String errorFile) {
		return getPreferences(context).edit().putString(KEY_ERROR_CARD, errorFile).commit();
	}

	public String getServerDBBuildTime(Context context) {
		return getPreferences(context).getString(KEY_SERVER_DB_BUILD_TIME, "");
	}

	public boolean setServerDBBuildTime(Context context, String modifiedTime) {
		return getPreferences(context).edit().putString(KEY_SERVER_DB_BUILD_TIME, modifiedTime).commit();
	}

	public int getSelectAccountType(Context context) {
		// Defaults to PreferenceIDs.ACCOUNT_TYPE.WCT when no account type has been chosen.
		return getPreferences(context).getInt(KEY_SELECT_ACCOUNT_TYPE, PreferenceIDs.ACCOUNT_TYPE.WCT);
	}

	public boolean setSelectAccountType(Context context, int accountType) {
		return getPreferences(context).edit().putInt(KEY_SELECT_ACCOUNT_TYPE, accountType).commit();
	}

	public String getAccountStatus(Context context) {
		return getPreferences(context).getString(KEY_ACCOUNT_STATUS, "");
	}

	public boolean setAccountStatus(Context context, String accountStatus) {
		return getPreferences(context).edit().putString(KEY_ACCOUNT_STATUS, accountStatus).commit();
	}

	public boolean getTLS(Context context) {
		// Returns true unless false has been saved.
		return getPreferences(context).getBoolean(KEY_TLS, true);
	}

	public boolean setTLS(Context context, boolean isTLS) {
		return getPreferences(context).edit().putBoolean(KEY_TLS, isTLS).commit();
	}
}
