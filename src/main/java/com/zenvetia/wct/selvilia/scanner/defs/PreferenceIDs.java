package com.zenvetia.wct.selvilia.scanner.defs;

/**
 * This class stores the string id and the corresponding default values which
 * save into preference XMLs in APK.<br/>
 * <i>Note: only static final data members are allowed in this class.</i><br/>
 * <ul>
 * <li>{@link #FIRST_RUN}</li>
 * <li>{@link #FIRST_RUN}</li>
 * <li>{@link #GMAIL_TYPE}</li>
 * <li>{@link #USER_NAME}</li>
 * <li>{@link #USER_PASSWORD}</li>
 * <li>{@link #USER_BOSS_GUID}</li>
 * <li>{@link #ALL_GUID}</li>
 * <li>{@link #ALL_NAME}</li>
 * <li>{@link #SHARE_ACCOUNT}</li>
 * <li>{@link #SHARE_ACCOUNT_GUID}</li>
 * <li>{@link #PUBLIC_DEFAULT_GUID}</li>
 * <li>{@link #PUBLIC_DEFAULT_NAME}</li>
 * <li>{@link #SHARE_ACCOUNT}</li>
 * <li>{@link #SHARE_ACCOUNT_GUID}</li>
 * <li>{@link #PHONEKIT_AUTO_KEY}</li>
 * <li>{@link #PHONEKIT_SKIP_KEY}</li>
 * <li>{@link #PHONEKIT_HINT_SKIP_KEY}</li>
 * <li>{@link #CARD_SIDE_MODE}</li>
 * <li>{@link #CAMERA_MODE}</li>
 * <li>{@link #CAMERA_FLASH}</li>
 * <li>{@link #CARD_DATA_PATH}</li>
 * <li>{@link #SYNC_METHOD_KEY}</li>
 * <li>{@link #CARDHOLDER_SORTBY_ID}</li>
 * <li>{@link #CARDHOLDER_INDEXBY_NAME}</li>
 * <li>{@link #CARDHOLDER_INDEXBY_EAST_NAME}</li>
 * <li>{@link #CARDHOLDER_CATEGORY_ID}</li>
 * <li>{@link #UI_LANGUAGE}</li>
 * <li>{@link #RECOGNIZE_LANGUAGE}</li>
 * <li>{@link #EXPORT_LANGUAGE}</li>
 * <li>{@link #AUTO_SHARE_CONTACT_ENABLE_KEY}</li>
 * <li>{@link #EXPORT_CONTACT_ENABLE_KEY}</li>
 * <li>{@link #PHONEKIT_AD_KEY}</li>
 * <li>{@link #MAX_CONTACT_COUNT_PRIVATE}</li>
 * <li>{@link #MAX_CONTACT_COUNT_PUBLIC}</li>
 * <li>{@link #MAX_CONTACT_COUNT_SERVER}</li>
 * <li>{@link #CUSTOM_COUNTRYCODE}</li>
 * <li>{@link #RECOGNIZE_LANGUAGE}</li>
 * <li>{@link #EXPORTED_FILE_FORMAT}</li>
 * <li>{@link #SHARED_FILE_FORMAT}</li>
 * <li>{@link #KERNEL_VERSION}</li>
 * </ul>
 *
 *
 */
public class PreferenceIDs {

	/**
	 * Integer codes for which guide is shown. FIRST is 0 and OTHER is 1. If these are persisted,
	 * changing them changes what stored values mean.
	 */
	public static final class GUIDE_TYPE {
		public static final int FIRST = 0;
		public static final int OTHER = 1;
	}
	/**
	 * [Boolean] Check is let first run wct. default is true.
	 *
	 */
	public static final String FIRST_RUN = "first_run_key";
	/**
	 * This is a separate stored key from FIRST_RUN ("first_run_key"). The two do not share a
	 * value, so reading one never reflects a write to the other.
	 */
	public static final String IS_FIRST_RUN = "is_first_run";

	/**
	 * [Boolean] Check is gmail type will be inserted.
	 *
	 */
	public static final String GMAIL_TYPE = "com.google";

