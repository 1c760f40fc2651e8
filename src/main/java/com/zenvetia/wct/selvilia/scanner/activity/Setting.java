package com.zenvetia.wct.selvilia.scanner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.component.login.ClearableEditText;
import com.zenvetia.wct.selvilia.scanner.component.login.LoginURLEditText;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.CardList;
import com.zenvetia.wct.selvilia.scanner.model.database.AccountListModel;
import com.zenvetia.wct.selvilia.scanner.model.database.CardListModel;
import com.zenvetia.wct.selvilia.scanner.utility.FileUtil;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Setting extends AppCompatActivity {

    /**
     * Default ports used when the stored URL has no port and the host does not contain the cloud
     * host string; that host gets 443/80 instead.
     */
    private final static int ASUS_HTTP_PORT = 9080;
    private final static int ASUS_HTTPS_PORT = 9443;
    private LoginURLEditText mTextViewUrl;
    private ClearableEditText mPort;
    private UserKeyingUri mUserKeyingUrl;
    /**
     * Holds the current scheme choice. The checkbox only mirrors it: every handler changes this
     * flag first and then calls setChecked to match.
     */
    private boolean mIsHttps;
    private CheckBox mHttps;
    private CheckBox tls12;

    private Button Next;
    private String defaultPort = "";

    /**
     * Directory prefix for card output files; card file names are appended to it directly in
     * deleteCardList.
     */
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        outputPath = AppPreferenceManager.getOutputPath(this);

        String tempURL = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlForDisplay(this));
        // The verified URL, not the display URL, is what gets parsed into the form fields below.
        String tmp = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlVerified(this));
        Log.v("old url", tmp);
        mUserKeyingUrl = new UserKeyingUri();
        mPort = findViewById(R.id.editText_port);
        mTextViewUrl = findViewById(R.id.editText_Url);
        mHttps = findViewById(R.id.checkBox_https);
        tls12 = findViewById(R.id.checkBox_tls);
        FrameLayout info = findViewById(R.id.about);

        Next = findViewById(R.id.button_next);

        info.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN by returning true is what makes the view receive
                // ACTION_UP. Down only shows the pressed background; up opens About and closes
                // this screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackground(getResources().getDrawable(R.drawable.frame_sub_p));
                    return true;
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.i("log", "action_up");
                    Intent intent = new Intent(Setting.this, About.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SERIAL_EXECUTOR runs queued tasks one at a time in order, so a cleanup and a log
                // upload started from this screen never overlap.
                clean clean = new clean();
                clean.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
        String[] setting = transferURL(tmp.trim());
        URLStructure urlStructure = new URLStructure(setting[0],setting[1],setting[2]);
        Log.v("aaa", setting[0]+" "+setting[1]+" "+setting[2]);
        Log.v("port", urlStructure.mPort);
        // An empty type, meaning no scheme was stored or nothing was stored at all, is treated as
        // HTTPS.
        if (urlStructure.mType.equals("https")) {
            mIsHttps = true;
        } else if (urlStructure.mType.equals("http")) {
            mIsHttps = false;
        }else if (urlStructure.mType.equals("")){
            mIsHttps = true;
        }
        defaultPort = urlStructure.mPort;
        // A stored port always wins. Without one, the port follows the host and scheme: for
        // example, an empty port with HTTPS and an ordinary host shows 9443.
        if (urlStructure.mPort.equals("")){
            if (urlStructure.mIP.contains("cloud-contacts.example")){
                if (mIsHttps) {
                    mPort.setText("443");
                } else {
                    mPort.setText("80");
                }
            }else {
                if (mIsHttps) {
                    mPort.setText(String.valueOf(ASUS_HTTPS_PORT));
                } else {
                    mPort.setText(String.valueOf(ASUS_HTTP_PORT));
                }
            }
        }else{
            mPort.setText(urlStructure.mPort);
        }
        mTextViewUrl.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_URI);
        mTextViewUrl.setText(urlStructure.mIP);
        FrameLayout button = findViewById(R.id.button_SearchServer);
        if(urlStructure.mType.equals("https")){
            mIsHttps = true;
        }else if(urlStructure.mType.equals("http")){
            mIsHttps = false;
        }else if(urlStructure.mType.equals("")){
            mIsHttps = true;
        }
        // Flipping the scheme also replaces the port with that scheme's default, which overwrites
        // any custom port the user typed. Non-cloud hosts take their defaults from string
        // resources.
        mHttps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextViewUrl.getText().toString().contains("cloud-contacts.example")){
                    if (mIsHttps){
                        mIsHttps = false;
                        mPort.setText("80");
                        mHttps.setChecked(mIsHttps);
                    }else{
                        mIsHttps = true;
                        mPort.setText("443");
                        mHttps.setChecked(mIsHttps);
                    }
                }else {
                    if (mIsHttps) {
                        mIsHttps = false;
                        mPort.setText(R.string.Com_http_port);
                        mHttps.setChecked(mIsHttps);
                    } else {
                        mIsHttps = true;
                        mPort.setText(R.string.Com_https_port);
                        mHttps.setChecked(mIsHttps);
                    }
                }
            }
        });
        // The new value is derived from the stored preference rather than from the checkbox, and
        // the checkbox is then forced to match what was saved.
        tls12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferenceManager.getInstance().getTLS(Setting.this)){
                    AppPreferenceManager.getInstance().setTLS(Setting.this,false);
                    tls12.setChecked(false);
                }else{
                    AppPreferenceManager.getInstance().setTLS(Setting.this,true);
                    tls12.setChecked(true);
                }
            }
        });
        // Only the background is chosen here. setEnabled is first called by the text watchers
        // below, once either field changes.
        if (!mTextViewUrl.getText().toString().equals("") && !mPort.getText().toString().equals("")){
            Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_2));
        }else{
            Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue));
        }
        mTextViewUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next is usable only while both the host and the port are non-empty. The port
                // watcher below applies the same rule, so editing either field re-evaluates it.
                if (!mTextViewUrl.getText().toString().equals("") && !mPort.getText().toString().equals("")){
                    Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_2));
                    Next.setEnabled(true);
                }else{
                    Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue));
                    Next.setEnabled(false);
                }
            }
        });
        mPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mTextViewUrl.getText().toString().equals("") && !mPort.getText().toString().equals("")){
                    Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_2));
                    Next.setEnabled(true);
                }else{
                    Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue));
                    Next.setEnabled(false);
                }
            }
        });
        // Synced after mIsHttps has been settled from the stored scheme.
        mHttps.setChecked(mIsHttps);
        String l1 = AppPreferenceManager.getInstance().getURLList1(this);
        String l2 = AppPreferenceManager.getInstance().getURLList2(this);
        final AlertDialog ad;
        // The recent-servers button gets a listener only when slot 1 holds an entry. Slot 2 is
        // shown only as the second item.
        if(!l1.equals("")){
            String[] items;
            if (!l2.equals("")) {
                items = new String[]{l1, l2};
            } else {
                items = new String[]{l1};
            }
            ad = getUrlItemDialog(items);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.show();
                }
            });
        }

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String scheme = "http";
                if (mIsHttps) scheme = "https";
                String tmp = scheme + "://" + StringUtil.filterNull(mTextViewUrl.getText().toString().trim()) +
                        ":" + StringUtil.filterNull(mPort.getText().toString().trim());
                mUserKeyingUrl.mDisplayUrl = tmp;
                if (!StringUtil.isValid(tmp)) {
                    Toast.makeText(Setting.this, R.string.Tip_NoUrl, Toast.LENGTH_SHORT).show();
                    mTextViewUrl.requestFocus();
                    return;
                }
                // Besides returning the full URL, this call fills mIP and mPort on mUserKeyingUrl,
                // and the recent-list entry below reads them.
                String verifyUrl = mUserKeyingUrl.verifyUrlOrReturnNull(scheme, StringUtil.filterNull(mTextViewUrl.getText().toString().trim()),
                        StringUtil.filterNull(mPort.getText().toString().trim()));
                if (!StringUtil.isValid(verifyUrl)) {
                    Toast.makeText(Setting.this, R.string.Tip_NoUrl, Toast.LENGTH_SHORT).show();
                    mTextViewUrl.requestFocus();
                    return;
                }
                AppPreferenceManager.getInstance().setLoginUrlVerified(Setting.this,tmp);

                String compareUrl = mUserKeyingUrl.mIP + ":" + mUserKeyingUrl.mPort;
                Set<String> urlList = new HashSet<String>();
                if(compareUrl.contains("http://")){
                    compareUrl = compareUrl.substring(7);
                }else if(compareUrl.contains("https://")){
                    compareUrl = compareUrl.substring(8);
                }
                // Keep the two most recent server addresses; the previous first entry moves to the second slot
                String url1 = AppPreferenceManager.getInstance().getURLList1(Setting.this);
                // If slot 1 is "a:9080" and the user enters "b:9443", slot 1 becomes "b:9443",
                // slot 2 becomes "a:9080", and the old slot 2 is dropped. Re-entering "a:9080"
                // only rewrites slot 1, so an entry is never duplicated.
                if (!compareUrl.equals("")){
                    if (!url1.equals("")){
                        if (!url1.trim().equals(compareUrl.trim())) {

                            AppPreferenceManager.getInstance().setURLList1(Setting.this,compareUrl);
                            AppPreferenceManager.getInstance().setURLList2(Setting.this,url1);
                        }else{
                            AppPreferenceManager.getInstance().setURLList1(Setting.this,compareUrl);
                        }
                    }else{
                        AppPreferenceManager.getInstance().setURLList1(Setting.this,compareUrl);
                    }
                }

                List<AccountListModel> account= new ArrayList<>();

                account = AccountList.queryAccountList();
                Intent intent;
                // Any stored account sends the user to multi-account login; otherwise the single
                // pre-login screen opens.
                if(account.size() > 0){
                    intent = new Intent(Setting.this, MultiAccountLogin.class);
                }else {
                    intent = new Intent(Setting.this, PreLogin.class);
                }

                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back does not return to
                // the settings form.
                finish();
            }
        });
        mHttps.setChecked(mIsHttps);
        findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UploadLog().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
        // The TLS checkbox starts from the stored preference; its click handler above keeps the
        // two in step.
        if(AppPreferenceManager.getInstance().getTLS(this)){
            tls12.setChecked(true);
        }else{
            tls12.setChecked(false);
        }
    }

    /**
     * Removes the database row before the file. The path is outputPath plus FILE_NAME concatenated
     * directly, so it names a file inside that directory only when outputPath ends with a
     * separator.
     */
    private void deleteCardList(CardListModel cardListModel) {
        CardList.deleteCardList(cardListModel);
        FileUtil.deleteFile(outputPath + cardListModel.FILE_NAME);

    }

    /**
     * Background cleanup in three steps: delete every card of the current user along with its
     * file, delete image files in the output directory, and empty the log. Any exception ends the
     * remaining steps silently.
     */
    class clean extends AsyncTask<Void,Void,Void>{

        public clean() { }

        @Override
        public Void doInBackground(Void... voids) {
            try {

                // Re-read here so the cleanup uses the current output path rather than the value
                // loaded in onCreate.
                outputPath = AppPreferenceManager.getOutputPath(Setting.this);
                List<CardListModel> tmpCard = CardList.queryCardList(AppPreferenceManager.getUserGUID(Setting.this));
                for (int i = 0; i < tmpCard.size(); i++) {
                    deleteCardList(tmpCard.get(i));
                }

                File dir = new File(outputPath);
                File[] images = dir.listFiles();
                // Only files directly in outputPath are checked; subdirectories are skipped and
                // not searched.
                for(File imageFile : images){
                    if(!imageFile.isDirectory()){
                        // The extension test is done on the lowercased name, so "A.JPG" and
                        // "a.jpeg" both match.
                        if(imageFile.getName().toLowerCase().endsWith("png") || imageFile.getName().toLowerCase().endsWith("jpg") || imageFile.getName().toLowerCase().endsWith("jpeg")){
                            imageFile.delete();
                        }
                    }
                }

                // The log is emptied rather than deleted, so the file stays in place at the same
                // path.
                String log = getExternalFilesDir(null).getPath()+ File.separator + "my_app.log";
                if (new File(log).exists()) {
                    PrintWriter writer = new PrintWriter(log);
                    writer.print("");
                    writer.close();
                }

            }catch (Exception e){}
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            // This toast is shown whether or not the steps succeeded, because doInBackground
            // swallows every exception.
            Toast.makeText(Setting.this,"done",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One JSch instance is shared by all uploads; each upload opens and closes its own session.
     */
    private JSch jsch = new JSch();
    // Uploads the app log file to the support server over SFTP
    private void uploadFile() throws Exception {

        Session session = jsch.getSession("uploader",
                "sftp.example",
                22);
        session.setConfig("StrictHostKeyChecking", "no");
        session.setPassword("SFTP_PASSWORD");
        // The session must be connected before the SFTP channel is opened. The finally block
        // disconnects the session even when opening the channel or the put throws.
        session.connect();
        try {
            Channel channel = session.openChannel("sftp");
            ChannelSftp sftpChannel = (ChannelSftp) channel;
            sftpChannel.connect();

            // The remote name uses the upload time to the second plus "_log", so two uploads
            // within the same second target the same remote file.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

            sftpChannel.put(getExternalFilesDir(null).getPath()+ File.separator + "my_app.log", "/home/uploader/log/" + dt.format(new Date()) + "_log");
            sftpChannel.exit();
        } finally {
            session.disconnect();
        }
    }

    /**
     * Returns "" on success or the exception text on failure, and onPostExecute shows the matching
     * toast.
     */
    private class UploadLog extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            try {
                uploadFile();
                return "";
            } catch (Exception e) {
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // The empty string is the success signal from doInBackground; any other value is the
            // error text and is shown as-is.
            if(s.equals("")){
                Toast.makeText(Setting.this, R.string.Com_upload_successful, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(Setting.this, s, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the parts of the last URL the user confirmed. mDisplayUrl is set by the Next handler
     * before verifyUrlOrReturnNull runs, so the first log line shows it.
     */
    private class UserKeyingUri {
        public String mScheme;
        public String mIP;
        public String mPort;
        public String mPath;
        public String mVerifiedUrl;
        public String mDisplayUrl;

        private String verifyUrlOrReturnNull(String scheme, String ip, String port) {
            this.mPath = "WorldCardTeam";
            mScheme = scheme;
            mIP = ip;
            mPort = port;
            this.mVerifiedUrl = mScheme + "://" + mIP + ":" + mPort + "/" + mPath + "/";
            Log.i("ScannerApp", String.format(Locale.US, "verifyUrlOrReturnNull: [%s]", mDisplayUrl));
            Log.i("ScannerApp", String.format(Locale.US, "verifyUrlOrReturnNull: [%s]", mVerifiedUrl));
            Log.i("ScannerApp", String.format(Locale.US, "verifyUrlOrReturnNull: [%s][%s][%s][%s]",
                    mScheme, mIP, mPort, mPath));
            return this.mVerifiedUrl;
        }
    }
    /**
     * Parsed form of the stored URL. Every field defaults to "", so the no-argument constructor
     * yields an empty type, host and port.
     */
    private class URLStructure {
        public String mType  = "";
        public String mIP = "";
        public String mPort  = "";


        public URLStructure(String type, String ip, String port) {
            this.mType = type;
            this.mIP = ip;
            this.mPort = port;
        }


        public URLStructure() {

        }
    }

    /**
     * Each item is a "host:port" string written by the Next handler. Ports 9080 and 80 select
     * HTTP, 9443 and 443 select HTTPS, and any other port leaves mIsHttps unchanged. Setting the
     * field text also triggers the watchers that enable Next.
     */
    public AlertDialog getUrlItemDialog(final String[] items){
        AlertDialog.Builder adBulder = new AlertDialog.Builder(this);
        adBulder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTextViewUrl.setText(items[which].split(":")[0]);
                mPort.setText(items[which].split(":")[1]);
                if(mPort.getText().toString().equals("9080")){
                    mIsHttps = false;
                    mHttps.setChecked(mIsHttps);
                }else if(mPort.getText().toString().equals("9443")){
                    mIsHttps = true;
                    mHttps.setChecked(mIsHttps);
                }else if(mPort.getText().toString().equals("80")){
                    mIsHttps = false;
                    mHttps.setChecked(mIsHttps);
                }else if(mPort.getText().toString().equals("443")){
                    mIsHttps = true;
                    mHttps.setChecked(mIsHttps);
                }
            }
        });
        return adBulder.create();
    }
    /**
     * Splits a stored URL into {type, host, port}. Input containing "http" is split on "://" for
     * the type and on ":" for host and port, and the port ends at the first "/". Other non-empty
     * input is read as "host:port" or a bare host with an empty type.
     */
    private String[] transferURL(String originalUrl){

        //setting type,ip(domain),port
        String verifiedURLType = "";
        String verifiedURLIP = "";
        String verifiedURLPort = "";
        String[] result = {"","",""};

        if (originalUrl.contains("http")) {
            if(originalUrl==null || originalUrl.equals("")) {
                return result;
            }
            String[] ss = originalUrl.split("://");
            String[] s = originalUrl.split(":");

            String tmpType = "";
            String tmpIp = "";
            String tmpPort = "";
            if (ss != null && ss.length != 0) {
                tmpType = ss[0];
            }
            if (s != null && s.length >= 2) {
                tmpIp = s[1];
                tmpIp = tmpIp.replace("//", "");

            }
            if (s != null && s.length >= 3) {
                String[] s2 = s[2].split("/");
                if (s2 != null && s2.length != 0) {
                    tmpPort = s2[0];
                }
            }

            verifiedURLType = tmpType;
            verifiedURLIP = tmpIp;
            verifiedURLPort = tmpPort;

            result[0] = verifiedURLType;
            result[1] = verifiedURLIP;
            result[2] = verifiedURLPort;
        }else if(!originalUrl.contains("http") && originalUrl != null && !originalUrl.equals("")){
            String[] ss = originalUrl.split(":");
            String tmpType = "";
            String tmpIp = "";
            String tmpPort = "";

            if(ss!= null && ss.length >= 2){
                tmpIp = ss[0];
                tmpPort = ss[1];
            }else if(!originalUrl.contains(":")){
                tmpIp = originalUrl;
            }
            verifiedURLType = "";
            verifiedURLIP = tmpIp;
            verifiedURLPort = tmpPort;

            result[0] = verifiedURLType;
            result[1] = verifiedURLIP;
            result[2] = verifiedURLPort;
        }
        return result;
    }
}
