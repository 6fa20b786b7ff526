/*
 * Describes a photo album to be created: ids, a date range, a type, an optional template id and an
 * array of PhotoAlbumPage objects, each carrying its own PhotoAlbumPhoto array. Writing it to a
 * Parcel walks this tree, so each nested class's writeToParcel and CREATOR must stay in step with
 * this one.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoAlbumCreateInfo implements Parcelable {
//    variant_id int 版本/变种id
//    baby_id string 所属婴儿的id
//    from_date string 起始时间
//    to_date string 终止时间
//    type string 相册类型
//    work_template_id int 作品模板id
//    pages page[] 页面列表
//    pages_count int 页数

    public long variant_id;
    public String baby_id;
    public String from_date;
    public String to_date;
    public String type;
    public Integer work_template_id;
    public PhotoAlbumPage[] pages;
    public int pages_count;

    public PhotoAlbumCreateInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.variant_id);
        dest.writeString(this.baby_id);
        dest.writeString(this.from_date);
        dest.writeString(this.to_date);
        dest.writeString(this.type);
        // work_template_id travels as a nullable value, so a null survives the round trip.
        dest.writeValue(this.work_template_id);
        // Each page is written with its class name, which readParcelableArray later uses to find
        // PhotoAlbumPage's CREATOR.
        dest.writeParcelableArray(this.pages, flags);
        dest.writeInt(this.pages_count);
    }

    private PhotoAlbumCreateInfo(Parcel in) {
        this.variant_id = in.readLong();
        this.baby_id = in.readString();
        this.from_date = in.readString();
        this.to_date = in.readString();
        this.type = in.readString();
        this.work_template_id = (Integer) in.readValue(Integer.class.getClassLoader());
        // The platform returns a Parcelable[], not a PhotoAlbumPage[], so the elements are copied
        // one by one into a typed array. A null array written out stays null, and the pTmp != null
        // test in the loop keeps that case from indexing.
        Parcelable[] pTmp = in.readParcelableArray(PhotoAlbumPage[].class.getClassLoader());
        this.pages = pTmp == null ? null : new PhotoAlbumPage[pTmp.length];
        for(int i=0;pTmp != null && i<pTmp.length;i++)
            this.pages[i] = (PhotoAlbumPage)pTmp[i];
        // pages_count is stored separately and read last; nothing here ties it to pages.length.
        this.pages_count = in.readInt();
    }

    public static final Creator<PhotoAlbumCreateInfo> CREATOR = new Creator<PhotoAlbumCreateInfo>() {
        @Override
        public PhotoAlbumCreateInfo createFromParcel(Parcel source) {
            return new PhotoAlbumCreateInfo(source);
        }

        @Override
        public PhotoAlbumCreateInfo[] newArray(int size) {
            return new PhotoAlbumCreateInfo[size];
        }
    };
}
