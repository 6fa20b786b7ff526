/*
 * Shows a paged feed of one collection limited to one baby, asking BigCircleServerFactory for each
 * page with the collection id and the current baby id. The collection id comes from the fragment
 * arguments or, when there are none, from saved state. The baby id falls back first to
 * BigCircleHelper's current baby and then to Global's while it is still 0. Picking a baby through
 * GalteTraBar stores the new id, scrolls to the top and restarts loading through loadDataOnCreate,
 * so the next request carries that baby.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.os.Bundle;

import com.seltanex.soltefen.BigCircle.fragment.adapter.CollectionForBabyWaterfallFlowAdapter;
import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.widget.GalteTraBar;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import retrofit.Callback;

/**
 * Waterfall of one collection filtered to a single baby. Picking a baby in GalteTraBar reloads
 * the list for that baby.
 */
public class FragmentCollectionForBabyWaterFall extends WaterfallFlowFragment implements GalteTraBar.OnGalteTraListener {
    public static final String COLLECTION_ID = "collectionId";
    public long collectionId;
    public long currentBabyId;
    /**
     * Set in onCreateAdapter, so it refers to the same adapter that the base class stores in its
     * own mAdapter.
     */
    public CollectionForBabyWaterfallFlowAdapter mAdapter;

    public FragmentCollectionForBabyWaterFall() {
        super();
    }

    @Override
    public void initEmptyLayout() {
        // Pads the empty view 125 dp from the top (setEmptyPaddingTop converts dp to pixels), then
        // lets the base set the default empty text.
        setEmptyPaddingTop(125);
        super.initEmptyLayout();
    }

    @Override
    public WaterfallFlowAdapter onCreateAdapter() {
        mAdapter = new CollectionForBabyWaterfallFlowAdapter(this);
        return mAdapter;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Arguments take priority. Saved state is read only when there are no arguments and it
        // holds the key; otherwise collectionId keeps its current value.
        if (getArguments() != null) {
            collectionId = getArguments().getLong(COLLECTION_ID);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(COLLECTION_ID)) {
            collectionId = savedInstanceState.getLong(COLLECTION_ID);
        }
        // Fills the baby id only when nothing has set it yet, so a baby picked through changeBaby
        // survives a later pass through this method.
        if( currentBabyId == 0 )
        {
            if( BigCircleHelper.bigCircleCurrentBabyId != 0 )
                currentBabyId = BigCircleHelper.bigCircleCurrentBabyId;
            else
                currentBabyId = Global.currentBabyId;
        }
    }

    @Override
    public void onGalteTraListener(Baby baby) {
        changeBaby(baby.id);
    }

    public void changeBaby(long id) {
        this.currentBabyId = id;

        // Returns to the first item so the list reloaded for the new baby starts at the top.
        recyclerView.smoothScrollToPosition(0);

        switchBaby();
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleMainServerModel> dataLoadCallback) {
        // The inherited nextPage is passed as the page, so the same call serves both the first
        // page and later pages.
        BigCircleServerFactory.getBigCircleByCollection(collectionId, currentBabyId, nextPage, dataLoadCallback);
    }

    public void switchBaby()
    {
        loadDataOnCreate();
    }
}
