/*
 * Brand feed grouped by age. It reads a brand id, asks the server for grouped pages of that brand
 * using the nextPage cursor, and opens BigCircleBrandForAgeActivity when one age group is chosen.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleBrandForAgeActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleGroupedMainServerModel;

import retrofit.Callback;

public class FragmentBrandAllWaterFall extends WaterfallFlowGroupedFragment {

    public static final String BRAND_ID = "brandId";
    public long brandId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Arguments win over saved state even when they lack the key; in that case Bundle.getLong
        // gives 0.
        if(getArguments()!=null) {
            brandId = getArguments().getLong(BRAND_ID);
        }else if(savedInstanceState!=null && savedInstanceState.containsKey(BRAND_ID)) {
            brandId = savedInstanceState.getLong(BRAND_ID);
        }
    }

    @Override
    public void initEmptyLayout() {
        setEmptyText(Global.getString(R.string.waterfall_empty_for_brand));
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleGroupedMainServerModel> dataLoadCallback) {
        BigCircleServerFactory.getGroupedBigCircleByBrand(brandId, nextPage, dataLoadCallback);
    }

    @Override
    public void startToContentForAge(long months) {
        // The extras use FragmentBrandForSomeAgeWaterFall's keys, which that fragment reads back
        // as brandId and months.
        Intent intent = new Intent(getActivity(), BigCircleBrandForAgeActivity.class);
        intent.putExtra(FragmentBrandForSomeAgeWaterFall.BRAND_ID, brandId);
        intent.putExtra(FragmentBrandForSomeAgeWaterFall.MONTHS, months);
        // The title is forwarded only when the host is an AppCompatActivity.
        if(getActivity()!=null && getActivity() instanceof AppCompatActivity){
            intent.putExtra("key_name", getActionBarTitle());
        }
        startActivity(intent);
    }
}
