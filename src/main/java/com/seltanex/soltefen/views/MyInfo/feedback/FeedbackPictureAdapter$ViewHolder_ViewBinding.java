/*
 * Binds the four views of one picture slot in the feedback form to its view holder by id, all of
 * them required, and nulls them on unbind. A second unbind throws, because the first one clears
 * the target reference.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FeedbackPictureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedbackPictureAdapter.ViewHolder target;

  public FeedbackPictureAdapter$ViewHolder_ViewBinding(FeedbackPictureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // videoPlayer, mAdd and mDelete are bound as plain Views with no type check; only mImageView
    // is cast to ImageView.
    target.videoPlayer = Utils.findRequiredView(source, R.id.feedback_pic_video, "field 'videoPlayer'");
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.feedback_pic_iv, "field 'mImageView'", ImageView.class);
    target.mAdd = Utils.findRequiredView(source, R.id.feedback_pic_add, "field 'mAdd'");
    target.mDelete = Utils.findRequiredView(source, R.id.feedback_pic_delete, "field 'mDelete'");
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
