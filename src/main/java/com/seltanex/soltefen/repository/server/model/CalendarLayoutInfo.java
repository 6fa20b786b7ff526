/*
 * Describes one calendar layout entry: photo index, template, url and placeholder, as a
 * Parcelable. The Parcel constructor reads fields in the order writeToParcel writes them.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarLayoutInfo implements Parcelable {

    public int photo_index;
    public String template;
    public String url;
    public PlaceHolder placeholder;


    public CalendarLayoutInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(photo_index);
        dest.writeString(this.template);
        dest.writeString(this.url);
        // Unlike the other fields, the placeholder receives the caller's flags, passed through
        // unchanged.
        dest.writeParcelable(placeholder, flags);
    }

    /**
     * Private, so only CREATOR rebuilds instances. The read order of index, template, url and
     * placeholder must match the write order.
     */
    private CalendarLayoutInfo(Parcel in) {
        this.photo_index = in.readInt();
        this.template = in.readString();
        this.url = in.readString();
        this.placeholder = in.readParcelable(PlaceHolder.class.getClassLoader());
    }

    public static final Creator<CalendarLayoutInfo> CREATOR = new Creator<CalendarLayoutInfo>() {
        @Override
        public CalendarLayoutInfo createFromParcel(Parcel source) {
            return new CalendarLayoutInfo(source);
        }

        @Override
        public CalendarLayoutInfo[] newArray(int size) {
            return new CalendarLayoutInfo[size];
        }
    };
}
