/*
 * Wires the tag notification holder's fields to views in its item layout and clears them again.
 * The constructor first lets the base binding fill the inherited fields, then keeps the holder and
 * looks up each of its eight views by resource id. unbind reverses this: it drops the holder
 * reference, nulls the eight fields and finishes with the base unbind.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.MultiPictureContainerView;

public class ChatMsgNotificationTagVH_ViewBinding extends ChatMsgNotificationBaseVH_ViewBinding {
  private ChatMsgNotificationTagVH target;

  @UiThread
  public ChatMsgNotificationTagVH_ViewBinding(ChatMsgNotificationTagVH target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the stated class,
    // and the quoted string names the field in that error.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.tvTagAction = Utils.findRequiredViewAsType(source, R.id.tv_tag_hw_action, "field 'tvTagAction'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_tag_hw_action_date, "field 'tvDate'", TextView.class);
    target.tvTagHWType = Utils.findRequiredViewAsType(source, R.id.tv_tag_hw_type, "field 'tvTagHWType'", TextView.class);
    target.tvTagHWContent = Utils.findRequiredViewAsType(source, R.id.tv_tag_hw_content, "field 'tvTagHWContent'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", MultiPictureContainerView.class);
    // viewDivider is typed only as View, so no class check is made for it.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMsgNotificationTagVH target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.tvTagAction = null;
    target.tvDate = null;
    target.tvTagHWType = null;
    target.tvTagHWContent = null;
    target.imageContainer = null;
    target.viewDivider = null;
    target.tvLabelName = null;

    super.unbind();
  }
}
