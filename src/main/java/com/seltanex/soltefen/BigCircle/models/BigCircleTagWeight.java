/*
 * Collects tag beans into one record. For each brand, name or price tag it sets a bit flag in
 * weight and keeps the latest bean of that kind, while list keeps every bean in the order added.
 * The getters return the stored bean's name, or null when no tag of that kind was added.
 */
package com.seltanex.soltefen.BigCircle.models;

import java.util.ArrayList;
import java.util.List;

public class BigCircleTagWeight{

    /**
     * The three weights are separate bits, so OR-ing them never mixes; a brand plus a price gives
     * 4096 | 16 = 4112.
     */
    public static final int WEIGHT_PRICE = 16;
    public static final int WEIGHT_NAME = 256;
    public static final int WEIGHT_BRAND = 4096;

    public int weight = 0;
    public BigCircleTagInfoBean price;
    public BigCircleTagInfoBean name;
    public BigCircleTagInfoBean brand;
    public List<BigCircleTagInfoBean> list;


    public void addBean(BigCircleTagInfoBean bean){
        // A bean counts only as the first kind that matches, checked brand, then name, then price.
        // A later bean of the same kind replaces the stored one, and the flag stays set.
        if(bean.isBrand()){
            weight = weight | WEIGHT_BRAND;
            brand = bean;
        } else if(bean.isName()){
            weight = weight | WEIGHT_NAME;
            name = bean;
        } else if(bean.isPrice()){
            weight = weight | WEIGHT_PRICE;
            price = bean;
        }

        // The list is created on the first add, so it stays null until addBean is called.
        if(list==null)
            list = new ArrayList<>();

        list.add(bean);
    }

    public String getPrice(){
        return price != null ? price.getName() : null;
    }

    public String getBrand(){
        return brand != null ? brand.getName() : null;
    }

    public String getName(){
        return name != null ? name.getName() : null;
    }
}
