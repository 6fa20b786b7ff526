/*
 * Describes one preview page by a type string, a background string and a PhotoInfo, and can be
 * passed through a Parcel.
 */
package com.seltanex.soltefen.models.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.shop.calendar.model.PhotoInfo;

public class PreviewPageInfo implements Parcelable {
    public String type;
    public String background;
    public PhotoInfo photo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(background);
        // Flags 0 are passed down here whatever flags this method received.
        parcel.writeParcelable(photo, 0);
    }

    public PreviewPageInfo(){}

    /**
     * Reads type, background and photo in the order they are written; photo is resolved with
     * PhotoInfo's class loader, so PhotoInfo must itself be Parcelable.
     */
    private PreviewPageInfo(Parcel source){
        type = source.readString();
        background = source.readString();
        photo = source.readParcelable(PhotoInfo.class.getClassLoader());
    }
    public static final Creator<PreviewPageInfo> CREATOR = new Creator<PreviewPageInfo>() {
        @Override
        public PreviewPageInfo createFromParcel(Parcel source) {
            return new PreviewPageInfo(source);
        }

        @Override
        public PreviewPageInfo[] newArray(int size) {
            return new PreviewPageInfo[size];
        }
    };
}
