/*
 * Pairs the Android and iOS requirements, each a UseableDevice, and passes both through a Parcel.
 */
package com.seltanex.soltefen.server.model;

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
        // Either side may be null; writeParcelable marks that, and readParcelable then returns
        // null.
        dest.writeParcelable(this.android, 0);
        dest.writeParcelable(this.ios, 0);
    }

    public Useable() {
    }

    protected Useable(Parcel in) {
        // Reads android before ios, matching the write order.
        this.android = in.readParcelable(UseableDevice.class.getClassLoader());
        this.ios = in.readParcelable(UseableDevice.class.getClassLoader());
    }

    public static final Creator<Useable> CREATOR = new Creator<Useable>() {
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
