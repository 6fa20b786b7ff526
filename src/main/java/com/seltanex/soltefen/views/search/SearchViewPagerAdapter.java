/*
 * Supplies the search pager with one SearchResultFragment per title in a string array resource.
 * Each page position is passed as that fragment's searchTypeIndex, together with the activity's
 * current search key.
 */
package com.seltanex.soltefen.views.search;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    private static final int titles = R.array.searchGroupKey;
    private String[] titlesArray;
    private SearchActivity searchActivity;

    public SearchViewPagerAdapter(SearchActivity activity, FragmentManager fm) {
        super(fm);
        this.searchActivity = activity;

        titlesArray = Global.getStringArray(titles);
    }

    @Override
    public int getCount() {
        return titlesArray.length;
    }

    @Override
    public SearchResultFragment getItem(int position) {
        return SearchResultFragment.getInstance(position, searchActivity.getCurrentSearchKey());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titlesArray[position];
    }

    /**
     * Reporting every page as changed makes the pager drop and re-add all pages whenever
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
