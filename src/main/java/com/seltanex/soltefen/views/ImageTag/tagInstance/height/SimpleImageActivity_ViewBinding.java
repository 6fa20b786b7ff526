/*
 * Butter Knife binding that, after the superclass binds its own views, sets the four annotated
 * views of SimpleImageActivity from a root view, and clears them on unbind.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance.height;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class SimpleImageActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
  private SimpleImageActivity target;

  @UiThread
  public SimpleImageActivity_ViewBinding(SimpleImageActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleImageActivity_ViewBinding(SimpleImageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.albumRV = Utils.findRequiredViewAsType(source, R.id.album_rv, "field 'albumRV'", RecyclerView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimpleImageActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumRV = null;
    target.valueTv = null;
    target.timeTv = null;
    target.imageIv = null;

    // This class's fields are cleared before the superclass unbinds its own.
    super.unbind();
  }
}
