/*
 * Names one photo on an album page by id, uri, filter and capture time, plus a PosHolder position.
 * It flattens them into a Parcel in the order photo_id, uri, taken_at_gmt, filter, pos.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;

public class PhotoAlbumPhoto implements Parcelable {
        //    photo_id string 照片id
//    filter string 滤镜效果
//    taken_at_gmt long 照片拍摄时间

    public String photo_id;
    public String filter;
    public long taken_at_gmt;
    public String uri;
    public PosHolder pos;

    public PhotoAlbumPhoto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photo_id);
        dest.writeString(this.uri);
        dest.writeLong(this.taken_at_gmt);
        dest.writeString(this.filter);
        // pos is nested together with its class name. A null pos is written as a marker and comes
        // back as null through readParcelable.
        dest.writeParcelable(this.pos, flags);

    }

    private PhotoAlbumPhoto(Parcel in) {
        this.photo_id = in.readString();
        this.uri = in.readString();
        this.taken_at_gmt = in.readLong();
        this.filter = in.readString();
        // PosHolder's class loader lets readParcelable find that class's CREATOR during
        // unmarshalling.
        this.pos = in.readParcelable(PosHolder.class.getClassLoader());
    }

    public static final Creator<PhotoAlbumPhoto> CREATOR = new Creator<PhotoAlbumPhoto>() {
        @Override
        public PhotoAlbumPhoto createFromParcel(Parcel source) {
            return new PhotoAlbumPhoto(source);
        }

        @Override
        public PhotoAlbumPhoto[] newArray(int size) {
            return new PhotoAlbumPhoto[size];
        }
    };
}
