/*
 * Holds one calendar page's choice of photo id, template and image position, and lets Android
 * flatten it into a Parcel and rebuild it through CREATOR.
 */
package com.seltanex.soltefen.models.calendar;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfo implements Parcelable{
    public String photo_id;
    public String template;
    public PosHolder pos;

    public PageInfo(){}

    public PageInfo(String id, String t, PosHolder p){
        photo_id = id;
        template = t;
        pos = p;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    private PageInfo(Parcel source){
        photo_id = source.readString();
        template = source.readString();
        pos = source.readParcelable(PosHolder.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo_id);
        dest.writeString(template);
        // A null pos is written as a null marker and comes back null.
        dest.writeParcelable(pos, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };
}
