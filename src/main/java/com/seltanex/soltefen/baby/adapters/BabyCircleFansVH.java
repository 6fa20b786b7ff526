/*
 * Renders the fans section, which starts collapsed with the fans invite text. When the bean is
 * null, the title falls back to the default baby name.
 */
package com.seltanex.soltefen.baby.adapters;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleFansBean;
import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;

public class BabyCircleFansVH extends BabyCircleBaseVH {

    public BabyCircleFansVH(View itemView) {
        super(itemView);
        setInviteText(R.string.inviteFans);
    }

    public void setData(BabyCircleFansBean data) {
        if (data != null) {
            setTitle(Global.getString(R.string.label_invitation_yes_fans) + " · " + data.getSize());
        }
        setTitle(Global.getString(R.string.baby_fans, data != null ? data.getBabyName() : Global.getString(R.string.baby_default)));
        mRV.setVisibility(View.GONE);
        // Set before setData so the dropdown arrow matches the hidden list.
        mIsExtend = false;
        setData(new BabyCircleItemBean(data));
    }
}
