/*
 * Fills one friend-request frame from a FriendRequest: the requester's name, a detail line of
 * location and baby age and gender, the avatar, the request note and the last-update time.
 * setRequest chooses between the accept/reject bar and a dealt-with status line, so it has to run
 * again whenever the request's dealt state changes. The deal listener only puts the pressed button
 * into a waiting look. The private callback handles the outcome: it reports acceptance to the
 * completion listener, re-renders with the returned request and restores both buttons, or shows a
 * toast and restores them on failure.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal.widgets;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.FriendRelation;
import com.seltanex.soltefen.models.FriendRequest;
import com.seltanex.soltefen.views.dealRequest.widgets.DealAllRequestBaseFrame;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

public class DealApplyBaseFrame extends DealAllRequestBaseFrame<FriendRequest> {

    /**
     * Registers the deal listener before any request is set and shows the button bar by default;
     * setRequest later hides the bar for dealt requests.
     */
    public DealApplyBaseFrame(Activity context) {
        super(context);
        setOnDealListener(onDealClickListener);
        layoutBottomPart.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRequest(FriendRequest request) {
        super.setRequest(request);

        // The cast requires request.friend to be a FriendRelation at runtime, otherwise a
        // ClassCastException is thrown.
        tvName.setText(((FriendRelation)request.friend).display_name);
        StringBuilder infoSB = new StringBuilder();
        // The location text is followed by a space to separate it from any baby text after it;
        // with neither location nor baby the builder stays empty and setDetailInfo hides the tip
        // view.
        if(!TextUtils.isEmpty(request.friend.location))
            infoSB.append(Global.getString(R.string.user_location, request.friend.location)).append(" ");
        if(request.friend.baby != null) {
            infoSB.append(Global.getString(R.string.circle_personal_big_dot, DateHelper.ymddayFromBirthday(request.friend.baby.getBirthday(), new Date()), request.friend.baby.boyOrGirl()));
        }

        setDetailInfo(infoSB.toString());
        setAvatar(request.friend.getAvatar());

        // An unhandled request shows the accept/reject bar; a handled one hides it and shows the
        // accepted or rejected message, parsed as HTML.
        if(!request.isDealed()) {
            layoutBottomPart.setVisibility(View.VISIBLE);
            tvDealedContent.setVisibility(View.GONE);
        }
        else {
            layoutBottomPart.setVisibility(View.GONE);
            tvDealedContent.setVisibility(View.VISIBLE);

            if(request.isAccepted())
                tvDealedContent.setText(Html.fromHtml(Global.getString(R.string.apply_request_accepted)));
            else
                tvDealedContent.setText(Html.fromHtml(Global.getString(R.string.apply_request_rejected)));
        }

        if(TextUtils.isEmpty(request.note))
            setReason(null);
        else
            setReason(Global.getString(R.string.friend_request_reason, request.note));

        // The right button is reused as a hint-coloured timestamp label; with no update time it is
        // hidden.
        if(request.updated_at != null) {
            tvRightButton.setVisibility(View.VISIBLE);
            tvRightButton.setTextColor(ResourceUtils.getColorResource(R.color.hint));
            tvRightButton.setText(DateHelper.prettifyDate(request.updated_at, true));
        }
        else
            tvRightButton.setVisibility(View.GONE);
    }

    public void setReason(String infoStr) {
        // Empty input hides the view and still writes the empty text so an earlier request's
        // reason is not left behind; other input is parsed as HTML.
        if(TextUtils.isEmpty(infoStr)) {
            tvReason.setVisibility(View.GONE);
            tvReason.setText(infoStr);
        }
        else {
            tvReason.setText(Html.fromHtml(infoStr));
            tvReason.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailLocation(String infoStr) {
        if(TextUtils.isEmpty(infoStr)) {
            tvLocation.setVisibility(View.GONE);
            tvLocation.setText(infoStr);
        }
        else {
            tvLocation.setText(Html.fromHtml(infoStr));
            tvLocation.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailInfo(String infoStr) {
        if(TextUtils.isEmpty(infoStr)) {
            tvTip.setVisibility(View.GONE);
            tvTip.setText(infoStr);
        }
        else {
            tvTip.setText(Html.fromHtml(infoStr));
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    private void setAvatar(String avatarStr) {
        imgAvatar.setImageDrawableAvatar(avatarStr, R.drawable.image_head_user2_rounded);
    }

    /**
     * Accepting only switches tvAccept to its waiting look, while rejecting also disables tvReject
     * first; the callback below restores both buttons.
     */
    DealAllRequestBaseFrame.OnDealClickListener onDealClickListener = new DealAllRequestBaseFrame.OnDealClickListener() {
        @Override
        public void onDeal(DealAllRequestBaseFrame frame, boolean yesOrNo) {
            if(yesOrNo) {
                ViewHelper.setButtonWaitingState(tvAccept);
            }
            else {
                tvReject.setEnabled(false);
                ViewHelper.setButtonWaitingState(tvReject);
            }
        }

        @Override
        public void onClickRightButton(DealAllRequestBaseFrame frame) {

        }
    };

    private DataCallback<FriendRequest> callback = new DataCallback<FriendRequest>() {
        @Override
        public void dataLoadSuccess(FriendRequest postT, Object... param) {
            // The completion listener hears only about dealt requests, with true for accepted and
            // false for rejected; the frame is re-rendered either way.
            if(postT.isDealed()) {
                if(postT.isAccepted()) {
                    if(mOnDealCompleteListener != null)
                        mOnDealCompleteListener.OnDealComplete(DealApplyBaseFrame.this, true, postT);
                }
                else {
                    if(mOnDealCompleteListener != null)
                        mOnDealCompleteListener.OnDealComplete(DealApplyBaseFrame.this, false, postT);
                }
            }
            setRequest(postT);
            ViewHelper.setButtonNormalState(tvAccept);
            ViewHelper.setButtonNormalState(tvReject);
        }

        @Override
        public void dataLoadFail(Object... param) {
            THToast.show(R.string.apply_request_failed);
            ViewHelper.setButtonNormalState(tvReject);
            ViewHelper.setButtonNormalState(tvAccept);
        }
    };
}
