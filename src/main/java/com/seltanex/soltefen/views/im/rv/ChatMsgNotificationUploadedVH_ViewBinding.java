/*
 * Binds the four view fields of the uploaded-media holder after the base binding. On unbind it
 * nulls them before handing over to the base unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationUploadedVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationUploadedVH target;

  @UiThread
  public ChatMsgNotificationUploadedVH_ViewBinding(ChatMsgNotificationUploadedVH target, View source) {
    super(target, source);

    this.target = target;

    target.ivMoment = Utils.findRequiredViewAsType(source, R.id.ivMoment, "field 'ivMoment'", ImageView.class);
    // layoutInfo is looked up as a plain View, which is enough for the padding calls the holder
    // makes on it.
    target.layoutInfo = Utils.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationUploadedVH target = this.target;
    // A repeated unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMoment = null;
    target.layoutInfo = null;
    target.tvCount = null;
    target.tvTitle = null;

    super.unbind();
  }
}
