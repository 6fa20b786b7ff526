/*
 * Connects a diary notification holder to its item view. The constructor lets the base binding run
 * first, then looks up each required child view by resource id and stores it in the holder's
 * fields. unbind reverses this. The stored target also serves as the "still bound" flag.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationDiaryVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationDiaryVH target;

  @UiThread
  public ChatMsgNotificationDiaryVH_ViewBinding(ChatMsgNotificationDiaryVH target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing from the item layout or the view has
    // another type, so the layout and the field types must stay in step.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_diary_action_date, "field 'tvDate'", TextView.class);
    target.tvDiaryAction = Utils.findRequiredViewAsType(source, R.id.tv_diary_action, "field 'tvDiaryAction'", TextView.class);
    target.tvDiaryComment = Utils.findRequiredViewAsType(source, R.id.tv_diary_comment, "field 'tvDiaryComment'", TextView.class);
    target.tvDiaryAbstract = Utils.findRequiredViewAsType(source, R.id.tv_diary_abstract, "field 'tvDiaryAbstract'", TextView.class);
    target.layoutDiaryAbstract = Utils.findRequiredViewAsType(source, R.id.layout_diary_abstract, "field 'layoutDiaryAbstract'", LinearLayout.class);
    target.layoutDiaryVoice = Utils.findRequiredViewAsType(source, R.id.layout_diary_voice, "field 'layoutDiaryVoice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationDiaryVH target = this.target;
    // A binding can be unbound only once; the check and the clearing of target come before the
    // fields, so a repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvDate = null;
    target.tvDiaryAction = null;
    target.tvDiaryComment = null;
    target.tvDiaryAbstract = null;
    target.layoutDiaryAbstract = null;
    target.layoutDiaryVoice = null;

    // Base fields are released last, the reverse of the constructor, where the base bound first.
    super.unbind();
  }
}
