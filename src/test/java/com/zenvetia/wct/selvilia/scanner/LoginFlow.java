package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zenvetia.wct.selvilia.scanner.activity.Login;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.cardserver.CardServer;

/** Reaches ScanCard "behind the licence check", through the Login screen. */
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
        p.setUserToken(app, server.issueToken(email));
        for (String line : Files.readAllLines(Paths.get("stubs", "data", "accounts.csv"))) {
            String[] f = line.split(",", -1);
            if (f[0].equalsIgnoreCase(email)) {
                p.setUserRole(app, f[3]);
                AppPreferenceManager.setUserGUID(app, f[6]);
            }
        }
    }

    /**
     * Stores the session (storeSession), logs in with the password through Login, waits for the
     * after-login tasks and returns the ScanCard Intent that the app started (ScanCard itself is
     * not created).
     */
    public static Intent loginBehindLicence(CardServer server, String email, String password) throws Exception {
        storeSession(server, email);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_account)).setText(email);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return awaitStarted();
    }

    /** Waits for the login run to start an activity (or to fail with a message) and returns its Intent. */
    static Intent awaitStarted() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        AppTestBase.idleUntil("the login run", () -> shadowOf(app).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > 0, 20000);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("login failed: " + ShadowToast.getTextOfLatestToast(), intent);
        return intent;
    }
}
