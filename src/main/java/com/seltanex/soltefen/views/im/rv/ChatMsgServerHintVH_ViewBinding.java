/*
 * Generated ButterKnife binder for the server hint row. It implements Unbinder directly with no
 * base binder, finds the icon and the two text views by id and clears them on unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgServerHintVH_ViewBinding implements Unbinder {
  private ChatMsgServerHintVH target;

  @UiThread
  public ChatMsgServerHintVH_ViewBinding(ChatMsgServerHintVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.ivServerHint = Utils.findRequiredViewAsType(source, R.id.ivServerHint, "field 'ivServerHint'", ImageView.class);
    target.tvServerHint1 = Utils.findRequiredViewAsType(source, R.id.tvServerHint1, "field 'tvServerHint1'", TextView.class);
    target.tvServerHint2 = Utils.findRequiredViewAsType(source, R.id.tvServerHint2, "field 'tvServerHint2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMsgServerHintVH target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivServerHint = null;
    target.tvServerHint1 = null;
    target.tvServerHint2 = null;
  }
}
