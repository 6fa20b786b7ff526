/*
 * Supplies the home pager's pages. The page count and titles come from a string array, and each
 * pager position is mapped to a tab id by HomeFrameHelper.getTabByPosition, which picks the
 * fragment type. The activity is held through a SoftReference and checked before use.
 */
package com.seltanex.soltefen.views.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.MyInfo.MyInfoMainFragment;
import com.seltanex.soltefen.views.home.helper.HomeFrameHelper;
import com.seltanex.soltefen.views.milestone.MilestoneListFragment;
import com.seltanex.soltefen.views.shop.ShopFragment;
import com.seltanex.soltefen.views.shop.bookshelf.BookShelfFragment;
import com.seltanex.soltefen.views.timecaps.NewMainMailboxFragment;

import java.lang.ref.SoftReference;

import velvenor.freedom.controller.LiveFragmentPagerAdapter;

public class MainPagerAdapter extends LiveFragmentPagerAdapter {
    private String[] titlesArray;
    private static final int titles = R.array.main_pager_title;

    /**
     * A SoftReference, so the adapter does not keep the activity reachable on its own; get() can
     * return null.
     */
    private SoftReference<HomeBaseActivity> sActivity;
    public MainPagerAdapter(HomeBaseActivity activity, FragmentManager fm) {
        super(fm);

        sActivity = new SoftReference<>(activity);

        titlesArray = Global.getStringArray(titles);
    }

    @Override
    public int getCount() {
        // The title array alone sets how many pages exist, so changing it changes the page count.
        return titlesArray.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Tab ids 0 and 1 both give a BookShelfFragment, 5 milestones, 6 the shop, and 7 the
        // mailbox. Any other id, such as 3 used by getMyInfoMainFragment, falls through to
        // MyInfoMainFragment.
        int pos = HomeFrameHelper.getTabByPosition(position);
        if (0 == pos) {
            fragment = BookShelfFragment.newInstance();
            long babyId = sActivity == null || sActivity.get() == null || sActivity.get().getIntent() == null ? -1 : sActivity.get().getIntent().getLongExtra("id", -1);
        } else if (1 == pos) {
            fragment = BookShelfFragment.newInstance();
        } else if (5 == pos) {
            fragment = MilestoneListFragment.newInstance();
        } else if (6 == pos) {
            fragment = ShopFragment.newInstance(false);
        } else if (7 == pos) {
            fragment = NewMainMailboxFragment.newInstance();
        } else {
            fragment = MyInfoMainFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below getCount(); there is no range check on the title array.
        return titlesArray[position];
    }
}
