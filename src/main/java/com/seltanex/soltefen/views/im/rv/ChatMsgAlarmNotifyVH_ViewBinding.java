/*
 * Butter Knife binding for the alarm holder: the base binding runs first, then the root layout and
 * both text views are looked up, and unbind nulls them once before the base unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgAlarmNotifyVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgAlarmNotifyVH target;

  @UiThread
  public ChatMsgAlarmNotifyVH_ViewBinding(ChatMsgAlarmNotifyVH target, View source) {
    // Base fields are bound before this holder's own fields.
    super(target, source);

    this.target = target;

    // Each lookup fails if the layout lacks the id or the view is of another type.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvAlarmTitle = Utils.findRequiredViewAsType(source, R.id.tv_alarm_title, "field 'tvAlarmTitle'", TextView.class);
    target.tvAlarmContent = Utils.findRequiredViewAsType(source, R.id.tv_alarm_content, "field 'tvAlarmContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgAlarmNotifyVH target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvAlarmTitle = null;
    target.tvAlarmContent = null;

    super.unbind();
  }
}
