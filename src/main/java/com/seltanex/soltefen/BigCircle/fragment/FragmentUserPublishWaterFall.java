/*
 * Shows a paged feed of the posts one user has published, whose id comes from the arguments or
 * saved state. The cache key and the empty text both depend on that id. The empty message differs
 * for the logged-in user's own posts and for another user's posts, where the action bar title is
 * inserted into the text.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.os.Bundle;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import retrofit.Callback;

public class FragmentUserPublishWaterFall extends WaterfallFlowFragment {
    public static final String USERID = "userId";
    public long userId;

    public static final String CACHE_FOR_USER_PUBLISH="UserPublishContent";

    public FragmentUserPublishWaterFall() {
        super();
    }

    @Override
    public String getCacheDataKey() {
        // For example, userId 42 gives the key "UserPublishContent42", while a userId of 0 gives
        // null instead of a key.
        return userId==0 ? null : CACHE_FOR_USER_PUBLISH+userId;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getLong(USERID);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(USERID)) {
            userId = savedInstanceState.getLong(USERID);
        }
    }

    @Override
    public void getDataFromServerApi(Callback<BigCircleMainServerModel> dataLoadCallback) {
        BigCircleServerFactory.getBigCircleByUserId(userId, nextPage, dataLoadCallback);
    }

    @Override
    public void initEmptyLayout() {
        // Replaces the base empty text entirely rather than calling the base version first.
        if( userId == Global.getUser().id )
            setEmptyText(Global.getString(R.string.waterfall_empty_for_my_publish));
        else
            setEmptyText(Global.getString(R.string.waterfall_empty_for_other_publish, getActionBarTitle()));
    }
}
