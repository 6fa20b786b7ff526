/*
 * Shows the follower-invite screen for one baby, chosen by the "id" extra or, without it, the
 * first baby BabyProvider returns. initActivityBaseView resolves the baby and closes the screen if
 * none is found, so later methods read baby without a null check. Tapping the add button asks the
 * server for an invitation link. The link is then shared through WeChat or, for overseas accounts,
 * Facebook Messenger.
 */
package com.seltanex.soltefen.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;

public class ManageFollowersActivity extends ActivityBase implements View.OnClickListener {
	private View header;
	protected Baby baby;
	private TextView addBtn;
	private long bid;

	@Override
	public int onCreateBase() {
		return R.layout.manage_followers_tab;
	}

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Falls back to BabyProvider.getFirstBabyId() when no "id" extra was given.
        bid = getIntent().getLongExtra("id", BabyProvider.getFirstBabyId());
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
	protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.invitefans);

        baby = BabyProvider.getInstance().getBabyById(bid);
        // An id of 0 or an unknown baby ends the screen before any view reads baby's name.
        if (bid == 0 || baby == null) {
            finish();
            return;
        }

        ((TextView)findViewById(R.id.manage_followers_tipsTV)).setText(Global.getString(R.string.tip_about_follow_empty_first, baby.getDisplayName()));

        addBtn = (TextView)findViewById(R.id.btnAdd);
        addBtn.setOnClickListener(this);
        // Mainland users see the same prompt text as the empty-state title; others see a Facebook
        // invitation label.
        if(Global.isMainland())
        	addBtn.setText(Global.getString(R.string.prompt_follower_empty, baby.getDisplayName()));
        else
        	addBtn.setText(Global.getString(R.string.invite_by_facebook, baby.getDisplayName()));

		refreshUI();
	}

	/**
	 * Repeats the guard from initActivityBaseView, so a screen whose baby was never resolved
	 * closes when it comes back.
	 */
	@Override
	protected void onRestart() {
		if (bid == 0 || baby == null) {
			finish();
			return;
		}
		super.onRestart();
	}

	private void refreshUI() {
		// The empty-state layout is shown on every call, whatever the baby's followers.
		findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tipTitle)).setText(Global.getString(R.string.prompt_follower_empty, baby.getDisplayName()));
	}

	private void addAction() {
		if (baby == null)
			return;
		// The blocking dialog and disabled button prevent a second request until a callback
		// arrives, and both callbacks undo them.
		showWaitingUncancelDialog();

		addBtn.setEnabled(false);
		NormalServerFactory.getInvitationsCode(false, baby.getId(), new DataCallback<InviteCodeModel>() {
			@Override
			public void dataLoadSuccess(InviteCodeModel object, Object... args) {
				hideProgressDialog();
				addBtn.setEnabled(true);

				String url = object.url;
				// Non-overseas accounts share to WeChat, and overseas accounts send the link
				// through Facebook Messenger. Both paths use the "wechat" title and text.
				if(!Global.isOverseaAccount())
					SNSShareHelper.dealShare(null, ManageFollowersActivity.this, null, 2, "weixin", null, getInviteTitle("wechat"), getInviteContent("wechat", url), object.avatar, url);
				else
					SNSShareHelper.sendWebToFBMessenger(ManageFollowersActivity.this, url, getInviteTitle("wechat"), getInviteContent("wechat", url), object.avatar);
			}

			@Override
			public void dataLoadFail(Object... args) {
				hideProgressDialog();
				addBtn.setEnabled(true);
			}
		});
	}

	/**
	 * Any mode other than "facebook", compared ignoring case, gets the general title.
	 */
	public String getInviteTitle(String mode) {
		if("facebook".equalsIgnoreCase(mode))
			return Global.getString(R.string.invite_to_follow_fb_title, baby.getDisplayName());
		else
			return Global.getString(R.string.invite_to_follow_title, baby.getDisplayName());
	}

	/**
	 * Only the non-Facebook text includes the link and the pronoun from baby.hisOrHer(false).
	 */
	public String getInviteContent(String mode, String url) {
		if("facebook".equalsIgnoreCase(mode))
			return Global.getString(R.string.invite_to_follow_fb, baby.getDisplayName());
		else
			return Global.getString(R.string.invite_to_follow, baby.getDisplayName(), url, baby.hisOrHer(false));
	}

	@Override
	public void onClick(View v) {
		// Only addBtn registers this listener, so every click starts the invite.
		addAction();
	}

    public static void launchActivity(Context activity, long bid){
        Intent intent = new Intent(activity, ManageFollowersActivity.class);
        intent.putExtra("id", bid);
        activity.startActivity(intent);
    }

}
