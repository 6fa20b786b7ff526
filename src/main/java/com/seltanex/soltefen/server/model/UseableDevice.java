/*
 * Holds a minimum version string and a list of locales, and can be passed through a Parcel.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UseableDevice implements Parcelable {
    public String min_version;
    public String[] locale;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.min_version);
        // A null array is written with a marker and comes back from createStringArray as null.
        dest.writeStringArray(this.locale);
    }

    public UseableDevice() {
    }

    /**
     * min_version must be read before the locale array, the same order writeToParcel uses.
     */
    protected UseableDevice(Parcel in) {
        this.min_version = in.readString();
        this.locale = in.createStringArray();
    }

    public static final Creator<UseableDevice> CREATOR = new Creator<UseableDevice>() {
        @Override
        public UseableDevice createFromParcel(Parcel source) {
            return new UseableDevice(source);
        }

        @Override
        public UseableDevice[] newArray(int size) {
            return new UseableDevice[size];
        }
    };
}
