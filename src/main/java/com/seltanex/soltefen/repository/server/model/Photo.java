/*
 * Carries one photo record (an id, type and text fields, a width and height, a capture time,
 * coordinates, a flag and a duration) between Android components by flattening it into a Parcel.
 * writeToParcel and the private Parcel constructor must handle all thirteen fields in the same
 * order, because a Parcel stores no field names. CREATOR is what the platform calls to rebuild
 * instances.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {
    public long id;
    public String type;

    public String service;
    public String picture;
    public String pictureLite;

    public int picture_width;
    public int picture_height;

    public String content;
    public long taken_at_gmt;
    public double latitude;
    public double longitude;
    public boolean hasBabyFace;
    public long duration;

    @Override
    public boolean equals(Object o) {
        // Two photos are equal when their ids match, whatever their other fields hold. A null or
        // non-Photo argument gives false.
        return (o instanceof Photo) && ((Photo) o).id == id;
    }

    public Photo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.service);
        dest.writeString(this.picture);
        dest.writeString(this.pictureLite);
        dest.writeInt(this.picture_width);
        dest.writeInt(this.picture_height);
        dest.writeString(this.content);
        dest.writeLong(this.taken_at_gmt);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // The boolean goes out as one byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.hasBabyFace ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or moving a field on
     * only one side shifts every later read onto the wrong bytes.
     */
    private Photo(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.service = in.readString();
        this.picture = in.readString();
        this.pictureLite = in.readString();
        this.picture_width = in.readInt();
        this.picture_height = in.readInt();
        this.content = in.readString();
        this.taken_at_gmt = in.readLong();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.hasBabyFace = in.readByte() != 0;
        this.duration = in.readLong();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
