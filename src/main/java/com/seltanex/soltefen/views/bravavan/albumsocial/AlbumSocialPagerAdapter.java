/*
 * Supplies ViewPager2 with one AlbumSocialFragment per page, taking the page count from the size
 * of the activity presenter's event list. getCurrentFragment finds the fragment on screen by the
 * tag FragmentStateAdapter assigns. releaseActivity drops the activity reference, after which
 * getItemCount falls back to one page.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pager adapter creating one {@link AlbumSocialFragment} per page.
 */
public class AlbumSocialPagerAdapter extends FragmentStateAdapter {
    public AlbumSocialActivity activity;

    public AlbumSocialPagerAdapter(AlbumSocialActivity fragmentActivity) {
        super(fragmentActivity);
        activity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        if (activity != null
                && activity.getPresenter().getEvents() != null) {
            return activity.getPresenter().getEvents().size();
        }
        // With no activity or no events yet, one page is still reported, and createFragment builds
        // it for position 0.
        return 1;
    }

    @Override
    public Fragment createFragment(int position) {
        return AlbumSocialFragment.newInstance(position);
    }

    // FragmentStateAdapter tags its fragments with "f" followed by the item id
    public AlbumSocialFragment getCurrentFragment() {
        // getItemId is not overridden, so item ids equal positions and the current item picks the
        // tag. Must not be called after releaseActivity, since activity is dereferenced without a
        // check.
        return (AlbumSocialFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + activity.mVP.getCurrentItem());
    }

    public void releaseActivity(){
        activity = null;
    }
}
