/*
 * Holds a variant id, four strings, a WorkTemplateId, an array of PhotoAlbumPage objects and a
 * page count, and moves them through an Android Parcel. A Parcel is read back by position, so
 * writeToParcel and the private Parcel constructor must visit the fields in the same order.
 * CREATOR is what the framework calls to rebuild an instance, and each nested page is rebuilt
 * through its own CREATOR.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoAlbumCreateInfo implements Parcelable {

    public long variant_id;
    public String baby_id;
    public String from_date;
    public String to_date;
    public String type;
    public WorkTemplateId work_template_id;
    public PhotoAlbumPage[] pages;
    public int pages_count;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(variant_id);
        dest.writeString(baby_id);
        dest.writeString(from_date);
        dest.writeString(to_date);
        dest.writeString(type);
        dest.writeParcelable(work_template_id, flags);
        dest.writeParcelableArray(pages, flags);
        dest.writeInt(pages_count);
    }
    public PhotoAlbumCreateInfo() {}

    private PhotoAlbumCreateInfo(Parcel in) {
        variant_id = in.readLong();
        baby_id = in.readString();
        from_date = in.readString();
        to_date = in.readString();
        type = in.readString();
        work_template_id = in.readParcelable(WorkTemplateId.class.getClassLoader());
        // readParcelableArray yields a Parcelable[], so each element is cast into a fresh typed
        // array. If null was written, the read gives null and pages stays null.
        Parcelable[] ps = in.readParcelableArray(PhotoAlbumPage[].class.getClassLoader());
        pages = ps == null ? null : new PhotoAlbumPage[ps.length];
        for (int i = 0; ps != null && i < ps.length; i++) {
            pages[i] = (PhotoAlbumPage)ps[i];
        }
        pages_count = in.readInt();
    }

    public static final Parcelable.Creator<PhotoAlbumCreateInfo> CREATOR = new Parcelable.Creator<PhotoAlbumCreateInfo>() {
        public PhotoAlbumCreateInfo createFromParcel(Parcel in) { return new PhotoAlbumCreateInfo(in); }

        public PhotoAlbumCreateInfo[] newArray(int size) {
            return new PhotoAlbumCreateInfo[size];
        }
    };
}
