/*
 * Wires the bubble view of a notification row to ChatMsgNotificationBaseVH.onClick through
 * ButterKnife and removes that listener in unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationBaseVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgNotificationBaseVH target;

  private View bubbleView;

  @UiThread
  public ChatMsgNotificationBaseVH_ViewBinding(final ChatMsgNotificationBaseVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
    bubbleView = view;
    // DebouncingOnClickListener filters rapid repeat taps. target.onClick is virtual, so a
    // subclass override handles the tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second unbind throws. This class holds no view fields of the target, so it clears only its
   * listener before delegating upward.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bubbleView.setOnClickListener(null);
    bubbleView = null;

    super.unbind();
  }
}
