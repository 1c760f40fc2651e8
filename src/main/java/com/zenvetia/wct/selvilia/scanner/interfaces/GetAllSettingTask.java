/*
 * Synchronizes the account's settings with the server on a background thread and reports
 * completion to a Handler. doInBackground logs in or refreshes the token, then runs a fixed chain
 * of REST calls: three property reads, a CRM check, a download of all user settings and, when the
 * local copy is newer, four uploads. Each call is enqueued and the worker thread polls
 * mIsWaitingResponse until the callback clears it. The shared mToContinue flag is set false by any
 * failure, and every later step then skips. setInit must run before execute; onPostExecute signals
 * the Handler and, if a display setting changed, broadcasts a full UI refresh.
 */
package com.zenvetia.wct.selvilia.scanner.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.defs.AppDefs;
import com.zenvetia.wct.selvilia.scanner.defs.CardDefs;
import com.zenvetia.wct.selvilia.scanner.defs.IndexDefs;
import com.zenvetia.wct.selvilia.scanner.defs.SyncDefs;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountPrivateSettingDto;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.AccountShareTargetDto;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.AllUserSettingResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MessageResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.SupportCRMResponseResult;
import com.zenvetia.wct.selvilia.scanner.utility.DateTimeUtil;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes no input and returns no result. The caller learns of completion only through the Handler
 * message, and of outcomes only through stored preferences and the Global field.
 */
