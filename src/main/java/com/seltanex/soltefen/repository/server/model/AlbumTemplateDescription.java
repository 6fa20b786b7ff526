/*
 * Six text parts of an album template's description, passed as a Parcelable. All six are plain
 * strings, written and read in the same fixed order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumTemplateDescription implements Parcelable {
    public String title;
    public String template;
    public String front;
    public String left;
    public String right;
    public String back;

    public AlbumTemplateDescription() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so any of these fields may be absent and will come back
        // as null.
        dest.writeString(this.title);
        dest.writeString(this.template);
        dest.writeString(this.front);
        dest.writeString(this.left);
        dest.writeString(this.right);
        dest.writeString(this.back);
    }

    /**
     * The order must mirror writeToParcel: title, template, front, left, right, back. Swapping two
     * lines silently swaps their values.
     */
    public AlbumTemplateDescription(Parcel in) {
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
