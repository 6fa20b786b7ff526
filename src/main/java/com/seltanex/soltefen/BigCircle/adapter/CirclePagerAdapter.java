/*
 * Supplies the fragments and tab titles for the circle screen's pager. The page count equals the
 * number of entries in R.array.title_circle, loaded once in the constructor. Position 0 is the
 * recommend page, position 2 is the explore page, and every other position is a sub-list page.
 * getItemPosition always answers POSITION_NONE, so each page is treated as gone and rebuilt when
 * the pager's data set changes.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.seltanex.soltefen.BigCircle.BigCircleExploreFragment;
import com.seltanex.soltefen.BigCircle.BigCircleMainFragment;
import com.seltanex.soltefen.BigCircle.BigCircleRecommendFragment;
import com.seltanex.soltefen.BigCircle.BigCircleSubListFragment;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

import velvenor.freedom.controller.LiveFragmentPagerAdapter;

public class CirclePagerAdapter extends LiveFragmentPagerAdapter {

    private String[] titlesArray;
    private BigCircleMainFragment mBigCircleMainFragment;
    private static final int titles = R.array.title_circle;

    public CirclePagerAdapter(BigCircleMainFragment bigCircleMainFragment , FragmentManager fm) {
        super(fm);
        mBigCircleMainFragment = bigCircleMainFragment;
        titlesArray = Global.getStringArray(titles);
    }

    @Override
    public int getCount() {
        return titlesArray.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // With three titles, position 0 gives BigCircleRecommendFragment, 1 gives
        // BigCircleSubListFragment and 2 gives BigCircleExploreFragment. Each call creates a fresh
        // instance.
        return position == 0? BigCircleRecommendFragment.newInstance(): position == 2? BigCircleExploreFragment.newInstance(): BigCircleSubListFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the array, so a position outside it would throw.
        return titlesArray[position];
    }
}