public class GetAllSettingTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Message code sent to the caller's Handler when the task ends. It is sent on success, on
     * failure and when login fails, so receivers cannot tell these outcomes apart from the code
     * alone.
     */
    public static final int TASK_GET_SETTING_AUTO_SHARE_DONE = 7002;
    private static final String TAG = "ZenveTia";

    /**
     * Supplied by setInit. When it is null, onPostExecute sends neither the refresh broadcast nor
     * the done message.
     */
    private Handler mHandler;
    /**
     * Needed by every preference read and write and by every REST call, so it must be set before
     * execute.
     */
    private Context mContext;
    /**
     * Set true only when the CRM check returns the expected system name. When it stays false, the
     * stored CRM account is cleared at the end of doInBackground.
     */
    private boolean mIsCrmEnabled;
    /**
     * Volatile because the Retrofit callbacks clear it on a different thread from the worker that
     * polls it. Each step sets it true just before enqueueing its call.
     */
    private volatile boolean mIsWaitingResponse = true;
    /**
     * Cleared by any failed response or network error and never set back to true after the chain
     * starts, so the first failure skips all remaining steps.
     */
    private boolean mToContinue;
    /**
     * True when the downloaded settings are older than the local ones. It switches the task from
     * applying the server values to uploading the local ones.
     */
    private boolean mToUpload;
    /**
     * Sticky flag. Once a downloaded name order or sort order differs from the local one it stays
     * true, and onPostExecute then broadcasts a full refresh.
     */
    private boolean mToRefreshUI;

    /**
     * Must be called before execute(). Resets mToRefreshUI, the only flag that doInBackground does
     * not reinitialise itself.
     */
    public void setInit(Context context, Handler handler) {
        mHandler = handler;
        mContext = context;
        mToRefreshUI = false;
    }

    /**
     * Runs on the UI thread before doInBackground and only logs.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Logs the context and handler bound by setInit; null values here show that setInit was
        // skipped or was given nulls.
        Log.i(TAG, String.format(Locale.US, "GetAllSettingTask onPreExecute: [%s] [%s]", mContext, mHandler));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Refreshes the token or logs in synchronously on this worker thread. A negative result
        // skips every network step and the CRM cleanup at the end; only onPostExecute still runs.
        int loginResult = RestManager.refreshTokenOrLoginInApp(mContext);
        if (loginResult >= 0) {
            // Read after the refresh, so every call below uses the current token. It is read once
            // and reused for the whole chain.
            String authorization = AppPreferenceManager.getInstance().getUserToken(mContext);
            // Starts the chain; each later step checks this flag before it runs.
            mToContinue = true;

            // Get MAX_CONTACT_COUNT_IN_PRIVATE
            mIsWaitingResponse = true;
            // First step: fetch the private contact limit. enqueue returns at once and the
            // response arrives later in a callback, so this worker thread waits in the polling
            // loop below before moving on.
            RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                    .GetProperty(authorization, "MAX_CONTACT_COUNT_IN_PRIVATE")
                    .enqueue(new Callback<MessageResponseResult>() {
                        @Override
                        public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                            // Stays empty when there is no body, so the log line below then shows
                            // an empty message.
                            String message = "";
                            // A null body covers HTTP error statuses, whose payload is read from
                            // errorBody() instead.
                            if (null == response.body()) {
                                RestManager.logResponseBody(response.errorBody());
                                Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                            } else {
                                message = response.body().message;
                                Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                            }

                            // Success needs both a 2xx HTTP status and an errorCode of 200 inside
                            // the body. Every other errorCode, whether 401, 500 or anything else,
                            // stops the chain in the same way.
                            if (response.isSuccessful() && null != response.body()) {
                                if (response.body().errorCode == 200) {
                                    Log.i(TAG, "MAX_CONTACT_COUNT_IN_PRIVATE = " + response.body().data);
                                    // Non-numeric data such as "12a" makes Integer.valueOf throw.
                                    // The catch leaves Global.MAX_CONTACT_COUNT_IN_PRIVATE at its
                                    // previous value, and the chain still continues because
                                    // mToContinue is not touched.
                                    if (StringUtil.isValid(response.body().data)) {
                                        try {
                                            Global.MAX_CONTACT_COUNT_IN_PRIVATE = Integer.valueOf(response.body().data);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else if (response.body().errorCode == 401
                                        || response.body().errorCode == 500) {

                                    // 401 and 500 are tested separately but handled like any other
                                    // error code: the chain stops.
                                    mToContinue = false;

                                } else {
                                    mToContinue = false;
                                }
                            } else {
                                mToContinue = false;
                            }

                            // Cleared after mToContinue has been decided, so the outcome of this
                            // response is already recorded when the polling loop exits.
                            mIsWaitingResponse = false;
                        }

                        @Override
                        public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                            Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                            mIsWaitingResponse = false;
                            mToContinue = false;
                        }
                    });
            // Polls every millisecond until a callback clears the flag. The loop ends only through
            // onResponse or onFailure, so each step finishes before the next one is enqueued.
            while (mIsWaitingResponse) {
                SystemClock.sleep(1L);
            }

            if (mToContinue) {
                // Second step: fetch the public contact limit. It runs only if the first step
                // succeeded.
                mIsWaitingResponse = true;
                RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                        .GetProperty(authorization, "MAX_CONTACT_COUNT_IN_PUBLIC")
                        .enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                                String message = "";
                                if (null == response.body()) {
                                    RestManager.logResponseBody(response.errorBody());
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                                } else {
                                    message = response.body().message;
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                                }

                                if (response.isSuccessful() && null != response.body()) {
                                    if (response.body().errorCode == 200) {
                                        // Get MAX_CONTACT_COUNT_IN_PUBLIC
                                        Log.i(TAG, "MAX_CONTACT_COUNT_IN_PUBLIC = " + response.body().data);
                                        // Starts at 0. Data that passes StringUtil.isValid but is
                                        // not numeric, such as "abc", therefore stores 0 as the
                                        // public limit, while data that fails the check leaves the
                                        // stored limit unchanged.
                                        int NumPublic = 0;
                                        if (StringUtil.isValid(response.body().data)) {
                                            try {
                                                NumPublic = Integer.valueOf(response.body().data);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The private limit lives in a static Global field,
                                            // but the public limit is persisted in preferences.
                                            AppPreferenceManager.getInstance().setMaxContactCountPublic(mContext, NumPublic);
                                        }

                                    } else if (response.body().errorCode == 401
                                            || response.body().errorCode == 500) {

                                        mToContinue = false;

                                    } else {
                                        mToContinue = false;
                                    }
                                } else {
                                    mToContinue = false;
                                }

                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                                Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                                mIsWaitingResponse = false;
                                mToContinue = false;
                            }
                        });
                while (mIsWaitingResponse) {
                    SystemClock.sleep(1L);
                }
            }

            if (mToContinue) {
                mIsWaitingResponse = true;
                // Third step: fetch the server-side contact limit. Its value is only logged, but a
                // failure here still stops the chain.
                RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                        .GetProperty(authorization, "MAX_CONTACT_COUNT_IN_SERVER")
                        .enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                                String message = "";
                                if (null == response.body()) {
                                    RestManager.logResponseBody(response.errorBody());
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                                } else {
                                    message = response.body().message;
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                                }

                                if (response.isSuccessful() && null != response.body()) {
                                    if (response.body().errorCode == 200) {
                                        Log.i(TAG, "MAX_CONTACT_COUNT_IN_PRIVATE = " + response.body().data);

                                    } else if (response.body().errorCode == 401
                                            || response.body().errorCode == 500) {

                                        mToContinue = false;

                                    } else {
                                        mToContinue = false;
                                    }
                                } else {
                                    mToContinue = false;
                                }

                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                                Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                                mIsWaitingResponse = false;
                                mToContinue = false;
                            }
                        });
                while (mIsWaitingResponse) {
                    SystemClock.sleep(1L);
                }
            }

            // Check Support CRM exist
            mIsCrmEnabled = false;
            // mIsCrmEnabled was reset just above. If an earlier step failed and this check is
            // skipped, the cleanup at the end therefore clears the stored CRM account.
            if (mToContinue) {
                Log.v("devtest", "in 1");
                mIsWaitingResponse = true;
                // Fourth step: ask which CRM system the account supports.
                RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                        .get_CRM_system(authorization).enqueue(new Callback<SupportCRMResponseResult>() {
                    @Override
                    public void onResponse(Call<SupportCRMResponseResult> call, Response<SupportCRMResponseResult> response) {
                        String message = "";
                        if (null == response.body()) {
                            RestManager.logResponseBody(response.errorBody());
                            Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                        } else {
                            message = response.body().message;
                            Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                        }

                        if (response.isSuccessful() && null != response.body()) {
                            if (response.body().errorCode == 200) {
                                Log.d(TAG, "response.body().data = " + response.body().data);

                                // The comparison is exact and case-sensitive. Any other value,
                                // including null, leaves CRM disabled while the chain continues.
                                if (response.body().data != null && response.body().data.equals("SALESFORCE"))
                                    mIsCrmEnabled = true;

                            } else if (response.body().errorCode == 401
                                    || response.body().errorCode == 500) {
                                mToContinue = false;

                            } else if (response.body().errorCode == 404) {
                                // A 404 is treated as "no CRM configured" rather than as an error.
                                // The account is cleared now and mToContinue stays true, so the
                                // settings are still downloaded.
                                mIsCrmEnabled = false;
                                Log.i(TAG, "Clean UserCRMAccount.");
                                AppPreferenceManager.getInstance().setUserCRMAccount(mContext, "");
                            } else {
                                mToContinue = false;
                            }
                        } else {
                            mToContinue = false;
                        }

                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<SupportCRMResponseResult> call, Throwable t) {
                        Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                        mIsWaitingResponse = false;
                        mToContinue = false;
                    }
                });
                while (mIsWaitingResponse) {
                    SystemClock.sleep(1L);
                }
            }

            // Download setting
            if (mToContinue) {
                Log.v("devtest", "in 2");
                // Fifth step: download all settings. mToUpload is reset here and decided only
                // inside the callback, so it stays false if the download fails.
                mToUpload = false;
                mIsWaitingResponse = true;
                RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                        .get_all_user_settings(authorization).enqueue(new Callback<AllUserSettingResponseResult>() {
                    @Override
                    public void onResponse(Call<AllUserSettingResponseResult> call, Response<AllUserSettingResponseResult> response) {
                        String message = "";
                        if (null == response.body()) {
                            RestManager.logResponseBody(response.errorBody());
                            Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                        } else {
                            message = response.body().message;
                            Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                        }

                        if (response.isSuccessful() && null != response.body()) {
                            if (response.body().errorCode == 200) {
                                AccountPrivateSettingDto serverSetting = response.body().data;
                                // A 200 response with null data changes nothing and does not stop
                                // the chain. mToUpload stays false, so no upload follows.
                                if (serverSetting != null) {
                                    // The last server modify time this client applied. It is
                                    // compared with the server's current time to decide which side
                                    // wins.
                                    String clientTime = AppPreferenceManager.getInstance().getSettingSyncTime(mContext);
                                    // Both start at 0, which the rule below treats as unknown and
                                    // resolves in favour of the server. If the first conversion
                                    // throws, the second is skipped and serverTs also stays 0.
                                    long clientServerTs = 0L;
                                    long serverTs = 0L;
                                    try {
                                        clientServerTs = DateTimeUtil.convertStringToUnixTime(StringUtil.filterNull(clientTime), SyncDefs.SERVER_DATE_TIME_PATTERN);
                                        serverTs = DateTimeUtil.convertStringToUnixTime(StringUtil.filterNull(serverSetting.modifytime), SyncDefs.SERVER_DATE_TIME_PATTERN);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The client copy is newer than the server one: upload it instead of applying the server values
                                    mToUpload = (0 != clientServerTs && 0 != serverTs && clientServerTs > serverTs);
                                    Log.i(TAG, "modifytime: [" + mToUpload + "][Client: " + clientTime + "][Server: " + serverSetting.modifytime + "]");
                                    // When uploading, no server value is applied here and the
                                    // stored sync time is left unchanged.
                                    if (!mToUpload) {
                                        String settingInfo = "";

                                        // The current order is captured as a server string before
                                        // it is overwritten, so the check below can tell whether
                                        // the download changed it.
                                        String oldWesternOrderStr = (CardDefs.NAME_ORDER.LAST_FIRST == AppPreferenceManager.getInstance().getWesternNameOrder(mContext) ?
                                                "LASTNAME_FIRSTNAME" : "FIRSTNAME_LASTNAME");

                                        // Collects one line per setting into a single log entry
                                        // written after all values are applied. It is only logged.
                                        settingInfo += "Setting Info:\nwesternSurnameOrder: " + serverSetting.westernSurnameOrder + "\n";
                                        // A null field keeps the local order and cannot trigger a
                                        // refresh.
                                        if (null != serverSetting.westernSurnameOrder) {
                                            switch (serverSetting.westernSurnameOrder) {
                                                case "LASTNAME_FIRSTNAME":
                                                    AppPreferenceManager.getInstance().setWesternNameOrder(mContext, CardDefs.NAME_ORDER.LAST_FIRST);
                                                    break;
                                                case "FIRSTNAME_LASTNAME":
                                                // Unknown strings fall through to the default and
                                                // store first-last order.
                                                default:
                                                    AppPreferenceManager.getInstance().setWesternNameOrder(mContext, CardDefs.NAME_ORDER.FIRST_LAST);
                                                    break;
                                            }
                                            // Compares the raw server string, not the stored
                                            // result. An unknown value such as "X" therefore
                                            // stores FIRST_LAST and also requests a refresh, even
                                            // when FIRST_LAST was already set.
                                            if (!mToRefreshUI)
                                                mToRefreshUI = !oldWesternOrderStr.equals(serverSetting.westernSurnameOrder);
                                        }

                                        // The default is the reverse of the western case. Anything
                                        // other than FIRST_LAST is reported as last-first, which
                                        // matches the switch below, where unknown strings store
                                        // LAST_FIRST.
                                        String oldEasternOrderStr = (CardDefs.NAME_ORDER.FIRST_LAST == AppPreferenceManager.getInstance().getEasternNameOrder(mContext) ?
                                                "FIRSTNAME_LASTNAME" : "LASTNAME_FIRSTNAME");

                                        settingInfo += "asianSurnameOrder: " + serverSetting.asianSurnameOrder + "\n";
                                        if (null != serverSetting.asianSurnameOrder) {
                                            switch (serverSetting.asianSurnameOrder) {
                                                case "FIRSTNAME_LASTNAME":
                                                    AppPreferenceManager.getInstance().setEasternNameOrder(mContext, CardDefs.NAME_ORDER.FIRST_LAST);
                                                    break;
                                                case "LASTNAME_FIRSTNAME":
                                                default:
                                                    AppPreferenceManager.getInstance().setEasternNameOrder(mContext, CardDefs.NAME_ORDER.LAST_FIRST);
                                                    break;
                                            }
                                            if (!mToRefreshUI)
                                                mToRefreshUI = !oldEasternOrderStr.equals(serverSetting.asianSurnameOrder);
                                        }

                                        // Maps the current sort mode into the server's vocabulary;
                                        // BY_NAME and any mode not listed stay "NAME". The same
                                        // mapping is used again before the upload.
                                        int sortField = AppPreferenceManager.getSortField(mContext);
                                        String oldSortingOrderStr = "NAME";
                                        switch (sortField) {
                                            case IndexDefs.SORT_MODE.BY_COMPANY:
                                                oldSortingOrderStr = "COMPANY";
                                                break;
                                            case IndexDefs.SORT_MODE.BY_CREATED_TIME_NEW2OLD:
                                                oldSortingOrderStr = "CREATE_TIME";
                                                break;
                                            case IndexDefs.SORT_MODE.BY_MODIFIED_TIME_NEW2OLD:
                                                oldSortingOrderStr = "MODIFY_TIME";
                                                break;
                                        }

                                        settingInfo += "sortingOrder: " + serverSetting.sortingOrder + "\n";
                                        if (null != serverSetting.sortingOrder) {
                                            // Unknown sort strings fall back to sorting by name.
                                            switch (serverSetting.sortingOrder) {
                                                case "COMPANY":
                                                    AppPreferenceManager.setSortField(mContext, IndexDefs.SORT_MODE.BY_COMPANY);
                                                    break;
                                                case "MODIFY_TIME":
                                                    AppPreferenceManager.setSortField(mContext, IndexDefs.SORT_MODE.BY_MODIFIED_TIME_NEW2OLD);
                                                    break;
                                                case "CREATE_TIME":
                                                    AppPreferenceManager.setSortField(mContext, IndexDefs.SORT_MODE.BY_CREATED_TIME_NEW2OLD);
                                                    break;
                                                case "NAME":
                                                default:
                                                    AppPreferenceManager.setSortField(mContext, IndexDefs.SORT_MODE.BY_NAME);
                                                    break;
                                            }
                                            // Uses the same raw-string test as the name orders. A
                                            // sort string outside the four known ones stores
                                            // BY_NAME and still requests a refresh, because it
                                            // differs from "NAME".
                                            if (!mToRefreshUI)
                                                mToRefreshUI = !oldSortingOrderStr.equals(serverSetting.sortingOrder);
                                        }

                                        settingInfo += "autoShare: " + serverSetting.autoShare + "\n";
                                        // Applied as received and not compared with the old value,
                                        // so a change here never triggers a UI refresh.
                                        AppPreferenceManager.setAutoShareContact(mContext, serverSetting.autoShare);

                                        settingInfo += "identificationResult: " + serverSetting.identificationResult + "\n";
                                        // Unlike the other switches, an unknown value reaches an
                                        // empty default and keeps the current export language.
                                        if (null != serverSetting.identificationResult) {
                                            switch (serverSetting.identificationResult) {
                                                case "GB":
                                                    AppPreferenceManager.getInstance().setExportLang(mContext, CardDefs.EXPORT_LANG.SIMPLIFIED_CHINESE);
                                                    break;
                                                case "BIG5":
                                                    AppPreferenceManager.getInstance().setExportLang(mContext, CardDefs.EXPORT_LANG.TRADITIONAL_CHINESE);
                                                    break;
                                                case "CONTACT_CONTENT":
                                                    AppPreferenceManager.getInstance().setExportLang(mContext, CardDefs.EXPORT_LANG.SAME);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        settingInfo += "userCRMAccount: " + serverSetting.userCRMAccount + "\n";
                                        // The server's CRM account is stored here, but the end of
                                        // doInBackground clears it again unless the CRM check
                                        // enabled CRM in this run.
                                        AppPreferenceManager.getInstance().setUserCRMAccount(mContext, serverSetting.userCRMAccount);

                                        settingInfo += "userCRMExportMode: " + serverSetting.userCRMExportMode + "\n";
                                        // The export mode, the CRM type and the global share rule
                                        // below are copied exactly as received, with no mapping
                                        // between vocabularies.
                                        AppPreferenceManager.getInstance().setUserCRMExportMode(mContext, serverSetting.userCRMExportMode);

                                        settingInfo += "userStoredCRMType: " + serverSetting.userStoredCRMType + "\n";
                                        AppPreferenceManager.getInstance().setUserCRMType(mContext, serverSetting.userStoredCRMType);

                                        settingInfo += "globalShareRule: " + serverSetting.globalShareRule + "\n";
                                        AppPreferenceManager.getInstance().setGlobalShareRule(mContext, serverSetting.globalShareRule);

                                        settingInfo += "contactShareTargets: " + serverSetting.contactShareTargets + "\n";
                                        // A null list keeps the stored share targets; an empty
                                        // list replaces them with empty sets.
                                        if (null != serverSetting.contactShareTargets) {
                                            ArrayList<AccountShareTargetDto> shareTargets = serverSetting.contactShareTargets;
                                            // Names and GUIDs go into separate sets, so duplicates
                                            // collapse independently and the link between a name
                                            // and its GUID is lost. Two targets that share a name
                                            // give one name but two GUIDs.
                                            Set<String> shareNameSet = new HashSet<>();
                                            Set<String> shareGuidSet = new HashSet<>();
                                            for (AccountShareTargetDto shareTarget : shareTargets) {
                                                shareNameSet.add(shareTarget.accountName);
                                                shareGuidSet.add(shareTarget.accountGuid);
                                            }
                                            AppPreferenceManager.getInstance().setShareAccount(mContext, shareNameSet);
                                            AppPreferenceManager.getInstance().setShareAccountGuid(mContext, shareGuidSet);
                                        }
                                        Log.i(TAG, settingInfo);
                                        // Records the server's modify time as the local sync time.
                                        // The next run then compares equal times and applies the
                                        // server values again, unless the stored time changes in
                                        // between.
                                        AppPreferenceManager.getInstance().setSettingSyncTime(mContext, StringUtil.filterNull(serverSetting.modifytime));
                                    }
                                }

                            } else if (response.body().errorCode == 401
                                    || response.body().errorCode == 500) {
                                mToContinue = false;

                            } else {
                                mToContinue = false;
                            }
                        } else {
                            mToContinue = false;
                        }

                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<AllUserSettingResponseResult> call, Throwable t) {
                        Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                        mIsWaitingResponse = false;
                        mToContinue = false;
                    }
                });
                // Waits for the download. Only after it finishes are mToUpload and mToContinue
                // final for the upload branch below.
                while (mIsWaitingResponse) {
                    SystemClock.sleep(1L);
                }

                // Upload current setting
                if (mToUpload && mToContinue) {
                    // Upload branch: the local sort mode, export language and both name orders are
                    // pushed one at a time, each call gated on the previous one succeeding.
                    // Auto-share, the CRM values and the share targets are not uploaded.
                    int sortField = AppPreferenceManager.getSortField(mContext);
                    // Uses the same mapping as before the download: BY_NAME and unlisted modes
                    // become "NAME".
                    String settingSortingOrder = "NAME";
                    switch (sortField) {
                        case IndexDefs.SORT_MODE.BY_COMPANY:
                            settingSortingOrder = "COMPANY";
                            break;
                        case IndexDefs.SORT_MODE.BY_CREATED_TIME_NEW2OLD:
                            settingSortingOrder = "CREATE_TIME";
                            break;
                        case IndexDefs.SORT_MODE.BY_MODIFIED_TIME_NEW2OLD:
                            settingSortingOrder = "MODIFY_TIME";
                            break;
                    }
                    // Each upload follows the same polling pattern: set the flag, enqueue the
                    // call, then sleep until a callback clears the flag.
                    mIsWaitingResponse = true;
                    RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                            .set_sorting_order_setting(authorization, settingSortingOrder).enqueue(new Callback<MessageResponseResult>() {
                        @Override
                        public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                            String message = "";
                            if (null == response.body()) {
                                RestManager.logResponseBody(response.errorBody());
                                Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                            } else {
                                message = response.body().message;
                                Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                            }

                            // As elsewhere, success requires errorCode 200; the body carries
                            // nothing further that is used.
                            if (response.isSuccessful() && null != response.body()) {
                                if (response.body().errorCode == 200) {
                                    // Nothing to do on success

                                } else if (response.body().errorCode == 401
                                        || response.body().errorCode == 500) {
                                    mToContinue = false;

                                } else {
                                    mToContinue = false;
                                }
                            } else {
                                mToContinue = false;
                            }

                            mIsWaitingResponse = false;
                        }

                        @Override
                        public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                            Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                            mIsWaitingResponse = false;
                            mToContinue = false;
                        }
                    });
                    while (mIsWaitingResponse) {
                        SystemClock.sleep(1L);
                    }

                    // Second upload: the export language, sent only if the sort order was
                    // accepted.
                    if (mToContinue) {
                        String settingIdentificationResult;
                        switch (AppPreferenceManager.getInstance().getExportLang(mContext)) {
                            case CardDefs.EXPORT_LANG.SIMPLIFIED_CHINESE:
                                settingIdentificationResult = "GB";
                                break;
                            case CardDefs.EXPORT_LANG.TRADITIONAL_CHINESE:
                                settingIdentificationResult = "BIG5";
                                break;
                            case CardDefs.EXPORT_LANG.SAME:
                            // Any export language other than the two Chinese ones is sent as
                            // CONTACT_CONTENT. For known values this is the inverse of the
                            // download mapping.
                            default:
                                settingIdentificationResult = "CONTACT_CONTENT";
                                break;
                        }
                        mIsWaitingResponse = true;
                        RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                                .set_identification_result_setting(authorization, settingIdentificationResult)
                                .enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                                String message = "";
                                if (null == response.body()) {
                                    RestManager.logResponseBody(response.errorBody());
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                                } else {
                                    message = response.body().message;
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                                }

                                if (response.isSuccessful() && null != response.body()) {
                                    if (response.body().errorCode == 200) {
                                        // Nothing to do on success

                                    } else if (response.body().errorCode == 401
                                            || response.body().errorCode == 500) {
                                        mToContinue = false;

                                    } else {
                                        mToContinue = false;
                                    }
                                } else {
                                    mToContinue = false;
                                }

                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                                Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                                mIsWaitingResponse = false;
                                mToContinue = false;
                            }
                        });
                        while (mIsWaitingResponse) {
                            SystemClock.sleep(1L);
                        }
                    }

                    if (mToContinue) {
                        // Third upload: the eastern name order. Only LAST_FIRST is sent as
                        // last-first; every other value is sent as first-last.
                        String settingAsianSurnameOrder = (CardDefs.NAME_ORDER.LAST_FIRST == AppPreferenceManager.getInstance().getEasternNameOrder(mContext) ?
                                "LASTNAME_FIRSTNAME" : "FIRSTNAME_LASTNAME");
                        mIsWaitingResponse = true;
                        RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                                .set_asian_surname_order_setting(authorization, settingAsianSurnameOrder)
                                .enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                                String message = "";
                                if (null == response.body()) {
                                    RestManager.logResponseBody(response.errorBody());
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                                } else {
                                    message = response.body().message;
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                                }

                                if (response.isSuccessful() && null != response.body()) {
                                    if (response.body().errorCode == 200) {
                                        // Nothing to do on success

                                    } else if (response.body().errorCode == 401
                                            || response.body().errorCode == 500) {
                                        mToContinue = false;

                                    } else {
                                        mToContinue = false;
                                    }
                                } else {
                                    mToContinue = false;
                                }

                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                                Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                                mIsWaitingResponse = false;
                                mToContinue = false;
                            }
                        });
                        while (mIsWaitingResponse) {
                            SystemClock.sleep(1L);
                        }
                    }

                    if (mToContinue) {
                        // Fourth and last upload: the western name order, mapped the same way.
                        String settingWesternSurnameOrder = (CardDefs.NAME_ORDER.LAST_FIRST == AppPreferenceManager.getInstance().getWesternNameOrder(mContext) ?
                                "LASTNAME_FIRSTNAME" : "FIRSTNAME_LASTNAME");
                        mIsWaitingResponse = true;
                        RestClient.getApiAccountNormalSetting(AppPreferenceManager.getInstance().getTLS(mContext))
                                .set_western_surname_order_setting(authorization, settingWesternSurnameOrder)
                                .enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                                String message = "";
                                if (null == response.body()) {
                                    RestManager.logResponseBody(response.errorBody());
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]", response.code(), response.isSuccessful(), message));
                                } else {
                                    message = response.body().message;
                                    Log.i(TAG, String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]", response.code(), response.isSuccessful(), response.body().errorCode, message));
                                }

                                if (response.isSuccessful() && null != response.body()) {
                                    if (response.body().errorCode == 200) {
                                        // Nothing to do on success

                                    } else if (response.body().errorCode == 401
                                            || response.body().errorCode == 500) {
                                        mToContinue = false;

                                    } else {
                                        mToContinue = false;
                                    }
                                } else {
                                    mToContinue = false;
                                }

                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                                Log.i(TAG, String.format("onFailure: [%s] [%s]", t, t.getMessage()));
                                mToContinue = false;
                                mIsWaitingResponse = false;
                            }
                        });
                        // After this wait, mToContinue is true only if all four uploads succeeded.
                        while (mIsWaitingResponse) {
                            SystemClock.sleep(1L);
                        }

                        // After a successful upload, the stored sync time is cleared. At the next
                        // run the client time then parses to 0, which forces the server values to
                        // be applied.
                        if (mToContinue)
                            AppPreferenceManager.getInstance().setSettingSyncTime(mContext, "");
                    }
                }
            }

            // Runs whenever login succeeded, even if the chain stopped early.
            Log.i(TAG, "mIsCrmEnabled = " + mIsCrmEnabled);
            // CRM stays enabled only when the CRM check matched in this run. In every other case,
            // including a stopped chain, the stored CRM account is emptied, overriding any value
            // just downloaded.
            if (!mIsCrmEnabled) {
                Log.i(TAG, "Clean UserCRMAccount.");
                AppPreferenceManager.getInstance().setUserCRMAccount(mContext, "");
            }

        }
        // Results reach the caller only through preferences, the Global field and the fields that
        // onPostExecute reads.
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground, so the broadcast and the Handler message go out
     * only after every preference write above.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        // Without a handler, neither the refresh broadcast nor the done message is sent, even if
        // settings changed.
        if (null != mHandler) {
            // True only when a downloaded name order or sort order differed from the local one. A
            // run that chose to upload never sets it.
            if (mToRefreshUI) {
                Intent bcIntent = new Intent();
                bcIntent.setAction(AppDefs.INTENT_UPDATE_ACTION);
                bcIntent.putExtra(AppDefs.INTENT_UPDATE_ALL_NOW, true);
                mContext.sendBroadcast(bcIntent);
            }
            // Sent on success and on failure alike, so the receiver has to read the stored
            // preferences to learn what changed.
            mHandler.sendEmptyMessage(TASK_GET_SETTING_AUTO_SHARE_DONE);
        }
        // Logs whether a refresh was requested, which is also the only outcome recorded after the
        // task ends.
        Log.i(TAG, "GetAllSettingTask onPostExecute [mToRefreshUI = " + mToRefreshUI + "]");
        super.onPostExecute(aVoid);
    }
}
