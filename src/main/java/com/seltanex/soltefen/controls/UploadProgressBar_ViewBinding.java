/*
 * Fills the four child view fields of UploadProgressBar by looking each one up by id in a source
 * view and casting it to the field's type. The one-argument constructor uses the bar itself as the
 * source. unbind nulls the fields and the stored target, so it may run only once; a second call
 * throws IllegalStateException.
 */
package com.seltanex.soltefen.controls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class UploadProgressBar_ViewBinding implements Unbinder {
  private UploadProgressBar target;

  @UiThread
  public UploadProgressBar_ViewBinding(UploadProgressBar target) {
    this(target, target);
  }

  @UiThread
  public UploadProgressBar_ViewBinding(UploadProgressBar target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type; the quoted field name appears in
    // that error.
    target.layoutAnimContainer = Utils.findRequiredViewAsType(source, R.id.layoutAnimContainer, "field 'layoutAnimContainer'", FrameLayout.class);
    target.imgBigCloud = Utils.findRequiredViewAsType(source, R.id.imgBigCloud, "field 'imgBigCloud'", ImageView.class);
    target.imgSmallCloud = Utils.findRequiredViewAsType(source, R.id.imgSmallCloud, "field 'imgSmallCloud'", ImageView.class);
    target.imgPlane = Utils.findRequiredViewAsType(source, R.id.imgPlane, "field 'imgPlane'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadProgressBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnimContainer = null;
    target.imgBigCloud = null;
    target.imgSmallCloud = null;
    target.imgPlane = null;
  }
}
