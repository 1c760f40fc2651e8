/*
 * Checks a product licence key against a device serial number and keeps it in a small key=value
 * text file named product.key under SCGlobal.PATH_CUSTOM_DATA, holding the key, the activation
 * date and the last successful check. A key is Base32 text that is AES/CBC decrypted with a key
 * built from bytes of the serial, then parsed into per-function enable bits and expiry dates.
 * setActivateKey only checks that the key decrypts before storing it with its activation date; the
 * constructor later reloads, decrypts and parses it. The static mKey, mFuncList and mExpiredList
 * are shared by every instance: makeAESKey must run before DecryptKey, and getFuncInfoList reads
 * whatever the last parse left.
 */
package selvilia.scancenter.commons;

import android.util.Log;

import com.google.common.io.BaseEncoding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ProductKey {

    /**
     * Also serves as the log tag for every message in this class.
     */
    private final static String TAG = "ProductKey";

    /**
     * File name only; every read and write joins it to SCGlobal.PATH_CUSTOM_DATA.
     */
    private final static String mKeyFile = "product.key";
    private final static String mPref_Key = "key";
    private final static String mPref_Init_Date = "init_date";
    private final static String mPref_Last_Date = "last_date";
    /**
     * Used for the stored init_date and last_date values; parsed expiry dates use a date-only
     * pattern instead.
     */
    private static final String mDateFormat = "yyyy/MM/dd HH:mm:ss";

    /**
     * Per instance, unlike the static key and parse results; set only by the serial-and-date
     * constructor.
     */
    private boolean mValidKey = false;

    /**
     * AES key set by makeAESKey from the most recent serial; DecryptKey returns -1012 while it is
     * still null.
     */
    private static byte[] mKey;
    /**
     * Fixed 16-byte CBC IV shared by every decryption; AES needs exactly 16 bytes here.
     */
    private static byte[] mIv = "2209975922099759".getBytes();

    /**
     * One entry per function after a successful parse: 1 when enabled, 0 when not.
     */
    private static int[] mFuncList;
    /**
     * Same indexing as mFuncList; disabled functions get null.
     */
    private static Date[] mExpiredList;

    public ProductKey() {
    }

    public ProductKey(String sn, Date date) {

        Log.i(TAG, "sn:" + sn + ", date:" + date.toLocaleString());

        // gen AES Key
        if (sn.length() < 16 || null == date) {
            Log.e(TAG, "SN or Date error !!");
            mValidKey = false;
            return;
        }
        // Building the AES key reads serial bytes up to index 15, which is why at least 16
        // characters are required above.
        makeAESKey(sn.getBytes());

        // load key file
        ArrayList<String> list = loadDataFromFile();
        if (list.size() > 0) {
            String keyString = null;
            // read data and process it
            for (String line : list) {
                // Matching uses contains, so the first line holding the text "key" wins; the
                // substring then skips the name and its "=".
                if (line.contains(mPref_Key)) {
                    keyString = line.substring(mPref_Key.length() + 1);
                    break;
                }
            }

            if (keyString != null) {
                // Parsing is requested here, so on success the static function and expiry lists
                // are refreshed.
                int ret = DecryptKey(keyString, true);
                Log.i(TAG, "Decrypt Key:" + ret);
                if (ret == 0) {
                    // write last update date
                    SimpleDateFormat format = new SimpleDateFormat(mDateFormat, Locale.US);
                    Calendar cal = Calendar.getInstance();
                    String curDate = format.format(cal.getTime());
                    // last_date is rewritten only when decryption and parsing both return 0.
                    writeToFile(mPref_Last_Date, curDate);
                }
                mValidKey = (ret == 0) ? true : false;
            } else {
                Log.w(TAG, "key not found 1 !!");
            }
        } else {
            Log.e(TAG, "load file failed 1 !!");
        }

    }

    /**
     * Return codes: -5 when the serial is not exactly 16 characters, -4 when the key fails to
     * decrypt, otherwise the result of writeToFile (0, -1, -2, or -3 when this exact key is
     * already stored).
     */
    static public int setActivateKey(String key, String serial, Date date){
        if(serial == null || serial.length()!=16){
            Log.w(TAG, "serial number is invalid !!");
            return -5;
        }
        makeAESKey(serial.getBytes());
        // Parsing is skipped here, so month-based expiries, which need the stored init_date, are
        // not evaluated before that date exists.
        int ret = DecryptKey(key, false);
        if(0 != ret){
            return -4;
        }

        // write key
        ret = writeToFile(mPref_Key, key);
        if (ret == 0) {
            // write active date
            SimpleDateFormat format = new SimpleDateFormat(mDateFormat, Locale.US);
            String curDate = format.format(date);
            // init_date is written only when the key line really changed, so storing the same key
            // again keeps the first activation date. The return value of this write is ignored.
            writeToFile(mPref_Init_Date, curDate);
        }else{
            Log.w(TAG, "writeKeyToFile failed !! "+ ret);
            return ret;
        }

        return ret;
    }

    /**
     * Returns the stored init_date, or null when the file, the entry or a parsable value is
     * missing; parse errors are silently swallowed.
     */
    private static Date getActivateDate(){
        // load key file
        ArrayList<String> list = loadDataFromFile();
        if (list.size() > 0) {
            String dateString = null;

            SimpleDateFormat format = new SimpleDateFormat(mDateFormat, Locale.US);

            // read data and process it
            for (String line : list) {
                if (line.contains(mPref_Init_Date)) {
                    dateString = line.substring(mPref_Init_Date.length() + 1);
                    break;
                }
            }
            if (dateString != null) {
                try {
                    Date d = format.parse(dateString);
                    return d;
                } catch (ParseException e) {
                }
            } else {
                Log.w(TAG, "key not found 2 !!");
            }
        } else {
            Log.e(TAG, "load file failed 2 !!");
        }
        return null;
    }
    public boolean isKeyValidated() {
        return mValidKey;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ProductKey.
     */
    public class KeyFuncInfo {
        public String name = "";
        public boolean enable = false;
        public Date activateDate = null;
        public Date expiredDate = null;
        public Date lastActiveDate = null;
    }

    /**
     * Uses the static lists from the last successful parse, so a key must have been decrypted with
     * parsing first; both dates are read fresh from the file on each call.
     */
    public KeyFuncInfo[] getFuncInfoList() {
        final int COUNT = mFuncList.length;
        ProductKey.KeyFuncInfo[] list = new ProductKey.KeyFuncInfo[COUNT];

        Date initDate = readDateFromFile(mPref_Init_Date);
        Date lastDate = readDateFromFile(mPref_Last_Date);

        for (int i = 0; i < COUNT; i++) {
            // A throwaway ProductKey is created only to supply the enclosing instance the inner
            // class needs.
            ProductKey.KeyFuncInfo info = new ProductKey().new KeyFuncInfo();
            info.enable = (mFuncList[i] == 1);
            info.activateDate = initDate;
            info.expiredDate = mExpiredList[i];
            info.lastActiveDate = lastDate;
            // Names depend only on position: indices 0 to 2 have fixed names, any later function
            // gets an empty name.
            if (i == 0) {       // SPDF_CN
                info.name = "SPDF_CN";
            } else if (i == 1) {       // SPDF_EN
                info.name = "SPDF_EN";
            } else if (i == 2) {       // OFD
                info.name = "OFD";
            } else {
                info.name = "";
            }
            list[i] = info;
        }
        return list;
    }

    /**
     * Returns every line of the key file; the ret codes are only logged, so a missing or
     * unreadable file gives an empty list, and a read error midway keeps the lines read before it.
     */
    private static ArrayList<String> loadDataFromFile() {

        int ret = 0;
        ArrayList<String> list = new ArrayList<String>();
        File file = new File(SCGlobal.PATH_CUSTOM_DATA + mKeyFile);
        if (file.exists()) {
            InputStream in = null;

            try {
                in = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ret = -1;
            }

            if (in != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                String receiveString = "";
                try {
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        list.add(receiveString);
                        Log.i(TAG, "--> read data: " + receiveString);
                    }
                    bufferedReader.close();
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ret = -2;
                }
            } else {
                Log.w(TAG, "InputStream is NULL !!");
                ret = -3;
            }
        } else {
            Log.w(TAG, "key file not found !!");
            ret = -4;
        }
        Log.i(TAG, "load file return:" + ret);
        return list;
    }

    /**
     * Rewrites the whole file with one entry replaced or appended; returns 0 on success, -3 when
     * the key line already holds the same value, -2 on a write error and -1 when the file cannot
     * be opened.
     */
    private static int writeToFile(String key, String data) {

        SCGlobal.makeDirectory(SCGlobal.PATH_CUSTOM_DATA);

        File file = new File(SCGlobal.PATH_CUSTOM_DATA + mKeyFile);
        if (!file.exists()) {
            try {
                boolean ret = file.createNewFile();
                Log.i(TAG, "*** create " + mKeyFile + ": " + ret);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        FileOutputStream out = null;
        Log.i(TAG, "prepare write to file: " + key + "=" + data);

        boolean doUpdate = false;
        // The current contents are read back so the other entries survive the full rewrite below.
        ArrayList<String> fList = loadDataFromFile();
        if (fList.size() > 0) {
            for (int i = 0; i < fList.size(); i++) {
                // Matching uses contains and does not stop at the first hit, so every line
                // containing the name is overwritten with the new entry.
                if (fList.get(i).contains(key)) {
                    // The unchanged-value check applies only to the licence key; dates are always
                    // rewritten.
                    if (key.equals(mPref_Key)) {
                        if (fList.get(i).equals(key + "=" + data)) {
                            Log.w(TAG, "already exist key value, skip it...");
                            return -3;
                        }
                    }
                    fList.set(i, key + "=" + data);
                    Log.i(TAG, "update " + key + "=" + data);
                    doUpdate = true;
                }
            }
            if (!doUpdate) {
                Log.i(TAG, "no update, add new:" + key + "=" + data);
                fList.add(key+"=" + data);
            }
        } else {
            fList.add(key + "=" + data);
            Log.i(TAG, "no data in file, add new:" + key + "=" + data);
        }

        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        if (out != null) {
            OutputStreamWriter oStreamWriter = new OutputStreamWriter(out);

            try {
                for (String line : fList) {
                    Log.i(TAG, "append " + line);
                    oStreamWriter.append(line);
                    // The platform line separator ends every entry, and loadDataFromFile reads the
                    // lines back with readLine.
                    oStreamWriter.append(System.getProperty("line.separator"));
                }
                oStreamWriter.close();
                if (null != out) {
                    out.flush();
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }

        } else {
            Log.w(TAG, "FileOutputStream is NULL!!");
            return -1;
        }
        return 0;
    }

    /**
     * Returns 0 on success or a negative code naming the failing step: -1001 empty input, -1013
     * invalid Base32, -1003 to -1008 cipher setup and decryption, -1012 no AES key, -1009 empty
     * plaintext, -1010 a zero or negative function count, and -1011 any error while parsing.
     */
    private static int DecryptKey(String keyString, boolean doparse) {

        Log.i(TAG, "key: " + keyString);

        if (keyString == null || keyString.isEmpty()) {
            return -1001;
        }

        // decode base32
        byte[] keyBytes;
        try {
            // Guava throws on characters or lengths that are not valid Base32, which lands in the
            // -1013 branch.
            keyBytes = BaseEncoding.base32().decode(keyString);
        } catch (Exception e2) {
            e2.printStackTrace();
            return -1013;
        }
        if (keyBytes == null) {
            Log.e(TAG, "decode base32 is NULL!!");
            return -1002;
        }

        // decrypt AES
        if (mKey == null) {
            Log.e(TAG, "AES Key is NULL!!");
            return -1012;
        }
        IvParameterSpec ivSpec = new IvParameterSpec(mIv);
        SecretKeySpec aesKey = new SecretKeySpec(mKey, "AES");
        Cipher c;
        try {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            return -1003;
        } catch (NoSuchPaddingException e1) {
            e1.printStackTrace();
            return -1004;
        }
        try {
            c.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return -1005;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return -1006;
        }
        byte[] resultBytes;
        try {
            // A wrong serial or damaged key usually shows up here as a padding or block-size
            // failure.
            resultBytes = c.doFinal(keyBytes);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return -1007;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return -1008;
        }

        int ret = 0;
        // With doparse false, a successful decryption alone counts as valid and the static lists
        // stay untouched.
        if (!doparse) {
            return ret;
        }

        // parse data
        try {
            if (resultBytes != null && resultBytes.length > 0) {
                // Byte 0 is the function count; as a signed byte only 1 to 127 passes the check
                // below.
                byte fund_number = (byte) resultBytes[0];
                if (fund_number > 0) {
                    // The enable bits sit in the high nibble of byte 1, with function 0 taking the
                    // highest of the count's bits. Example: count 3 and byte 0xA0 give flag 1010,
                    // so functions 0, 1 and 2 get 0, 1 and 0.
                    byte flag = (byte) ((resultBytes[1] >> 4) & 0x0F);
                    mFuncList = new int[fund_number];
                    int chk_func_count = 0;
                    for (int i = 0; i < fund_number; i++) {
                        mFuncList[i] = (flag >> ((fund_number - 1) - i)) & 0x1;
                        Log.i(TAG, "+++ func " + i + ":" + mFuncList[i]);
                        if (mFuncList[i] == 1) {
                            chk_func_count++;
                        }
                    }
                    mExpiredList = new Date[fund_number];
                    // Holds one date per enabled function, in order; the two-byte records start at
                    // byte 2 and exist only for enabled functions.
                    Date[] list = new Date[chk_func_count];
                    final byte PARSE_MASK_YEAR = (byte) 0xFE;
                    final byte PARSE_MASK_MONTH_LOW = (byte) 0x01;
                    final byte PARSE_MASK_DAY = (byte) 0x1F;
                    int dbIndex = 2;    // start from data base index 2

                    // get detail data
                    for (int i = 0; i < list.length; i++) {
                        String hex1 = Integer.toHexString(resultBytes[dbIndex]);
                        String hex2 = Integer.toHexString(resultBytes[dbIndex + 1]);

                        Log.i(TAG, "parsing func " + i + ", b0:" + hex1 + ", b1:" + hex2);
                        // Both bytes 0xFF mean no time limit, stored as the far date 2099/12/31.
                        if (resultBytes[dbIndex] == -1 && resultBytes[dbIndex + 1] == -1) {
                            Log.i(TAG, "No limit usage date");
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                            try {
                                list[i] = format.parse("2099/12/31");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (((resultBytes[dbIndex] & PARSE_MASK_YEAR) >> 1) == 0) {
                            // specific extend month
                            int extend_month = ((resultBytes[dbIndex] & PARSE_MASK_MONTH_LOW) * 256)
                                    + (resultBytes[dbIndex + 1] & 0x00FF);
                            Log.i(TAG, "limit usage month:" + extend_month);

                            // This branch needs init_date already stored; without it the null date
                            // fails and the outer catch returns -1011.
                            Date initDate = getActivateDate();
                            Log.i(TAG, "init active date:" + initDate.toString());
                            Calendar c2 = Calendar.getInstance();
                            c2.setTime(initDate);
                            c2.add(Calendar.MONTH, extend_month);

                            list[i] = c2.getTime();
                            Log.i(TAG, "extend expired date:" + list[i].toString());
                        } else {
                            // Example: bytes 0x32 0x8F give year 25, month (0 << 3) + 4 = 4 and
                            // day 15, so the expiry is 2025/04/15. Masking with 0x7F keeps the
                            // year positive even when the first byte is negative.
                            int year = (((resultBytes[dbIndex] & PARSE_MASK_YEAR) >> 1) & 0x007F);
                            int month = ((resultBytes[dbIndex] & PARSE_MASK_MONTH_LOW) << 3)
                                    + ((resultBytes[dbIndex + 1] >> 5) & 0x0007);
                            int day = (resultBytes[dbIndex + 1] & PARSE_MASK_DAY);

                            Log.i(TAG, "y:" + year + ", m:" + month + ", d:" + day);
                            // The month field is four bits, so values 13 to 15 and a zero day or
                            // month are rejected and leave this function's date null.
                            if (year > 0 && year < 128
                                    && month > 0 && month < 13
                                    && day > 0 && day < 32) {
                                // The year is taken as an offset from 2000: 25 becomes "2025".
                                String year2 = String.format("2%03d", year).trim();
                                String month2 = String.format("%02d", month).trim();
                                String day2 = String.format("%02d", day).trim();
                                String date = year2 + '/' + month2 + '/' + day2;
                                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                                try {
                                    list[i] = format.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Log.i(TAG, "expired at: " + date);
                            } else {
                                Log.w(TAG, "parsing wrong date format !!");
                            }
                        }

                        // Every record is two bytes, whichever branch parsed it.
                        dbIndex = dbIndex + 2;
                    }

                    // update expired date
                    int index = 0;
                    // Spreads the compact list of enabled dates back to their function positions,
                    // leaving null for disabled ones.
                    for (int k = 0; k < fund_number; k++) {
                        if (mFuncList[k] == 1) {
                            mExpiredList[k] = list[index];
                            index++;
                        } else {
                            mExpiredList[k] = null;
                        }
                    }
                } else {
                    Log.i(TAG, "function is ZERO!!");
                    ret = -1010;
                }
            } else {
                Log.i(TAG, "decode AES is NULL!!");
                ret = -1009;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1011;
        }

        Log.i(TAG, "decode AES:" + ret);

        return ret;
    }

    /**
     * Builds a 16-byte AES-128 key by taking serial bytes 0, 6, 7, 9, 10, 11, 14 and 15 and
     * repeating those eight bytes. The input must hold at least 16 bytes; the result is always 0.
     */
    private static int makeAESKey(byte[] sn) {
        Log.i(TAG, "makeAESKey");

        mKey = new byte[16];
        mKey[0] = sn[0];
        mKey[1] = sn[6];
        mKey[2] = sn[7];
        mKey[3] = sn[9];
        mKey[4] = sn[10];
        mKey[5] = sn[11];
        mKey[6] = sn[14];
        mKey[7] = sn[15];

        mKey[8] = sn[0];
        mKey[9] = sn[6];
        mKey[10] = sn[7];
        mKey[11] = sn[9];
        mKey[12] = sn[10];
        mKey[13] = sn[11];
        mKey[14] = sn[14];
        mKey[15] = sn[15];

        return 0;
    }

    /**
     * Same lookup as getActivateDate for any date entry named by type; returns null when it is
     * absent or does not match the stored date format.
     */
    private static Date readDateFromFile(String type) {
        // load key file
        ArrayList<String> fList = loadDataFromFile();
        if (fList.size() > 0) {
            String dateString = null;
            SimpleDateFormat format = new SimpleDateFormat(mDateFormat, Locale.US);

            // read data and process it
            for (String line : fList) {
                // contains matching returns the first line that mentions the name anywhere, then
                // cuts off the name and its "=".
                if (line.contains(type)) {
                    dateString = line.substring(type.length() + 1);
                    break;
                }
            }
            if (dateString != null) {
                try {
                    Date d = format.parse(dateString);
                    return d;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "key not found 3 !!");
            }
        } else {
            Log.e(TAG, "load file failed 3 !!");
        }

        return null;
    }

}
