/*
 * Answers one invitation from another family's admin through the accept and reject buttons shown
 * in this frame. The constructor installs a deal listener that records the chosen op, puts the
 * pressed button into its waiting state, disables the other button and sends the reply with the
 * shared handler. On success the handler lowers the stored new-invitation count, adds the returned
 * Baby when the invitation was accepted, fades the frame out and reports to the completion
 * listener. On failure it uses the recorded op to restore the buttons, so op must be set before
 * each request is sent.
 */
package com.seltanex.soltefen.views.dealRequest.widgets;

import android.app.Activity;
import android.view.View;

import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Invitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealInvitationModel;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

import velvenor.freedom.tools.AnimVisibilityController;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 处理普通的邀请。即，用户收到别的家庭管理员的邀请。
 * 处理逻辑：
 * 接受后，得到一个Baby，添加进入。
 */
public class DealInvitationNormalBaseFrame extends DealInvitationBaseFrame {
    public DealInvitationNormalBaseFrame(Activity context) {
        super(context);
        // The field initializers below have already run by this point, because Java runs them
        // right after super() returns, so the listener passed here is not null.
        setOnDealListener(onDealClickListener);
        // A normal invitation is answered with the bottom buttons, so the bottom part is shown and
        // the checkbox is hidden.
        layoutBottomPart.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
    }

    DealAllRequestBaseFrame.OnDealClickListener onDealClickListener = new DealAllRequestBaseFrame.OnDealClickListener() {
        @Override
        public void onDeal(DealAllRequestBaseFrame frame, boolean yesOrNo) {
            //回复
            if (yesOrNo) {
                op = "accept";
                ViewHelper.setButtonWaitingState(tvAccept);
                tvReject.setEnabled(false);
                // The invitee's relation goes with an acceptance, or null when the invitation has
                // no invitee.
                NormalServerFactory.replyInvitation(((Invitations) request).id
                        , op
                        , ((Invitations) request).invitee == null ? null : ((Invitations) request).invitee.relation
                        , handler);
            } else {
                op = "deny";
                tvAccept.setEnabled(false);
                ViewHelper.setButtonWaitingState(tvReject);
                // A denial sends no relation.
                NormalServerFactory.replyInvitation(((Invitations) request).id
                        , op
                        , null
                        , handler);
            }
        }

        @Override
        public void onClickRightButton(DealAllRequestBaseFrame frame) {
        }
    };

    String op;
    private DataCallback<DealInvitationModel> handler = new DataCallback<DealInvitationModel>() {
        @Override
        public void dataLoadSuccess(DealInvitationModel dealInvitationModel, Object... response) {
            //更新本地数据
            minusNewBabyInvition();
            // Both outcomes fade the frame out, but only an accepted reply adds the returned baby
            // to the local BabyProvider.
            if (dealInvitationModel.accepted) {
                //本地baby加入对方的baby
                Baby baby = dealInvitationModel.baby;
                BabyProvider.getInstance().addBaby(baby);
                new AnimVisibilityController(DealInvitationNormalBaseFrame.this, 0, android.R.anim.fade_out).hide();
            } else {
                new AnimVisibilityController(DealInvitationNormalBaseFrame.this, 0, android.R.anim.fade_out).hide();
            }
            //callback
            if (mOnDealCompleteListener != null) {
                mOnDealCompleteListener.OnDealComplete(DealInvitationNormalBaseFrame.this, dealInvitationModel.accepted,
                        request);
            }
        }

        @Override
        public void dataLoadFail(Object... error) {
            // A failed reply leaves the stored count and the frame as they are and only makes both
            // buttons usable again.
            refreshAfterDealInvitation();
        }
    };

    /**
     * Lowers the stored new-invitation count by one without going below zero: 3 becomes 2, while 0
     * stays 0.
     */
    private void minusNewBabyInvition() {
        int tmp = HomeSharePreferenceHelper.getNewBabyRequestCount();
        if (tmp - 1 >= 0) {
            HomeSharePreferenceHelper.setNewBabyRequestCount(tmp - 1);
        }
    }

    private void refreshAfterDealInvitation() {
        // Any op other than "accept", including null, takes the deny branch and restores the
        // reject button.
        if ("accept".equalsIgnoreCase(op)) {
            ViewHelper.setButtonNormalState(tvAccept);
            tvReject.setEnabled(true);
        } else {
            ViewHelper.setButtonNormalState(tvReject);
            tvAccept.setEnabled(true);
        }
    }
}
