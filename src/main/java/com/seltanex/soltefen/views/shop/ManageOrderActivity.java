/*
 * Shows shop orders in two swipeable tabs, current and history, each backed by a
 * ManageOrdersFragment of the matching type. The pager adapter is set on the ViewPager first, and
 * then the TabLayout is tied to it. That creates one tab per page before the custom tab views are
 * applied.
 */
package com.seltanex.soltefen.views.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class ManageOrderActivity extends ActivityBase {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    protected void initActivityBaseView() {
        // Removes the action bar's elevation shadow above the tab strip.
        getActionbarBase().setElevation(0);

        OrdersPagerAdapter adapter = new OrdersPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Tabs exist only after setupWithViewPager, so the custom views must be set after it;
        // indexes 0 and 1 match the two pages from getCount.
        mTabLayout.getTabAt(0).setCustomView(R.layout.manage_order_tab_view_current);
        mTabLayout.getTabAt(1).setCustomView(R.layout.manage_order_tab_view_history);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    private static class OrdersPagerAdapter extends FragmentPagerAdapter {
        OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the current-orders fragment, and any other position gives the
            // history one.
            return ManageOrdersFragment.newInstance(position == 0 ? ManageOrdersFragment.TYPE_CURRENT : ManageOrdersFragment.TYPE_HISTORY);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? Global.getString(R.string.manage_order_current) : Global.getString(R.string.manage_order_history);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_manage_order;
    }
}