	/**
	 * Every string in this class is a preference key that is written to disk. Renaming a value
	 * orphans whatever users already have stored under the old key, while renaming the Java
	 * constant is harmless.
	 */
	public static final String USER_NAME = "user_name";
	public static final String USER_PASSWORD = "user_password";
	public static final String USER_ACCOUNT = "user_account";
	public static final String USER_STATUS = "user_status";
	public static final String USER_ROLE = "user_role";
	/**
	 * The saved token is paired with TOKEN_TIME below, so a write to one without the other leaves
	 * them out of step.
	 */
	public static final String USER_TOKEN = "user_token";
	/**
	 * Holds the time the token was stored. Callers that check expiry compare it with
	 * Limitations.MAX_REFRESH_TOKEN_TIME, which is in milliseconds.
	 */
	public static final String TOKEN_TIME = "token_time";
	public static final String USER_GUID = "user_guid";
	/**
	 * This key is distinct from USER_GUID, so the two identifiers are stored and read
	 * independently.
	 */
	public static final String USER_BOSS_GUID = "user_boss_guid";
	public static final String IS_AUTO_LOGIN="is_auto_login";
	public static final String UPDATE_CATEGORY_BY_MULTILAYER = "update_category_by_multilayer";
	public static final String IS_RESET_SYNC = "is_reset_sync";
	public static final String IS_UPDATE_DEFAULT_CATEGORY_ID = "is_update_default_category_id";
	/**
	 * Stores the account list as a single preference value, so the whole list is replaced on each
	 * write.
	 */
	public static final String ACCOUNT_LIST = "account_list";
	/**
	 * ALL_GUID and ALL_NAME are stored as a pair under separate keys; update both together.
	 */
	public static final String ALL_GUID = "all_guid";
	public static final String ALL_NAME = "all_name";
	/**
	 * PUBLIC_DEFAULT_GUID and PUBLIC_DEFAULT_NAME form a similar pair.
	 */
	public static final String PUBLIC_DEFAULT_GUID = "public_default_guid";
	public static final String PUBLIC_DEFAULT_NAME = "public_default_name";
	/**
	 * The key strings end in "_key" while the constant names do not. Look up stored data by the
	 * string, not by the name.
	 */
	public static final String SHARE_ACCOUNT = "share_account_key";
	public static final String SHARE_ACCOUNT_GUID = "share_account_guid_key";


	/**
	 * [Boolean] Check is PhoneKit auto mode be trigger by user.
	 *
	 */
	public static final String PHONEKIT_AUTO_KEY = "dock_auto_mode_key";
	/**
	 * [Boolean] Check is PhoneKit page skip mode be trigger by user.
	 *
	 */
	public static final String PHONEKIT_SKIP_KEY = "dock_skip_mode_key";
	/**
	 * [Boolean] Check is PhoneKit hint page skip be trigger by user.
	 *
	 */
	public static final String PHONEKIT_HINT_SKIP_KEY = "dock_hint_skip_key";

	/**
	 * [String] Card side mode(key).
	 *
	 */
	public static final String CARD_SIDE_MODE = "card_side_mode";
	/**
	 * [String] Camera mode(key).
	 *
	 */
	public static final String CAMERA_MODE = "camera_mode_key";
	/**
	 * [String] Flash mode(key).
	 *
	 */
	public static final String CAMERA_FLASH = "camera_flash";
	/**
	 * [String] Path of card data(front/rear).
	 *
	 */
	public static final String CARD_DATA_PATH = "card_data_path_key";

	/**
	 * [String] Sync method.
	 *
	 */
	public static final String SYNC_METHOD_KEY = "sync_method_key";

	/**
	 * [String] Cardholder sort by(key).
	 *
	 */
	public static final String CARDHOLDER_SORTBY_ID = "cardholder_sortby_id_key";

	/**
	 * [String] The first name sorting of cardholder's contacts is ascending or
	 * descending. (使用Key)
	 *
	 */
	public static final String CARDHOLDER_INDEXBY_NAME = "cardholder_indexby_name_key";

