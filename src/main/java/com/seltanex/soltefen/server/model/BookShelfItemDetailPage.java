/*
 * Describes one page of a bookshelf item: its photos, a template string and text, carried through
 * a Parcel. writeToParcel and the Parcel constructor keep the same order: the photos array, then
 * template, then text.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BookShelfItemDetailPage implements Parcelable {
    public BookShelfItemDetailPhoto[] photos;
    public String template;
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a generic Parcelable array, so each photo's class name is recorded alongside
        // it. The constructor reads it back with the photo class loader.
        dest.writeParcelableArray(this.photos, 0);
        dest.writeString(this.template);
        dest.writeString(this.text);
    }

    public BookShelfItemDetailPage() {
    }

    protected BookShelfItemDetailPage(Parcel in) {
        Parcelable [] tmp = in.readParcelableArray(BookShelfItemDetailPhoto.class.getClassLoader());
        // A null photos array is rebuilt as an empty one, so after unparcelling photos is never
        // null.
        if(tmp == null)
            tmp = new Parcelable[0];
        // Each element is cast one at a time, because the Parcelable[] from the parcel cannot be
        // cast to BookShelfItemDetailPhoto[] directly.
        this.photos = new BookShelfItemDetailPhoto[tmp.length];
        for(int i =0; i < tmp.length; ++i)
            this.photos[i] = (BookShelfItemDetailPhoto) tmp[i];
        this.template = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<BookShelfItemDetailPage> CREATOR = new Parcelable.Creator<BookShelfItemDetailPage>() {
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
