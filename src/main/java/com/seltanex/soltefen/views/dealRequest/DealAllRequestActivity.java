/*
 * Two-tab screen, invitations then requests, backed by a DealRequestPagerAdapter. During setup it
 * marks the launching notification as read for both the baby and the buddy invitation kinds, links
 * the pager to the tabs, gives each tab its own layout and picks the starting tab from counts
 * stored in shared preferences. No data is loaded here; the pages do that.
 */
package com.seltanex.soltefen.views.dealRequest;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.client.Notifier;
import com.seltanex.soltefen.views.dealRequest.adapter.DealRequestPagerAdapter;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class DealAllRequestActivity extends ActivityBase {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    public DealRequestPagerAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public int onCreateBase() {
        return R.layout.deal_all_request_activity;
    }

    @Override
    protected void initActivityBaseView() {

        Notifier.targetRead(this, getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_BABY_INVITATION");
        Notifier.targetRead(this, getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_BUDDY_INVITATION");

        getActionbarBase().setTitle(R.string.more_invitation);
        getActionbarBase().setElevation(0);
        mAdapter = new DealRequestPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager must run first so these tabs exist; getTabAt(0) and getTabAt(1) need
        // the adapter to supply at least two pages.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_deal_all_invitations);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_deal_all_requests);
        // The second tab opens only when there are no new baby requests but some buddy requests:
        // baby 0 and buddy 3 selects tab 1, baby 2 and buddy 3 stays on tab 0.
        if (HomeSharePreferenceHelper.getNewBabyRequestCount() == 0 && HomeSharePreferenceHelper.getNewBuddyRequestCount() > 0) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, reLogin is called before the normal back
        // handling.
        if (isTaskRoot()) {
            Global.reLogin(this);
        }
        super.onBackPressed();
    }
}
