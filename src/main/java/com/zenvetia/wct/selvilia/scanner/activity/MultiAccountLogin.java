/*
 * Offers the saved accounts in a list and logs in with the one tapped. A tap looks up the encoded
 * password stored for the current server and that account: if one is found, LoginTask runs with
 * it, and otherwise Login opens with the account filled in. onCreate can trigger the same tap path
 * for the first row when both auto-login flags are on. Every navigation out of this screen through
 * open finishes it, while a started LoginTask finishes it on success.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.adapter.AccountAdapter;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.managers.database.Password;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.util.List;

/**
 * Lists the saved accounts, most recent first. A tap logs in with the account's saved password,
 * or opens Login for it when none is saved. With ScanCard's "auto_login" and the app's
 * is_auto_login both on, the most recent account logs in by itself.
 */
public class MultiAccountLogin extends AppCompatActivity implements AccountAdapter.OnItemClick {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the AccountList and Password queries that this screen makes.
        DatabaseBase.openDatabase(this);
        setContentView(R.layout.multi_account_login);

        List<AccountListModel> accounts = AccountList.queryAccountList();
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_account);
        list.setLayoutManager(new LinearLayoutManager(this));
        // This activity serves as the adapter's OnItemClick, so row taps reach onClick with the
        // row's account.
        list.setAdapter(new AccountAdapter(accounts, this, this));

        findViewById(R.id.add_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(MultiAccountLogin.this, Login.class));
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(MultiAccountLogin.this, Setting.class));
            }
        });
        findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The check needs a non-empty list, the default-preference "auto_login" flag and the app's
        // is_auto_login, which LoginTask sets after a successful login. If any of these is
        // missing, the screen just waits for a tap.
        if (accounts.size() > 0 && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_login", false)
                && AppPreferenceManager.getInstance().getIsAutoLogin(this)) {
            // Row 0 is the first account the query returned, and it goes down exactly the path of
            // a tap.
            onClick(accounts.get(0).ACCOUNT);
        }
    }

    private void open(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public void onPress(String account) {
    }

    @Override
    public void onClick(String account) {
        String url = AppPreferenceManager.getInstance().getLoginUrlVerified(this);
        // The key is the server URL verified now, so a password saved for another server is not
        // found and the flow goes to Login.
        String password = RestManager.decodePassword(Password.queryPassword(url, account));
        if (StringUtil.isValid(password)) {
            // The screen stays open while the task runs; LoginTask finishes it on success, and on
            // failure the user stays here with a toast.
            new LoginTask(this, account, password).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            open(new Intent(this, Login.class).putExtra(Login.INTENT_ACCOUNT, account));
        }
    }

    @Override
    public void onCancel(String account) {
    }
}
