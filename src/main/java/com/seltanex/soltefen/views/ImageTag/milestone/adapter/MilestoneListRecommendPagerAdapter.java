/*
 * Pager adapter that creates one MilestoneListRecommendFragment per inner list and passes it only
 * its page index; the page count is the size of the outer list, which is kept by reference.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seltanex.soltefen.views.ImageTag.milestone.MilestoneListRecommendFragment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class MilestoneListRecommendPagerAdapter extends FragmentPagerAdapter {

    private final List<List<NTagServerBean>> mData;

    public MilestoneListRecommendPagerAdapter(@NonNull FragmentManager fm, List<List<NTagServerBean>> data) {
        // With this behavior, setUserVisibleHint is called on the fragments as the current page
        // changes.
        super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        mData = data;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MilestoneListRecommendFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

}
