/*
 * Butter Knife binding for the call-record holder: the base binding runs first, then the message
 * text view is looked up, and unbind clears it once.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class AVChatMsgAudioVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private AVChatMsgAudioVH target;

  @UiThread
  public AVChatMsgAudioVH_ViewBinding(AVChatMsgAudioVH target, View source) {
    super(target, source);

    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    AVChatMsgAudioVH target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    // Subclass fields are nulled before the base fields.
    super.unbind();
  }
}
