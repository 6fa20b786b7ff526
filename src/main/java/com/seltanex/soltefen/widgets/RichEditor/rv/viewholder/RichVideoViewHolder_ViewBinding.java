/*
 * Extends the media base binding with this video holder's divider, root, player and delete-button
 * bindings, and wires the button's debounced click to delete. The base class binds its own views
 * first. unbind clears this class's fields and listener, then lets the base class finish.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.VideoPlayerView;

public class RichVideoViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  private RichVideoViewHolder target;

  private View btnDeleteResListenerView;

  public RichVideoViewHolder_ViewBinding(final RichVideoViewHolder target, View source) {
    // The parent bindings are created before this class's fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    target.divider = Utils.findRequiredView(source, R.id.rich_content_divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.rich_media_base_root, "field 'root'", FrameLayout.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'videoPlayerView'", VideoPlayerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_res, "field 'btnDeleteRes' and method 'delete'");
    target.btnDeleteRes = view;
    btnDeleteResListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RichVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind throws rather than
    // clearing fields twice.
    this.target = null;

    target.divider = null;
    target.root = null;
    target.videoPlayerView = null;
    target.btnDeleteRes = null;

    btnDeleteResListenerView.setOnClickListener(null);
    btnDeleteResListenerView = null;

    // super.unbind runs last, after this subclass's own fields and listener are released.
    super.unbind();
  }
}
