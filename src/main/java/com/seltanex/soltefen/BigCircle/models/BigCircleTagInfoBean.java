/*
 * Describes one tag placed on a photo: its position, direction angle, type and text. getName picks
 * the shown text by type, flipDirection mirrors the label angle, and compareTo sorts tags by type
 * rank.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import com.seltanex.soltefen.BigCircle.widget.BigCircleTagGroupView;

import java.io.Serializable;

public final class BigCircleTagInfoBean implements Serializable,Comparable<BigCircleTagInfoBean>{
    public static final String TYPE_PRICE = "price";
    public static final String TYPE_BRAND = "brand";
    public static final String TYPE_NAME = "thing";

    public float pos_x;
    public float pos_y;
    public String type;//price, brand, thing
    public String id;
    public String open_in;
    public String uri;

    private String name;
    private String currency;
    private String price;
    public boolean in_photo;

    public int angle = 0;

    /**
     * When set, replaces the price text built by getName.
     */
    public String switchedName;

    public void flipDirection() {
        // Mirror the label: 45 <-> 135, 225 <-> 315, 180 -> 0, anything else -> 180
        int norAngle = BigCircleTagGroupView.unionAngle(angle);
        // The % 360 lets angles of a full turn or more match their base case; for example, 405
        // acts as 45.
        switch (norAngle % 360) {
            case 45:
                angle = 135;
                break;
            case 135:
                angle = 45;
                break;
            case 180:
                angle = 0;
                break;
            case 225:
                angle = 315;
                break;
            case 315:
                angle = 225;
                break;
            default:
                angle = 180;
                break;
        }
    }


    public String getName(){
        // Non-price tags show their raw name. Price tags show switchedName if present, else price
        // and currency, so "25" and "USD" give "25 USD".
        if(!isPrice()) {
            return name;
        }
        else if (!TextUtils.isEmpty(switchedName)) {
            return switchedName;
        } else {
            return price + " " + currency;
        }
    }

    /**
     * Always the stored name, even for price tags.
     */
    public String getRealName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency(){
        return this.currency;
    }

    public String getPrice(){
        return price;
    }

    public boolean isPrice(){
        // Type checks ignore case and are false for a null or empty type.
        return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_PRICE);
    }

    public boolean isBrand(){
        return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_BRAND);
    }

    public boolean isName(){
        return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(TYPE_NAME);
    }

    @Override
    public int compareTo(BigCircleTagInfoBean another) {
        // Orders by the type rank of both tags. Price and brand tags rank -1, things rank 1, and
        // anything else ranks 0.
        return Integer.compare(typeRank(this), typeRank(another));
    }

    /**
     * Sorting ascending therefore puts price and brand tags first, other types in the middle and
     * thing tags last.
     */
    private static int typeRank(BigCircleTagInfoBean tag) {
        if(tag.isPrice() || tag.isBrand())
            return -1;
        else if(tag.isName())
            return 1;
        return 0;
    }
}
