/*
 * Each test builds one of these screens with Robolectric, drives its views, then reads back what
 * AppPreferenceManager and the database stored or which activity was started next. Start and
 * PreLogin run an update check that may show a dialog, so waitForUpdateCheck idles until none
 * shows before the screen is used. Entering a server builds the verified login URL from the https
 * box, host and port: https defaults to port 9443 and plain http to 9080. Recent host:port entries
 * go into numbered URL list slots, the newest in the first. Once a server is stored, the next
 * screen depends on AccountList: PreLogin when it holds no account, MultiAccountLogin otherwise.
 */
package com.zenvetia.wct.selvilia.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvetia.wct.selvilia.scanner.activity.About;
import com.zenvetia.wct.selvilia.scanner.activity.Login;
import com.zenvetia.wct.selvilia.scanner.activity.MultiAccountLogin;
import com.zenvetia.wct.selvilia.scanner.activity.PreLogin;
import com.zenvetia.wct.selvilia.scanner.activity.Setting;
import com.zenvetia.wct.selvilia.scanner.activity.Start;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.CardList;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;
import com.zenvetia.wct.selvilia.scanner.model.database.CardListModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** Start, PreLogin, Setting and About: the screens that set up the server before a login. */
public class StartScreensTest extends AppTestBase {

    private AppPreferenceManager prefs() {
        return AppPreferenceManager.getInstance();
    }

    private void waitForUpdateCheck() throws Exception {
        // Done when no dialog has shown yet or the latest has closed; the wait gives up at 20000.
        idleUntil("the update check", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 20000);
    }

    @Test
    public void startFirstRunStoresTheServerAndOpensPreLogin() throws Exception {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        waitForUpdateCheck();
        CheckBox https = start.findViewById(R.id.checkBox_https);
        EditText port = start.findViewById(R.id.editText_port);
        EditText host = start.findViewById(R.id.editText_Url);
        TextView next = start.findViewById(R.id.button_next);
        // On a first run https is ticked with port 9443, and Next stays disabled while the host is
        // empty.
        assertTrue(https.isChecked());
        assertEquals("9443", port.getText().toString());
        assertFalse(next.isEnabled());

        // Unticking https switches the port to 9080.
        https.performClick();
        assertFalse(https.isChecked());
        assertEquals("9080", port.getText().toString());

        host.setText("cards.local");
        // A short idle lets the screen react to the new text before the button is checked.
        idleFor(50);
        assertTrue(next.isEnabled());
        host.setText("");
        idleFor(50);
        assertFalse(next.isEnabled());

        host.setText("cards.local");
        idleFor(50);
        next.performClick();
        assertEquals("http://cards.local:9080", prefs().getLoginUrlVerified(app));
        assertEquals("cards.local:9080", AppPreferenceManager.getURLList1(app));
        assertEquals(PreLogin.class.getName(), nextStarted());
        assertTrue(start.isFinishing());
    }

    @Test
    public void startWithAStoredServerRoutesByTheSavedAccounts() throws Exception {
        // With a server already stored the entry form is skipped; with no saved account Start goes
        // to PreLogin.
        prefs().setLoginUrlVerified(app, "https://cards.local:9443");
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(PreLogin.class.getName(), nextStarted());
        assertTrue(start.isFinishing());

        // Once an account is saved, the same start goes to MultiAccountLogin.
        AccountList.insertAccountList(new AccountListModel("ann@cards.test", 0), new ArrayList<AccountListModel>());
        start = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(MultiAccountLogin.class.getName(), nextStarted());
        assertTrue(start.isFinishing());
    }

    @Test
    public void preLoginOpensLoginOrSettingAndExits() throws Exception {
        // A new PreLogin is built, and its update check awaited, before each button.
        PreLogin pre = Robolectric.buildActivity(PreLogin.class).setup().get();
        waitForUpdateCheck();
        pre.findViewById(R.id.add_account).performClick();
        assertEquals(Login.class.getName(), nextStarted());

        pre = Robolectric.buildActivity(PreLogin.class).setup().get();
        waitForUpdateCheck();
        pre.findViewById(R.id.setting).performClick();
        assertEquals(Setting.class.getName(), nextStarted());

        pre = Robolectric.buildActivity(PreLogin.class).setup().get();
        waitForUpdateCheck();
        pre.findViewById(R.id.button_exit).performClick();
        assertTrue(pre.isFinishing());
    }

