/*
 * Supplies three tab pages to a ViewPager: a timeline, a tag list and a me page, all created up
 * front in the constructor. getItem hands the pager the prebuilt fragment for a position.
 * getFragmentByPosition instead goes through instantiateItem, which in FragmentStatePagerAdapter
 * returns the instance the adapter already holds for that position, which may differ from the
 * prebuilt one. If instantiateItem does not return a Fragment, it falls back to the prebuilt list.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.views.ImageTag.taglist.Pig2019TagListFragment;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;
import com.seltanex.soltefen.views.pig2019.timeline.MiceTimelineFragment;

import java.util.ArrayList;
import java.util.List;

public class Pig2019MainVPAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final ViewPager mVP;

    public Pig2019MainVPAdapter(FragmentManager fm, ViewPager vpTabs) {
        super(fm);
        mVP = vpTabs;
        fragments.clear();
        fragments.add(MiceTimelineFragment.newInstance());
        fragments.add(Pig2019TagListFragment.newInstance());
        fragments.add(Mice2020MeFragment.newInstance());
    }

    /** 获取指定位置的fragment */
    public Fragment getFragmentByPosition(int position){
        Object object = instantiateItem(mVP, position);
        if (object != null && object instanceof Fragment) {
            return (Fragment) object;
        } else {
            return getItem(position);
        }
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 3, which must match the number of fragments added in the constructor.
        return 3;
    }
}
