/*
 * Runs the card scanning screen. It asks an external scan-center job manager to scan through
 * broadcasts, receives the list of JPEG files produced, moves them into a working folder and
 * queues one database row per image. Queued rows are paired into front and rear by the three-digit
 * index in each file name, recognised by the native card kernel into the shared mCardModel, and
 * sent to the contact server as two image uploads plus a contact record, or copied by SFTP when
 * Global.upToServer is set. AsyncTasks on the serial executor chain these steps, each starting the
 * next from onPostExecute, and the background ones block on Retrofit callbacks by polling volatile
 * flags. Upload failures become negative codes that drive retry, report and discard dialogs, while
 * authentication errors lead to a restart through Login.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import selvilia.scancenter.commons.SCErrorCode;
import selvilia.scancenter.commons.json.SCScanJsonDef;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.zenvetia.bcr.JNISDK;
import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.defs.AppDefs;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.CardModelManager;
import com.zenvetia.wct.selvilia.scanner.managers.RestManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.CardList;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.model.CardFieldModel;
import com.zenvetia.wct.selvilia.scanner.model.CardModel;
import com.zenvetia.wct.selvilia.scanner.model.database.CardListModel;
import com.zenvetia.wct.selvilia.scanner.retrofit.RestClient;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactCreationWithImageVo;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.ContactScanResponseResult;
import com.zenvetia.wct.selvilia.scanner.retrofit.result.MessageResponseResult;
import com.zenvetia.wct.selvilia.scanner.utility.DateTimeUtil;
import com.zenvetia.wct.selvilia.scanner.utility.FileIO;
import com.zenvetia.wct.selvilia.scanner.utility.FileUtil;
import com.zenvetia.wct.selvilia.scanner.utility.NetworkUtil;
import com.zenvetia.wct.selvilia.scanner.utility.ParserUtil;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;
import com.zenvetia.wct.selvilia.scanner.utility.SyncUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity that owns the whole scan, recognise and upload cycle. Its fields are shared by the
 * inner tasks and by Retrofit callbacks, so state such as outputPath, mCardModel, errorNow and the
 * waiting flags is written on one thread and read on another. Every task that touches the card
 * queue runs on AsyncTask.SERIAL_EXECUTOR, which runs one task at a time, so ScanTask,
 * RecognizeTask, UploadServerTask, feedback and ScanStopTask never overlap.
 */
public class ScanCard extends AppCompatActivity {
    /**
     * Holds the recognised fields of the card in progress. A front row (SIDE 0) is recognised into
     * it but not uploaded, so its fields are still here when the matching rear row is recognised.
     * uploadResult clears it after every upload attempt, including failed ones, so a retry has to
     * run recognition again for both sides.
     */
    private CardModel mCardModel = new CardModel();
    private final int MAX_PIXEL = 7000000;
    private final int MIN_PIXEL = 3000000;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mRecoDialog;
    private Button mScan;
    /**
     * Output buffer the kernel fills in doRecognition; a zero first character is taken as nothing
     * recognised. It is reused for every image, so ParserUtil must read it before the next kernel
     * call overwrites it.
     */
    private char[] mBcrResult = new char[2048];
    /**
     * Working folder of moved scans, built by ScanTask to end in "WCTSelvilia/" because callers
     * append bare file names to it. RecognizeTask, UploadServerTask and the discard button in
     * onCreate reload it from preferences before deleteCardList, uploadResult or uploadFile use
     * it.
     */
    private String outputPath;
    /**
     * Preference key recording that FileIO.copyKernelFile has run; it is read and written only
     * through checkCopiedDataBase and setCopiedDataBase.
     */
    private static final String COPY_KERNEL_DATABASE = "COPY_KERNEL_DATABASE";
    private SharedPreferences mPreferences = null;
    private CheckBox mAutoReverse;
    private CheckBox ckAutoLogin;
    private FrameLayout mResolution;
    private TextView frontLangTextView;

    private Context mContext;

    /**
     * Set to true right before a Retrofit call is queued and cleared by its onResponse or
     * onFailure, while the calling background thread spins on it with SystemClock.sleep(1). It is
     * volatile so the callback's write is seen by the polling thread. Every callback branch must
     * clear it, or the polling thread never returns.
     */
    public volatile boolean mIsWaitingResponse;
    /**
     * Set by callbacks after errors on which uploadResult must send no further requests for this
     * card, such as the 401/403 branch that also calls restartApp. uploadResult checks it before
     * the rear upload and before the contact call.
     */
    public boolean mIsDestroy;
    public boolean mIsSyncingPerfect;
    private ProgressDialog mClosingProgressDialog;

    /**
     * Last upload status written by the callbacks: 1 after a contact record is accepted or for the
     * server codes where the queued row is dropped anyway, -11 when the request itself fails, and
     * other negative values per server error code.
     */
    public int mSyncStatus = 0;

