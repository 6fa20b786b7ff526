/*
 * Supplies PageTotal login guide pages, creating a fragment for each position.
 */
package com.seltanex.soltefen.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltanex.soltefen.views.LoginGuideFragment;

public class LoginGuideAdapter extends FragmentPagerAdapter {

    public static final int PageTotal = 4;

    public LoginGuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only the last position, 3, is flagged as the final page.
        return LoginGuideFragment.newInstance(position, (position == getCount() - 1));
    }

    @Override
    public int getCount() {
        return PageTotal;
    }
}
