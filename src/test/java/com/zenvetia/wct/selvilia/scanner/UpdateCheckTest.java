/*
 * Checks that Start and PreLogin, when opened, read the served APK listing and offer only the
 * highest-numbered build. Accepting the offer downloads that build into the app's cache under a
 * file name that depends on the screen, and no install is started. Declining the offer closes the
 * screen. A listing with nothing newer, or no listing at all, shows no prompt. Each test first
 * calls serve to start a ListingServer over a fresh folder, and stopListing stops it afterwards.
 */
package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvetia.wct.selvilia.scanner.activity.PreLogin;
import com.zenvetia.wct.selvilia.scanner.activity.Start;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.listing.ListingServer;

/** The update check of Start (first run) and PreLogin against the download listing stand-in. */
public class UpdateCheckTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds null while no listing is running. The test that stops the listing itself sets this
     * back to null, so stopListing does not stop it a second time.
     */
    private ListingServer listing;

    private void serve(String... apks) throws Exception {
        File folder = tmp.newFolder();
        for (String name : apks) {
            // Each file holds "unsigned " followed by its own name, so a downloaded file can be
            // matched byte for byte to the file it came from.
            Files.write(new File(folder, name).toPath(), ("unsigned " + name).getBytes());
        }
        listing = new ListingServer(folder);
        listing.start();
    }

    @After
    public void stopListing() {
        if (listing != null) {
            listing.stop();
        }
    }

    private static AlertDialog prompt() throws Exception {
        // The check's progress dialog is not an AlertDialog, as the no-prompt check asserts, so
        // waiting for an AlertDialog waits past that progress dialog.
        idleUntil("update prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newestVersionIsOfferedDownloadedAndNotInstalled() throws Exception {
        // The prompt must name 231, the highest of 218, 225 and 231.
        serve("AN240W_v1_218.apk", "AN240W_v1_225.apk", "AN240W_v1_231.apk");
        Object[][] screens = {{Start.class, "ScannerUpdate.apk"}, {PreLogin.class, "WCTSelvilia.apk"}};
        for (Object[] screen : screens) {
            Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            AlertDialog prompt = prompt();
            assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("231"));
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the button's listener runs from the looper
            // After the click, the latest dialog is the download's progress dialog, and its
            // closing marks the end of the download.
            Dialog progress = ShadowDialog.getLatestDialog();
            idleUntil("download", () -> !progress.isShowing(), 10000);
            File saved = new File(app.getCacheDir(), "Download/" + screen[1]);
            assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/" + screen[1]).exists());
            assertArrayEquals("unsigned AN240W_v1_231.apk".getBytes(), Files.readAllBytes(saved.toPath()));
            // No activity is started, so no installer is launched for the downloaded file.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void closeEndsTheScreen() throws Exception {
        serve("AN240W_v1_231.apk");
        for (Class<? extends Activity> screen : new Class[]{Start.class, PreLogin.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idleUntil("close", activity::isFinishing, 1000);
        }
    }

    @Test
    public void noNewerVersionOrNoListingShowsNoPrompt() throws Exception {
        // Neither a lower build nor a name without the "v1_" part leads to a prompt.
        serve("AN240W_v1_218.apk", "AN240W_v1_107.apk", "AN240W_9.apk");
        checkWithoutPrompt();
        // The same check runs again with the listing stopped, so nothing is reachable.
        listing.stop();
        listing = null;
        checkWithoutPrompt();
    }

    /** Start routes on a URL verified while it checked, as without a listing; PreLogin stays. */
    private void checkWithoutPrompt() throws Exception {
        // Start is only created, not set up. The URL below is marked as verified while Start's
        // check is still running, and Start must then route to PreLogin.
        Start start = Robolectric.buildActivity(Start.class).create().get();
        AppPreferenceManager.getInstance().setLoginUrlVerified(app, "https://cards.example:9443");
        idleUntil("Start's routing", () -> start.isFinishing(), 10000);
        assertEquals(PreLogin.class.getName(), nextStarted());
        // Clears the verified URL again, so the PreLogin check that follows, and the next call of
        // this method, start without it.
        AppPreferenceManager.getInstance().setLoginUrlVerified(app, "");

        PreLogin preLogin = Robolectric.buildActivity(PreLogin.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil("PreLogin's check", () -> !progress.isShowing(), 10000);
        // Once the progress dialog has closed, no AlertDialog prompt may have replaced it, and
        // PreLogin must stay open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(preLogin.isFinishing());
    }
}
