/*
 * Builds one display item per follower of a baby and lets the user invite more followers. Each
 * item opens the follower detail screen with the model's string form. toInvite asks the server for
 * an invitation message and shares it over WeChat or Facebook Messenger, depending on the account.
 * The activity is held through a soft reference, and the server callbacks skip UI work once it is
 * gone.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.InviteMessage;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.SucceedInvitations;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.circle.RelationshipFollowerDetailActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BabyCircleFansBean implements IBabyCircleBean{

    private List<BabyCircleItemBean> mData = new ArrayList<>();
    private SoftReference<SNSBaseActivity> mActivity;
    private long babyId;

    /**
     * A null listFans leaves the list empty; otherwise the items keep the order given.
     */
    public BabyCircleFansBean(SNSBaseActivity activity, long babyId, List<RelationshipModel> listFans){
        mActivity = new SoftReference<>(activity);
        this.babyId = babyId;

        mData.clear();

        if(listFans != null){
            for (final RelationshipModel fModel : listFans){
                // Every follower gets the same placeholder avatar, no status icon and the
                // non-invitation flag. This constructor form takes only a click listener, with no
                // pending-invite listener.
                BabyCircleItemBean bean = new BabyCircleItemBean(fModel.user != null ? fModel.user.getAvatar() : null, R.drawable.family_tree_avatar_male, 0, fModel.getDisplayName(), false, new BabyCircleItemBean.BabyCircleItemBeanClickListener() {
                    @Override
                    public void onBabyCircleItemBeanClick() {
                        toFansDetailPage(fModel.toString());
                    }
                });
                mData.add(bean);
            }
        }
    }

    private void toFansDetailPage(String rs){
        RelationshipFollowerDetailActivity.launchActivity(getActivity(), babyId, rs);
    }

    @Override
    public void toInvite() {
        // The event is recorded before the request, so it counts taps whether or not the request
        // succeeds.
        THStatisticsUtils.recordEvent(Long.valueOf(babyId), "family_page_invite_fans");
        getActivity().showDataLoadProgressDialog();
        // The channel string, "facebook" or "wechat", follows the account type, as does the share
        // target chosen on success.
        NormalServerFactory.inviteBaby(false, Global.isOverseaAccount()?"facebook":"wechat", babyId, null, null, new THDataCallback<SucceedInvitations>() {
            @Override
            public void dataLoadSuccess(int notifyType, SucceedInvitations data) {
                // If the activity is gone, the callback returns without touching any dialog.
                if(getActivity() == null) {
                    return;
                }
                getActivity().hideProgressDialog();
                // The dialog is already hidden at this point, so a missing message just ends the
                // flow with no share.
                if(data == null || data.invite_message == null) {
                    return;
                }
                InviteMessage im = data.invite_message;
                // Uses the raw url field, whereas the family screen shares
                // invite_message.fullUrl().
                String url = im.url;
                if(!Global.isOverseaAccount()) {
                    SNSShareHelper.dealShare(null, getActivity(), null, 2, "weixin",
                            null, im.title, im.content, im.avatar, url);
                } else {
                    SNSShareHelper.sendWebToFBMessenger(getActivity(), url, im.title, im.content, im.avatar);
                }
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError e) {
                // A failure only closes the progress dialog; nothing is shown to the user.
                if(getActivity() != null) {
                    getActivity().hideProgressDialog();
                }
            }
        });
    }

    public SNSBaseActivity getActivity(){
        return (mActivity == null || mActivity.get() == null) ? null : mActivity.get();
    }

    @Override
    public BabyCircleItemBean getDataByIndex(int position) {
        return mData.get(position);
    }

    public String getBabyName(){
        String babyName = Global.getString(R.string.baby_default);
        if(babyId > 0){
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if(baby != null){
                babyName = baby.getDisplayName();
            }
        }
        return babyName;
    }

    @Override
    public int getSize() {
        return mData == null ? 0 : mData.size();
    }
}
