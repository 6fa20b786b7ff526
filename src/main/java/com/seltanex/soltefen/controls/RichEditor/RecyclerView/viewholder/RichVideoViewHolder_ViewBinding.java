/*
 * Binds the video holder's divider, root and player by id after the base media binding, and clears
 * them before the base unbind.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.VideoPlayerView;

public class RichVideoViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  private RichVideoViewHolder target;

  @UiThread
  public RichVideoViewHolder_ViewBinding(RichVideoViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout, and the typed lookups also throw on
    // a view of another class.
    target.divider = Utils.findRequiredView(source, R.id.rich_content_divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.rich_media_base_root, "field 'root'", FrameLayout.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoPlayerView, "field 'videoPlayerView'", VideoPlayerView.class);
  }

  @Override
  public void unbind() {
    RichVideoViewHolder target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.videoPlayerView = null;
    super.unbind();
  }
}
