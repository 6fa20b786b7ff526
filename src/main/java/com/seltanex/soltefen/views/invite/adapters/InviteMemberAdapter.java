/*
 * Lists relatives who can be invited, one row per RelationshipBean.Item, with its icon, relation
 * label, role text and an invite button. Tapping the button does not act directly: it posts an
 * InviteFamilySelectedEvent carrying that item on the default EventBus, and the reaction is left
 * to whatever subscriber listens for it.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.views.bravavan.circle.bean.RelationshipBean;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.invite.event.InviteFamilySelectedEvent;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class InviteMemberAdapter extends BaseRecyclerAdapter<RelationshipBean.Item> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_invite_family, parent, false);
        return new InviteItemHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, RelationshipBean.Item item) {
        InviteItemHolder itemHolder = (InviteItemHolder) holder;
        itemHolder.bindData(this,position,item);
    }

    static class InviteItemHolder extends BaseHolder {
        @BindView(R.id.iv_member)
        ImageView ivAvatar;
        @BindView(R.id.tv_member)
        TextView tvMember;
        @BindView(R.id.tv_role)
        TextView tvRole;
        @BindView(R.id.btn_invite)
        TextView btnInvite;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.v_divide)
        View divideView;

        public InviteItemHolder(View itemView) {
            super(itemView);
        }

        public void bindData(InviteMemberAdapter adapter, int position,RelationshipBean.Item item){
            // The first row shows the tips text, hides the divider and labels its button
            // invite_more; every later row does the opposite and reads invite. Both branches set
            // all three views, since holders move between positions when recycled.
            if(position==0){
                tvTips.setVisibility(View.VISIBLE);
                divideView.setVisibility(View.GONE);
                btnInvite.setText(R.string.invite_more);
            }else{
                tvTips.setVisibility(View.GONE);
                divideView.setVisibility(View.VISIBLE);
                btnInvite.setText(R.string.invite);
            }

            ivAvatar.setImageResource(item.icon);
            tvMember.setText(item.relation);
            tvRole.setText(Role.getRole(item.role));

            // The listener is replaced on every bind so it captures the item shown now, not one
            // from an earlier position.
            btnInvite.setOnClickListener(v -> EventBus.getDefault().post(new InviteFamilySelectedEvent(item)));
        }

    }
}
