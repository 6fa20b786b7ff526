/*
 * Per-platform availability, with one UseableDevice for Android and one for iOS. It is parcelable
 * by writing each nested device as a Parcelable.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Useable implements Parcelable {
    public UseableDevice android;
    public UseableDevice ios;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags 0 is passed instead of the caller's flags; a null device is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.android, 0);
        dest.writeParcelable(this.ios, 0);
    }

    public Useable() {
    }

    /**
     * Reads android first and then ios, matching the write order.
     */
    public Useable(Parcel in) {
        this.android = in.readParcelable(UseableDevice.class.getClassLoader());
        this.ios = in.readParcelable(UseableDevice.class.getClassLoader());
    }

    public static final Parcelable.Creator<Useable> CREATOR = new Parcelable.Creator<Useable>() {
        @Override
        public Useable createFromParcel(Parcel source) {
            return new Useable(source);
        }

        @Override
        public Useable[] newArray(int size) {
            return new Useable[size];
        }
    };
}
