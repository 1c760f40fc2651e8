/*
 * Each test logs in through LoginFlow.loginBehindLicence, installs a JobMgrService scanner that
 * reads JPEG card sides from a temporary feed folder, and opens ScanCard with the intent the login
 * returned. Sides are written as files in pairs, one card per pair, and then Scan is pressed.
 * settle() waits until the button is enabled again and no alert dialog shows. Results are read
 * back from the server's contacts and images, from the user's rows in the CardList table and from
 * the output folder. Failure paths reuse failedScan(), which leaves the upload-failure dialog open
 * for a test to press its positive, negative or neutral button.
 */
package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.google.gson.JsonObject;
import com.zenvetia.wct.selvilia.scanner.activity.Global;
import com.zenvetia.wct.selvilia.scanner.activity.Login;
import com.zenvetia.wct.selvilia.scanner.activity.MultiAccountLogin;
import com.zenvetia.wct.selvilia.scanner.activity.ScanCard;
import com.zenvetia.wct.selvilia.scanner.activity.Start;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.CardList;
import com.zenvetia.wct.selvilia.scanner.utility.BitmapUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import selvilia.scancenter.jobmgr.JobMgrService;
import stubs.cardserver.CardServer;
import stubs.sftp.SupportSftpServer;

/** ScanCard: scanning, recognising and uploading cards, behind the licence check. */
public class ScanCardTest extends AppTestBase {
    /**
     * The guid expected as receiver and owner when the secretary scans for the account picked by
     * name.
     */
    private static final String BOSS = "6f1c2a10-0000-4000-8000-000000000002";

    /**
     * Holds the feed folder; the ScanCenter and WCTSelvilia folders checked after a scan also end
     * up under its root.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final CardServer server = new CardServer();
    private File feed;
    private JobMgrService scanner;
    private Intent scanCard;
    /**
     * Kept so that reopen() can tear down the previous screen before building the next.
     */
    private ActivityController<ScanCard> controller;
    private ScanCard screen;

