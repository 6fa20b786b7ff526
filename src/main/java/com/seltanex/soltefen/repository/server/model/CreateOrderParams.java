/*
 * Parcelable set of order parameters: product variant, customizable item, address, quantity and
 * cart id. Three constructors fill different subsets and leave the other fields at zero. The
 * Parcel write and read keep one field order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderParams implements Parcelable {
    public long variant_id;
    public long customizable_id;
    public long address_id;
    public int quantity;
    // 购物车id
    public long shopping_cart_id;

    /**
     * Single-item order: quantity becomes 1 while address_id and shopping_cart_id stay 0. So new
     * CreateOrderParams(5, 7) gives variant 5, customizable 7 and quantity 1.
     */
    public CreateOrderParams(long variant_id, long customizable_id)
    {
        super();
        this.variant_id = variant_id;
        this.customizable_id = customizable_id;
        quantity = 1;
    }

    /**
     * Cart checkout: address_id stays 0. quantity is the last argument here but the third in the
     * address overload below.
     */
    public CreateOrderParams(long variant_id, long customizable_id, long shopping_cart_id, int quantity)
    {
        super();
        this.variant_id = variant_id;
        this.customizable_id = customizable_id;
        this.shopping_cart_id = shopping_cart_id;
        this.quantity = quantity;
    }

    public CreateOrderParams(long variant_id, long customizable_id, int quantity, long address_id)
    {
        super();
        this.variant_id = variant_id;
        this.customizable_id = customizable_id;
        this.quantity = quantity;
        this.address_id = address_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: variant, customizable, address,
        // quantity, then cart. Reordering either side scrambles the values.
        dest.writeLong(variant_id);
        dest.writeLong(customizable_id);
        dest.writeLong(address_id);
        dest.writeInt(quantity);
        dest.writeLong(shopping_cart_id);
    }

    public CreateOrderParams(Parcel in) {
        this.variant_id = in.readLong();
        this.customizable_id = in.readLong();
        this.address_id = in.readLong();
        this.quantity = in.readInt();
        this.shopping_cart_id = in.readLong();
    }

    public static final Creator<CreateOrderParams> CREATOR = new Creator<CreateOrderParams>() {
        @Override
        public CreateOrderParams createFromParcel(Parcel in) {
            return new CreateOrderParams(in);
        }

        @Override
        public CreateOrderParams[] newArray(int size) {
            return new CreateOrderParams[size];
        }
    };
}
