/*
 * Serves as the launch screen. It opens the database, starts copying logcat into a file, and
 * forwards straight to MultiAccountLogin or PreLogin when a verified server URL is already stored.
 * Otherwise it shows a form for scheme, host and port. On the form path a spinner covers the
 * screen while CheckUpdate reads a download listing in the background, looks for a newer apk, and
 * then either offers DownloadApk or falls back to the same forwarding. DownloadApk saves the apk
 * to the cache folder, and install hands it to the system installer only if isSignedLikeThisApp
 * accepts it. The flag mIsHttps is shared by the checkbox, the port-filling watchers,
 * getUrlItemDialog and the Next button.
 */
package com.zenvetia.wct.selvilia.scanner.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.component.login.ClearableEditText;
import com.zenvetia.wct.selvilia.scanner.component.login.LoginURLEditText;
import com.zenvetia.wct.selvilia.scanner.defs.AppDefs;
import com.zenvetia.wct.selvilia.scanner.interfaces.HTTPDownload;
import com.zenvetia.wct.selvilia.scanner.managers.AppPreferenceManager;
import com.zenvetia.wct.selvilia.scanner.managers.database.AccountList;
import com.zenvetia.wct.selvilia.scanner.managers.database.DatabaseBase;
import com.zenvetia.wct.selvilia.scanner.utility.ShowLog;
import com.zenvetia.wct.selvilia.scanner.utility.StringUtil;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Start extends AppCompatActivity {

    /**
     * Default ports used for any host that does not contain "cardservice.example". Hosts that do
     * contain it get 443 or 80 instead.
     */
    private static final int ASUS_HTTPS_PORT = 9443;
    private static final int ASUS_HTTP_PORT = 9080;

    /**
     * Hrefs of the apk links collected by CheckUpdate on its background thread. onPostExecute
     * reads one of them back through mDownloadItem.
     */
    private List<String> mDownloadList;

    /**
     * Current scheme choice, where true means https. It is set from the stored URL in onCreate,
     * flipped by the checkbox, set from the port in getUrlItemDialog, and read when the port is
     * filled and when Next is clicked.
     */
    private boolean mIsHttps;
    /**
     * File name of the newest apk found above AppDefs.VERSION, and empty while none is found.
     * DownloadApk appends it to the listing address to fetch the file.
     */
    private String mUpdateNow = "";
    /**
     * Index of mUpdateNow within mDownloadList. It stays -1 until a candidate is found, and
     * onPostExecute needs it together with a non-empty mUpdateNow before it offers the update.
     */
    private int mDownloadItem = -1;
    private int mServerVersionMajor;
    private int mServerVersionMinor;


    /**
     * One spinner dialog reused for both the update check and the download. It is created only on
     * the form path of onCreate, so it is null when onCreate forwards early.
     */
    private ProgressDialog mCheckUpdate;
    private CheckBox mHttps;
    private ClearableEditText mPort;
    private LoginURLEditText mTextViewUrl;
    private Button Next;

    /**
     * Keeps the parts of the URL last submitted with Next. The Next handler reads mIP and mPort
     * back from it after verifyUrlOrReturnNull has filled them.
     */
    private UserKeyingUri mUserKeyingUrl;
    /**
     * Static, so it outlives any single activity instance within the process. A later launch
     * therefore does not start a second logcat writing to the same file.
     */
    private static Process sLogcat;

    /**
     * Keeps my_app.log in the app's external files folder. The first call only creates the file.
     * Each later call reads a launch counter from preferences, empties the file when the counter
     * is a multiple of 3, and stores the counter plus one. For example, a stored 3 empties the
     * file and saves 4, while 4 and 5 leave the file alone. Any exception is printed and
     * swallowed, so logging never stops onCreate.
     */
    private void printLog(Context context){
        try {
            String folderPath = context.getExternalFilesDir(null).getPath();
            String file = folderPath + File.separator + "my_app.log";
            if(!new File(file).exists()){
                new File(file).createNewFile();
            }
            else{
                int i = AppPreferenceManager.getInstance().getTimes(this);
                // Truncate the log file every third launch
                if(i%3==0){
                    PrintWriter mPrintWriter = new PrintWriter(file);
                    mPrintWriter.print("");
                    mPrintWriter.close();
                }
                i++;
                AppPreferenceManager.getInstance().setTimes(this, i);
            }
            // logcat keeps running as a separate process and writes every tag at verbose level
            // into the same file, so it is started once per app process. The file is therefore
            // truncated before this call, never after it.
            String commandLine = "logcat -f " + file + " -v time *:V";
            if (sLogcat == null)
                sLogcat = Runtime.getRuntime().exec(commandLine);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the early-forward branch and before CheckUpdate, because both of them
        // query AccountList.
        DatabaseBase.openDatabase(this);
        setContentView(R.layout.start);
        printLog(this);
        if(!Global.mIsDebug) {
            Intent intent = new Intent("selvilia.scancenter.action.NAVIGATION_BUTTON_HIDE");
            sendBroadcast(intent);
        }
        View exit = findViewById(R.id.button_exit);
        
        exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
        
        // A non-empty verified URL means setup was done on an earlier run, so the form is skipped.
        // With at least one stored account the user goes to MultiAccountLogin, otherwise to
        // PreLogin, and this activity finishes.
        String verifiedUrl = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlVerified(this));
        if (!verifiedUrl.equals("")) {

            List<?> mListAccount = new ArrayList<>();
            mListAccount = AccountList.queryAccountList();
            Intent intent_ = null;
            if (mListAccount.size() > 0){
                intent_ = new Intent(this, MultiAccountLogin.class);
            }else{
                intent_ = new Intent(this, PreLogin.class);
            }

            if (intent_ != null){
                startActivity(intent_);
                finish();
            }
        } else {
            
            // Not cancelable, so the form stays covered until CheckUpdate dismisses the dialog,
            // whether the check succeeds or fails.
            mCheckUpdate = new ProgressDialog(this);
            mCheckUpdate.setCancelable(false);
            mCheckUpdate.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mCheckUpdate.setMessage(getString(R.string.Com_check_update));
            mCheckUpdate.show();
            
            AppPreferenceManager.getInstance();
            mHttps = (CheckBox) findViewById(R.id.checkBox_https);
            mPort = (ClearableEditText) findViewById(R.id.editText_port);
            mTextViewUrl = (LoginURLEditText) findViewById(R.id.editText_Url);

            // Auto-login is switched off whenever the default category ID flag has not been set.
            if(!AppPreferenceManager.getInstance().getIsUpdateDefaultCategoryID(this)){
                AppPreferenceManager.getInstance().setIsAutoLogin(this, false);
            }

            String urlDisplay = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlForDisplay(this));
            // Reads the same preference tested above, which is empty on this branch.
            // transferURL("") then returns three empty strings, so the scheme defaults to https
            // and the port to 9443 unless the host field's initial text contains
            // "cardservice.example".
            String urlList = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlVerified(this));
            Log.v("devtest", urlDisplay + "  " + urlList);

            mUserKeyingUrl = new UserKeyingUri();

            // On every host edit this posts a reset of the port to the default for the current
            // scheme: 443 or 80 for hosts containing "cardservice.example", otherwise 9443 or
            // 9080. A port typed before the host is changed is therefore replaced. The watcher is
            // registered before the host is filled at 246, so it runs for that fill too.
            mTextViewUrl.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if(mTextViewUrl.getText().toString().contains("cardservice.example")){
                                if(mIsHttps)
                                    mPort.setText("443");
                                else
                                    mPort.setText("80");
                            }
                            else {
                                if (mIsHttps)
                                    mPort.setText(String.valueOf(ASUS_HTTPS_PORT));
                                else
                                    mPort.setText(String.valueOf(ASUS_HTTP_PORT));
                            }
                        }
                    });
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            try {
                String serverVersion = AppDefs.WCT_SERVER_API_VERSION;
                String[] serverVersionSplit = serverVersion.split("\\.");
                if(serverVersionSplit.length == 3) {
                    Integer.valueOf(serverVersionSplit[0]);
                    Integer.valueOf(serverVersionSplit[1]);
                    Integer.valueOf(serverVersionSplit[2]);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }

            String url = urlList;
            url = url.trim();
            // transferURL always returns three entries, so these indexes are in range even for an
            // empty URL.
            String[] urlToken = transferURL(url);
            URLStructure u = new URLStructure(urlToken[0], urlToken[1], urlToken[2]);

            // An empty scheme means the stored URL had none, and https is assumed.
            if(u.mType.equals("https")){
                mIsHttps = true;
            }
            else if(u.mType.equals("http")){
                mIsHttps = false;
            }
            else if(u.mType.equals("")){
                mIsHttps = true;
            }
            Log.v("devtest", mIsHttps + "  ");
            // The host field has not yet been filled from the stored URL, so this test sees
            // whatever text the field starts with.
            if(u.mPort.equals("")){
                if(mTextViewUrl.getText().toString().contains("cardservice.example")){
                    if(mIsHttps)
                        mPort.setText("443");
                    else
                        mPort.setText("80");
                }
                else {
                    if (mIsHttps)
                        mPort.setText(String.valueOf(ASUS_HTTPS_PORT));
                    else
                        mPort.setText(String.valueOf(ASUS_HTTP_PORT));
                }
            }
            else{
                mPort.setText(u.mPort);
            }
            mTextViewUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
            // Setting the host fires the watcher above, which posts another port reset for the
            // scheme chosen here.
            mTextViewUrl.setText(u.mIP);
			

            
            Next = (Button)findViewById(R.id.button_next);
			// Next stays disabled until one of the afterTextChanged watchers below sees both
			// fields non-empty.
			Next.setEnabled(false);
			
			if(u.mType.equals("https")){
	            mIsHttps = true;								
			}
			else if(u.mType.equals("http")){
	            mIsHttps = false;								
			}
			else if(u.mType.equals("")){
                mIsHttps = true;
            }

			
			// A click flips mIsHttps and resets the port to that scheme's default. Hosts
			// containing "cardservice.example" get 80 or 443, and other hosts get the
			// Com_http_port or Com_https_port string. setChecked then brings the box back in line
			// with the flag, because the click has already toggled the box on its own.
			mHttps.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {			
					if(mTextViewUrl.getText().toString().contains("cardservice.example")){
						if(mIsHttps){
							mIsHttps = false;
							mPort.setText("80");		
						}
						else{
							mIsHttps = true;							
							mPort.setText("443");
						}						
					}
					else {
						if (mIsHttps) {
							mIsHttps = false;
							mPort.setText(R.string.Com_http_port);
						} else {
							mIsHttps = true;
							mPort.setText(R.string.Com_https_port);
						}
					}							
					mHttps.setChecked(mIsHttps);           						
				}
			});
			
            
          // The blue background marks an empty host or port, and blue_2 marks both filled. The two
          // watchers below apply the same test and also set the enabled state.
          if(mTextViewUrl.getText().toString().equals("") || mPort.getText().toString().equals("")){
              Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue));
		  }
	      else{
              Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_2));
		  }
            
            // These watchers are added after the host was filled at 246, so only later edits to
            // either field change the state of Next.
            mTextViewUrl.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {	
										
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(mTextViewUrl.getText().toString().equals("") || mPort.getText().toString().equals("")){
                        Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue));
						Next.setEnabled(false);
					}
					else{
                        Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_2));
						Next.setEnabled(true);
					}					
				}
			});
            
            mPort.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(mTextViewUrl.getText().toString().equals("") || mPort.getText().toString().equals("")){
                        Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue));
						Next.setEnabled(false);
					}
					else{
                        Next.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_2));
						Next.setEnabled(true);
					}					
				}
			});

            
            mHttps.setChecked(mIsHttps);
            Next.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    String protocol = mIsHttps ? "https" : "http";
                    String ip = StringUtil.filterNull(mTextViewUrl.getText().toString().trim());
                    String port = StringUtil.filterNull(mPort.getText().toString().trim());
                    String display = protocol + "://" + ip + ":" + port;
                    mUserKeyingUrl.mDisplayUrl = display;
                    if (!StringUtil.isValid(display)) {
                        Toast.makeText(Start.this, R.string.Tip_NoUrl, Toast.LENGTH_SHORT).show();
                        mTextViewUrl.requestFocus();
                        return;
                    }
                    ip = StringUtil.filterNull(mTextViewUrl.getText().toString().trim());
                    port = StringUtil.filterNull(mPort.getText().toString().trim());
                    String urltoken = mUserKeyingUrl.verifyUrlOrReturnNull(protocol, ip, port);
                    if (!StringUtil.isValid(urltoken)) {
                        Toast.makeText(Start.this, R.string.Tip_NoUrl, Toast.LENGTH_SHORT).show();
                        mTextViewUrl.requestFocus();
                        return;
                    }
                    AppPreferenceManager.getInstance().setLoginUrlVerified(Start.this, display);
                    String compareUrl = mUserKeyingUrl.mIP + ":" + mUserKeyingUrl.mPort;
                    Set<String> urlweNeed = new HashSet<>();

                    if(compareUrl.contains("http://")){
                        compareUrl = compareUrl.substring(7);
                    }
                    else if(compareUrl.contains("https://")){
                        compareUrl = compareUrl.substring(8);
                    }
                    AppPreferenceManager.getInstance().setURLList1(Start.this, compareUrl);

                    Intent intent = new Intent(Start.this, PreLogin.class);
                    startActivity(intent);
                    finish();
                    Log.v("devtest", compareUrl);

                }
            });
            
            mHttps.setChecked(mIsHttps);
            // The thread pool executor lets the check run alongside other AsyncTasks instead of
            // queuing behind them on the serial executor.
            new CheckUpdate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    /**
     * Holds the scheme, host, port and path of the URL last submitted with Next, plus the display
     * and full forms built from them.
     */
    private class UserKeyingUri
    {
        public String mScheme;
        public String mIP;
        public String mPort;
        public String mDisplayUrl;
        public String mPath;
        public String mVerifiedUrl;

        private String verifyUrlOrReturnNull(String scheme, String ip, String port)
        {
            mPath = "WorldCardTeam";
            mScheme = scheme;
            mIP = ip;
            mPort = port;
            mVerifiedUrl = mScheme + "://" + mIP + ":" + mPort + "/" + mPath + "/";

            Log.i("ScannerApp", String.format(Locale.US, "verifyUrlOrReturnNull: [%s]", mDisplayUrl));
            Log.i("ScannerApp", String.format(Locale.US, "verifyUrlOrReturnNull: [%s]", mVerifiedUrl));
            Log.i("ScannerApp", String.format(Locale.US, "verifyUrlOrReturnNull: [%s][%s][%s][%s]", mScheme, mIP, mPort, mPath));
            return mVerifiedUrl;
        }
    }
    
    /**
     * Carries the three parts returned by transferURL into onCreate. Each part defaults to an
     * empty string.
     */
    private class URLStructure {
    	public String mType = "";
        public String mIP = "";
        public String mPort = "";
        
        public URLStructure(){}
        public URLStructure(String type, String ip, String port){
        	mType = type;
        	mIP = ip;
        	mPort = port;
        }
        
    }
	
	/**
	 * Fetches the listing page with Jsoup and keeps the href of every link inside a table whose
	 * href contains ".apk". Only names longer than 16 characters are compared, by the number in
	 * characters 10 to 12. For example, candidates numbered 231 and 240, both above
	 * AppDefs.VERSION, leave the 240 one in mUpdateNow. If those characters are not digits,
	 * Integer.valueOf throws and the whole check returns 0, just as a network failure does.
	 */
	private class CheckUpdate extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				Document doc = Jsoup.connect("http://downloads.example/public/Download/WorldCard/WCT/AN240W/").get();
				mDownloadList = new ArrayList<String>();
				
				Elements links = doc.select("table a");
			    for (Element link : links) {
			    	ShowLog.SetLogV("devtest", "File i need is  " + link.attr("href"), 1);
			    	if(link.attr("href").contains(".apk"))
			    		mDownloadList.add(link.attr("href"));
				}
			    
			    // The spinner is dismissed as soon as the listing is parsed, before the newest apk
			    // is chosen.
			    mCheckUpdate.dismiss();
			    
			    // Pick the apk with the highest build number (characters 10-13 of the file name) above 218
			    for(int i = 0; i < mDownloadList.size(); i++){
		    		if(mDownloadList.get(i).length() > 16 && Integer.valueOf(mDownloadList.get(i).substring(10, 13)) > AppDefs.VERSION){
		    		    ShowLog.SetLogV("devtest", mDownloadList.get(i).substring(10, 13), 1);
		        		if(mUpdateNow.equals("")){
		        			mDownloadItem = i;
		        			mUpdateNow = mDownloadList.get(i);
		        		}
		        		else{
		        			if(Integer.valueOf(mDownloadList.get(i).substring(10, 13)) > Integer.valueOf(mUpdateNow.substring(10, 13))){
		        				mDownloadItem = i;
		        				mUpdateNow = mDownloadList.get(i);
		        			}
		        		}
		    		}
		    	}
			    
			}
			catch (Exception ex) {
				ShowLog.SetLogV("devtest", ex.toString(), 2); 
				if(mCheckUpdate != null && mCheckUpdate.isShowing())
					mCheckUpdate.dismiss();
				return 0;
			}
			return 1;
		}
		
		/**
		 * When an update was found, OK reuses the spinner with the downloading message and starts
		 * DownloadApk, while the negative button finishes the activity. When no update was found
		 * or the check failed, the user is forwarded only if a verified URL is stored by now;
		 * otherwise the form stays open.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			if(result > 0){
			    ShowLog.SetLogV("devtest", "check update successful", 3);
			    if(!mUpdateNow.equals("") && mDownloadItem != -1){
			    	AlertDialog.Builder builder = new AlertDialog.Builder(Start.this);
			    	// The version shown is the same three characters used for the comparison, for
			    	// example "240".
			    	String message = String.format(getString(R.string.Com_request_update_to_version), mDownloadList.get(mDownloadItem).substring(10, 13));
			    	builder
			    	    .setTitle(getString(R.string.Com_request_update))
			    	    .setMessage(message)
			    	    .setPositiveButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
			
			    	        @Override
			    	        public void onClick(DialogInterface dialogInterface, int i) {
			    	        	
			    	        	mCheckUpdate.setMessage(getString(R.string.Com_downloading));
			    	        	mCheckUpdate.show();
			    	        	new DownloadApk().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			    	        
			    	        }
			    	    });
			    	builder.setNegativeButton(getString(R.string.Com_close_app), new DialogInterface.OnClickListener() {
			
			    	        @Override
			    	        public void onClick(DialogInterface dialogInterface, int i) {
			    	        	
			    	        	finish();
			    	        	
			    	        }
	    	        });
			    	builder.show();
			    }
			    else{
                    String verifiedUrl = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlVerified(Start.this));
                    if (!verifiedUrl.equals("")) {

                        List<?> mListAccount = new ArrayList<>();
                        mListAccount = AccountList.queryAccountList();
                        Intent intent_ = null;
                        if (mListAccount.size() > 0){
                            intent_ = new Intent(Start.this, MultiAccountLogin.class);
                        }else{
                            intent_ = new Intent(Start.this, PreLogin.class);
                        }

                        if (intent_ != null){
                            startActivity(intent_);
                            finish();
                        }
                    }
			    }
		    }
			else{
				ShowLog.SetLogV("devtest", "check update fail", 3);
                String verifiedUrl = StringUtil.filterNull(AppPreferenceManager.getInstance().getLoginUrlVerified(Start.this));
                if (!verifiedUrl.equals("")) {

                    List<?> mListAccount = new ArrayList<>();
                    mListAccount = AccountList.queryAccountList();
                    Intent intent_ = null;
                    if (mListAccount.size() > 0){
                        intent_ = new Intent(Start.this, MultiAccountLogin.class);
                    }else{
                        intent_ = new Intent(Start.this, PreLogin.class);
                    }

                    if (intent_ != null){
                        startActivity(intent_);
                        finish();
                    }
                }
			}
			super.onPostExecute(result);
		}
	}
    
    private class DownloadApk extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			
			// Keeps -1 unless downFile returns. onPostExecute treats any value of 0 or more as a
			// finished download.
			int ret = -1;
			HTTPDownload httpFTPDownload = new HTTPDownload();
			try {
				// The file goes to Download/ScannerUpdate.apk, and onPostExecute reads it back
				// from that path in the app's cache folder. Both places must change together.
				ret = httpFTPDownload.downFile("http://downloads.example/public/Download/WorldCard/WCT/AN240W/" + mUpdateNow, new File(getCacheDir(), AppDefs.DOWNLOAD_FOLDER), "ScannerUpdate.apk");
			}
			catch (Exception ex) {
				ShowLog.SetLogV("devtest", ex.toString(), 2); 
				mCheckUpdate.dismiss();
				return -1;
			}
			
			return ret;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// A finished download is installed only when its signatures match this app's. A
			// mismatch is logged as a failure and nothing is installed.
			if(result >= 0){		
				mCheckUpdate.dismiss();
				File mFile = new File(getCacheDir(), "Download/ScannerUpdate.apk");
				if (!isSignedLikeThisApp(mFile)) {
					ShowLog.SetLogV("devtest", "download apk fail", 3);
					super.onPostExecute(result);
					return;
				}
				install(mFile);
				ShowLog.SetLogV("devtest", "download apk successful", 3);
			}
			else{
				ShowLog.SetLogV("devtest", "download apk fail", 3);
			}
			super.onPostExecute(result);
		}
    }
    
    /**
     * Each item is expected as "host:port", and one without a colon throws when it is picked. The
     * scheme follows from the port: 9080 or 80 selects http, and any other port selects https. For
     * example, "scanhost:9443" sets https and checks the box.
     */
    public AlertDialog getUrlItemDialog(final String[] items){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which){
            	mTextViewUrl.setText(items[which].split(":")[0]);
            	mPort.setText(items[which].split(":")[1]);

				if(!mPort.getText().toString().equals("9080") && !mPort.getText().toString().equals("80")){
					mIsHttps = true;
		    		mHttps.setChecked(mIsHttps);
				}
				else{
					mIsHttps = false;
					mHttps.setChecked(mIsHttps);
				}

            }
        });
        return builder.create();
    }
    
    // Splits a stored URL into {scheme, host, port}
    private String[] transferURL( String url ){
    	String mType;
    	String mIP;
    	String mPort;
    	String[] urlToken = new String[]{"", "", ""};
    	if(url.contains("http")) {
    		if (url == null || url.equals("")){
    			return urlToken;
    		}
    		mType = "";
    		mIP = "";
    		mPort = "";
    		String[] url2 = null;
    		String[] url1 = url.split("://");
    		String[] url3 = url.split(":");
    		if (url1 != null && url1.length != 0){
    			mType = url1[0];
    		}
    		if(url3 != null && url3.length >= 2){
            	mIP = url3[1].replace("//", "");
            }
    		
    		if(url3 != null && url3.length >= 3){
            	url2 = url3[2].split("/");
            }
    		
    		if(url2 != null && url2.length != 0){
            	mPort = url2[0];
            }
    		
    		urlToken[0] = mType;
    		urlToken[1] = mIP;
    		urlToken[2] = mPort;
    	}
    	else if(!url.contains("http")){
    		if (url == null || url.equals("")){
    			return urlToken;
    		}
    		String host = "";
            String port = "";
    		if(url.contains(":")){
    			String[] url1 = url.split(":");
    			if (url1 != null && url1.length >= 2){
    				host = url1[0];
    				port = url1[1];
    			}
    			url = host;
    		}
            urlToken[0] = "";
        	urlToken[1] = url;
        	urlToken[2] = port;
    	}
        return urlToken;
    }
    
    
    /**
     * Reads the signatures of the downloaded archive and of the installed app, and accepts the
     * archive only when both arrays are equal in content and order. An archive that cannot be
     * parsed, carries no signatures, or raises any exception is rejected.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * From Android N on, a file URI given to another app is refused, so the apk is shared through
     * the FileProvider with a read grant. getUriForFile throws if the cache Download folder is
     * outside the provider's configured paths. On older versions the file is made world-readable,
     * so the installer can open it by file URI.
     */
    private void install(File file) {
    	if(file != null) {
	        ShowLog.SetLogV("devtest", "install start", 3);
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        	ShowLog.SetLogV("devtest", "SDK>=N", 3);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri apkUri = FileProvider.getUriForFile(this, "com.zenvetia.installapk.provider", file); // android:authorities value from AndroidManifest
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			} else {
                ShowLog.SetLogV("devtest", "SDK<N", 3);
                file.setReadable(true, false);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			}
	        startActivity(intent);
        }
    }
    
	
}
