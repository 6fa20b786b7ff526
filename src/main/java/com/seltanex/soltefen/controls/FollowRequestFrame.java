/*
 * Shows one incoming follow request with accept and reject buttons, or, once it is handled, a
 * dimmed line saying who accepted or rejected it. A click disables the other button, records op,
 * lowers Global.invitationCount at once and sends the reply. handler then updates the model and
 * reports to the owning DealFollowRequestActivity through dealed and refreshView. An accepted
 * reply that comes back with recommended babies opens a dialog offering to send each of them a
 * follow request. setFollowRequestModel must run before any click, because the listeners read
 * mFollowRequestModel.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.FollowRequestModel;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.DealFollowRequestsModel;
import com.seltanex.soltefen.views.DealFollowRequestActivity;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowRequestFrame extends LinearLayout{
	private DealFollowRequestActivity mActivity;
	private FollowRequestModel mFollowRequestModel;
	private SimplePeopleControl peopleInfo;
	private TextView btnAccept;
	private TextView btnReject;
	private LinearLayout layoutBtn;
	private LinearLayout layoutDealed;
	private TextView tvDealedContent;
	/**
	 * Holds "accept" or "deny" from the last click; both callbacks read it to decide which button
	 * to take out of its waiting state.
	 */
	private String op;
	private View.OnClickListener onBtnClicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only btnAccept and btnReject use this listener, so any id other than btnAccept
			// counts as a rejection.
			if(v.getId()==R.id.btnAccept) {
				btnReject.setEnabled(false);
				op="accept";
			}
			else {
				btnAccept.setEnabled(false);
				op="deny";
			}
			// The count is lowered before the server answers; dataLoadFail adds it back unless the
			// reply was a 404.
			Global.invitationCount--;
			ViewHelper.setButtonWaitingState(v);
			NormalServerFactory.replyFollowRequest(mFollowRequestModel.id, op , null, null, handler);
		}
	};
	private SimpleDialogTwoBtn replyInvite;
	/**
	 * Receives each recommendation request sent from the dialog; only a success gives feedback,
	 * and failures are ignored.
	 */
	private DataCallback<Response> addHandler = new DataCallback<Response>() {
		@Override
		public void dataLoadSuccess(Response s, Object... param) {
			THToast.show(R.string.prompt_invite_buddy_success);
		}
		@Override
		public void dataLoadFail(Object... param) {
		}
	};
	private DataCallback<DealFollowRequestsModel> handler = new DataCallback<DealFollowRequestsModel>() {
		@Override
		public void dataLoadSuccess(final DealFollowRequestsModel object, Object... callBackParams) {
			// An accepted reply with recommendations waits to call dealed until the dialog is
			// answered. Without recommendations, dealed gets the request id, and a rejection
			// passes -1.
			if(object.accepted) {
				if(null != object.recommend && object.recommend.size()>0){
					View.OnClickListener dialogListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both dialog buttons use this listener. Only confirm sends the
							// requests, but either button calls dealed, so skipping still
							// completes the request.
							if(v.getId() == DialogForSolteFen.getBtnConfirmId()) {
								for(int i=0; i<object.recommend.size(); i++) {
									NormalServerFactory.sendFollowRequest("",  object.recommend.get(i).id, "recommend", addHandler);
								}
							}
							mActivity.dealed(mFollowRequestModel.id);
						}
					};
					replyInvite = new SimpleDialogTwoBtn(mActivity,
							dialogListener);
					replyInvite.setCancelable(false);
					replyInvite.setCancelListener(dialogListener);
					replyInvite.setCancelContent(Global.getString(R.string.btn_skip));
					replyInvite.setTitle(R.string.dlg_add_buddy);
					replyInvite.setConfirmContent(Global.getString(R.string.btn_send_request));

					// The and_string separator is added after every name except the last, so names
					// A, B and C give "A and B and C".
					String babyString = "";
					for(int i=0; i<object.recommend.size(); i++){
						babyString += object.recommend.get(i).name;
						if(i != object.recommend.size() - 1)
							babyString += Global.getString(R.string.and_string);
					}
					// Two or more recommendations use bethem; for exactly one, the generic behim
					// is replaced by that baby's own himOrHer().
					String tabHim = object.recommend.size()>=2
							? Global.getString(R.string.bethem)
							: Global.getString(R.string.behim);
					if(object.recommend.size()<2)
						tabHim = object.recommend.get(0).himOrHer();
					replyInvite.setDefMsgContent(Global.getString(R.string.dlg_buddy_reply_invite_tip, ((User) mFollowRequestModel.user).display_name, mFollowRequestModel.getBabyName(), Global.getQuantityString(R.plurals.baby_quanty, object.recommend.size()), babyString, tabHim));
					replyInvite.show();
				}else{
					mActivity.dealed(mFollowRequestModel.id);
				}
			}
			else{
				mActivity.dealed(-1);
			}

			// Runs on every success, even while the dialog is still open, marking the model
			// handled with the current user as actor so refreshView can show the handled state.
			mFollowRequestModel.accepted = object.accepted;
			mFollowRequestModel.active = false;
			mFollowRequestModel.actor = new User(Global.getString(R.string.you_big_y));
			mActivity.refreshView(mFollowRequestModel);
			if("accept".equalsIgnoreCase(op)) {
				ViewHelper.setButtonNormalState(btnAccept);
				btnReject.setEnabled(true);
			} else {
				ViewHelper.setButtonNormalState(btnReject);
				btnAccept.setEnabled(true);
			}
		}

		@Override
		public void dataLoadFail(Object... callBackParams) {
			// The first callback parameter is expected to be the RetrofitError.
			RetrofitError error = (RetrofitError)callBackParams[0];
			// A 404 means the request was already handled: the row is removed through dealed(-1)
			// and the count stays lowered. Any other failure restores the count.
			if(error.getResponse() != null
					&& error.getResponse().getStatus() == 404) {
				mActivity.dealed(-1);
				THToast.show(R.string.invitationIsProcess);
			} else {
				Global.invitationCount++;
			}
			// op tells which button was put into its waiting state, so that one is restored and
			// the other is enabled again.
			if("accept".equalsIgnoreCase(op)) {
				ViewHelper.setButtonNormalState(btnAccept);
				btnReject.setEnabled(true);
			} else {
				ViewHelper.setButtonNormalState(btnReject);
				btnAccept.setEnabled(true);
			}
		}
	};

	public FollowRequestFrame(DealFollowRequestActivity activity){
		super(activity);
		mActivity=activity;
		// The layout is inflated into this frame itself, and both buttons share the onBtnClicked
		// listener.
		LayoutInflater.from(activity).inflate(R.layout.deal_follow_request_frame, this, true);
		peopleInfo = (SimplePeopleControl)findViewById(R.id.peopleInfo);
		btnAccept=(TextView)findViewById(R.id.btnAccept);
		btnAccept.setOnClickListener(onBtnClicked);
		btnReject=(TextView)findViewById(R.id.btnReject);
		btnReject.setOnClickListener(onBtnClicked);
		tvDealedContent=(TextView)findViewById(R.id.tvDealedContent);
		layoutBtn=(LinearLayout)findViewById(R.id.layoutBtn);
		layoutDealed=(LinearLayout)findViewById(R.id.layoutDealed);
	}

	public void setFollowRequestModel(FollowRequestModel model){
		this.mFollowRequestModel =model;
		peopleInfo.setSimplePeopleInfo(model);
		// The reason line is hidden when request_reason is null or empty.
		if(TextUtils.isEmpty(mFollowRequestModel.request_reason)){
			findViewById(R.id.tvContentReason).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.tvContentReason)).setText(mFollowRequestModel.request_reason);
			findViewById(R.id.tvContentReason).setVisibility(View.VISIBLE);
		}

		if(mFollowRequestModel.active){
			layoutBtn.setVisibility(VISIBLE);
			layoutDealed.setVisibility(GONE);
		}
		else{
			layoutBtn.setVisibility(GONE);
			layoutDealed.setVisibility(VISIBLE);
			// A handled request is dimmed to half opacity and shows the actor's display_name, cast
			// from actor to User, inside HTML-formatted text.
			this.setAlpha(0.5f);
			if(mFollowRequestModel.accepted)
				tvDealedContent.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_accepted, ((User) mFollowRequestModel.actor).display_name)));
			else{
				tvDealedContent.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_rejected, ((User) mFollowRequestModel.actor).display_name)));
			}
		}
	}
}
