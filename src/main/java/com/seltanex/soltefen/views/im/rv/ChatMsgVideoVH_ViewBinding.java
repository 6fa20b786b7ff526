/*
 * Binds ChatMsgVideoVH's thumbnail and duration views after the base binding and sends debounced
 * bubble clicks to its onClick, so rapid taps start playback once. unbind clears this class's
 * fields and listener first, then the base class's.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgVideoVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgVideoVH target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View bubbleView;

  @UiThread
  public ChatMsgVideoVH_ViewBinding(final ChatMsgVideoVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks either id or the view has a different type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
    bubbleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatMsgVideoVH target = this.target;
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvDuration = null;

    bubbleView.setOnClickListener(null);
    bubbleView = null;

    super.unbind();
  }
}
