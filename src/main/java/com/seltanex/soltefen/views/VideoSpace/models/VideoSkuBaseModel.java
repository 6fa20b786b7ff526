/*
 * Base class for video-space purchase SKUs. Subclasses supply the prices and display strings. This
 * class maps the SKU type to a billing product type, compares the per-month price with one shared
 * unit price to build a discount label, and picks an expiry label from the plan length. Because
 * the unit price is static, setting it once affects every SKU instance.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringHelper;

public abstract class VideoSkuBaseModel<T> implements Comparable<T>{
    public String type;
    public String google_product_id;
    public long soltefen_variant_id;
    public int months;
    public boolean current;
    public boolean recommend = false;
    private boolean isSinglePackage = true;

    /**
     * Shared by all subclasses. getDisplayDiscount treats a value of zero or below as having no
     * unit price and returns null.
     */
    public static float mUnitPrice;
    public static String mUnitPriceCurrencyCode;

    public abstract String getDisplayPrice();
    public abstract String getDisplayUnit();
    public abstract float getPrice();
    public abstract float getDiscountPrice();
    public abstract String getDiscountDisplayPrice();

    public abstract boolean equals(VideoSkuBaseModel skuBaseModel);

    public boolean isSubscribed(){
        return false;
    }

    /** Whether the SKU includes insurance; subclasses that carry the flag answer it. */
    public boolean isIncludeInsurance(){
        return false;
    }

    public String getType(){
        // Only "vip_consumable" maps to the one-time "inapp" product type. Any other value, null
        // included, maps to "subs".
        if("vip_consumable".equals(type)){
            return "inapp";
        }else {
            return "subs";
        }
    }

    public int getMonths(){
        return months;
    }

    public float getUnitPrice(){
        return mUnitPrice;
    }

    public String getDisplayDiscount(){
        float totalPrice = getUnitPrice();
        if(Float.compare(totalPrice, 0) <= 0){
            return null;
        }
        // Example: a price of 60 over 12 months is 5 per month, which differs from a unit price of
        // 10, so the string is given 60*10/12/10 = 5.0. A price of 120 over 12 months is 10 per
        // month, which matches, so the result is null.
        if(Float.compare(getPrice()/getMonths(), totalPrice) != 0){
            return Global.getString(R.string.video_space_purchase_price_discount, getPrice()*10/getMonths() / totalPrice);
        }
        return null;
    }

    public boolean isRecommended(){
        return recommend;
    }

    public String getExpirationDateStr(String dateStr){
        // Only 1, 3 and 12 months get a plan-specific label, joined to dateStr with a colon. Any
        // other count falls back to the generic expiry string formatted with dateStr.
        switch (months){
            case 1:
                return StringHelper.getString4Res(R.string.monthly_package)+":"+dateStr;
            case 3:
                return StringHelper.getString4Res(R.string.quarterly_expiration_date)+":"+dateStr;
            case 12:
                return StringHelper.getString4Res(R.string.annual_expiration_date)+":"+dateStr;
        }
        return Global.getString(R.string.label_vip_header_vip_expired, dateStr);
    }

    public boolean isSinglePackage() {
        return isSinglePackage;
    }

    public void setSinglePackage(boolean singlePackage) {
        isSinglePackage = singlePackage;
    }
}
