/*
 * Binds recommended groups to list rows. Each GroupModel fills a GroupViewHolder with a default
 * group avatar, the name, a member-count line and an optional reason, and is then handed to the
 * holder so its join button knows which group it acts on.
 */
package com.hyphenate.chat.ui.groupRecommend;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.adapter.BaseAdapter;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.GroupModel;

public class GroupRecommendAdapter extends BaseAdapter<GroupModel, GroupViewHolder> {
    public GroupRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int setContentLayout() {
        return R.layout.chat_recommend_group_item;
    }

    @Override
    public void initContentLayout(View contentView, GroupViewHolder holder) {
        holder.initView(contentView);
    }

    @Override
    public void setContent(int position, GroupModel data, GroupViewHolder holder) {
        holder.imgAvatar.setImageResource(ViewHelper.getGroupDefaultAvatar(data));
        holder.tvTitle.setText(data.name);
        holder.tvInfo.setText(Global.getString(R.string.group_recommend_members_count, data.members_count));
        // With a location the line reads the formatted count, then ",@" and the location; without
        // one only the count shows.
        if(!TextUtils.isEmpty(data.location))
            holder.tvInfo.append(",@"+data.location);

        // Visibility is set on both branches because rows are reused; the text passes through
        // Html.fromHtml, so markup in it is rendered.
        if(!TextUtils.isEmpty(data.hint)) {
            holder.tvReason.setText(Html.fromHtml(Global.getString(R.string.group_recommend_reason, data.hint)));
            holder.tvReason.setVisibility(View.VISIBLE);
        }else {
            holder.tvReason.setVisibility(View.GONE);
        }
        holder.setGroupModel(data);
    }

    @Override
    public GroupViewHolder createViewHolder(View itemView) {
        return new GroupViewHolder();
    }
}
