/*
 * Writes and clears the app log file at SCGlobal.PATH_LOG_FILE2 through static SCGlobal helpers.
 * It also holds a receiver that saves the log and broadcasts a result action through the context
 * stored by the constructor, so that constructor must run before the receiver fires.
 */
package selvilia.scancenter.commons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

public class SCLogger {

    /**
     * Static, so the most recently constructed instance decides which context the receiver uses;
     * it stays null until a constructor runs.
     */
    static Context mContext;

    public SCLogger(Context context) {
        mContext = context;
    }

    /**
     * Always returns true; it does not report whether SCGlobal wrote the file.
     */
    public static boolean saveAppLog(String text, boolean append) {
        SCGlobal.saveLog2File(SCGlobal.PATH_LOG_FILE2, text, append);
        return true;
    }

    public static void clean() {
        Log.d("SCLogger", "====== clean logger ======");
        SCGlobal.cleanDirectory(new File(SCGlobal.PATH_LOG_FILE2));
    }

    private static BroadcastReceiver logReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SCLogger", "====== save log ======");
            // Appends an empty string, so no text of its own is added to the log.
            SCGlobal.saveLog2File(SCGlobal.PATH_LOG_FILE2, "", true);
            Intent i = new Intent("selvilia.scancenter.action.SAVE_CUSTOM_APP_LOG_RESULT");
            mContext.sendBroadcast(i);
        }
    };
}
