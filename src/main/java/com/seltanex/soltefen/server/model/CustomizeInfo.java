/*
 * Pairs an id with a type string and carries them through a Parcel: the long first, then the
 * string.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomizeInfo implements Parcelable {
    public long id;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.type);
    }

    public CustomizeInfo() {
    }

    /**
     * Private, so a Parcel can only be turned back into an instance through CREATOR. It reads id
     * before type, matching the write order.
     */
    private CustomizeInfo(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<CustomizeInfo> CREATOR = new Parcelable.Creator<CustomizeInfo>() {
        @Override
        public CustomizeInfo createFromParcel(Parcel source) {
            return new CustomizeInfo(source);
        }

        @Override
        public CustomizeInfo[] newArray(int size) {
            return new CustomizeInfo[size];
        }
    };
}
