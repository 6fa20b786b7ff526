/*
 * Supplies one search-result page per entry of a string array resource, titled by that entry, and
 * remembers which page is currently shown. getItem creates a new SearchAllFragment from the
 * position and title. setPrimaryItem records the visible page so callers can reach it through
 * getCurrentFragment, which stays null until the pager first sets a primary item.
 */
package com.seltanex.soltefen.views.search.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.search.fragment.SearchAllFragment;

public class SearchVPAdapter extends FragmentPagerAdapter {
    private static final int titles = R.array.searchGroupKey;
    private final String[] titlesArray;

    public SearchAllFragment getCurrentFragment() {
        return currentFragment;
    }

    private SearchAllFragment currentFragment;

    public SearchVPAdapter(FragmentManager fm){
        super(fm);
        titlesArray = Global.getStringArray(titles);
    }

    @Override
    public int getCount() {
        return titlesArray.length;
    }

    @Override
    public SearchAllFragment getItem(int position) {
        return SearchAllFragment.newInstance(position, titlesArray[position]);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (SearchAllFragment)object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titlesArray[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every object makes the pager treat each existing page as no
        // longer in place whenever notifyDataSetChanged runs.
        return POSITION_NONE;
    }
}
