/*
 * Binds the upload-queue row holder's fields to the views in its item layout and clears them again
 * on unbind. The constructor looks up each view by id under source and casts it to the field's
 * type, putting the quoted field name in the error if a view is missing. unbind releases the
 * holder and can only succeed once.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class NewUploadingMomentsAdapter$NewUploadingMomentsVH_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private NewUploadingMomentsAdapter.NewUploadingMomentsVH target;

  @UiThread
  public NewUploadingMomentsAdapter$NewUploadingMomentsVH_ViewBinding(NewUploadingMomentsAdapter.NewUploadingMomentsVH target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.new_uploading_item_header, "field 'header'", RelativeLayout.class);
    // Bound as a plain View, so no type cast is checked for the divider.
    target.topDivider = Utils.findRequiredView(source, R.id.photo_upload_queue_gridTopLine, "field 'topDivider'");
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.upload_queue_item_avatarIV, "field 'avatarIV'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'nameTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'dateTV'", TextView.class);
    // The four image slots fill iv1 to iv4 in order, and the holder builds its slot array in that
    // same order.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage1, "field 'iv1'", NewUploadingImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage2, "field 'iv2'", NewUploadingImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage3, "field 'iv3'", NewUploadingImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.simpleQueueImage4, "field 'iv4'", NewUploadingImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUploadingMomentsAdapter.NewUploadingMomentsVH target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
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
