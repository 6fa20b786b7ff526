/*
 * RecyclerView holder for one member cell; the constructor looks up every child view by id once,
 * so binds only set content.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public class ChatMemberViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout rootRV;
    public ImageView iv_control, iv_userhead;
    public PressImageView ivDelete;
    public TextView tv_name;

    public ChatMemberViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Each cast needs the view at that id to be of the cast type or it throws ClassCastException;
     * a missing id leaves the field null.
     */
    public void initView(View contentView) {
        rootRV = (LinearLayout) contentView.findViewById(R.id.chat_manage_itemRoot);
        iv_control = (ImageView) contentView.findViewById(R.id.iv_control);
        iv_userhead = (ImageView) contentView.findViewById(R.id.iv_userhead);
        ivDelete = (PressImageView) contentView.findViewById(R.id.ivDelete);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
    }
}
