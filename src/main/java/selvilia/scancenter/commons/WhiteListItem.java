/*
 * Holds an app's name, package name and minimum SDK as strings, and writes them to and reads them
 * from an Android Parcel.
 */
package selvilia.scancenter.commons;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteListItem implements Parcelable {

    public String app_name;
    public String package_name;
    public String min_sdk;

    public WhiteListItem() {

    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other would swap the fields.
     */
    WhiteListItem(Parcel in) {
        app_name = in.readString();
        package_name = in.readString();
        min_sdk = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_name);
        dest.writeString(package_name);
        dest.writeString(min_sdk);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<WhiteListItem> CREATOR
            = new Creator<WhiteListItem>() {
        public WhiteListItem createFromParcel(Parcel in) {
            return new WhiteListItem(in);
        }

        public WhiteListItem[] newArray(int size) {
            return new WhiteListItem[size];
        }
    };
}
