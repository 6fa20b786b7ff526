/*
 * Supplies one SearchAllFragment per entry of a string array, whose length sets the tab count and
 * whose entries are the tab titles. getItem builds a new fragment from the position and its title.
 * Returning POSITION_NONE makes the pager rebuild its pages whenever notifyDataSetChanged is
 * called. setPrimaryItem records the page being shown, so callers can reach it through
 * getCurrentFragment.
 */
package app.moment2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.search.fragment.SearchAllFragment;

/**
 * Tab适配器
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public SearchAllFragment currentFragment;

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
        titles = Global.getStringArrayResource(R.array.moment_search_title);
    }

    public SearchAllFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public SearchAllFragment getItem(int position) {
        // The position indexes titles, so it must be between 0 and titles.length - 1, which
        // getCount guarantees for positions the pager requests.
        return SearchAllFragment.newInstance(position, titles[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // 代表不复用，适配器数据更新以后刷新页面
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // position为当前Fragment页数
        currentFragment = (SearchAllFragment) object;
    }
}
