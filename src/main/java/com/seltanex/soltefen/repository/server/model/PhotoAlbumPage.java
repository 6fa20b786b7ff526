/*
 * Holds one album page and moves it through a Parcel, either alone or inside PhotoAlbumCreateInfo:
 * headings, text, a page number, a template name and the PhotoAlbumPhoto array placed on it. The
 * write order (page, text, template, h1, h2, photos) differs from the declaration order, and the
 * constructor follows the write order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoAlbumPage implements Parcelable {
        //    photos photoAlbumPhoto 图片列表
//    h1 string 一级标题
//    h2 string 二级标题
//    text string
//    page int 页码
//    template string 模板名称

    public PhotoAlbumPhoto[] photos;
    public String h1;
    public String h2;
    public String text;
    public int page;
    public String template;

    public PhotoAlbumPage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeString(this.text);
        dest.writeString(this.template);
        dest.writeString(this.h1);
        dest.writeString(this.h2);
        dest.writeParcelableArray(this.photos, flags);

    }

    private PhotoAlbumPage(Parcel in) {
        this.page = in.readInt();
        this.text = in.readString();
        this.template = in.readString();
        this.h1 = in.readString();
        this.h2 = in.readString();

        // Uses the same typed-copy step as the album pages: the returned Parcelable[] is copied
        // element by element, and a null photo array stays null.
        Parcelable[] pTmp = in.readParcelableArray(PhotoAlbumPhoto[].class.getClassLoader());
        this.photos = pTmp == null ? null : new PhotoAlbumPhoto[pTmp.length];
        for(int i=0;pTmp != null && i<pTmp.length;i++)
            this.photos[i] = (PhotoAlbumPhoto)pTmp[i];
    }

    public static final Creator<PhotoAlbumPage> CREATOR = new Creator<PhotoAlbumPage>() {
        @Override
        public PhotoAlbumPage createFromParcel(Parcel source) {
            return new PhotoAlbumPage(source);
        }

        @Override
        public PhotoAlbumPage[] newArray(int size) {
            return new PhotoAlbumPage[size];
        }
    };
}
