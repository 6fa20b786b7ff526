/*
 * Carries a photo's id, uri, taken-at time, filter name and a PosHolder through an Android Parcel.
 * The write and the private read constructor walk the fields in one order, and CREATOR rebuilds
 * instances.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;

public class PhotoAlbumPhoto implements Parcelable {

    public String photo_id;
    public String uri;
    public long taken_at_gmt;
    public String filter;
    public PosHolder pos;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo_id);
        dest.writeString(uri);
        dest.writeLong(taken_at_gmt);
        dest.writeString(filter);
        dest.writeParcelable(pos, flags);
    }
    public PhotoAlbumPhoto() {}

    private PhotoAlbumPhoto(Parcel in) {
        photo_id = in.readString();
        uri = in.readString();
        taken_at_gmt = in.readLong();
        filter = in.readString();
        // writeParcelable records the object's class name first, so a null pos comes back as null.
        // The PosHolder class loader is passed so that stored class can be resolved on read.
        pos = in.readParcelable(PosHolder.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoAlbumPhoto> CREATOR = new Parcelable.Creator<PhotoAlbumPhoto>() {
        public PhotoAlbumPhoto createFromParcel(Parcel in) { return new PhotoAlbumPhoto(in); }

        public PhotoAlbumPhoto[] newArray(int size) {
            return new PhotoAlbumPhoto[size];
        }
    };
}
