/*
 * Receives the built video tab list and passes it to the fragment at pager position 0; when that
 * list is empty, it switches the pager to the photo tab.
 */
package com.seltanex.soltefen.views.milestone.view;

import app.support.SimpleSubscriber;

import java.util.List;

public class VideoTagsSubscriber extends SimpleSubscriber {


    public final NewPhotoSelectActivity activity;

    public VideoTagsSubscriber(NewPhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object  o) {
        setVideoTags((List) o);
    }

    public void setVideoTags(List data) {
        NewPhotoSelectFragment videoFragment = (NewPhotoSelectFragment) NewPhotoSelectActivity.getPagerAdapter(activity).findPageFragment(activity.mViewPager, 0);
        // Nothing happens when the video page has not been created yet, including the tab switch.
        if (videoFragment != null) {
            videoFragment.showMoments(data);
            // With no videos, the pager moves to the photo tab at index 1.
            if (data == null || data.size() < 1) {
                activity.mViewPager.setCurrentItem(1);
            }
        }
    }
}
