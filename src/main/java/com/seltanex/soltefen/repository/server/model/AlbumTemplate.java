/*
 * Model for an album template (id, name, background, nested description, banner and virtual flags,
 * variant id) that can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must walk the fields in the same order, since a Parcel has no field names.
 */
package com.seltanex.soltefen.repository.server.model;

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

    public AlbumTemplate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.background);
        // The nested description is written with its own writeToParcel. On read it needs
        // AlbumTemplateDescription's class loader to find its CREATOR.
        dest.writeParcelable(this.description, 0);
        // Parcel has no boolean writer here, so flags travel as one byte: 1 for true, 0 for false.
        // The reader treats any non-zero byte as true.
        dest.writeByte(this.has_banner ? (byte) 1 : (byte) 0);
        dest.writeLong(this.variant_id);
        dest.writeByte(this.virtual ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the write order. Adding a field means inserting it at the same position in
     * both methods, or every later field shifts.
     */
    public AlbumTemplate(Parcel in) {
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
