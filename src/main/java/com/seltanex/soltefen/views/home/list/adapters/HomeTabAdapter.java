/*
 * Supplies the two pages of a home screen pager, a timeline list and a mailbox, with titles read
 * from string resources when the adapter is built. The pages are created through the host
 * fragment's child fragment manager, so each page is a child of that HomeBaseFragment.
 * MainListFragment later reads that fragment back as its parent.
 */
package com.seltanex.soltefen.views.home.list.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.views.home.list.views.MainListFragment;
import com.seltanex.soltefen.views.home.list.views.MainMailboxFragment;

public class HomeTabAdapter extends FragmentPagerAdapter {
    /**
     * The array length sets the page count. Its order must match getItem: index 0 is the list page
     * and index 1 is the mailbox.
     */
    private String[] titles=new String[]{Global.getString(R.string.timeLine),Global.getString(R.string.timeMailbox)};

    private HomeBaseFragment mFragment;

    public HomeTabAdapter(HomeBaseFragment fragment) {
        super(fragment.getChildFragmentManager());

        mFragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets the mailbox page. FragmentPagerAdapter calls this only
        // when it holds no fragment for that position yet.
        if( position == 0 )
            return MainListFragment.newInstance();
        else
            return MainMailboxFragment.newInstance();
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
