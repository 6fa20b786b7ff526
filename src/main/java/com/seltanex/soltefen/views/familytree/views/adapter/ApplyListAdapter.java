/*
 * Lists family-join applications, each a BabyInvitation, with one row per item inflated from
 * item_apply_list. bindItem builds the applicant's title from the user name and role, and a
 * message naming the invited babies. It also makes the row open FamilyApplyDetailActivity for that
 * item and user. The raw items list is held as given, and each element is cast to BabyInvitation
 * at bind time.
 */
package com.seltanex.soltefen.views.familytree.views.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.views.FamilyApplyDetailActivity;

import java.util.List;

public class ApplyListAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object is kept as is. Every element must be a BabyInvitation, or the cast
     * in bindItem throws.
     */
    public final List items;

    public ApplyListAdapter(List items) {
        this.items = items;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.btn_watch)
        TextView btnWatch;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_apply_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every row is created by onCreateViewHolder as an ItemViewHolder, so this cast holds for
        // all view types.
        bindItem(((ItemViewHolder)viewHolder), i);
    }

    public void bindItem(final ItemViewHolder holder, int i) {
        BabyInvitation data = (BabyInvitation)items.get(i);
        UserEntity user = data.user;
        // The formatted title is parsed as HTML. Boolean.TRUE.equals treats a null family flag as
        // false, so null or false shows the member label and only true shows the family label.
        holder.tvName.setText(Html.fromHtml(Global.getFormattedString(R.string.famiapply_item_tit, user.getName(),
                Boolean.TRUE.equals(data.family) ? Global.getStringResource(R.string.role_family)
                        : Global.getStringResource(R.string.member))));
        String babyNames = "";
        // With no babies list, babyNames stays empty and the singular message is used.
        if (data.babies != null){
            StringBuilder stringBuilder = new StringBuilder();
            // The separator goes between names only, not after the last one. For names A, B and C
            // the result is A, separator, B, separator, C.
            for (int j = 0; j < data.babies.size(); j++) {
                BabyInvitation.InviteBaby baby = data.babies.get(j);
                if (j == data.babies.size()-1){
                    stringBuilder.append(baby.name);
                } else{
                    stringBuilder.append(baby.name).append(Global.getStringResource(R.string.breakspace));
                }
            }
            babyNames = stringBuilder.toString();
        }
        // The plural string is chosen only for more than one baby. Zero babies, one baby or a null
        // list all use the singular string.
        holder.tvMessage.setText(Global.getFormattedString((data.babies != null && data.babies.size() > 1)? R.string.famiapply_info_babies_tit_s : R.string.famiapply_info_baby_tit_s, babyNames));
        // The lambda captures this position's data and user, so a recycled holder gets a new
        // listener on each bind.
        holder.itemView.setOnClickListener(v -> openApplyDetail(holder, data, user, v));
    }

    public static void openApplyDetail(ItemViewHolder itemViewHolder, BabyInvitation item, UserEntity user, View v){
        // The activity is started from the row view's context. Only the item and user are passed
        // on.
        FamilyApplyDetailActivity.start(itemViewHolder.itemView.getContext(),item, user);
    }
}
