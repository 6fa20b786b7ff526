/*
 * Binds the fans section: the fans invite text, a title built from the bean's baby name, and the
 * member list visible but not extended, then passes the bean to the base binder wrapped in a
 * BabyCircleItemBean.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFansBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleItemBean;

public class BabyCircleFansVH extends BabyCircleBaseVH{
    public BabyCircleFansVH(View itemView) {
        super(itemView);
        setInviteText(R.string.inviteFans);
    }

    public void setData(BabyCircleFansBean bean) {
        if (bean != null) {
            setTitle(Global.getString(R.string.label_invitation_yes_fans)+" · "+bean.getSize());
        }
        // A null bean falls back to the default baby name string.
        setTitle(Global.getString(R.string.baby_fans, bean != null ? bean.getBabyName() : Global.getString(R.string.baby_default)));
        super.mRV.setVisibility(View.VISIBLE);
        super.mIsExtend = false;
        setData(new BabyCircleItemBean(bean));
    }
}
