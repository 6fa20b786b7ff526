/*
 * Prepares the plans sent by the server. init resets the shared static unit price and currency on
 * VideoPriceModel and initializes each plan. It keeps the highest price_in_cny per month as the
 * unit price, then sorts the plans by their own ordering.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.views.VideoSpace.models.VideoPriceConfigBaseModel;

import java.util.Collections;
import java.util.List;

public class VideoPriceServerConfigModel extends VideoPriceConfigBaseModel {
    public List<VideoPriceModel> plans;

    public void init(){
        VideoPriceModel.mUnitPrice = 0.0f;
        VideoPriceModel.mUnitPriceCurrencyCode = "CNY";

        if(plans != null && plans.size() > 0) {
            for (VideoPriceModel p : plans) {
                p.init();
                // For example, plans of 30 for 1 month and 150 for 6 months give 30 and 25, so the
                // unit price becomes 30.
                float tmpUnitPrice = p.price_in_cny / p.months;
                if(Float.compare(VideoPriceModel.mUnitPrice, tmpUnitPrice) < 0)
                    VideoPriceModel.mUnitPrice = tmpUnitPrice;
            }
            Collections.sort(plans);
        }
    }

    @Override
    public String getDisplayUnitPrice(){
        // Returns null when no plan raised the unit price above zero.
        return (VideoPriceModel.mUnitPrice != 0 && !TextUtils.isEmpty(VideoPriceModel.mUnitPriceCurrencyCode))
                ?  StringHelper.formatCurrency(VideoPriceModel.mUnitPriceCurrencyCode, VideoPriceModel.mUnitPrice)
                : null;
    }

    @Override
    public List<VideoPriceModel> getAllProductModels() {
        return plans;
    }
}
