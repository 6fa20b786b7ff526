/*
 * Lists members as selectable rows split into two sections: family members first, then everyone
 * else, each section with its own header. setData scans the list once to find the index of the
 * first non-family member, the size of that trailing section, and the set of all member ids.
 * bindViewHolder gives every holder those values and the same id set. Holders toggle ids in that
 * shared set on click, so the set is the selection state, and right after setData every row shows
 * as checked.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;

import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import java.util.HashSet;
import java.util.List;

public class ShareMemberAfterCreateV2Adapter extends BaseRecyclerAdapter {
    public ShareMemberAfterCreateV2Adapter(boolean canUpload, Object callback){
        this.canUpload = canUpload;
    }

    public final boolean canUpload;
    /**
     * Stays -1 until setData receives a non-null list; no row index matches -1, so no header shows
     * until then.
     */
    public int firstNonFamilyIndex = -1;
    public int nonFamilyCount = -1;
    /**
     * Selection state shared by every holder; setData refills it with all ids, which selects every
     * member.
     */
    public HashSet memberIds = new HashSet();

    public static class ViewHolder extends BaseItemViewHolder<IMember>{
        /**
         * The adapter's memberIds set itself, so changes here are seen by every row and by the
         * adapter.
         */
        public HashSet selectedIds;
        public boolean canUpload;

        @BindView(R.id.share_member_title_divider)
        View divider;
        @BindView(R.id.share_member_title_title)
        TextView title;
        @BindView(R.id.share_member_title_subtitle)
        TextView subTitle;

        @BindView(R.id.share_member_divider)
        View itemDivider;
        @BindView(R.id.share_member_item_avatar)
        ImageView avatar;
        @BindView(R.id.share_member_item_cb)
        ImageView cb;
        @BindView(R.id.share_member_item_name)
        TextView name;
        @BindView(R.id.share_member_item_relation)
        TextView relation;

        @OnClick(R.id.share_member_root)
        public void clickRoot(View v){
            // Toggles this member's id: a selected id is removed and an unselected one is added.
            if(selectedIds.contains(data.getIMId())){
                selectedIds.remove(data.getIMId());
            }else{
                selectedIds.add(data.getIMId());
            }
            // The icon is read back from the set after the toggle, so it always matches the stored
            // state.
            cb.setImageResource(selectedIds.contains(data.getIMId()) ? R.drawable.baby_choose_cover_checked : R.drawable.baby_choose_cover_normal);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(IMember member, int index, int firstNonFamilyIndex, int nonFamilyCount, boolean canUpload, Object callback, HashSet selectedIds){
            super.setData2(member);

            this.selectedIds = selectedIds;
            this.canUpload = canUpload;

            // Rows are recycled, so every header view is reset here; otherwise a header shown for
            // an earlier row would stay on this one.
            itemDivider.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);

            // Headers appear only at position 0 and at the first non-family position. When the
            // list starts with a non-family member, both tests hit the same row and only the
            // non-family header shows.
            if(index == 0 || index == firstNonFamilyIndex){
                if(member.isOurFamily()){
                    // The family count shown is firstNonFamilyIndex, which equals the number of
                    // family members only when they all come before the others.
                    title.setText(Global.getFormattedString(R.string.family_semicolonV2, "" + firstNonFamilyIndex));
                    title.setVisibility(View.VISIBLE);
                }else{
                    // The top row never gets a divider, so a non-family section at position 0 has
                    // no separator above it.
                    if(index != 0){
                        divider.setVisibility(View.VISIBLE);
                    }
                    // The count is wrapped in full-width parentheses, for example "(3)" for three
                    // non-family members.
                    title.setText(Global.getStringResource(R.string.ui_notfamily_title) + " \uff08" + nonFamilyCount + "\uff09");
                    title.setVisibility(View.VISIBLE);
                }
            }

            cb.setImageResource(selectedIds.contains(member.getIMId()) ? R.drawable.baby_choose_cover_checked : R.drawable.baby_choose_cover_normal);
            name.setText(member.getMDisplayName());
            member.showMemberAvatar(avatar);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_member_for_share_after_create;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder)holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position){
        holder.bind((IMember)getItem(position), position, firstNonFamilyIndex, nonFamilyCount, canUpload, null, memberIds);
    }

    @Override
    public void setData(List data) {
        // super.setData runs first because getItemCount below must already reflect the new list.
        super.setData(data);
        memberIds.clear();
        firstNonFamilyIndex = -1;
        nonFamilyCount = -1;
        if(data != null){
            // Example: family, family, other, other, other gives firstNonFamilyIndex 2.
            // nonFamilyCount becomes 5 - 2 = 3, and the headers fall on rows 0 and 2.
            for (int i = 0; i<data.size(); i++) {
                if(!((IMember)data.get(i)).isOurFamily()){
                    if(firstNonFamilyIndex < 0){
                        firstNonFamilyIndex = i;
                    }
                }
                memberIds.add(((IMember)data.get(i)).getIMId());
            }
            // With no non-family member, the index is set to the item count, a position no row
            // has. For 3 family members that gives index 3 and nonFamilyCount 0.
            if(firstNonFamilyIndex<0){
                firstNonFamilyIndex = getItemCount();
            }

            nonFamilyCount = getItemCount() - firstNonFamilyIndex;
        }
    }
}
