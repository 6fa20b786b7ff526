/*
 * A Parcelable preview holding a name, an avatar string and an array of PreviewPageInfo pages. The
 * parcel stores the two strings, then the array.
 */
package com.seltanex.soltefen.views.shop.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewInfo implements Parcelable {

    public String babyName;
    public String babyAvatar;
    public PreviewPageInfo[] pages;

    public PreviewInfo() {
    }

    private PreviewInfo(Parcel in) {
        babyName = in.readString();
        babyAvatar = in.readString();
        // readParcelableArray returns a Parcelable[], which can't be cast to PreviewPageInfo[] as
        // a whole, so each element is cast on its own.
        Parcelable[] tmpPages = in.readParcelableArray(PreviewPageInfo.class.getClassLoader());
        // A null array stays null; the loop's null check keeps it from running in that case.
        pages = tmpPages == null ? null : new PreviewPageInfo[tmpPages.length];
        for (int i = 0; tmpPages != null && i < tmpPages.length; i++) {
            pages[i] = (PreviewPageInfo) tmpPages[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(babyName);
        dest.writeString(babyAvatar);
        // Unlike the nested writes in the other models, this one passes the caller's flags
        // through.
        dest.writeParcelableArray(pages, flags);
    }

    public static final Creator<PreviewInfo> CREATOR = new Creator<PreviewInfo>() {
        @Override
        public PreviewInfo createFromParcel(Parcel in) {
            return new PreviewInfo(in);
        }

        @Override
        public PreviewInfo[] newArray(int size) {
            return new PreviewInfo[size];
        }
    };
}
