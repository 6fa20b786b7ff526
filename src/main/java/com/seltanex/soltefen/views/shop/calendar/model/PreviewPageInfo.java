/*
 * A Parcelable page entry holding a type string, a background string and a PhotoInfo, written and
 * read in that order.
 */
package com.seltanex.soltefen.views.shop.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewPageInfo implements Parcelable {
    public String type;
    public String background;
    public PhotoInfo photo;

    public PreviewPageInfo() {
    }

    private PreviewPageInfo(Parcel in) {
        type = in.readString();
        background = in.readString();
        // Uses PhotoInfo's class loader to rebuild the nested object; a null photo reads back as
        // null.
        photo = in.readParcelable(PhotoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(background);
        // The nested photo is written with flags 0, not with the caller's flags.
        dest.writeParcelable(photo, 0);
    }

    public static final Creator<PreviewPageInfo> CREATOR = new Creator<PreviewPageInfo>() {
        @Override
        public PreviewPageInfo createFromParcel(Parcel in) {
            return new PreviewPageInfo(in);
        }

        @Override
        public PreviewPageInfo[] newArray(int size) {
            return new PreviewPageInfo[size];
        }
    };

}
