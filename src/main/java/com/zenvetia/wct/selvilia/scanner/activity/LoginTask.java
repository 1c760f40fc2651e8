/*
 * Runs one login from start to finish, shared by Login and MultiAccountLogin. onPreExecute shows a
 * modal dialog and stores the account, the encoded password and the server URL. doInBackground
 * calls RestManager, and onPostExecute either maps a negative result to a message or starts a
 * chain of tasks. Each task posts a done message to mHandler, which starts the next one: account
 * list, then category list, then settings, then finishLogin. Every exit, failure or success,
 * dismisses the dialog created in onPreExecute, so fail and finishLogin must run only after it.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.interfaces.GetAllSettingTask;
import com.zenvetia.wct.selvilia.scanner.interfaces.company.RestTask.OtherAccountListTask;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.Password;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;
import com.zenvetia.wct.selvilia.scanner.retrofit.task.GetCategoryListTask;

import java.util.List;

/**
 * The login run of Login and MultiAccountLogin: logs in (or refreshes the stored token of the same
 * account), then runs
 * the after-login tasks one after another, saves the account and its password and opens ScanCard.
 * Any failure shows a message and leaves the user on the screen.
 */
class LoginTask extends AsyncTask<Void, Void, Integer> {
    private final Activity mActivity;
    private final String mAccount;
    private final String mPassword;
    /**
     * Created in onPreExecute and dismissed by fail or finishLogin, whichever ends the run.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Runs on the main looper, so every step it starts and both fail and finishLogin run on the UI
     * thread. The `this` handed to the category and settings tasks is this Handler, so their done
     * messages come back here. Any other what value is ignored.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OtherAccountListTask.EXECUTE_TASK_DONE:
                    // A nonzero arg1 marks a failed step; zero goes on to the next task.
                    if (msg.arg1 != 0) {
                        fail(mActivity.getString(R.string.Sync_sentence_LoginFailed));
                    } else {
                        new GetCategoryListTask(mActivity, this).execute();
                    }
                    break;
                case GetCategoryListTask.EXECUTE_TASK_DONE:
                    if (msg.arg1 != 0) {
                        // A text the task attached in obj is shown in place of the generic login
                        // failure.
                        fail(msg.obj != null ? msg.obj.toString() : mActivity.getString(R.string.Sync_sentence_LoginFailed));
                    } else {
                        GetAllSettingTask settingTask = new GetAllSettingTask();
                        settingTask.setInit(mActivity, this);
                        settingTask.execute();
                    }
                    break;
                // The settings step has no failure branch here; only its auto-share-done message
                // ends the run.
                case GetAllSettingTask.TASK_GET_SETTING_AUTO_SHARE_DONE:
                    finishLogin();
                    break;
            }
        }
    };

    LoginTask(Activity activity, String account, String password) {
        mActivity = activity;
        mAccount = account;
        mPassword = password;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(mActivity.getString(R.string.Tip_PleaseWait));
        mProgressDialog.show();

        AppPreferenceManager preferences = AppPreferenceManager.getInstance();
        // A stored token belongs to the stored account and resumes its session (a saved account
        // chosen again after the app was closed without a logout); another account must really
        // log in.
        if (!mAccount.equals(preferences.getUserAccount(mActivity))) {
            preferences.setUserToken(mActivity, "");
        }
        // These are written before the server answers, and fail does not restore the previous
        // account or password.
        preferences.setUserAccount(mActivity, mAccount);
        preferences.setUserPassword(mActivity, RestManager.encodePassword(mPassword));
        // Stays true on success; fail resets it to false.
        Global.mIsLogin = true;
        RestClient.setBaseUrl(preferences.getLoginUrlVerified(mActivity));
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return RestManager.refreshTokenOrLoginInApp(mActivity);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Zero and positive results are success; every negative result is an error code handled by
        // the switch below.
        if (result >= 0) {
            OtherAccountListTask accountListTask = new OtherAccountListTask();
            // The user GUID is read only now, after the login call has run.
            accountListTask.setInit(mActivity, mHandler, AppPreferenceManager.getUserGUID(mActivity), null, true, null);
            accountListTask.execute(OtherAccountListTask.SINGLE_SELECT);
            return;
        }
        int message;
        switch (result) {
            case RestManager.REFRESH_TOKEN_ERROR_CODE_NO_NETWORK:
            case RestManager.REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER:
            case RestManager.REFRESH_TOKEN_ERROR_CODE_NETWORK_TIMEOUT:
                message = R.string.Tip_FailToConnectServer_CheckNetwork;
                break;
            case RestManager.REFRESH_TOKEN_ERROR_CODE_UNAUTHORIZED:
                message = R.string.Tip_WrongPassword;
                break;
            case RestManager.REFRESH_TOKEN_ERROR_CODE_TO_UPDATE_SERVER_VERSION:
            case RestManager.REFRESH_TOKEN_ERROR_CODE_TO_UPDATE_CLIENT_VERSION:
                message = R.string.Tip_PleaseUpdateServerVersion;
                break;
            // Any negative code not listed, for example one RestManager adds later, shows the
            // generic login failure.
            default:
                message = R.string.Sync_sentence_LoginFailed;
                break;
        }
        fail(mActivity.getString(message));
    }

    private void fail(String message) {
        Global.mIsLogin = false;
        mProgressDialog.dismiss();
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void finishLogin() {
        AppPreferenceManager.getInstance().setIsAutoLogin(mActivity, true);
        // Most recent first, each account once.
        List<AccountListModel> accounts = AccountList.queryAccountList();
        for (int i = accounts.size() - 1; i >= 0; --i) {
            if (accounts.get(i).ACCOUNT.equals(mAccount)) {
                AccountList.deleteAccountList(accounts.remove(i));
            }
        }
        AccountList.insertAccountList(new AccountListModel(mAccount, 0), accounts);
        // Stored under the verified URL and the account, the same key MultiAccountLogin.onClick
        // reads back.
        Password.insertPassword(AppPreferenceManager.getInstance().getLoginUrlVerified(mActivity), mAccount,
                RestManager.encodePassword(mPassword));

        mProgressDialog.dismiss();
        // Finishing the calling screen keeps Back on ScanCard from returning to a login form.
        mActivity.startActivity(new Intent(mActivity, ScanCard.class));
        mActivity.finish();
    }
}