	/**
	 * [String] The first name sorting of cardholder's contacts is ascending or
	 * descending for Eastern Language. (Key)
	 *
	 */
	public static final String CARDHOLDER_INDEXBY_EAST_NAME = "cardholder_indexby_east_name_key";

	/**
	 * [String] Select cardholder category id
	 *
	 */
	public static final String CARDHOLDER_CATEGORY_ID = "cardholder_category_id_key";

	/**
	 * [String] Flash mode(key) of the QR code camera.
	 *
	 */
	public static final String QRCODE_CAMERA_FLASH = "qrcode_camera_flash";

	/**
	 * The stored string starts with "operating_" and does not match the constant name. Search by
	 * this string when tracing stored data.
	 */
	public static final String CARDHOLDER_INDEX_MODE = "operating_index_mode_key";

	public static final String UI_LANGUAGE = "ui_language_key";

	/**
	 * The export, recognition and back-side recognition languages each have their own key, so a
	 * value set for one does not carry over to the others.
	 */
	public static final String EXPORT_LANGUAGE = "export_language_key";

	public static final String RECOGNIZE_LANGUAGE = "recognize_language_key";

	/**
	 * This is kept apart from RECOGNIZE_LANGUAGE so the rear side of a card can use a different
	 * language.
	 */
	public static final String BACK_RECOGNIZE_LANGUAGE = "back_recognize_language_key";

	/**
	 * The stored string says "check" where the constant says "enable". Keep the string as it is to
	 * keep existing settings.
	 */
	public static final String EXPORT_CONTACT_ENABLE_KEY = "export_contact_check_key";

	/**
	 * The string reads "export_cardholder_key" although the constant name mentions category.
	 * Stored values live under the string.
	 */
	public static final String EXPORT_CATEGORY_KEY = "export_cardholder_key";

	/**
	 * Like EXPORT_CONTACT_ENABLE_KEY, this stores a "check" string under an "enable" name.
	 */
	public static final String AUTO_SHARE_CONTACT_ENABLE_KEY = "auto_share_contact_check_key";

	/**
	 * Keeps the network-type choice for sync apart from SYNC_METHOD_KEY.
	 */
	public static final String SYNC_NETWORK_TYPE = "sync_network_type_key";

	/**
	 * Stores the chosen unit only. Any distances themselves are kept elsewhere.
	 */
	public static final String NEARBY_CONTACTS_DISTANCE_UNIT = "nearby_contacts_distance_unit";
	
	/**
	 * Device id key. Changing this string makes the app read no saved id.
	 */
	public static final String DEVICE_ID = "device_id";
	
	/**
	 * Promotion ad key.
	 *
	 */
	public static final String PROMOTION_KEY = "operating_promotion_ad_key";

	/**
	 * setting has PhoneKit preference.
	 *
	 */
	public static final String PHONEKIT_AD_KEY = "main_setting_phonekit_ad_key";

	/**
	 * [Integer] Limitation of max contacts of belonging.
	 *
	 */
	public static final String MAX_CONTACT_COUNT_PRIVATE = "max_contacts_count_private";
	/**
	 * [Integer] Limitation of max contacts of belonging.
	 *
	 */
	public static final String MAX_CONTACT_COUNT_PUBLIC = "max_contacts_count_owning";
	
	/**
	 * [Integer] Limitation of max contacts of belonging.
	 *
	 */
	public static final String MAX_CONTACT_COUNT_SERVER = "max_contacts_count_server";

	/**
	 * [Integer] Custom country code.
	 *
	 */
	public static final String CUSTOM_COUNTRYCODE = "custom_country_code_key";

	/**
	 * Max count of user defined country codes.
	 */
	public static final int MAX_USER_DEFINE_COUNTRYCODE = 25;

	/**
	 * [String] Exported file format
	 *
	 */
	public static final String EXPORTED_FILE_FORMAT = "exported_file_format_key";

	/**
	 * [String] Shared file format
	 *
	 */
	public static final String SHARED_FILE_FORMAT = "shared_file_format_key";

	/**
	 * [String] Kernel version
	 *
	 */
	public static final String KERNEL_VERSION = "kernel_version_key";

