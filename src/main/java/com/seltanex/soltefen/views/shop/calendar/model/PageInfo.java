/*
 * A Parcelable record holding a photo id, a template string and a PosHolder position.
 * writeToParcel and the private Parcel constructor handle the fields in the same order, and the
 * two must stay in step.
 */
package com.seltanex.soltefen.views.shop.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfo implements Parcelable {

    public String photo_id;
    public String template;
    public PosHolder pos;

    public PageInfo() {
    }

    public PageInfo(String photo_id, String template, PosHolder pos) {
        this.photo_id = photo_id;
        this.template = template;
        this.pos = pos;
    }

    private PageInfo(Parcel in) {
        photo_id = in.readString();
        template = in.readString();
        // Rebuilds pos with PosHolder's class loader; a null pos written by writeParcelable reads
        // back as null.
        pos = in.readParcelable(PosHolder.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo_id);
        dest.writeString(template);
        // The nested position is written with flags 0, not with the caller's flags.
        dest.writeParcelable(pos, 0);
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }

        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }
    };
}
