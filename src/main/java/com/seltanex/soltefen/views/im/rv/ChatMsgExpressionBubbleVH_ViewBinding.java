/*
 * Binds the expression-bubble holder's image and bubble frame, after the base binding, and nulls
 * both in unbind before calling the base unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ScaleImageView;

public class ChatMsgExpressionBubbleVH_ViewBinding extends ChatMsgBaseVH_ViewBinding {
    private ChatMsgExpressionBubbleVH target;

    @UiThread
    public ChatMsgExpressionBubbleVH_ViewBinding(ChatMsgExpressionBubbleVH target, View source) {
        super(target, source);

        this.target = target;

        target.imgExpression = Utils.findRequiredViewAsType(source, R.id.img_expression, "field 'imgExpression'", ScaleImageView.class);
        // The same bubble view the base binding gives a long-press listener, here bound as a
        // FrameLayout field.
        target.layoutBubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'layoutBubble'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ChatMsgExpressionBubbleVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgExpression = null;
        target.layoutBubble = null;

        super.unbind();
    }
}
