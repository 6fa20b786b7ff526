/*
 * Brand feed for one age. It reads a brand id and a month count, and requests pages of that brand
 * for those months using the nextPage cursor.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.os.Bundle;

import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import retrofit.Callback;

public class FragmentBrandForSomeAgeWaterFall extends WaterfallFlowFragment {

    public static final String BRAND_ID = "brandId";
    public static final String MONTHS = "months";
    public long brandId,months = 0;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A key missing from the arguments gives 0 for that value.
        if(getArguments()!=null) {
            brandId = getArguments().getLong(BRAND_ID);
            months = getArguments().getLong(MONTHS);
        }else if(savedInstanceState!=null && savedInstanceState.containsKey(BRAND_ID)) {
            brandId = savedInstanceState.getLong(BRAND_ID);
            months = savedInstanceState.getLong(MONTHS);
        }
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleMainServerModel> dataLoadCallback) {
        BigCircleServerFactory.getBigCircleForMonthByBrand(brandId, months, nextPage, dataLoadCallback);
    }
}
