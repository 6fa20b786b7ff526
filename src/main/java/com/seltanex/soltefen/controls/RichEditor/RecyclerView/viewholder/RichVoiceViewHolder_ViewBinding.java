/*
 * Binds the voice holder's divider, root and player by id after the base media binding, and clears
 * them before the base unbind.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.RichEditor.VoicePlayerView;

public class RichVoiceViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  private RichVoiceViewHolder target;

  @UiThread
  public RichVoiceViewHolder_ViewBinding(RichVoiceViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.rich_content_divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.rich_media_base_root, "field 'root'", FrameLayout.class);
    // findRequiredViewAsType throws if voicePlayerView is missing or is not a VoicePlayerView.
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.voicePlayerView, "field 'voicePlayerView'", VoicePlayerView.class);
  }

  @Override
  public void unbind() {
    RichVoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.voicePlayerView = null;
    // Base fields are cleared last, after this holder's own; a second unbind throws at the null
    // check above.
    super.unbind();
  }
}
