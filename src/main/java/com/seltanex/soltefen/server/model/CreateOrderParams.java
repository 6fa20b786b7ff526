/*
 * Parameters for creating one order line: variant, customizable item, quantity, address and cart,
 * carried through a Parcel. Each public constructor sets a different subset of fields, and the
 * others stay 0.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderParams implements Parcelable {
    public long variant_id;
    public long customizable_id;
    public int quantity;
    public long address_id;
    public long shopping_cart_id;

    /**
     * Quantity defaults to 1, while address_id and shopping_cart_id stay 0.
     */
    public CreateOrderParams(long variant_id, long customizable_id) {
        this.variant_id = variant_id;
        this.customizable_id = customizable_id;
        this.quantity = 1;
    }

    /**
     * Used for items from a shopping cart; address_id stays 0.
     */
    public CreateOrderParams(long variant_id, long customizable_id, long shopping_cart_id, int quantity) {
        this.variant_id = variant_id;
        this.customizable_id = customizable_id;
        this.shopping_cart_id = shopping_cart_id;
        this.quantity = quantity;
    }

    /**
     * The same argument types as the cart constructor, but in a different order: int then long
     * here, against long then int there. So the argument order decides which constructor runs.
     */
    public CreateOrderParams(long variant_id, long customizable_id, int quantity, long address_id) {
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
        // The parcel order is variant, customizable, address, quantity, cart, which is not the
        // order the fields are declared in. The Parcel constructor must follow this order.
        dest.writeLong(this.variant_id);
        dest.writeLong(this.customizable_id);
        dest.writeLong(this.address_id);
        dest.writeInt(this.quantity);
        dest.writeLong(this.shopping_cart_id);
    }

    /**
     * Mirrors writeToParcel's order exactly; reading quantity before address_id would mix up an
     * int with a long and shift every later read.
     */
    protected CreateOrderParams(Parcel in) {
        this.variant_id = in.readLong();
        this.customizable_id = in.readLong();
        this.address_id = in.readLong();
        this.quantity = in.readInt();
        this.shopping_cart_id = in.readLong();
    }

    public static final Parcelable.Creator<CreateOrderParams> CREATOR = new Parcelable.Creator<CreateOrderParams>() {
        @Override
        public CreateOrderParams createFromParcel(Parcel source) {
            return new CreateOrderParams(source);
        }

        @Override
        public CreateOrderParams[] newArray(int size) {
            return new CreateOrderParams[size];
        }
    };
}
