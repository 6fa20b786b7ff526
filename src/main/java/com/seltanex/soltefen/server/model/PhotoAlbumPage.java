/*
 * Holds one page's number, four strings and an array of PhotoAlbumPhoto objects. They are written
 * to and read from an Android Parcel in one fixed field order, which writeToParcel and the private
 * constructor must both keep.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoAlbumPage implements Parcelable {

    public int page;
    public String text;
    public String template;
    public String h1;
    public String h2;
    public PhotoAlbumPhoto[] photos;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeString(text);
        dest.writeString(template);
        dest.writeString(h1);
        dest.writeString(h2);
        dest.writeParcelableArray(photos, flags);
    }
    public PhotoAlbumPage() {}

    private PhotoAlbumPage(Parcel in) {
        page = in.readInt();
        text = in.readString();
        template = in.readString();
        h1 = in.readString();
        h2 = in.readString();
        // The read comes back as a Parcelable[] and is copied by cast into a typed array. When
        // null was written, photos is left null rather than set to an empty array. Photos are the
        // last value, so any field added after them must be added at the end on both sides.
        Parcelable[] ps = in.readParcelableArray(PhotoAlbumPhoto[].class.getClassLoader());
        if (ps != null) {
            photos = new PhotoAlbumPhoto[ps.length];
            for (int i = 0; i < ps.length; i++) {
                photos[i] = (PhotoAlbumPhoto)ps[i];
            }
        }
    }

    public static final Parcelable.Creator<PhotoAlbumPage> CREATOR = new Parcelable.Creator<PhotoAlbumPage>() {
        public PhotoAlbumPage createFromParcel(Parcel in) { return new PhotoAlbumPage(in); }

        public PhotoAlbumPage[] newArray(int size) {
            return new PhotoAlbumPage[size];
        }
    };
}
