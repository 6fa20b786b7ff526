/*
 * Holds one shop order and lets it travel between Android components as a Parcelable. The state
 * string is matched against seven fixed codes to pick a localized label or answer state checks,
 * and the discounts are scanned for the coupon entry. writeToParcel and the protected Parcel
 * constructor must handle the same fields in the same order, including the nested discounts, items
 * and shipment. If they drift apart, every field after the change is read from the wrong position.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.Discount;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import java.util.Date;
import java.util.List;

public class ShopOrder implements Parcelable {
    /**
     * The state string is compared with these exact lowercase codes, so any other spelling or case
     * matches none of them.
     */
    private static final String STATE_PAYING = "paying";//待付款
    private static final String STATE_PREPARING = "preparing";//准备中
    private static final String STATE_PRODUCING = "producing";//制作中
    private static final String STATE_DELIVERING = "delivering";//配送中
    private static final String STATE_REFUNDING = "refunding";//退款中
    private static final String STATE_COMPLETED = "completed";//完成
    private static final String STATE_CANCELED = "canceled";//取消

    public long id;
    public String currency;
    public String state;   //订单状态类型
    public List<OrderGoods> items;
    public float item_total; //商品总数 (含运费前金额)
    public float discount_total; //折扣总价
    public float shipping_total; //运费
    public float total; //订单总金额
    public float balance_total; //余额总额
    public long balance_baby_id; //余额baby id

    public boolean use_balance; //是否使用了余额

    public List<Discount> discounts;
    public Date created_at;
    public ShopShipment shipment;
    public String supplier_name; //供应商名称

    /**
     * Returns the first discount whose category contains "coupon" in any letter case, such as
     * "Coupon_Fixed". Returns null when discounts is null, empty or has no match.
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

    /**
     * Maps the state code to a localized string. A null or unrecognized state returns null, so
     * callers must handle a missing label.
     */
    @Nullable
    public String getStateString() {
        if (state == null) {
            return null;
        }
        switch (state) {
            case STATE_PAYING:
                return Global.getString(R.string.manage_order_state_paying);
            case STATE_PREPARING:
                return Global.getString(R.string.manage_order_state_preparing);
            case STATE_PRODUCING:
                return Global.getString(R.string.manage_order_state_producing);
            case STATE_DELIVERING:
                return Global.getString(R.string.manage_order_state_delivering);
            case STATE_REFUNDING:
                return Global.getString(R.string.manage_order_state_refunding);
            case STATE_COMPLETED:
                return Global.getString(R.string.manage_order_state_completed);
            case STATE_CANCELED:
                return Global.getString(R.string.manage_order_state_canceled);
        }
        return null;
    }

    public boolean isStatePaying() {
        // The constant is the receiver of equals, so a null state simply reports false.
        return STATE_PAYING.equals(state);
    }

    public boolean isStatePreparing() {
        return STATE_PREPARING.equals(state);
    }

    public boolean isStateDelivering() {
        return STATE_DELIVERING.equals(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.state);
        dest.writeFloat(this.total);
        dest.writeFloat(this.item_total);
        dest.writeFloat(this.discount_total);
        dest.writeFloat(this.shipping_total);
        dest.writeString(this.currency);
        // A null date is written as -1 and turned back into null when read.
        dest.writeLong(this.created_at != null ? this.created_at.getTime() : -1);
        // The flag travels as one byte, 1 for true and 0 for false, and reading treats any nonzero
        // byte as true.
        dest.writeByte(this.use_balance ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.balance_total);
        dest.writeLong(this.balance_baby_id);
        dest.writeString(this.supplier_name);
        // Typed lists require Discount and OrderGoods to be Parcelable, and the reader rebuilds
        // them through their CREATOR fields.
        dest.writeTypedList(this.discounts);
        dest.writeTypedList(this.items);
        // The shipment may be null; writeParcelable records that, and readParcelable then returns
        // null.
        dest.writeParcelable(this.shipment, flags);
    }

    public ShopOrder() {
    }

    /**
     * Must mirror writeToParcel exactly: the same fields, the same types and the same order.
     */
    protected ShopOrder(Parcel in) {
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
        this.balance_total = in.readFloat();
        this.balance_baby_id = in.readLong();
        this.supplier_name = in.readString();
        this.discounts = in.createTypedArrayList(Discount.CREATOR);
        this.items = in.createTypedArrayList(OrderGoods.CREATOR);
        // The class loader lets the framework find ShopShipment's CREATOR while reading.
        this.shipment = in.readParcelable(ShopShipment.class.getClassLoader());
    }

    /**
     * Framework entry point used to rebuild orders from a Parcel and to create arrays of them.
     */
    public static final Creator<ShopOrder> CREATOR = new Creator<ShopOrder>() {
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