    @Before
    public void startServer() throws Exception {
        server.start(0);
        feed = tmp.newFolder("feed");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as the account behind the licence check, installs the scanner and opens ScanCard. */
    private void open(String email, String password) throws Exception {
        // The intent returned by the login is kept, so reopen() can start ScanCard again the same
        // way.
        scanCard = LoginFlow.loginBehindLicence(server, email, password);
        scanner = JobMgrService.install(app, feed);
        reopen();
    }

    /** Opens ScanCard (again, as after a restart of the app). */
    private void reopen() {
        // Pauses, stops and destroys the earlier screen first, so two ScanCard instances are never
        // alive at once; on the first call there is none.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(ScanCard.class, scanCard).setup();
        screen = controller.get();
    }

    /** A landscape card side in the feed, with the card's text. */
    private File side(String name, String... fields) throws Exception {
        // Sides are written at 600 by 350, wider than tall, with the given text fields inside the
        // JPEG.
        return CardJpeg.write(new File(feed, name), 600, 350, fields);
    }

    /** Presses Scan and waits until the scan and its uploads are over. */
    private void scan() throws Exception {
        screen.findViewById(R.id.scan).performClick();
        settle();
    }

    /** Waits until no progress dialog shows and Scan can be pressed again. */
    private void settle() throws Exception {
        // Both must hold: Scan enabled again, and either no alert dialog shown yet or the latest
        // one closed; the wait gives up at 30000.
        idleUntil("the scan screen", () -> screen.findViewById(R.id.scan).isEnabled()
                && (ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing()), 30000);
    }

    /**
     * Casts the latest dialog of any kind, so callers use it only right after an AlertDialog has
     * shown.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog d) {
        return ((TextView) d.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Pressing a button may start a retry or discard that runs on, so the helper settles before
     * returning.
     */
    private void press(int button) throws Exception {
        dialog().getButton(button).performClick();
        settle();
    }

    /** Opens a chooser of the screen and picks the item. */
    private void pick(int chooser, String item) {
        screen.findViewById(chooser).performClick();
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** The field of the i-th entry of one of the contact's lists. */
    private static String at(JsonObject contact, String list, int i, String field) {
        // For example at(contact, "phones", 1, "value") reads the value of the contact's second
        // phone.
        return contact.getAsJsonArray(list).get(i).getAsJsonObject().get(field).getAsString();
    }

    private String imageText(JsonObject contact, String key) {
        // ISO_8859_1 maps each byte to exactly one char, so the text written into a JPEG can be
        // found with contains.
        return new String(server.image(contact.get(key).getAsString()), StandardCharsets.ISO_8859_1);
    }

    private List<?> pendingRows() {
        // Pending rows are one per side image; two failed cards leave four.
        return CardList.queryCardList(AppPreferenceManager.getUserGUID(app));
    }

    /** Scans two cards while the server refuses uploads; the failure dialog is left open. */
    private void failedScan() throws Exception {
        // Four sides are two cards; only the fronts carry a name.
        side("a1.jpg", "NAME: Chen\\nMei");
        side("a2.jpg");
        side("b1.jpg", "NAME: Okafor\\nAda");
        side("b2.jpg");
        // The server refuses uploads only while the scan runs, so a retry pressed later can
        // succeed.
        server.setBackingUp(true);
        scan();
        server.setBackingUp(false);
        assertEquals(app.getString(R.string.Com_upload_fail), title(dialog()));
        assertEquals(app.getString(R.string.Com_Server_Restoring_Warning), message(dialog()));
        assertEquals(4, pendingRows().size());
    }

    private String[] pages() {
        // Lists the files in the output folder; after a discard it must be empty.
        return new File(AppPreferenceManager.getOutputPath(app)).list();
    }

    @Test
    public void scanUploadsEachTwoSidedCardAsAContactWithTheChosenOptions() throws Exception {
        // Inside a field, the two characters backslash and n separate its parts: for NAME the
        // first part comes back as lastName and the second as firstName, and the ADDRESS parts
        // come back as street, city, state, zip and country code.
        File front = side("a1.jpg", "NAME: Chen\\nMei", "COMPANY: Harbour Tea Ltd.", "TEL: +1 555 0100",
                "EMAIL: mei@harbour.example", "ADDRESS: 1 Pier Rd\\nSpringfield\\nIL\\n62701\\nus");
        byte[] frontBytes = Files.readAllBytes(front.toPath());
        side("a2.jpg", "MOBILE: +1 555 0199");
        side("b1.jpg", "NAME: Okafor\\nAda", "COMPANY: Delta Works", "EMAIL: ada@delta.example");
        side("b2.jpg");
        open("admin@example.com", "admin123");
        // Picking 400 dpi reaches the scanner as "resolution" 400 in its last scan options.
        pick(R.id.frame_resolution, "400 dpi");
        // Only the front language is picked, yet the same recognition code comes back for both
        // sides.
        pick(R.id.front_lang, app.getString(R.string.Lang_DE));
        scan();

        assertEquals(app.getString(R.string.Com_upload_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(400, new JSONObject(scanner.lastScanOptions).getInt("resolution"));
        // A successful upload leaves the feed, the ScanCenter folder and the pending table empty;
        // the output path is the WCTSelvilia folder with a trailing slash.
        assertEquals(0, feed.list().length);
        assertEquals(0, new File(tmp.getRoot(), "ScanCenter").list().length);
        assertEquals(new File(tmp.getRoot(), "WCTSelvilia") + "/", AppPreferenceManager.getOutputPath(app));
        List<JsonObject> contacts = server.contacts();
        assertEquals(2, contacts.size());
        JsonObject mei = contacts.get(0);
        assertEquals(4, mei.get("recogLanguageFront").getAsInt());
        assertEquals(4, mei.get("recogLanguageBack").getAsInt());
        assertEquals("Mei", at(mei, "names", 0, "firstName"));
        assertEquals("Chen", at(mei, "names", 0, "lastName"));
        assertEquals("Harbour Tea Ltd.", at(mei, "jobinfos", 0, "companyName"));
        assertEquals("+1 555 0100", at(mei, "phones", 0, "value"));
        assertEquals("+1 555 0199", at(mei, "phones", 1, "value"));
        assertEquals("mei@harbour.example", at(mei, "emails", 0, "value"));
        assertEquals("1 Pier Rd|Springfield|IL|62701|us", String.join("|", at(mei, "addresses", 0, "street"),
                at(mei, "addresses", 0, "city"), at(mei, "addresses", 0, "state"), at(mei, "addresses", 0, "zip"),
                at(mei, "addresses", 0, "countryCode")));
        // The front image reaches the server byte for byte as it was scanned.
        assertArrayEquals(frontBytes, server.image(mei.get("frontImageFileGuid").getAsString()));
        assertTrue(imageText(mei, "rearImageFileGuid").contains("MOBILE: +1 555 0199"));
        JsonObject ada = contacts.get(1);
        assertEquals("Ada", at(ada, "names", 0, "firstName"));
        assertEquals("Delta Works", at(ada, "jobinfos", 0, "companyName"));
        assertTrue(imageText(ada, "frontImageFileGuid").contains("NAME: Okafor"));
        // A blank back side is still uploaded, as a non-empty image.
        assertTrue(server.image(ada.get("rearImageFileGuid").getAsString()).length > 0);
        assertTrue(pendingRows().isEmpty());
    }

    /** English: the back becomes the front when it holds more of the main English fields, unless auto-reverse is off. */
    @Test
    public void autoReverseSwapsSidesOnlyWhenTicked() throws Exception {
        open("admin@example.com", "admin123");
        // The first pass runs with the box as it opens, ticked; the second turns it off, so
        // contact 0 comes from the ticked pass and contact 1 from the other.
        for (boolean ticked : new boolean[] {true, false}) {
            if (!ticked) {
                // One click is enough, because only the second pass runs unticked and the box
                // stays off afterwards.
                screen.findViewById(R.id.checkBox_auto_reverse).performClick();
            }
            side("a1.jpg", "TEL: +1 555 0100");
            // The back holds two of the main English fields and the front none, so with the box
            // ticked the sides are swapped.
            side("a2.jpg", "ENG_NAME: Mei Chen", "ENG_COMPANY: Harbour Tea Ltd.");
            scan();
            JsonObject contact = server.contacts().get(ticked ? 0 : 1);
            assertEquals(3, contact.get("recogLanguageFront").getAsInt());
            assertEquals(ticked, imageText(contact, "frontImageFileGuid").contains("ENG_NAME"));
            assertEquals(!ticked, imageText(contact, "rearImageFileGuid").contains("ENG_NAME"));
        }
    }

    @Test
    public void aOneSegmentNameIsUploadedAsTheLastName() throws Exception {
        // A NAME with no separator has a single part, and that part is sent as lastName.
        side("a1.jpg", "NAME: Madonna");
        open("admin@example.com", "admin123");
        scan();
        assertEquals("Madonna", at(server.contacts().get(0), "names", 0, "lastName"));
    }

    /** A card image loaded at its own size, resized or as a round drawable, keeps a usable bitmap. */
    @Test
    public void cardImagesLoadedAtTheirOwnSizeStayUsable() throws Exception {
        String path = side("a1.jpg").getPath();
        // Both loads use the 600 by 350 size the side was written at; the resized bitmap and the
        // one inside the round drawable must not be recycled.
        assertFalse(BitmapUtil.loadBitmapAndSizeLimitByResizing(path, 600, 350).isRecycled());
        RoundedBitmapDrawable round = (RoundedBitmapDrawable) BitmapUtil.loadCroppedDrawable(path, 600, 350, app.getResources());
        assertFalse(round.getBitmap().isRecycled());
    }

    @Test
    public void aSecretaryScansForAnotherAccount() throws Exception {
        side("a1.jpg", "NAME: Chen\\nMei");
        open("secretary@example.com", "secretary123");
        // The name chooser picks the account the secretary scans for; its guid becomes both
        // receiver and owner, while the creator guid stays different from it.
        pick(R.id.name, "Bob Boss");
        scan();
        JsonObject contact = server.contacts().get(0);
        assertEquals(BOSS, contact.get("receiverGuid").getAsString());
        assertEquals(BOSS, contact.get("ownerAccountGuid").getAsString());
        assertEquals("6f1c2a10-0000-4000-8000-000000000003", contact.get("creatorGuid").getAsString());
    }

    @Test
    public void scannerErrors() throws Exception {
        open("admin@example.com", "admin123");
        // Scanning an empty feed shows the paper dialog; pressing positive closes it.
        scan();
        assertEquals(app.getString(R.string.Com_paper), title(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);

        side("a1.jpg", "NAME: Chen\\nMei");
        side("a2.jpg");
        side("b1.jpg", "NAME: Okafor\\nAda");
        // The second card's back is replaced by bytes that are not a JPEG.
        Files.write(new File(feed, "b2.jpg").toPath(), "torn".getBytes());
        scan();
        assertEquals(app.getString(R.string.Com_have_upload_file), title(dialog()));
        // The message is Com_scan_error_more_than_one filled with 2 and the paper-jam text; after
        // positive, both cards are still uploaded.
        assertEquals(app.getString(R.string.Com_scan_error_more_than_one, 2, app.getString(R.string.Com_Paper_Jam)), message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, server.contacts().size());
    }

    @Test
    public void uploadFailureOffersRetryAndDiscard() throws Exception {
        open("admin@example.com", "admin123");
        failedScan();
        // Positive retries the two pending cards: both are uploaded and no rows are left.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.Com_upload_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.contacts().size());
        assertTrue(pendingRows().isEmpty());

        failedScan();
        // Negative discards the second pair: its rows and output pages go, and the server still
        // holds only the two earlier contacts.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(pendingRows().isEmpty());
        assertEquals(0, pages().length);
        assertEquals(2, server.contacts().size());
    }

    /** A card whose upload failed once is sent again with its own front image and fields. */
    @Test
    public void aRetriedCardKeepsItsOwnFrontImageAndFields() throws Exception {
        open("admin@example.com", "admin123");
        side("a1.jpg", "NAME: Chen\\nMei");
        side("a2.jpg");
        scan();
        side("b1.jpg", "NAME: Okafor\\nAda");
        side("b2.jpg");
        // Only the next image upload fails, so the second card is retried and must come back with
        // its own fields and front image, not the first card's.
        server.failImageUploads(1);
        scan();
        List<JsonObject> contacts = server.contacts();
        assertEquals(2, contacts.size());
        assertEquals("Ada", at(contacts.get(1), "names", 0, "firstName"));
        assertTrue(imageText(contacts.get(1), "frontImageFileGuid").contains("Okafor"));
    }

    /** Uploading the cards to the support server instead: a failed transfer keeps them. */
    @Test
    public void aFailedSupportServerUploadKeepsTheCards() throws Exception {
        open("admin@example.com", "admin123");
        side("a1.jpg", "NAME: Chen\\nMei");
        side("a2.jpg");
        // Switches the upload target to the support server, and none runs in this test, so the
        // transfer fails.
        Global.upToServer = true;
        scan();
        // The card's two sides stay both as pending rows and as pages in the output folder, and
        // the dialog offers to upload them again.
        assertEquals(2, pendingRows().size());
        assertEquals(2, pages().length);
        assertEquals(app.getString(R.string.Com_upload_fail_reUpload), message(dialog()));
    }

    @Test
    public void cardsLeftFromBeforeAreOfferedOnOpening() throws Exception {
        open("admin@example.com", "admin123");
        failedScan();
        // The new screen finds the four pending rows and offers them as two cards.
        reopen();
        assertEquals(app.getString(R.string.Com_have_upload_file), title(dialog()));
        assertEquals(app.getString(R.string.Com_request_upload_file, 2), message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, server.contacts().size());
        assertTrue(pendingRows().isEmpty());

        failedScan();
        reopen();
        // Negative on the same prompt after a restart discards the cards as the upload-failure
        // dialog does.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(pendingRows().isEmpty());
        assertEquals(0, pages().length);
        assertEquals(2, server.contacts().size());
    }

    /**
     * The report stores the device log on the support server, drops the failed card and uploads the rest,
     * also when the device log can't be written.
     */
    @Test
    public void reportSendsTheLogAndUploadsTheOtherCards() throws Exception {
        // Receives the uploaded device log in its own temporary folder; it is stopped in the
        // finally block even when an assertion fails.
        SupportSftpServer support = new SupportSftpServer(tmp.newFolder("support"));
        support.start();
        try {
            // Makes Android's Process.myPid return this test JVM's own pid.
            ShadowProcess.setPid((int) ProcessHandle.current().pid());
            open("admin@example.com", "admin123");
            failedScan();
            // Neutral is the report: one log file arrives under "scanlog" holding "logcat -d", the
            // failed first card is dropped and only the second card is uploaded.
            press(DialogInterface.BUTTON_NEUTRAL);
            File[] logs = support.received("scanlog");
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("logcat -d"));
            List<JsonObject> contacts = server.contacts();
            assertEquals(1, contacts.size());
            assertTrue(imageText(contacts.get(0), "frontImageFileGuid").contains("Okafor"));
            assertTrue(pendingRows().isEmpty());

            // Replaces the log folder with a plain file of the same name, so the device log cannot
            // be written there.
            File logFolder = new File(Environment.getExternalStorageDirectory(), "log");
            new File(logFolder, "log.log").delete();
            logFolder.delete();
            logFolder.createNewFile();
            failedScan();
            press(DialogInterface.BUTTON_NEUTRAL);
            // The report still uploads the other card, bringing the total to two contacts.
            assertEquals(2, server.contacts().size());
            assertTrue(pendingRows().isEmpty());
        } finally {
            support.stop();
        }
    }

    @Test
    public void logoutEndsTheTokenAndReturnsThroughStartToTheSavedAccounts() throws Exception {
        open("admin@example.com", "admin123");
        // The token is read before logout, so the test can show afterwards that the server no
        // longer accepts it.
        String token = AppPreferenceManager.getUserToken(app);
        screen.findViewById(R.id.logout).performClick();
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it.
        idleUntil("Start", () -> shadowOf(app).peekNextStartedActivity() != null, 20000);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(Start.class.getName(), start.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("", AppPreferenceManager.getUserToken(app));
        // setDoOutput turns the request into a POST carrying the old token as a form body; the
        // server answers with errorCode 401.
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + "/auth/logout").openConnection();
        logout.setDoOutput(true);
        logout.getOutputStream().write(("token=" + token).getBytes());
        assertTrue(new String(logout.getInputStream().readAllBytes()).contains("\"errorCode\":401"));
        // Start, opened with the intent logout sent, goes on to the saved accounts.
        Robolectric.buildActivity(Start.class, start).setup();
        assertEquals(MultiAccountLogin.class.getName(), nextStarted());
    }

    @Test
    public void anExpiredSessionDuringUploadReturnsToLoginWithTheMessage() throws Exception {
        open("admin@example.com", "admin123");
        side("a1.jpg", "NAME: Chen\\nMei");
        // Every session ends on the server before Scan is pressed, so the upload meets an expired
        // session.
        server.endAllSessions();
        screen.findViewById(R.id.scan).performClick();
        // A one-element array lets the lambda below store the intent it finds.
        Intent[] login = new Intent[1];
        idleUntil("Login", () -> {
            // Drains started intents until a Login one is found, skipping any other activity
            // started on the way.
            for (Intent i; login[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                login[0] = Login.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return login[0] != null;
        }, 20000);
        // Login receives the ssl-not-yet-valid tip as its restart message, and the stored token is
        // cleared.
        assertEquals(app.getString(R.string.Tip_ssl_not_yet_valid), login[0].getStringExtra("intent_restart_message"));
        assertEquals("", AppPreferenceManager.getUserToken(app));
        assertTrue(screen.isFinishing());
        settle(); // the retried card ends too, and with it the app's closing tasks
        idleFor(300);
        // Nothing was uploaded once the session had ended.
        assertTrue(server.contacts().isEmpty());
    }
}
