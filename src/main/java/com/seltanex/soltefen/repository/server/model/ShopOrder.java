/*
 * An order record that is parcelable as a whole, including its discounts, items and nested
 * shipment. It maps server state strings to localized labels and finds the coupon discount.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order, with
 * nested types restored through their own CREATORs.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

import java.util.Date;
import java.util.List;

public class ShopOrder implements Parcelable {
    /**
     * These constants must equal the raw state strings the server sends, because getStateString
     * and the isState methods compare against them exactly.
     */
    private final static String STATE_PAYING = "paying";
    private final static String STATE_CANCELED = "canceled";
    private final static String STATE_COMPLETED = "completed";

    private final static String STATE_PREPARING = "preparing";
    private final static String STATE_DELIVERING = "delivering";
    private static final String STATE_PRODUCING = "producing";

    private static final String STATE_REFUNDING = "refunding";
    public long id;
    public String state;

    public float total;
    public float item_total;
    public float discount_total;
    public float shipping_total;

    public String currency;
    public Date created_at;

    public List<Discount> discounts;
    public List<OrderGoods> items;

    public ShopShipment shipment;

    public String supplier_name;

    public boolean use_balance; // 使用双币
    public boolean can_use_balance; // 是否可以使用双币
    public float balance_total; // 该订单可用的浇水数量
    public long balance_baby_id; // 可使用双币时，对应的宝宝ID

    /**
     * Returns the first discount whose lower-cased category contains "coupon", so "Coupon_Fixed"
     * matches; with no list or no match it returns null.
     */
    @Nullable
    public Discount getCouponDiscount() {
        if (discounts != null) {
            for (Discount discount : discounts) {
                if (discount.category.toLowerCase().contains("coupon")) {
                    return discount;
                }
            }
        }

        return null;
    }

    @Nullable
    public String getStateString() {
        // This check is required because a switch on a null String throws a NullPointerException.
        // Unknown states also return null, through default.
        if (state == null) {
            return null;
        }
        switch (state){
            case STATE_CANCELED:
                return Global.getStringResource(R.string.order_state_canceled);

            case STATE_COMPLETED:
                return Global.getStringResource(R.string.order_state_completed);

            case STATE_PAYING:
                return Global.getStringResource(R.string.order_state_paying);

            case STATE_PREPARING:
                return Global.getStringResource(R.string.order_state_preparing);

            case STATE_DELIVERING:
                return Global.getStringResource(R.string.order_state_delivering);

            case STATE_PRODUCING:
                return Global.getStringResource(R.string.order_state_producing);

            case STATE_REFUNDING:
                return Global.getStringResource(R.string.order_state_refunding);

            default:
                return null;
        }
    }

    public boolean isStateDelivering() {
        return STATE_DELIVERING.equals(state);
    }

    public boolean isStatePaying() {
        return STATE_PAYING.equals(state);
    }

    public boolean isStatePreparing() {
        return STATE_PREPARING.equals(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null created_at is written as -1 and read back as null; booleans are written as single
     * bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.state);
        dest.writeFloat(this.total);
        dest.writeFloat(this.item_total);
        dest.writeFloat(this.discount_total);
        dest.writeFloat(this.shipping_total);
        dest.writeString(this.currency);
        dest.writeLong(created_at != null ? created_at.getTime() : -1);
        dest.writeByte(this.use_balance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.can_use_balance ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.balance_total);
        dest.writeLong(this.balance_baby_id);
        dest.writeString(this.supplier_name);
        dest.writeTypedList(this.discounts);
        dest.writeTypedList(this.items);
        // Passing flags through lets the shipment honor the caller's write flags; a null shipment
        // is written as null.
        dest.writeParcelable(this.shipment, flags);
    }

    public ShopOrder() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side alone would shift
     * every later field.
     */
    public ShopOrder(Parcel in) {
        this.id = in.readLong();
        this.state = in.readString();
        this.total = in.readFloat();
        this.item_total = in.readFloat();
        this.discount_total = in.readFloat();
        this.shipping_total = in.readFloat();
        this.currency = in.readString();
        long tmpCreated_at = in.readLong();
        this.created_at = tmpCreated_at == -1 ? null : new Date(tmpCreated_at);
        this.use_balance = in.readByte() != 0;
        this.can_use_balance = in.readByte() != 0;
        this.balance_total = in.readFloat();
        this.balance_baby_id = in.readLong();
        this.supplier_name = in.readString();
        this.discounts = in.createTypedArrayList(Discount.CREATOR);
        this.items = in.createTypedArrayList(OrderGoods.CREATOR);
        this.shipment = in.readParcelable(ShopShipment.class.getClassLoader());
    }

    /**
     * Android needs this static CREATOR field to rebuild ShopOrder objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShopOrder> CREATOR = new Parcelable.Creator<ShopOrder>() {
        @Override
        public ShopOrder createFromParcel(Parcel source) {
            return new ShopOrder(source);
        }

        @Override
        public ShopOrder[] newArray(int size) {
            return new ShopOrder[size];
        }
    };
}
