/*
 * Describes one photo on a page (filter, id, position holder, size, capture time in milliseconds
 * and url) and carries it through a Parcel. Both directions handle the seven fields in one fixed
 * order: filter, photo_id, pos, width, height, taken_at_in_ms, url.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;

public class BookShelfItemDetailPhoto implements Parcelable {
    public String filter;
    public long photo_id;
    public PosHolder pos;
    public int width;
    public int height;
    public long taken_at_in_ms;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filter);
        dest.writeLong(this.photo_id);
        // A null pos is allowed: writeParcelable records the null, and readParcelable gives null
        // back. PosHolder must itself be Parcelable.
        dest.writeParcelable(this.pos, 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.taken_at_in_ms);
        dest.writeString(this.url);
    }

    public BookShelfItemDetailPhoto() {
    }

    /**
     * Must read exactly in write order; for example, swapping width and height here would quietly
     * swap the dimensions of every photo.
     */
    protected BookShelfItemDetailPhoto(Parcel in) {
        this.filter = in.readString();
        this.photo_id = in.readLong();
        this.pos = in.readParcelable(PosHolder.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.taken_at_in_ms = in.readLong();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<BookShelfItemDetailPhoto> CREATOR = new Parcelable.Creator<BookShelfItemDetailPhoto>() {
        @Override
        public BookShelfItemDetailPhoto createFromParcel(Parcel source) {
            return new BookShelfItemDetailPhoto(source);
        }

        @Override
        public BookShelfItemDetailPhoto[] newArray(int size) {
            return new BookShelfItemDetailPhoto[size];
        }
    };
}
