/*
 * Six text parts of an album template (title, template, and the front, left, right and back
 * strings) that can be parcelled, which lets AlbumTemplate nest it with writeParcelable.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumTemplateDescription implements Parcelable {
    public String title;
    public String template;
    public String front;
    public String left;
    public String right;
    public String back;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The six strings are written in exactly the order the Parcel constructor reads them, so the
     * two must change together; a null string round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.template);
        dest.writeString(this.front);
        dest.writeString(this.left);
        dest.writeString(this.right);
        dest.writeString(this.back);
    }

    public AlbumTemplateDescription() {
    }

    protected AlbumTemplateDescription(Parcel in) {
        this.title = in.readString();
        this.template = in.readString();
        this.front = in.readString();
        this.left = in.readString();
        this.right = in.readString();
        this.back = in.readString();
    }

    public static final Creator<AlbumTemplateDescription> CREATOR = new Creator<AlbumTemplateDescription>() {
        @Override
        public AlbumTemplateDescription createFromParcel(Parcel source) {
            return new AlbumTemplateDescription(source);
        }

        @Override
        public AlbumTemplateDescription[] newArray(int size) {
            return new AlbumTemplateDescription[size];
        }
    };
}
