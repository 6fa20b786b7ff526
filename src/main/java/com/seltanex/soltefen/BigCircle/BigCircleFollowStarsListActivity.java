/*
 * Reuses the follow list screen with the stars title, loading the followed stars list through the
 * inherited callback.
 */
package com.seltanex.soltefen.BigCircle;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

public class BigCircleFollowStarsListActivity extends BigCircleFollowListActivity {
    @Override
    protected void initActivityBaseView() {
        super.initActivityBaseView();
        actionBarTitle.setTitle(Global.getString(R.string.bigcircle_explore_stars));
    }

    @Override
    public void loadData(int nextPage) {
        isLoadingData = true;
        BigCircleServerFactory.getUserFollerStarsList(callback);
    }
}