	/**
	 * Persisted password content.
	 */
	public static final String PASSWORD_Content_KEY = "password_content_key";

	/**
	 * Last successful login time.
	 */
	public static final String LAST_LOGIN_TIME = "bakup_data_time";

	/**
	 * The last sync time.
	 */
	public static final String SETTING_SYNC_TIME = "setting_sync_time";


	/**
	 * The first sync time.
	 */
	public static final String FIRST_SYNC_TIME = "first_sync_time";

	/**
	 * Last backup time (W3C)
	 */
	public static final String LAST_BACKUP_TIME = "last_backup_time";

	/**
	 * Last backup file size
	 */
	public static final String LAST_BACKUP_FILE_SIZE = "last_backup_file_size";

	/**
	 * Last backup storage
	 */
	public static final String LAST_BACKUP_STORAGE = "last_backup_storage";

	/**
	 * Last backup storage username
	 */
	public static final String LAST_BACKUP_STORAGE_USERNAME = "last_backup_storage_username";


	/**
	 * Last restore time (W3C)
	 */
	public static final String LAST_RESTORE_TIME = "last_restore_time";

	/**
	 * Last restore file name
	 */
	public static final String LAST_RESTORE_FILE_NAME = "last_restore_file_name";

	/**
	 * Last restore storage
	 */
	public static final String LAST_RESTORE_STORAGE = "last_restore_storage";

	/**
	 * Last restore storage username
	 */
	public static final String LAST_RESTORE_STORAGE_USERNAME = "last_restore_storage_username";

	/**
	 * Last login account type
	 */
	public static final String SELECT_ACCOUNT_TYPE = "select_account_type";

	/**
	 * Last login url type
	 */
	public static final String SELECT_URL_TYPE = "select_url_type";

	/**
	 * Persisted url list 1
	 */
	public static final String URL_LIST1 = "url_list1";

	/**
	 * Persisted url list 2
	 */
	public static final String URL_LIST2 = "url_list2";

	/**
	 * Successful login http port
	 */
	public static final String SUCCESS_LOGIN_HTTP_PORT = "success_login_http_port";

	/**
	 * Keys of Account type
	 */
	public static final class ACCOUNT_TYPE {
		/**
		 * Integer codes for account type, WCT = 0 and AD = 1. Values saved under
		 * SELECT_ACCOUNT_TYPE depend on these numbers staying fixed.
		 */
		public static final int WCT = 0;
		public static final int AD = 1;
	}

	/**
	 * Keys of Url type
	 */
	public static final class LOGIN_URL_TYPE {
		/**
		 * Integer codes for the login URL scheme, HTTP = 0 and HTTPS = 1. Stored choices depend on
		 * these numbers staying fixed.
		 */
		public static final int HTTP = 0;
		public static final int HTTPS = 1;
	}

	/**
	 * The verified url
	 */
	public static final String LOGIN_URL_VERIFIED = "login_url_verified";

	/**
	 * The last HTTPS url
	 */
	public static final String LOGIN_URL_DISPLAY = "login_url_display";

	/**
	 * The HTTPS url history 1
	 */
	public static final String LOGIN_URL_HISTORY1 = "login_url_history1";

	/**
	 * The HTTPS url history 2
	 */
	public static final String LOGIN_URL_HISTORY2 = "login_url_history2";

	/**
	 * A short key with no suffix. It must stay unique among all keys in the same preference file.
	 */
	public static final String TLS = "tls";

	/**
	 * [Boolean] Check license time.
	 */
	public static final String HAS_LICENSE_CHECK = "has_license_check_key";

	/**
	 * Key for a flag recording whether image files were moved to a new path. Changing the string
	 * lets the stored flag read as unset again.
	 */
	public static final String HAS_MOVE_IMAGE_PATH = "has_move_image_path_key";

	/**
	 * The kv pair of user export ability.
	 */
	public static final String USER_EXPORT_ABILITY = "user_export_ability";

	/**
	 * The kv pair of user print ability.
	 */
	public static final String USER_PRINT_ABILITY = "user_print_ability";

