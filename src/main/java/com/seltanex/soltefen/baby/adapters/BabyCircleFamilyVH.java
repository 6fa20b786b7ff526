/*
 * Renders the family section, which is shown expanded. While the family has three or fewer
 * members, an invite footer appears below it. The footer shows one avatar per role the bean
 * reports as missing and collects those avatars in showViews. If all six roles are missing, the
 * second grandparent pair is hidden again, so four avatars remain.
 */
package com.seltanex.soltefen.baby.adapters;

import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;
import com.seltanex.soltefen.sns.SNSBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BabyCircleFamilyVH extends BabyCircleBaseVH {

    List<View> showViews;

    public BabyCircleFamilyVH(View itemView) {
        super(itemView);
        bottomSpace.setVisibility(View.GONE);
        // Only the family section shows the bottom divider that the base constructor hid.
        bottomDivider.setVisibility(View.VISIBLE);
        setInviteText(R.string.invitefamily);
    }

    public void setData(SNSBaseActivity activity, long babyId, BabyCircleFamilyBean data) {
        if (data == null) {
            data = new BabyCircleFamilyBean(activity, babyId, null);
        } else {
            setTitle(Global.getString(R.string.AtFriend) + " · " + data.getSize());
        }
        setTitle(Global.getString(R.string.baby_family, data.getBabyName()));
        mRV.setVisibility(View.VISIBLE);
        // Set before setData so the base class draws the collapse arrow for this expanded section.
        mIsExtend = true;
        setData(new BabyCircleItemBean(data));
        filterFamily(data);
    }

    private void filterFamily(BabyCircleFamilyBean data) {
        // Four or more members hide the footer and stop title taps from showing it; for example,
        // size 4 hides it and size 3 shows it.
        if (data != null && data.getSize() > 3) {
            familyInviteLayou.setVisibility(View.GONE);
            needShowFooter = false;
        } else {
            needShowFooter = true;
            familyInviteLayou.setVisibility(View.VISIBLE);
            inviteMsgTv.setText(Global.getString(R.string.family_invite_tips, data.getBabyName()));
            if (data != null) {
                if (showViews == null) {
                    showViews = new ArrayList<>();
                } else {
                    // Cleared on each bind so avatars counted for an earlier bean do not carry
                    // over when the holder is reused.
                    showViews.clear();
                }
                fresh(data.hasFather(), fatherIv);
                fresh(data.hasMama(), mamaIv);
                fresh(data.hasGrandpa(), grandpaIv);
                fresh(data.hasGrandma(), grandmaIv);
                fresh(data.hasGrandpa2(), grandpa2Iv);
                fresh(data.hasGrandma2(), grandma2Iv);
                if (showViews.size() == 6) {
                    grandma2Iv.setVisibility(View.GONE);
                    grandpa2Iv.setVisibility(View.GONE);
                }
            }
        }
    }

    // Shows the invite avatar only for family roles that are still missing
    private void fresh(boolean has, View view) {
        if (has) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            showViews.add(view);
        }
    }
}
