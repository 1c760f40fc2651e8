package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.wct.selvilia.scanner.activity.MultiAccountLogin;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.managers.database.Password;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.cardserver.CardServer;

/** Reaches ScanCard "behind the licence check", through the saved accounts. */
public final class LoginFlow {

    private LoginFlow() {
    }

    /**
     * Stores what an earlier login of the account left behind: the server's URL, the account with
     * its GUID and role (from stubs/data/accounts.csv) and a token that the server issued for it.
     */
    public static void storeSession(CardServer server, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferenceManager p = AppPreferenceManager.getInstance();
        p.setLoginUrlVerified(app, server.url());
        p.setUserAccount(app, email);
        // Storing the same account keeps this token through LoginTask.onPreExecute, which clears
        // the token only for a different account.
        p.setUserToken(app, server.issueToken(email));
        for (String line : Files.readAllLines(Paths.get("stubs", "data", "accounts.csv"))) {
            // Splitting with -1 keeps trailing empty fields. Column 0 is the email, compared
            // ignoring case; column 3 is the role and column 6 the GUID.
            String[] f = line.split(",", -1);
            if (f[0].equalsIgnoreCase(email)) {
                p.setUserRole(app, f[3]);
                AppPreferenceManager.setUserGUID(app, f[6]);
            }
        }
    }

    /**
     * Stores the session (storeSession) with the account and its password saved as a past login
     * saved them, taps the account on MultiAccountLogin, waits for the after-login tasks and
     * returns the ScanCard Intent that the app started (ScanCard itself is not created).
     */
    public static Intent loginBehindLicence(CardServer server, String email, String password) throws Exception {
        storeSession(server, email);
        DatabaseBase.openDatabase(RuntimeEnvironment.getApplication());
        // Stored encoded and under server.url(), the same URL set as verified above, because
        // MultiAccountLogin looks the password up by that URL and the account.
        Password.insertPassword(server.url(), email, RestManager.encodePassword(password));
        AccountList.insertAccountList(new AccountListModel(email, 0), AccountList.queryAccountList());
        // Row 0 is tapped, so the account just saved must list first.
        tap(Robolectric.buildActivity(MultiAccountLogin.class).setup().get(), 0);
        return awaitStarted();
    }

    /** The laid out list of saved accounts. */
    static RecyclerView rows(MultiAccountLogin screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_account);
        // Laying the list out creates its row views; before that getChildAt returns null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Taps a row of the saved accounts. */
    static void tap(MultiAccountLogin screen, int row) {
        // Only ACTION_UP is sent; the row reacts to it as a tap.
        rows(screen).getChildAt(row).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Waits for the login run to start an activity (or to fail with a message) and returns its Intent. */
    static Intent awaitStarted() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Stops at the first started activity or the first toast. A toast with no activity fails
        // the assertion below with that toast's text.
        AppTestBase.idleUntil("the login run", () -> shadowOf(app).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > 0, 20000);
        // Taking the intent consumes it, so a later nextStarted call sees only activities started
        // after this one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("login failed: " + ShadowToast.getTextOfLatestToast(), intent);
        return intent;
    }
}
