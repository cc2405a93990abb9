/*
 * Carries an app's package name, label and enabled flag through an Android Parcel so it can pass
 * between components.
 */
package app.model.apps;

import android.os.Parcel;
import android.os.Parcelable;

public class AppParcel implements Parcelable {
    public String packageName;
    public String label;
    public boolean enabled;

    public AppParcel(String packageName, String label, boolean enabled) {
        this.packageName = packageName;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(label);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; changing one order without the
     * other shifts every later field.
     */
    public AppParcel(Parcel in) {
        packageName = in.readString();
        label = in.readString();
        enabled = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances and arrays of this type through this CREATOR field.
     */
    public static final Creator<AppParcel> CREATOR = new Creator<AppParcel>() {
        @Override
        public AppParcel createFromParcel(Parcel in) {
            return new AppParcel(in);
        }

        @Override
        public AppParcel[] newArray(int size) {
            return new AppParcel[size];
        }
    };
}
