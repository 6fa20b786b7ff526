/*
 * Receives the built photo tab list on the main thread and passes it to the fragment at pager
 * position 1.
 */
package com.seltanex.soltefen.views.milestone.view;

import app.support.SimpleSubscriber;

import java.util.List;

public class PhotoTagsSubscriber extends SimpleSubscriber {

    public final NewPhotoSelectActivity activity;

    public PhotoTagsSubscriber(NewPhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object  o) {
        setPhotoTags((List) o);
    }

    public void setPhotoTags(List data) {
        NewPhotoSelectFragment photoFragment = (NewPhotoSelectFragment) NewPhotoSelectActivity.getPagerAdapter(activity).findPageFragment(activity.mViewPager, 1);
        // If that page has not been created yet, the list is dropped.
        if (photoFragment != null) {
            photoFragment.showMoments(data);
        }
    }
}
