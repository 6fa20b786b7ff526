/*
 * One page of a bookshelf work: its photos plus template and text strings, passed as a Parcelable.
 * The Parcel constructor reads in write order and always leaves photos non-null.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookShelfItemDetailPage implements Parcelable {
    public BookShelfItemDetailPhoto[] photos;
    public String template;
    public String text;

    public BookShelfItemDetailPage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null photos array may be written; it reads back as an empty array.
        dest.writeParcelableArray(this.photos, 0);
        dest.writeString(this.template);
        dest.writeString(this.text);
    }

    public BookShelfItemDetailPage(Parcel in) {
        // The Parcelable[] result cannot be cast to the typed array, so the elements are cast and
        // copied one at a time. Null becomes length 0.
        Parcelable[] photo = in.readParcelableArray(BookShelfItemDetailPhoto.class.getClassLoader());
        if (photo == null) {
            photo = new Parcelable[0];
        }
        this.photos = new BookShelfItemDetailPhoto[photo.length];
        for (int i = 0; i < photo.length; i++) {
            this.photos[i] = (BookShelfItemDetailPhoto) photo[i];
        }
        // These strings follow the photo array, matching writeToParcel.
        this.template = in.readString();
        this.text = in.readString();
    }

    public static final Creator<BookShelfItemDetailPage> CREATOR = new Creator<BookShelfItemDetailPage>() {
        @Override
        public BookShelfItemDetailPage createFromParcel(Parcel source) {
            return new BookShelfItemDetailPage(source);
        }

        @Override
        public BookShelfItemDetailPage[] newArray(int size) {
            return new BookShelfItemDetailPage[size];
        }
    };
}
