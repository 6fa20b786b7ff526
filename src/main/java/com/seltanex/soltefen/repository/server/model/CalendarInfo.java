/*
 * Describes one calendar layout slot: template, url, photo index, placeholder, photo and position.
 * It is passed as a Parcelable. The three nested objects are written as Parcelables and read back
 * with their own class loaders, in the same order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;

public class CalendarInfo implements Parcelable {
    public String url;
    public int photo_index;
    public String template;
    public PlaceHolder placeholder;
    public Photo photo;
    public PosHolder pos;

    public CalendarInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.photo_index);
        dest.writeString(this.template);
        // Each nested object may be null; Parcel.writeParcelable records a null and readParcelable
        // returns null for it.
        dest.writeParcelable(this.placeholder, 0);
        dest.writeParcelable(this.photo, 0);
        dest.writeParcelable(this.pos, 0);
    }

    /**
     * Private, so only CREATOR builds instances from a Parcel; other code uses the no-argument
     * constructor.
     */
    private CalendarInfo(Parcel in) {
        this.url = in.readString();
        this.photo_index = in.readInt();
        this.template = in.readString();
        this.placeholder = in.readParcelable(PlaceHolder.class.getClassLoader());
        this.photo = in.readParcelable(Photo.class.getClassLoader());
        this.pos = in.readParcelable(PosHolder.class.getClassLoader());
    }

    public static final Creator<CalendarInfo> CREATOR = new Creator<CalendarInfo>() {
        @Override
        public CalendarInfo createFromParcel(Parcel source) {
            return new CalendarInfo(source);
        }

        @Override
        public CalendarInfo[] newArray(int size) {
            return new CalendarInfo[size];
        }
    };
}
