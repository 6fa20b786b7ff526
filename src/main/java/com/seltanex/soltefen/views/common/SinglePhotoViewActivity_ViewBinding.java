/*
 * Looks up the activity's gesture image view and progress bar in the layout after the parent
 * binding has run, and clears both again in unbind. findRequiredViewAsType throws if an id is
 * missing or the view has another type. unbind works once; a second call throws because target was
 * nulled the first time.
 */
package com.seltanex.soltefen.views.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class SinglePhotoViewActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private SinglePhotoViewActivity target;

  @UiThread
  public SinglePhotoViewActivity_ViewBinding(SinglePhotoViewActivity target) {
    // Searches the window's decor view, so the whole activity layout is the root.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mPB = null;

    // The parent unbinds after this class has cleared its own fields.
    super.unbind();
  }
}
