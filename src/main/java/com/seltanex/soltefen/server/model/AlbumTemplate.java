/*
 * Album template data from the server that can be passed between Android components as a
 * Parcelable, with its nested description parcelled inside it.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumTemplate implements Parcelable {
    public int id;
    public String name;
    public String background;
    public AlbumTemplateDescription description;
    public boolean has_banner;
    public long variant_id;
    public boolean virtual;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order; adding or reordering a field means changing both sides together. Each boolean travels
     * as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.background);
        dest.writeParcelable(this.description, 0);
        dest.writeByte(this.has_banner ? (byte) 1 : (byte) 0);
        dest.writeLong(this.variant_id);
        dest.writeByte(this.virtual ? (byte) 1 : (byte) 0);
    }

    public AlbumTemplate() {
    }

    /**
     * Any non-zero byte reads back as true. The description is read with
     * AlbumTemplateDescription's class loader so its CREATOR can be found.
     */
    protected AlbumTemplate(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.background = in.readString();
        this.description = in.readParcelable(AlbumTemplateDescription.class.getClassLoader());
        this.has_banner = in.readByte() != 0;
        this.variant_id = in.readLong();
        this.virtual = in.readByte() != 0;
    }

    public static final Creator<AlbumTemplate> CREATOR = new Creator<AlbumTemplate>() {
        @Override
        public AlbumTemplate createFromParcel(Parcel source) {
            return new AlbumTemplate(source);
        }

        @Override
        public AlbumTemplate[] newArray(int size) {
            return new AlbumTemplate[size];
        }
    };
}
