/*
 * Feed of pictures the logged-in user wants, cached under a key built from the current user's id.
 * Its intent-data and server-load hooks have empty bodies, and its empty view shows a fixed
 * message.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.os.Bundle;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import retrofit.Callback;

public class FragmentUserWantPicWaterFall extends WaterfallFlowFragment {
    public static final String CACHE_FOR_USER_WANT="UserWant";

    public FragmentUserWantPicWaterFall() {
        super();
    }

    @Override
    public String getCacheDataKey() {
        // The key is per user; for example, user id 7 gives "UserWant7".
        return CACHE_FOR_USER_WANT +Global.getUser().id;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleMainServerModel> dataLoadCallback) {
    }

    @Override
    public void initEmptyLayout() {
        setEmptyText(Global.getString(R.string.waterfall_empty_for_i_want));
    }
}
