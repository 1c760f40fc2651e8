/*
 * Tests the "report" entry of Setting against an SFTP server started in a temporary folder. Both
 * tests use report, which writes a one-line app log, clicks the entry and returns the first toast
 * text. One test checks that the upload succeeds and that the stored file matches the log byte for
 * byte. The other runs with no server and expects the toast to carry the exception's class name.
 */
package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvetia.wct.selvilia.scanner.activity.Setting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.sftp.SupportSftpServer;

/** Setting's "report": the app log goes to the support server over SFTP. */
public class LogReportTest extends AppTestBase {

    /**
     * A fresh folder for each test serves as the server's storage root, so earlier uploads never
     * count.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String report() throws Exception {
        File log = new File(app.getExternalFilesDir(null), "my_app.log");
        Files.write(log.toPath(), "12-01 10:00:00.000 I/devtest: check update fail\n".getBytes());
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.report).performClick();
        // Waits up to 20 s for the upload to end in any toast, success or error; no toast in that
        // time fails the test.
        idleUntil("report toast", () -> ShadowToast.getLatestToast() != null, 20000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void reportStoresTheAppLogOnTheSupportServer() throws Exception {
        SupportSftpServer server = new SupportSftpServer(tmp.newFolder());
        server.start();
        try {
            assertEquals(app.getString(R.string.Com_upload_successful), report());
            File[] stored = server.received("uploader");
            // Exactly one file under the "uploader" user, so the log was sent once.
            assertEquals(1, stored.length);
            assertArrayEquals(Files.readAllBytes(new File(app.getExternalFilesDir(null), "my_app.log").toPath()),
                    Files.readAllBytes(stored[0].toPath()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportWithTheServerDownToastsTheError() throws Exception {
        // No server is started, so the connection fails and the toast text begins with the JSch
        // exception's class name.
        assertTrue(report().startsWith("com.jcraft.jsch.JSchException"));
    }
}
