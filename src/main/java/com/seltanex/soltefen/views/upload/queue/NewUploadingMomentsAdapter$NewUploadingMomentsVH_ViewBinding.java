/*
 * Binds the nine view fields of a NewUploadingMomentsVH to views looked up by id in the row's
 * source view, and clears them again on unbind. The constructor resolves every view in one pass
 * through ButterKnife's Utils, and unbind hands each reference back by nulling it.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

/**
 * The holder reference doubles as a bound flag: it is non-null from construction until the first
 * unbind.
 */
public class NewUploadingMomentsAdapter$NewUploadingMomentsVH_ViewBinding implements Unbinder {
  private NewUploadingMomentsAdapter.NewUploadingMomentsVH target;

  public NewUploadingMomentsAdapter$NewUploadingMomentsVH_ViewBinding(
      NewUploadingMomentsAdapter.NewUploadingMomentsVH target, View source) {
    this.target = target;

    // ButterKnife's findRequired helpers throw if the id is absent from the source view or the
    // view has a different type, so a layout change fails here, not later.
    target.header = Utils.findRequiredViewAsType(source, R.id.new_uploading_item_header, "field 'header'", RelativeLayout.class);
    target.topDivider = Utils.findRequiredView(source, R.id.photo_upload_queue_gridTopLine, "field 'topDivider'");
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.upload_queue_item_avatarIV, "field 'avatarIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.upload_queueTxtStage, "field 'nameTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'dateTV'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage1, "field 'iv1'", NewUploadingImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage2, "field 'iv2'", NewUploadingImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage3, "field 'iv3'", NewUploadingImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage4, "field 'iv4'", NewUploadingImageView.class);
  }

  @Override
  public void unbind() {
    NewUploadingMomentsAdapter.NewUploadingMomentsVH target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.topDivider = null;
    target.avatarIV = null;
    target.nameTV = null;
    target.dateTV = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
  }
}
