/*
 * Turns a list of relationship models into display items for a baby's circle page and runs the
 * invite flow for that circle. The constructor maps each model to a BabyCircleItemBean whose click
 * records an analytics event and opens the follower detail screen for this baby. getSize and
 * getDataByIndex expose those items through IBabyCircleBean. toInvite shows a progress dialog,
 * asks the server for an invitation, and shares the returned link through WeChat or Facebook
 * Messenger, chosen by Global.isOverseaAccount(). The activity is held through a SoftReference, so
 * the server callbacks check getActivity() for null before touching the UI.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.views.RelationshipFollowerDetailActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BabyCircleFansBean implements IBabyCircleBean{
    /**
     * A soft reference keeps this bean from holding the activity alive by itself; read it through
     * getActivity(), which yields null once the reference is cleared.
     */
    private SoftReference<SNSBaseActivity> mActivity;
    private List<BabyCircleItemBean> mData = new ArrayList<>();
    private long babyId;
    public BabyCircleFansBean(SNSBaseActivity activity, long babyId, List<RelationshipModel> list) {
        mActivity = new SoftReference<>(activity);
        this.babyId = babyId;

        mData.clear();
        if(list != null) {
            // fModel is final so each item's anonymous listener captures its own model and opens
            // the detail page for that model.
            for(final RelationshipModel fModel : list) {
                // When the model has no user the avatar is null, and
                // R.drawable.image_head_user_rounded is passed as the default resource; tipsRes 0
                // and isInviteing false describe a plain member entry.
                mData.add(new BabyCircleItemBean(fModel.user!=null?fModel.user.getAvatar():null, R.drawable.image_head_user_rounded, 0, fModel.getDisplayName(), false, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                    @Override
                    public void onBabyCircleItemBeanClick() {
                        UmengCommitHelper.onEvent(mActivity.get(), "circlemanager_baby_add_fans");
                        toFansDetailPage(fModel.toString());
                    }
                }));
            }
        }
    }

    private void toFansDetailPage(String uid) {
        RelationshipFollowerDetailActivity.launchActivity(getActivity(), babyId, uid);
    }

    @Override
    public int getSize() {
        return mData.size();
    }

    @Override
    public BabyCircleItemBean getDataByIndex(int index) {
        return mData.get(index);
    }

    @Override
    public void toInvite() {
        THStatisticsUtils.recordEvent(babyId, "family_page_invite_fans");
        getActivity().showDataLoadProgressDialog();
        // The channel string follows the same oversea test as the branch in dataLoadSuccess, so an
        // oversea account requests a facebook invitation and later shares it through Messenger.
        NormalServerFactory.inviteBaby(false, Global.isOverseaAccount() ? "facebook" : "wechat", babyId, null, null, new DataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(SucceedInvitations obj, Object... params) {
                // The answer can arrive after the activity is gone; returning here avoids using a
                // cleared reference, though the dialog is then not hidden.
                if(getActivity() == null)
                    return;
                getActivity().hideProgressDialog();
                // A response without an invite_message only closes the dialog, and nothing is
                // shared.
                if(obj == null || obj.invite_message == null)
                    return;
                InviteMessage inviteMessage = obj.invite_message;
                String url = inviteMessage.url;
                if(!Global.isOverseaAccount()) {
                    SNSShareHelper.dealShare(null, getActivity(), null, 2, "weixin", null, inviteMessage.title, inviteMessage.content, inviteMessage.avatar, url);
                } else {
                    SNSShareHelper.sendWebToFBMessenger(getActivity(), url, inviteMessage.title, inviteMessage.content, inviteMessage.avatar);
                }
            }

            @Override
            public void dataLoadFail(Object... params) {
                if(getActivity() != null)
                    getActivity().hideProgressDialog();
            }
        });
    }

    public SNSBaseActivity getActivity() {
        if(mActivity != null && mActivity.get() != null) {
            return mActivity.get();
        } else {
            return null;
        }
    }

    /**
     * BabyProvider is queried only for a positive id; a zero or negative id, or an id with no
     * stored baby, yields the localized default baby name.
     */
    public String getBabyName() {
        if(babyId > 0) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if(baby != null) {
                return baby.getDisplayName();
            }
        }
        return Global.getString(R.string.baby_default);
    }
}