	/**
	 * The kv pair of user secretary ability.
	 */
	public static final String USER_SECRETARY_ABILITY = "user_secretary_ability";


	/**
	 * The user CRM type.
	 */
	public static final String USER_CRM_TYPE = "user_crm_type";

	/**
	 * The user CRM account (views config).
	 */
	public static final String USER_CRM_ACCOUNT = "user_crm_account";

	/**
	 * The user CRM export mode (views config).
	 */
	public static final String USER_CRM_EXPORT_MODE = "user_crm_export_mode";

	/**
	 * The export account name.
	 */
	public static final String EXPORT_ACCOUNT_NAME = "account_mail_key";

	/**
	 * The export account category id.
	 */
	public static final String EXPORT_ACCOUNT_CATEGORY_ID = "account_category_id_key";

	/**
	 * [String] The export account category.
	 */
	public static final String EXPORT_ACCOUNT_CATEGORY = "account_category_key";

	/**
	 * [Integer] The export account type.
	 */
	public static final String EXPORT_ACCOUNT_TYPE = "account_type_key";

	/**
	 * [String] Account status.
	 *
	 */
	public static final String ACCOUNT_STATUS = "account_status";

	/**
	 * [String] Activation account.
	 *
	 * <p>key = activation_account_key.
	 *
	 */
	public static final String ACTIVATION_ACCOUNT = "activation_account_key";

	/**
	 * [Integer] Digits of activation codes.
	 *
	 * <p>key = activation_code_key.
	 *
	 */
	public static final String ACTIVATION_CODE = "activation_code_key";

	/**
	 * [String] Digits of activation date.
	 *
	 * <p>key = activation_date_key.
	 *
	 */
	public static final String ACTIVATION_DATE = "activation_date_key";

	/**
	 * [String] Format of activation date.
	 *
	 * <p>key = activation_mode_key.
	 *
	 */
	public static final String ACTIVATION_MODE = "activation_mode_key";

	/**
	 * [String] Phone number country code key
	 *
	 */
	public static final String PHONE_NUMBER_COUNTRY_CODE_KEY = "phone_country_code_key";

	/**
	 * [String] Phone number format key
	 *
	 */
	public static final String PHONE_NUMBER_FORMAT_KEY = "phone_format_key";

	/**
	 * Motorola BLUR
	 *
	 */
	public static final String MOTOROLA_BLUR = "motorola_blur_key";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_1 = "motorola_blur_id_1";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_2 = "motorola_blur_id_2";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_3 = "motorola_blur_id_3";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_4 = "motorola_blur_id_4";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_5 = "motorola_blur_id_5";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_6 = "motorola_blur_id_6";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_7 = "motorola_blur_id_7";

	/**
	 * [String] Motorola BLUR ID
	 *
	 */
	public static final String EAS_ID_8 = "motorola_blur_id_8";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_1 = "motorola_blur_name_1";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_2 = "motorola_blur_name_2";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_3 = "motorola_blur_name_3";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_4 = "motorola_blur_name_4";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_5 = "motorola_blur_name_5";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_6 = "motorola_blur_name_6";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_7 = "motorola_blur_name_7";

	/**
	 * [String] Motorola BLUR NAME
	 *
	 */
	public static final String EAS_NAME_8 = "motorola_blur_name_8";


	/**
	 * [String] The first guide page
	 *
	 */
	public static final String FIRST_GUIDE = "first_guide_key";

	/**
	 * [String] SERVER LAST RECORD TIME
	 *
	 */
	public static final String SERVER_CONTACT_LAST_REC_TIME = "server_contact_last_rec_time";


	/**
	 * [String] SERVER CATEGORY LAST RECORD TIME
	 *
	 */
	public static final String SERVER_CATEGORY_LAST_REC_TIME = "server_category_last_rec_time";

	/**
	 * [String] SERVER DB BUILD TIME
	 *
	 */
	public static final String SERVER_DB_BUILD_TIME = "server_db_build_time";

	/**
	 * [String] SERVER GUID
	 *
	 */
	public static final String SERVER_GUID = "server_guid";

