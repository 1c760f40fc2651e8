/*
 * Builds one shared Retrofit instance for a base URL set at runtime and hands out cached proxies
 * for the server's REST interfaces: login and tokens, user accounts, private contacts, categories,
 * system info and account settings. Callers must call setBaseUrl with a valid URL first, because
 * until then getRetrofit returns null. setBaseUrl drops the Retrofit and every proxy, so the next
 * getter rebuilds them against the new URL. The status constants name the HTTP codes the server
 * answers with. All of this state is static and shared by the whole process.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit;

import android.os.Build;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactCreationWithImageVo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.LoginVO;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.LoginVO13;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AccountInfoLessListResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AccountInfoLessResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AccountInfoResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AllUserSettingResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.ContactInfoVoBasicResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.ContactScanResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.DateTimeResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.GetAllResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.LoginResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MessageResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MultiLayerCategoryInfoListAllResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MultiLayerCategoryInfoListResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.SupportCRMResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.TokenInfoResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.VersionInfoResponseResult;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public class RestClient {

    // baseUrl 由 setBaseUrl 設定
    private static String mBaseUrl = "";

    /**
     * These are compared with the HTTP status of responses: 200 means success, and the others name
     * error cases, including server-defined codes such as 423, 460 and 490 that have no standard
     * HTTP meaning.
     */
    public static final int ERROR_CODE_IS_SUCCESSFUL = 200;                         //ERROR code "Successful"
    public static final int ERROR_CODE_UNAUTHORIZED = 401;                          //ERROR code "Unauthorized"
    public static final int ERROR_CODE_UNAUTHORIZED2 = 403;                         //ERROR code "Unauthorized"
    public static final int ERROR_CODE_RESOURCE_NOT_FOUND = 404;                    //ERROR code "Resource not found"
    public static final int ERROR_CODE_CRM_OPERATION_FAILED = 409;                  //ERROR code "CRM操作失敗"
    public static final int ERROR_CODE_ACCOUNT_IS_INHERITING = 423;                 //ERROR code "帳號繼承中或設定中"
    public static final int ERROR_CODE_REQUEST_NOT_VALID = 422;                     //ERROR code "請求不合法"
    public static final int ERROR_CODE_ACCOUNT_SETTINGS_INCORRECT = 460;            //ERROR code "帳號設定不符"
    public static final int ERROR_CODE_SERVER_BACKUP = 499;                         //ERROR code "系统备份中，数据无法操作"
    public static final int ERROR_CODE_INTERNAL_SERVER_ERROR = 500;                 //ERROR code "系统内部错误"
    public static final int ERROR_CODE_SERVER_RECOVER = 498;                        //ERROR code "系统恢复中，数据无法操作"
    public static final int ERROR_CODE_SPECIFIED_GUID_HAS_BEEN_USED = 490;          //ERROR code "指定GUID已被使用"
    public static final int ERROR_CODE_REACHED_MAX_COUNT_PRIVATE = 425;             //ERROR code "達Private上限無法創建"
    public static final int ERROR_CODE_REACHED_MAX_COUNT_OWNING = 426;              //ERROR code "達Owning上限無法創建"
    public static final int ERROR_CODE_REACHED_MAX_COUNT_DB = 427;                  //ERROR code "達管理者上限無法創建"
    public static final int ERROR_CODE_BACKGROUND_IS_BUSY_FOR_PURGE = 432;          //ERROR code "後台服務忙碌中"
    public static final int ERROR_CODE_THREAD_IS_BUSY = 443;                        //ERROR code "執行緒忙碌中"
	public static final int ERROR_CODE_STORAGE_LIMIT_EXCEEDED = 431;                //ERROR code "用戶空間不足"
    public static final int ERROR_CODE_HAS_CHILD_CATEGORY = 480;                    //ERROR code "刪除資料夾失敗，有子資料夾"
    public static final int ERROR_CODE_UNBINDING_DEVICE_OR_IP_ADDRESS = 469;        //ERROR code "取消訪問裝置上限"
	public static final int ERROR_CODE_UPDATE_FAILED_SERVER_IS_NEWER = 462;			//ERROR code "更新失敗，已有更舊資料在伺服器"

	/**
	 * Built once per base URL by getRetrofit and shared by every proxy below; setBaseUrl resets it
	 * to null.
	 */
	private static Retrofit mRetrofit;
	/**
	 * One cached proxy per API interface, each created on first use by getApi. Inside this class
	 * the name System means the nested interface, not java.lang.System.
	 */
	private static System mSystem;
	private static Auth mAuth;
	private static Customer mCustomer;
	private static ApiUserAccount mApiUserAccount;
	private static ApiContactPrivate mApiContactPrivate;
	private static ApiAccountNormalSetting mApiAccountNormalSetting;
	private static ApiMultiLayerCategory mApiMultiLayerCategory;

	/**
	 * The private constructor means the class is used only through its static members.
	 */
	private RestClient() {
	}

	// Changing the base URL drops the cached Retrofit instance and all API proxies
	public static void setBaseUrl(String baseUrl) {
		mRetrofit = null;
		mBaseUrl = baseUrl;
		mSystem = null;
		mAuth = null;
		mCustomer = null;
		mApiUserAccount = null;
		mApiContactPrivate = null;
		mApiAccountNormalSetting = null;
		mApiMultiLayerCategory = null;
	}

	/**
	 * Returns a builder whose socket factory trusts the platform's default certificate
	 * authorities, optionally wrapped in Tls12SocketFactory. On any exception it logs and returns
	 * null. getRetrofit then builds Retrofit without a custom client, so no timeouts or logging
	 * are applied.
	 */
	private static OkHttpClient.Builder getOkHttpClientBuilder(boolean useTls12) {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the system's default trusted certificates.
			trustManagerFactory.init((KeyStore) null);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new SecureRandom());
			SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			if (useTls12) {
				builder.sslSocketFactory(new Tls12SocketFactory(sslSocketFactory));
			} else {
				builder.sslSocketFactory(sslSocketFactory);
			}
			return builder;
		} catch (NoSuchAlgorithmException e) {
			Log.d("ZenveTia", "NoSuchAlgorithmException: " + e.getMessage());
			e.printStackTrace();
		} catch (KeyManagementException e) {
			Log.d("ZenveTia", "KeyManagementException: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("ZenveTia", "Exception: " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the shared instance only when none exists and StringUtil.isValid accepts mBaseUrl;
	 * otherwise the cached one is returned, so useTls12 matters only on the call that actually
	 * builds it. The scalars converter is registered before Gson, so String and primitive bodies
	 * are sent and read as plain text while all other types go through JSON.
	 */
	public static Retrofit getRetrofit(boolean useTls12) {
		if (mRetrofit == null && StringUtil.isValid(mBaseUrl)) {
			Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(mBaseUrl)
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create());
			OkHttpClient.Builder clientBuilder = getOkHttpClientBuilder(useTls12);
			if (clientBuilder != null) {
				// The 30-second timeouts and the BASIC logging, which records request and response
				// lines, exist only when a custom client builder was obtained.
				clientBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS);
				HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
				interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
				clientBuilder.addInterceptor(interceptor);
				retrofitBuilder.client(clientBuilder.build());
			}
			mRetrofit = retrofitBuilder.build();
		}
		// Null here means the build was skipped because mBaseUrl failed the validity check, and
		// logging the URL helps trace why callers get null.
		if (mRetrofit == null) {
			Log.i("ZenveTia", String.format(Locale.US, "mBaseUrl = %s", mBaseUrl));
		}
		return mRetrofit;
	}

	/**
	 * Builds a separate client with these settings: it follows redirects, including switches
	 * between http and https, retries failed connections, has no response cache and uses 30-second
	 * timeouts, with the TLS 1.2 adjustment below. It shares no settings with the Retrofit client.
	 */
	private static OkHttpClient getNewHttpClient() {
		return enableTls12OnPreLollipop(new OkHttpClient.Builder().followRedirects(true).followSslRedirects(true)
				.retryOnConnectionFailure(true).cache(null).connectTimeout(30L, TimeUnit.SECONDS)
				.readTimeout(30L, TimeUnit.SECONDS)).build();
	}

	// Android 4.1 - 5.0 do not enable TLS 1.2 by default
	public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
		// The change applies to API levels 16 through 21 only; on any other level the builder is
		// returned untouched.
		if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
			try {
				SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
				// Null key managers, trust managers and random source make the context use the
				// platform defaults.
				sslContext.init(null, null, null);
				builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
				// The spec list puts a TLS 1.2-only modern spec first and then the broader
				// compatible TLS spec. It keeps CLEARTEXT so plain http URLs are still allowed.
				ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
						.tlsVersions(TlsVersion.TLS_1_2).build();
				List<ConnectionSpec> specs = new ArrayList<>();
				specs.add(spec);
				specs.add(ConnectionSpec.COMPATIBLE_TLS);
				specs.add(ConnectionSpec.CLEARTEXT);
				builder.connectionSpecs(specs);
			} catch (Exception e) {
				// A failure is only logged, and the builder comes back with whatever was set
				// before the exception.
				Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", e);
			}
		}
		return builder;
	}

	/**
	 * Returns the existing proxy if there is one, otherwise has the shared Retrofit create it.
	 * Each caller stores the result back into its own field, which is what caches it.
	 */
	private static <T> T getApi(T api, Class<T> apiClass, boolean useTls12) {
		return api == null ? getRetrofit(useTls12).create(apiClass) : api;
	}

	/**
	 * All proxy getters are static synchronized and so share the class lock, which stops two
	 * threads from creating a proxy for the same interface at once through these getters. The
	 * assignment keeps the proxy until setBaseUrl clears it.
	 */
	public static synchronized System getSystem(boolean useTls12) {
		return mSystem = getApi(mSystem, System.class, useTls12);
	}

	public static synchronized Auth getAuth(boolean useTls12) {
		return mAuth = getApi(mAuth, Auth.class, useTls12);
	}

	public static synchronized Customer getCustomer(boolean useTls12) {
		return mCustomer = getApi(mCustomer, Customer.class, useTls12);
	}

	public static synchronized ApiUserAccount getApiUserAccount(boolean useTls12) {
		return mApiUserAccount = getApi(mApiUserAccount, ApiUserAccount.class, useTls12);
	}

	public static synchronized ApiMultiLayerCategory getApiMultiLayerCategory(boolean useTls12) {
		return mApiMultiLayerCategory = getApi(mApiMultiLayerCategory, ApiMultiLayerCategory.class, useTls12);
	}

	public static synchronized ApiContactPrivate getApiContactPrivate(boolean useTls12) {
		return mApiContactPrivate = getApi(mApiContactPrivate, ApiContactPrivate.class, useTls12);
	}

	public static synchronized ApiAccountNormalSetting getApiAccountNormalSetting(boolean useTls12) {
		return mApiAccountNormalSetting = getApi(mApiAccountNormalSetting, ApiAccountNormalSetting.class, useTls12);
	}

	/*********** Auth ************/
	public interface Auth {
		/**
		 * Form-encoded login with email, password and the client's local time as a string.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("auth/login")
		Call<LoginResponseResult> login(@Field("email") final String email,
									   	@Field("password") final String password,
										@Field("clientLocalTime") final String clientLocalTime);

		/**
		 * Same endpoint as login, with an extra platform field.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("auth/login")
		Call<LoginResponseResult> login_v2(@Field("email") final String email,
                                           @Field("password") final String password,
                                           @Field("platform") final String platform,
										   @Field("clientLocalTime") final String clientLocalTime);

		/**
		 * Sends the LoginVO as a JSON body through the Gson converter; login_with_ad13 posts a
		 * LoginVO13 to the same path.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("auth/login_with_ad")
		Call<LoginResponseResult> login_with_ad(@Body final LoginVO loginVO);

		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("auth/login_with_ad")
		Call<LoginResponseResult> login_with_ad13(@Body final LoginVO13 loginVO13);

		/**
		 * The token goes in the form body here, not in the X-Auth-Token header used by the api/
		 * endpoints.
		 */
		@FormUrlEncoded
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("auth/logout")
		Call<MessageResponseResult> logout(@Field("token") final String token);

		/**
		 * Like logout, it passes the token as a form field, but the reply is parsed as
		 * TokenInfoResponseResult.
		 */
		@FormUrlEncoded
		@POST("auth/refreshToken")
    	@Headers({"Accept: application/json;charset=UTF-8"})
		Call<TokenInfoResponseResult> refreshToken(@Field("token") final String token);
	}

	/*********** ApiUserAccount ************/
	public interface ApiUserAccount {
		/**
		 * Authenticated endpoints take the token in the X-Auth-Token header. This one sends only
		 * that header, with a form Content-Type set but no body fields.
		 */
		@Headers({"Accept: application/json;charset=UTF-8", "Content-Type: application/x-www-form-urlencoded"})
		@POST("api/user/account/get_account_details")
		Call<AccountInfoResponseResult> get_account_details(@Header("X-Auth-Token") final String xAuthToken);

		@Headers({"Content-Type: application/x-www-form-urlencoded"})
		@POST("api/user/account/get_boss")
		Call<AccountInfoLessResponseResult> get_boss(@Header("X-Auth-Token") final String xAuthToken);

		/**
		 * Returns a list result, unlike get_boss, which returns a single account.
		 */
		@Headers({"Content-Type: application/x-www-form-urlencoded"})
		@POST("api/user/account/get_subordinates")
		Call<AccountInfoLessListResponseResult> get_subordinates(@Header("X-Auth-Token") final String xAuthToken);

		/**
		 * Posts to the same path as Customer.get_all, but parses the reply as
		 * AccountInfoLessListResponseResult.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("api/user/account/get_other_account_list")
		Call<AccountInfoLessListResponseResult> get_other_account_list(@Header("X-Auth-Token") final String xAuthToken);

		/**
		 * The old and new passwords go as form fields next to the token header.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/user/account/change_password")
		Call<MessageResponseResult> change_password(@Header("X-Auth-Token") final String xAuthToken, @Field("oldPassword") final String oldPwd, @Field("newPassword") final String newPwd);

		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/user/account/change_display_name")
		Call<MessageResponseResult> change_display_name(@Header("X-Auth-Token") final String xAuthToken, @Field("newDisplayName") final String newDisplayName);
	}

	/*********** ApiContactPrivate ************/
	public interface ApiContactPrivate {
		/**
		 * A GET with the contact GUID as a query parameter.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@GET("api/contact/private/get")
		Call<ContactInfoVoBasicResponseResult> get(@Header("X-Auth-Token") final String xAuthToken, @Query("contactGuid") final String contactGuid);

		/**
		 * The creation data is sent as a JSON body and the receiving account GUID as a query
		 * parameter.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("api/contact/private/create_with_pre_upload_image")
		Call<ContactScanResponseResult> create_with_pre_upload_image(@Header("X-Auth-Token") final String xAuthToken,
																	 @Body final ContactCreationWithImageVo contactCreationWithImageVo,
																	 @Query("contactReceiverAccountGuid") String contactReceiverAccountGuid);

		// Pre-uploads the card image when a token is available
		@Headers({"Accept: application/json;charset=UTF-8"})
		@Multipart
		@POST("api/contact/private/upload_image")
		Call<MessageResponseResult> upload_image(@Header("X-Auth-Token") final String xAuthToken,
												 @Part("multipartFile\"; filename=\"WCT_Android.jpg\" ") final RequestBody multipartFile);

		/**
		 * Same request shape as create_with_pre_upload_image, sent to the _for_account path.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("api/contact/private/create_with_pre_upload_image_for_account")
		Call<ContactScanResponseResult> create_with_pre_upload_image_for_account(@Header("X-Auth-Token") final String xAuthToken,
																				 @Body final ContactCreationWithImageVo contactCreationWithImageVo,
																				 @Query("contactReceiverAccountGuid") String contactReceiverAccountGuid);
	}

	/*********** ApiMultiLayerCategory ************/
	public interface ApiMultiLayerCategory {
		/**
		 * Sends only the token header, and the path lies under customer/account, not
		 * api/multi_layer_category.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("customer/account/get_all")
		Call<MultiLayerCategoryInfoListAllResponseResult> get_list_all(@Header("X-Auth-Token") final String xAuthToken);

		/**
		 * The account whose categories are requested goes in the form field accountGuid.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/multi_layer_category/get_all_by_account")
		Call<MultiLayerCategoryInfoListResponseResult> get_all_by_account(@Header("X-Auth-Token") final String xAuthToken, @Field("accountGuid") String accountGuid);
	}

	/*********** Customer ************/
	public interface Customer {
		/**
		 * Same path as ApiUserAccount.get_other_account_list, but parsed into GetAllResponseResult
		 * instead.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@POST("api/user/account/get_other_account_list")
		Call<GetAllResponseResult> get_all(@Header("X-Auth-Token") final String xAuthToken);
	}

	/*********** System ************/
	public interface System {
		/**
		 * Needs no token; both System calls are plain GETs.
		 */
		@GET("system/GetVersionInfo")
		@Headers({"Accept: application/json;charset=UTF-8"})
		Call<VersionInfoResponseResult> GetVersionInfo();

		@GET("system/GetDBBuildTime")
		@Headers({"Accept: application/json;charset=UTF-8"})
		Call<DateTimeResponseResult> GetDBBuildTime();
	}

	/*********** ApiAccountNormalSetting ************/
	public interface ApiAccountNormalSetting {
		/**
		 * Sets a form Content-Type although the call has no form fields, only the token header.
		 */
		@POST("api/account/normal/setting/get_all_user_settings")
		@Headers({"Content-Type: application/x-www-form-urlencoded"})
		Call<AllUserSettingResponseResult> get_all_user_settings(@Header("X-Auth-Token") final String xAuthToken);

		/**
		 * Each setter sends one value as a form field. The two surname-order setters both use the
		 * field name nameOrder and differ only by path.
		 */
		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/account/normal/setting/set_sorting_order_setting")
		Call<MessageResponseResult> set_sorting_order_setting(@Header("X-Auth-Token") final String xAuthToken, @Field("sortingOrder") final String sortingOrder);

		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/account/normal/setting/set_identification_result_setting")
		Call<MessageResponseResult> set_identification_result_setting(@Header("X-Auth-Token") final String xAuthToken, @Field("identificationResult") final String identificationResult);

		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/account/normal/setting/set_western_surname_order_setting")
		Call<MessageResponseResult> set_western_surname_order_setting(@Header("X-Auth-Token") final String xAuthToken, @Field("nameOrder") final String nameOrder);

		@Headers({"Accept: application/json;charset=UTF-8"})
		@FormUrlEncoded
		@POST("api/account/normal/setting/set_asian_surname_order_setting")
		Call<MessageResponseResult> set_asian_surname_order_setting(@Header("X-Auth-Token") final String xAuthToken, @Field("nameOrder") final String nameOrder);

		/**
		 * A token-only POST whose reply is parsed as SupportCRMResponseResult.
		 */
		@POST("api/account/normal/setting/get_CRM_system")
		@Headers({"Accept: application/json;charset=UTF-8"})
		Call<SupportCRMResponseResult> get_CRM_system(@Header("X-Auth-Token") final String xAuthToken);

		/**
		 * A GET that names the wanted property in the systemProperty query parameter.
		 */
		@GET("api/account/normal/setting/GetProperty")
		@Headers({"Accept: application/json;charset=UTF-8"})
		Call<MessageResponseResult> GetProperty(@Header("X-Auth-Token") final String xAuthToken, @Query("systemProperty") final String systemProperty);
	}
}
