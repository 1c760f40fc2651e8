package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.wct.selvilia.scanner.activity.Login;
import com.zenvetia.wct.selvilia.scanner.activity.MultiAccountLogin;
import com.zenvetia.wct.selvilia.scanner.activity.ScanCard;
import com.zenvetia.wct.selvilia.scanner.activity.Setting;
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

import stubs.cardserver.CardServer;

public class MultiAccountLoginTest extends AppTestBase {
    private final CardServer server = new CardServer();

    @Before
    public void startServer() {
        server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MultiAccountLogin open(String... accounts) {
        DatabaseBase.openDatabase(app);
        for (String account : accounts) {
            AccountList.insertAccountList(new AccountListModel(account, 0), AccountList.queryAccountList());
        }
        return Robolectric.buildActivity(MultiAccountLogin.class).setup().get();
    }

    private static RecyclerView rows(MultiAccountLogin screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_account);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void tap(MultiAccountLogin screen, int row) {
        rows(screen).getChildAt(row).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The admin's session, saved account and password, as a past login left them. */
    private void savedAdmin() throws Exception {
        LoginFlow.storeSession(server, "admin@example.com");
        DatabaseBase.openDatabase(app);
        Password.insertPassword(server.url(), "admin@example.com", RestManager.encodePassword("admin123"));
        AccountList.insertAccountList(new AccountListModel("admin@example.com", 0), AccountList.queryAccountList());
    }

    @Test
    public void aTapWithASavedPasswordLogsIn() throws Exception {
        savedAdmin();
        MultiAccountLogin screen = open("user@example.com");
        tap(screen, 1);
        assertEquals(ScanCard.class.getName(), LoginFlow.awaitStarted().getComponent().getClassName());
        assertTrue(server.requests().contains("POST /auth/refreshToken"));
    }

    @Test
    public void autoLoginNeedsBothSettings() throws Exception {
        savedAdmin();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        for (boolean[] on : new boolean[][] {{true, false}, {false, true}}) {
            prefs.edit().putBoolean("auto_login", on[0]).commit();
            AppPreferenceManager.getInstance().setIsAutoLogin(app, on[1]);
            open();
            idleFor(200);
            assertNull(nextStarted());
        }
        assertTrue(server.requests().isEmpty());
        prefs.edit().putBoolean("auto_login", true).commit();
        open();
        assertEquals(ScanCard.class.getName(), LoginFlow.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void listsSavedAccountsAndATapWithoutPasswordOpensLoginForIt() {
        MultiAccountLogin screen = open("a@example.com", "b@example.com");
        RecyclerView list = rows(screen);
        assertEquals(2, list.getChildCount());
        assertEquals("b@example.com", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());
        tap(screen, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());
        assertEquals("a@example.com", intent.getStringExtra("intent_account"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addAccountSettingAndExit() {
        MultiAccountLogin screen = open("a@example.com");
        screen.findViewById(R.id.add_account).performClick();
        assertEquals(Login.class.getName(), nextStarted());
        screen = open();
        screen.findViewById(R.id.setting).performClick();
        assertEquals(Setting.class.getName(), nextStarted());
        screen = open();
        screen.findViewById(R.id.button_exit).performClick();
        assertTrue(screen.isFinishing());
        assertNull(nextStarted());
    }
}
