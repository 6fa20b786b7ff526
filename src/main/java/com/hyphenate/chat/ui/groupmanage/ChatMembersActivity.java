/*
 * Lists the members of a chat group, taken from a sticky ChatMembersListEvent on the default
 * EventBus rather than from the intent. loadDataOnCreate reads and removes that event. It finishes
 * at once when the event holds no members; otherwise it feeds the list to MembersListAdapter on
 * the screen's ListView. Each row shows the name, a round avatar, a VIP badge and the bio, hides
 * the follow button, and opens the member's profile on tap.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.adapter.BaseAdapter;
import com.hyphenate.chat.helper.ProfileUtil;
import com.hyphenate.chatbase.model.ChatMembersListEvent;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatMembersActivity extends ActivityBase {
    /**
     * Only set from the sticky event; null or empty means the activity has already finished.
     */
    private List<GroupMember> list;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_follow_list_activity;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.membersList);
    }

    @Override
    protected void loadDataOnCreate() {
        ChatMembersListEvent event = EventBus.getDefault().getStickyEvent(ChatMembersListEvent.class);
        list = event == null ? null : event.list;
        // Removing the event consumes it: a later getStickyEvent for this class returns null until
        // a new one is posted, so another launch does not pick up the same list.
        EventBus.getDefault().removeStickyEvent(ChatMembersListEvent.class);
        // Both null and an empty list close the screen before any adapter is made.
        if (list == null || list.size() < 1) {
            finish();
            return;
        }
        MembersListAdapter adapter = new MembersListAdapter(this);
        adapter.setData(list);
        ListView listView = (ListView) findViewById(R.id.bigcircle_follow_listview);
        listView.setAdapter(adapter);
    }

    static class MembersListAdapter extends BaseAdapter<GroupMember, MembersVH> {

        public MembersListAdapter(Context context) {
            super(context);
        }

        @Override
        public int setContentLayout() {
            return R.layout.bigcircle_follow_list_item;
        }

        @Override
        public void initContentLayout(View contentView, MembersVH holder) {
            holder.initView(contentView);
        }

        @Override
        public void setContent(final int position, final GroupMember data, MembersVH holder) {
            holder.nameTV.setText(data.getName());
            ImageLoaderHelper.getInstance().showCircle(data.getAvatar(), holder.iconIV);
            // Badge and bio set visibility on both branches because a reused row keeps the state
            // of the member it showed before.
            if (data.user.isBigVip()) {
                holder.vipIV.setVisibility(View.VISIBLE);
            } else {
                holder.vipIV.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(data.user.bio)) {
                holder.descTV.setVisibility(View.GONE);
            } else {
                holder.descTV.setText(data.user.bio);
                holder.descTV.setVisibility(View.VISIBLE);
            }
            // The follow button from the shared list layout is never shown here.
            holder.followBtn.setVisibility(View.GONE);
            holder.itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileUtil.startProfileActivity(mContext, data.user.id);
                }
            });
        }

        @Override
        public MembersVH createViewHolder(View itemView) {
            return new MembersVH(itemView);
        }
    }

    static class MembersVH extends RecyclerView.ViewHolder {
        public LinearLayout itemLL;
        public ImagePlus iconIV;
        public ImageView vipIV;
        public TextView nameTV, descTV, followBtn;

        /**
         * The constructor only keeps the row view; the fields stay null until initView runs, which
         * the adapter does in initContentLayout.
         */
        public MembersVH(View view) {
            super(view);
        }

        public void initView(View view) {
            itemLL = (LinearLayout) view.findViewById(R.id.bigcircle_follow_listitem_LL);
            iconIV = (ImagePlus) view.findViewById(R.id.bigcircle_follow_listitem_icon);
            vipIV = (ImageView) view.findViewById(R.id.bigcircle_follow_listitem_vip);
            nameTV = (TextView) view.findViewById(R.id.bigcircle_follow_listitem_name);
            descTV = (TextView) view.findViewById(R.id.bigcircle_follow_listitem_desc);
            followBtn = (TextView) view.findViewById(R.id.bigcircle_follow_listitem_btn);
        }
    }
}
