package com.hyphenate.chat.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.ui.pickconversation.PickConversationViewHolder;
import com.seltanex.soltefen.R;

/**
 * Holder of one conversation row: the pick-row views (avatar, title, content block, with their
 * single and group avatar loading) plus the preview line. The time and unread badge are optional,
 * as rows that reuse this holder for other lists (recommended groups) have neither.
 */
public class ConversationViewHolder extends PickConversationViewHolder {
    @Bind(R.id.tvInfo)
    public TextView tvInfo;
    @Nullable
    @Bind(R.id.tvTime)
    public TextView tvTime;
    @Nullable
    @Bind(R.id.tvUnread)
    public TextView tvUnread;

    public ConversationViewHolder() {
    }
}
