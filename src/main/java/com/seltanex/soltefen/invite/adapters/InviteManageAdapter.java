/*
 * Shows a list of incoming follow requests and invitations, one row per item of an
 * InviteAndApplyServerBean, each with reject and accept buttons. The adapter holds only the server
 * bean and the FragmentManager, and passes both to InviteManageVH on each bind. The holder fills
 * the row from an InviteAndApplyItemBean. On a button press it calls that bean's reject or accept
 * and then swaps the buttons for a result line. Accepting first shows FamilyPermissionDialog, and
 * the chosen permission is stored on the bean before accept runs.
 */
package com.seltanex.soltefen.invite.adapters;

import androidx.fragment.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.invite.beans.InviteAndApplyItemBean;
import com.seltanex.soltefen.invite.dialogs.FamilyPermissionDialog;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.model.InviteAndApplyServerBean;

public class InviteManageAdapter extends BaseRecycleViewAdapter<Baby, InviteManageAdapter.InviteManageVH> {

    private InviteAndApplyServerBean mData;
    /**
     * Passed to every holder so that accept can show its dialogs.
     */
    private FragmentManager mFM;
    public InviteManageAdapter(FragmentManager fm) {
        super();
        mFM = fm;
    }

    @Override
    public int setLayoutContent() {
        return R.layout.invite_manage_item;
    }

    @Override
    public InviteManageVH createNewViewHolder(View view) {
        return new InviteManageVH(view);
    }

    @Override
    public void onBaseBindViewHolder(InviteManageVH viewHolder, int position) {
        // Called only for positions below getItemCount. That count is zero while mData is null, so
        // mData is always set here.
        viewHolder.setData(mFM, mData.getDataByIndex(position));
    }

    /**
     * Replacing the bean redraws every row; there is no per-item diffing.
     */
    public void setData(InviteAndApplyServerBean data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no data yet the list is empty rather than failing.
        return (mData != null) ? mData.getSize() : 0;
    }

    public static class InviteManageVH extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_manage_item_Root) LinearLayout mRoot;
        @BindView(R.id.invite_manage_item_avatarIV) ImageView mAvatarIV;
        @BindView(R.id.invite_manage_item_nameTV) TextView mNameTV;
        @BindView(R.id.invite_manage_item_relationTV) TextView mRelationTV;
        @BindView(R.id.invite_manage_item_relationTipsTV) TextView mRelationTipsTV;
        @BindView(R.id.invite_manage_item_whoRoot) LinearLayout mWhoRoot;
        @BindView(R.id.invite_manage_item_whoIV) ImageView mWhoIV;
        @BindView(R.id.invite_manage_item_whoTV) TextView mWhoTV;
        @BindView(R.id.invite_manage_item_commentTV) TextView mCmtTV;

        @BindView(R.id.invite_manage_item_btns) LinearLayout mBtnsRoot;
        @BindView(R.id.invite_manage_item_rejectBtn) TextView mRejectBtn;
        @BindView(R.id.invite_manage_item_acceptBtn) TextView mAcceptBtn;

        @BindView(R.id.invite_manage_item_tipsTV) TextView mTipsTV;

        /**
         * Both are set by setData on each bind, because a recycled holder moves between items.
         */
        FragmentManager mFM;
        InviteAndApplyItemBean mData;
        public InviteManageVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.invite_manage_item_rejectBtn, R.id.invite_manage_item_acceptBtn})
        void onClick(View v) {
            // Name shown in the result line: the current user's own name when Global.isFrance() is
            // true, otherwise the localized "you" string.
            String you = (Global.isFrance()) ? UserProvider.getUser().getName() : Global.getString(R.string.you_big_y);
            switch (v.getId()) {
                case R.id.invite_manage_item_rejectBtn:
                    UmengCommitHelper.onEvent(v.getContext(), "circlemanager_new_request_reject");
                    // The row switches to the rejected state even when no item is bound.
                    if (mData != null) {
                        mData.reject();
                    }
                    mTipsTV.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_rejected, you)));
                    mBtnsRoot.setVisibility(View.GONE);
                    mTipsTV.setVisibility(View.VISIBLE);
                    break;
                case R.id.invite_manage_item_acceptBtn:
                    UmengCommitHelper.onEvent(v.getContext(), "circlemanager_new_request_accept");
                    // Unlike reject, nothing in the row changes until a permission is chosen and
                    // accept reports success.
                    if (mData != null) {
                        final String personName = you;
                        FamilyPermissionDialog.show(mFM, new FamilyPermissionDialog.OnPermissionSelectedListener() {
                            @Override
                            public void onSelectedResult(String permission) {
                                mData.permission = permission;
                                // accept returns false when the outcome is left to later dialogs
                                // or a server reply, for example a non-family invitation. In that
                                // case the buttons stay visible.
                                if ( !mData.accept(mFM)) { return; }

                                mTipsTV.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_accepted, personName)));
                                mBtnsRoot.setVisibility(View.GONE);
                                mTipsTV.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    break;
            }
        }


        public void setData(FragmentManager fm, InviteAndApplyItemBean data) {
            mFM = fm;
            mData = data;
            // A null item hides the whole row rather than showing another item's views.
            if (data == null) {
                mRoot.setVisibility(View.GONE);
            } else {
                mRoot.setVisibility(View.VISIBLE);

                // Without an avatar URL the bean's default drawable is shown. That drawable
                // depends on the item type and the baby's gender.
                if (TextUtils.isEmpty(data.avatar)) {
                    mAvatarIV.setImageResource(data.defaultAvatarRes);
                } else {
                    ImageLoaderHelper.getInstance().showCircle(data.avatar, mAvatarIV, R.drawable.image_head_user_rounded);
                }

                mNameTV.setText(data.name);
                // Each optional view is set to visible in one branch and to gone in the other,
                // because a recycled row may carry another item's state.
                if (TextUtils.isEmpty(data.relation)) {
                    mRelationTV.setVisibility(View.GONE);
                } else {
                    mRelationTV.setText(data.relation);
                    mRelationTV.setVisibility(View.VISIBLE);
                }
                mRelationTipsTV.setText(data.content);

                // When a sender is present, the row shows the sender's avatar if there is one,
                // plus the text from From.getFrom.
                if (data.from != null) {
                    if (TextUtils.isEmpty(data.from.avatar)) {
                        mWhoIV.setVisibility(View.GONE);
                    } else {
                        ImageLoaderHelper.getInstance().show(data.from.avatar, mWhoIV);
                        mWhoIV.setVisibility(View.VISIBLE);
                    }
                    mWhoTV.setText(data.from.getFrom());
                    mWhoRoot.setVisibility(View.VISIBLE);
                } else {
                    mWhoRoot.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(data.comment)) {
                    mCmtTV.setVisibility(View.GONE);
                } else {
                    mCmtTV.setText(data.comment);
                    mCmtTV.setVisibility(View.VISIBLE);
                }

                // A processed item shows its stored result text, which may hold HTML, in place of
                // the buttons.
                if (data.isProcessed) {
                    mBtnsRoot.setVisibility(View.GONE);
                    mTipsTV.setText(Html.fromHtml(data.processedTips));
                    mTipsTV.setVisibility(View.VISIBLE);
                } else {
                    mBtnsRoot.setVisibility(View.VISIBLE);
                    mTipsTV.setVisibility(View.GONE);
                }
            }
        }
    }
}
