/*
 * Stores values of a fixed set of types in the default SharedPreferences as Gson JSON, each paired
 * with a type tag saved under the key plus "#type". put picks the tag from the value's runtime
 * class, writes the tag and the JSON, and commits synchronously. get takes the tag from a static
 * map that put fills during this process, or else from the saved tag, then parses the JSON into
 * the matching class. A value whose type put does not recognise is still written, but get returns
 * null for it.
 */
package selvilia.scancenter.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SCPreferences {

    /**
     * The constant names are the saved tag strings, so renaming one stops get from reading tags
     * written under the old name.
     */
    private enum PrefItems {
        ScanOptions,
        CopyOptions,
        EmailOptions,
        FilingOptions,
        SendOptions,
        Integer,
        String,
        Boolean,
        SCDestination,
        ArrayList_FileInfo,
        ArrayList_String,
    }

    private static final String TYPE_SUFFIX = "#type";
    /**
     * Shared by all instances and filled only by put, so it lasts as long as the process and is
     * empty after a restart.
     */
    private static Map<String, PrefItems> prefMap = new HashMap<String, PrefItems>();
    private SharedPreferences mPrefs = null;

    public SCPreferences(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Example: put("n", 5) tags the value as Integer, saves "n#type" as "Integer" and "n" as "5",
     * and commits both in one edit.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        PrefItems item = null;
        // A value matching none of these checks leaves item null; this includes a List that is not
        // an ArrayList.
        if (value instanceof ScanOptions) item = PrefItems.ScanOptions;
        else if (value instanceof SendOptions) item = PrefItems.SendOptions;
        else if (value instanceof Integer) item = PrefItems.Integer;
        else if (value instanceof String) item = PrefItems.String;
        else if (value instanceof Boolean) item = PrefItems.Boolean;
        else if (value instanceof SCDestination) item = PrefItems.SCDestination;
        else if (value instanceof ArrayList) {
            ArrayList temp = (ArrayList) value;
            // Only the first element decides the type, and a list of anything else stores with a
            // null type. An empty list reads back as an empty list whatever it was meant to hold.
            if (!temp.isEmpty() && temp.get(0) instanceof FileInfo) {
                item = PrefItems.ArrayList_FileInfo;
            }
            if (temp.isEmpty() || temp.get(0) instanceof String) {
                item = PrefItems.ArrayList_String;
            }
        }

        // The type tag is kept in this static map and saved next to the value, so get can still
        // read it after the process restarts.
        prefMap.put(key, item);
        // Per the SharedPreferences contract, putString with a null value removes the tag key, so
        // get later finds no tag and returns null.
        editor.putString(key + TYPE_SUFFIX, (item == null) ? null : item.name());
        editor.putString(key, gson.toJson(value));
        // commit writes synchronously; its success flag is ignored here.
        editor.commit();

    }

    public Object get(String key) {
        Gson gson = new Gson();
        // A missing key gives the empty string, which Gson parses to null, so a key with a tag but
        // no value still returns null.
        String temp = mPrefs.getString(key, "");
        // The in-memory tag is checked first; the saved tag is used only when this process has not
        // called put for the key.
        PrefItems item = prefMap.get(key);
        String savedType = mPrefs.getString(key + TYPE_SUFFIX, null);
        if (item == null && savedType != null) {
            // valueOf throws IllegalArgumentException if the saved tag names no constant.
            item = PrefItems.valueOf(savedType);
        }

        if (item == PrefItems.ScanOptions) {
            return gson.fromJson(temp, ScanOptions.class);
        } else if (item == PrefItems.SendOptions) {
            return gson.fromJson(temp, SendOptions.class);
        } else if (item == PrefItems.Integer) {
            return gson.fromJson(temp, Integer.class);
        } else if (item == PrefItems.String) {
            return gson.fromJson(temp, String.class);
        } else if (item == PrefItems.Boolean) {
            return gson.fromJson(temp, Boolean.class);
        } else if (item == PrefItems.SCDestination) {
            return gson.fromJson(temp, SCDestination.class);
        } else if (item == PrefItems.ArrayList_FileInfo) {
            // The TypeToken keeps the element type, so elements come back as FileInfo objects
            // rather than Gson's default maps.
            Type type = new TypeToken<ArrayList<FileInfo>>() {
            }.getType();
            return gson.fromJson(temp, type);
        } else if (item == PrefItems.ArrayList_String) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            return gson.fromJson(temp, type);
        } else {
            // Reached when neither tag source has an entry, including keys that were put with a
            // null tag.
            return null;
        }

    }
}