    @Test
    public void settingShowsTheServerAndStoresANewOne() throws Exception {
        prefs().setLoginUrlVerified(app, "https://old.local:9443");
        AppPreferenceManager.setURLList1(app, "old.local:9443");
        // As when the app's process restarts on this screen: the preferences aren't loaded yet
        Field cached = AppPreferenceManager.class.getDeclaredField("mPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        EditText host = setting.findViewById(R.id.editText_Url);
        EditText port = setting.findViewById(R.id.editText_port);
        CheckBox https = setting.findViewById(R.id.checkBox_https);
        // The stored URL is split back into host and port, and its https scheme ticks the box.
        assertEquals("old.local", host.getText().toString());
        assertEquals("9443", port.getText().toString());
        assertTrue(https.isChecked());

        host.setText("new.local");
        https.performClick();
        assertEquals("9080", port.getText().toString());
        setting.findViewById(R.id.button_next).performClick();
        assertEquals("http://new.local:9080", prefs().getLoginUrlVerified(app));
        assertEquals("new.local:9080", AppPreferenceManager.getURLList1(app));
        // The earlier entry moves to the second URL slot.
        assertEquals("old.local:9443", AppPreferenceManager.getURLList2(app));
        assertEquals(PreLogin.class.getName(), nextStarted());

        DatabaseBase.openDatabase(app); // as Start does when the process starts
        AccountList.insertAccountList(new AccountListModel("ann@cards.test", 0), new ArrayList<AccountListModel>());
        setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.button_next).performClick();
        // With an account saved, Next goes to MultiAccountLogin instead of PreLogin.
        assertEquals(MultiAccountLogin.class.getName(), nextStarted());
    }

    @Test
    public void settingRecentServersAndTls() throws Exception {
        prefs().setLoginUrlVerified(app, "https://new.local:9443");
        AppPreferenceManager.setURLList1(app, "new.local:9443");
        AppPreferenceManager.setURLList2(app, "old.local:9080");
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();

        setting.findViewById(R.id.button_SearchServer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
        // Picking it fills host and port from that entry, and https ends unticked.
        assertEquals("old.local", ((EditText) setting.findViewById(R.id.editText_Url)).getText().toString());
        assertEquals("9080", ((EditText) setting.findViewById(R.id.editText_port)).getText().toString());
        assertFalse(((CheckBox) setting.findViewById(R.id.checkBox_https)).isChecked());

        CheckBox tls = setting.findViewById(R.id.checkBox_tls);
        // TLS starts ticked; one click stores false through AppPreferenceManager.
        assertTrue(tls.isChecked());
        tls.performClick();
        assertFalse(prefs().getTLS(app));
        assertFalse(tls.isChecked());
    }

    @Test
    public void settingCleanRemovesPendingScansAndEmptiesTheLog() throws Exception {
        File out = new File(app.getFilesDir(), "WCTSelvilia");
        out.mkdirs();
        // Pending scans are files in the output folder plus CardList rows under the user's GUID,
        // which the clean must remove together.
        AppPreferenceManager.setOutputPath(app, out.getPath() + "/");
        AppPreferenceManager.setUserGUID(app, "guid-ann");
        DatabaseBase.openDatabase(app);
        for (String name : new String[]{"img_1_000.jpg", "img_1_001.jpg"}) {
            new File(out, name).createNewFile();
            CardList.insertCardList(new CardListModel(name, "guid-ann", "guid-ann", 3, 3, "", 0));
        }
        // The log file is given some text, so emptying it can be seen as a length of zero.
        File log = new File(app.getExternalFilesDir(null), "my_app.log");
        FileWriter w = new FileWriter(log);
        w.write("a line of the log");
        w.close();

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.clean).performClick();
        // Idles until both the rows and the log are gone, then checks that the output folder holds
        // no file.
        idleUntil("clean", () -> CardList.queryCardList("guid-ann").isEmpty() && log.length() == 0, 10000);
        assertEquals(0, out.listFiles().length);
    }

    @Test
    public void aboutFromSettingShowsTheVersion() throws Exception {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP touch event on the About entry is enough to open About and finish
        // Setting.
        setting.findViewById(R.id.about).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(About.class.getName(), nextStarted());
        assertTrue(setting.isFinishing());

        About about = Robolectric.buildActivity(About.class).setup().get();
        String shown = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        // The shown text is passed as the assertion message, so a failure prints it; it must start
        // with the version label and contain "218_".
        assertTrue(shown, shown.startsWith(about.getString(R.string.Com_About_AppVersion_WCT)) && shown.contains("218_"));
    }
}
