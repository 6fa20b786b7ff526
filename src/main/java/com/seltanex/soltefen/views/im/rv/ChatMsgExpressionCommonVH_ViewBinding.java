// Generated code from Butter Knife. Do not modify!
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.seltanex.soltefen.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ChatMsgExpressionCommonVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
  private ChatMsgExpressionCommonVH target;

  @UiThread
  public ChatMsgExpressionCommonVH_ViewBinding(ChatMsgExpressionCommonVH target, View source) {
    super(target, source);

    this.target = target;

    target.imgExpression = Utils.findRequiredViewAsType(source, R.id.img_expression, "field 'imgExpression'", ImageView.class);
    target.layoutReadStatus = Utils.findRequiredViewAsType(source, R.id.layout_read_status, "field 'layoutReadStatus'", ViewGroup.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.layoutBubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'layoutBubble'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatMsgExpressionCommonVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgExpression = null;
    target.layoutReadStatus = null;
    target.layoutRoot = null;
    target.layoutBubble = null;

    super.unbind();
  }
}
