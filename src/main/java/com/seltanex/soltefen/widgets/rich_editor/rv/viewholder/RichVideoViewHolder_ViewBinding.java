/*
 * Connects RichVideoViewHolder's view fields and its delete click to the item view, and undoes
 * both in unbind. The parent binding runs first when binding and last when unbinding, so the base
 * fields exist before these fields and are cleared after them.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.widgets.rich_editor.VideoPlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RichVideoViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  public RichVideoViewHolder target;

  public View deleteButton;

  @UiThread
  public RichVideoViewHolder_ViewBinding(RichVideoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and names the field in the
    // message.
    target.divider = Utils.findRequiredView(source, 2131365179, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, 2131365189, "field 'root'", FrameLayout.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, 2131366326, "field 'videoPlayerView'", VideoPlayerView.class);
    View view;
    view = Utils.findRequiredView(source, 2131362541, "field 'btnDeleteRes' and method 'delete'");
    target.btnDeleteRes = view;
    deleteButton = view;
    // The debouncing listener ignores taps that arrive before its posted reset runs, so rapid
    // repeated taps call delete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete(v);
      }
    });
  }

  @Override
  public void unbind() {
    RichVideoViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.videoPlayerView = null;
    target.btnDeleteRes = null;

    // Removing the listener means the view no longer holds a reference back to the holder.
    deleteButton.setOnClickListener(null);
    deleteButton = null;

    super.unbind();
  }
}