    /**
     * Close modes for closeApp and the CloseAppTask switch; restartApp passes
     * CLOSE_APP_TYPE_RESTART, and any value other than RESTART or LOGOUT is handled the same way
     * as FINISH.
     */
    private final int CLOSE_APP_TYPE_FINISH = 0;
    private final int CLOSE_APP_TYPE_RESTART = 1;
    private final int CLOSE_APP_TYPE_LOGOUT = 2;
    private long lastUpdateTime;
    private String TAG="trackScan";
    /**
     * Absolute paths of the images from the latest scan, taken from the SCAN_FINISHED extra or
     * from the fixed debug list. ScanTask moves and queues them and ScanStopTask counts them; each
     * new scan result replaces the previous list.
     */
    private ArrayList<String> scanList;
    /**
     * Receives the reply to the GET_SCANNER_STATUS broadcast sent from onResume; it only logs the
     * status and changes no state.
     */
    private BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("selvilia.scancenter.action.GET_SCANNER_STATUS_RESULT")) {
                int scannerStatus = intent.getIntExtra("selvilia.scancenter.extra.SCANNER_STATUS", 0);
                // Status 2009 is logged as warming up and 0 as ready; any other value is logged
                // raw.
                if (scannerStatus == 2009)
                    Log.d(TAG, "onReceive: warming up");
                else if (scannerStatus == 0)
                    Log.d(TAG, "onReceive: Scanner is ready");
                else
                    Log.d(TAG, "onReceive: else" + scannerStatus);
            } else {
                Log.d(TAG, "onReceive: action" + action);
            }
        }
    };
    /**
     * Parallel arrays filled by getNameList: guidList[i] belongs to nameList[i], and sortAccount
     * swaps both together so the index chosen in the name dialog picks the matching GUID.
     */
    String[] nameList;
    String[] guidList;
    /**
     * Account GUID chosen as receiver for new scans. It defaults to guidList[0] in init, changes
     * through the name dialog, and ScanTask passes it into each new CardListModel.
     */
    public String mSendGUID;
    /**
     * Scanner error code from the last failed SCAN_FINISHED broadcast; ScanStopTask turns it into
     * dialog text through getErrorDefs.
     */
    private int mErrorCode = 0;
    /**
     * Handles scan-center progress and results while the activity is resumed. On a successful
     * finish it starts ScanTask with the returned file list, on an error it keeps whatever files
     * were scanned and lets ScanStopTask ask the user what to do, and on any other registered
     * action it clears Global.mIsClosingApp.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent.getAction());
            if (intent.getAction().equals("selvilia.scancenter.action.SCAN_CHANGED")) {
                Log.d(TAG, "onReceive: cancel");
            } else if (intent.getAction().equals("selvilia.scancenter.action.SCAN_FINISHED")) {
                Log.d(TAG, "onReceive: finish");
                SCErrorCode errorCode = (SCErrorCode) intent.getSerializableExtra("selvilia.scancenter.extra.errorcode");
                // Success path: the scanning spinner is dismissed and ScanTask is queued only when
                // at least one file came back; exceptions here are swallowed.
                if (errorCode == SCErrorCode.SCAN_OK) {
                    Log.d(TAG, "onReceive: finish ok");
                    try {
                        mProgressDialog.setMessage(getString(R.string.Tip_find_duplicate_message_action_wait));
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.dismiss();
                        scanList = intent.getStringArrayListExtra("selvilia.scancenter.extra.scanlist");
                        if (scanList.size() > 0) {
                            new ScanTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Log.d(TAG, "onReceive: finish else");
                    try {
                        // Failure path: the error code and any partial file list are kept for
                        // ScanStopTask. That task does nothing in the background, so queuing it on
                        // the serial executor only defers its dialog until earlier serial tasks
                        // have finished.
                        mErrorCode = errorCode.getCode();
                        scanList = intent.getStringArrayListExtra("selvilia.scancenter.extra.scanlist");
                        new ScanStopTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached for INTENT_RESTART_APP_ACTION, the third action onResume registers.
                // Clearing Global.mIsClosingApp here is what ends the wait loop in
                // CloseAppTask.doInBackground, which sent that broadcast.
                Log.d(TAG, "onReceive: else");
                Global.mIsClosingApp = false;
            }
        }
    };
    /**
     * Scan resolution in dpi, sent as the resolution option of the JOB_START request; the
     * resolution dialog sets it only to 200, 300, 400 or 600.
     */
    private int dpiNow = 300;
    /**
     * Becomes true at the end of onCreate; doRestart does nothing before that.
     */
    private boolean mainFin = false;
    /**
     * Whether RecognizeTask may swap front and rear before uploading when isChangeCardSide finds
     * more of the main fields on the rear; toggled by the auto-reverse checkbox.
     */
    private boolean mReverse=true;
    /**
     * Auto-login choice loaded from the "auto_login" preference in init and written back on every
     * checkbox click.
     */
    private boolean bAutoLogin=true;
    /**
     * Lays out the screen, then checks for rows an earlier run left in the card queue and offers
     * to recognise and upload them or to discard them before any new scan starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dpiNow = 300;
        // mContext must be set before init, because getLangList calls getSystemLanguage, which
        // reads its strings through mContext.
        mContext = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("selvilia.scancenter.action.SCAN_CHANGED");
        intentFilter.addAction("selvilia.scancenter.action.SCAN_FINISHED");

        // The layout is inflated before CardModelManager and init run, since init looks up every
        // view with findViewById.
        setContentView(R.layout.scan_card);
        // Loads the kernel's supported language names into CardModelManager.mSupportRecogLangName,
        // which getLangList reads inside init, so this call must stay ahead of init.
        CardModelManager.initKernelSupportLanguage(ScanCard.this);
        init();
        mResolution = (FrameLayout) findViewById(R.id.frame_resolution);
        TextView tv_resolution = (TextView) findViewById(R.id.tv_resolution);
        // Resolution picker; choosing an item sets dpiNow from its label and shows that label in
        // tv_resolution.
        final AlertDialog multiItemDialog = getMultiItemDialogResolution(new String[]{"200 dpi", "300 dpi", "400 dpi", "600 dpi"}, tv_resolution);
        mResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiItemDialog.show();
            }
        });

        // Rows still queued for the current user mean an earlier scan was not fully processed,
        // since rows are deleted after a successful upload. The dialog below cannot be cancelled,
        // so the user must pick one of its two buttons.
        final List<CardListModel> listCardModel = CardList.queryCardList(AppPreferenceManager.getUserGUID(ScanCard.this));
        if (listCardModel.size() > 0) {
            // Card count from the first and last file indexes: the third underscore-separated part
            // of the name, its first three characters read as a number, halved because each card
            // has two images. For img_aa_000.jpg through img_aa_009.jpg this gives 0/2 = 0 and 9/2
            // = 4, so the message shows 4 - 0 + 1 = 5 cards.
            int align0 = Integer.valueOf(listCardModel.get(0).FILE_NAME.split("_")[2].substring(0, 3));
            int align1 = Integer.valueOf(listCardModel.get(listCardModel.size() - 1).FILE_NAME.split("_")[2].substring(0, 3));
            align0 = align0 / 2;
            align1 = align1 / 2;
            new AlertDialog.Builder(ScanCard.this)
                    .setTitle(getString(R.string.Com_have_upload_file))
                    .setMessage(String.format(getString(R.string.Com_request_upload_file), align1 - align0 + 1))
                    .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The horizontal progress dialog is created before RecognizeTask
                            // starts, because that task's onProgressUpdate and onPostExecute use
                            // mRecoDialog.
                            mRecoDialog = new ProgressDialog(ScanCard.this);
                            mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload));
                            mRecoDialog.setCancelable(false);
                            mRecoDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mRecoDialog.show();
                            new RecognizeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }).setNegativeButton(getString(R.string.Com_discard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // deleteCardList builds file paths from outputPath, so it is loaded from
                    // preferences before any row is removed; each removal also deletes the row's
                    // image file.
                    outputPath = AppPreferenceManager.getOutputPath(ScanCard.this);
                    for (int i = 0; i < listCardModel.size(); ++i) {
                        deleteCardList(listCardModel.get(i));
                    }
                }
            }).setCancelable(false).show();
        }
        // Marks setup as complete so doRestart may act.
        mainFin = true;
    }

    /**
     * Opens the card database, fills the account and language pickers, wires the checkboxes,
     * logout and scan buttons, and copies the kernel files when the stored version is below 4 or
     * the copy flag is missing.
     */
    private void init() {
        DatabaseBase.openDatabase(this);
        FrameLayout front_lang = (FrameLayout) findViewById(R.id.front_lang);
        FrameLayout name = (FrameLayout) findViewById(R.id.name);

        frontLangTextView = (TextView) findViewById(R.id.tv_front_lang);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_name_header = (TextView) findViewById(R.id.account_name);
        // getNameList rebuilds nameList and guidList each time it is called; this first call must
        // come before guidList[0] is read below.
        tv_name_header.setText(getNameList()[0]);
        mAutoReverse = (CheckBox) findViewById(R.id.checkBox_auto_reverse);
        // Each click flips mReverse and forces the box to show the new value, so the field rather
        // than the widget's own toggle decides the state.
        mAutoReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReverse==true)
                {
                    mReverse = false;
                    mAutoReverse.setChecked(mReverse);
                }
                else
                {
                    mReverse = true;
                    mAutoReverse.setChecked(mReverse);
                }

            }
        });


        FrameLayout logout = (FrameLayout) findViewById(R.id.logout);
        // Front-language picker; it only changes the label text, and ScanTask later reads that
        // text to pick the recognition language code for new rows.
        final AlertDialog multiItemDialog = getMultiItemDialog(getLangList(), frontLangTextView);
        final AlertDialog nameDialog = getMultiItemDialogName(getNameList(), tv_name);
        // After sortAccount, index 0 holds the logged-in user's name when it is in the list, so
        // the receiver label and mSendGUID below start on that account.
        tv_name.setText(getNameList()[0]);

        mSendGUID = guidList[0];
        mScan = (Button) findViewById(R.id.scan);

        // getLangList puts the device's language first when the kernel supports it, so that
        // language becomes the default recognition language.
        frontLangTextView.setText(getLangList()[0]);

        // Logout runs on the thread pool rather than the serial executor, so it does not wait
        // behind queued card tasks; LogoutTask then restarts at Start.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LogoutTask(ScanCard.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Starts a scan. The button stays disabled from here until a later task or dialog enables
        // it again, which blocks a second scan while one is in progress.
        mScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScan.setEnabled(false);
                boolean isServiceRunning = false;
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Looks for the scan-center job service among running services; when it is missing
                // and the build is not in debug mode, the job manager app is started through its
                // package's launch intent.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if ("selvilia.scancenter.jobmgr.JobMgrService".equals(service.service.getClassName())) {
                        isServiceRunning = true;
                        break;
                    }
                }
                if (isServiceRunning == false && Global.mIsDebug == false) {
                    Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("selvilia.scancenter.jobmgr");
                    startActivity(LaunchIntent);
                }

                // Offline, nothing is sent: a toast appears and the button is enabled again at
                // once.
                if (NetworkUtil.isConnected(ScanCard.this)) {
                    if (!Global.mIsDebug) {
                        // RefreshTokenTask's onPostExecute sends the JOB_START broadcast, and
                        // results come back to mScanReceiver.
                        new RefreshTokenTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }else{
                        // Debug mode skips the scanner and feeds ten fixed files from the Download
                        // folder straight to ScanTask; indexes 000 to 009 pair into five two-sided
                        // cards.
                        scanList=new ArrayList<>();
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_000.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_001.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_002.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_003.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_004.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_005.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_006.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_007.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_008.jpg");
                        scanList.add(Environment.getExternalStorageDirectory().toString() + "/Download/img_aa_009.jpg");
                        if (scanList.size() > 0) {
                            new ScanTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }
                } else {
                    Toast.makeText(ScanCard.this, R.string.Tip_FailToConnectServer_CheckNetwork, Toast.LENGTH_SHORT).show();
                    mScan.setEnabled(true);
                }
            }
        });
        {
            // lastVersion records which kernel file set was copied; it reads 0 on a fresh install.
            int lastVersion;
            mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            lastVersion = mPreferences.getInt("lastVersion",0);
            ckAutoLogin = (CheckBox) findViewById(R.id.checkBox_login_password);
            bAutoLogin = mPreferences.getBoolean("auto_login", false);
            ckAutoLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bAutoLogin = !bAutoLogin;
                    // commit() writes synchronously, so the choice is stored before the click
                    // handler returns.
                    mPreferences.edit().putBoolean("auto_login", bAutoLogin).commit();
                    ckAutoLogin.setChecked(bAutoLogin);
                }
            });

            ckAutoLogin.setChecked(bAutoLogin);
            // Only the ADMIN role sees the auto-login option; for other roles the checkbox and its
            // label are hidden, but the stored value is still loaded.
            if (AppPreferenceManager.getInstance().getUserRole(this).equals("ADMIN") == false) {
                ckAutoLogin.setVisibility(View.GONE);
                findViewById(R.id.tv_auto_login).setVisibility(View.GONE);
            }

            boolean needCopy = false;
            // The kernel files are copied again when the flag was never set or the stored version
            // is below 4, so raising both 4s together forces a fresh copy on the next launch.
            if (checkCopiedDataBase() == false || 4 > lastVersion) {
                needCopy = true;
            }
            if (needCopy) {
                // The version and the copy flag are stored only after copyKernelFile returns, so a
                // crash inside the copy leaves both unset and the copy repeats next time.
                FileIO.copyKernelFile(this, true);
                mPreferences.edit().putInt("lastVersion",4).commit();
                setCopiedDataBase(true);
            }

        }

        front_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiItemDialog.show();
            }
        });
        // The receiver picker opens only when Global.mScanAbility is set; otherwise scans always
        // go to the default account chosen above.
        if (Global.mScanAbility) {
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameDialog.show();
                }
            });
        }

    }


    /**
     * Writes this process's logcat lines to log/log.log on external storage, clears logcat and
     * returns that file. It runs on the feedback task's background thread, which is why errors are
     * shown through runOnUiThread.
     */
    public File extractLogToFileAndWeb() {
        Date day = new Date();
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);

        // Any previous log file is deleted first, so each report holds only the current dump.
        File sampleFile = new File(Environment.getExternalStorageDirectory() + "/log", "log" + ".log");

        if (!new File(Environment.getExternalStorageDirectory() + "/log/").exists())
            new File(Environment.getExternalStorageDirectory() + "/log/").mkdir();

        if (sampleFile.exists())
            sampleFile.delete();

        int pid = android.os.Process.myPid();

        try {
            // The -d option dumps the buffer and exits, so readLine reaches the end instead of
            // following the live log.
            String command = String.format("logcat -d -v threadtime *:*");
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            StringBuilder log = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                // A line is kept when the pid appears anywhere in it as text; with the threadtime
                // format the pid is a column, but a line whose message contains the same digits is
                // kept too.
                if (line != null && line.contains(String.valueOf(pid))) {
                    log.append(line).append("\n");
                }
            }
            FileWriter out = new FileWriter(sampleFile);
            out.write(log.toString());
            out.close();
        } catch (final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), e.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Clearing after the dump means the next report starts from an empty buffer. On any
        // failure the method still returns the file path, which then may not exist.
        try {
            Runtime.getRuntime().exec("logcat -c");
        } catch (final IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), e.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

        return sampleFile;
    }


    /**
     * Maps a scanner or scan-center error code to display text; unlisted codes give "Unknown", and
     * only 2015 and 2013 use localized strings.
     */
    public String getErrorDefs(int code) {
        String errorDef = "Unknown";
        switch (code) {
            case 152999:
                errorDef = "Scan unknown error";
                break;
            case 152010:
                errorDef = "Scan cancelled";
                break;
            case 151010:
                errorDef = "Failed to save scanned image file";
                break;
            case 152005:
                errorDef = "Scan parameter error";
                break;
            case 2999:
                errorDef = "Unknown error";
                break;
            case 2001:
                errorDef = "Scanner busy";
                break;
            case 2036:
                errorDef = "Ultrasonic sensor error";
                break;
            case 2015:
                errorDef = getString(R.string.Com_No_Paper);
                break;
            case 2040:
                errorDef = "Fan check error";
                break;
            case 3005:
                errorDef = "Flatbed lamp error";
                break;
            case 2037:
                errorDef = "AFE read write test error";
                break;
            case 2024:
                errorDef = "NVRAM read write test error";
                break;
            case 3003:
                errorDef = "Dram read write test error";
                break;
            case 2012:
                errorDef = "Flatbed home sensor error";
                break;
            case 3001:
                errorDef = "FB home position error";
                break;
            case 3211:
                errorDef = "Page miss feed";
                break;
            case 3101:
                errorDef = "Multi-Feed error";
                break;
            case 2008:
                errorDef = "Lock error";
                break;
            case 152006:
                errorDef = "Failed to allocate memory";
                break;
            case 170000:
                errorDef = "Send file OK";
                break;
            case 170001:
                errorDef = "Send protocol connection OK";
                break;
            case 2025:
                errorDef = "Multiple input error";
                break;
            case 2014:
                errorDef = "ADF cover open";
                break;
            case 2013:
                errorDef = getString(R.string.Com_Paper_Jam);
                break;
            case 150001:
                errorDef = "Scanner not ready";
                break;
            case 3006:
                errorDef = "Lamp error Lower optical unit";
                break;
            case 3010:
                errorDef = "Lamp error Upper optical unit";
                break;
            case 180000:
                errorDef = "File packer OK";
                break;
            case 180001:
                errorDef = "File packer failed";
                break;
            case 182000:
                errorDef = "Create thumbnail images OK";
                break;
            case 182001:
                errorDef = "Failed to create thumbnail image.";
                break;

        }
        return errorDef;
    }

    /**
     * True once the kernel files have been copied; false on a fresh install.
     */
    private boolean checkCopiedDataBase() {
        return mPreferences.getBoolean(COPY_KERNEL_DATABASE, false);
    }

    /**
     * Uses apply(), so the flag is written asynchronously, unlike the lastVersion commit beside
     * it.
     */
    private void setCopiedDataBase(boolean value) {
        mPreferences.edit().putBoolean(COPY_KERNEL_DATABASE, value).apply();
    }


    /**
     * Builds the resolution list dialog; items must use the exact labels tested below, since an
     * unmatched label only changes the text and leaves dpiNow as it was.
     */
    public AlertDialog getMultiItemDialogResolution(final String[] items, final TextView changTextView) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("200 dpi")) {
                    dpiNow = 200;
                } else if (items[which].equals("300 dpi")) {
                    dpiNow = 300;
                } else if (items[which].equals("400 dpi")) {
                    dpiNow = 400;
                } else if (items[which].equals("600 dpi")) {
                    dpiNow = 600;
                }
                changTextView.setText(items[which]);
            }
        });

        return alertDialogBuilder.create();
    }
    /**
     * Builds the receiver dialog; which is used as an index into guidList, so items must be
     * nameList in the same order as guidList.
     */
    public AlertDialog getMultiItemDialogName(final String[] items, final TextView changTextView) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSendGUID=guidList[which];
                changTextView.setText(items[which]);
            }
        });

        return alertDialogBuilder.create();
    }

    /**
     * Builds the language dialog; it only sets the label, which ScanTask later reads as the
     * language name.
     */
    public AlertDialog getMultiItemDialog(final String[] items, final TextView changTextView) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                changTextView.setText(items[which]);
            }
        });

        return alertDialogBuilder.create();
    }
    /**
     * Copies the names and GUIDs of Global.mAllAccountInfo into the two parallel arrays and
     * returns nameList reordered so the logged-in user's name comes first.
     */
    private String[] getNameList() {
        nameList = new String[Global.mAllAccountInfo.size()];
        guidList=new String[Global.mAllAccountInfo.size()];
        Log.d("TAG", "getNameList: "+Global.mAllAccountInfo.size());
        for (int i = 0; i < Global.mAllAccountInfo.size(); ++i) {
            nameList[i] = Global.mAllAccountInfo.get(i).name;
            guidList[i]=Global.mAllAccountInfo.get(i).guid;
        }
        return sortAccount(AppPreferenceManager.getInstance().getUserName(this));
    }
    /**
     * Copies the kernel's supported language names into an array and moves the device language to
     * the front.
     */
    private String[] getLangList() {
        String[] MainLang_Name = new String[CardModelManager.mSupportRecogLangName.size()];
        for (int i = 0; i < CardModelManager.mSupportRecogLangName.size(); ++i) {
            MainLang_Name[i] = CardModelManager.mSupportRecogLangName.get(i);
        }
        MainLang_Name = sortLang(MainLang_Name, getSystemLanguage());
        return MainLang_Name;
    }

    /**
     * Maps the device locale to one of the Lang_* label strings. Only ZH and PT look at the
     * country: zh-CN gives Lang_GB, any other zh country Lang_ZH, pt-BR Lang_BR and other pt
     * Lang_PT, and any unlisted language falls back to Lang_EN.
     */
    public String getSystemLanguage() {
        String Result;
        Locale deflocal = Locale.getDefault();
        String lang = deflocal.getLanguage();
        String country = deflocal.getCountry();

        if (lang.compareToIgnoreCase("AR") == 0)
            Result = mContext.getString(R.string.Lang_AR);
        else if (lang.compareToIgnoreCase("ZH") == 0) {
            if (country.compareToIgnoreCase("CN") == 0)
                Result = mContext.getString(R.string.Lang_GB);
            else if (country.compareToIgnoreCase("TW") == 0 || country.compareToIgnoreCase("HK") == 0)
                Result = mContext.getString(R.string.Lang_ZH);
            else
                Result = mContext.getString(R.string.Lang_ZH);
        } else if (lang.compareToIgnoreCase("NL") == 0)
            Result = mContext.getString(R.string.Lang_NL);
        else if (lang.compareToIgnoreCase("EN") == 0)
            Result = mContext.getString(R.string.Lang_EN);
        else if (lang.compareToIgnoreCase("FI") == 0)
            Result = mContext.getString(R.string.Lang_FI);
        else if (lang.compareToIgnoreCase("FR") == 0)
            Result = mContext.getString(R.string.Lang_FR);
        else if (lang.compareToIgnoreCase("DE") == 0)
            Result = mContext.getString(R.string.Lang_DE);
        else if (lang.compareToIgnoreCase("HU") == 0)
            Result = mContext.getString(R.string.Lang_HU);
        else if (lang.compareToIgnoreCase("IT") == 0)
            Result = mContext.getString(R.string.Lang_IT);
        else if (lang.compareToIgnoreCase("JA") == 0)
            Result = mContext.getString(R.string.Lang_JP);
        else if (lang.compareToIgnoreCase("KO") == 0)
            Result = mContext.getString(R.string.Lang_KS);
        else if (lang.compareToIgnoreCase("NO") == 0)
            Result = mContext.getString(R.string.Lang_NO);
        else if (lang.compareToIgnoreCase("PL") == 0)
            Result = mContext.getString(R.string.Lang_PL);
        else if (lang.compareToIgnoreCase("PT") == 0) {
            if (country.compareToIgnoreCase("BR") == 0)
                Result = mContext.getString(R.string.Lang_BR);
            else
                Result = mContext.getString(R.string.Lang_PT);
        } else if (lang.compareToIgnoreCase("RU") == 0)
            Result = mContext.getString(R.string.Lang_RU);
        else if (lang.compareToIgnoreCase("SK") == 0)
            Result = mContext.getString(R.string.Lang_SK);
        else if (lang.compareToIgnoreCase("ES") == 0)
            Result = mContext.getString(R.string.Lang_ES);
        else if (lang.compareToIgnoreCase("TR") == 0)
            Result = mContext.getString(R.string.Lang_TR);
        else
            Result = mContext.getString(R.string.Lang_EN);
        return Result;
    }

    /**
     * Converts a language label back into the numeric code stored in RECO_LANG and later passed to
     * the kernel, by comparing against the same string resources; an unmatched label gets 3, the
     * code Lang_EN also maps to.
     */
    public int getLangCode(String server) {
        int Result;
        if (server.equals(getString(R.string.Lang_AR)))
            Result = 25;
        else if (server.equals(getString(R.string.Lang_BR)))
            Result = 21;
        else if (server.equals(getString(R.string.Lang_CZ)))
            Result = 23;
        else if (server.equals(getString(R.string.Lang_DE)))
            Result = 4;
        else if (server.equals(getString(R.string.Lang_DK)))
            Result = 17;
        else if (server.equals(getString(R.string.Lang_EN)))
            Result = 3;
        else if (server.equals(getString(R.string.Lang_ES)))
            Result = 7;
        else if (server.equals(getString(R.string.Lang_FI)))
            Result = 18;
        else if (server.equals(getString(R.string.Lang_FR)))
            Result = 5;
        else if (server.equals(getString(R.string.Lang_GB)))
            Result = 2;
        else if (server.equals(getString(R.string.Lang_GR)))
            Result = 20;
        else if (server.equals(getString(R.string.Lang_HK)))
            Result = 1;
        else if (server.equals(getString(R.string.Lang_HU)))
            Result = 9;
        else if (server.equals(getString(R.string.Lang_IT)))
            Result = 6;
        else if (server.equals(getString(R.string.Lang_JP)))
            Result = 15;
        else if (server.equals(getString(R.string.Lang_KS)))
            Result = 16;
        else if (server.equals(getString(R.string.Lang_MX)))
            Result = 22;
        else if (server.equals(getString(R.string.Lang_NO)))
            Result = 8;
        else if (server.equals(getString(R.string.Lang_PL)))
            Result = 10;
        else if (server.equals(getString(R.string.Lang_PT)))
            Result = 19;
        else if (server.equals(getString(R.string.Lang_RU)))
            Result = 14;
        else if (server.equals(getString(R.string.Lang_SE)))
            Result = 11;
        else if (server.equals(getString(R.string.Lang_SK)))
            Result = 24;
        else if (server.equals(getString(R.string.Lang_TR)))
            Result = 13;
        else if (server.equals(getString(R.string.Lang_B5)))
            Result = 0;
        else if (server.equals(getString(R.string.Lang_HK)))
            Result = 1;
        else if (server.equals(getString(R.string.Lang_TH)))
            Result = 26;
        else
            Result = 3;
        return Result;
    }

    /**
     * Recognises one image into mCardModel, where side 0 is a front or single image and side 1 a
     * rear. The rear branch relies on mFrontAngle and mFrontPath left by the front call of the
     * same card, so a rear must be recognised right after its front.
     */
    private void doRecognition(String path, byte language, int side) {
        PackageInfo packageInfo;
        // The signature array is read so its first entry can be passed to the kernel in character
        // form.
        Signature[] arrSignature = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            arrSignature = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Portrait or square images are turned before recognition, fronts by 90 degrees and rears
        // by 270, with the same path passed as source and target.
        boolean bRotate = IsRotate(path);
        if (bRotate == true)
        {
            if (side == 0)
            {
                JNISDK.JpegFileRotation(path.getBytes(), 90, path.getBytes());
            }else
            {
                JNISDK.JpegFileRotation(path.getBytes(), 270, path.getBytes());
            }
        }

        // The kernel receives the app data directory with a trailing separator and the whole image
        // file read into memory.
        String sdcardPath = this.getApplicationInfo().dataDir + File.separator;
        byte[] pSinImg = FileIO.readBytesFromFile(path);
        // Only a non-negative return is used below, to turn the file and to parse mBcrResult.
        int angle = JNISDK.Understanding_BizCard_Batch(sdcardPath.getBytes(), pSinImg, 1, 1, mBcrResult, (byte) -1, language, (byte) 0, arrSignature[0].toCharsString().getBytes());
        char firstCharacter = mBcrResult[0];
        // Front side: the path and angle are kept for the rear call. An empty result marks the
        // front as failed with mFrontAngle -1; otherwise a positive angle turns the file.
        if (side == 0) {
            mCardModel.mFrontAngle = angle;
            mCardModel.mFrontPath = path;
            if (firstCharacter == 0) {
                mCardModel.mFrontAngle = -1;
            } else if (angle > 0) {
                JNISDK.JpegFileRotation(mCardModel.mFrontPath.getBytes(), angle, mCardModel.mFrontPath.getBytes());
            }
        } else {
            // Rear side recognised: the rear is first turned by its own angle.
            if (angle >= 0 && firstCharacter != 0) {
                JNISDK.JpegFileRotation(path.getBytes(), angle, path.getBytes());
                if (mCardModel.mFrontAngle < 0) { // 正面辨識失敗時，用反面角度旋轉正面圖片
                    if(bRotate == true)
                    {
                        // Rule for borrowing the other side's angle: if the rear was turned before
                        // recognition, an angle that is a multiple of 180 is used as is and any
                        // other angle is flipped by 180; without that pre-turn the two cases swap.
                        // For example a rear angle of 90 on a pre-turned rear turns the front by
                        // (90 + 180) % 360 = 270.
                        if(angle % 180 == 0)
                        {
                            JNISDK.JpegFileRotation(mCardModel.mFrontPath.getBytes(), angle, mCardModel.mFrontPath.getBytes());
                        }else
                        {
                            JNISDK.JpegFileRotation(mCardModel.mFrontPath.getBytes(), (angle + 180) % 360,mCardModel.mFrontPath.getBytes());
                        }
                    }else
                    {
                        if(angle % 180 == 0)
                        {
                            JNISDK.JpegFileRotation(mCardModel.mFrontPath.getBytes(), (angle + 180) % 360, mCardModel.mFrontPath.getBytes());
                        }else
                        {
                            JNISDK.JpegFileRotation(mCardModel.mFrontPath.getBytes(), angle, mCardModel.mFrontPath.getBytes());
                        }
                    }
                }
            } else if (firstCharacter == 0 && mCardModel.mFrontAngle >= 0) {
                if (bRotate == true) // 反面辨識失敗時，用正面角度旋轉反面圖片
                {
                    // The same rule in the other direction: with a pre-turned rear and a front
                    // angle of 180 the rear turns 180, and without the pre-turn it turns (180 +
                    // 180) % 360 = 0.
                    if(mCardModel.mFrontAngle % 180 == 0)
                    {
                        JNISDK.JpegFileRotation(path.getBytes(), mCardModel.mFrontAngle, path.getBytes());
                    }else
                    {
                        JNISDK.JpegFileRotation(path.getBytes(), (mCardModel.mFrontAngle + 180) % 360, path.getBytes());
                    }
                }else
                {
                    if(mCardModel.mFrontAngle % 180 == 0)
                    {
                        JNISDK.JpegFileRotation(path.getBytes(), (mCardModel.mFrontAngle + 180) % 360, path.getBytes());
                    }else
                    {
                        JNISDK.JpegFileRotation(path.getBytes(), mCardModel.mFrontAngle, path.getBytes());
                    }
                }
            }
        }

        // Fields are parsed only when the kernel returned a non-negative angle, so a failed side
        // adds nothing to mCardModel here.
        if (angle >= 0) {
            ParserUtil.parserKernelResult(mCardModel, mBcrResult, language, side, this);
        }
        // Called on every path after the kernel call, including failed recognition.
        JNISDK.FreeBinaryBitmap();
    }

    /**
     * Makes sure the scan-center job service is running, registers both receivers and asks for the
     * scanner status. Registration lasts only until onPause, so scan results that arrive while the
     * activity is paused are not received here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("selvilia.scancenter.jobmgr.JobMgrService".equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }
        Log.d(TAG, "onResume: isServiceRunning:" + isServiceRunning);
        if (isServiceRunning == false && Global.mIsDebug == false) {
            Log.d(TAG, "onResume: start:");
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("selvilia.scancenter.jobmgr");
            startActivity(LaunchIntent);
        }
        registerReceiver(mStatusReceiver, new IntentFilter("selvilia.scancenter.action.GET_SCANNER_STATUS_RESULT"));
        IntentFilter scanIntentFilter = new IntentFilter();
        scanIntentFilter.addAction("selvilia.scancenter.action.SCAN_CHANGED");
        scanIntentFilter.addAction("selvilia.scancenter.action.SCAN_FINISHED");
        // INTENT_RESTART_APP_ACTION is included so the CloseAppTask handshake is answered by
        // mScanReceiver.
        scanIntentFilter.addAction(AppDefs.INTENT_RESTART_APP_ACTION);
        registerReceiver(mScanReceiver, scanIntentFilter);
        // The reply arrives at mStatusReceiver, registered just above, so this request must stay
        // after the registration.
        sendBroadcast(new Intent("selvilia.scancenter.action.GET_SCANNER_STATUS"));
    }

    /**
     * Unregisters the two receivers registered in onResume; each onPause must follow a matching
     * onResume, or unregisterReceiver throws.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mStatusReceiver);
        unregisterReceiver(mScanReceiver);
    }

    /**
     * True when the image is not wider than tall, squares included; a missing file or failed size
     * read gives false.
     */
    public boolean IsRotate(String path) {
        boolean bRotate = false;
        int[] iWH = getBitmapWH(path);
        if (iWH == null) {
            return false;
        }
        if (iWH[0] <= iWH[1]) {
            bRotate = true;
        }

        return bRotate;
    }

    /**
     * Reads only the image size through inJustDecodeBounds, so no pixels are decoded. Returns
     * {width, height}, or null when the file is missing or decoding throws.
     */
    public int[] getBitmapWH(String fileName) {
        try {
            System.gc();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            if (new File(fileName).exists()) {
                BitmapFactory.decodeFile(fileName, opts);
                int[] iWH = new int[2];
                iWH[0] = opts.outWidth;
                iWH[1] = opts.outHeight;
                return iWH;
            } else {
                return null;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Moves nameHeart to the front and orders the other names ascending, swapping guidList in
     * step. With nameHeart "y", {"z","y","x"} becomes {"y","z","x"} when k = 1 matches, then i = 1
     * compares "z" with "x" and swaps, giving {"y","x","z"}.
     */
    private String[] sortAccount(String nameHeart) {
        for (int i = 0; i < nameList.length; i++) {
            for (int k = i + 1; k < nameList.length; k++) {
                if (nameList[k].equals(nameHeart)) {
                    String tmpName = nameList[i];
                    nameList[i] = nameList[k];
                    nameList[k] = tmpName;

                    String tmpGUID = guidList[i];
                    guidList[i] = guidList[k];
                    guidList[k] = tmpGUID;
                    break;
                } else {
                    if (nameList[i].equals(nameHeart) == false && nameList[i].compareTo(nameList[k]) > 0) {
                        String tmpName = nameList[i];
                        nameList[i] = nameList[k];
                        nameList[k] = tmpName;

                        String tmpGUID = guidList[i];
                        guidList[i] = guidList[k];
                        guidList[k] = tmpGUID;
                    }
                }
            }
        }
        return nameList;
    }


    /**
     * Moves heart to index 0 and shifts the entries before it right by one, keeping the order of
     * the others; if heart is absent the array comes back unchanged. With heart "b", {"a","b","c"}
     * becomes {"b","a","c"}.
     */
    private String[] sortLang(String[] langList, String heart) {
        for (int i = 0; i < langList.length; i++) {
            if (!langList[i].equals(heart))
                continue;
            for (int k = i; k > 0; k--) {
                langList[k] = langList[k - 1];
            }
            langList[0] = heart;
            break;
        }
        return langList;
    }
    /**
     * Negative result codes stored in errorNow and returned by RecognizeTask; its onPostExecute
     * maps each to a message, and errorAuth is -1, which takes the re-login branch there.
     */
    private final int errorAuth = -1;
    private final int errorExceed = -2;
    private final int errorServer = -3;
    private final int errorunknow = -4;
    private final int error404 = -5;
    private final int errorServerBusy = -6;
    private final int errorServerExceed = -7;
    private final int errorIP = -8;
    /**
     * Error code of the card in progress; RecognizeTask sets it to 0 before each upload and treats
     * any negative value afterwards as a failure.
     */
    private int errorNow = 0;
    /**
     * Sent as the scanner GUID in each contact record; RecognizeTask and UploadServerTask reset it
     * to an empty string.
     */
    private String fromScannerGuid = "";
    /**
     * FILE_NAME of the card being uploaded; the contact callback deletes that row for some server
     * error codes, and RecognizeTask clears it after a successful upload.
     */
    private String nowCardName = "";
    /**
     * Server ids returned by the front and rear image uploads, filled in by the callbacks and then
     * passed into the contact record.
     */
    public String frontImageGUID;
    public String rearImageGUID;

    /**
     * Uploads the front image, then the rear image, then creates the contact record that refers to
     * both, each step waiting for its callback before the next starts. A step runs only when the
     * earlier ones succeeded and no callback set mIsDestroy. The outcome is left in errorNow,
     * which callers read, and mCardModel is cleared at the end.
     */
    private int uploadResult(Context context, String creator, final String receiver, String cardFrontOriginalName, String cardBackOriginalName, int sideLang, int cardBackSideLang) {
        boolean isReuploadFrontOK = true;
        boolean isReuploadBackOK = true;

        // File names are relative, so outputPath must already be loaded.
        String picPath=outputPath + cardFrontOriginalName;
        final String token = AppPreferenceManager.getUserToken(context);
        Log.v("devtest","in upload");
        frontImageGUID = "";
        // With no front file no request is sent and isReuploadFrontOK stays true, so the rear and
        // contact steps still run with an empty frontImageGUID.
        if (FileUtil.isFileExists(picPath)) {

            // mIsDestroy is reset only here, when a front upload starts.
            mIsDestroy = false;
            mIsWaitingResponse = true;

            // The image is sent as a multipart request body built straight from the file.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(picPath));
            RestClient.ApiContactPrivate apiContactPrivate = RestClient.getApiContactPrivate(AppPreferenceManager.getInstance().getTLS(this));

            Call<MessageResponseResult> upload_image = apiContactPrivate.upload_image(token, requestFile);
            upload_image.enqueue(new retrofit2.Callback<MessageResponseResult>() {
                @Override
                public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                    String logText;
                    if (response.body() == null) {
                        RestManager.logResponseBody(response.errorBody());
                        logText = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                response.code(), response.isSuccessful(), "");
                    } else {
                        String errorMessage = response.body().message;
                        logText = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                response.code(), response.isSuccessful(), response.body().errorCode, errorMessage);
                    }
                    Log.i("ScanApp", logText);
                    // Success needs both an HTTP success and a body errorCode of 200; the returned
                    // data is then taken as the front image id.
                    if (response.isSuccessful() && response.body()!=null){
                        if (response.body().errorCode==200 && response.body() != null) {
                            frontImageGUID = response.body().data;
                        }else{
                            Log.v("devtest","error "+response.body().errorCode);
                            // Body error codes set errorNow, which makes RecognizeTask retry or
                            // stop; some also set mIsDestroy so the rear and contact steps are
                            // skipped, and the 401/403 branch starts the app restart.
                            switch (response.body().errorCode) {
                                case 404:
                                    errorNow=error404;
                                    break;
                                case 500:
                                case 422:
                                    mIsSyncingPerfect = false;
                                    errorNow=errorServer;
                                    break;
                                case 423:
                                    mIsSyncingPerfect = false;
                                    mIsDestroy = true;
                                    mSyncStatus=-7;
                                    break;
                                case 431:
                                    mIsSyncingPerfect = false;
                                    mSyncStatus=-10;
                                    errorNow=errorServerExceed;
                                    break;
                                case 401:
                                case 403:
                                    mIsSyncingPerfect = false;
                                    mIsDestroy = true;
                                    restartApp(context);
                                    mSyncStatus=-1;
                                    errorNow=errorAuth;
                                    break;
                                case 498:
                                case 499:
                                    errorNow=errorServerBusy;
                                    break;
                                case 469:
                                    errorNow=errorIP;
                                    break;
                                default:
                                    mIsSyncingPerfect = false;
                                    mSyncStatus = -12;
                                    errorNow=errorunknow;
                                    break;
                            }
                        }
                    }else {
                        mIsSyncingPerfect = false;
                        mSyncStatus = -12;
                    }
                    // Cleared on every response path, which releases the polling loop below.
                    mIsWaitingResponse = false;
                }

                @Override
                public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                    String message = t.getMessage();
                    Log.i("ScanApp", String.format(Locale.US, "onFailure: [%s] [%s]", t, message));
                    // A transport failure counts as a server error, so RecognizeTask retries the
                    // card once.
                    errorNow=errorServer;
                    mSyncStatus = -11;
                    mIsSyncingPerfect = false;
                    mIsWaitingResponse = false;
                }
            });
            // Block this background thread until the callback has answered
            while(mIsWaitingResponse)
                SystemClock.sleep(1);
            // The front step succeeds only when the callback stored a valid id.
            isReuploadFrontOK = StringUtil.isValid(frontImageGUID);
        }

        // The rear and contact steps need the front step to have succeeded and no callback to have
        // asked for a stop.
        if(!mIsDestroy && mCardModel != null && isReuploadFrontOK){
            String backPicPath =outputPath + cardBackOriginalName;
            rearImageGUID = "";

            // An empty back name means a single-sided card, so no rear upload is made and
            // isReuploadBackOK stays true.
            if (!cardBackOriginalName.equals("") && FileUtil.isFileExists(backPicPath)) {

                mIsWaitingResponse = true;

                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(backPicPath));
                RestClient.ApiContactPrivate apiContactPrivate = RestClient.getApiContactPrivate(AppPreferenceManager.getInstance().getTLS(this));

                Call<MessageResponseResult> upload_image = apiContactPrivate.upload_image(token, requestFile);
                upload_image.enqueue(new retrofit2.Callback<MessageResponseResult>() {
                    @Override
                    public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                        String logText;
                        if (response.body() == null) {
                            RestManager.logResponseBody(response.errorBody());
                            logText = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                    response.code(), response.isSuccessful(), "");
                        } else {
                            String errorMessage = response.body().message;
                            logText = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                    response.code(), response.isSuccessful(), response.body().errorCode, errorMessage);
                        }
                        Log.i("ScanApp", logText);
                        if (response.isSuccessful() && response.body()!=null){
                            if (response.body().errorCode==200 && response.body() != null) {
                                rearImageGUID = response.body().data;
                            }else{
                                Log.v("devtest","error "+response.body().errorCode);
                                switch (response.body().errorCode) {
                                    case 404:
                                        errorNow=error404;
                                        break;
                                    case 500:
                                    case 422:
                                        mIsSyncingPerfect = false;
                                        errorNow=errorServer;
                                        break;
                                    case 423:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        mSyncStatus=-7;
                                        break;
                                    case 431:
                                        errorNow=errorServerExceed;
                                        break;
                                    case 401:
                                    case 403:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        restartApp(context);
                                        mSyncStatus=-1;
                                        errorNow=errorAuth;
                                        break;
                                    case 498:
                                    case 499:
                                        errorNow=errorServerBusy;
                                        break;
                                    case 469:
                                        errorNow=errorIP;
                                        break;
                                    default:
                                        mIsSyncingPerfect = false;
                                        mSyncStatus = -12;
                                        errorNow=errorunknow;
                                        break;
                                }
                            }
                        }else {
                            mIsSyncingPerfect = false;
                            mSyncStatus = -12;
                        }
                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                        String message = t.getMessage();
                        Log.i("ScanApp", String.format(Locale.US, "onFailure: [%s] [%s]", t, message));
                        errorNow=errorServer;
                        mSyncStatus = -11;
                        mIsSyncingPerfect = false;
                        mIsWaitingResponse = false;
                    }
                });
                while(mIsWaitingResponse)
                    SystemClock.sleep(1);
                isReuploadBackOK = StringUtil.isValid(rearImageGUID);
            }

            // A fresh random id is generated for each contact record, including retries of the
            // same card.
            String uuid = UUID.randomUUID().toString();

            if(!mIsDestroy && mCardModel != null && isReuploadFrontOK && isReuploadBackOK)
            {
                ContactCreationWithImageVo contactCreationWithImageVo = null;
                Log.v("devtest","before upload"+mCardModel.addressList.size()+","+mCardModel.engAddressList.size());
                // Only a two-sided card passes rearImageGUID; a single-sided one passes empty
                // strings for the rear.
                if (!cardBackOriginalName.equals("")) {
                    contactCreationWithImageVo = SyncUtil.createUploadInsertDataFromCard(context, mCardModel, uuid, frontImageGUID, rearImageGUID,"", sideLang, cardBackSideLang,  creator,receiver,fromScannerGuid);
                } else {
                    contactCreationWithImageVo = SyncUtil.createUploadInsertDataFromCard(context, mCardModel, uuid, frontImageGUID,"","", sideLang, cardBackSideLang,  creator, receiver,fromScannerGuid);
                }
                Call<ContactScanResponseResult> call;
                RestClient.ApiContactPrivate apiContactPrivate;
                mIsWaitingResponse = true;
                // When creator and receiver are the same account the plain create call is used;
                // otherwise the for-account variant is used, with receiver passed to both.
                if (creator.equals(receiver)) {
                    apiContactPrivate = RestClient.getApiContactPrivate(AppPreferenceManager.getInstance().getTLS(this));
                    call = apiContactPrivate.create_with_pre_upload_image(token, contactCreationWithImageVo, receiver);
                } else {
                    apiContactPrivate = RestClient.getApiContactPrivate(AppPreferenceManager.getInstance().getTLS(this));
                    call = apiContactPrivate.create_with_pre_upload_image_for_account(token, contactCreationWithImageVo, receiver);
                }
                call.enqueue(new retrofit2.Callback<ContactScanResponseResult>() {
                    @Override
                    public void onResponse(Call<ContactScanResponseResult> call, Response<ContactScanResponseResult> response) {
                        String logText;
                        if (response.body() == null) {
                            RestManager.logResponseBody(response.errorBody());
                            logText = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                    response.code(), response.isSuccessful(), "");
                        } else {
                            String errorMessage = response.body().message;
                            logText = String.format(Locale.US, "onResponse: [%d] [%s] [%s] [%s]",
                                    response.code(), response.isSuccessful(), response.body().exceptionMessage, errorMessage);
                        }
                        Log.i("ScanApp", logText);

                        ContactScanResponseResult result = response.body();
                        // Starts at -6 so any path that does not reach success leaves a failure
                        // status; only errorCode 200 with a body sets 1.
                        mSyncStatus = -6;
                        if (response.isSuccessful() && response.body()!=null){
                            if (response.body().errorCode==200) {
                                if (result != null) {
                                    mSyncStatus = 1;
                                } else {
                                    mIsSyncingPerfect = false;
                                }
                            }else{
                                Log.v("devtest","error "+response.body().errorCode);
                                switch (response.body().errorCode) {
                                    // For 404, 500 and 422 the queued row named by nowCardName is
                                    // deleted and the status set to 1, while errorNow still
                                    // becomes negative, so RecognizeTask goes on to retry or stop.
                                    case 404:
                                        mSyncStatus=1;
                                        errorNow=error404;
                                        CardList.deleteCard(nowCardName);
                                        break;
                                    case 432:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        mSyncStatus=-16;
                                        errorNow=errorServer;
                                        break;
                                    case 500:
                                    case 422:
                                        mIsSyncingPerfect = false;
                                        mSyncStatus=1;
                                        errorNow=errorServer;
                                        CardList.deleteCard(nowCardName);
                                        break;
                                    case 443:
                                        errorNow=errorServer;
                                        break;
                                    case 426:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        mSyncStatus=-14;
                                        errorNow=errorExceed;
                                        break;
                                    case 427:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        mSyncStatus=-15;
                                        errorNow=errorExceed;
                                        break;
                                    case 431:
                                        mIsSyncingPerfect = false;
                                        mSyncStatus=-10;
                                        errorNow=errorServerExceed;
                                        break;
                                    case 401:
                                    case 403:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        restartApp(context);
                                        mSyncStatus=-1;
                                        errorNow=errorAuth;
                                        break;
                                    case 423:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        mSyncStatus=-7;
                                        break;
                                    case 498:
                                    case 499:
                                        errorNow=errorServerBusy;
                                        break;
                                    case 469:
                                        errorNow = errorIP;
                                        break;
                                    case 490:
                                        break;
                                    case 425:
                                        mIsSyncingPerfect = false;
                                        mIsDestroy = true;
                                        mSyncStatus=-8;
                                        errorNow=errorExceed;
                                        break;
                                    default:
                                        mIsSyncingPerfect = false;
                                        mSyncStatus = -12;
                                        errorNow=errorServer;
                                        break;
                                }
                            }
                        }else {
                            mIsSyncingPerfect = false;
                            mSyncStatus = -6;
                            errorNow=errorServer;
                        }
                        mIsWaitingResponse = false;
                    }

                    @Override
                    public void onFailure(Call<ContactScanResponseResult> call, Throwable t) {
                        String message = t.getMessage();
                        Log.i("ScanApp", String.format(Locale.US, "onFailure: [%s] [%s]", t, message));
                        errorNow=errorServer;
                        mSyncStatus = -11;
                        mIsSyncingPerfect = false;
                        mIsWaitingResponse = false;
                    }
                });
                while(mIsWaitingResponse)
                    SystemClock.sleep(1);
            }else
            {
                // Reached when the rear upload failed or asked for a stop; if the callback left no
                // code, errorServer is set so RecognizeTask still sees a failure.
                mIsSyncingPerfect = false;
                if(errorNow==0)
                    errorNow=errorServer;
            }
        }
        // Clearing here empties the model for the next card whether or not this one was uploaded.
        mCardModel.clear();
        Log.v("devtest","after clear "+mCardModel.addressList.size()+","+mCardModel.engAddressList.size());
        return errorNow;
    }
    /**
     * From Login it only resets the global login flags; from anywhere else it closes through
     * CloseAppTask and reopens Login with the Tip_ssl_not_yet_valid text. It is called from upload
     * callbacks as well as from other code.
     */
    public void restartApp(Context context) {
        Log.d("ScanApp", "restartApp: [" + Global.mIsClosingApp + "] [" + context + "]");

        if (context instanceof Login) {
            Global.mIsLogin = false;
            Global.mIsMain = false;
        } else {
            String restartMessage = context.getString(R.string.Tip_ssl_not_yet_valid);
            closeApp(context, CLOSE_APP_TYPE_RESTART, restartMessage);
        }
    }

    /**
     * Global.mIsClosingApp keeps a second CloseAppTask from starting; it stays true until
     * mScanReceiver sees the restart broadcast, and calls made in between are ignored.
     */
    public void closeApp(Context context, int closeAppType, String restartMessage) {
        if (context instanceof Activity) {
            String contextClassName = ((Activity) context).getClass().getName();
            Log.d("ScanApp", "closeApp: [" + Global.mIsClosingApp + "] [" + contextClassName + "]");
        } else {
            Log.d("ScanApp", "closeApp: [" + Global.mIsClosingApp + "] [" + context + "]");
        }
        if (!Global.mIsClosingApp) {
            Global.mIsClosingApp = true;
            new CloseAppTask(context, closeAppType, restartMessage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    /**
     * Restarts at Start in a new, cleared task and finishes this activity. c is only null-checked,
     * since the intent and finish use this activity's mContext, and nothing happens before
     * onCreate has finished.
     */
    public void doRestart(Context c) {
        try {
            if (c != null && mainFin == true) {
                /* Start the app again */
                Intent mStartActivity = new Intent(mContext, Start.class);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(mStartActivity);
                ((Activity) mContext).finish();
            }
        } catch (Exception e) {
            Log.e("devtest", "Was not able to restart application");
        }
    }private class CloseAppTask extends AsyncTask<Void, Void, Void> {
        /**
         * Context, close mode and message captured by closeApp; onPostExecute uses this mContext,
         * which hides the activity's field of the same name, for preferences, the Login intent and
         * finish.
         */
        private Context mContext;
        private int mCloseAppType;
        private String mRestartMessage;
        private CloseAppTask(Context context, int closeAppType, String restartMessage) {
            mContext = context;
            mCloseAppType = closeAppType;
            mRestartMessage = restartMessage;
        }

        /**
         * Sends the restart broadcast and polls until Global.mIsClosingApp turns false, which
         * mScanReceiver does when it receives that broadcast.
         */
        @Override
        protected Void doInBackground(Void... params) {
            Intent intent = new Intent();
            Log.d("ScanApp", "CloseAppTask: [INTENT_RESTART_APP_ACTION] Start");
            mContext.sendBroadcast(intent.setAction(AppDefs.INTENT_RESTART_APP_ACTION));

            while(Global.mIsClosingApp) {
                SystemClock.sleep(1);
            }
            Log.d("ScanApp", "CloseAppTask: [INTENT_RESTART_APP_ACTION] End");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Activity activity;
            // Runs on the UI thread after the handshake. RESTART clears auto-login and the stored
            // token, opens Login with the message and finishes the context, LOGOUT hands over to
            // LogoutTask, and anything else dismisses the closing dialog and finishes.
            switch (mCloseAppType) {
                case CLOSE_APP_TYPE_RESTART:
                    activity = null;
                    if (mClosingProgressDialog != null) {
                        activity = mClosingProgressDialog.getOwnerActivity();
                    }
                    if (mClosingProgressDialog != null && mClosingProgressDialog.isShowing() && (activity != null && !activity.isFinishing())) {
                        mClosingProgressDialog.dismiss();
                        mClosingProgressDialog = null;
                    }

                    // Auto-login, token and token time are cleared before Login opens, so it
                    // starts without stored credentials.
                    AppPreferenceManager.getInstance().setIsAutoLogin(mContext, false);
                    AppPreferenceManager.getInstance().setUserToken(mContext, "");
                    AppPreferenceManager.getInstance().setTokenTime(mContext, 0L);

                    Log.i("ScanApp", "MainActivity CLOSE_APP_TYPE_RESTART Global.mIsLogin: [" + Global.mIsLogin + "]");
                    Global.mIsLogin = false;
                    Global.mIsMain = false;

                    Intent intent = new Intent(mContext, Login.class);
                    intent.putExtra(Login.INTENT_RESTART_MESSAGE, mRestartMessage);
                    mContext.startActivity(intent);

                    if (mContext instanceof Activity) {
                        Activity finishActivity = (Activity) mContext;
                        finishActivity.finish();
                    }
                    break;
                case CLOSE_APP_TYPE_LOGOUT:
                    new LogoutTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case CLOSE_APP_TYPE_FINISH:
                default:
                    activity = null;
                    if (mClosingProgressDialog != null) {
                        activity = mClosingProgressDialog.getOwnerActivity();
                    }
                    if (mClosingProgressDialog != null && mClosingProgressDialog.isShowing() && (activity != null && !activity.isFinishing())) {
                        mClosingProgressDialog.dismiss();
                        mClosingProgressDialog = null;
                    }
                    if (mContext instanceof Activity) {
                        Activity finishActivity = (Activity) mContext;
                        Log.i("ScanApp", "MainActivity CLOSE_APP_TYPE_FINISH Global.mIsLogin: [" + Global.mIsLogin + "]");
                        Global.mIsLogin = false;
                        Global.mIsMain = false;
                        finishActivity.finish();
                    }
                    break;
            }

            super.onPostExecute(aVoid);
        }
    }
    /**
     * Sends a logout request when online, then always clears auto-login, token and token time, and
     * finally restarts through doRestart.
     */
    private class LogoutTask extends AsyncTask<Void, Integer, Void> {
        private Context mContext;
        /**
         * This flag hides the activity's mIsWaitingResponse, so a logout does not disturb an
         * upload polling the other one.
         */
        private volatile boolean mIsWaitingResponse = true;

        private LogoutTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.d("ScanApp", "LogoutTask onPreExecute");
        }

        @Override
        protected Void doInBackground(Void... params) {
            final AppPreferenceManager appPreferenceManager = AppPreferenceManager.getInstance();
            final String token = AppPreferenceManager.getUserToken(mContext);
            boolean isConnected = NetworkUtil.isConnected(mContext);
            Log.i("ScanApp", "LogoutTask: [isConnected = " + isConnected + "]");

            // Without a network, or when RestClient returns no Auth, no request is made, but the
            // local credentials are still cleared below.
            if (isConnected) {
                RestClient.Auth auth = RestClient.getAuth(AppPreferenceManager.getInstance().getTLS(ScanCard.this));
                if (auth != null) {
                    mIsWaitingResponse = true;
                    Call<MessageResponseResult> call = auth.logout(token);
                    call.enqueue(new retrofit2.Callback<MessageResponseResult>() {
                        @Override
                        public void onResponse(Call<MessageResponseResult> call, Response<MessageResponseResult> response) {
                            String logText;
                            if (response.body() == null) {
                                RestManager.logResponseBody(response.errorBody());
                                logText = String.format(Locale.US, "onResponse: [%d] [%s] [null] [%s]",
                                        response.code(), response.isSuccessful(), "");
                            } else {
                                String errorMessage = response.body().message;
                                logText = String.format(Locale.US, "onResponse: [%d] [%s] [%d] [%s]",
                                        response.code(), response.isSuccessful(), response.body().errorCode, errorMessage);
                            }
                            Log.i("ScanApp", logText);
                            mIsWaitingResponse = false;
                        }

                        @Override
                        public void onFailure(Call<MessageResponseResult> call, Throwable t) {
                            Log.i("ScanApp", "onFailure: [" + t + "] [" + t.getMessage() + "]");
                            mIsWaitingResponse = false;
                        }
                    });
                    while(mIsWaitingResponse)
                        SystemClock.sleep(1);
                }
            }

            // These run only after the server answered or the call failed, because the loop above
            // waits for the callback.
            appPreferenceManager.setIsAutoLogin(mContext, false);
            appPreferenceManager.setUserToken(mContext, "");
            appPreferenceManager.setTokenTime(mContext, 0L);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("ScanApp", "LogoutTask onPostExecute");
            // Runs on the UI thread; doRestart replaces this task stack with Start.
            doRestart(mContext);
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Shows the outcome of a failed scan on the UI thread. doInBackground is empty, so the serial
     * executor only delays onPostExecute until earlier serial tasks have finished.
     */
    private class ScanStopTask extends AsyncTask<Void, Void, Void> {

        public ScanStopTask() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            // Code 2015, which getErrorDefs maps to Com_No_Paper, only shows a notice, and the
            // files of scanList are not queued.
            if (mErrorCode == 2015) {
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.Com_paper))
                        .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();
                mScan.setEnabled(true);
            } else {
                // When some pages were scanned before the error, the user can process them: OK
                // runs ScanTask on the kept scanList, and Cancel leaves them unqueued.
                if (scanList != null && scanList.size() > 0) {

                    // Same count as in onCreate, from the first and last file indexes: scans 000
                    // to 005 give 0/2 = 0 and 5/2 = 2, so 3 cards.
                    int align0 = Integer.valueOf(scanList.get(0).split("_")[2].substring(0, 3));
                    int align1 = Integer.valueOf(scanList.get(scanList.size() - 1).split("_")[2].substring(0, 3));
                    align0 = align0 / 2;
                    align1 = align1 / 2;

                    new AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.Com_have_upload_file))
                            .setMessage(String.format(getString(R.string.Com_scan_error_more_than_one), align1 - align0 + 1, getErrorDefs(mErrorCode)))
                            .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mProgressDialog.setMessage(getString(R.string.Com_processing));
                                    mProgressDialog.setCancelable(false);
                                    mProgressDialog.show();
                                    new ScanTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                }
                            }).setNegativeButton(R.string.Com_Button_Cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false).show();
                    mScan.setEnabled(true);
                } else {
                    // Nothing was scanned, so only the error text is shown.
                    new AlertDialog.Builder(mContext)
                            .setTitle(String.format(getString(R.string.Com_scan_errore), getErrorDefs(mErrorCode)))
                            .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            })
                            .setCancelable(false)
                            .show();
                    mScan.setEnabled(true);
                }
            }

            super.onPostExecute(aVoid);
        }
    }
    /**
     * Turns a scan click into a scan-center job. doInBackground returns 0, so onPostExecute shows
     * the scanning spinner and broadcasts JOB_START.
     */
    private class RefreshTokenTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(String... params) {
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result < 0) {
                Intent intent = new Intent();
                intent.setClass(ScanCard.this, Login.class);
                startActivity(intent);
                finish();
            } else {
                Log.d("TAG", "onPostExecute: sop start");
                mProgressDialog = new ProgressDialog(ScanCard.this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setMessage(getString(R.string.Com_scanning));
                mProgressDialog.show();

                // Scan options go to the scan center as a JSON string with colour mode,
                // compression, duplex, JPEG format, automatic paper size and the dpiNow
                // resolution. A JSONException is only printed, so the job is sent with whatever
                // keys were added before it.
                JSONObject scanOptionsJson = new JSONObject();
                try {
                    scanOptionsJson.put(SCScanJsonDef.KEY_COLOR_MODE, "Color");
                    scanOptionsJson.put(SCScanJsonDef.KEY_COMPRESSION, "Medium");
                    if (mPreferences.getBoolean("text", true))
                        scanOptionsJson.put(SCScanJsonDef.KEY_DOC_TYPE, "Text");
                    else
                        scanOptionsJson.put(SCScanJsonDef.KEY_DOC_TYPE, "Photo");
                    scanOptionsJson.put(SCScanJsonDef.KEY_DOC_TYPE, "Photo");
                    scanOptionsJson.put(SCScanJsonDef.KEY_DUPLEX_MODE, "Duplex");
                    scanOptionsJson.put(SCScanJsonDef.KEY_FILE_FORMAT, "JPEG");
                    scanOptionsJson.put(SCScanJsonDef.KEY_PAPER_SIZE, "Auto");
                    scanOptionsJson.put(SCScanJsonDef.KEY_RESOLUTION, dpiNow);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // JOB_MODE 1 is sent as is; results are expected on the SCAN_CHANGED and
                // SCAN_FINISHED actions that mScanReceiver listens for.
                Intent intent = new Intent("selvilia.scancenter.action.JOB_START");
                intent.putExtra("selvilia.scancenter.extra.scanoptions.json", scanOptionsJson.toString());
                intent.putExtra("selvilia.scancenter.extra.JOB_MODE", 1);
                ScanCard.this.sendBroadcast(intent);
                Log.d("TAG", "onPostExecute: sop end");
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Decides whether the rear image carries more of the main fields than the front by counting
     * entries in mCardModel whose mSource is 0 against all others. Returns true only when the
     * others outnumber the zeros; a tie or an unlisted category gives false.
     */
    private boolean isChangeCardSide(int languageCategory) {
        boolean isChangeCardSide = false;
        int mainSideCount=0, otherSideCount = 0;

        // Counts which side the main fields were recognised on
        switch(languageCategory) {
        // Per getLangCode these are the codes of Lang_B5, Lang_HK, Lang_GB, Lang_JP and Lang_KS,
        // for which names, addresses and companies are counted from the main lists.
        case 0:
        case 1:
        case 2:
        case 15:
        case 16:
            for(int index = 0; index < mCardModel.nameList.size(); index++) {
                if(mCardModel.nameList.get(index).mSource == 0) {
                    mainSideCount++;
                } else {
                    otherSideCount++;
                }
            }

            for(int index = 0; index < mCardModel.addressList.size(); index++) {
                if(mCardModel.addressList.get(index).mSource == 0) {
                    mainSideCount++;
                } else {
                    otherSideCount++;
                }
            }

            for(int index = 0; index < mCardModel.companyList.size(); index++) {
                CardFieldModel title = mCardModel.companyList.get(index);
                if(title.mSource == 0) {
                    mainSideCount++;
                } else {
                    otherSideCount++;
                }
            }
            break;
        // Code 3 is the Lang_EN code, for which the English lists are counted instead.
        case 3:
            for(int index = 0; index < mCardModel.engNameList.size(); index++) {
                CardFieldModel cardFieldModel = mCardModel.engNameList.get(index);
                if(cardFieldModel.mSource == 0) {
                    mainSideCount++;
                } else {
                    otherSideCount++;
                }
            }

            for(int index = 0; index < mCardModel.engAddressList.size(); index++) {
                if(mCardModel.engAddressList.get(index).mSource == 0) {
                    mainSideCount++;
                } else {
                    otherSideCount++;
                }
            }

            for(int index = 0; index < mCardModel.engCompanyList.size(); index++) {
                CardFieldModel title = mCardModel.engCompanyList.get(index);
                if(title.mSource == 0) {
                    mainSideCount++;
                } else {
                    otherSideCount++;
                }
            }
            break;
        default:
            break;
        }
        // Example: two names from mSource 0 and three address and company entries from another
        // source give 3 > 2, so the sides are treated as swapped.
        if(otherSideCount > mainSideCount) {
            isChangeCardSide = true;
        }

        return isChangeCardSide;
    }

    /**
     * Creates a JSch session with password login, connects it and opens an unconnected sftp
     * channel; the caller must connect the channel and later disconnect the session.
     */
    private ChannelSftp setupJsch() throws JSchException {
        JSch jsch = new JSch();
        Session jschSession = jsch.getSession("scanlog", "reports.example", 22);
        jschSession.setConfig("StrictHostKeyChecking", "no");
        jschSession.setPassword("YOUR_SFTP_PASSWORD");
        jschSession.connect();
        return (ChannelSftp) jschSession.openChannel("sftp");
    }

    /**
     * Copies one queued image from outputPath to the remote log folder under a time-prefixed name.
     * Errors are rethrown, so UploadServerTask stops at the first failed file, and the finally
     * block disconnects the session on both paths.
     */
    private void uploadFile(String localTargetFile, int index) throws Exception {
        Log.d("TAG", "upload");
        ChannelSftp c = null;
        try {
            c = setupJsch();
            c.connect();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");//设置日期格式

            // The remote name is the send time in the pattern above, an underscore and the local
            // file name.
            c.put(outputPath + localTargetFile, "/home/scanlog/log/" + df.format(new Date()) + "_" + localTargetFile);
            c.exit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TAG", "goforIt: " + e.toString());
            throw e;
        } finally {
            if (c != null)
                c.getSession().disconnect();
        }
    }

        /**
         * Removes a queued row and its image file; outputPath must already be set.
         */
        private void deleteCardList(CardListModel cardListModel) {
            CardList.deleteCardList(cardListModel);
            FileUtil.deleteFile(outputPath +cardListModel.FILE_NAME);
        }
        /**
         * Recognises and uploads every queued card of the current user. Rows are paired by file
         * index, each image goes through doRecognition, and a rear or single row triggers
         * uploadResult; cards that upload are removed from the queue and the disk. A failed card
         * is retried once, and a second failure ends the run with errorNow.
         */
        private class RecognizeTask extends AsyncTask<String, Integer, Integer> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected Integer doInBackground(String... params) {
                fromScannerGuid = "";
                try {
                    outputPath = AppPreferenceManager.getOutputPath(ScanCard.this);
                    List<CardListModel> cardListModels = CardList.queryCardList(AppPreferenceManager.getUserGUID(ScanCard.this));
                    // An empty queue returns 1, which onPostExecute reports as a successful
                    // upload.
                    if (cardListModels.size() < 1)
                        return 1;
                    // Progress counts cards, not images: index n belongs to card n/2 + 1, so files
                    // 000 to 009 are cards 1 to 5 and the total is 5 - 1 + 1 = 5.
                    int align1 = Integer.valueOf(cardListModels.get(cardListModels.size() - 1).FILE_NAME.split("_")[2].substring(0, 3));
                    int align0 = Integer.valueOf(cardListModels.get(0).FILE_NAME.split("_")[2].substring(0, 3));
                    align1 = align1 / 2 + 1;
                    align0 = align0 / 2 + 1;

                    publishProgress(0, align1 - align0 + 1);
                    // Pair consecutive even/odd scans as front and rear of one card
                    if (cardListModels.get(0).SIDE != 2) {
                        // Pairing runs only when the first row is not already 2. With indexes 4, 5
                        // and 7, row 4 is even and 5 follows it, so they become front 0 and rear
                        // 1; 7 is odd and keeps its stored SIDE, and the last-row check below
                        // turns a 3 there into a single 2. An even index without its successor
                        // also becomes a single.
                        int aligns[] = new int[cardListModels.size()];
                        for (int i = 0; i < cardListModels.size(); ++i) {
                            aligns[i] = Integer.valueOf(cardListModels.get(i).FILE_NAME.split("_")[2].substring(0, 3));
                        }
                        for (int i = 0; i < aligns.length - 1; ++i) {
                            if (aligns[i] % 2 == 0) {
                                if (aligns[i + 1] - aligns[i] == 1) {
                                    cardListModels.get(i).SIDE = 0;
                                    cardListModels.get(i + 1).SIDE = 1;
                                } else {
                                    cardListModels.get(i).SIDE = 2;
                                }
                            } else if (cardListModels.get(i).SIDE == 3) {
                                cardListModels.get(i).SIDE = 2;
                            }
                        }

                        if (cardListModels.get(aligns.length - 1).SIDE == 3) {
                            cardListModels.get(aligns.length - 1).SIDE = 2;
                        }
                    }
                    int indexError=-1;
                    // i moves back on a retry, so a card can be recognised and uploaded twice
                    // within one run.
                    for (int i = 0; i < cardListModels.size(); ++i) {
                        if (!Global.mIsDebug) {
                            // Before each image a power-saving value of 2 is broadcast to the scan
                            // center, except in debug mode.
                            Intent intent = new Intent("selvilia.scancenter.action.SETTINGS_UPDATE_POWERSAVING");
                            intent.putExtra("selvilia.scancenter.extra.POWER_SAVING",2);
                            ScanCard.this.sendBroadcast(intent);
                        }
                        int align01 = Integer.valueOf(cardListModels.get(i).FILE_NAME.split("_")[2].substring(0, 3));
                        align01 = align01 / 2 + 1;

                        // The file name is stored while the kernel works on it and cleared
                        // afterwards, so it stays stored only if recognition of that file never
                        // returns.
                        AppPreferenceManager.setErrorCard(ScanCard.this, cardListModels.get(i).FILE_NAME);
                        if (cardListModels.get(i).SIDE == 1) {
                            doRecognition(outputPath + cardListModels.get(i).FILE_NAME, (byte) cardListModels.get(i).RECO_LANG, 1);
                        } else {
                            doRecognition(outputPath + cardListModels.get(i).FILE_NAME, (byte) cardListModels.get(i).RECO_LANG, 0);
                        }
                        AppPreferenceManager.setErrorCard(ScanCard.this,"");
                        // A front row (SIDE 0) stops after recognition; its fields wait in
                        // mCardModel for the rear row that follows.
                        if(cardListModels.get(i).SIDE!=0){
                            mCardModel.mOwnerGuid = AppPreferenceManager.getUserGUID(ScanCard.this);
                            // The current time is formatted, parsed and formatted again with the
                            // same pattern; if parsing fails the first string is kept, and created
                            // and modified times get the same value.
                            String date = DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS");
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                Long unixTime = simpleDateFormat.parse(DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS")).getTime();
                                date = simpleDateFormat.format(new Date(unixTime));
                            }catch (Exception e)
                            {
                            }
                            mCardModel.mCreatedTime = date;
                            mCardModel.mModifiedTime = date;
                            // On failure the same card is retried once before giving up
                            if(cardListModels.get(i).SIDE==1 ){
                                // With auto-reverse on and more main fields found on the rear, the
                                // rear file is uploaded as the front image and the front file as
                                // the rear, while the two language arguments keep their order.
                                if(mReverse&&isChangeCardSide(cardListModels.get(i).RECO_LANG)) {
                                    errorNow=0;
                                    nowCardName=cardListModels.get(i).FILE_NAME;
                                    uploadResult(ScanCard.this, cardListModels.get(i).FROM, cardListModels.get(i).TO, cardListModels.get(i).FILE_NAME, cardListModels.get(i - 1).FILE_NAME, cardListModels.get(i - 1).RECO_LANG, cardListModels.get(i).RECO_LANG);
                                    // Retry: i -= 2 plus the loop's ++i lands on the front row, so
                                    // both sides are recognised again. A rear at i = 5 that fails
                                    // sets i to 3, the loop moves to 4 and then 5 again, and a
                                    // second failure at 5 matches indexError and returns errorNow.
                                    if(errorNow<0)
                                    {
                                        if(indexError==i)
                                            return errorNow;
                                        indexError=i;
                                        i -= 2;
                                        continue;
                                    }else{
                                        nowCardName="";
                                        // Both rows of an uploaded pair leave the queue and the
                                        // folder.
                                        deleteCardList(cardListModels.get(i - 1));
                                        deleteCardList(cardListModels.get(i));
                                    }
                                }else{
                                    errorNow=0;
                                    nowCardName=cardListModels.get(i).FILE_NAME;
                                    // Normal order: the front row i - 1 is sent as the front and
                                    // row i as the rear.
                                    uploadResult(ScanCard.this, cardListModels.get(i).FROM, cardListModels.get(i).TO, cardListModels.get(i - 1).FILE_NAME, cardListModels.get(i).FILE_NAME, cardListModels.get(i - 1).RECO_LANG, cardListModels.get(i).RECO_LANG);
                                    if(errorNow<0)
                                    {
                                        if(indexError==i)
                                            return errorNow;
                                        indexError=i;
                                        i -= 2;
                                        continue;
                                    }else{
                                        nowCardName="";
                                        deleteCardList(cardListModels.get(i - 1));
                                        deleteCardList(cardListModels.get(i));
                                    }
                                }
                            }else{
                                errorNow=0;
                                nowCardName=cardListModels.get(i).FILE_NAME;
                                // A single row has no back file and passes -1 as the back
                                // language.
                                uploadResult(ScanCard.this, cardListModels.get(i).FROM, cardListModels.get(i).TO, cardListModels.get(i).FILE_NAME, "", cardListModels.get(i).RECO_LANG, -1);
                                if(errorNow<0)
                                {
                                    if(indexError==i)
                                        return errorNow;
                                    indexError=i;
                                    // A single row retries itself, since i-- and the loop's ++i
                                    // return to the same index.
                                    i--;
                                    continue;
                                }else {
                                    nowCardName="";
                                    deleteCardList(cardListModels.get(i));
                                }
                            }
                        }
                        // Progress after each row: with first index 000, row 003 is card 3/2 + 1 =
                        // 2, reported as 2 - 1 = 1 of 5 cards.
                        publishProgress(align01 - align0, align1 - align0 + 1);
                    }
                    // The final update fills the bar with the full card count.
                    publishProgress(align1 - align0 + 1, align1 - align0 + 1);
                } catch (Exception e) {
                    Log.d("ScanApp", "Exception of login: " + e.getMessage());
                    e.printStackTrace();
                    // Any exception, including a file name whose index part is not a number,
                    // returns -3, the same value as errorServer, so the user sees the retry-upload
                    // message.
                    return -3;
                }
                return 0;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Progress is a whole percentage: 2 of 5 gives 2 * 100 / 5 = 40.
                mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload) + "(" + values[0] + "/" + values[1] + ")");
                mRecoDialog.setProgress(values[0] * 100 / values[1]);
            }

            @Override
            protected void onPostExecute(Integer result) {
                if (mRecoDialog != null && mRecoDialog.isShowing()) {
                    mRecoDialog.dismiss();
                    mScan.setEnabled(true);
                }

                // Negative results come from errorNow or from the catch block above.
                if (result < 0) {
                    // errorAuth (-1): the only button logs out and restarts.
                    if (result == -1) {
                        new AlertDialog.Builder(mContext)
                                .setTitle(getString(R.string.Com_reLogin))
                                .setMessage(R.string.Tip_ssl_not_yet_valid)
                                .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new LogoutTask(ScanCard.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                }).setCancelable(false).show();
                    } else {
                        // Message chosen by code; a negative value outside the listed constants
                        // leaves the message empty.
                        String upload_fail="";
                        if (result == errorIP) {
                            upload_fail=getString(R.string.Tip_sentence_NotAllowed_IP_Or_Device);
                        }else if (result==errorServerExceed){
                            upload_fail=getString(R.string.Tip_Notification_System_Search_StorageSpaceNotEnough);
                        }else if (result==errorServerBusy){
                            upload_fail=getString(R.string.Com_Server_Restoring_Warning);
                        }else if (result==error404){
                            upload_fail=getString(R.string.Com_Operate_Failed);
                        }else if (result==errorServer||result==errorunknow){
                            upload_fail=getString(R.string.Com_upload_fail_reUpload);
                        }else if (result==errorExceed){
                            upload_fail=String.format(getString(R.string.Prot_sentence_OutOfSharingSelections), Global.MAX_CONTACT_COUNT_IN_PRIVATE);
                        }
                        new AlertDialog.Builder(mContext)
                                .setTitle(getString(R.string.Com_upload_fail))
                                .setMessage(upload_fail)
                                .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry builds a new progress dialog, since this method
                                        // dismissed the old one, and runs the whole queue again.
                                        mRecoDialog = new ProgressDialog(ScanCard.this);
                                        mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload));
                                        mRecoDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        mRecoDialog.setCancelable(false);
                                        mRecoDialog.show();
                                        new RecognizeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                    }
                                }).setNeutralButton(R.string.Com_report, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Report dumps and sends the log, drops the first queued card and
                                // then recognises the rest again.
                                mProgressDialog = new ProgressDialog(ScanCard.this);
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                mProgressDialog.setMessage(getString(R.string.Com_processing));
                                mProgressDialog.show();
                                new feedback().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            }
                        }).setNegativeButton(getString(R.string.Com_discard), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Discard reloads the queue and deletes every row and its file,
                                // using the outputPath loaded by the task that failed.
                                List<CardListModel> cardListModels = CardList.queryCardList(AppPreferenceManager.getUserGUID(ScanCard.this));
                                for (int i = 0; i < cardListModels.size(); ++i) {
                                    deleteCardList(cardListModels.get(i));
                                }
                            }
                        }).setCancelable(false).show();
                        mScan.setEnabled(true);
                    }
                } else
                {
                    mScan.setEnabled(true);
                    // Reached for 0 and for the empty-queue result 1.
                    Toast.makeText(ScanCard.this, getString(R.string.Com_upload_successful), Toast.LENGTH_LONG).show();
                }

                super.onPostExecute(result);
            }
        }
    /**
     * Alternative to RecognizeTask, started once when Global.upToServer is set. It pairs rows the
     * same way but, instead of recognising, copies each image by SFTP through uploadFile and then
     * deletes its rows; the first failing copy ends the run with -3.
     */
    private class UploadServerTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Integer doInBackground(String... params) {
            fromScannerGuid = "";
            try {
                outputPath = AppPreferenceManager.getOutputPath(ScanCard.this);
                List<CardListModel> cardListModels = CardList.queryCardList(AppPreferenceManager.getUserGUID(ScanCard.this));
                if (cardListModels.size() < 1)
                    return 1;
                int align1 = Integer.valueOf(cardListModels.get(cardListModels.size() - 1).FILE_NAME.split("_")[2].substring(0, 3));
                int align0 = Integer.valueOf(cardListModels.get(0).FILE_NAME.split("_")[2].substring(0, 3));
                align1 = align1 / 2 + 1;
                align0 = align0 / 2 + 1;

                publishProgress(0, align1 - align0 + 1);
                if (cardListModels.get(0).SIDE != 2) {
                    int aligns[] = new int[cardListModels.size()];
                    for (int i = 0; i < cardListModels.size(); ++i) {
                        aligns[i] = Integer.valueOf(cardListModels.get(i).FILE_NAME.split("_")[2].substring(0, 3));
                    }
                    for (int i = 0; i < aligns.length - 1; ++i) {
                        if (aligns[i] % 2 == 0) {
                            if (aligns[i + 1] - aligns[i] == 1) {
                                cardListModels.get(i).SIDE = 0;
                                cardListModels.get(i + 1).SIDE = 1;
                            } else {
                                cardListModels.get(i).SIDE = 2;
                            }
                        } else if (cardListModels.get(i).SIDE == 3) {
                            cardListModels.get(i).SIDE = 2;
                        }
                    }

                    if (cardListModels.get(aligns.length - 1).SIDE == 3) {
                        cardListModels.get(aligns.length - 1).SIDE = 2;
                    }
                }


                for (int i = 0; i < cardListModels.size(); ++i) {
                    int align01 = Integer.valueOf(cardListModels.get(i).FILE_NAME.split("_")[2].substring(0, 3));
                    align01 = align01 / 2 + 1;
                    if (!Global.mIsDebug) {
                        Intent intent = new Intent("selvilia.scancenter.action.SETTINGS_UPDATE_POWERSAVING");
                        intent.putExtra("selvilia.scancenter.extra.POWER_SAVING",2);
                        ScanCard.this.sendBroadcast(intent);
                    }
                    AppPreferenceManager.setErrorCard(ScanCard.this,"");
                    // Front rows wait for their rear; a rear sends itself and then its front, and
                    // a single sends only itself.
                    if (cardListModels.get(i).SIDE != 0) {
                        if (cardListModels.get(i).SIDE == 1) {
                            uploadFile(cardListModels.get(i).FILE_NAME, i);
                            uploadFile(cardListModels.get(i - 1).FILE_NAME, i - 1);
                            deleteCardList(cardListModels.get(i - 1));
                            deleteCardList(cardListModels.get(i));
                        } else {
                            uploadFile(cardListModels.get(i).FILE_NAME, i);
                            deleteCardList(cardListModels.get(i));
                        }
                    }
                    publishProgress(align01 - align0, align1 - align0 + 1);
                }
                publishProgress(align1 - align0 + 1, align1 - align0 + 1);
            } catch (Exception e) {
                Log.d("ScanApp", "Exception of login: " + e.getMessage());
                e.printStackTrace();
                // uploadFile rethrows, so any failed copy lands here; rows copied before it were
                // already deleted, so a later run starts from the failed card.
                return -3;
            }
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload) + "(" + values[0] + "/" + values[1] + ")");
            mRecoDialog.setProgress(values[0] * 100 / values[1]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (mRecoDialog != null && mRecoDialog.isShowing()) {
                mRecoDialog.dismiss();
                mScan.setEnabled(true);
            }

            if (result < 0) {
                if (result == -1) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.Com_reLogin))
                            .setMessage(R.string.Tip_ssl_not_yet_valid)
                            .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new LogoutTask(ScanCard.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }).setCancelable(false).show();
                } else {
                    String upload_fail="";
                    if (result == errorIP) {
                        upload_fail=getString(R.string.Tip_sentence_NotAllowed_IP_Or_Device);
                    }else if (result==errorServerExceed){
                        upload_fail=getString(R.string.Tip_Notification_System_Search_StorageSpaceNotEnough);
                    }else if (result==errorServerBusy){
                        upload_fail=getString(R.string.Com_Server_Restoring_Warning);
                    }else if (result==error404){
                        upload_fail=getString(R.string.Com_Operate_Failed);
                    }else if (result==errorServer||result==errorunknow){
                        upload_fail=getString(R.string.Com_upload_fail_reUpload);
                    }else if (result==errorExceed){
                        upload_fail=String.format(getString(R.string.Prot_sentence_OutOfSharingSelections), Global.MAX_CONTACT_COUNT_IN_PRIVATE);
                    }
                    new AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.Com_upload_fail))
                            .setMessage(upload_fail)
                            .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mRecoDialog = new ProgressDialog(ScanCard.this);
                                    mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload));
                                    mRecoDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    mRecoDialog.setCancelable(false);
                                    mRecoDialog.show();
                                    new RecognizeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                                }
                            }).setNeutralButton(R.string.Com_report, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mProgressDialog = new ProgressDialog(ScanCard.this);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            mProgressDialog.setMessage(getString(R.string.Com_processing));
                            mProgressDialog.show();
                            new feedback().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }).setNegativeButton(getString(R.string.Com_discard), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<CardListModel> cardListModels = CardList.queryCardList(AppPreferenceManager.getUserGUID(ScanCard.this));
                            for (int i = 0; i < cardListModels.size(); ++i) {
                                deleteCardList(cardListModels.get(i));
                            }
                        }
                    }).setCancelable(false).show();
                    mScan.setEnabled(true);
                }
            } else
            {
                mScan.setEnabled(true);
                Toast.makeText(ScanCard.this, getString(R.string.Com_upload_successful), Toast.LENGTH_LONG).show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Report action: sends the process log by SFTP, drops the first queued card and then runs
     * RecognizeTask again on the rest.
     */
    class feedback extends AsyncTask<Void, Void, Void> {
        public feedback() {
        }

        @Override
        public Void doInBackground(Void... params) {
          // The log file is written on this background thread before the upload below reads it
          // from the same path.
          extractLogToFileAndWeb();
            List<CardListModel> cardListModels = CardList.queryCardList(AppPreferenceManager.getUserGUID(ScanCard.this));
            ChannelSftp c = null;
            try {
                c = setupJsch();
                c.connect();

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");//设置日期格式

                // Upload errors are only logged; the queue is trimmed and recognition restarted
                // either way.
                c.put(Environment.getExternalStorageDirectory().getAbsolutePath() + "/log/log.log", "/home/scanlog/log/" + df.format(new Date()) + ".log");
                c.exit();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "goforIt: " + e.toString());
            } finally {
                try {
                    if (c != null)
                        c.getSession().disconnect();
                } catch (JSchException e) {
                }
            }
            // With two or more rows the first is removed, and the second as well when the first
            // index is even and the second odd, for example 004 and 005; a single row is simply
            // removed.
            if (cardListModels.size() > 1) {
                deleteCardList(cardListModels.get(0));
                if (Integer.valueOf(cardListModels.get(0).FILE_NAME.split("_")[2].substring(0, 3)) % 2 == 0)
                    if (Integer.valueOf(cardListModels.get(1).FILE_NAME.split("_")[2].substring(0, 3)) % 2 == 1)
                        deleteCardList(cardListModels.get(1));
            } else if (cardListModels.size() > 0) {
                deleteCardList(cardListModels.get(0));
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // A new horizontal dialog is shown because RecognizeTask's progress and result
            // handlers use mRecoDialog.
            mRecoDialog = new ProgressDialog(ScanCard.this);
            mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload));
            mRecoDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mRecoDialog.setCancelable(false);
            mRecoDialog.show();
            new RecognizeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
            /**
             * Turns a finished scan into queue rows. On the background thread it sets the REST
             * base URL, moves every scanned file into the working folder and inserts one row per
             * file; onPostExecute then starts the recogniser or the SFTP uploader.
             */
            private class ScanTask extends AsyncTask<String, Void, Void> {
            private String mLanguage;

            public ScanTask() {

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The language label is read here on the UI thread, so doInBackground needs no
                // view access.
                mLanguage = frontLangTextView.getText().toString();
            }

            @Override
            protected Void doInBackground(String... params) {
                try {
                    // The base URL comes from the verified login URL and is set before the later
                    // tasks build any upload request.
                    String rootUrl = AppPreferenceManager.getInstance().getLoginUrlVerified(ScanCard.this);
                    Log.d("ScanApp", "AutoLoginTask loginUrlVerified = " + rootUrl);
                    RestClient.setBaseUrl(rootUrl);
                    outputPath = "";
                    String localPath = "";
                    // Paths are split on "/": localPath keeps every segment except the file name,
                    // and outputPath also drops the last folder and adds WCTSelvilia/. For
                    // "/storage/x/Download/img_aa_000.jpg", localPath is "/storage/x/Download/"
                    // and outputPath "/storage/x/WCTSelvilia/".
                    for (int i = 0; i < scanList.get(0).split("/").length - 1; ++i) {
                        localPath += scanList.get(0).split("/")[i] + "/";
                    }
                    for (int i = 0; i < scanList.get(0).split("/").length - 2; ++i) {
                        outputPath += scanList.get(0).split("/")[i] + "/";
                    }
                    outputPath += "WCTSelvilia/";
                    // Stored only when it differs, so later tasks and the next launch load the
                    // same folder.
                    if (!AppPreferenceManager.getOutputPath(ScanCard.this).equals(outputPath)) {
                        AppPreferenceManager.setOutputPath(ScanCard.this, outputPath);
                    }

                    // Every file is moved from localPath, the folder of the first entry, so all
                    // files are expected to share that folder.
                    for (String path : scanList) {
                        FileIO.moveFile(localPath, path.split("/")[path.split("/").length - 1], outputPath);
                    }
                    String date = DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS");
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        Long unixTime = simpleDateFormat.parse(DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss.SSS")).getTime();
                        date = simpleDateFormat.format(new Date(unixTime));
                    } catch (Exception e) {
                    }
                    String userGUID = AppPreferenceManager.getUserGUID(ScanCard.this);
                    for (int i = 0; i < scanList.size(); ++i) {
                        // Each row gets the bare file name, the logged-in user's GUID, mSendGUID,
                        // 3, the code of the chosen language, the shared time stamp and 0; the
                        // index inside the name later drives pairing.
                        CardListModel cardListModel = new CardListModel(scanList.get(i).split("/")[scanList.get(i).split("/").length-1], userGUID, mSendGUID, 3, getLangCode(mLanguage), date, 0);
                        CardList.insertCardList(cardListModel);
                    }
                } catch (Exception e) {
                    // Errors are only logged; onPostExecute still starts the next task on whatever
                    // rows were inserted.
                    Log.d("ScanApp", "Exception of login: " + e.getMessage());
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // The scanning spinner from RefreshTokenTask is closed before the progress dialog
                // for the next step opens.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mRecoDialog = new ProgressDialog(ScanCard.this);
                mRecoDialog.setMessage(getString(R.string.Com_reco_and_upload));
                mRecoDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mRecoDialog.setCancelable(false);
                mRecoDialog.show();
                // Global.upToServer selects the SFTP path for this run only, since it is reset
                // right after; otherwise recognition and upload start.
                if (Global.upToServer) {
                    new UploadServerTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    Global.upToServer=false;
                } else {
                    new RecognizeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
                super.onPostExecute(v);
            }
        }
}
