/*
 * Connects the six views of the default notification row to ChatMsgNotificationDefaultVH fields
 * with ButterKnife and registers its bubble click, releasing all of them in unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class ChatMsgNotificationDefaultVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationDefaultVH target;

  private View bubbleView;

  @UiThread
  public ChatMsgNotificationDefaultVH_ViewBinding(final ChatMsgNotificationDefaultVH target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // layoutRoot is found without a type check because the field is a plain View. The other views
    // must match ImageView or TextView, or the lookup throws. Every id is required, so the layout
    // must contain each one.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.ivMoment = Utils.findRequiredViewAsType(source, R.id.ivMoment, "field 'ivMoment'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bubble, "method 'onClick'");
    bubbleView = view;
    // Replaces the listener the base binding put on the same bubble during super(). Both call the
    // virtual onClick, which here is the task-aware override.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After the first call target is null, and a second call throws. View fields are nulled and this
   * listener removed before super.unbind clears the base listener reference.
   */
  @Override
  public void unbind() {
    ChatMsgNotificationDefaultVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.ivMoment = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvContent = null;
    target.imgArrow = null;

    bubbleView.setOnClickListener(null);
    bubbleView = null;

    super.unbind();
  }
}
