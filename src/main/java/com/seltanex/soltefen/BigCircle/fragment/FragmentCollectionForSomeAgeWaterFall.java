/*
 * Shows a paged feed of one collection limited to an age in months. Both values are read from the
 * fragment arguments or, when there are none, from saved state, and are passed with the inherited
 * nextPage to BigCircleServerFactory.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.os.Bundle;

import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import retrofit.Callback;

public class FragmentCollectionForSomeAgeWaterFall extends WaterfallFlowFragment {
    public static final String COLLECTION_ID = "collectionId";
    public static final String MONTHS = "months";
    public long collectionId;
    public long months;

    public FragmentCollectionForSomeAgeWaterFall() {
        super();
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Both values come from the same source. Saved state is used only when it contains the
        // collection id, and months then reads as 0 from getLong if that key is absent.
        if (getArguments() != null) {
            collectionId = getArguments().getLong(COLLECTION_ID);
            months = getArguments().getLong(MONTHS);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(COLLECTION_ID)) {
            collectionId = savedInstanceState.getLong(COLLECTION_ID);
            months = savedInstanceState.getLong(MONTHS);
        }
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleMainServerModel> dataLoadCallback) {
        BigCircleServerFactory.getBigCircleForMonthByCollection(collectionId, months, nextPage, dataLoadCallback);
    }
}
