/*
 * Drives the Login activity against a CardServer that is started before and stopped after each
 * test. The login helper types an account and password, presses the login button and waits for a
 * toast. Tests check three things: an empty or blank field is refused without any request, a wrong
 * and then a correct password both end in a message on the same screen, and a restart message
 * passed in the intent is shown.
 */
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
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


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

    /**
     * Builds a new Login activity on each call, so nothing typed in an earlier attempt carries
     * over; returns it so tests can check whether it is finishing.
     */
    private Login login(String account, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_account)).setText(account);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        // Clears the toast record first, so the wait below can only end on a toast raised by this
        // click and not by an earlier attempt.
        ShadowToast.reset();
        login.findViewById(R.id.button_login).performClick();
        // Idles until any toast has shown, with 20000 as the limit passed to idleUntil; the tests
        // then read the latest toast's text.
        idleUntil("a message", () -> ShadowToast.shownToastCount() > 0, 20000);
        return login;
    }

    @Test
    public void anEmptyFieldIsRefusedAndSendsNothing() throws Exception {
        // Points the app at this server, so a request that slipped past the empty-field check
        // would show up in server.requests().
        AppPreferenceManager.getInstance().setLoginUrlVerified(app, server.url());
        login("admin@example.com", "");
        assertEquals(app.getString(R.string.Login_EmptyField), ShadowToast.getTextOfLatestToast());
        // An account made of one space is refused like an empty one, so blank input counts as
        // empty.
        login(" ", "admin123");
        assertEquals(app.getString(R.string.Login_EmptyField), ShadowToast.getTextOfLatestToast());
        // Gives any late request a short time to arrive before checking that the server saw
        // nothing.
        idleFor(200);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aLoginThroughTheAppEndsAtTheLicenceCheck() throws Exception {
        // A typed password always really logs in, even with a session of that account stored.
        LoginFlow.storeSession(server, "admin@example.com");
        // The wrong password is turned away with the wrong-password tip rather than being let in
        // by the stored session.
        Login login = login("admin@example.com", "wrong");
        assertEquals(app.getString(R.string.Tip_WrongPassword), ShadowToast.getTextOfLatestToast());

        login = login("admin@example.com", "admin123");
        // With the right password the login gets past the password check but still ends in the
        // login-failed sentence.
        assertEquals(app.getString(R.string.Sync_sentence_LoginFailed), ShadowToast.getTextOfLatestToast());
        // The login went through login_with_ad and never through refreshToken, so the stored
        // session was not resumed.
        assertTrue(server.requests().contains("POST /auth/login_with_ad"));
        assertFalse(server.requests().contains("POST /auth/refreshToken"));
        // After the failure the screen stays open, no next activity is started and the global
        // login flag stays false.
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertFalse(Global.mIsLogin);
    }

    @Test
    public void showsTheRestartMessage() {
        // The restart message travels as the "intent_restart_message" extra of the intent that
        // opens Login.
        Login login = Robolectric.buildActivity(Login.class,
                new Intent(app, Login.class).putExtra("intent_restart_message", "Please log in again.")).setup().get();
        TextView message = login.findViewById(R.id.tv_restart_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Please log in again.", message.getText().toString());
    }
}
