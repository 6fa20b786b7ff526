/*
 * Feeds a ViewPager one ShowEvveLiaPhotoItemFragment for each EvveLiaDTO in the list given to
 * setData, and records whichever page the pager marks as primary. Callers reach that page's
 * fragment and its current photo view through it. recyclerNotifyDataSetChanged forces every page
 * to be rebuilt instead of kept.
 */
package com.seltanex.soltefen.views.evvelia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.views.evvelia.fragment.ShowEvveLiaPhotoItemFragment;

import java.util.List;

public class ShowEvveLiaPhotoVPAdapter extends FragmentStatePagerAdapter {

    private List<EvveLiaDTO> mData;
    private ShowEvveLiaPhotoItemFragment mCurrentFragment;
    private boolean needRecycler = false;

    public ShowEvveLiaPhotoVPAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setNeedRecycler(boolean needRecycler) {
        this.needRecycler = needRecycler;
    }

    /**
     * Only stores the list; the pager picks up the new data after one of the notify calls.
     */
    public void setData(List<EvveLiaDTO> data) {
        this.mData = data;
    }

    /**
     * While the flag is true, getItemPosition answers POSITION_NONE, so this notify destroys and
     * recreates every existing page. The flag is cleared right after, so a plain
     * notifyDataSetChanged goes back to the default answer and keeps existing pages.
     */
    public void recyclerNotifyDataSetChanged() {
        setNeedRecycler(true);
        notifyDataSetChanged();
        setNeedRecycler(false);
    }

    @Override
    public Fragment getItem(int position) {
        return ShowEvveLiaPhotoItemFragment.newInstance(position, mData.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast relies on getItem always creating ShowEvveLiaPhotoItemFragment pages.
        mCurrentFragment = (ShowEvveLiaPhotoItemFragment) object;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public View getCurrentImageView() {
        // Returns null until the pager has reported a primary page.
        if (mCurrentFragment != null) {
            return mCurrentFragment.beautyAnimLayout.getCurrentPhotoView();
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        if (needRecycler) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public ShowEvveLiaPhotoItemFragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
