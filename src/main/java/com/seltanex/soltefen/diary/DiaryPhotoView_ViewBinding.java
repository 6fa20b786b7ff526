/*
 * Binds DiaryPhotoView's three child views to its fields and clears them on unbind; a second
 * unbind throws because target is already null.
 */
package com.seltanex.soltefen.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class DiaryPhotoView_ViewBinding implements Unbinder {
    private DiaryPhotoView target;

    @UiThread
    public DiaryPhotoView_ViewBinding(DiaryPhotoView target) {
        // The view itself is the search root, since DiaryPhotoView inflates its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public DiaryPhotoView_ViewBinding(DiaryPhotoView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
        // type.
        target.mIV = Utils.findRequiredViewAsType(source, R.id.diary_photo_IV, "field 'mIV'", ImageView.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.diary_photo_playBtn, "field 'mPlayBtn'", ImageView.class);
        target.mDurationTV = Utils.findRequiredViewAsType(source, R.id.diary_photo_durationTV, "field 'mDurationTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryPhotoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIV = null;
        target.mPlayBtn = null;
        target.mDurationTV = null;
    }
}
