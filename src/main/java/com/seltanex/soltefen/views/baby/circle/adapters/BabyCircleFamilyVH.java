/*
 * Binds the family section of a baby circle card: it sets the title, shows the member list
 * expanded, passes the bean to the shared base binder wrapped in a BabyCircleItemBean, then
 * decides whether to show the invite footer. With more than three family members the invite row is
 * hidden. Otherwise the row shows one icon for each relative role the bean reports as not yet
 * filled. showViews is reused across binds and collects the icons left visible.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleItemBean;

import java.util.ArrayList;
import java.util.List;

public class BabyCircleFamilyVH extends BabyCircleBaseVH{
    /**
     * Icons left visible by the latest filterFamily pass; on rebind the list is cleared rather
     * than recreated.
     */
    List<View> showViews;
    public BabyCircleFamilyVH(View itemView) {
        super(itemView);
        bottomSpace.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.VISIBLE);
        setInviteText(R.string.invitefamily);
    }

    /**
     * A null bean is replaced by an empty one built from the activity and baby id, so the rest of
     * the bind still has a bean to read.
     */
    public void setData(SNSBaseActivity activity, long babyId, BabyCircleFamilyBean bean) {
        if (bean == null){
            bean = new BabyCircleFamilyBean(activity, babyId, null);
        }else{
            setTitle(Global.getString(R.string.AtFriend)+" · "+bean.getSize());
        }
        setTitle(Global.getString(R.string.baby_family, bean.getBabyName()));
        super.mRV.setVisibility(View.VISIBLE);
        super.mIsExtend = true;
        setData(new BabyCircleItemBean(bean));
        filterFamily(bean);
    }

    private void filterFamily(BabyCircleFamilyBean bean){
        // Example: a bean of size 4 hides the invite row and the footer, while size 3 or less
        // shows the row with an icon per unfilled role.
        if (bean != null && bean.getSize() > 3){
            familyInviteLayou.setVisibility(View.GONE);
            needShowFooter = false;
        }else{
            needShowFooter = true;
            familyInviteLayou.setVisibility(View.VISIBLE);
            inviteMsgTv.setText(Global.getString(R.string.family_invite_tips, bean.getBabyName()));
            if (bean != null) {
                if (showViews == null){
                    showViews = new ArrayList<>();
                }else{
                    showViews.clear();
                }
                fresh(bean.hasFather(), fatherIv);
                fresh(bean.hasMama(), mamaIv);
                fresh(bean.hasGrandpa(), grandpaIv);
                fresh(bean.hasGrandma(), grandmaIv);
                fresh(bean.hasGrandpa2(), grandpa2Iv);
                fresh(bean.hasGrandma2(), grandma2Iv);
                // Six visible icons means no role is filled; the second pair of grandparents is
                // then hidden, leaving four icons.
                if(showViews.size()==6){
                    grandma2Iv.setVisibility(View.GONE);
                    grandpa2Iv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A filled role hides its icon; an unfilled one shows it and records it in showViews, which
     * filterFamily counts afterwards.
     */
    private void fresh(boolean has, View iv) {
        if (has)
            iv.setVisibility(View.GONE);
        else {
            iv.setVisibility(View.VISIBLE);
            showViews.add(iv);
        }
    }
}
