/*
 * Feeds a ViewPager from a fixed list of media fragments and tracks which one is on screen. The
 * constructor builds one SimpleNormalMediaFragment from the pick limit, camera flag, sort,
 * selection and album id. setPrimaryItem records the current page, which getCurrentFragment then
 * uses to look up the list.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.views.upload.GaldaRex.base.BaseMediaFragment;
import com.seltanex.soltefen.views.upload.GaldaRex.fragment.SimpleNormalMediaFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Stays 0 until the pager first calls setPrimaryItem, so getCurrentFragment returns the first
     * fragment before then.
     */
    private int mCurrentPosition;
    public List<BaseMediaFragment> mFragments;

    public AlbumPagerAdapter(FragmentManager fm, int pick_max, boolean showCamera, int sort, String selectedArray,
                             long albumID) {
        super(fm);
        this.mFragments = new ArrayList<>();
        this.mFragments.add(SimpleNormalMediaFragment.getInstance(pick_max, showCamera, sort, selectedArray, albumID));
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.mCurrentPosition = position;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment built in the constructor rather than making a new one.
        return mFragments.get(position);
    }

    public BaseMediaFragment getCurrentFragment() {
        return mFragments.get(mCurrentPosition);
    }
}
