/*
 * Pages AlbumSocialFragment instances, one per event in the activity's enter bean, each created
 * from its position. setPrimaryItem records the fragment on screen so the activity can reach it
 * through getCurrentFragment. recycle clears the activity and fragment references, after which
 * getCount falls back to one page.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AlbumSocialVPAdapter extends FragmentStatePagerAdapter {

    AlbumSocialActivity mActivity;
    private AlbumSocialFragment currentFragment;

    public AlbumSocialVPAdapter(AlbumSocialActivity activity) {
        super(activity.getSupportFragmentManager());
        mActivity = activity;
    }

    public void recycle() {
        mActivity = null;
        currentFragment = null;
    }

    @Override
    public Fragment getItem(int position) {
        return AlbumSocialFragment.Companion.newInstance(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (AlbumSocialFragment) object;
    }

    public AlbumSocialFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        // Shows a single page when there is no event list, such as when the bean was built from an
        // event id only.
        return mActivity != null && mActivity.getEnterBean().getTimelineAllEvents() != null ? mActivity.getEnterBean().getTimelineAllEvents().size() : 1;
    }
}
