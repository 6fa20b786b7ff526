/*
 * Supplies one SingleDetailFragment per ViewPager page, built from its position alone, with the
 * page count taken from the list inside the AlbumLargeModel passed to setData.
 */
package com.seltanex.soltefen.views.album.singleDetail.viewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.SingleDetailFragment;

public class AlbumSingleDetailAdapter extends FragmentStatePagerAdapter {
    AlbumLargeModel mData;
    public AlbumSingleDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(AlbumLargeModel data) {
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        return SingleDetailFragment.newInstance(position);
    }
    @Override
    public int getCount() {
        return mData.mData.size();
    }
}
