/*
 * Binds tvBindMsg and registers the bubble click again for the bind-change row, on top of what the
 * base binding sets up.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationBindChangeVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationBindChangeVH target;

  private View bubbleView;

  @UiThread
  public ChatMsgNotificationBindChangeVH_ViewBinding(final ChatMsgNotificationBindChangeVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvBindMsg = Utils.findRequiredViewAsType(source, R.id.tv_bind_msg, "field 'tvBindMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
    bubbleView = view;
    // This listener replaces the one the base binding set on the same bubble during super().
    // Either listener would reach the empty onClick override, since the call is virtual.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears tvBindMsg and this listener, then super.unbind clears its own reference to the same
   * bubble. Calling unbind a second time throws because target is already null.
   */
  @Override
  public void unbind() {
    ChatMsgNotificationBindChangeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindMsg = null;

    bubbleView.setOnClickListener(null);
    bubbleView = null;

    super.unbind();
  }
}