	/**
	 * [Boolean] Is need check license time.
	 */
	public static final String LICENSE_CHECK_TIME = "license_check_time";

	/**
	 * [String] the first buy phonekit
	 *
	 */
	public static final String IS_BUY_PHONEKIT = "is_buy_phonekit";


	/**
	 * [String] USE HTTPS
	 *
	 */
	public static final String IS_USE_HTTPS = "is_use_https";


	/**
	 * [String] Share originall information
	 */
	public static final String SHARED_TEXT_FROM_NAME = "shared_text_from_name";

	/**
	 * The SHARED_TEXT_FROM_* keys each hold one field of the sender's own details used in shared
	 * text, one key per field. Adding a field means adding a new key, not reusing one.
	 */
	public static final String SHARED_TEXT_FROM_COMPANY = "shared_text_from_company";

	public static final String SHARED_TEXT_FROM_PHONE = "shared_text_from_phone";

	public static final String SHARED_TEXT_FROM_EMAIL = "shared_text_from_email";

	public static final String SHARED_TEXT_FROM_WEB = "shared_text_from_web";

	public static final String SHARED_TEXT_FROM_IM = "shared_text_from_im";

	public static final String SHARED_TEXT_FROM_ADDRESS = "shared_text_from_address";

	/**
	 * Image processing settings for brightness and twist are stored under separate keys.
	 */
	public static final String IMAGE_PROCESS_LIGHT = "image_process_light";
	public static final String IMAGE_PROCESS_TWIST = "image_process_twist";
	/**
	 * The key string "error_card" is generic, so keep it unique across the preference file.
	 */
	public static final String ERROR_CARD = "error_card";

	/**
	 * [String] Time difference
	 *
	 */
	public static final String TIME_DIFFERENCE = "time_difference";

	/**
	 * [String] Is first sync by cellular
	 *
	 */
	public static final String IS_FIRST_SYNC_BY_CELLULAR = "is_first_sync_by_cellular";


	/**
	 * [String] Is first get company contacts by cellular
	 *
	 */
	public static final String IS_FIRST_GET_COMPANY_CONTACTS_BY_CELLULAR = "is_first_get_company_by_cellular";

	/**
	 * Last successful cache times.
	 */
	public static final String CHUNGHWA_CACHE_TIMES = "chunghwa_cache_times";

	/**
	 * Last successful check time.
	 */
    public static final String CHUNGHWA_CHECK_TIME = "chunghwa_check_time";

	/**
	 * Last successful double check time.
	 */
	public static final String CHUNGHWA_DOUBLE_CHECK_TIME = "chunghwa_double_check_time";

	/**
	 * Last successful disable button.
	 */
	public static final String CHUNGHWA_DISABLE_BUTTON = "chunghwa_disable_button";


	/**
	 * [String] LoginResultEnum
	 * Saves login sync result to handle UI message.
	 *
	 */
	public static final String LOGIN_SYNC_STATUS = "login_sync_status";

	/**
	 * [String] Is first login with gmail
	 */
	public static final String IS_FIRST_LOGIN_GMAIL = "is_first_login_gmail";

	/**
	 * [String] Focus x point of WebView UI
	 *
	 */
	public static final String LINK_FOCUS_XPOINT = "link_focus_xpoint";

	/**
	 * [String] Focus y point of WebView UI
	 *
	 */
	public static final String LINK_FOCUS_YPOINT = "link_focus_ypoint";


	/**
	 * [String] Category order modified time
	 *
	 */
	public static final String CATEGORY_ORDER_MODIFIED_TIME = "category_order_modified_time";

	/**
	 * [String] Selected auto sync account
	 */
	public static final String AUTO_SYNC_ACCOUNT = "auto_sync_account_key";

	/**
	 * Each IS_FIRST_OPEN_* key tracks one first-time hint on its own. Clearing one leaves the
	 * others unchanged, and reusing a string would link two hints together.
	 */
	public static final String IS_FIRST_OPEN_CAMERA_BASE = "is_first_open_camera_base";

	public static final String IS_FIRST_OPEN_CAMERA = "is_first_open_camera";

