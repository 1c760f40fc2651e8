/*
 * Exercises MultiAccountLogin, the screen that lists accounts saved in the AccountList table,
 * against a CardServer started and stopped around each test. open() opens the database, appends
 * each given account to the table and builds a new screen. savedAdmin() also stores a session, an
 * encoded password for the server URL and the account row, so a tap on that row can log in without
 * typing. Tests cover a tap with a saved password reaching ScanCard, the two settings auto login
 * needs, a tap without a password handing the account to Login, header and footer rows, a dropped
 * table, and the add, setting and exit buttons.
 */
package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.activity.Login;
import com.zenvetia.wct.selvilia.scanner.activity.MultiAccountLogin;
import com.zenvetia.wct.selvilia.scanner.activity.ScanCard;
import com.zenvetia.wct.selvilia.scanner.activity.Setting;
import com.zenvetia.wct.selvilia.scanner.adapter.AccountAdapter;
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

import java.util.Arrays;
import java.util.List;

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

    /**
     * Only adds rows, so accounts saved earlier in the same test stay listed on the next screen;
     * the screen shows the latest inserted account first.
     */
    private MultiAccountLogin open(String... accounts) {
        DatabaseBase.openDatabase(app);
        for (String account : accounts) {
            // The saved list is queried again on every pass, so each insert is given the accounts
            // added before it.
            AccountList.insertAccountList(new AccountListModel(account, 0), AccountList.queryAccountList());
        }
        return Robolectric.buildActivity(MultiAccountLogin.class).setup().get();
    }

    /** The admin's session, saved account and password, as a past login left them. */
    private void savedAdmin() throws Exception {
        LoginFlow.storeSession(server, "admin@example.com");
        DatabaseBase.openDatabase(app);
        // The password is stored under the server URL and account, encoded through RestManager;
        // the first test decodes it back to check it was kept.
        Password.insertPassword(server.url(), "admin@example.com", RestManager.encodePassword("admin123"));
        AccountList.insertAccountList(new AccountListModel("admin@example.com", 0), AccountList.queryAccountList());
    }

    /** Behind the licence check: the admin's stored session is resumed (its token refreshed). */
    @Test
    public void aTapWithASavedPasswordLogsInAndRunsTheAfterLoginTasks() throws Exception {
        savedAdmin();
        // The user account is inserted after the admin, so it is listed at row 0 and the admin at
        // row 1, which is the row tapped next.
        MultiAccountLogin screen = open("user@example.com");
        LoginFlow.tap(screen, 1);
        // The tap logs in with the saved password and ends on ScanCard without a password being
        // typed.
        assertEquals(ScanCard.class.getName(), LoginFlow.awaitStarted().getComponent().getClassName());
        // These four requests are the session refresh and the after-login tasks; containsAll
        // ignores their order and any other requests.
        assertTrue(server.requests().containsAll(Arrays.asList("POST /auth/refreshToken",
                "POST /api/user/account/get_account_details", "POST /customer/account/get_all",
                "POST /api/account/normal/setting/get_all_user_settings")));
        // The after-login tasks fill Global.mAllAccountInfo; its first entry must carry the
        // expected guid.
        assertEquals("6f1c2a10-0000-4000-8000-000000000001", Global.mAllAccountInfo.get(0).guid);
        assertTrue(AppPreferenceManager.getInstance().getIsAutoLogin(app));
        List<AccountListModel> saved = AccountList.queryAccountList();
        // The login did not add a second row for the admin: the table still holds two accounts, in
        // the order they were inserted, and the password is still there.
        assertEquals(2, saved.size());
        assertEquals("admin@example.com", saved.get(0).ACCOUNT);
        assertEquals("user@example.com", saved.get(1).ACCOUNT);
        assertEquals("admin123", RestManager.decodePassword(Password.queryPassword(server.url(), "admin@example.com")));
    }

    @Test
    public void autoLoginNeedsBothSettings() throws Exception {
        savedAdmin();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Each pass turns on only one of the two settings: the default preference "auto_login", or
        // the flag kept by AppPreferenceManager.
        for (boolean[] on : new boolean[][] {{true, false}, {false, true}}) {
            prefs.edit().putBoolean("auto_login", on[0]).commit();
            AppPreferenceManager.getInstance().setIsAutoLogin(app, on[1]);
            // open() with no accounts builds a new screen over the admin saved by savedAdmin().
            open();
            idleFor(200);
            // With only one setting on, the screen starts nothing, and after both passes no
            // request has reached the server.
            assertNull(nextStarted());
        }
        assertTrue(server.requests().isEmpty());
        // The last pass left the AppPreferenceManager flag on, so turning on the default
        // preference makes both true and the new screen logs in by itself.
        prefs.edit().putBoolean("auto_login", true).commit();
        open();
        assertEquals(ScanCard.class.getName(), LoginFlow.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void listsSavedAccountsAndATapWithoutPasswordOpensLoginForIt() {
        MultiAccountLogin screen = open("a@example.com", "b@example.com");
        // Two saved accounts give two laid-out rows, the later inserted one first.
        RecyclerView list = LoginFlow.rows(screen);
        assertEquals(2, list.getChildCount());
        assertEquals("b@example.com", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());
        // Row 1 holds the first inserted account; since no password is stored for it, Login is
        // opened with that account as "intent_account" and this screen finishes.
        LoginFlow.tap(screen, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Login.class.getName(), intent.getComponent().getClassName());
        assertEquals("a@example.com", intent.getStringExtra("intent_account"));
        assertTrue(screen.isFinishing());
    }

    /**
     * Reads the account text of the i-th laid-out child of the list, header or footer included in
     * the count.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_account)).getText().toString();
    }

    @Test
    public void withAHeaderOrAFooterEveryAccountKeepsItsRow() {
        MultiAccountLogin screen = open("a@example.com", "b@example.com");
        ((AccountAdapter) LoginFlow.rows(screen).getAdapter()).setHeaderView(new TextView(screen));
        RecyclerView list = LoginFlow.rows(screen);
        assertEquals(3, list.getChildCount());
        assertEquals("b@example.com", row(list, 1));
        assertEquals("a@example.com", row(list, 2));
        // The tap at row 1 must still hand over the account shown there, not the one at the same
        // index of the saved list.
        LoginFlow.tap(screen, 1);
        assertEquals("b@example.com", shadowOf(app).getNextStartedActivity().getStringExtra("intent_account"));

        // No accounts are passed, but the two inserted above are still in the table.
        screen = open();
        ((AccountAdapter) LoginFlow.rows(screen).getAdapter()).setFooterView(new TextView(screen));
        list = LoginFlow.rows(screen);
        assertEquals(3, list.getChildCount());
        assertEquals("b@example.com", row(list, 0));
        assertEquals("a@example.com", row(list, 1));
    }

    @Test
    public void withoutTheAccountTableTheListIsEmptyAndSavingFails() {
        // Without the AccountList table, inserting reports false and the screen opens with no rows
        // instead of failing.
        DatabaseBase.openDatabase(app).execSQL("DROP TABLE AccountList");
        assertFalse(AccountList.insertAccountList(new AccountListModel("a@example.com", 0), AccountList.queryAccountList()));
        assertEquals(0, LoginFlow.rows(open()).getChildCount());
    }

    @Test
    public void addAccountSettingAndExit() {
        // A new screen is built before each button, since the one clicked may be finishing.
        MultiAccountLogin screen = open("a@example.com");
        screen.findViewById(R.id.add_account).performClick();
        assertEquals(Login.class.getName(), nextStarted());
        screen = open();
        screen.findViewById(R.id.setting).performClick();
        assertEquals(Setting.class.getName(), nextStarted());
        screen = open();
        // Exit closes the screen without opening any other activity.
        screen.findViewById(R.id.button_exit).performClick();
        assertTrue(screen.isFinishing());
        assertNull(nextStarted());
    }
}
