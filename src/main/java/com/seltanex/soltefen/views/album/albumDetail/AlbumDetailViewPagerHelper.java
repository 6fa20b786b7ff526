/*
 * Connects the activity's ViewPagerBound to its item view helper. It sets the pager's transformer,
 * offscreen limit, margin and overscroll. It refreshes the detail on every page selection and
 * remembers the last scroll position so scrollAlbumBar can replay it. ButterKnife binding in the
 * constructor requires the activity's views to exist already, and initActivityBaseView must follow
 * construction.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.widgets.AlbumPageTransformer;

import velvenor.freedom.controller.ViewPagerBound;

public class AlbumDetailViewPagerHelper implements ViewPagerBound.OnPageChangeListener {
    public AlbumDetailActivity mActivity;
    @BindView(R.id.viewPager)
    ViewPagerBound viewPager;

    public AlbumDetailViewPagerHelper(AlbumDetailActivity activity) {
        mActivity = activity;
        ButterKnife.bind(this, activity);
    }

    public void initActivityBaseView() {
        viewPager.setPageTransformer(true, new AlbumPageTransformer());
        viewPager.addOnPageChangeListener(this);

        // The detail is filled once here, because onPageSelected only fires on later page changes.
        mActivity.mItemViewHelper.updateDetail();
        // Keeps four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(DeviceUtils.dpToPx(16.0));
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void onDestroy() {
        mActivity = null;
    }

    /**
     * Last values reported by onPageScrolled; all are zero until the first scroll.
     */
    int position;
    float positionOffset;
    int positionOffsetPixels;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
    }

    /**
     * Replays the most recent scroll state instead of waiting for the next scroll callback.
     */
    public void scrollAlbumBar() {
        mActivity.mItemViewHelper.scrollAlbumBar(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        mActivity.mItemViewHelper.updateDetail();
    }
}
