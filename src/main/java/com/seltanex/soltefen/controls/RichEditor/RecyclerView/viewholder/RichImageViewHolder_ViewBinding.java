/*
 * Binds the image holder's divider, root, frame and image view by id after the base media binding
 * runs, and clears them before handing unbind back to the base.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RichImageViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  private RichImageViewHolder target;

  @UiThread
  public RichImageViewHolder_ViewBinding(RichImageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if rich_content_divider is absent from the layout.
    target.divider = Utils.findRequiredView(source, R.id.rich_content_divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.rich_media_base_root, "field 'root'", FrameLayout.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.rich_image_ivFrame, "field 'ivFrame'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RichImageViewHolder target = this.target;
    // A second unbind throws because the first one nulled target; the base unbind runs only after
    // this holder's own fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.ivFrame = null;
    target.imageView = null;

    super.unbind();
  }
}
