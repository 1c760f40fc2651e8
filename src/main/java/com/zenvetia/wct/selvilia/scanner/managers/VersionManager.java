/*
 * Static helpers used across the app: locale checks that turn the device's configured language and
 * country into small integer codes, setup and removal of the language data files kept in the app's
 * private data directory, a tablet flag, activity navigation and an upgrade warning dialog.
 * copyLanguageDB drives copyRawToDevice, which rebuilds each data file by streaming up to four raw
 * resources back to back into it through copyFile, and deleteDatabase removes the same file names.
 * No state is held between calls; every method reads what it needs from the Context it is given.
 */
package com.zenvetia.wct.selvilia.scanner.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zenvetia.wct.selvilia.scanner.R;
import com.zenvetia.wct.selvilia.scanner.utility.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class VersionManager {
    /**
     * Decides by country alone, so language is ignored: ja_JP gives true, en_US gives false, and a
     * locale with language ja but an empty country gives false because an empty country never
     * equals JP.
     */
    public static boolean isEastLanguage(Context context) {
        Locale systemLocal = context.getResources().getConfiguration().locale;

        // Each branch compares the country code case-insensitively against a fixed locale's
        // country, so the first match returns true and the remaining checks are skipped.
        if (systemLocal.getCountry().compareToIgnoreCase(Locale.TAIWAN.getCountry()) == 0) {
            return true;
        } else if (systemLocal.getCountry().compareToIgnoreCase(Locale.CHINA.getCountry()) == 0) {
            return true;
        } else if (systemLocal.getCountry().compareToIgnoreCase(Locale.JAPAN.getCountry()) == 0) {
            return true;
        } else if (systemLocal.getCountry().compareToIgnoreCase(Locale.KOREA.getCountry()) == 0) {
            return true;
        }

        return false;
    }

    // UI language codes: 0 English, 1 Chinese, 2 Japanese, 3 Korean
    public static int getUILanguage(Context context) {
        // Unlike isEastLanguage this looks only at the language part, so zh_TW and zh_CN both give
        // 1, and ko_KR gives 3.
        Locale systemLocal = context.getResources().getConfiguration().locale;
        int uiLan;

        // Locale.JAPAN and Locale.KOREA are used only for their language codes, so any country
        // paired with ja or ko matches here.
        if (systemLocal.getLanguage().equalsIgnoreCase(Locale.JAPAN.getLanguage())) {
            uiLan = 2;
        } else if (systemLocal.getLanguage().equalsIgnoreCase(Locale.KOREA.getLanguage())) {
            uiLan = 3;
        } else if (systemLocal.getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
            uiLan = 1;
        } else {
            uiLan = 0;
        }

        return uiLan;
    }

    // Maps the system locale to the app's language code; 3 when nothing matches
    public static int getSystemLang(Context context) {
        // The result encodes both language and, for Chinese, the region, so callers must treat
        // these numbers as the app's own codes, not as an index into the UI codes from
        // getUILanguage.
        int syslang;

        Locale systemLocal = context.getResources().getConfiguration().locale;

        // Chinese starts at the default 3 and is then narrowed by country; the three country
        // checks are separate ifs, but a locale has only one country so at most one applies.
        // Example: zh_HK becomes 1, zh_CN becomes 2, zh_SG stays 3.
        if (systemLocal.getLanguage().compareToIgnoreCase(Locale.CHINESE.getLanguage()) == 0) {
            syslang = 3;

            if (systemLocal.getCountry().compareToIgnoreCase(Locale.TAIWAN.getCountry()) == 0) {
                syslang = 0;
            }

            if (systemLocal.getCountry().compareToIgnoreCase(Locale.CHINA.getCountry()) == 0) {
                syslang = 2;
            }

            if (systemLocal.getCountry().compareToIgnoreCase("HK") == 0) {
                syslang = 1;
            }

        } else if (systemLocal.getLanguage().compareToIgnoreCase(Locale.JAPAN.getLanguage()) == 0) {
            syslang = 15;
        } else if (systemLocal.getLanguage().compareToIgnoreCase(Locale.KOREA.getLanguage()) == 0) {
            syslang = 16;
        } else if (systemLocal.getLanguage().compareToIgnoreCase(Locale.GERMANY.getLanguage()) == 0) {
            syslang = 4;
        } else if (systemLocal.getLanguage().compareToIgnoreCase(Locale.FRANCE.getLanguage()) == 0) {
            syslang = 5;
        } else if (systemLocal.getLanguage().compareToIgnoreCase(Locale.ITALY.getLanguage()) == 0) {
            syslang = 6;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("es") == 0) {
            syslang = 7;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("nl") == 0) {
            syslang = 12;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("pt") == 0) {
            syslang = 19;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("hu") == 0) {
            syslang = 9;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("pl") == 0) {
            syslang = 10;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("cs") == 0) {
            syslang = 23;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("sk") == 0) {
            syslang = 24;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("no") == 0) {
            syslang = 8;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("sv") == 0) {
            syslang = 11;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("da") == 0) {
            syslang = 17;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("fi") == 0) {
            syslang = 18;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("br") == 0) {
            syslang = 21;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("mx") == 0) {
            syslang = 22;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("ru") == 0) {
            syslang = 14;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("el") == 0) {
            syslang = 20;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("tr") == 0) {
            syslang = 13;
        } else if (systemLocal.getLanguage().compareToIgnoreCase("ar") == 0) {
            syslang = 25;
        } else {
            syslang = 3;
        }

        return syslang;
    }

    /**
     * Removes the files that copyLanguageDB writes, each addressed by its bare name under the
     * app's data directory, so a data file added to or renamed in one method needs the same change
     * in the other.
     */
    public static void deleteDatabase(Context context) {
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_eng.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/engdict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/ppkkc.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/bphrase1.ksc");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/kocr");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phceng.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phks.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/bphrase1.jap");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/jocr");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/jocra");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phjeng.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phjp.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/bphrase1.gbk");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/cocr_sim");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phgb.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/bphrase1.big");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phb5.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/phceng.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/cocr_dts");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/cocr_trad");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_weu.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/eupdict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/amedict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_br.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_eeu.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_gr.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_neu.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_rus.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_tky.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/esteupdict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/grdict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/neudict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/russiadict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/turkeydict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/arabicdict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_ar.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/surname.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/thaidict.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_proto_th.dat");
        FileUtil.deleteFile(context.getApplicationInfo().dataDir + "/dict_th.dat");
    }

    /**
     * Appends one raw resource to aOut in 2048-byte chunks without closing aOut, so several calls
     * can write into the same output one after another. Any exception is printed and the method
     * returns, keeping whatever bytes were already written.
     */
    private static void copyFile(Context context, BufferedOutputStream aOut, int aID) {
        try {
            // A fresh stream is opened for each resource id; its bytes follow those of the
            // previous call in the shared output.
            InputStream rawIn = context.getResources().openRawResource(aID);

            BufferedInputStream in = new BufferedInputStream(rawIn, 2048);
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) != -1) {
                aOut.write(buf, 0, len);
            }

            in.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds dataDir/aRawFile from up to four raw resources concatenated in argument order; an id
     * of -1 leaves that slot empty. Example: ids kocr1, kocr2, kocr3, -1 write the three parts in
     * turn into a single file named kocr.
     */
    private static void copyRawToDevice(Context context, int aID, int aID2, int aID3,
                                        int aID4, String aRawFile) {
        String strDest;
        OutputStream fOut;
        String path = context.getApplicationInfo().dataDir;

        strDest = path + File.separator + aRawFile;

        File sourceFile = new File(strDest);
        // Any existing file is removed first, so every call rewrites the file from the resources
        // instead of keeping an older copy.
        if (sourceFile.exists()) {
            sourceFile.delete();
        }

        // Copying happens only when the path no longer exists, so if the delete above did not
        // remove the file, the copy is skipped and the old file stays.
        File fd = new File(strDest);
        if (!fd.exists()) {
            try {
                //For Binary File
                fOut = new FileOutputStream(fd);
                BufferedOutputStream bOut = new BufferedOutputStream(fOut, 2048);
                // The slots are checked in order, and the order fixes the byte layout of the
                // result, so the parts must be passed in the sequence the reader expects.
                if (aID != -1) {
                    copyFile(context, bOut, aID);
                }
                if (aID2 != -1) {
                    copyFile(context, bOut, aID2);
                }
                if (aID3 != -1) {
                    copyFile(context, bOut, aID3);
                }
                if (aID4 != -1) {
                    copyFile(context, bOut, aID4);
                }
                // bOut is closed before fOut so the last buffered bytes, up to 2048, are flushed
                // through to the file; closing only fOut would drop them.
                bOut.close();
                fOut.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes every language data file from the bundled resources. Because copyRawToDevice deletes
     * before copying, each call rewrites all of them, even when they are already in place.
     */
    public static void copyLanguageDB(Context context) {
        if (null == context) {
            return;
        }

        // Single-part files pass -1 for the three unused slots; multi-part ones list their parts
        // in order, such as the three ppkkc pieces joined into ppkkc.dat.
        copyRawToDevice(context, R.raw.dict_eng, -1, -1, -1, "dict_eng.dat");
        copyRawToDevice(context, R.raw.engdict, -1, -1, -1, "engdict.dat");

        copyRawToDevice(context, R.raw.ppkkc1, R.raw.ppkkc2, R.raw.ppkkc3, -1, "ppkkc.dat");
        copyRawToDevice(context, R.raw.bphrase1_ksc, -1, -1, -1, "bphrase1.ksc");
        copyRawToDevice(context, R.raw.kocr1, R.raw.kocr2, R.raw.kocr3, -1, "kocr");
        copyRawToDevice(context, R.raw.phceng, -1, -1, -1, "phceng.dat");
        copyRawToDevice(context, R.raw.phks, -1, -1, -1, "phks.dat");

        copyRawToDevice(context, R.raw.bphrase1_jap, -1, -1, -1, "bphrase1.jap");
        copyRawToDevice(context, R.raw.jocr, -1, -1, -1, "jocr");
        copyRawToDevice(context, R.raw.jocra, -1, -1, -1, "jocra");
        copyRawToDevice(context, R.raw.phjeng, -1, -1, -1, "phjeng.dat");
        copyRawToDevice(context, R.raw.phjp, -1, -1, -1, "phjp.dat");

        copyRawToDevice(context, R.raw.bphrase1_gbk, -1, -1, -1, "bphrase1.gbk");
        copyRawToDevice(context, R.raw.cocr_sim1, R.raw.cocr_sim2, R.raw.cocr_sim3, -1, "cocr_sim");
        copyRawToDevice(context, R.raw.phgb, -1, -1, -1, "phgb.dat");
        copyRawToDevice(context, R.raw.bphrase1_big, -1, -1, -1, "bphrase1.big");
        copyRawToDevice(context, R.raw.phb5, -1, -1, -1, "phb5.dat");
        copyRawToDevice(context, R.raw.cocr_dts, -1, -1, -1, "cocr_dts");
        copyRawToDevice(context, R.raw.cocr_trad1, R.raw.cocr_trad2, -1, -1, "cocr_trad");

        copyRawToDevice(context, R.raw.dict_weu, -1, -1, -1, "dict_weu.dat");
        copyRawToDevice(context, R.raw.eupdict1, R.raw.eupdict2, -1, -1, "eupdict.dat");
        copyRawToDevice(context, R.raw.amedict, -1, -1, -1, "amedict.dat");
        copyRawToDevice(context, R.raw.dict_br, -1, -1, -1, "dict_br.dat");
        copyRawToDevice(context, R.raw.dict_eeu, -1, -1, -1, "dict_eeu.dat");
        copyRawToDevice(context, R.raw.dict_gr, -1, -1, -1, "dict_gr.dat");
        copyRawToDevice(context, R.raw.dict_neu, -1, -1, -1, "dict_neu.dat");
        copyRawToDevice(context, R.raw.dict_rus, -1, -1, -1, "dict_rus.dat");
        copyRawToDevice(context, R.raw.dict_tky, -1, -1, -1, "dict_tky.dat");
        copyRawToDevice(context, R.raw.esteupdict, -1, -1, -1, "esteupdict.dat");
        copyRawToDevice(context, R.raw.grdict, -1, -1, -1, "grdict.dat");
        copyRawToDevice(context, R.raw.neudict, -1, -1, -1, "neudict.dat");
        copyRawToDevice(context, R.raw.russiadict, -1, -1, -1, "russiadict.dat");
        copyRawToDevice(context, R.raw.turkeydict, -1, -1, -1, "turkeydict.dat");
        copyRawToDevice(context, R.raw.arabicdict, -1, -1, -1, "arabicdict.dat");
        copyRawToDevice(context, R.raw.dict_ar, -1, -1, -1, "dict_ar.dat");
        copyRawToDevice(context, R.raw.surname, -1, -1, -1, "surname.dat");

        // Thai language
        copyRawToDevice(context, R.raw.thaidict, -1, -1, -1, "thaidict.dat");
        copyRawToDevice(context, R.raw.dict_proto_th, -1, -1, -1, "dict_proto_th.dat");
        copyRawToDevice(context, R.raw.dict_th, -1, -1, -1, "dict_th.dat");
    }

    /**
     * Returns the is_tablet boolean resource as resolved for the current configuration.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getBoolean(R.bool.is_tablet));
    }

    /**
     * Starts aWhere from aActivity and, when isExit is true, finishes the caller after the start
     * request has been made.
     */
    public static void startActivity(Activity aActivity, Class<?> aWhere, boolean isExit) {
        Intent intent = new Intent(aActivity, aWhere);
        // setFlags replaces any flags on the intent; CLEAR_TOP means that if aWhere already runs
        // in the task, the activities above it are closed instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        aActivity.startActivity(intent);

        if (true == isExit) {
            aActivity.finish();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so it closes only through one of its two buttons.
     * Both buttons finish aContext when aIsFinish is true and aContext is an activity; if aContext
     * is any other Context, nothing is finished.
     */
    public static void showDialogLiteWarning(final Context aContext, final boolean aIsFinish) {
        AlertDialog.Builder adb = new AlertDialog.Builder(aContext);
        adb.setCancelable(false)
                .setMessage(R.string.Prot_lite_warning)
                .setPositiveButton(R.string.Com_lvl_dialog_get_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Opens the store listing built from this app's package name using
                                // a generic VIEW intent, so whichever installed app handles that
                                // URL shows it.
                                Intent intent = new Intent("android.intent.action.VIEW",
                                        Uri.parse("http://market.android.com/details?id=" + aContext.getPackageName()));
                                aContext.startActivity(intent);
                                // The FragmentActivity test comes first, but as FragmentActivity
                                // extends Activity both branches end in the same finish call.
                                if (true == aIsFinish) {
                                    if (aContext instanceof FragmentActivity) {
                                        ((FragmentActivity) aContext).finish();
                                    } else if (aContext instanceof Activity) {
                                        ((Activity) aContext).finish();
                                    }
                                }
                            }
                        }
                ).setNegativeButton(R.string.Com_Button_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The second button only closes the dialog and, when asked, finishes the caller;
                // it does not open the store.
                if (true == aIsFinish) {
                    if (aContext instanceof FragmentActivity) {
                        ((FragmentActivity) aContext).finish();
                    } else if (aContext instanceof Activity) {
                        ((Activity) aContext).finish();
                    }
                }
            }
        }).show();
    }
}
