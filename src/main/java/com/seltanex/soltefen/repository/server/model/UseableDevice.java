/*
 * A minimum version string and a locale array for one platform. Both are parcelable as plain
 * values in a fixed order.
 */
package com.seltanex.soltefen.repository.server.model;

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
        // writeStringArray accepts a null array, and createStringArray then returns null, so a
        // missing locale list stays null rather than becoming empty.
        dest.writeStringArray(this.locale);
    }

    public UseableDevice() {
    }

    public UseableDevice(Parcel in) {
        this.min_version = in.readString();
        this.locale = in.createStringArray();
    }

    public static final Parcelable.Creator<UseableDevice> CREATOR = new Parcelable.Creator<UseableDevice>() {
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
