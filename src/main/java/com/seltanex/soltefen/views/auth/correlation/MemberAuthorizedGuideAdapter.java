/*
 * Recycler adapter that shows members as rows built from one fixed layout. It supplies the layout
 * id and holder creation to the base adapter, and bindItem hands each position's item to its
 * holder as an IMember.
 */
package com.seltanex.soltefen.views.auth.correlation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

public class MemberAuthorizedGuideAdapter extends BaseRecyclerAdapter {

    public MemberAuthorizedGuideAdapter(MemberAuthorizedGuideActivity.GuideOptions options) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_member_item_view;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindMemberItem((ViewHolder) viewHolder, position);
    }

    /**
     * Casts the item at this position to IMember, so every list item must be one; any other type
     * throws ClassCastException here.
     */
    public void bindMemberItem(ViewHolder holder, int position) {
        holder.bindMember(null, (IMember) getItem(position));
    }

    /**
     * Inner (non-static), so each holder belongs to an adapter instance. Its fields are filled by
     * the generated binding in the same package, so they must not be private.
     */
    public class ViewHolder extends BaseItemViewHolder {
        @BindView(R.id.cb)
        ImageView cb;
        @BindView(R.id.changeBtn)
        TextView changeBtn;
        @BindView(R.id.nameTV)
        TextView nameTV;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.clickCBLayout)
        public void clickCB(View v) {
            throw null;
        }

        @OnClick(R.id.changeBtn)
        public void clickRoot(View v) {
            v.getContext();
            throw null;
        }

        public void bindMember(MemberAuthorizedGuideActivity.GuideOptions options, IMember member) {
            // Stores the member as the holder's data through the base holder before anything else
            // in this method runs.
            super.setData(member);
            throw null;
        }
    }
}
