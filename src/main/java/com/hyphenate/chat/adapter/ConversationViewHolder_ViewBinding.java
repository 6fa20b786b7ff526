package com.hyphenate.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.seltanex.soltefen.R;

/**
 * Finds the views of a conversation row for ButterKnife.bind: the avatar, title, content block
 * and preview line are required; the time and unread badge stay null when the row lacks them.
 */
public class ConversationViewHolder_ViewBinding implements Unbinder {
  private ConversationViewHolder target;

  public ConversationViewHolder_ViewBinding(ConversationViewHolder target, View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUnread = Utils.findOptionalViewAsType(source, R.id.tvUnread, "field 'tvUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvTitle = null;
    target.layoutContent = null;
    target.tvInfo = null;
    target.tvTime = null;
    target.tvUnread = null;
  }
}
