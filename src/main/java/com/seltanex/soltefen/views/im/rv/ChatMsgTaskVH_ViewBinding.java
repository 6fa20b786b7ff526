/*
 * Connects a ChatMsgTaskVH to its item view. The constructor first runs the base binding, then
 * fills the holder's six view fields from the layout and routes bubble clicks to onClick. unbind
 * undoes this, clearing this class's references before the base class clears its own.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RichEditor.TaskVoicePlayerView;

public class ChatMsgTaskVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgTaskVH target;

  /**
   * Kept only so unbind can remove the click listener installed below.
   */
  private View bubbleView;

  @UiThread
  public ChatMsgTaskVH_ViewBinding(final ChatMsgTaskVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type, so the
    // layout must contain all six views.
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.chatListVpv = Utils.findRequiredViewAsType(source, R.id.chat_list_vpv, "field 'chatListVpv'", TaskVoicePlayerView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tvCompleteTime, "field 'tvCompleteTime'", TextView.class);
    target.tvClockTime = Utils.findRequiredViewAsType(source, R.id.tvClockTime, "field 'tvClockTime'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.ivRepeat, "field 'ivRepeat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
    bubbleView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatMsgTaskVH target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.tvContent = null;
    target.chatListVpv = null;
    target.tvCompleteTime = null;
    target.tvClockTime = null;
    target.ivRepeat = null;

    bubbleView.setOnClickListener(null);
    bubbleView = null;

    // Runs last, so the base binding clears its fields after this subclass's fields are released.
    super.unbind();
  }
}
