/*
 * One photo placed on a bookshelf page: filter, id, position holder, pixel size, capture time and
 * url. It is moved through Android Parcels in a fixed field order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;

public class BookShelfItemDetailPhoto implements Parcelable {
    public String filter;
    public long photo_id;
    public PosHolder pos;
    public int width;
    public int height;
    /**
     * Capture time in milliseconds, kept as a long to hold epoch-millisecond values.
     */
    public long taken_at_in_ms;
    public String url;

    public BookShelfItemDetailPhoto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.filter);
        dest.writeLong(this.photo_id);
        // pos is written as a nested Parcelable. Reading it back needs PosHolder's class loader to
        // locate its CREATOR.
        dest.writeParcelable(this.pos, 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.taken_at_in_ms);
        dest.writeString(this.url);
    }

    /**
     * Reads fields in exactly the write order; inserting a field in only one of the two methods
     * shifts every field after it.
     */
    public BookShelfItemDetailPhoto(Parcel in) {
        this.filter = in.readString();
        this.photo_id = in.readLong();
        this.pos = in.readParcelable(PosHolder.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.taken_at_in_ms = in.readLong();
        this.url = in.readString();
    }

    public static final Creator<BookShelfItemDetailPhoto> CREATOR = new Creator<BookShelfItemDetailPhoto>() {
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
