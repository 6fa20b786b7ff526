/*
 * Connects a DiaryPhotoViewInTimeline to its image and duration views through ButterKnife. The
 * constructors look the views up by id and assign them to the target's fields, and unbind clears
 * those fields so the target no longer holds the views.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanHomeItemDiaryVH$DiaryPhotoViewInTimeline_ViewBinding implements Unbinder {
    private BravaVanHomeItemDiaryVH.DiaryPhotoViewInTimeline target;

    @UiThread
    public BravaVanHomeItemDiaryVH$DiaryPhotoViewInTimeline_ViewBinding(BravaVanHomeItemDiaryVH.DiaryPhotoViewInTimeline target) {
        // The single-argument form searches the target itself for the views, since the photo view
        // inflates its own children.
        this(target, target);
    }

    @UiThread
    public BravaVanHomeItemDiaryVH$DiaryPhotoViewInTimeline_ViewBinding(BravaVanHomeItemDiaryVH.DiaryPhotoViewInTimeline target, View source) {
        this.target = target;

        target.mIV = Utils.findRequiredViewAsType(source, R.id.diary_photo_IV, "field 'mIV'", ImageView.class);
        target.mDurationTV = Utils.findRequiredViewAsType(source, R.id.diary_photo_durationTV, "field 'mDurationTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BravaVanHomeItemDiaryVH.DiaryPhotoViewInTimeline target = this.target;
        // unbind may run only once; a second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIV = null;
        target.mDurationTV = null;
    }
}
