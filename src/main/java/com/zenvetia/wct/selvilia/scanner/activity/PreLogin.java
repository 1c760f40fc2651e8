/*
 * Startup screen that shows a spinner, checks a remote download listing for a newer APK in the
 * background, and otherwise lets the user go to Setting or Login. CheckUpdate collects the .apk
 * links from the listing page, picks the highest version above AppDefs.VERSION and stores it in
 * mUpdateNow and mDownloadItem; its onPostExecute then offers the update. Accepting starts
 * DownloadApk, which saves the file to the cache folder, checks its package name and signatures
 * against the installed app, and only then hands it to the system installer. One progress dialog
 * serves first the check and then the download.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.defs.AppDefs;
import com.zenvetia.wct.selvilia.scanner.interfaces.HTTPDownload;
import com.zenvetia.wct.selvilia.scanner.utility.ShowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PreLogin extends AppCompatActivity {
    /**
     * Single progress dialog reused for both the update check and the APK download; its message is
     * swapped before each show.
     */
    private ProgressDialog mCheckUpdate;
    /**
     * File name (href) of the newest update found; empty means no newer version. DownloadApk
     * appends it to the listing URL.
     */
    private String mUpdateNow = "";
    /**
     * Index into mDownloadList of the chosen update, or -1 when none was found; kept in step with
     * mUpdateNow.
     */
    private int mDownloadItem = -1;
    /**
     * APK links from the listing page, filled by CheckUpdate on a background thread and read back
     * on the UI thread in onPostExecute.
     */
    private List<String> mDownloadList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pre_login);
        mCheckUpdate = new ProgressDialog(this);
        // Not cancelable, so the user can't close the spinner while the check runs;
        // CheckUpdate.onPostExecute closes it.
        mCheckUpdate.setCancelable(false);
        mCheckUpdate.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mCheckUpdate.setMessage(getString(R.string.Com_check_update));
        mCheckUpdate.show();

        findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout button_add_account = (FrameLayout) findViewById(R.id.add_account);
        FrameLayout button_setting = (FrameLayout) findViewById(R.id.setting);
        button_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PreLogin.this, Setting.class);
                startActivity(intent);
                // finish() takes this screen off the back stack, so going back from Setting does
                // not return here.
                finish();
            }
        });

        button_add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PreLogin.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        // Uses the thread pool executor rather than the default serial one, so the check does not
        // wait behind other AsyncTasks.
        new CheckUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns 1 when the page was fetched, even if no update is found, and 0 when the fetch or the
     * outer parsing throws. An error on a single link is swallowed and does not change the result.
     */
    private class CheckUpdate extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... strings) {
            try {
                Document document = Jsoup.connect("http://downloads.example/public/Download/WorldCard/WCT/AN240W/").get();

                // Rebuilt on every run, so entries from an earlier check never carry over.
                mDownloadList = new ArrayList<>();
                for (Element link : document.select("table a")) {
                    try {
                        ShowLog.SetLogV("devtest", "File i need is  " + link.attr("href"), 1);
                        // Uses contains, not endsWith, so any href with .apk anywhere in it is
                        // kept.
                        if (link.attr("href").contains(".apk")) {
                            mDownloadList.add(link.attr("href"));
                        }
                    } catch (Exception e) {

                    }
                }

                // the version number sits at characters 10-13 of the apk file name; only versions above 218 count
                for (int i = 0; i < mDownloadList.size(); i++) {
                    try {
                        // substring(10, 13) takes the three characters at index 10, 11 and 12. For
                        // example, if those parse to 240 and AppDefs.VERSION is lower, the entry
                        // qualifies. Names of 16 characters or fewer fail the length test. Names
                        // whose three characters aren't a number throw, and the catch skips them.
                        if (mDownloadList.get(i).length() > 16 && Integer.valueOf(mDownloadList.get(i).substring(10, 13)) > AppDefs.VERSION) {
                            ShowLog.SetLogV("devtest", mDownloadList.get(i).substring(10, 13), 1);
                            // The first qualifying entry is taken as it is; later ones replace it
                            // only if their three-digit version is strictly higher, so on a tie
                            // the earlier link is kept.
                            if (mUpdateNow.equals("")) {
                                mDownloadItem = i;
                                mUpdateNow = mDownloadList.get(i);
                            } else {
                                if (Integer.valueOf(mDownloadList.get(i).substring(10, 13)) > Integer.valueOf(mUpdateNow.substring(10, 13))) {
                                    mDownloadItem = i;
                                    mUpdateNow = mDownloadList.get(i);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ShowLog.SetLogV("devtest", e.toString(), 2);

                // 0 means the listing could not be fetched; onPostExecute then only closes the
                // spinner and shows nothing.
                return 0;
            }

            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread; the spinner is closed whatever the result.
            if (mCheckUpdate != null && mCheckUpdate.isShowing()) {
                mCheckUpdate.dismiss();
            }
            if (result > 0) {
                ShowLog.SetLogV("devtest", "check update successful", 3);
                // If no newer version was found, mUpdateNow stays empty and mDownloadItem stays
                // -1, so no dialog appears and the user stays on this screen.
                if (!mUpdateNow.equals("") && mDownloadItem != -1) {
                    new AlertDialog.Builder(PreLogin.this)
                            .setTitle(getString(R.string.Com_request_update))
                            .setMessage(String.format(getString(R.string.Com_request_update_to_version), mDownloadList.get(mDownloadItem).substring(10, 13)))
                            .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Reuses the same dialog with a new message rather than
                                    // creating a second one.
                                    mCheckUpdate.setMessage(getString(R.string.Com_downloading));
                                    mCheckUpdate.show();
                                    new DownloadApk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            })
                            .setNegativeButton(getString(R.string.Com_close_app), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Declining closes this screen instead of continuing to the
                                    // Setting and Login buttons.
                                    finish();
                                }
                            })
                            .show();
                }
            }

            super.onPostExecute(result);
        }


    }

    /**
     * Returns the value from HTTPDownload.downFile, or -1 when it throws; onPostExecute treats
     * zero or more as a finished download.
     */
    private class DownloadApk extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... strings) {
            try {
                // The file is saved as Download/WCTSelvilia.apk in the app's cache folder; the path
                // built in onPostExecute must match this.
                return new HTTPDownload().downFile("http://downloads.example/public/Download/WorldCard/WCT/AN240W/" + mUpdateNow, new File(getCacheDir(), AppDefs.DOWNLOAD_FOLDER), AppDefs.APK_NAME);
            } catch (Exception e) {
                ShowLog.SetLogV("devtest", e.toString(), 2);
                // On failure the dialog is closed here, because onPostExecute dismisses it only
                // when the result is zero or more.
                mCheckUpdate.dismiss();
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result >= 0) {
                mCheckUpdate.dismiss();
                // The download call passes the folder and the file name separately, while this
                // line joins them into one child path.
                File f = new File(getCacheDir(), AppDefs.DOWNLOAD_FOLDER + AppDefs.APK_NAME);
                // The file is installed only if its package name and signing certificates match
                // this app; otherwise it stays in the cache and only a log line is written.
                if (isSignedAsThisApp(f)) {
                    install(f);

                    ShowLog.SetLogV("devtest", "download apk successful", 3);
                } else {
                    ShowLog.SetLogV("devtest", "download apk fail", 3);
                }
            } else {
                ShowLog.SetLogV("devtest", "download apk fail", 3);

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Returns true only when the archive can be read, declares the same package name as this app,
     * and its set of signatures equals the installed app's set. Comparing as sets ignores order
     * and duplicates. Any exception gives false.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            // Null or empty signatures are rejected up front on both sides, since two empty sets
            // would otherwise compare equal.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            ShowLog.SetLogV("devtest", e.toString(), 2);
            return false;
        }
    }

    /**
     * A null file does nothing. From Android N onward a plain file Uri can't be passed to another
     * app, so a FileProvider content Uri with a read grant is used. Older versions use a file Uri
     * and make the file readable by all, so the installer can open it.
     */
    private void install(File fileSavePath) {
        if (fileSavePath != null) {
            ShowLog.SetLogV("devtest", "install start", 3);
            Intent openFileIntent = new Intent(
                    Intent.ACTION_VIEW);
            // NEW_TASK lets the installer activity start in its own task.
            openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ShowLog.SetLogV("devtest", "SDK>=N", 3);
                openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority must match a provider declared in the manifest, and the file must
                // lie under a path that provider exposes, or getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(this, "com.zenvetia.installapk.provider", fileSavePath);
                openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openFileIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            } else {
                ShowLog.SetLogV("devtest", "SDK<N", 3);
                fileSavePath.setReadable(true, false);
                openFileIntent.setDataAndType(Uri.fromFile(fileSavePath),
                        "application/vnd.android.package-archive");
            }

            startActivity(openFileIntent);
        }
    }
}
