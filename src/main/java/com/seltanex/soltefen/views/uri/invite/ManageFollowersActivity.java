/*
 * Shows an empty followers screen for one baby and lets the user share a link inviting others to
 * follow it. The baby id comes from the launch intent and defaults to the first baby. The screen
 * closes when the id is 0 or no baby matches it. The add button requests an invite code from the
 * server and shares its URL through the Facebook Messenger helper for overseas accounts, or
 * through the general share helper otherwise.
 */
package com.seltanex.soltefen.views.uri.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

public class ManageFollowersActivity extends ActivityBase implements View.OnClickListener {

	private long bid;
	protected Baby baby;
	private TextView addBtn;
	private View header;

	@Override
	protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
		return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		// The key "id" is the one launchActivity writes.
		bid =  getIntent().getLongExtra("id", BabyProvider.getInstance().getFirstBabyId());
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.invitefans);

		baby = BabyProvider.getInstance().getBabyById(bid);
		// This check runs before any view is filled, since every later step reads the baby's name.
		if(bid == 0 || baby == null) {
			finish();
			return;
		}

		((TextView)findViewById(R.id.manage_followers_tipsTV)).setText(Global.getString(R.string.tip_about_follow_empty_first, baby.getDisplayName()));

		addBtn = (TextView) findViewById(R.id.btnAdd);
		addBtn.setOnClickListener(this);
		// Only the button label depends on region; the action behind it is the same.
		if (Global.isMainland())
			addBtn.setText(Global.getString(R.string.prompt_follower_empty, baby.getDisplayName()));
		else
			addBtn.setText(Global.getString(R.string.invite_by_facebook, baby.getDisplayName()));

		refreshUI();
	}

	@Override
	protected void loadDataOnCreate() {

	}

	@Override
	protected void onRestart() {
		// Repeats the check made on create when the activity comes back to the foreground.
		if(bid == 0 || baby == null) {
			finish();
			return;
		}

		super.onRestart();
	}

	@Override
	public int onCreateBase() {
		return R.layout.manage_followers_tab;
	}

	private void refreshUI() {
		findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tipTitle)).setText(Global.getString(R.string.prompt_follower_empty, baby.getDisplayName()));
	}
	
	private void addAction() {
		if(baby == null)
			return;

		// The button stays disabled and a blocking dialog stays shown until the request succeeds
		// or fails; both outcomes undo them.
		showWaitingUncancelDialog();
		addBtn.setEnabled(false);
		NormalServerFactory.getInvitationsCode(false, baby.getId(), new THDataCallback<InviteCodeModel>() {
			@Override
			public void dataLoadSuccess(int nResId,InviteCodeModel result){
				hideProgressDialog();
				addBtn.setEnabled(true);
				String shareUrl = result.url;

				if (Global.isOverseaAccount()) {
					// Both branches pass "wechat" as the type, so the non-Facebook title and
					// content strings are used here.
					SNSShareHelper.sendWebToFBMessenger(ManageFollowersActivity.this, shareUrl, getInviteTitle("wechat"), getInviteContent("wechat", shareUrl), result.avatar);
				} else
					SNSShareHelper.dealShare(null, ManageFollowersActivity.this, null, 2, "weixin", null, getInviteTitle("wechat"), getInviteContent("wechat", shareUrl), result.avatar, shareUrl);
			}

			@Override
			public void dataLoadFail(int nResId, ServerError error){
				hideProgressDialog();
				addBtn.setEnabled(true);
			}
		});
	}

	public String getInviteTitle(String type) {
		if("facebook".equalsIgnoreCase(type))
			return Global.getString(R.string.invite_to_follow_fb_title, baby.getDisplayName());
		else
			return Global.getString(R.string.invite_to_follow_title, baby.getDisplayName());
	}

	/**
	 * The Facebook text leaves out the link; the other text embeds inviteCodeLink together with
	 * the value of hisOrHer(false).
	 */
	public String getInviteContent(String type, String inviteCodeLink) {
		if("facebook".equalsIgnoreCase(type))
			return Global.getString(R.string.invite_to_follow_fb, baby.getDisplayName());
		else
			return Global.getString(R.string.invite_to_follow, baby.getDisplayName(), inviteCodeLink, baby.hisOrHer(false));
	}

	@Override
	public void onClick(View v) {
		addAction();
	}

	public static void launchActivity(Context context, long bid) {
		Intent it = new Intent(context, ManageFollowersActivity.class);
		it.putExtra("id", bid);
		context.startActivity(it);
	}
}
