/*
 * Takes an account and a password typed on a form and hands them to LoginTask, which does the
 * network login and leaves this screen on success. The intent can fill the account field and can
 * show a restart reason above the form. The click handler checks both fields, clears any stored
 * token and starts the task on the parallel pool.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

/**
 * Logs in with a typed account and password. Reached from PreLogin and MultiAccountLogin (which
 * may pass the account to fill in) and from ScanCard's restart, which passes the reason to show.
 */
public class Login extends AppCompatActivity {
    /**
     * The extra keys that other screens use when they start this one; both are optional.
     */
    public static final String INTENT_RESTART_MESSAGE = "intent_restart_message";
    public static final String INTENT_ACCOUNT = "intent_account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseBase.openDatabase(this);
        setContentView(R.layout.login);

        String restartMessage = getIntent().getStringExtra(INTENT_RESTART_MESSAGE);
        // The reason is shown only when it has non-whitespace content; otherwise the view keeps
        // the visibility its layout gives it.
        if (StringUtil.isValid(restartMessage)) {
            TextView message = (TextView) findViewById(R.id.tv_restart_message);
            message.setText(restartMessage);
            message.setVisibility(View.VISIBLE);
        }

        final EditText account = (EditText) findViewById(R.id.editText_account);
        final EditText password = (EditText) findViewById(R.id.editText_password);
        // With no account extra, filterNull leaves the field empty rather than passing null to
        // setText.
        account.setText(StringUtil.filterNull(getIntent().getStringExtra(INTENT_ACCOUNT)));

        findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed; spaces around the password are kept and sent as
                // typed.
                String a = account.getText().toString().trim();
                String p = password.getText().toString();
                // A password made only of spaces fails isValid and is refused here.
                if (!StringUtil.isValid(a) || !StringUtil.isValid(p)) {
                    Toast.makeText(Login.this, R.string.Login_EmptyField, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A typed password always really logs in: no stored session stands in for it.
                AppPreferenceManager.getInstance().setUserToken(Login.this, "");
                // THREAD_POOL_EXECUTOR runs the login in parallel instead of on AsyncTask's serial
                // queue, so it does not wait behind other queued tasks.
                new LoginTask(Login.this, a, p).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }
}
