/*
 * Wires a RichImageViewHolder's view fields to the views found by id in the item view, after the
 * base media binding has bound its own fields. It also sends debounced clicks on the delete button
 * to the holder's delete method. unbind undoes this in reverse: it clears the holder's fields,
 * detaches the click listener and then lets the base class release its bindings.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class RichImageViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  private RichImageViewHolder target;

  /**
   * Kept separately from the holder's field so that unbind can still remove the listener after the
   * holder's field has been set to null.
   */
  private View btnDeleteResView;

  public RichImageViewHolder_ViewBinding(final RichImageViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.rich_content_divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.rich_media_base_root, "field 'root'", FrameLayout.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.rich_image_ivFrame, "field 'ivFrame'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_delete_res, "field 'btnDeleteRes' and method 'delete'");
    target.btnDeleteRes = view;
    btnDeleteResView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.delete(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RichImageViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.ivFrame = null;
    target.imageView = null;
    target.btnDeleteRes = null;

    btnDeleteResView.setOnClickListener(null);
    btnDeleteResView = null;

    // The base class is released last, which mirrors the constructor binding the base fields
    // first.
    super.unbind();
  }
}
