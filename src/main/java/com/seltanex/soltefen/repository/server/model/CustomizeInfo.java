/*
 * Parcelable pair of an id and a type string, written and read in that order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomizeInfo implements Parcelable {
    public long id;
    public String type;//自定义产品类型

    public CustomizeInfo() {}

    /**
     * Private, so a Parcel is turned back into an instance only through CREATOR. The id must be
     * read before the type to match writeToParcel.
     */
    private CustomizeInfo(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type);
    }

    public static final Creator<CustomizeInfo> CREATOR = new Creator<CustomizeInfo>() {
        @Override
        public CustomizeInfo createFromParcel(Parcel in) {
            return new CustomizeInfo(in);
        }

        @Override
        public CustomizeInfo[] newArray(int size) {
            return new CustomizeInfo[size];
        }
    };
}
