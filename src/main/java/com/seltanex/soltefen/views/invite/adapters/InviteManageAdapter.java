/*
 * Shows a list of invitation and apply requests. Each row has the sender's avatar and name, an
 * optional relation, the content, an optional who-it-came-from line and a comment, plus accept and
 * reject buttons or a tip once the request is handled. The adapter only holds an
 * InviteAndApplyServerBean and asks it for the row count and for the item at each position; each
 * holder keeps its item and the FragmentManager so a click can act on that item. Reject takes
 * effect at once. Accept either uses the "can_view" permission, when the item has no relation, or
 * waits for the choice made in FamilyPermissionDialog, and then swaps the buttons for a tip.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;
import com.seltanex.soltefen.invite.beans.InviteAndApplyItemBean;
import com.seltanex.soltefen.views.invite.dialogs.FamilyPermissionDialog;

public class InviteManageAdapter extends BaseRecycleViewAdapter<Baby, InviteManageAdapter.InviteManageVH> {

    /**
     * Null until setData is called; getItemCount reports zero until then, so no row is bound
     * without data.
     */
    private InviteAndApplyServerBean mData;
    /**
     * Passed to each holder, which needs it to show the permission dialog and to pass to accept.
     */
    private FragmentManager mFM;

    public InviteManageAdapter(FragmentManager fm) {
        super();

        mFM = fm;
    }

    @Override
    public InviteManageVH createNewViewHolder(View view) {
        return new InviteManageVH(view);
    }

    @Override
    public void onBaseBindViewHolder(InviteManageVH holder, int position) {
        // If the bean gives null for a position, the holder hides that row.
        holder.setData(mFM, mData.getDataByIndex(position));
    }

    public void setData(InviteAndApplyServerBean data) {
        mData = data;
        // Replaces the whole data set and redraws every row; there is no change notification for a
        // single item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.getSize() : 0;
    }

    @Override
    public int setLayoutContent() {
        return R.layout.invite_manage_item;
    }

    public static class InviteManageVH extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_manage_item_Root)
        LinearLayout mRoot;
        @BindView(R.id.invite_manage_item_avatarIV)
        ImageView mAvatarIV;
        @BindView(R.id.invite_manage_item_nameTV)
        TextView mNameTV;
        @BindView(R.id.invite_manage_item_relationTV)
        TextView mRelationTV;
        @BindView(R.id.invite_manage_item_relationTipsTV)
        TextView mRelationTipsTV;
        @BindView(R.id.invite_manage_item_whoRoot)
        LinearLayout mWhoRoot;
        @BindView(R.id.invite_manage_item_whoIV)
        ImageView   mWhoIV;
        @BindView(R.id.invite_manage_item_whoTV)
        TextView mWhoTV;
        @BindView(R.id.invite_manage_item_commentTV)
        TextView mCmtTV;
        @BindView(R.id.invite_manage_item_btns)
        LinearLayout mBtnsRoot;
        @BindView(R.id.invite_manage_item_rejectBtn)
        TextView mRejectBtn;
        @BindView(R.id.invite_manage_item_acceptBtn)
        TextView mAcceptBtn;
        @BindView(R.id.invite_manage_item_tipsTV)
        TextView mTipsTV;

        /**
         * Reset on every bind, so a click acts on the item this recycled holder currently shows.
         */
        InviteAndApplyItemBean mData;
        FragmentManager mFM;
        public InviteManageVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.invite_manage_item_acceptBtn, R.id.invite_manage_item_rejectBtn})
        void onClick(View v) {
            // The name shown in the handled tip is the user's own name when Global.isFrance() is
            // true, and the localized "you" string otherwise.
            String name = Global.isFrance() ? UserProvider.getUser().getName() : Global.getString(R.string.you_big_y);
            switch (v.getId())
            {
                case R.id.invite_manage_item_rejectBtn:
                    // The tip and the hidden buttons are applied even with no item, so the row
                    // still looks handled.
                    if(mData != null)
                        mData.reject();

                    mTipsTV.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_rejected, name)));
                    mBtnsRoot.setVisibility(View.GONE);
                    mTipsTV.setVisibility(View.VISIBLE);
                    break;
                case R.id.invite_manage_item_acceptBtn:
                    if(mData == null)
                        return;

                    // Copied into a local for the dialog callback, which runs later, when the user
                    // picks a permission.
                    String personName = name;
                    // Without a relation no permission is asked for, and "can_view" is used
                    // directly.
                    if(TextUtils.isEmpty(mData.relation))
                        acceptInvite("can_view", name);
                    else
                        FamilyPermissionDialog.show(mFM, new FamilyPermissionDialog.OnPermissionSelectedListener() {
                            @Override
                            public void onSelectedResult(String permission) {
                                acceptInvite(permission, personName);
                            }
                        });
                    break;
            }
        }

        private void acceptInvite(String permission, String name) {
            mData.permission = permission;
            // If accept reports failure, the buttons stay visible and no tip is shown.
            if(!mData.accept(mFM))
                return;

            mTipsTV.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_accepted, name)));
            mBtnsRoot.setVisibility(View.GONE);
            mTipsTV.setVisibility(View.VISIBLE);
        }

        public void setData(FragmentManager fm, InviteAndApplyItemBean d) {
            mFM = fm;
            mData = d;

            // A null item collapses the row instead of showing stale content from a recycled view.
            if(d == null) {
                mRoot.setVisibility(View.GONE);
            }
            else {
                mRoot.setVisibility(View.VISIBLE);

                if(TextUtils.isEmpty(d.avatar))
                    mAvatarIV.setImageResource(d.defaultAvatarRes);
                else
                    ImageLoaderHelper.getInstance().showCircle(d.avatar, mAvatarIV, R.drawable.family_tree_avatar_male);

                mNameTV.setText(d.name);
                if(TextUtils.isEmpty(mData.relation)) {
                    mRelationTV.setVisibility(View.GONE);
                }
                else {
                    mRelationTV.setText(d.relation);
                    mRelationTV.setVisibility(View.VISIBLE);
                }
                mRelationTipsTV.setText(d.content);
                // Without a from entry the whole who line is hidden; with one but no avatar, only
                // its icon is hidden.
                if(d.from != null) {
                    if(TextUtils.isEmpty(d.from.avatar))
                        mWhoIV.setVisibility(View.GONE);
                    else {
                        ImageLoaderHelper.getInstance().show(d.from.avatar, mWhoIV);
                        mWhoIV.setVisibility(View.VISIBLE);
                    }
                    mWhoTV.setText(d.from.getFrom());
                    mWhoRoot.setVisibility(View.VISIBLE);
                }
                else
                    mWhoRoot.setVisibility(View.GONE);

                if(TextUtils.isEmpty(d.comment))
                    mCmtTV.setVisibility(View.GONE);
                else {
                    mCmtTV.setText(d.comment);
                    mCmtTV.setVisibility(View.VISIBLE);
                }

                // Items already processed show their own processedTips, parsed as HTML, in place
                // of the buttons; an empty tip clears the text.
                if(d.isProcessed) {
                    mBtnsRoot.setVisibility(View.GONE);

                    mTipsTV.setText(TextUtils.isEmpty(d.processedTips) ? null : Html.fromHtml(d.processedTips));
                    mTipsTV.setVisibility(View.VISIBLE);
                }
                else {
                    // Both branches set both views, which matters because holders are reused for
                    // rows in either state.
                    mBtnsRoot.setVisibility(View.VISIBLE);
                    mTipsTV.setVisibility(View.GONE);
                }
            }
        }
    }
}
