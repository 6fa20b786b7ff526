/*
 * Describes one bookshelf item and its content, and carries it through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel stores no field names. CREATOR is what the platform calls to rebuild an instance. The
 * pages and layouts arrays hold other Parcelable types, and each of those handles its own fields
 * in turn.
 */
package com.seltanex.soltefen.server.model;


import com.raldevio.shop.beans.ShareInfo;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.models.manga.Painting;

public class BookShelfItemDetail implements Parcelable {
    public long id;
    public long baby_id;
    public long product_id;
    public long variant_id;
    public boolean virtual;
    public BookShelfItemDetailPage[] pages;
    public String orientation;
    public String layout_type;
    public String fallback_url;
    public AlbumTemplate work_template;
    public ShareInfo share;
    public String order_url;
    public String updated_at;
    public CalendarInfo[] layouts;
    public Painting[] paintings;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order is the parcel format: id, baby_id, product_id, variant_id, virtual, pages,
        // three strings, work_template, share, two strings, layouts, paintings.
        dest.writeLong(this.id);
        dest.writeLong(this.baby_id);
        dest.writeLong(this.product_id);
        dest.writeLong(this.variant_id);
        // Parcel has no boolean writer here, so the flag travels as one byte: 1 for true and 0 for
        // false. The constructor turns any non-zero byte back into true.
        dest.writeByte(this.virtual ? (byte) 1 : (byte) 0);
        dest.writeParcelableArray(this.pages, 0);
        dest.writeString(this.orientation);
        dest.writeString(this.layout_type);
        dest.writeString(this.fallback_url);
        dest.writeParcelable(this.work_template, 0);
        // share goes through Java serialization, not Parcelable, so ShareInfo must be
        // Serializable. readSerializable in the constructor has to stay at this same position.
        dest.writeSerializable(this.share);
        dest.writeString(this.order_url);
        dest.writeString(this.updated_at);
        dest.writeParcelableArray(this.layouts, 0);
        dest.writeTypedArray(this.paintings, 0);
    }

    public BookShelfItemDetail() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; if one read moves, every later
     * field gets the wrong bytes.
     */
    protected BookShelfItemDetail(Parcel in) {
        this.id = in.readLong();
        this.baby_id = in.readLong();
        this.product_id = in.readLong();
        this.variant_id = in.readLong();
        this.virtual = in.readByte() != 0;
        Parcelable [] tmp;
        tmp = in.readParcelableArray(BookShelfItemDetailPage.class.getClassLoader());
        // A null pages array is rebuilt as an empty array, so after a round trip pages is never
        // null.
        if(tmp == null)
            tmp = new Parcelable[0];
        // readParcelableArray returns Parcelable[], which cannot be cast to
        // BookShelfItemDetailPage[] as a whole, so each element is cast into a new typed array.
        this.pages = new BookShelfItemDetailPage[tmp.length];
        for(int i = 0; i < tmp.length; ++i)
            this.pages[i] = (BookShelfItemDetailPage) tmp[i];
        this.orientation = in.readString();
        this.layout_type = in.readString();
        this.fallback_url = in.readString();
        this.work_template = in.readParcelable(AlbumTemplate.class.getClassLoader());
        this.share = (ShareInfo) in.readSerializable();
        this.order_url = in.readString();
        this.updated_at = in.readString();
        // Same null-to-empty rule and element-by-element cast as pages, here for the CalendarInfo
        // layouts.
        tmp = in.readParcelableArray(CalendarInfo.class.getClassLoader());
        if(tmp == null)
            tmp = new Parcelable[0];
        this.layouts = new CalendarInfo[tmp.length];
        for(int i = 0; i < tmp.length; ++i)
            this.layouts[i] = (CalendarInfo) tmp[i];
        // Unlike pages and layouts, a null paintings array comes back null.
        this.paintings = in.createTypedArray(Painting.CREATOR);
    }

    /**
     * The platform finds this static field by reflection when it rebuilds the object, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<BookShelfItemDetail> CREATOR = new Parcelable.Creator<BookShelfItemDetail>() {
        @Override
        public BookShelfItemDetail createFromParcel(Parcel source) {
            return new BookShelfItemDetail(source);
        }

        @Override
        public BookShelfItemDetail[] newArray(int size) {
            return new BookShelfItemDetail[size];
        }
    };
}
