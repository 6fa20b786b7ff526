/*
 * Supplies a two-page pager. Position 0 builds a fresh BirthdayCollectionFragment and every other
 * position builds a MainMailboxFragment. The tab titles are read from string resources once, when
 * the adapter is constructed, and getCount follows the length of the titles array, so the titles
 * and getItem must change together.
 */
package com.seltanex.soltefen.ForFuture.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.ForFuture.views.BirthdayCollectionFragment;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.list.views.MainMailboxFragment;

public class HomeFutureLetterTabAdapter extends FragmentStatePagerAdapter {
    private String[] titles = new String[] { Global.getString(R.string.birthdayCollection), Global.getString(R.string.title_search_type_timecup) };

    public HomeFutureLetterTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? BirthdayCollectionFragment.newInstance() : MainMailboxFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
