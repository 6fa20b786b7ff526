/*
 * Fills RichVoiceViewHolder's four view fields from the item view and sets them to null in unbind.
 * The parent binding runs first when binding and last when unbinding, and no click listener is
 * attached here.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.widgets.rich_editor.VoicePlayerView;

import butterknife.internal.Utils;

public class RichVoiceViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  public RichVoiceViewHolder target;

  @UiThread
  public RichVoiceViewHolder_ViewBinding(RichVoiceViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and names the field.
    target.divider = Utils.findRequiredView(source, 2131365179, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, 2131365189, "field 'root'", FrameLayout.class);
    target.voicePlayerView = Utils.findRequiredViewAsType(source, 2131366481, "field 'voicePlayerView'", VoicePlayerView.class);
    target.layoutMediaContent = Utils.findRequiredViewAsType(source, 2131364120, "field 'layoutMediaContent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RichVoiceViewHolder target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.voicePlayerView = null;
    target.layoutMediaContent = null;

    super.unbind();
  }
}
