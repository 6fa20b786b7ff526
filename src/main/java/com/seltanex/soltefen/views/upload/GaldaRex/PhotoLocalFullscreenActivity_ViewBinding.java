/*
 * Binds the activity's root ConstraintLayout into clRootView, searching from the given view or the
 * window's decor view, and clears it on unbind.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class PhotoLocalFullscreenActivity_ViewBinding implements Unbinder {
  private PhotoLocalFullscreenActivity target;

  public PhotoLocalFullscreenActivity_ViewBinding(PhotoLocalFullscreenActivity target) {
    // With no view given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoLocalFullscreenActivity_ViewBinding(PhotoLocalFullscreenActivity target,
      View source) {
    this.target = target;

    target.clRootView = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'clRootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PhotoLocalFullscreenActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRootView = null;
  }
}
