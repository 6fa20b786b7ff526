/*
 * Shows how many invitations and applications are still unprocessed, with up to three of those
 * users' avatars. Tapping the row opens the invite management screen. setData stores the bean, and
 * onClick later passes that bean on together with onlyFriend.
 */
package com.seltanex.soltefen.baby.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleInviteAndApplyBean;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.invite.InviteManageActivity;

import java.util.List;

public class BabyCircleInviteAndApplyVH extends RecyclerView.ViewHolder{
    @BindView(R.id.manage_parent_invite_countTV)
    TextView unprocessCountTV;
    @BindView(R.id.manage_parent_invite_avatarIV1)
    ImageView iv1;
    @BindView(R.id.manage_parent_invite_avatarIV2)
    ImageView iv2;
    @BindView(R.id.manage_parent_invite_avatarIV3)
    ImageView iv3;

    private Context mContext;
    private BabyCircleInviteAndApplyBean mData;
    ImageView[] ivs;
    /**
     * Passed through to the invite management screen; the one-argument constructor sets it to
     * false.
     */
    boolean onlyFriend;

    public BabyCircleInviteAndApplyVH(View itemView) {
        this(itemView, false);
    }

    public BabyCircleInviteAndApplyVH(View itemView, boolean onlyFriend) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        this.onlyFriend = onlyFriend;
        // Built after binding, so the array holds the three bound views in the order avatars are
        // filled.
        ivs = new ImageView[] { iv1, iv2, iv3 };
    }

    public void setData(BabyCircleInviteAndApplyBean data) {
        mData = data;
        if (mData != null) {
            int unprocessCount = mData.getUnprocessCount();
            // The count line is hidden when Global.isEnglish() is true or nothing is unprocessed.
            // With 2 pending, it shows the tips text with 2.
            if (Global.isEnglish() || unprocessCount <= 0) {
                unprocessCountTV.setVisibility(View.GONE);
            } else {
                unprocessCountTV.setText(Global.getString(R.string.inviteNotConfirmTips, unprocessCount));
                unprocessCountTV.setVisibility(View.VISIBLE);
            }
            // All avatars are hidden first so a reused holder does not keep avatars from an
            // earlier bean.
            for (ImageView iv : ivs) {
                iv.setVisibility(View.GONE);
            }
            List<String> accounts = mData.getUnprocessUserAvatar();
            if (accounts != null && ivs != null) {
                // At most three avatars are shown: five accounts fill all three views, while two
                // accounts leave the third hidden. An empty url gets the default rounded head
                // instead of an image load.
                for (int i = 0; i < accounts.size() && i < ivs.length; i++) {
                    String url = accounts.get(i);
                    if (TextUtils.isEmpty(url)) {
                        ivs[i].setImageResource(R.drawable.image_head_baby_rounded);
                    } else {
                        ImageLoaderHelper.getInstance().showCircle(url, ivs[i], R.drawable.image_head_baby_rounded);
                    }
                    ivs[i].setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @OnClick(R.id.manage_parent_invite_root)
    void onClick(View view) {
        // A null bean still opens the screen, with null passed as the data.
        InviteManageActivity.launchActivity(mContext, mData != null ? mData.data : null, onlyFriend);
        UmengCommitHelper.onEvent(view.getContext(), "circlemanager_new_request_click");
    }
}
