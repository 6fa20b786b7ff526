/*
 * Gives a ViewPager two pages, a NewPhotoLocalGridFragment for "picture" at position 0 and one for
 * "video" at every other position. It records whichever fragment the pager reports as primary, so
 * callers can reach the visible page through getCurrentFragment.
 */
package com.seltanex.soltefen.ImageGaldaRex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridFragment;

public class NewPhotoLocalGridTabAdapter extends FragmentPagerAdapter {

    private NewPhotoLocalGridFragment mCurrentFragment;

    public NewPhotoLocalGridTabAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return NewPhotoLocalGridFragment.newInstance("picture");
            default:
                return NewPhotoLocalGridFragment.newInstance("video");
        }

    }

    /**
     * Returns null until the pager first calls setPrimaryItem.
     */
    public NewPhotoLocalGridFragment getCurrentFragment(){
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        //设置当前fragment
        if(getCurrentFragment() != object) {

            // The cast holds because getItem only returns NewPhotoLocalGridFragment.
            mCurrentFragment = (NewPhotoLocalGridFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
