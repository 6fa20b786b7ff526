/*
 * Shows a summary row of pending invitations and applications: a count tip and up to three avatars
 * of users waiting on a decision. ButterKnife binds the views in the constructor. setData fills
 * them from a BabyCircleInviteAndApplyBean, and tapping the row opens InviteManageActivity with
 * the bean's data and the onlyFriend flag.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.views.invite.InviteManageActivity;

import java.util.List;

public class BabyCircleInviteAndApplyVH extends RecyclerView.ViewHolder {
    @BindView(R.id.manage_parent_invite_countTV)
    TextView unprocessCountTV;
    @BindView(R.id.manage_parent_invite_avatarIV1)
    ImageView iv1;
    @BindView(R.id.manage_parent_invite_avatarIV2)
    ImageView iv2;
    @BindView(R.id.manage_parent_invite_avatarIV3)
    ImageView iv3;

    ImageView[] ivs;

    private Context mContext;
    /**
     * Forwarded to InviteManageActivity on click; the one-argument constructor sets it to false.
     */
    boolean onlyFriend;
    private BabyCircleInviteAndApplyBean mData;

    public BabyCircleInviteAndApplyVH(View itemView){
        this(itemView, false);
    }

    public BabyCircleInviteAndApplyVH(View itemView, boolean onlyFriend) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        this.onlyFriend = onlyFriend;

        // This must run after ButterKnife.bind, otherwise the array would hold the fields while
        // they are still null.
        ivs = new ImageView[]{iv1, iv2, iv3};
    }

    public void setData(BabyCircleInviteAndApplyBean data) {
        mData = data;
        if (mData != null) {
            int count = mData.getUnprocessCount();
            // The count tip appears only for a positive count in a non-English locale; otherwise
            // it is hidden.
            if (!Global.isEnglish() && count > 0) {
                unprocessCountTV.setText(Global.getString(R.string.inviteNotConfirmTips, count));
                unprocessCountTV.setVisibility(View.VISIBLE);
            } else {
                unprocessCountTV.setVisibility(View.GONE);
            }

            // Every slot is hidden first, so a list shorter than the one from the last bind leaves
            // no stale avatars behind.
            for (ImageView iv : ivs) {
                iv.setVisibility(View.GONE);
            }

            List<String> list = mData.getUnprocessUserAvatar();
            if (list != null && ivs != null) {
                // Example: five avatars fill only the three slots. An empty URL shows the default
                // rounded head instead of loading an image.
                for (int i = 0; i < list.size() && i < ivs.length; i++) {
                    String str = list.get(i);
                    if (TextUtils.isEmpty(str)) {
                        ivs[i].setImageResource(R.drawable.image_head_baby_rounded);
                    }else {
                        ImageLoaderHelper.getInstance().showCircle(str, ivs[i], R.drawable.image_head_baby_rounded);
                    }
                    ivs[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.manage_parent_invite_root)
    void onClick(View view) {
        // With no data bound, the activity still opens, with null data.
        InviteManageActivity.launchActivity(mContext, mData != null ? mData.data : null, onlyFriend);
    }
}
