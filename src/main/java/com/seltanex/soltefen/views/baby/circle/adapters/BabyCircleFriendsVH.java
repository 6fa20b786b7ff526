/*
 * Binds the friends section of the card: it sets the friend invite text, titles the section with
 * the baby's name, hides the member list, and passes the bean to the base binder wrapped in a
 * BabyCircleItemBean.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFriendsBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleItemBean;

public class BabyCircleFriendsVH extends BabyCircleBaseVH{
    public BabyCircleFriendsVH(View itemView, Baby baby) {
        super(itemView);
        setInviteText(R.string.inviteFriend);
    }

    public void setData(BabyCircleFriendsBean bean) {
        if (bean!= null) {
            setTitle(Global.getString(R.string.friends)+" · "+bean.total_count);
        }

        setTitle(Global.getString(R.string.baby_friends, bean.getBabyName()));
        // Unlike the family and fans sections, the friends list is hidden here.
        super.mRV.setVisibility(View.GONE);
        super.mIsExtend = false;
        setData(new BabyCircleItemBean(bean));
    }
}
