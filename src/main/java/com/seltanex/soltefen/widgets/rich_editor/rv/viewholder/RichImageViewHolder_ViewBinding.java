/*
 * Extends the media holder binding. The superclass constructor binds its own views first. This
 * class then binds the divider, root, frame, image view and delete button, and routes debounced
 * delete clicks to RichImageViewHolder.delete. The holder is kept in target68. unbind clears this
 * class's fields and listener before it calls super.unbind.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.raldevio.shop.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RichImageViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  public RichImageViewHolder target68;

  public View btnDeleteResView;

  @UiThread
  public RichImageViewHolder_ViewBinding(RichImageViewHolder target, View source) {
    super(target, source);

    this.target68 = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, 2131365189, "field 'root'", FrameLayout.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_image_frame, "field 'ivFrame'", ViewGroup.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.btnDeleteRes, "field 'btnDeleteRes' and method 'delete'");
    target.btnDeleteRes = view;
    // Kept so unbind can remove the click listener after target.btnDeleteRes has been nulled.
    btnDeleteResView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete(v);
      }
    });
  }

  @Override
  public void unbind() {
    RichImageViewHolder target = target68;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target68 makes a second unbind throw here, before super.unbind is reached again.
    target68 = null;

    target.divider = null;
    target.root = null;
    target.ivFrame = null;
    target.imageView = null;
    target.btnDeleteRes = null;

    btnDeleteResView.setOnClickListener(null);
    btnDeleteResView = null;

    super.unbind();
  }
}
