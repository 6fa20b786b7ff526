/*
 * Supplies a ViewPager with four pages, each a LoginGuideFragment given its index and a flag that
 * is true only for the last index, 3.
 */
package com.seltanex.soltefen.views.auth.loading.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.views.auth.loading.fragment.LoginGuideFragment;

public class LoginGuideAdapter extends FragmentPagerAdapter {

    public static final int PageTotal = 4;

    public LoginGuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return LoginGuideFragment.newInstance(i, i == getCount() - 1);
    }

    @Override
    public int getCount() {
        return PageTotal;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as removed, so notifyDataSetChanged makes the pager drop and
        // re-instantiate each one.
        return POSITION_NONE;
    }
}
