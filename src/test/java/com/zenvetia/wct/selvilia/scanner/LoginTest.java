package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.activity.Login;
import com.zenvetia.wct.selvilia.scanner.activity.ScanCard;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.managers.database.Password;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.cardserver.CardServer;

public class LoginTest extends AppTestBase {
    private final CardServer server = new CardServer();

    @Before
    public void startServer() {
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Login login(String account, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_account)).setText(account);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.button_login).performClick();
        idleUntil("a message", () -> ShadowToast.shownToastCount() > 0, 20000);
        return login;
    }

    @Test
    public void anEmptyFieldIsRefusedAndSendsNothing() throws Exception {
        AppPreferenceManager.getInstance().setLoginUrlVerified(app, server.url());
        login("admin@example.com", "");
        assertEquals(app.getString(R.string.Login_EmptyField), ShadowToast.getTextOfLatestToast());
        login(" ", "admin123");
        assertEquals(app.getString(R.string.Login_EmptyField), ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aLoginThroughTheAppEndsAtTheLicenceCheck() throws Exception {
        // A token stored for another account is not used for this one: a real login happens.
        LoginFlow.storeSession(server, "other@example.com");
        Login login = login("admin@example.com", "wrong");
        assertEquals(app.getString(R.string.Tip_WrongPassword), ShadowToast.getTextOfLatestToast());

        login = login("admin@example.com", "admin123");
        assertEquals(app.getString(R.string.Sync_sentence_LoginFailed), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("POST /auth/login_with_ad"));
        assertFalse(server.requests().contains("POST /auth/refreshToken"));
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertFalse(Global.mIsLogin);
    }

    @Test
    public void behindTheLicenceCheckLoginRunsTheAfterLoginTasksAndOpensScanCard() throws Exception {
        DatabaseBase.openDatabase(app);
        AccountList.insertAccountList(new AccountListModel("admin@example.com", 0), AccountList.queryAccountList());
        AccountList.insertAccountList(new AccountListModel("other@example.com", 0), AccountList.queryAccountList());

        Intent intent = LoginFlow.loginBehindLicence(server, "admin@example.com", "admin123");

        assertEquals(ScanCard.class.getName(), intent.getComponent().getClassName());
        assertTrue(server.requests().containsAll(Arrays.asList("POST /auth/refreshToken",
                "POST /api/user/account/get_account_details", "POST /customer/account/get_all",
                "POST /api/account/normal/setting/get_all_user_settings")));
        assertEquals("6f1c2a10-0000-4000-8000-000000000001", Global.mAllAccountInfo.get(0).guid);
        assertTrue(AppPreferenceManager.getInstance().getIsAutoLogin(app));
        List<AccountListModel> saved = AccountList.queryAccountList();
        assertEquals(2, saved.size());
        assertEquals("admin@example.com", saved.get(0).ACCOUNT);
        assertEquals("other@example.com", saved.get(1).ACCOUNT);
        assertEquals("admin123", RestManager.decodePassword(Password.queryPassword(server.url(), "admin@example.com")));
    }

    @Test
    public void showsTheRestartMessage() {
        Login login = Robolectric.buildActivity(Login.class,
                new Intent(app, Login.class).putExtra("intent_restart_message", "Please log in again.")).setup().get();
        TextView message = login.findViewById(R.id.tv_restart_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Please log in again.", message.getText().toString());
    }
}
