/*
 * Bundles four AvatarPage stages of one painting, named origin, line draft, final draft and
 * jigsaw, and carries them through a Parcel.
 */
package com.seltanex.soltefen.models.manga;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Any of the four pages may be null. Parcelled in field order; a null page comes back null.
 */
public class Painting implements Parcelable {
    public AvatarPage origin;
    public AvatarPage line_draft;
    public AvatarPage final_draft;
    public AvatarPage jigsaw;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes the caller's flags on to each page, unlike PageInfo and PreviewPageInfo, which pass
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(line_draft, flags);
        dest.writeParcelable(final_draft, flags);
        dest.writeParcelable(jigsaw, flags);
    }

    public Painting() {
    }

    /**
     * Each read uses AvatarPage's class loader to find the page's CREATOR; the four reads must
     * stay in write order.
     */
    protected Painting(Parcel in) {
        origin = in.readParcelable(AvatarPage.class.getClassLoader());
        line_draft = in.readParcelable(AvatarPage.class.getClassLoader());
        final_draft = in.readParcelable(AvatarPage.class.getClassLoader());
        jigsaw = in.readParcelable(AvatarPage.class.getClassLoader());
    }

    /**
     * CREATOR calls the protected constructor, which subclasses may also call to restore these
     * fields.
     */
    public static final Creator<Painting> CREATOR = new Creator<Painting>() {
        @Override
        public Painting createFromParcel(Parcel source) {
            return new Painting(source);
        }

        @Override
        public Painting[] newArray(int size) {
            return new Painting[size];
        }
    };
}
