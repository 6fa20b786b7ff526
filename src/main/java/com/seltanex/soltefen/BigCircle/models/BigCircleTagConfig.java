/*
 * Holds tag settings: feature switches, currencies, brand tags, subjects and dialog text, with
 * lookups for the base currency and the price switch.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import java.util.List;

public class BigCircleTagConfig {
    public ServerSwitchConfig switches;
    public List<CircleTagCurrency> currencies;
    public List<CircleTagBrand> brand_tags;
    public String base_currency;
    public String post_dialog_title;
    public List<CircleSubject> subjects;

    public List<CircleTagSubjectCategory> getCategoryList(String subjecyName){
        if(subjects != null){
            for (CircleSubject subject:subjects){
            }
        }
        return null;
    }

    public CircleTagCurrency getBaseCurrency(){
        return getBaseCurrency(base_currency);
    }

    /**
     * Returns the first currency whose real name matches ignoring case, or null for an empty name,
     * a missing currency list or no match.
     */
    public CircleTagCurrency getBaseCurrency(String baseCurrency){
        if(!TextUtils.isEmpty(baseCurrency) && currencies!=null){
            for (CircleTagCurrency currency : currencies){
                if(baseCurrency.equalsIgnoreCase(currency.getRealName())){
                    return currency;
                }
            }
        }
        return null;
    }

    public boolean isShowPriceOnThings() {
        // Missing switches turn price display off.
        if(switches == null){
            return false;
        }
        return switches.show_price_on_things;
    }
}
