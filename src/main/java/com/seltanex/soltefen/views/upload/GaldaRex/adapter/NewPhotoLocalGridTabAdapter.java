/*
 * Pager adapter with two pages: page 0 builds a picture fragment and every other position builds a
 * video fragment. setPrimaryItem records the page the pager currently shows, so getCurrentFragment
 * returns it; the value is null until the pager first calls setPrimaryItem.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.views.upload.GaldaRex.NewPhotoLocalGridFragment;

public class NewPhotoLocalGridTabAdapter extends FragmentPagerAdapter {
    private NewPhotoLocalGridFragment mCurrentFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only replaced when the pager switches pages; the object is assumed to be a
        // NewPhotoLocalGridFragment, as getItem only creates those.
        if(getCurrentFragment() != object) {
            mCurrentFragment = (NewPhotoLocalGridFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public NewPhotoLocalGridFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public NewPhotoLocalGridTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return NewPhotoLocalGridFragment.newInstance("picture");
            default:
                return NewPhotoLocalGridFragment.newInstance("video");
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
