/*
 * Finds the eight child views of the upload tile by id under the source view and assigns them to
 * the tile's fields. Seven are checked against their widget types, while vMask is taken as a plain
 * View. unbind nulls all eight fields and drops the target, so it can run once; a second call
 * throws.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UploadErrorQueueImageView_ViewBinding implements Unbinder {
  public UploadErrorQueueImageView target;

  @UiThread
  public UploadErrorQueueImageView_ViewBinding(UploadErrorQueueImageView target, View source) {
    this.target = target;

    target.ivUploadThumbnail = Utils.findRequiredViewAsType(source, R.id.ivUploadThumbnail, "field 'ivUploadThumbnail'", ImageView.class);
    target.pbCircle = Utils.findRequiredViewAsType(source, R.id.pbCircle, "field 'pbCircle'", ProgressBar.class);
    target.tvUploadState = Utils.findRequiredViewAsType(source, R.id.tvUploadState, "field 'tvUploadState'", TextView.class);
    target.imgFailed = Utils.findRequiredViewAsType(source, R.id.imgFailed, "field 'imgFailed'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.layoutUploadedFailedContent = Utils.findRequiredViewAsType(source, R.id.layoutUploadedFailedContent, "field 'layoutUploadedFailedContent'", LinearLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // vMask is declared as a View on the tile, so only its presence is required and no type check
    // is needed.
    target.vMask = Utils.findRequiredView(source, R.id.vMask, "field 'vMask'");
  }

  @Override
  public void unbind() {
    UploadErrorQueueImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call fails at the check above instead of
    // running again.
    this.target = null;

    target.ivUploadThumbnail = null;
    target.pbCircle = null;
    target.tvUploadState = null;
    target.imgFailed = null;
    target.imgDelete = null;
    target.layoutUploadedFailedContent = null;
    target.tvDuration = null;
    target.vMask = null;
  }
}
