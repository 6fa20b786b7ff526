/*
 * Holds one shipment's receiver address, costs, carrier details, timestamps and tracking history,
 * and can be passed through a Parcel. Province, city and district are integer codes, while the
 * country and address lines are text. The parcel layout does not follow the declaration order,
 * since order_id is written right after id. The constructor therefore has to match writeToParcel
 * step for step, not the field list.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class ShopShipment implements Parcelable {
    public long id;
    public String receiver_country;
    public int receiver_province;
    public int receiver_city;
    public int receiver_district;
    public String receiver_address;
    public String receiver_full_address;
    public String receiver_name;
    public String receiver_phone;
    public float shipping_cost;
    public Date shipped_at; //发货时间
    public String shipping_method;
    public String shipping_company;
    public String tracking_number;
    public Date created_at;
    public Date updated_at;
    public long order_id;
    public int checked;
    public float supplier_shipping_cost;

    /**
     * Each entry is written as a Parcelable TrackingDetail inside this shipment's parcel.
     */
    public List<TrackingDetail> tracking_details;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, order_id, the receiver fields, then costs, carrier data and dates, then
        // supplier_shipping_cost, checked and the tracking list. The constructor reads in the same
        // sequence.
        dest.writeLong(this.id);
        dest.writeLong(this.order_id);
        dest.writeString(this.receiver_country);
        dest.writeInt(this.receiver_province);
        dest.writeInt(this.receiver_city);
        dest.writeInt(this.receiver_district);
        dest.writeString(this.receiver_address);
        dest.writeString(this.receiver_full_address);
        dest.writeString(this.receiver_name);
        dest.writeString(this.receiver_phone);
        dest.writeFloat(this.shipping_cost);
        // Each nullable Date becomes its epoch milliseconds, or -1 for null, and the constructor
        // turns -1 back into null.
        dest.writeLong(this.shipped_at != null ? this.shipped_at.getTime() : -1);
        dest.writeString(this.shipping_method);
        dest.writeString(this.shipping_company);
        dest.writeString(this.tracking_number);
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        dest.writeLong(this.updated_at != null ? this.updated_at.getTime() : -1);
        dest.writeFloat(this.supplier_shipping_cost);
        dest.writeInt(this.checked);
        dest.writeTypedList(this.tracking_details);
    }

    public ShopShipment() {
    }

    /**
     * Swapping any two reads here, such as supplier_shipping_cost and checked, would silently
     * misread the float and the int involved.
     */
    protected ShopShipment(Parcel in) {
        this.id = in.readLong();
        this.order_id = in.readLong();
        this.receiver_country = in.readString();
        this.receiver_province = in.readInt();
        this.receiver_city = in.readInt();
        this.receiver_district = in.readInt();
        this.receiver_address = in.readString();
        this.receiver_full_address = in.readString();
        this.receiver_name = in.readString();
        this.receiver_phone = in.readString();
        this.shipping_cost = in.readFloat();
        long tmpShipped_at = in.readLong();
        this.shipped_at = tmpShipped_at == -1 ? null : new Date(tmpShipped_at);
        this.shipping_method = in.readString();
        this.shipping_company = in.readString();
        this.tracking_number = in.readString();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        long tmpUpdated_at = in.readLong();
        this.updated_at = tmpUpdated_at == -1 ? null : new Date(tmpUpdated_at);
        this.supplier_shipping_cost = in.readFloat();
        this.checked = in.readInt();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.tracking_details = in.createTypedArrayList(TrackingDetail.CREATOR);
    }

    public static final Creator<ShopShipment> CREATOR = new Creator<ShopShipment>() {
        @Override
        public ShopShipment createFromParcel(Parcel source) {
            return new ShopShipment(source);
        }

        @Override
        public ShopShipment[] newArray(int size) {
            return new ShopShipment[size];
        }
    };
}
