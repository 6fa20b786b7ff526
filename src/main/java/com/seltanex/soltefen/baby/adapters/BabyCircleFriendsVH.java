/*
 * Renders the friends section, which starts collapsed with the friend invite text.
 */
package com.seltanex.soltefen.baby.adapters;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;
import com.seltanex.soltefen.models.Baby;

public class BabyCircleFriendsVH extends BabyCircleBaseVH {

    public BabyCircleFriendsVH(View itemView, Baby baby) {
        super(itemView);
        setInviteText(R.string.inviteFriend);
    }

    public void setData(BabyCircleFriendsBean data) {
        if (data != null) {
            setTitle(Global.getString(R.string.friends) + " · " + data.total_count);
        }
        setTitle(Global.getString(R.string.baby_friends, data.getBabyName()));
        // Collapsed on every bind, so a reused holder does not keep an earlier expanded state.
        mRV.setVisibility(View.GONE);
        mIsExtend = false;
        setData(new BabyCircleItemBean(data));
    }
}
