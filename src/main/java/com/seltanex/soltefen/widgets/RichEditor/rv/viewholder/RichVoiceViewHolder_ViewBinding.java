// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.widgets.RichEditor.rv.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.VoicePlayerView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class RichVoiceViewHolder_ViewBinding extends RichBaseMediaViewHolder_ViewBinding {
  private RichVoiceViewHolder target;

  @UiThread
  public RichVoiceViewHolder_ViewBinding(RichVoiceViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.rich_content_divider, "field 'divider'");
    target.root = Utils.findRequiredViewAsType(source, R.id.rich_media_base_root, "field 'root'", FrameLayout.class);
    target.layoutMediaContent = Utils.findRequiredViewAsType(source, R.id.layoutMediaContent, "field 'layoutMediaContent'", ViewGroup.class);
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.voicePlayerView, "field 'voicePlayerView'", VoicePlayerView.class);
  }

  @Override
  public void unbind() {
    RichVoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.root = null;
    target.layoutMediaContent = null;
    target.voicePlayerView = null;

    super.unbind();
  }
}
