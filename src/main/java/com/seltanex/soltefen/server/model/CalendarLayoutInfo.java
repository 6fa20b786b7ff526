/*
 * Describes one calendar layout slot (photo index, placeholder, template and url) and carries it
 * through a Parcel. The parcel order differs from the field order: placeholder is written last,
 * and the private Parcel constructor reads it last to match.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarLayoutInfo implements Parcelable {
    public int photo_index;
    public PlaceHolder placeholder;
    public String template;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.photo_index);
        dest.writeString(this.template);
        dest.writeString(this.url);
        // Unlike the sibling models, this passes the caller's flags down to the nested
        // PlaceHolder. A null placeholder comes back as null.
        dest.writeParcelable(this.placeholder, flags);
    }

    public CalendarLayoutInfo() {
    }

    /**
     * Private, so outside code can rebuild an instance from a Parcel only through CREATOR.
     */
    private CalendarLayoutInfo(Parcel in) {
        this.photo_index = in.readInt();
        this.template = in.readString();
        this.url = in.readString();
        this.placeholder = in.readParcelable(PlaceHolder.class.getClassLoader());
    }

    public static final Parcelable.Creator<CalendarLayoutInfo> CREATOR = new Parcelable.Creator<CalendarLayoutInfo>() {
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
