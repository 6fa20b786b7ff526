/*
 * Describes one avatar image by an origin id, a url, a width and a height, and travels through a
 * Parcel as long, string, int, int.
 */
package com.seltanex.soltefen.models.manga;

import android.os.Parcel;
import android.os.Parcelable;

public class AvatarPage implements Parcelable {
    public long origin;
    public String url;
    public int width;
    public int height;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(origin);
        parcel.writeString(url);
        parcel.writeInt(width);
        parcel.writeInt(height);
    }

    /**
     * Gives an empty page with origin 0, a null url and zero width and height.
     */
    public AvatarPage() {
    }

    /**
     * Protected so subclasses can reuse it; it reads in the same order writeToParcel writes, so
     * both must change together.
     */
    protected AvatarPage(Parcel source){
        origin = source.readLong();
        url = source.readString();
        width = source.readInt();
        height = source.readInt();
    }

    public static final Creator<AvatarPage> CREATOR = new Creator<AvatarPage>() {
        @Override
        public AvatarPage createFromParcel(Parcel source) {
            return new AvatarPage(source);
        }

        @Override
        public AvatarPage[] newArray(int size) {
            return new AvatarPage[size];
        }
    };
}
