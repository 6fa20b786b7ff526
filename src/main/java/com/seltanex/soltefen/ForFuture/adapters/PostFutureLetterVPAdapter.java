/*
 * Supplies a fixed set of five guide pages to a ViewPager, each a PostFutureLetterGuideFragment
 * created with its page position.
 */
package com.seltanex.soltefen.ForFuture.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.ForFuture.views.PostFutureLetterGuideFragment;

public class PostFutureLetterVPAdapter extends FragmentStatePagerAdapter {

    public PostFutureLetterVPAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return PostFutureLetterGuideFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        // Must match the indices 0 to 4 that the guide fragment handles.
        return 5;
    }
}
