/*
 * Stand-in for the scanner device's job manager: the "selvilia.scancenter.jobmgr" app and its running
 * JobMgrService, which exist only on the device. A plain stand-in for the Robolectric host.
 *
 * install(app, feedFolder) puts it in the host as on the device: the package is installed with a
 * launcher activity, JobMgrService is listed as running and its receivers are registered, and the app's
 * own package gets a signing certificate (as every installed app has).
 *
 * The feed: the feed folder's .jpg files in name order are the card sides a user put in the tray, front
 * then back of each card (a last file without a partner is a card with a blank back). On JOB_START it
 * takes them sheet by sheet: each side becomes a page "img_<job>_<NNN>.jpg" (NNN from 000 in each job,
 * fronts even, backs odd; a simplex job pages only the fronts) in the scanner's output folder
 * "ScanCenter" beside the feed folder, and leaves the feed. As on the device, the page paths hold no '_'
 * but in the file name (ScanCard splits the whole path at '_'): pick a feed folder whose path has none.
 * A side that isn't a readable image jams the paper: the job ends there with Paper_Jam (2013) and the
 * pages before it, and the jammed side stays in the feed.
 * An empty feed ends with No_Paper (2015) and no pages; options that aren't valid JSON or name an unknown
 * resolution end with Scan_Parameter_Error (152005). GET_SCANNER_STATUS is answered with status 0 (ready).
 */
package selvilia.scancenter.jobmgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import selvilia.scancenter.commons.SCErrorCode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class JobMgrService extends Service {
    public static final String PACKAGE = "selvilia.scancenter.jobmgr";
    private static final List<Integer> RESOLUTIONS = Arrays.asList(200, 300, 400, 600);

    /** The scan options JSON of the last JOB_START, as sent. */
    public String lastScanOptions;
    private File feed;
    private int jobs;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("selvilia.scancenter.action.GET_SCANNER_STATUS".equals(intent.getAction())) {
                sendBroadcast(new Intent("selvilia.scancenter.action.GET_SCANNER_STATUS_RESULT")
                        .putExtra("selvilia.scancenter.extra.SCANNER_STATUS", 0));
            } else {
                lastScanOptions = intent.getStringExtra("selvilia.scancenter.extra.scanoptions.json");
                ArrayList<String> pages = new ArrayList<>();
                SCErrorCode code = scan(lastScanOptions, pages);
                sendBroadcast(new Intent("selvilia.scancenter.action.SCAN_FINISHED")
                        .putExtra("selvilia.scancenter.extra.errorcode", code)
                        .putStringArrayListExtra("selvilia.scancenter.extra.scanlist", pages));
            }
        }
    };

    /** Installs the scanner in the host, taking its sheets from feedFolder; returns the running service. */
    public static JobMgrService install(Application app, File feedFolder) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo scanner = new PackageInfo();
        scanner.packageName = PACKAGE;
        pm.installPackage(scanner);
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".JobMgrActivity");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, launch);
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(("CN=" + app.getPackageName()).getBytes())};

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(PACKAGE, JobMgrService.class.getName());
        running.process = PACKAGE;
        running.started = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        JobMgrService service = Robolectric.setupService(JobMgrService.class);
        service.feed = feedFolder;
        return service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("selvilia.scancenter.action.JOB_START");
        filter.addAction("selvilia.scancenter.action.GET_SCANNER_STATUS");
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SCErrorCode scan(String optionsJson, List<String> pages) {
        boolean duplex;
        try {
            JSONObject options = new JSONObject(optionsJson == null ? "" : optionsJson);
            duplex = "Duplex".equals(options.optString("duplexMode"));
            if (!RESOLUTIONS.contains(options.optInt("resolution"))) {
                return SCErrorCode.Scan_Parameter_Error;
            }
        } catch (JSONException e) {
            return SCErrorCode.Scan_Parameter_Error;
        }
        File[] sides = feed.listFiles((dir, name) -> name.endsWith(".jpg"));
        if (sides == null || sides.length == 0) {
            return SCErrorCode.No_Paper;
        }
        Arrays.sort(sides);
        File out = new File(feed.getParentFile(), "ScanCenter");
        out.mkdirs();
        int job = ++jobs;
        for (int i = 0; i < sides.length; i++) {
            if (i % 2 == 1 && !duplex) {
                sides[i].delete();
                continue;
            }
            File page = new File(out, String.format("img_%d_%03d.jpg", job, i));
            try {
                if (ImageIO.read(sides[i]) == null) {
                    return SCErrorCode.Paper_Jam;
                }
                Files.move(sides[i].toPath(), page.toPath());
            } catch (IOException e) {
                return SCErrorCode.Paper_Jam;
            }
            pages.add(page.getAbsolutePath());
        }
        return SCErrorCode.SCAN_OK;
    }
}
