/*
 * Binds the activity's clRootView field to the view with a fixed id inside source, and unbind
 * clears it again. A second unbind throws IllegalStateException because target is already null.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

public class PhotoLocalFullscreenActivity_ViewBinding implements Unbinder {
  public PhotoLocalFullscreenActivity target;

  @UiThread
  public PhotoLocalFullscreenActivity_ViewBinding(PhotoLocalFullscreenActivity target,
      View source) {
    this.target = target;

    target.clRootView = ViewFinder.findViewAsType(source, 2131362863, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PhotoLocalFullscreenActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRootView = null;
  }
}
