/*
 * Holds one store product's pricing for video packages. setSkuDetail parses the store's SKU JSON
 * into id, formatted price, micro-unit amount and currency code, and setServerModelDetail adds the
 * insurance, recommended and current flags from the server's price model. The price getters turn
 * micros into currency units by dividing by one million, and getDisplayPrice prefers the store's
 * ready-formatted string. The unit price and its currency are static, so every instance reports
 * the same value. months is not set here.
 */
package com.seltanex.soltefen.InAppBill;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GoogleSkuModel<T> extends VideoSkuBaseModel<T> {
    public String mItemType;

    /**
     * Static fields: a write through any instance changes the unit price that all SKU models
     * return.
     */
    public static String mUnitPriceCurrencyCode;
    public static float mUnitPrice;

    public String mSku;
    public String mPrice;
    public long mPriceAmountMicros;
    public String mPriceCurrencyCode;

    public int months;
    public boolean current;
    /** Whether the server's price model says this package includes insurance. */
    public boolean include_insurance;

    public GoogleSkuModel(String itemType) {
        mItemType = itemType;
    }

    public void setSkuDetail(String skuDetails) throws JSONException {
        // The opt* getters give "" or 0 for absent keys, so only malformed JSON throws.
        JSONObject jsonObj = new JSONObject(skuDetails);
        mSku = jsonObj.optString("productId");
        mPrice = jsonObj.optString("price");
        mPriceAmountMicros = jsonObj.optLong("price_amount_micros");
        mPriceCurrencyCode = jsonObj.optString("price_currency_code");
    }

    public boolean isSubType(){
        // Only the "subs" item type counts as a subscription; a null type returns false.
        return "subs".equals(mItemType);
    }

    public void setServerModelDetail(VideoPriceModel model) throws JSONException {
        // A null model leaves all three flags unchanged.
        if (model != null) {
            include_insurance = model.isIncludeInsurance();
            recommend = model.isRecommended();

            current = model.current;
        }
    }

    @Override
    public String getDisplayPrice() {
        if (!TextUtils.isEmpty(mPrice))
            return mPrice;
        else
            return StringHelper.formatCurrency(mPriceCurrencyCode, mPriceAmountMicros/(float)1000000);
    }

    @Override
    public int getMonths() {
        return months;
    }

    @Override
    public float getPrice() {
        return mPriceAmountMicros/(float)1000000;
    }

    @Override
    public float getUnitPrice() {
        return mUnitPrice;
    }

    @Override
    public boolean equals(VideoSkuBaseModel another) {
        // Matches on product id only; a model with an empty id equals nothing, not even itself.
        if(another instanceof GoogleSkuModel && !TextUtils.isEmpty(mSku))
            return mSku.equals(((GoogleSkuModel)another).mSku);

        return false;
    }
}