	public static final String IS_FIRST_OPEN_CARD_HOLDER = "is_first_open_card_holder";

	/**
	 * This is separate from IS_FIRST_OPEN_CARD_HOLDER, so the hint shown when the card holder
	 * first has data is tracked apart from the one for first opening it.
	 */
	public static final String IS_FIRST_OPEN_CARD_HOLDER_HAVE_DATA = "is_first_open_card_holder_have_data";

	public static final String IS_FIRST_OPEN_FAVORITES_HOLDER = "is_first_open_favorites_holder";

	public static final String IS_FIRST_OPEN_E_SIGNATURE = "is_first_open_e_signature";

	public static final String IS_FIRST_OPEN_SELECTING = "is_first_open_selecting";

	/**
	 * There are two viewer hints, for the turnover button and for long-click, plus
	 * IS_FIRST_OPEN_CARD_VIEWER below. Each one has its own key.
	 */
	public static final String IS_FIRST_OPEN_CARD_VIEWER_WITH_TURNOVER_BUTTON = "is_first_open_card_viewer_with_turnover_button";

	public static final String IS_FIRST_OPEN_CARD_VIEWER_WITH_LONG_CLICK_ITEM = "is_first_open_card_viewer_with_long_click_item";

	public static final String IS_FIRST_OPEN_CATEGORY = "is_first_open_category";

	public static final String IS_FIRST_OPEN_CATEGORY_EDITOR = "is_first_open_category_editor";

	public static final String IS_FIRST_OPEN_CAMERA_WITH_SLIDING_GESTURE = "is_first_open_camera_with_sliding_gesture";

	/**
	 * The flag for a first-time toggled category is kept apart from TOGGLED_CATEGORY, which holds
	 * the toggled value itself.
	 */
	public static final String IS_FIRST_OPEN_TOGGLED_CATEGORY = "is_first_open_toggled_category";

	/**
	 * Stores the toggled category value rather than a first-time flag, despite sitting among the
	 * IS_FIRST_OPEN_* keys.
	 */
	public static final String TOGGLED_CATEGORY = "toggled_category";


	/**
	 * The card editor hints for the front image, rear image and turnover button each have their
	 * own key next to this general one.
	 */
	public static final String IS_FIRST_OPEN_CARD_EDITOR = "is_first_open_card_editor";

	public static final String IS_FIRST_OPEN_CARD_EDITOR_WITH_ADD_FRONT_IMAGE = "is_first_open_card_editor_with_add_front_image";

	public static final String IS_FIRST_OPEN_CARD_EDITOR_WITH_ADD_REAR_IMAGE = "is_first_open_card_editor_with_add_rear_image";

	public static final String IS_FIRST_OPEN_CARD_EDITOR_WITH_TURNOVER_BUTTON = "is_first_open_card_editor_with_turnover_button";

	public static final String IS_FIRST_OPEN_CARD_VIEWER = "is_first_open_card_viewer";

	/**
	 * The key string "openin" has no underscore. Keep it exactly as written to read existing
	 * values.
	 */
	public static final String OPEN_IN = "openin";


	/**
	 * [String] Cloud storage username (Dropbox)
	 *
	 */
	public static final String CLOUD_STORAGE_USERNAME_DROPBOX = "cloud_storage_username_dropbox";

	/**
	 * [String] Cloud storage username (Google drive)
	 *
	 */
	public static final String CLOUD_STORAGE_USERNAME_GOOGLE_DRIVE = "cloud_storage_username_google_drive";

	/**
	 * [String] Cloud storage username (Huawei Dbank)
	 *
	 */
	public static final String CLOUD_STORAGE_USERNAME_HUAWEI_DBANK = "cloud_storage_username_huawei_dbank";

	/**
	 * [String] Sorted category id
	 *
	 */
	public static final String SORT_CATEGORY_KEY = "sort_category_key";

	/**
	 * [String] Global share rule
	 *
	 */
	public static final String GLOBAL_SHARE_RULE = "global_share_rule";
	
    //email的Notification category
	public static final String NOTIFY_CATEGORY = "notify_category";
}
