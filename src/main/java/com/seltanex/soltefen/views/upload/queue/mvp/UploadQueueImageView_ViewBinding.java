/*
 * Connects the child views of an UploadQueueImageView to its fields by id, and later disconnects
 * them. The constructor looks up each id in source. findRequiredView and findRequiredViewAsType
 * throw when an id is absent or the view is not of the expected class. unbind nulls every field
 * and the stored target, so a binding can be cleared only once.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.Utils;

public class UploadQueueImageView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards.
   */
  public UploadQueueImageView target;

  @UiThread
  public UploadQueueImageView_ViewBinding(UploadQueueImageView target, View source) {
    this.target = target;

    target.ivUploadThumbnail = Utils.findRequiredViewAsType(source, R.id.ivUploadThumbnail, "field 'ivUploadThumbnail'", ImageView.class);
    target.pbCircle = Utils.findRequiredViewAsType(source, R.id.pbCircle, "field 'pbCircle'", ProgressBar.class);
    target.tvUploadState = Utils.findRequiredViewAsType(source, R.id.tvUploadState, "field 'tvUploadState'", TextView.class);
    target.imgFailed = Utils.findRequiredViewAsType(source, R.id.imgFailed, "field 'imgFailed'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.failRoot = Utils.findRequiredViewAsType(source, R.id.failRoot, "field 'failRoot'", LinearLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // vMask and mDeleteBtn are plain View fields, so they are looked up without a type check.
    target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
    target.mDeleteBtn = Utils.findRequiredView(source, R.id.mDeleteBtn, "field 'mDeleteBtn'");
    target.debugTV1 = Utils.findRequiredViewAsType(source, R.id.debugTV1, "field 'debugTV1'", TextView.class);
    target.debugTV2 = Utils.findRequiredViewAsType(source, R.id.debugTV2, "field 'debugTV2'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadQueueImageView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUploadThumbnail = null;
    target.pbCircle = null;
    target.tvUploadState = null;
    target.imgFailed = null;
    target.imgDelete = null;
    target.failRoot = null;
    target.tvDuration = null;
    target.vMask = null;
    target.mDeleteBtn = null;
    target.debugTV1 = null;
    target.debugTV2 = null;
  }
}
