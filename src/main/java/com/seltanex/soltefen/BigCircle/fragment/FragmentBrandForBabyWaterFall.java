/*
 * Loads brand posts page by page, passing brandId, currentBabyId and the nextPage cursor to the
 * server. The results are shown through BrandForBabyWaterfallFlowAdapter, which onCreateAdapter
 * also keeps in mAdapter.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.os.Bundle;

import com.seltanex.soltefen.BigCircle.fragment.adapter.BrandForBabyWaterfallFlowAdapter;
import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.widget.GalteTraBar;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import retrofit.Callback;

/**
 * Brand feed filtered to one baby. A baby picked in GalteTraBar reloads the list for that baby.
 */
public class FragmentBrandForBabyWaterFall extends WaterfallFlowFragment implements GalteTraBar.OnGalteTraListener{

    public static final String BRAND_ID = "brandId";
    public long brandId;
    public long currentBabyId;

    public BrandForBabyWaterfallFlowAdapter mAdapter;

    @Override
    public WaterfallFlowAdapter onCreateAdapter() {
        mAdapter = new BrandForBabyWaterfallFlowAdapter(this);
        return mAdapter;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            brandId = getArguments().getLong(BRAND_ID);
        }else if(savedInstanceState!=null && savedInstanceState.containsKey(BRAND_ID)) {
            brandId = savedInstanceState.getLong(BRAND_ID);
        }

        // The baby is picked only once. A non-zero currentBabyId, such as one set by changeBaby,
        // is kept. Otherwise the circle's own current baby is preferred, and the app-wide current
        // baby is the fallback.
        if(currentBabyId==0){
            if(BigCircleHelper.bigCircleCurrentBabyId != 0){
                currentBabyId = BigCircleHelper.bigCircleCurrentBabyId;
            }else{
                currentBabyId = Global.currentBabyId;
            }
        }
    }

    @Override
    public void initEmptyLayout() {
        // The empty message depends on whether currentBabyId matches a known baby. An id of 0, or
        // one Global does not know, gets the default-baby text.
        setEmptyPaddingTop(125);
        Baby b = Global.getBabyById(currentBabyId);
        if(b==null) {
            setEmptyText(Global.getString(R.string.waterfall_empty_for_brand_for_default_baby));
        }else {
            setEmptyText(Global.getString(R.string.waterfall_empty_for_brand_for_baby));
        }
    }

    @Override
    public void onGalteTraListener(Baby baby) {
        changeBaby(baby.id);
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleMainServerModel> dataLoadCallback) {
        // Each request sends the baby chosen at that moment, so after changeBaby the next load is
        // for the new baby.
        BigCircleServerFactory.getBigCircleByBrand(brandId, currentBabyId, nextPage, dataLoadCallback);
    }

    /**
     * Scrolls back to the top before reloading through loadDataOnCreate, so the list starts again
     * for the newly chosen baby.
     */
    public void changeBaby(long id) {
        currentBabyId = id;
        recyclerView.smoothScrollToPosition(0);
        switchBaby();
    }

    public void switchBaby() {
        loadDataOnCreate();
    }

}
