/*
 * A material item that is both a row of the fodders table and an Android Parcelable, so it can be
 * saved locally and passed between components. The Parcel constructor and writeToParcel move the
 * same seventeen fields in the same order. CREATOR rebuilds instances from a Parcel through the
 * protected constructor.
 */
package com.seltanex.soltefen.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.base.BaseObject;

@DatabaseTable(tableName = "fodders")
public class FodderBean extends BaseObject implements Parcelable {

    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String type;
    @DatabaseField
    public String name;
    @DatabaseField
    public String localpath;
    @DatabaseField
    public String localthumbpath;
    @DatabaseField
    public String image_url;
    @DatabaseField
    public String thumb_url;
    @DatabaseField
    public String info;
    @DatabaseField
    public boolean active;
    @DatabaseField
    public boolean vip;
    @DatabaseField
    public String packet;
    @DatabaseField
    public String lang;
    @DatabaseField
    public String content;
    @DatabaseField
    public String attachment_url;
    @DatabaseField
    public long created_at;
    @DatabaseField
    public long updated_at;
    @DatabaseField
    public int category;

    public FodderBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value.
     */
    protected FodderBean(Parcel in) {
        id = in.readLong();
        type = in.readString();
        name = in.readString();
        localpath = in.readString();
        localthumbpath = in.readString();
        image_url = in.readString();
        thumb_url = in.readString();
        info = in.readString();
        // Booleans travel as one byte each, where any non-zero byte reads back as true.
        active = in.readByte() != 0;
        vip = in.readByte() != 0;
        packet = in.readString();
        lang = in.readString();
        content = in.readString();
        attachment_url = in.readString();
        created_at = in.readLong();
        updated_at = in.readLong();
        category = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: long id first, category int
        // last.
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(localpath);
        dest.writeString(localthumbpath);
        dest.writeString(image_url);
        dest.writeString(thumb_url);
        dest.writeString(info);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeString(packet);
        dest.writeString(lang);
        dest.writeString(content);
        dest.writeString(attachment_url);
        dest.writeLong(created_at);
        dest.writeLong(updated_at);
        dest.writeInt(category);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android's Parcelable mechanism needs this public static CREATOR field to unmarshal the
     * class; newArray only allocates an empty array of the given size.
     */
    public static final Creator<FodderBean> CREATOR = new Creator<FodderBean>() {
        @Override
        public FodderBean createFromParcel(Parcel in) {
            return new FodderBean(in);
        }

        @Override
        public FodderBean[] newArray(int size) {
            return new FodderBean[size];
        }
    };
}
