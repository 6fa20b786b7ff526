/*
 * Collection feed grouped by age. It reads a collection id, requests grouped pages of that
 * collection using the nextPage cursor, and opens BigCircleCollectionForAgeActivity for a chosen
 * age.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleCollectionForAgeActivity;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleGroupedMainServerModel;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;

import retrofit.Callback;

public class FragmentCollectionAllWaterFall extends WaterfallFlowGroupedFragment {

    public static final String COLLECTION_ID = "collectionId";
    public long collectionId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Arguments win over saved state; if the arguments lack the key, the id is 0.
        if(getArguments()!=null) {
            collectionId = getArguments().getLong(COLLECTION_ID);
        }else if(savedInstanceState!=null && savedInstanceState.containsKey(COLLECTION_ID)) {
            collectionId = savedInstanceState.getLong(COLLECTION_ID);
        }
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleGroupedMainServerModel> dataLoadCallback) {
        BigCircleServerFactory.getGroupedBigCircleByCollection(collectionId, nextPage, dataLoadCallback);
    }

    @Override
    public void startToContentForAge(long months) {
        Intent intent = new Intent(getActivity(), BigCircleCollectionForAgeActivity.class);
        // The collection id goes under this class's key, while months reuses
        // FragmentBrandForSomeAgeWaterFall's key. The title comes from the host's action bar only
        // when the host is an AppCompatBaseActivity.
        intent.putExtra(COLLECTION_ID, collectionId);
        intent.putExtra(FragmentBrandForSomeAgeWaterFall.MONTHS, months);
        if(getActivity()!=null && getActivity() instanceof AppCompatBaseActivity) {
            intent.putExtra("key_name", ((AppCompatBaseActivity)getActivity()).getActionbarBase().getTitle());
        }
        startActivity(intent);
    }
}
