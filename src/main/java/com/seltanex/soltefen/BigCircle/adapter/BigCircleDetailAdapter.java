package com.seltanex.soltefen.BigCircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.BigCircle.fragment.DetailFragment;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;

/**
 * Pages of the circle post detail screen: one DetailFragment per post that BigCircleDetailHelper
 * holds, in the helper's order (page i shows post i).
 */
public class BigCircleDetailAdapter extends FragmentStatePagerAdapter {

    public BigCircleDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return DetailFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return BigCircleDetailHelper.getInstance().getDataSize();
    }
}
