/*
 * Fetches the user's category list from the server on a background thread, saves the default ALL
 * category's GUID and name in preferences, and reports the result to a Handler. doInBackground
 * checks connectivity and the stored credentials, then enqueues one of two Retrofit requests,
 * chosen by the server API version and Global.is3. It then polls until that request's callback
 * clears mIsWaitingResponse. Each callback writes its result into the shared mMessage: arg1 0 for
 * success, -3 for unauthorized, otherwise -1 with an error text in obj. onPostExecute then sends
 * that message tagged with EXECUTE_TASK_DONE.
 */
package com.zenvetia.wct.selvilia.scanner.retrofit.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.defs.AppDefs;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.model.category.CategoryModel;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;
import com.zenvetia.wct.selvilia.scanner.retrofit.enums.EnumCategoryType;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.CategoryInfoMultiLayer;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.CategoryListAllInfoMultiLayer;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MultiLayerCategoryInfoListAllResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MultiLayerCategoryInfoListResponseResult;
import com.zenvetia.wct.selvilia.scanner.utility.LogUtil;
import com.zenvetia.wct.selvilia.scanner.utility.NetworkUtil;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AsyncTask allows one execute per instance, so the Message built in the constructor is filled and
 * sent at most once.
 */
public class GetCategoryListTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Stored in Message.what before sending, so the receiving Handler can tell this task's result
	 * from the other messages it handles.
	 */
	public static final int EXECUTE_TASK_DONE = 8204;

	private Context mContext;
	private Handler mHandler;
	private Message mMessage;

	/**
	 * Set before the request is enqueued and cleared as the last step of every callback. It is
	 * volatile so that a clear made on the callback thread is seen by the polling loop in
	 * doInBackground.
	 */
	private volatile boolean mIsWaitingResponse = false;

	private static boolean mIsV4;

	public GetCategoryListTask(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		// This single Message is written by doInBackground and by the Retrofit callbacks, and
		// onPostExecute sends it as it stands.
		mMessage = new Message();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		Log.i("ZenveTia", String.format(Locale.US, "GetCategoryListTask onPreExecute: [%s] [%s]", mContext, mHandler));
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The defaults mean failure: arg1 stays -1 and obj stays null unless a path below
		// overwrites them. The unauthorized branch, for example, ends with arg1 -3 and obj still
		// null.
		mMessage.arg1 = -1;
		mMessage.obj = null;

		final boolean isConnected = NetworkUtil.isConnected(mContext);
		// The user GUID and token are read fresh on each run; the per-account request needs both,
		// while the list-all request sends only the token.
		final String userGUID = AppPreferenceManager.getInstance().getUserGUID(mContext);
		final String token = AppPreferenceManager.getInstance().getUserToken(mContext);

		// The token is logged as *** when StringUtil.isValid accepts it; otherwise its raw,
		// invalid value is printed.
		final String debugMessage = "[isConnected = " + isConnected + "] [token = " + (StringUtil.isValid(token) ? "***" : token) + "] [guid = " + userGUID + "]";
		Log.i("ZenveTia", debugMessage);
		LogUtil.writeToLogFile(mContext, debugMessage + "\n");

		// A request is made only with a network connection, a valid token and a valid user GUID.
		// Otherwise the final else sets only the login-failed text.
		if (isConnected && StringUtil.isValid(token) && StringUtil.isValid(userGUID)) {
			// The flag is raised before enqueue so that a callback arriving early cannot clear it
			// before the wait loop starts. Setting it after enqueue could leave the loop spinning
			// after the callback has already finished.
			mIsWaitingResponse = true;

            // The listed versions use the per-account endpoint unless Global.is3 is set.
            if ((AppDefs.WCT_SERVER_API_VERSION.equals("4.0.0") || AppDefs.WCT_SERVER_API_VERSION.equals("5.0.0") || AppDefs.WCT_SERVER_API_VERSION.equals("6.0.0") || AppDefs.WCT_SERVER_API_VERSION.equals("7.0.0")) && !Global.is3) {
                // The per-account request sends both token and user GUID. Its callback changes
                // state only for the ALL category, whose GUID and name go into preferences.
                RestClient.getApiMultiLayerCategory(AppPreferenceManager.getInstance().getTLS(mContext)).get_all_by_account(token, userGUID).enqueue(new Callback<MultiLayerCategoryInfoListResponseResult>() {
                    @Override
                    public void onResponse(Call<MultiLayerCategoryInfoListResponseResult> call, Response<MultiLayerCategoryInfoListResponseResult> response) {
                        final String debugMsg;
                        // With a null body the payload is in errorBody, which is logged. The debug
                        // line then prints null where the server error code would appear.
                        if (response.body() == null) {
                            RestManager.logResponseBody(response.errorBody());
                            debugMsg = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "");
                        } else {
                            final String responseMessage = response.body().message;
                            debugMsg = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, responseMessage);
                        }
                        Log.i("ZenveTia", debugMsg);
                        LogUtil.writeToLogFile(mContext,debugMsg+"\n");

                        // The outcome is decided in order: first an HTTP success with a body, then
                        // the server errorCode inside it. An HTTP failure or a missing body falls
                        // through to the final else.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().errorCode == RestClient.ERROR_CODE_IS_SUCCESSFUL) {
                                final MultiLayerCategoryInfoListResponseResult multiLayerCategoryInfoListResponseResult = response.body();

                                if (multiLayerCategoryInfoListResponseResult != null) {
                                    // data is the server's category list. A successful call with
                                    // an empty or missing list still counts as a failure and
                                    // carries the login-failed text.
                                    final ArrayList<CategoryInfoMultiLayer> categoryInfoMultiLayerArrayList = multiLayerCategoryInfoListResponseResult.data;

                                    if (categoryInfoMultiLayerArrayList != null && categoryInfoMultiLayerArrayList.size() > 0) {
                                        final ArrayList<CategoryModel> listForSave = new ArrayList<>();
                                        final CategoryModel mAllCategoryModel = new CategoryModel();
                                        final CategoryModel mFavoriteCategoryModel = new CategoryModel();
                                        final CategoryModel mOtherCategoryModel = new CategoryModel();

                                        // Only entries with a valid categoryType of ALL and a
                                        // valid GUID change anything here. If several ALL entries
                                        // arrive, the last one's GUID and name stay in
                                        // preferences.
                                        for (CategoryInfoMultiLayer categoryInfoMultiLayer : categoryInfoMultiLayerArrayList) {
                                            if (StringUtil.isValid(categoryInfoMultiLayer.categoryType)) {
                                                switch (categoryInfoMultiLayer.categoryType) {
                                                    case EnumCategoryType.ALL:
                                                        if (StringUtil.isValid(categoryInfoMultiLayer.guid)) {
                                                            AppPreferenceManager.setAllGUID(mContext,categoryInfoMultiLayer.guid);
                                                            AppPreferenceManager.setAllName(mContext,categoryInfoMultiLayer.name);

                                                            Log.v("dev_test","all guid:"+categoryInfoMultiLayer.guid);
                                                        }
                                                        break;
                                                }
                                            }
                                        }

                                        // This flag and arg1 0 are set whenever data is non-empty,
                                        // even if no ALL entry with a valid GUID was found.
                                        AppPreferenceManager.getInstance().setIsUpdateDefaultCategoryID(mContext, true);

                                        mMessage.arg1 = 0;
                                    } else {
                                        mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);
                                    }
                                } else {
                                    mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);
                                }
                            } else if (response.body().errorCode == RestClient.ERROR_CODE_UNAUTHORIZED) {
                                // Unauthorized gets its own code, -3, and no text, so the handler
                                // can react to it apart from other failures.
                                mMessage.arg1 = -3;
                            } else {
                                // Any other server code builds a two-line text. The first line is
                                // the device/IP tip when the code equals
                                // ERROR_CODE_UNBINDING_DEVICE_OR_IP_ADDRESS, otherwise the
                                // login-failed text. The second line is the code and the HTTP
                                // reason phrase, such as "[code] [OK]".
                                mMessage.obj = ((response.body().errorCode != RestClient.ERROR_CODE_UNBINDING_DEVICE_OR_IP_ADDRESS) ? mContext.getString(R.string.Sync_sentence_LoginFailed) :
                                        mContext.getString(R.string.Tip_sentence_NotAllowed_IP_Or_Device)) + "\n[" + response.body().errorCode + "] [" + response.message() + "]";
                            }
                        } else {
                            // Without a body, the HTTP status is used as the code. A 500 with
                            // reason "Internal Server Error" therefore yields the login-failed
                            // text, then "[500] [Internal Server Error]" on the next line.
                            final int errorCode = (response.body() != null) ? response.body().errorCode : response.code();
                            mMessage.obj = ((errorCode != RestClient.ERROR_CODE_UNBINDING_DEVICE_OR_IP_ADDRESS) ? mContext.getString(R.string.Sync_sentence_LoginFailed) :
                                    mContext.getString(R.string.Tip_sentence_NotAllowed_IP_Or_Device)) + "\n[" + errorCode + "] [" + response.message() + "]";
                        }

                        // The flag is cleared only after mMessage is fully written, so the wait
                        // loop ends only once the result is complete.
                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<MultiLayerCategoryInfoListResponseResult> call, Throwable throwable) {
                        // onFailure is reached when no usable response arrived, such as a
                        // transport error or a body that could not be converted. arg1 stays -1 and
                        // obj gets the login-failed text.
                        final String debugMsg = "onFailure: [" + throwable + "] [" + throwable.getMessage() + "]";
                        Log.i("ZenveTia", debugMsg);
                        LogUtil.writeToLogFile(mContext, debugMsg + "\n");

                        mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);

                        mIsWaitingResponse = false;
                    }
                });
            } else {
                // The list-all request sends only the token. Besides saving the ALL GUID and name,
                // its callback turns each category into a CategoryModel.
                RestClient.getApiMultiLayerCategory(AppPreferenceManager.getInstance().getTLS(mContext)).get_list_all(token).enqueue(new Callback<MultiLayerCategoryInfoListAllResponseResult>() {
                    @Override
                    public void onResponse(Call<MultiLayerCategoryInfoListAllResponseResult> call, Response<MultiLayerCategoryInfoListAllResponseResult> response) {
                        final String debugMsg;
                        // Logging and the null-body handling match the per-account callback.
                        if (response.body() == null) {
                            RestManager.logResponseBody(response.errorBody());
                            debugMsg = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), "");
                        } else {
                            final String responseMessage = response.body().message;
                            debugMsg = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, responseMessage);
                        }
                        Log.i("ZenveTia", debugMsg);
                        LogUtil.writeToLogFile(mContext,debugMsg+"\n");

                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().errorCode == RestClient.ERROR_CODE_IS_SUCCESSFUL) {
                                final MultiLayerCategoryInfoListAllResponseResult multiLayerCategoryInfoListAllResponseResult = response.body();

                                if (multiLayerCategoryInfoListAllResponseResult != null) {
                                    final ArrayList<CategoryListAllInfoMultiLayer> categoryListAllInfoMultiLayerArrayList = multiLayerCategoryInfoListAllResponseResult.data;

                                    if (categoryListAllInfoMultiLayerArrayList != null && categoryListAllInfoMultiLayerArrayList.size() > 0) {
                                        final ArrayList<CategoryModel> listForSave = new ArrayList<>();
                                        final CategoryModel mAllCategoryModel = new CategoryModel();
                                        final CategoryModel mFavoriteCategoryModel = new CategoryModel();
                                        final CategoryModel mOtherCategoryModel = new CategoryModel();

                                        // ALL, FAVORITE and OTHER entries get localized display
                                        // names in place of the server names. Each of these types
                                        // reuses one model object, so a repeated type overwrites
                                        // that object and adds it to listForSave again. Every
                                        // other type gets a new model that keeps the server's
                                        // name. Entries without a valid GUID or categoryType are
                                        // skipped.
                                        for (CategoryListAllInfoMultiLayer categoryListAllInfoMultiLayer : categoryListAllInfoMultiLayerArrayList) {
                                            if (StringUtil.isValid(categoryListAllInfoMultiLayer.categoryType)) {
                                                switch (categoryListAllInfoMultiLayer.categoryType) {
                                                    case EnumCategoryType.ALL:
                                                        if (StringUtil.isValid(categoryListAllInfoMultiLayer.guid)) {
                                                            // Preferences keep the server's name for the ALL
                                                            // category, while the model built below shows the
                                                            // localized All label.
                                                            AppPreferenceManager.setAllGUID(mContext,categoryListAllInfoMultiLayer.guid);
                                                            AppPreferenceManager.setAllName(mContext,categoryListAllInfoMultiLayer.name);

                                                            Log.v("dev_test","all guid:"+categoryListAllInfoMultiLayer.guid);

                                                            mAllCategoryModel.mGUID = categoryListAllInfoMultiLayer.guid;
                                                            mAllCategoryModel.mName = mContext.getResources().getString(R.string.Com_DefaultCategory_All);
                                                            mAllCategoryModel.mType = categoryListAllInfoMultiLayer.categoryType;
                                                            mAllCategoryModel.mUpdateTime = categoryListAllInfoMultiLayer.updateTime;
                                                            mAllCategoryModel.mParentCategoryGUID = categoryListAllInfoMultiLayer.parentCategoryGuid;
                                                            listForSave.add(mAllCategoryModel);
                                                        }
                                                        break;
                                                    case EnumCategoryType.FAVORITE:
                                                        if (StringUtil.isValid(categoryListAllInfoMultiLayer.guid)) {
                                                            mFavoriteCategoryModel.mGUID = categoryListAllInfoMultiLayer.guid;
                                                            mFavoriteCategoryModel.mName = mContext.getResources().getString(R.string.Com_DefaultGroup_Favorites);
                                                            mFavoriteCategoryModel.mType = categoryListAllInfoMultiLayer.categoryType;
                                                            mFavoriteCategoryModel.mUpdateTime = categoryListAllInfoMultiLayer.updateTime;
                                                            mFavoriteCategoryModel.mParentCategoryGUID = categoryListAllInfoMultiLayer.parentCategoryGuid;
                                                            listForSave.add(mFavoriteCategoryModel);
                                                        }
                                                        break;
                                                    case EnumCategoryType.OTHER:
                                                        if (StringUtil.isValid(categoryListAllInfoMultiLayer.guid)) {
                                                            mOtherCategoryModel.mGUID = categoryListAllInfoMultiLayer.guid;
                                                            mOtherCategoryModel.mName = mContext.getResources().getString(R.string.Com_DefaultCategory_UnFiled);
                                                            mOtherCategoryModel.mType = categoryListAllInfoMultiLayer.categoryType;
                                                            mOtherCategoryModel.mUpdateTime = categoryListAllInfoMultiLayer.updateTime;
                                                            mOtherCategoryModel.mParentCategoryGUID = categoryListAllInfoMultiLayer.parentCategoryGuid;
                                                            listForSave.add(mOtherCategoryModel);
                                                        }
                                                        break;
                                                    default:
                                                        // The default branch covers custom categories. Each
                                                        // one becomes its own CategoryModel, and
                                                        // parentCategoryGuid keeps its place in the
                                                        // multi-layer tree.
                                                        if (StringUtil.isValid(categoryListAllInfoMultiLayer.guid)) {
                                                            final CategoryModel customCategoryModel = new CategoryModel();
                                                            customCategoryModel.mGUID = categoryListAllInfoMultiLayer.guid;
                                                            customCategoryModel.mName = categoryListAllInfoMultiLayer.name;
                                                            customCategoryModel.mType = categoryListAllInfoMultiLayer.categoryType;
                                                            customCategoryModel.mUpdateTime = categoryListAllInfoMultiLayer.updateTime;
                                                            customCategoryModel.mParentCategoryGUID = categoryListAllInfoMultiLayer.parentCategoryGuid;
                                                            listForSave.add(customCategoryModel);
                                                        }
                                                        break;
                                                }
                                            }
                                        }

                                        // As in the per-account branch, success is reported once
                                        // data is non-empty, whichever category types were
                                        // present.
                                        AppPreferenceManager.getInstance().setIsUpdateDefaultCategoryID(mContext, true);

                                        mMessage.arg1 = 0;
                                    } else {
                                        mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);
                                    }
                                } else {
                                    mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);
                                }
                            } else if (response.body().errorCode == RestClient.ERROR_CODE_UNAUTHORIZED) {
                                mMessage.arg1 = -3;
                            } else {
                                mMessage.obj = ((response.body().errorCode != RestClient.ERROR_CODE_UNBINDING_DEVICE_OR_IP_ADDRESS) ? mContext.getString(R.string.Sync_sentence_LoginFailed) :
                                        mContext.getString(R.string.Tip_sentence_NotAllowed_IP_Or_Device)) + "\n[" + response.body().errorCode + "] [" + response.message() + "]";
                            }
                        } else {
                            // With no body, the HTTP status code is used as the error code,
                            // exactly as in the per-account callback.
                            final int errorCode = (response.body() != null) ? response.body().errorCode : response.code();
                            mMessage.obj = ((errorCode != RestClient.ERROR_CODE_UNBINDING_DEVICE_OR_IP_ADDRESS) ? mContext.getString(R.string.Sync_sentence_LoginFailed) :
                                    mContext.getString(R.string.Tip_sentence_NotAllowed_IP_Or_Device)) + "\n[" + errorCode + "] [" + response.message() + "]";
                        }

                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<MultiLayerCategoryInfoListAllResponseResult> call, Throwable throwable) {
                        final String debugMsg = "onFailure: [" + throwable + "] [" + throwable.getMessage() + "]";
                        Log.i("ZenveTia", debugMsg);
                        LogUtil.writeToLogFile(mContext,debugMsg+"\n");

                        mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);

                        mIsWaitingResponse = false;
                    }
                });
            }

			// The background thread polls every millisecond until a callback clears the flag. This
			// keeps the network result inside doInBackground, so onPostExecute runs only after it.
			// The loop has no limit of its own; it lasts until a callback runs.
			while (mIsWaitingResponse) {
				SystemClock.sleep(1);
			}
		} else {
			// No request was made: arg1 stays -1 and obj holds only the login-failed text.
			mMessage.obj = mContext.getString(R.string.Sync_sentence_LoginFailed);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// With no handler, the result is only logged and never delivered.
		if (mHandler != null) {
			mMessage.what = EXECUTE_TASK_DONE;

			// onPostExecute runs on the UI thread after doInBackground returns, so the handler
			// receives the values the callback finished writing.
			mHandler.sendMessage(mMessage);
		}

		// The log shows the final arg1 and obj exactly as sent, or as they would have been sent
		// when no handler was given.
		Log.i("ZenveTia", String.format(Locale.US, "GetCategoryListTask onPostExecute: [%d] [%s]", mMessage.arg1, mMessage.obj));

		super.onPostExecute(result);
	}
}
