/*
 * Pager adapter whose page count follows the size of the given list, while each page is a fresh
 * milestone recommendation fragment built from its position.
 */
package milestone;

import app.milestone.MilestoneRecommendFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    public final List fragments;
    public FragmentTabAdapter(FragmentManager fm, List fragments) {
        super(fm, 0);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The list's contents are not read here; only the position index reaches the new fragment.
        return MilestoneRecommendFragment.newInstance(position);
    }
}
