/*
 * Reuses the follow list screen to show followed stars, fetched in one request under its own
 * title.
 */
package com.seltanex.soltefen.BigCircle.UIForContent;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

public class BigCircleFollowStarsListActivity extends BigCircleFollowListActivity {

    @Override
    protected void initActivityBaseView() {
        super.initActivityBaseView();
        getActionbarBase().setTitle(Global.getString(R.string.bigcircle_explore_stars));
    }

    @Override
    public void loadData(int page) {
        isLoadingData = true;
        BigCircleServerFactory.getUserFollerStarsList(callback);
    }
}
