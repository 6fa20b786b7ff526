/*
 * Looks up a picture cell's four views by id and stores them in the holder. Every lookup is
 * required, so a missing view fails at binding. unbind nulls those fields, clearing the target
 * first so a second unbind throws.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class FeedbackPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FeedbackPictureAdapter.ViewHolder target;

    @UiThread
    public FeedbackPictureAdapter$ViewHolder_ViewBinding(FeedbackPictureAdapter.ViewHolder target, View source) {
        this.target = target;

        // The play overlay and the add and delete buttons are kept as plain View, with no type
        // cast.
        target.videoPlayer = Utils.findRequiredView(source, R.id.video_play_img, "field 'videoPlayer'");
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mImageView'", ImageView.class);
        target.mAdd = Utils.findRequiredView(source, R.id.add, "field 'mAdd'");
        target.mDelete = Utils.findRequiredView(source, R.id.delete, "field 'mDelete'");
    }

    @Override
    public void unbind() {
        FeedbackPictureAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.mImageView = null;
        target.mAdd = null;
        target.mDelete = null;
    }
}
