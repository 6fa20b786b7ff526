/*
 * Supplies a two-page pager: page 0 holds a new MilestoneListFragment and page 1 a new
 * NewMainMailboxFragment, with both tab titles read once from string resources in the constructor.
 */
package com.seltanex.soltefen.views.milestone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.milestone.MilestoneListFragment;
import com.seltanex.soltefen.views.timecaps.NewMainMailboxFragment;

public class HomeMilestoneTabAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    public HomeMilestoneTabAdapter(FragmentManager fm) {
        super(fm);
        // The order here must match getItem, with index 0 titling the milestone page and index 1
        // the mailbox page; getCount returns this length, 2.
        titles = new String[]{
                Global.getString(R.string.milestone)
                , Global.getString(R.string.title_search_type_timecup)
        };
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return MilestoneListFragment.newInstance();
        } else {
            return NewMainMailboxFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 are valid here; any other value throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
