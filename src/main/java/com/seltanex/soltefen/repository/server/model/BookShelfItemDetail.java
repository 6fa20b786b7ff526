/*
 * Full detail of one bookshelf work: ids, page array, layout strings, template, share info and
 * calendar layouts. It travels between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order. The constructor turns the generic Parcelable arrays
 * read back into typed arrays, so callers always get non-null pages and layouts after a round
 * trip.
 */
package com.seltanex.soltefen.repository.server.model;

import com.raldevio.shop.beans.ShareInfo;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import android.os.Parcel;
import android.os.Parcelable;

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
    /**
     * This is the AlbumTemplate from the server.model package imported above, not the one in this
     * package.
     */
    public AlbumTemplate work_template;
    public ShareInfo share;
    public String order_url;
    public String updated_at;
    public CalendarInfo[] layouts;

    public BookShelfItemDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.baby_id);
        dest.writeLong(this.product_id);
        dest.writeLong(this.variant_id);
        // The boolean is packed as one byte; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (this.virtual ? 1 : 0));
        // A null array is allowed here; the reader maps it to an empty array.
        dest.writeParcelableArray(this.pages, 0);
        dest.writeString(this.orientation);
        dest.writeString(this.layout_type);
        dest.writeString(this.fallback_url);
        dest.writeParcelable(this.work_template, 0);
        // share is written with Java serialisation rather than as a Parcelable, so ShareInfo must
        // be Serializable. The reader casts it back.
        dest.writeSerializable(this.share);
        dest.writeString(this.order_url);
        dest.writeString(this.updated_at);
        dest.writeParcelableArray(this.layouts, 0);
    }

    public BookShelfItemDetail(Parcel in) {
        this.id = in.readLong();
        this.baby_id = in.readLong();
        this.product_id = in.readLong();
        this.variant_id = in.readLong();
        this.virtual = in.readByte() != 0;
        // readParcelableArray returns Parcelable[], which cannot be cast to
        // BookShelfItemDetailPage[] directly. So the elements are copied one by one below.
        Parcelable[] pages = in.readParcelableArray(BookShelfItemDetailPage.class.getClassLoader());
        // A null written array comes back as null, and it is replaced with an empty one. Written
        // null pages therefore read back as length 0.
        if (pages == null) {
            pages = new Parcelable[0];
        }
        this.pages = new BookShelfItemDetailPage[pages.length];
        for (int i = 0; i < pages.length; i++) {
            this.pages[i] = (BookShelfItemDetailPage) pages[i];
        }
        this.orientation = in.readString();
        this.layout_type = in.readString();
        this.fallback_url = in.readString();
        // The class loader must be the imported AlbumTemplate's so that its CREATOR is found.
        this.work_template = in.readParcelable(AlbumTemplate.class.getClassLoader());
        this.share = (ShareInfo) in.readSerializable();
        this.order_url = in.readString();
        this.updated_at = in.readString();
        // Handled like pages: a null array becomes empty, and each element is cast into a typed
        // CalendarInfo array.
        Parcelable[] layout = in.readParcelableArray(CalendarInfo.class.getClassLoader());
        if (layout == null) {
            layout = new Parcelable[0];
        }
        this.layouts = new CalendarInfo[layout.length];
        for (int j = 0; j < layout.length; j++) {
            this.layouts[j] = (CalendarInfo) layout[j];
        }
    }

    public static final Creator<BookShelfItemDetail> CREATOR = new Creator<BookShelfItemDetail>() {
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
