package com.seltanex.soltefen.views.shop.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The photo of a calendar preview page: its id, url, size and position on the page. Parcel order
 * is photo_id, url, width, height, pos; the private Parcel constructor reads in exactly this order.
 */
public class PhotoInfo implements Parcelable {

    public String photo_id;
    public String url;
    public int width;
    public int height;
    public PosHolder pos;

    public PhotoInfo() {
    }

    private PhotoInfo(Parcel in) {
        photo_id = in.readString();
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        pos = in.readParcelable(PosHolder.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo_id);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(pos, 0);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }

        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }
    };
}
