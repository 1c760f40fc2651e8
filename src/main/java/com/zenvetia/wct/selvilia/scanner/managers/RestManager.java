/*
 * Static helpers that keep the app's server session usable and drive the account-settings dialogs.
 * refreshTokenOrLoginInApp does one of three things: it reuses the stored token, refreshes it once
 * it is old enough, or queries the server version and logs in again with the stored account and
 * Base64-stored password. It returns 0 or one of the negative REFRESH_TOKEN_ERROR_CODE values. The
 * change-password and change-display-name dialogs check input on the UI thread, then start an
 * AsyncTask that first calls refreshTokenOrLoginInApp and then sends its own request with the
 * fresh token, reporting through RestResponseListener. Each network call is enqueued through
 * Retrofit while the calling worker thread busy-waits on a volatile flag that the callback clears,
 * so every flow runs step by step from the worker's point of view. The login flow hands its
 * results from callback to caller through static fields, which assumes only one such flow runs at
 * a time.
 */
package com.zenvetia.wct.selvilia.scanner.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetia.lite.JNISDK_LITE;
import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.LoginVO;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.LoginResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MessageResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.TokenInfoResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.VersionInfoResponseResult;
import com.zenvetia.wct.selvilia.scanner.utility.CommonUtility;
import com.zenvetia.wct.selvilia.scanner.utility.DateTimeUtil;
import com.zenvetia.wct.selvilia.scanner.utility.LogUtil;
import com.zenvetia.wct.selvilia.scanner.utility.NetworkUtil;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestManager
{
    /**
     * Result codes of refreshTokenOrLoginInApp and of the tasks that wrap it: every failure is
     * negative, while 0 means the stored token is usable, so callers test for success with a value
     * >= 0, as both tasks do.
     */
    public static final int REFRESH_TOKEN_ERROR_CODE_UNKNOWN              = -100;
    public static final int REFRESH_TOKEN_ERROR_CODE_NO_NETWORK            = -1;
    public static final int REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER = -2;
    public static final int REFRESH_TOKEN_ERROR_CODE_UNAUTHORIZED           = -3;

    public static final int REFRESH_TOKEN_ERROR_CODE_NEW_APP                = -4;

    public static final int REFRESH_TOKEN_ERROR_CODE_TO_UPDATE_SERVER_VERSION = -5;
    public static final int REFRESH_TOKEN_ERROR_CODE_TO_UPDATE_CLIENT_VERSION = -6;
    /**
     * -7 is picked when a failed call's Throwable text contains "Timeout"; any other call failure
     * maps to -2.
     */
    public static final int REFRESH_TOKEN_ERROR_CODE_NETWORK_TIMEOUT        = -7;
    public static final int REFRESH_TOKEN_ERROR_CODE_SERVER_IS_NOT_ACTIVE   = -8;
    public static final int REFRESH_TOKEN_ERROR_CODE_REACHED_MAX_COUNT_PRIVATE = -9;

    /**
     * -10 to -14 come from the login reply: body code 424 gives -10, 429 gives -11, and a
     * TEMPLATE_INVALIDATE subscription status gives -14.
     */
    public static final int REFRESH_TOKEN_ERROR_CODE_LIMIT_REACHED          = -10;
    public static final int REFRESH_TOKEN_ERROR_CODE_REACTIVE               = -11;
    public static final int REFRESH_TOKEN_ERROR_CODE_TRIAL_EXPIRED          = -12;
    public static final int REFRESH_TOKEN_ERROR_CODE_READ_ONLY              = -13;
    public static final int REFRESH_TOKEN_ERROR_CODE_UNSUBSCRIPTION         = -14;

    /**
     * Result slot shared by refreshTokenOrLoginInApp and its Retrofit callbacks. It is reset to
     * -100 on each call that gets past the network check, and only a confirmed token sets it to 0.
     */
    private static int mRefreshTokenErrorCode;
    /**
     * Cleared by the callbacks on Retrofit's callback thread and polled by the waiting worker
     * thread; volatile so the worker's loop sees the change instead of spinning on a cached value.
     */
    private static volatile boolean mIsWaitingResponse = false;

    /**
     * Becomes true only when the version query returns body code 200; while it stays false the
     * login step is skipped.
     */
    private static boolean mIsServerOk = false;
    /**
     * Major and minor reported by the version query. They are zeroed before each login attempt so
     * a failed query cannot leave a previous server's values behind. The major picks the login
     * endpoint and the minor feeds the update tip after login.
     */
    private static int mServerVersionMajor = 0;
    private static int mServerVersionMinor = 0;

    private static int mServerActiveReturnCode = 0;
    private static boolean mHasHttpsPort = false;
    private static int mHttpsPort;

    public static void logRequest(String tag, Request request) {
    }

    public static <T> void logResponse(String tag, Response<T> response) {
    }

    /**
     * Pretty-prints with an indent of two spaces under the app's log tag; a null object is ignored
     * and a formatting exception is only printed.
     */
    public static void logJSONObject(JSONObject object) {
        if (object == null)
            return;

        try {
            Log.i("ZenveTia", object.toString(2));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the body as JSON and logs it. OkHttp's ResponseBody.string() consumes the stream, so
     * the body cannot be read again after this call; a non-JSON body throws inside the try and is
     * only printed.
     */
    public static void logResponseBody(ResponseBody responseBody) {
        if (responseBody == null)
            return;

        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            logJSONObject(jsonObject);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a device that reports no phone radio (PHONE_TYPE_NONE) as a tablet.
     */
    private static boolean isTablet(Context context)
    {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getPhoneType()==TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * A device counts as a tablet only when three tests pass: an XLARGE screen layout, a density
     * of default, medium, high or xhigh, and no phone radio. Because && short-circuits, a
     * non-XLARGE screen returns false without reading the display or the telephony service.
     * Example: an XLARGE screen at DENSITY_XXHIGH fails the density test and returns false. The
     * context must be an Activity, because the display metrics are read through its window
     * manager.
     */
    public static boolean isTabletDevice(Context context)
    {
        boolean isTabletDevice = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean densityCheck = true;
        if (isTabletDevice)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Any density outside these four buckets, such as xxhigh or low, clears densityCheck.
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH)
                densityCheck = true;
            else
                densityCheck = false;
        }

        return isTabletDevice && densityCheck && isTablet(context);
    }

    /**
     * Runs a password change off the UI thread in five steps: show a spinner, make sure a token is
     * valid, send change_password with the old and new passwords, wait for the reply, then close
     * the spinner and the input dialog. Execute it with two strings, in the order old password,
     * new password.
     */
    private static class ChangePasswordTask extends AsyncTask<String, Void, Void>
    {
        private Context mContext;
        private AlertDialog mAlertDialog;
        private ProgressDialog mProgressDialog;
        private RestResponseListener mRestResponseListener;

        private boolean mIsRefreshTokenSuccess = false;
        private int mRefreshTokenResult;
        /**
         * Per-task flag, separate from RestManager's static one. refreshTokenOrLoginInApp runs
         * earlier on the same thread and uses the static flag, so the two waits cannot disturb
         * each other.
         */
        private volatile boolean mIsWaitingResponse = false;

        private ChangePasswordTask(Context context, AlertDialog alertDialog, RestResponseListener l) {
            this.mContext = context;
            this.mAlertDialog = alertDialog;
            this.mRestResponseListener = l;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The spinner is not cancelable, so the user cannot leave while the worker is blocked
            // waiting for the server.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage(mContext.getString(R.string.Tip_PleaseWait));
                mProgressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings)
        {
            // Blocks until the refresh or login finishes. A negative result skips the request and
            // is reported from onPostExecute on the UI thread instead.
            mRefreshTokenResult = RestManager.refreshTokenOrLoginInApp(mContext);
            mIsRefreshTokenSuccess = mRefreshTokenResult >= 0;
            if (mIsRefreshTokenSuccess) {
                mIsRefreshTokenSuccess = false;
                // Read after the refresh so the request carries the token it may just have stored.
                String newToken = AppPreferenceManager.getInstance().getUserToken(mContext);

                // Raised before enqueue, so a callback that runs before the loop starts still
                // clears a flag that is already set.
                mIsWaitingResponse = true;
                RestClient.getApiUserAccount(AppPreferenceManager.getInstance().getTLS(mContext)).
                        change_password(newToken, strings[0], strings[1]).
                        enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response)
                            {
                                String message;
                                // With no parsed body (as with a non-2xx reply), the error body is
                                // logged and the message records the HTTP code with a null error
                                // code.
                                if (response.body() == null) {
                                    logResponseBody(response.errorBody());
                                    message = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                            response.code(), response.isSuccessful(), "");
                                } else {
                                    message = response.body().message;
                                    message = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                            response.code(), response.isSuccessful(), response.body().errorCode, message);
                                }

                                Log.i("ZenveTia", message);

                                if (response.isSuccessful() && response.body() != null) {
                                    // Success is decided by errorCode inside the body, not only by
                                    // the HTTP status: a 2xx reply carrying 401 or any other code
                                    // still counts as a failure.
                                    if (response.body().errorCode == 200) {
                                        mIsRefreshTokenSuccess = true;
                                        // The new password is stored Base64-encoded, the form
                                        // refreshTokenOrLoginInApp decodes when it logs in again.
                                        AppPreferenceManager.getInstance().setUserPassword(mContext, encodePassword(strings[1]));
                                        mRestResponseListener.onResponse(true, response.body().errorCode, message);
                                    } else if(response.body().errorCode == 401){
                                        mRestResponseListener.onResponse(false, response.body().errorCode, message);
                                    } else {
                                        mRestResponseListener.onResponse(false, response.body().errorCode, message);
                                    }
                                } else {
                                    // A reply that was not successful or had no body: the HTTP
                                    // status code is passed on in place of a server errorCode.
                                    mRestResponseListener.onResponse(false, response.code(), message);
                                }
                                // Clearing the flag last means the loop below returns only after
                                // the listener has been told.
                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t)
                            {
                                String message = "onFailure: [" + t + "] [" + t.getMessage() + "]";
                                Log.d("ZenveTia", message);
                                // -1 marks a call that never produced a response, for example a
                                // dropped connection.
                                mRestResponseListener.onResponse(false, -1, message);
                                mIsWaitingResponse = false;
                            }
                        });

                // Busy-waits in 1 ms sleeps. This works only because the callback runs on another
                // thread: the task runs on a pool thread, while Retrofit on Android delivers
                // callbacks on the main thread.
                while (mIsWaitingResponse)
                    SystemClock.sleep(1);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // Only a failed refresh is reported here. Request outcomes were already reported by
            // the callback, so each path reaches the listener once.
            if (mRefreshTokenResult < 0)
                mRestResponseListener.onResponse(false, mRefreshTokenResult, null);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // The input dialog is closed on every outcome, success or failure, once the worker has
            // finished.
            if (mAlertDialog != null && mAlertDialog.isShowing())
                mAlertDialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shared by every change-password dialog and read by the checkbox and OK listeners. Each
     * dialog call either replaces it with a new field or sets it to null, so the listeners always
     * see the latest dialog's old-password field.
     */
    private static EditText mEditTextOldPassword = null;

    /**
     * Builds the change-password form in code: an optional old-password field, new and confirm
     * fields, a show-password checkbox and a rule remark whose text depends on whether
     * serverVersionMajor is above 5. Checks run when OK is pressed, and only an entry that passes
     * all of them starts ChangePasswordTask.
     */
    public static void showChangePasswordDialog(String title, String message, boolean showOldPassword, final Context context, final String oldPassword,
                                             final RestResponseListener l, final int serverVersionMajor) {
        // Add Layout
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Old Password
        if (showOldPassword) {
            // Create TextView Name
            TextView textViewTitle = new TextView(context);
            textViewTitle.setText(R.string.Com_OldPassword);

            // Create EditText Password
            mEditTextOldPassword = new EditText(context);
            // Masked text input; the checkbox below swaps between this and the visible-password
            // variation.
            mEditTextOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditTextOldPassword.setVisibility(View.VISIBLE);

            linearLayout.addView(textViewTitle);
            linearLayout.addView(mEditTextOldPassword);
        } else {
            mEditTextOldPassword = null;
        }

        // Create TextView Name
        TextView textViewName = new TextView(context);
        textViewName.setText(R.string.Com_NewPassword);
        // Create EditText Password
        final EditText textViewPassword = new EditText(context);
        textViewPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textViewPassword.setVisibility(View.VISIBLE);

        // Create TextView Name
        TextView textViewNameAgain = new TextView(context);
        textViewNameAgain.setText(R.string.Tip_ConfirmPassword);
        // Create EditText Password
        final EditText textViewPasswordAgain = new EditText(context);
        textViewPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textViewPasswordAgain.setVisibility(View.VISIBLE);

        // Create CheckBox ShowPassword
        LinearLayout linearLayoutCheckBox = new LinearLayout(context);
        linearLayoutCheckBox.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutCheckBox.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setChecked(false);
        checkBox.setPadding((int)context.getResources().getDimension(R.dimen.padding_default_mini), (int) context.getResources().getDimension(R.dimen.padding_default_mini), 0, (int) context.getResources().getDimension(R.dimen.padding_default_mini));
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the input type changes, so typed text is kept while the masking toggles;
                // the old-password field is touched only when it exists.
                if (isChecked) {
                    if (mEditTextOldPassword != null)
                        mEditTextOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                    textViewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    textViewPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    if (mEditTextOldPassword != null)
                        mEditTextOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);//81
                    textViewPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//81
                    textViewPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//81
                }
            }
        });
        linearLayoutCheckBox.addView(checkBox);

        // Create TextView ShowPassword
        TextView textViewShowPassword = new TextView(context);
        textViewShowPassword.setText(R.string.Tip_ShowPassword);
        linearLayoutCheckBox.addView(textViewShowPassword);

        // Create TextView Remark
        TextView textViewRemark = new TextView(context);
        // Servers whose major version is above 5 get the _v6 wording, matching the 8-character
        // minimum in isPasswordLengthValid.
        if (serverVersionMajor > 5)
            textViewRemark.setText(R.string.Tip_PasswordRemark_v6);
        else
            textViewRemark.setText(R.string.Tip_PasswordRemark);
        textViewRemark.setPadding((int)context.getResources().getDimension(R.dimen.padding_default_mini), (int)context.getResources().getDimension(R.dimen.padding_default_mini), (int)context.getResources().getDimension(R.dimen.padding_default_mini), (int)context.getResources().getDimension(R.dimen.padding_default_mini));

        // Add Views
        linearLayout.addView(textViewName);
        linearLayout.addView(textViewPassword);
        linearLayout.addView(textViewNameAgain);
        linearLayout.addView(textViewPasswordAgain);
        linearLayout.addView(linearLayoutCheckBox);
        linearLayout.addView(textViewRemark);

        // An empty listener is given here only so the positive button exists; a click handled
        // through the builder would always dismiss the dialog.
        final AlertDialog passwordDialog = new AlertDialog.Builder(context).setTitle(R.string.Com_ChangePassword).setCancelable(false)
                .setView(linearLayout)
                .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.Com_Button_Cancel, null)
                .show();

        // Replacing the button's View listener after show() keeps the dialog open when a check
        // fails, so the user can correct the input. The dialog is closed by ChangePasswordTask
        // once the request finishes.
        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The old password is checked only when its field is shown: it must be non-empty,
                // pass StringUtil.isValid and equal the stored oldPassword passed in. Without the
                // field, all three checks are skipped.
                String old = "";
                if (mEditTextOldPassword != null) {
                    old = mEditTextOldPassword.getText().toString();
                }
                if(mEditTextOldPassword!= null && !StringUtil.isNotEmpty(old)) {
                    if (serverVersionMajor > 5)
                        Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar_v6, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar, Toast.LENGTH_SHORT).show();
                }
                else if(mEditTextOldPassword!= null && !StringUtil.isValid(old)) {
                    if (serverVersionMajor > 5)
                        Toast.makeText(context, R.string.Tip_PasswordRemark_v6, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, R.string.Tip_PasswordRemark, Toast.LENGTH_SHORT).show();
                }
                else if(mEditTextOldPassword!= null && !old.equals(oldPassword)) {
                    Toast.makeText(context, R.string.Tip_WrongPassword, Toast.LENGTH_SHORT).show();
                } else {
                    String password = textViewPassword.getText().toString();
                    String passwordAgain = textViewPasswordAgain.getText().toString();
                    // The empty check and the isValid check below fire only when both fields fail
                    // together; a single bad field falls through to the later checks. Example: an
                    // empty new password with a filled confirmation passes this test and is caught
                    // by the length check, since 0 is below the minimum.
                    if (!StringUtil.isNotEmpty(password) && !StringUtil.isNotEmpty(passwordAgain)) {
                        if (serverVersionMajor > 5)
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar_v6, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar, Toast.LENGTH_SHORT).show();
                    }
                    else if (!StringUtil.isValid(password) && !StringUtil.isValid(passwordAgain)) {
                        if (serverVersionMajor > 5)
                            Toast.makeText(context, R.string.Tip_PasswordRemark_v6, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.Tip_PasswordRemark, Toast.LENGTH_SHORT).show();
                    }
                    else if (!isPasswordLengthValid(password, serverVersionMajor)) {
                        if (serverVersionMajor > 5)
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar_v6, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar, Toast.LENGTH_SHORT).show();
                    }
                    else if (!isPasswordCharValid(password, serverVersionMajor)) {
                        // Characters are restricted only for servers up to major 5; above that,
                        // isPasswordCharValid accepts anything.
                        Toast.makeText(context, R.string.Tip_PasswordRule_ContainsChar, Toast.LENGTH_SHORT).show();
                    }
                    else if (password.equals(passwordAgain)) {
                        // Only the new password is checked for length and characters. The
                        // confirmation must match it exactly, and it must then differ from the
                        // current password before the request is sent.
                        if (password.equals(oldPassword)) {
                            Toast.makeText(context, R.string.Tip_PasswordRule_SameAsOldPassword, Toast.LENGTH_SHORT).show();
                        } else {
                            // Runs on the thread pool rather than AsyncTask's default serial
                            // executor, so it does not queue behind other tasks. Arguments go old
                            // first, new second, as doInBackground reads them.
                            new ChangePasswordTask(context, passwordDialog, l).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, oldPassword, password);
                        }
                    } else {
                        // Reached when the two new-password fields differ.
                        Toast.makeText(context, R.string.Menu_setting_password_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
   /**
    * Builds the same form and runs the same checks and task as the overload that also takes a
    * title and message.
    */
   public static void showChangePasswordDialog(boolean showOldPassword, final Context context, final String oldPassword,
            final RestResponseListener l, final int serverVersionMajor) {
        // Add Layout
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Old Password
        if (showOldPassword) {
            // Create TextView Name
            TextView textViewTitle = new TextView(context);
            textViewTitle.setText(R.string.Com_OldPassword);

            // Create EditText Password
            mEditTextOldPassword = new EditText(context);
            mEditTextOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditTextOldPassword.setVisibility(View.VISIBLE);

            linearLayout.addView(textViewTitle);
            linearLayout.addView(mEditTextOldPassword);
        } else {
            mEditTextOldPassword = null;
        }

        // Create TextView Name
        TextView textViewName = new TextView(context);
        textViewName.setText(R.string.Com_NewPassword);
        // Create EditText Password
        final EditText textViewPassword = new EditText(context);
        textViewPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textViewPassword.setVisibility(View.VISIBLE);

        // Create TextView Name
        TextView textViewNameAgain = new TextView(context);
        textViewNameAgain.setText(R.string.Tip_ConfirmPassword);
        // Create EditText Password
        final EditText textViewPasswordAgain = new EditText(context);
        textViewPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        textViewPasswordAgain.setVisibility(View.VISIBLE);

        // Create CheckBox ShowPassword
        LinearLayout linearLayoutCheckBox = new LinearLayout(context);
        linearLayoutCheckBox.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutCheckBox.setOrientation(LinearLayout.HORIZONTAL);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setChecked(false);
        checkBox.setPadding((int)context.getResources().getDimension(R.dimen.padding_default_mini), (int) context.getResources().getDimension(R.dimen.padding_default_mini), 0, (int) context.getResources().getDimension(R.dimen.padding_default_mini));
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mEditTextOldPassword != null)
                        mEditTextOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                | InputType.TYPE_CLASS_TEXT);
                    textViewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    textViewPasswordAgain.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                } else {
                    if (mEditTextOldPassword != null)
                        mEditTextOldPassword.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);//81
                    textViewPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//81
                    textViewPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);//81
                }
            }
        });
        linearLayoutCheckBox.addView(checkBox);

        // Create TextView ShowPassword
        TextView textViewShowPassword = new TextView(context);
        textViewShowPassword.setText(R.string.Tip_ShowPassword);
        linearLayoutCheckBox.addView(textViewShowPassword);

        // Create TextView Remark
        TextView textViewRemark = new TextView(context);
        if (serverVersionMajor > 5)
            textViewRemark.setText(R.string.Tip_PasswordRemark_v6);
        else
            textViewRemark.setText(R.string.Tip_PasswordRemark);
        textViewRemark.setPadding((int)context.getResources().getDimension(R.dimen.padding_default_mini), (int)context.getResources().getDimension(R.dimen.padding_default_mini), (int)context.getResources().getDimension(R.dimen.padding_default_mini), (int)context.getResources().getDimension(R.dimen.padding_default_mini));

        // Add Views
        linearLayout.addView(textViewName);
        linearLayout.addView(textViewPassword);
        linearLayout.addView(textViewNameAgain);
        linearLayout.addView(textViewPasswordAgain);
        linearLayout.addView(linearLayoutCheckBox);
        linearLayout.addView(textViewRemark);

        final AlertDialog passwordDialog = new AlertDialog.Builder(context).setTitle(R.string.Com_ChangePassword).setCancelable(false)
                .setView(linearLayout)
                .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.Com_Button_Cancel, null)
                .show();

        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same order of checks as the other overload: old password first, then
                // new-password emptiness, validity, length, characters, match, and difference from
                // the old one.
                String old = "";
                if (mEditTextOldPassword != null) {
                    old = mEditTextOldPassword.getText().toString();
                }
                if(mEditTextOldPassword!= null && !StringUtil.isNotEmpty(old)) {
                    if (serverVersionMajor > 5)
                        Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar_v6, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar, Toast.LENGTH_SHORT).show();
                }
                else if(mEditTextOldPassword!= null && !StringUtil.isValid(old)) {
                    if (serverVersionMajor > 5)
                        Toast.makeText(context, R.string.Tip_PasswordRemark_v6, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, R.string.Tip_PasswordRemark, Toast.LENGTH_SHORT).show();
                }
                else if(mEditTextOldPassword!= null && !old.equals(oldPassword)) {
                    Toast.makeText(context, R.string.Tip_WrongPassword, Toast.LENGTH_SHORT).show();
                } else {
                    String password = textViewPassword.getText().toString();
                    String passwordAgain = textViewPasswordAgain.getText().toString();
                    if (!StringUtil.isNotEmpty(password) && !StringUtil.isNotEmpty(passwordAgain)) {
                        if (serverVersionMajor > 5)
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar_v6, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar, Toast.LENGTH_SHORT).show();
                    }
                    else if (!StringUtil.isValid(password) && !StringUtil.isValid(passwordAgain)) {
                        if (serverVersionMajor > 5)
                            Toast.makeText(context, R.string.Tip_PasswordRemark_v6, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.Tip_PasswordRemark, Toast.LENGTH_SHORT).show();
                    }
                    else if (!isPasswordLengthValid(password, serverVersionMajor)) {
                        if (serverVersionMajor > 5)
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar_v6, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, R.string.Tip_PasswordRule_NumberOfChar, Toast.LENGTH_SHORT).show();
                    }
                    else if (!isPasswordCharValid(password, serverVersionMajor)) {
                        Toast.makeText(context, R.string.Tip_PasswordRule_ContainsChar, Toast.LENGTH_SHORT).show();
                    }
                    else if (password.equals(passwordAgain)) {
                        if (password.equals(oldPassword)) {
                            Toast.makeText(context, R.string.Tip_PasswordRule_SameAsOldPassword, Toast.LENGTH_SHORT).show();
                        } else {
                            // The old password passed in, not the typed one, is sent with the
                            // request; the two are equal whenever the old field was shown and
                            // passed its checks.
                            new ChangePasswordTask(context, passwordDialog, l).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, oldPassword, password);
                        }
                    } else {
                        Toast.makeText(context, R.string.Menu_setting_password_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Base64 of the UTF-8 bytes, used to store the password in preferences; null or empty input
     * gives an empty string. Base64.DEFAULT appends a line break, which Base64.decode in
     * decodePassword accepts. Example: a 2-character ASCII password becomes 4 Base64 characters
     * ending in one '='.
     */
    public static String encodePassword(String password) {
        String encodedPassword = "";

        if (password != null && password.length() > 0) {
            // If getBytes throws, this empty array is encoded, giving an empty result.
            byte[] bytes = {};

            try {
                bytes = password.getBytes("UTF-8");
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            encodedPassword = Base64.encodeToString(bytes, Base64.DEFAULT);
        }

        return encodedPassword;
    }

    /**
     * Reverses encodePassword. Null, empty or undecodable input returns an empty string.
     */
    public static String decodePassword(String encodedPassword) {
        String password = "";
        if (encodedPassword != null && encodedPassword.length() > 0) {

            try {
                password = new String(Base64.decode(encodedPassword, Base64.DEFAULT), "UTF-8");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return password;
    }

    /**
     * Each pattern is wrapped in .* so matches() succeeds when the character class occurs anywhere
     * in the string, not only when the whole string is that class.
     */
    private static final Pattern mPasswordPatternList[] = new Pattern[3];
    static {
        mPasswordPatternList[0] = Pattern.compile(".*[A-Z].*");// at least a capital alphabet
        mPasswordPatternList[1] = Pattern.compile(".*[a-z].*");// at least a small alphabet
        mPasswordPatternList[2] = Pattern.compile(".*[0-9].*");// at least a number
    }
    /**
     * Stops at the first pattern that fails. Example: "Abc123" passes all three, while "abc123"
     * fails the uppercase test. A null password throws from matcher.
     */
    public static boolean isPasswordContainsChar(String password) {
        for (Pattern p : mPasswordPatternList) {
            if (false == p.matcher(password).matches()) {
                return false;
            }
        }

        return true;
    }
    /**
     * Length bounds depend on the server: above major 5 the range is 8 to 16, otherwise 6 to 16,
     * both inclusive; null is invalid. Example: a 7-character password passes for major 5 but
     * fails for major 6.
     */
    public static boolean isPasswordLengthValid(String password, int serverVersionMajor) {
        if (serverVersionMajor > 5) {
            return password != null && (password.length() >= 8 && password.length() <= 16);
        } else {
            return password != null && (password.length() >= 6 && password.length() <= 16);
        }
    }
    /**
     * Servers above major 5 accept any character. Older ones allow only ASCII letters, digits,
     * space and ! @ # $ % ^ & * + - _ =; the escaped hyphen is a literal inside the class. The *
     * quantifier lets an empty string match, so emptiness is left to the length check. Example:
     * "Ab1!" matches and "Ab1~" does not.
     */
    public static boolean isPasswordCharValid(String password, int serverVersionMajor) {
        if (serverVersionMajor > 5) {
            return true;
        }
        return password.matches("[A-Za-z0-9 !@#$%^&*+\\-_=]*");
    }

    /**
     * Same flow as ChangePasswordTask, but calls change_display_name. It takes one string, the new
     * name, and on success stores it and passes it to the listener as the message.
     */
    private static class ChangeDisplayNameTask extends AsyncTask<String, Void, Void>
    {
        private Context mContext;
        private AlertDialog mAlertDialog;
        private ProgressDialog mProgressDialog;
        private RestResponseListener mRestResponseListener;

        private boolean mIsRefreshTokenSuccess = false;
        private int mRefreshTokenResult;
        /**
         * Per-task wait flag, kept apart from the static one used by refreshTokenOrLoginInApp
         * earlier on the same thread.
         */
        private volatile boolean mIsWaitingResponse = false;

        public ChangeDisplayNameTask(Context context, AlertDialog alertDialog, RestResponseListener l) {
            this.mContext = context;
            this.mAlertDialog = alertDialog;
            this.mRestResponseListener = l;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage(mContext.getString(R.string.Tip_PleaseWait));
                mProgressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings)
        {
            mRefreshTokenResult = RestManager.refreshTokenOrLoginInApp(mContext);
            mIsRefreshTokenSuccess = mRefreshTokenResult >= 0;
            if (mIsRefreshTokenSuccess) {
                mIsRefreshTokenSuccess = false;
                String newToken = AppPreferenceManager.getInstance().getUserToken(mContext);

                mIsWaitingResponse = true;
                RestClient.getApiUserAccount(AppPreferenceManager.getInstance().getTLS(mContext)).
                        change_display_name(newToken, strings[0]).
                        enqueue(new Callback<MessageResponseResult>() {
                            @Override
                            public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response)
                            {
                                String message;
                                if (response.body() == null) {
                                    logResponseBody(response.errorBody());
                                    message = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                            response.code(), response.isSuccessful(), "");
                                } else {
                                    message = response.body().message;
                                    message = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                            response.code(), response.isSuccessful(), response.body().errorCode, message);
                                }

                                Log.i("ZenveTia", message);

                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().errorCode == 200) {
                                        mIsRefreshTokenSuccess = true;
                                        // Stored locally only after the server accepts it, so the
                                        // preference never holds a name the server rejected.
                                        AppPreferenceManager.getInstance().setUserName(mContext, strings[0]);
                                        mRestResponseListener.onResponse(true, response.body().errorCode, strings[0]);
                                    } else if(response.body().errorCode == 401){
                                        // Unlike in the password task, failures pass a null
                                        // message, so the listener sees only the code.
                                        mRestResponseListener.onResponse(false, response.body().errorCode, null);
                                    } else {
                                        mRestResponseListener.onResponse(false, response.body().errorCode, null);
                                    }
                                } else {
                                    mRestResponseListener.onResponse(false, response.code(), null);
                                }
                                mIsWaitingResponse = false;
                            }

                            @Override
                            public void onFailure(Call<MessageResponseResult> call, Throwable t)
                            {
                                Log.d("ZenveTia", "onFailure: [" + t + "] [" + t.getMessage() + "]");
                                mRestResponseListener.onResponse(false, -1, null);
                                mIsWaitingResponse = false;
                            }
                        });

                // Same 1 ms polling as the password task; it ends when either callback clears the
                // flag on Retrofit's callback thread.
                while (mIsWaitingResponse)
                    SystemClock.sleep(1);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // A failed refresh never sent the request, so this is the only report the listener
            // gets on that path.
            if (mRefreshTokenResult < 0)
                mRestResponseListener.onResponse(false, mRefreshTokenResult, null);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (mAlertDialog != null && mAlertDialog.isShowing())
                mAlertDialog.dismiss();

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Single-field dialog limited to 32 characters and prefilled with oldName. OK trims the entry
     * and then branches. An entry of only spaces, or one that fails StringUtil.isValid, shows the
     * empty-name tip. An unchanged name just closes the dialog. Anything else starts
     * ChangeDisplayNameTask with the trimmed value.
     */
    public static void showChangeAccountDisplayNameDialog(final Context context, final String oldName, final RestResponseListener l) {
        // Add Layout
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Create EditText Name
        final EditText textViewName = new EditText(context);
        // The 32-character limit applies to the raw text, before trimming.
        textViewName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        textViewName.setInputType(InputType.TYPE_CLASS_TEXT);
        textViewName.setHint(R.string.Menu_change_name_hint);
        textViewName.setText(oldName);
        textViewName.setVisibility(View.VISIBLE);

        // Add Views
        linearLayout.addView(textViewName);

        final AlertDialog passwordDialog = new AlertDialog.Builder(context).setTitle(R.string.Com_ChangeName).setCancelable(false)
                .setView(linearLayout)
                .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.Com_Button_Cancel, null)
                .show();

        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = textViewName.getText().toString();
                String newValue = name.trim();
                // Catches input that was only whitespace: "   " has length 3 but trims to length
                // 0. A truly empty field skips this test and is left to StringUtil.isValid below.
                if(name == null || newValue == null || (name.length() > 0 && newValue.length() == 0)) {
                    Toast.makeText(context, R.string.Menu_change_name_empty, Toast.LENGTH_SHORT).show();
                }
                else if(!StringUtil.isValid(newValue)) {
                    Toast.makeText(context, R.string.Menu_change_name_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // The comparison uses the trimmed value, so adding trailing spaces to the
                    // current name counts as no change and sends no request.
                    if (oldName == null || newValue == null || !oldName.equals(newValue)) {
                        new ChangeDisplayNameTask(context, passwordDialog, l).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, newValue);
                    } else {
                        passwordDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Makes sure a usable token is stored and returns 0, or a negative REFRESH_TOKEN_ERROR_CODE
     * value. It blocks the calling thread until each server reply arrives, so it must run off the
     * main thread: Retrofit on Android posts callbacks there, and a wait loop on that same thread
     * would never end. The path depends on whether a token is stored: a stored token is reused or
     * refreshed, and without one the app checks the server version and logs in again.
     */
    public static int refreshTokenOrLoginInApp(Context context) {
        boolean isNetworkAvailable = NetworkUtil.isConnected(context);
        String token = AppPreferenceManager.getInstance().getUserToken(context);
        String url = AppPreferenceManager.getInstance().getLoginUrlVerified(context);
        String account = AppPreferenceManager.getInstance().getUserAccount(context);
        String password = AppPreferenceManager.getInstance().getUserPassword(context);

        Log.i("ZenveTia", "refreshTokenOrLoginInApp: [" + isNetworkAvailable + "] [" + StringUtil.isValid(token) + "] [" + url + "] [" + account + "]");
        LogUtil.writeToLogFileBySort(context, "refreshTokenOrLoginInApp: [" + isNetworkAvailable + "] [" + StringUtil.isValid(token) + "] [" + url + "] [" + account + "]"+ "\n");

        // Checked before the error code is reset, so no network returns -1 at once without
        // touching the shared state.
        if (false == isNetworkAvailable) {
            return REFRESH_TOKEN_ERROR_CODE_NO_NETWORK;
        }

        // Default outcome: every branch below that sets no specific code ends by returning -100.
        mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_UNKNOWN;

        RestClient.Auth auth = RestClient.getAuth(AppPreferenceManager.getInstance().getTLS(context));
        // Without an auth client there is nothing to call, so the unknown code is returned.
        if (auth == null) {
            Log.i("ZenveTia", "refreshTokenOrLoginInApp mRefreshTokenErrorCode: [" + mRefreshTokenErrorCode + "]");
            return mRefreshTokenErrorCode;
        }

        // A token is stored: refresh it only if it is old enough.
        if (StringUtil.isValid(token)) { // Refresh token
            long time = AppPreferenceManager.getInstance().getTokenTime(context);
            // Age is the current time minus the stored token time, in the units DateTimeUtil
            // returns. Example: stored 1000 and now 1801000 give 1800000, which reaches the
            // threshold and triggers a refresh; one unit less keeps the token and returns 0.
            time = DateTimeUtil.getCurrentUnixTime() - time;

            Log.i("ZenveTia", "refreshTokenOrLoginInApp time: [" + (time - 1800000L) + "]");

            if (time >= 1800000L) { // Token expired
                // The static wait flag is set before enqueue so the loop below cannot miss a fast
                // callback.
                mIsWaitingResponse = true;
                auth.refreshToken(token).enqueue(new Callback<TokenInfoResponseResult>()
                {
                    @Override
                    public void onResponse(Call<TokenInfoResponseResult> call, Response<TokenInfoResponseResult> response) {
                        String message;
                        if (response.body() == null) {
                            logResponseBody(response.errorBody());
                            message = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                    response.code(), response.isSuccessful(), "");
                        } else {
                            message = response.body().message;
                            message = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                    response.code(), response.isSuccessful(), response.body().errorCode, message);
                        }

                        Log.i("ZenveTia", message);
                        LogUtil.writeToLogFileBySort(context, "refreshToken " + message + "\n");

                        if (response.isSuccessful() && response.body() != null) {
                            // A 200 body code alone is not enough. The result becomes 0 only if
                            // the body carries a non-empty token, which is then stored with a
                            // fresh timestamp that restarts the age check above; a 200 without a
                            // token leaves -100.
                            if (response.body().errorCode == 200) {
                                TokenInfoResponseResult result = response.body();
                                if (result != null && result.data != null) {
                                    String newToken = "";
                                    if (result.data.token != null)
                                        newToken = result.data.token;

                                    if (StringUtil.isValid(newToken)) {
                                        AppPreferenceManager.getInstance().setUserToken(context, newToken);
                                        AppPreferenceManager.getInstance().setTokenTime(context, DateTimeUtil.getCurrentUnixTime());

                                        Log.i("ZenveTia", "newToken length = " + newToken.length());
                                        LogUtil.writeToLogFileBySort(context, "refreshToken Token length: " + newToken.length() + "\n");

                                        mRefreshTokenErrorCode = 0;
                                    }
                                }
                            } else {
                                // 401, 461 and 500 in the body all map to -3; other body codes map
                                // to -100.
                                if (response.body().errorCode == 401 || response.body().errorCode == 461 || response.body().errorCode == 500) {
                                    mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_UNAUTHORIZED;
                                } else {
                                    mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_UNKNOWN;
                                }
                            }
                        } else {
                            // A reply that was not successful or had no body counts as a
                            // connection failure (-2).
                            mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER;
                        }

                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<TokenInfoResponseResult> call, Throwable t)
                    {
                        Log.i("ZenveTia", "onFailure: [" + t + "] [" + t.getMessage() + "]");

                        String message = t.toString();
                        // A timeout is recognised only by the Throwable's text containing
                        // "Timeout", as the name SocketTimeoutException does; everything else is
                        // -2.
                        if (StringUtil.isValid(message) && message.contains("Timeout"))
                            mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_NETWORK_TIMEOUT;
                        else
                            mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER;
                        mIsWaitingResponse = false;
                    }
                });

                while (mIsWaitingResponse)
                    SystemClock.sleep(1);
            } else {
                // The token is younger than the threshold, so it is reused without any network
                // call.
                mRefreshTokenErrorCode = 0;
            }
        } else { // Login
            Log.i("ZenveTia", "refreshTokenOrLoginInApp Global.mIsLogin: [" + Global.mIsLogin + "]");

            // With no stored token and Global.mIsLogin false, -3 is returned without contacting
            // the server.
            if (false == Global.mIsLogin) {
                mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_UNAUTHORIZED;
                return mRefreshTokenErrorCode;
            }

            // Resets the shared version values before the query, so a failed query cannot leave a
            // previous server's numbers in place.
            mServerVersionMajor = 0;
            mServerVersionMinor = 0;
            int clientVersionMajor = 0;
            int clientVersionMinor = 0;
            int clientVersionNumber = 0;

            try
            {
                // The client version is a fixed string split on dots. A string without exactly
                // three parts would leave all three values at 0, and a non-numeric part throws and
                // is only printed. Here it yields major 8, minor 0, number 0.
                String arr_version[] = "8.0.0".split("\\.");
                if (arr_version.length == 3) {
                    clientVersionMajor = Integer.valueOf(arr_version[0]);
                    clientVersionMinor = Integer.valueOf(arr_version[1]);
                    clientVersionNumber = Integer.valueOf(arr_version[2]);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Only the version callback can set this back to true.
            mIsServerOk = false;

            Log.i("ZenveTia", String.format("VersionInfo: [%s] [%s] [%s]",
                    clientVersionMajor, clientVersionMinor, clientVersionNumber));

            mIsWaitingResponse = true;
            // Version query; its reply decides whether login is attempted and which login endpoint
            // is used.
            Call<VersionInfoResponseResult> call = RestClient.getSystem(AppPreferenceManager.getInstance().getTLS(context)).GetVersionInfo();
            call.enqueue(new Callback<VersionInfoResponseResult>() {
                @Override
                public void onResponse(Call<VersionInfoResponseResult> call, Response<VersionInfoResponseResult> response) {
                    String message;
                    if (response.body() == null) {
                        logResponseBody(response.errorBody());
                        message = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                response.code(), response.isSuccessful(), "");
                    } else {
                        message = response.body().message;
                        message = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                response.code(), response.isSuccessful(), response.body().errorCode, message);
                    }

                    Log.i("ZenveTia", message);
                    LogUtil.writeToLogFileBySort(context, message + "\n");

                    if (response.isSuccessful() && response.body() != null) {
                        // The server counts as OK on body code 200 even when data is missing. The
                        // versions then stay 0, which sends the login to the v1 endpoint.
                        if (response.body().errorCode == 200) {
                            mIsServerOk = true;

                            if (response.body() != null && response.body().data != null)
                            {
                                Log.i("ZenveTia", String.format("VersionInfo: [%s] [%s] [%s] [%s] [%s] [%s]",
                                        response.body().data.apiName, response.body().data.major, response.body().data.minor, response.body().data.number, response.body().data.release, response.body().data.version));

                                mServerVersionMajor = response.body().data.major;
                                mServerVersionMinor = response.body().data.minor;
                            }
                        }
                    } else {
                        // Only a reply that was not successful or had no body sets -2 here. A 2xx
                        // reply whose body code is not 200 leaves mIsServerOk false and the result
                        // at -100.
                        mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER;
                    }

                    mIsWaitingResponse = false;
                }

                @Override
                public void onFailure(Call<VersionInfoResponseResult> call, Throwable t) {
                    String message = String.format(Locale.US, "onFailure: [%s] [%s]", t, t.getMessage());
                    Log.i("ZenveTia", message);
                    LogUtil.writeToLogFile(context, message + "\n");

                    String message2 = t.toString();
                    if (StringUtil.isValid(message2) && message2.contains("Timeout"))
                        mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_NETWORK_TIMEOUT;
                    else
                        mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER;

                    mIsWaitingResponse = false;
                }
            });

            while (mIsWaitingResponse)
                SystemClock.sleep(1);

            // When the version query did not succeed, login is skipped and the code set above (or
            // -100) is returned.
            if (mIsServerOk) {
                Log.i("ZenveTia", "RestManager mServerVersionMajor: [" + mServerVersionMajor + "]");
                Log.i("ZenveTia", "RestManager mClientVersionMajor: [" + clientVersionMajor + "]");

                // A server whose major is newer than the client's 8 returns -6 before any login;
                // equal or older majors go on to log in.
                if (mServerVersionMajor > clientVersionMajor) {
                    Log.d("ZenveTia", "mServerVersionMajor: [" + mServerVersionMajor + "]");
                    Log.d("ZenveTia", "mClientVersionMajor: [" + clientVersionMajor + "]");

                    if (mServerVersionMajor > clientVersionMajor)
                        return REFRESH_TOKEN_ERROR_CODE_TO_UPDATE_CLIENT_VERSION;
                    else
                        return REFRESH_TOKEN_ERROR_CODE_TO_UPDATE_SERVER_VERSION;
                }

                // No stored password is reported as -4, and no login is attempted.
                if (StringUtil.isValid(password) == false) {
                    return REFRESH_TOKEN_ERROR_CODE_NEW_APP;
                }

                mIsWaitingResponse = true;

                Call<LoginResponseResult> responseCall = null;

                Log.i("ZenveTia", "mServerVersionMajor="+mServerVersionMajor);

                // The server major picks the login call. Below 2: the v1 call with the decoded
                // password and the client's local time. 2: the v2 call, which adds a platform
                // string that marks tablets. 6 and above: a LoginVO body with platform SCANNER
                // plus device id and name. 3 to 5: a LoginVO body with platform WEB. Example: a
                // server reporting major 4 lands in the final else branch.
                if (mServerVersionMajor < 2) { // v1.x.x
                    // Client local time is sent as text in yyyy-MM-dd HH:mm:ss.SSS, the same
                    // pattern the 461 branch uses to parse the server's receive time.
                    String time_str = DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS");
                    responseCall = auth.login(account, decodePassword(password), time_str);
                } else if (mServerVersionMajor >= 2 && mServerVersionMajor < 3) { // v2.x.x
                    String platform = "ANDROID";
                    // Global.mIsTable selects the tablet platform name.
                    if (Global.mIsTable)
                        platform = "ANDROID_TABLET";

                    Log.i("ZenveTia", "platform="+platform);

                    String time_str = DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS");
                    responseCall = auth.login_v2(account, decodePassword(password), platform, time_str);
                } else if (mServerVersionMajor >= 6) {
                    LoginVO body = new LoginVO();
                    body.clientLocalTime = DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS");
                    body.email = account;
                    body.password = decodePassword(password);
                    body.platform = "SCANNER"; // For Scanner App
                    // Only the major-6 body carries the stored device id and the device name.
                    body.deviceId = AppPreferenceManager.getInstance().getDeviceID(context);
                    body.deviceName = CommonUtility.getDeviceName();

                    responseCall = RestClient.getAuth(AppPreferenceManager.getInstance().getTLS(context)).login_with_ad(body);
                } else {
                    // v3.x.x - v5.x.x
                    LoginVO body = new LoginVO();
                    body.clientLocalTime = DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS");
                    body.email = account;
                    body.password = decodePassword(password);
                    body.platform = "WEB";

                    responseCall = RestClient.getAuth(AppPreferenceManager.getInstance().getTLS(context)).login_with_ad(body);
                }

                responseCall.enqueue(new Callback<LoginResponseResult>() {
                                         @Override
                                         public void onResponse(Call<LoginResponseResult> call, Response<LoginResponseResult> response) {
                                             String message;
                                             if (response.body() == null) {
                                                 logResponseBody(response.errorBody());
                                                 message = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                                         response.code(), response.isSuccessful(), "");
                                             } else {
                                                 message = response.body().message;
                                                 message = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                                         response.code(), response.isSuccessful(), response.body().errorCode, message);
                                             }

                                             Log.i("ZenveTia", message);
                                             LogUtil.writeToLogFileBySort(context, "RestManager login " + message + "\n");

                                             if (response.isSuccessful() && response.body() != null) {
                                                 if (response.body().errorCode == 200) {
                                                     LoginResponseResult result = response.body();

                                                     // Success needs data, accountInfo and loginCode to
                                                     // be present; if any is missing, the code stays -100
                                                     // even though the server replied 200.
                                                     if (result != null && result.data != null && result.data.accountInfo != null && result.loginCode != null) {
                                                         boolean error = false;
                                                         // The subscription check applies only to servers
                                                         // above major 3, and only when the account reports a
                                                         // status. TEMPLATE_INVALIDATE in either status gives
                                                         // -14, shows a toast and skips storing the session.
                                                         // The toast can be shown here because the callback
                                                         // runs on the main thread.
                                                         if (mServerVersionMajor > 3 && result.data.accountInfo.accountSubscriptionStatus != null) {
                                                             if (result.data.accountInfo.accountSubscriptionStatus.equals("TEMPLATE_INVALIDATE")
                                                                     || result.data.serverStatus.accountSubscriptionStatus.equals("TEMPLATE_INVALIDATE")) {
                                                                 mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_UNSUBSCRIPTION;
                                                                 error = true;
                                                                 Toast.makeText(context, R.string.Tip_AccountTemplate_warning, Toast.LENGTH_SHORT).show();
                                                                 mIsWaitingResponse = false;
                                                             }
                                                         }
                                                         if (!error) {
                                                             // Marks the app as logged in before the token is
                                                             // checked, so a later call with no stored token
                                                             // attempts a login instead of returning -3.
                                                             Global.mIsLogin = true;
                                                             Log.d("20171103kimLogaa", "RestManager");
                                                             // Account type is recorded only for major 3 and
                                                             // above: LOCAL, compared case-insensitively after
                                                             // trimming, is stored as 0 and any other type as 1.
                                                             if (mServerVersionMajor >= 3) {
                                                                 if (result.data.accountInfo.accountType.trim().compareToIgnoreCase("LOCAL") == 0) {
                                                                     Log.d("20171103kimLogaa", "RestManager a");
                                                                     AppPreferenceManager.getInstance().setSelectAccountType(context, 0);
                                                                 } else {
                                                                     Log.d("20171103kimLogaa", "RestManager a");
                                                                     AppPreferenceManager.getInstance().setSelectAccountType(context, 1);
                                                                 }
                                                             }

                                                             String bossGuid = result.data.accountInfo.boss;
                                                             String createDate = result.data.accountInfo.createDate;
                                                             String mail = result.data.accountInfo.email;
                                                             boolean exportAbility = result.data.accountInfo.exportAbility;

                                                             String guid = result.data.accountInfo.guid;
                                                             String name = result.data.accountInfo.name;
                                                             boolean printAbility = result.data.accountInfo.printAbility;
                                                             String role = result.data.accountInfo.role;
                                                             boolean secretaryAbility = result.data.accountInfo.secretary;
                                                             String status = result.data.accountInfo.status;

                                                             String code = result.loginCode.code;
                                                             String hwid1 = result.loginCode.hwid1;
                                                             String hwid2 = result.loginCode.hwid2;

                                                             Log.d("ZenveTia", String.format("AccountInfo: [%s] [%s] [%s] [%s]", bossGuid, createDate, mail, exportAbility));
                                                             Log.d("ZenveTia", String.format("AccountInfo: [%s] [%s] [%s] [%s]", guid, name, role, status));
                                                             Log.d("ZenveTia", String.format("LoginCode: [%s]", code));
                                                             Log.d("ZenveTia", String.format("LoginCode: [%s] [%s]", hwid1, hwid2));

                                                             // The session is stored only when the status is
                                                             // non-empty and, after the native call, both the
                                                             // derived token and the guid are valid; otherwise
                                                             // the code stays -100.
                                                             if (StringUtil.isValid(status)) {
                                                                 String oldToken = "";
                                                                 if (result.data.tokenInfo != null) {
                                                                     oldToken = result.data.tokenInfo.token;

                                                                     Log.d("ZenveTia", String.format("TokenInfo: [%s] [%s]", result.data.tokenInfo.platform, result.data.tokenInfo.platformCategory));
                                                                 }

                                                                 // The output buffer is as long as the server token's
                                                                 // bytes, and the new token is built from the whole
                                                                 // buffer; the returned length is only logged. An
                                                                 // absent tokenInfo leaves oldToken empty, which
                                                                 // gives an empty buffer.
                                                                 byte[] output = new byte[oldToken.getBytes().length];
                                                                 // The login code, both hwid values and the server
                                                                 // token are passed to the native JNISDK_LITE call,
                                                                 // which fills output with the token that is stored
                                                                 // below.
                                                                 int tokenLength = JNISDK_LITE.VerifyLicenseForWCT(code.getBytes(), hwid1.getBytes(), hwid2.getBytes(), oldToken.getBytes(), 11, output);
                                                                 String newToken = new String(output);

                                                                 Log.d("ZenveTia", String.format("Token: [%d]", oldToken.getBytes().length));
                                                                 Log.d("ZenveTia", String.format("Token: [%d] [%d]", newToken.length(), tokenLength));
                                                                 LogUtil.writeToLogFileBySort(context, String.format("RestManager Token: [%d]", oldToken.getBytes().length) + "\n");
                                                                 LogUtil.writeToLogFileBySort(context, String.format("RestManager Token: [%d] [%d]", newToken.length(), tokenLength) + "\n");

                                                                 // All session fields are written together with a
                                                                 // fresh token time, which restarts the age check
                                                                 // used in the stored-token branch.
                                                                 if (StringUtil.isValid(newToken) && StringUtil.isValid(guid)) {
                                                                     AppPreferenceManager.getInstance().setUserName(context, name);
                                                                     AppPreferenceManager.getInstance().setUserBossGuid(context, bossGuid);
                                                                     AppPreferenceManager.getInstance().setUserRole(context, role);
                                                                     AppPreferenceManager.getInstance().setUserStatus(context, status);
                                                                     AppPreferenceManager.getInstance().setUserGUID(context, guid);
                                                                     AppPreferenceManager.getInstance().setUserToken(context, newToken);
                                                                     AppPreferenceManager.getInstance().setTokenTime(context, DateTimeUtil.getCurrentUnixTime());
                                                                     AppPreferenceManager.getInstance().setUserExportAbility(context, exportAbility);
                                                                     AppPreferenceManager.getInstance().setUserSecretaryAbility(context, secretaryAbility);
                                                                     AppPreferenceManager.getInstance().setUserPrintAbility(context, printAbility);

                                                                     Log.i("ZenveTia", "newToken length = " + newToken.length());

                                                                     mRefreshTokenErrorCode = 0;
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 } else if (response.body().errorCode == 424) {
                                                     // For 424 on major 6 and above,
                                                     // loginFailureCountlimit and loginFailureBlockPeriod
                                                     // are read from a JSON object inside
                                                     // exceptionMessage, between its first { and last }.
                                                     // If there is no brace, substring throws and the
                                                     // catch shows a plain toast. Either way the result
                                                     // is -10.
                                                     if (mServerVersionMajor < 6) {
                                                         Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                                                     } else {
                                                         try {
                                                             JSONObject jsonObject = new JSONObject(response.body().exceptionMessage.substring(response.body().exceptionMessage.indexOf("{"), response.body().exceptionMessage.lastIndexOf("}")+1));
                                                             int loginFailureCountlimit = jsonObject.getInt("loginFailureCountlimit");
                                                             int loginFailureBlockPeriod = jsonObject.getInt("loginFailureBlockPeriod");
                                                             Log.d("TAG", "onResponse: " + loginFailureCountlimit + " " + loginFailureBlockPeriod);

                                                             // The localized template is filled with the limit
                                                             // and the period, then the body code is appended in
                                                             // parentheses, giving for example "... (424)".
                                                             String limitMessage = String.format("%s (%d)", String.format(context.getString(R.string.Tips_UserLoginFailureOutOfLimit_v6), loginFailureCountlimit, loginFailureBlockPeriod), response.body().errorCode);
                                                             Toast.makeText(context, limitMessage, Toast.LENGTH_LONG).show();
                                                         } catch (Exception ex) {
                                                             Log.d("TAG", "onResponse: exception" + ex.toString());
                                                             Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                                                         }
                                                     }
                                                     mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_LIMIT_REACHED;
                                                 } else if (response.body().errorCode == 429) {
                                                     // 429 maps to -11.
                                                     mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_REACTIVE;
                                                 } else if (response.body().errorCode == 427) {
                                                     // 427 and 461 only show a toast; the result code is
                                                     // left unchanged and stays -100.
                                                     message = String.format(Locale.US, "%s (%d)",
                                                             context.getString(R.string.Tip_ErrorNotEnoughMemory), response.body().errorCode);
                                                     Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                                 } else if (response.body().errorCode == 461) {
                                                     String serverReceiveRequestTime = "";
                                                     try {
                                                         if (response.body().errorData != null) {
                                                             serverReceiveRequestTime = response.body().errorData.serverReceiveRequestTime;
                                                             // The server's receive time is converted from UTC in
                                                             // yyyy-MM-dd HH:mm:ss.SSS to the device time zone in
                                                             // yyyy/MM/dd HH:mm:ss. A missing errorData leaves
                                                             // the text empty, and a conversion failure leaves
                                                             // the raw value in the toast.
                                                             serverReceiveRequestTime = DateTimeUtil.changeDateFormat(serverReceiveRequestTime, "yyyy-MM-dd HH:mm:ss.SSS", TimeZone.getTimeZone("UTC"), "yyyy/MM/dd HH:mm:ss", TimeZone.getDefault());
                                                         }
                                                     }
                                                     catch (Exception e) {
                                                         e.printStackTrace();
                                                     }
                                                     message = String.format(Locale.US, context.getString(R.string.Tips_ServerTimeDifference),
                                                             serverReceiveRequestTime, String.valueOf(response.body().errorCode));
                                                     Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                                 } else {
                                                     // Any other body code is treated as unauthorized
                                                     // (-3).
                                                     mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_UNAUTHORIZED;
                                                 }
                                             } else {
                                                 mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER;
                                             }

                                             mIsWaitingResponse = false;
                                         }

                                         @Override
                                         public void onFailure(Call<LoginResponseResult> call, Throwable t) {
                                             Log.i("ZenveTia", "onFailure: [" + t + "] [" + t.getMessage() + "]");

                                             String message = t.toString();
                                             if (StringUtil.isValid(message) && message.contains("Timeout"))
                                                 mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_NETWORK_TIMEOUT;
                                             else
                                                 mRefreshTokenErrorCode = REFRESH_TOKEN_ERROR_CODE_FAIL_TO_CONNECT_SERVER;
                                             mIsWaitingResponse = false;
                                         }
                                     }
                );

                // Waits for the login callback before reading the shared result.
                while (mIsWaitingResponse)
                    SystemClock.sleep(1);

                // The update-server tip appears only after a successful login (code 0) and only
                // when the client's minor version is greater than the server's.
                if (mRefreshTokenErrorCode >= 0 && mServerVersionMinor <= clientVersionMinor && clientVersionMinor > mServerVersionMinor) {
                    Toast.makeText(context, R.string.Tip_PleaseUpdateServerVersion, Toast.LENGTH_LONG).show();
                }
            }
        }

        Log.i("ZenveTia", "refreshTokenOrLoginInApp mRefreshTokenErrorCode: [" + mRefreshTokenErrorCode + "]");

        return mRefreshTokenErrorCode;
    }

    private static String[] transferURL(String aURL) {
        Log.d("20171031kimL:oggg", "transferURL aURL: " + aURL);
        String[] result = {"", "", ""};

        if (aURL == null || aURL.equals("")) {
            return result;
        }

        String type = "";
        String host = "";
        String port = "";
        String[] portParts = null;
        String[] schemeParts = aURL.split("://");
        String[] colonParts = aURL.split(":");

        if (schemeParts != null && schemeParts.length != 0) {
            type = schemeParts[0];
        }
        if (colonParts != null && colonParts.length >= 2) {
            // After a scheme, the second colon part starts with //, which is stripped to leave the
            // host.
            host = colonParts[1].replace("//", "");
        }
        if (colonParts != null && colonParts.length >= 3) {
            // Anything after the port is cut at the first slash.
            portParts = colonParts[2].split("/");
        }
        if (portParts != null && portParts.length != 0) {
            port = portParts[0];
        }

        Log.d("20171030kimLoga0", "type: " + type);
        Log.d("20171030kimLoga0", "ip: " + host);
        Log.d("20171030kimLoga0", "port: " + port);

        result[0] = type;
        result[1] = host;
        result[2] = port;

        return result;
    }
}
