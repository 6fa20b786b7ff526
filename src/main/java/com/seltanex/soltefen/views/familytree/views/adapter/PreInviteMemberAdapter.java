/*
 * Lists pending baby invitations in a RecyclerView, one row per InviteBaby, showing a round
 * avatar, name, age, relation and permission role. Rows are inflated without attaching to the
 * parent. ItemHolder binds their views through ButterKnife, and onBindViewHolder fills them from
 * the list given to the constructor.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;

import java.util.Date;
import java.util.List;

public class PreInviteMemberAdapter extends RecyclerView.Adapter<PreInviteMemberAdapter.ItemHolder> {

    private final List<BabyInvitation.InviteBaby> mData;

    /**
     * Returns the backing list itself, so a caller that changes it must notify the adapter.
     */
    public List<BabyInvitation.InviteBaby> getData() {
        return mData;
    }

    public PreInviteMemberAdapter(List<BabyInvitation.InviteBaby> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pre_accetp_invite_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BabyInvitation.InviteBaby item = mData.get(position);

        ImageLoaderHelper.getInstance().showCircle(item.profile_picture, holder.ivMemberAvatar, R.drawable.family_tree_baby_avatar);
        holder.tvMemberName.setText(item.name);
        // The birthday is parsed as yyyy-MM-dd with today's date as the third argument; getYMD
        // takes that date and today, and its three results, in order, build the age text.
        Date d = DateHelper.parseDate(item.birthday, "yyyy-MM-dd", new Date());
        int[] ymd = DateHelper.getYMD(d, new Date());
        String age = DateHelper.ymddayFromYMD(ymd[0], ymd[1], ymd[2]);
        holder.tvMemberAge.setText(age);
        // A null or empty relation falls back to the generic relative label before key lookup.
        String relation = TextUtils.isEmpty(item.relation) ? Global.getString(R.string.relation_relative) : item.relation;
        // Html.fromHtml renders markup in the formatted label strings; the relation key becomes
        // visible text first, and the permission goes through Role.getRole.
        holder.tvRelation.setText(Html.fromHtml(Global.getString(R.string.label_pre_invite_relation, StringHelper.getRelationVisibleByKey(relation))));
        holder.tvPermission.setText(Html.fromHtml(Global.getString(R.string.label_pre_invite_permission, Role.getRole(item.permission))));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_member_avatar)
        ImageView ivMemberAvatar;
        @BindView(R.id.tv_member_name)
        TextView tvMemberName;
        @BindView(R.id.tv_member_age)
        TextView tvMemberAge;
        @BindView(R.id.tv_relation)
        TextView tvRelation;
        @BindView(R.id.tv_permission)
        TextView tvPermission;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // The annotated fields stay null until ButterKnife binds them here.
            ButterKnife.bind(this, itemView);
        }

    }

}
