/*
 * Shows one follow request and sends the user's accept or deny choice to the server. A click
 * reaches onDealClickListener, which lowers Global.invitationCount, shows the chosen button as
 * waiting, disables the other and calls replyFollowRequest with handler. On success, handler
 * lowers the stored new-request count and may offer a dialog that sends follow requests to
 * recommended users. It then notifies the complete listener, marks the request inactive with the
 * current user as actor, re-renders through setRequest and restores the buttons. The field op
 * carries the chosen action from the click to the callback, so a second click before the reply
 * arrives overwrites it.
 */
package com.seltanex.soltefen.views.dealRequest.widgets;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.DialogForSolteFen;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DealApplyBaseFrame extends DealAllRequestBaseFrame<FollowRequestModel> {
    /**
     * Registers this class's own deal listener so that base-class clicks reach replyFollowRequest,
     * and hides the checkbox so only the buttons can start a deal.
     */
    public DealApplyBaseFrame(Activity context) {
        super(context);
        setOnDealListener(onDealClickListener);

        layoutBottomPart.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        dvdBottom.setVisibility(View.VISIBLE);
    }
    @Override
    public void setRequest(FollowRequestModel req){
        super.setRequest(req);
        FollowRequestModel request = req;
        tvName.setText(((User)request.user).display_name);

            // Family requests use the template that also names the requester's relation, which is
            // looked up from its key.
            if(request.family) {
                setSimplePeopleDetailInfo(Global.getString(R.string.label_follow_request_content2, request.getBabyName(), StringHelper.getRelationVisibleByKey(request.relation)));
            }else{
                setSimplePeopleDetailInfo(Global.getString(R.string.label_follow_request_content, request.getBabyName()));
            }

        setSimplePeopleAvatar(request.user.profile_picture);
        if( !TextUtils.isEmpty(request.request_reason) ){
            tvReason.setText(request.request_reason);
            tvReason.setVisibility(View.VISIBLE);
        } else {
            tvReason.setVisibility(View.GONE);
        }

        // An active request shows the accept and reject buttons; a handled one shows the outcome
        // text in their place.
        if(request.active){
            layoutBottomPart.setVisibility(View.VISIBLE);
            tvDealedContent.setVisibility(View.GONE);
        }else{
            layoutBottomPart.setVisibility(View.GONE);
            tvDealedContent.setVisibility(View.VISIBLE);

            String judgerStr;
            // With no actor, a fixed string stands in for the name of whoever handled the request.
            if(request.actor == null) {
                judgerStr = Global.getString(R.string.cap_it);
            } else {
                judgerStr = ((User)request.actor).display_name;
            }
            if( request.accepted){
                // In the France branch the plain string resource is shown without the actor's
                // name; otherwise the name is put into the template and the result is parsed as
                // HTML.
                if( Global.isFrance() ) {
                    tvDealedContent.setText(R.string.fans_request_dealed_accepted);
                } else {
                    tvDealedContent.setText((Html.fromHtml(Global.getString(R.string.fans_request_dealed_accepted, judgerStr))));
                }
            }else{
                if( Global.isFrance() ) {
                    tvDealedContent.setText(R.string.fans_request_dealed_rejected);
                } else {
                    tvDealedContent.setText((Html.fromHtml(Global.getString(R.string.fans_request_dealed_rejected, judgerStr))));
                }
            }
        }
    }

    /**
     * Empty text hides the tip; non-empty text is parsed as HTML before it is shown.
     */
    public void setSimplePeopleDetailInfo(String infoStr) {
        if(TextUtils.isEmpty(infoStr)) {
            tvTip.setVisibility(View.GONE);
            tvTip.setText(infoStr);
        }else{
            tvTip.setText(Html.fromHtml(infoStr));
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    private void setSimplePeopleAvatar(String picStr) {
        imgAvatar.setImageDrawableAvatar(picStr, R.drawable.image_head_user_rounded);
        imgAvatar.setVisibility(VISIBLE);
    }


    /**
     * Shows one success toast for each recommended user whose follow request succeeds; failures
     * are ignored.
     */
    private DataCallback<Response> addHandler = new DataCallback<Response>() {
        @Override
        public void dataLoadSuccess(Response response, Object... response2) {
            THToast.show(R.string.prompt_invite_buddy_success);
        }

        @Override
        public void dataLoadFail(Object... error) {
        }
    };

    private SimpleDialogTwoBtn replyInvite;
    private DataCallback<DealFollowRequestsModel> handler = new DataCallback<DealFollowRequestsModel>() {
        @Override
        public void dataLoadSuccess(final DealFollowRequestsModel dealFollowRequestsModel, Object... objects) {
            // Lowers the stored new-request count, clamped at zero by minusNewBabyInvition.
            minusNewBabyInvition();

            if(dealFollowRequestsModel.accepted){
                if(dealFollowRequestsModel.recommend!=null && dealFollowRequestsModel.recommend.size()>0){
                    // ask user if will add recommand user
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the confirm button sends the follow requests, one per
                            // recommended user. Both buttons report completion as accepted,
                            // because the same listener is also the cancel listener.
                            if( v.getId() == DialogForSolteFen.getBtnConfirmId() ) {
                                for(int i = 0; i < dealFollowRequestsModel.recommend.size(); ++i) {
                                    NormalServerFactory.sendFollowRequest("", dealFollowRequestsModel.recommend.get(i).id, "recommend", addHandler);
                                }
                            }
                            if(mOnDealCompleteListener!=null){
                                mOnDealCompleteListener.OnDealComplete(DealApplyBaseFrame.this, true, request);
                            }
                        }
                    };

                    replyInvite = new SimpleDialogTwoBtn(mActivity, listener);
                    replyInvite.setCancelable(false);
                    replyInvite.setCancelListener(listener);

                    replyInvite.setCancelContent(Global.getString(R.string.btn_skip));
                    replyInvite.setTitle(R.string.dlg_add_buddy);
                    replyInvite.setConfirmContent(Global.getString(R.string.btn_send_request));
                    String recommendNamesStr = "";
                    // Joins the names with the "and" string between them but not after the last
                    // one. For example, three names A, B and C give A, and, B, and, C.
                    for(int i = 0; i < dealFollowRequestsModel.recommend.size(); ++i) {
                        recommendNamesStr += dealFollowRequestsModel.recommend.get(i).name;
                        if(i != dealFollowRequestsModel.recommend.size()-1) {
                            recommendNamesStr += Global.getString(R.string.and_string);
                        }
                    }
                    String him = Global.getString(R.string.behim);
                    String hisOrHerStr = "";
                    // Two or more recommendations use the plural pronoun string; exactly one uses
                    // that user's own himOrHer value.
                    if(dealFollowRequestsModel.recommend.size()>=2){
                        hisOrHerStr = Global.getString(R.string.bethem);
                    }else {
                        hisOrHerStr = dealFollowRequestsModel.recommend.get(0).himOrHer();
                    }

                    // The plural resource is chosen from the number of recommended users.
                    replyInvite.setDefMsgContent(Global.getString(R.string.dlg_buddy_reply_invite_tip, ((User) request.user).display_name, request.getBabyName(), Global.getQuantityString(R.plurals.baby_quanty, dealFollowRequestsModel.recommend.size()), recommendNamesStr, hisOrHerStr));
                    replyInvite.show();
                }else if(mOnDealCompleteListener!=null){
                    mOnDealCompleteListener.OnDealComplete(DealApplyBaseFrame.this, true, request);
                }
            }else if(mOnDealCompleteListener!=null){
                mOnDealCompleteListener.OnDealComplete(DealApplyBaseFrame.this, false, request);
            }

            // Updates the local model after the listener has been notified, and setRequest then
            // hides the buttons because active is now false.
            request.accepted = dealFollowRequestsModel.accepted;
            request.active = false;
            request.actor = new User(Global.getString(R.string.you_big_y));
            setRequest(request);

            // op still holds the action set at click time and decides which button leaves its
            // waiting state and which is enabled again.
            if("accept".equalsIgnoreCase(op)){
                ViewHelper.setButtonNormalState(tvAccept);
                tvReject.setEnabled(true);
            }else{
                ViewHelper.setButtonNormalState(tvReject);
                tvAccept.setEnabled(true);
            }
        }

        @Override
        public void dataLoadFail(Object... objects) {
            // The first argument is cast to RetrofitError, so the callback expects the Retrofit
            // error in that position.
            RetrofitError error = (RetrofitError) objects[0];
            // A 404 is reported as a completed rejection with a toast. Any other failure only
            // restores the buttons and the global count, and the request stays active.
            if(error.getResponse()!=null && error.getResponse().getStatus()==404){
                if(mOnDealCompleteListener!=null){
                    mOnDealCompleteListener.OnDealComplete(DealApplyBaseFrame.this, false, request);
                }
                THToast.show(R.string.invitationIsProcess);
            }else{
                // Puts back the decrement made at click time.
                Global.invitationCount++;
            }

            if("accept".equalsIgnoreCase(op)){
                ViewHelper.setButtonNormalState(tvAccept);
                tvReject.setEnabled(true);
            }else{
                ViewHelper.setButtonNormalState(tvReject);
                tvAccept.setEnabled(true);
            }
        }
    };
    String op;
    /**
     * Deal listener registered in the constructor; it turns an accept or reject click into a
     * server reply.
     */
    DealAllRequestBaseFrame.OnDealClickListener onDealClickListener = new OnDealClickListener() {
        @Override
        public void onDeal(DealAllRequestBaseFrame dialog, boolean accept) {
            // The global count drops at click time, before the server answers, and it goes back up
            // if the reply fails with anything other than a 404.
            Global.invitationCount--;
            if(accept){
                op = "accept";
                ViewHelper.setButtonWaitingState(tvAccept);
                tvReject.setEnabled(false);
            }else{
                // On deny, accept is disabled and reject is put in its waiting state.
                op = "deny";
                tvAccept.setEnabled(false);
                ViewHelper.setButtonWaitingState(tvReject);
            }

            // The reply refers to the request by its id and passes null for both optional
            // arguments.
            NormalServerFactory.replyFollowRequest(request.id, op, null, null, handler);
        }

        @Override
        public void onClickRightButton(DealAllRequestBaseFrame dialog) {
        }
    };
    /**
     * Decrements the stored count, but never below zero: 3 becomes 2, and 0 is left unchanged.
     */
    private void minusNewBabyInvition(){
        int count = HomeSharePreferenceHelper.getNewBuddyRequestCount();
        if(count-1>=0)
            HomeSharePreferenceHelper.setNewBuddyRequestCount(count-1);
    }
}
