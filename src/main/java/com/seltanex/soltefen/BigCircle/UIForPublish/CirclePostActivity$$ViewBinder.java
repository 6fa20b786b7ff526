/*
 * Connects CirclePostActivity's fields and click methods to its layout. Each view is looked up by
 * id as a required view, cast to the field's type and stored on the target. Four views get click
 * listeners that call back into the activity. The superclass binding runs first, and unbind clears
 * the fields again.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import binding.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.BigCircle.widget.TSActionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity$$ViewBinder;

public class CirclePostActivity$$ViewBinder<T extends CirclePostActivity> extends ExtraToolbarBoundActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binding runs first, so the base activity's views are in place before this
        // class's views.
        super.bind(finder, target, source);
        //noinspection ConstantConditions
        target.actionBar = (TSActionBar) finder.castView((View) finder.findRequiredView(source, R.id.circle_post_AB, "field 'actionBar'"), R.id.circle_post_AB, "field 'actionBar'");
        //noinspection ConstantConditions
        target.postET = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.circle_post_activity_postET, "field 'postET'"), R.id.circle_post_activity_postET, "field 'postET'");
        //noinspection ConstantConditions
        target.videoFL = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.circle_post_activity_videoFL, "field 'videoFL'"), R.id.circle_post_activity_videoFL, "field 'videoFL'");
        // When a view needs both a field and a listener, a single lookup serves both.
        View view;
        //noinspection ConstantConditions
        view = (View) finder.findRequiredView(source, R.id.circle_post_activity_videoIV, "field 'videoIV' and method 'playVideo'");
        //noinspection ConstantConditions
        target.videoIV = (ImageView) finder.castView(view, R.id.circle_post_activity_videoIV, "field 'videoIV'");
        // The debouncing listener ignores extra clicks that arrive in quick succession, so a
        // double tap starts playback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed on so playVideo can read the BigCircleImage stored in
                // its tag.
                target.playVideo(view);
            }
        });
        //noinspection ConstantConditions
        target.picList = (LinearListView) finder.castView((View) finder.findRequiredView(source, R.id.circle_post_activity_picList, "field 'picList'"), R.id.circle_post_activity_picList, "field 'picList'");
        view = (View) finder.findRequiredView(source, R.id.post_upload_guide_photoBtn, "field 'uploadPhotoBtn' and method 'uploadPhoto'");
        //noinspection ConstantConditions
        target.uploadPhotoBtn = (LinearLayout) finder.castView(view, R.id.post_upload_guide_photoBtn, "field 'uploadPhotoBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.uploadPhoto();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.post_upload_guide_videoBtn, "field 'uploadVideoBtn' and method 'uploadVideo'");
        //noinspection ConstantConditions
        target.uploadVideoBtn = (LinearLayout) finder.castView(view, R.id.post_upload_guide_videoBtn, "field 'uploadVideoBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.uploadVideo();
            }
        });
        // The delete corner has only a click method and no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.circle_post_activity_videoCorner, "method 'deleteVideo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deleteVideo();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        super.unbind(target);
        target.actionBar = null;
        target.postET = null;
        target.videoFL = null;
        target.videoIV = null;
        target.picList = null;
        target.uploadPhotoBtn = null;
        target.uploadVideoBtn = null;
    }
}
