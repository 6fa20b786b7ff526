/*
 * Butter Knife binding for SinglePhotoViewActivity: after the parent binding runs, the constructor
 * looks up the photo view and progress bar in the source view and stores them in the activity's
 * fields, and unbind clears them again.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class SinglePhotoViewActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private SinglePhotoViewActivity target;

  @UiThread
  public SinglePhotoViewActivity_ViewBinding(SinglePhotoViewActivity target) {
    // With no explicit source, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinglePhotoViewActivity_ViewBinding(SinglePhotoViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.single_photo_view, "field 'mPhotoView'", GestureImageView.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.single_photo_pb, "field 'mPB'", AppMainProgressBar.class);
  }

  @Override
  public void unbind() {
    SinglePhotoViewActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mPB = null;

    super.unbind();
  }
}
