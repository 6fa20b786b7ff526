/*
 * RecyclerView adapter for a group's member cells, including add-member and delete-member control
 * cells mixed into the same data. Binding sets the name and picks an avatar or a control icon by
 * member type. It shows a delete icon only for owner cells while delete state is on. Unless built
 * with isShowAll true, at most 40 cells are counted. The adapter registers itself as its own
 * selection listener, whose onItemClick opens the member's profile.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.helper.ProfileUtil;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupMember;

public class ChatMembersAdapter extends BaseRecycleViewAdapter<GroupMember, ChatMemberViewHolder> implements BaseRecycleViewAdapter.SelectedListener<GroupMember> {
    /**
     * Fixed at construction; when false, getItemCount caps the visible cells at 40.
     */
    public boolean isShowAll = false;
    public boolean isDeleteState = false;

    public ChatMembersAdapter(Context context, boolean isShowAll) {
        super(context);
        this.isShowAll = isShowAll;
        this.setSelectedListener(this);
    }

    /**
     * Rebinds every cell so delete icons appear or disappear at once.
     */
    public void setDeleteState(boolean b) {
        isDeleteState = b;
        notifyDataSetChanged();
    }

    @Override
    public int setLayoutContent() {
        return R.layout.chat_manage_item;
    }

    @Override
    public ChatMemberViewHolder createNewViewHolder(View contentView) {
        return new ChatMemberViewHolder(contentView);
    }

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onBaseBindViewHolder(ChatMemberViewHolder holder, int position) {
        GroupMember item = getDataWithPosition(position);
        String name = item.getName();
        String avatar = item.getAvatar();
        if (!TextUtils.isEmpty(name)) {
            holder.tv_name.setText(name);
            holder.tv_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setVisibility(View.GONE);
        }
        // The tag carries this member with the icon; the else branch clears the listener so a
        // reused cell drops the previous one.
        if (item.memberType == GroupMember.ChatMemberType.Owner && isDeleteState) {
            holder.ivDelete.setEnabled(true);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(deleteListener);
            holder.ivDelete.setTag(R.id.item_view_tag_user, item);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(null);
        }

        switch (item.getMemberType()) {
            case Owner:
            case Member:
                // A non-empty avatar url is loaded as a circle into iv_userhead; an empty one
                // shows the default head drawable in iv_control instead, so exactly one of the two
                // image views is visible.
                if (!TextUtils.isEmpty(avatar)) {
                    holder.iv_userhead.setVisibility(View.VISIBLE);
                    holder.iv_control.setVisibility(View.GONE);
                    ImageLoaderHelper.getInstance().showCircle(avatar, holder.iv_userhead, R.drawable.image_head_user2_rounded);
                } else {
                    holder.iv_userhead.setVisibility(View.GONE);
                    holder.iv_control.setVisibility(View.VISIBLE);
                    holder.iv_control.setImageResource(R.drawable.image_head_user2_rounded);
                }
                holder.tv_name.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_drakGray));
                break;
            // Control cells show only a button icon and use the hint text color, which sets them
            // apart from members.
            case AddMember:
                holder.iv_userhead.setVisibility(View.GONE);
                holder.iv_control.setVisibility(View.VISIBLE);
                holder.iv_control.setImageResource(R.drawable.btn_member_add);
                holder.tv_name.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                break;
            case DeleteMember:
                holder.iv_userhead.setVisibility(View.GONE);
                holder.iv_control.setVisibility(View.VISIBLE);
                holder.iv_control.setImageResource(R.drawable.btn_member_delete);
                holder.tv_name.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Example: 55 members with isShowAll false gives 40 cells, 30 gives 30, and with isShowAll
        // true 55 gives 55; cells past the cap are never bound.
        if (!isShowAll && count > 40) {
            count = 40;
        }
        return count;
    }

    @Override
    public void onItemClick(View contentView, int position, GroupMember item) {
        ProfileUtil.startProfileActivity(mContext, item.user.id);
    }
}
