/*
 * Screen for sharing the app and inviting people to follow a child, by mail, SMS or a Facebook
 * message, plus a button to rate the app in a store. Share buttons send fixed texts at once, with
 * the current baby's address filled in when there is a baby. Invite buttons store the channel in
 * mType and then run the pickers in order: a child picker only when there is more than one baby,
 * then a family-or-fans picker whose answer goes into mIsFamily. After that, a server call fetches
 * the invite url into mInviteUrl, and the stored channel decides how the finished text is sent.
 */
package com.seltanex.soltefen.views.invite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.os.helper.ActivityDialogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteAndShareFragment extends FragmentBase implements View.OnClickListener {
	/**
	 * Separate request codes let onActivityResult tell the two picker results apart.
	 */
	private static final int REQUEST_CODE_SELECT_CHILD = 0x8EA9;	
	private static final int REQUEST_CODE_SELECT_FAMILY_OR_FANS = 0x8EAA;	
	/**
	 * Channel codes: mType keeps the one from the last invite click until the server reply
	 * arrives, and the text builders use them to choose a string resource.
	 */
	private static final int TYPE_MAIL = 0x00;	
	private static final int TYPE_SMS = 0x01;	
	private static final int TYPE_FB = 0x02;	
	private int mType = TYPE_MAIL;	
	private Baby mBaby;	
	/**
	 * Holds the family-or-fans answer; it is false when the picker's extra is missing.
	 */
	private boolean mIsFamily;	
	/**
	 * Set only in the server success callback, so it is null before the first reply.
	 */
	private String mInviteUrl;	
	public InviteAndShareFragment() {
	}

	public static InviteAndShareFragment getInstance()
	{
		InviteAndShareFragment fragment = new InviteAndShareFragment();
		return fragment;
	}

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		// Starts from the provider's current baby; a child chosen in the picker replaces it later.
		mBaby = BabyProvider.getInstance().getCurrentBaby();
	}

	@Override
	public int onCreateBase() {
		return R.layout.fragment_invite_and_share;
	}

	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.invite_and_share);
		getActionbarBase().setDisplayHomeAsUpEnabled(false);
		getView().findViewById(R.id.share_by_mail).setOnClickListener(this);
		getView().findViewById(R.id.share_by_sms).setOnClickListener(this);
		getView().findViewById(R.id.share_by_fb).setOnClickListener(this);
		getView().findViewById(R.id.invite_by_mail).setOnClickListener(this);
		getView().findViewById(R.id.invite_by_sms).setOnClickListener(this);
		getView().findViewById(R.id.invite_by_fb).setOnClickListener(this);
		getView().findViewById(R.id.star).setOnClickListener(this);

	}

	@Override
	protected void loadDataOnCreate() {

	}

	@Override
	public void onClick(View v) {
		// Share buttons act at once, but invite buttons must record the channel first, because the
		// send happens in a later server callback that reads mType.
		switch (v.getId())
		{
			case R.id.share_by_sms:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_SHARE_BY_SMS");
				shareBySMS();
				break;		
			case R.id.share_by_mail:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_SHARE_BY_MAIL");
				shareByMail();
				break;
			case R.id.share_by_fb:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_SHARE_BY_FB");
				shareByFB();
				break;
			case R.id.invite_by_sms:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_INVITE_BY_SMS");
				mType = TYPE_SMS;
				selectChild();
				break;
			case R.id.invite_by_mail:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_INVITE_BY_MAIL");
				mType = TYPE_MAIL;
				selectChild();
				break;
			case R.id.invite_by_fb:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_INVITE_BY_FB");
				mType = TYPE_FB;
				selectChild();
				break;
			case R.id.star:
				UmengCommitHelper.onEvent(getContext(), "EN_ONLY_STAR");
				rateApp();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
			case REQUEST_CODE_SELECT_CHILD:
				if(resultCode == Activity.RESULT_OK)
				{
					// With no index extra, id 0 is looked up.
					long index = data.getLongExtra("index", 0);
						mBaby = BabyProvider.getInstance().getBabyById(index);
					// The family-or-fans choice always comes after the child choice, so the two
					// pickers run one after the other.
					selectFamilyOrFans();
				}
				break;		
			case REQUEST_CODE_SELECT_FAMILY_OR_FANS:
				if(resultCode == Activity.RESULT_OK)
				{
					mIsFamily = data.getBooleanExtra("family", false);
					// Only a confirmed choice starts the server call; a cancelled picker ends the
					// invite flow there.
					getQRCode();
				}
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Opens the store app when some activity can handle its intent; otherwise it opens the store's
	 * browser page.
	 */
	private void rateApp()
	{
		Intent intent = Global.APP_STORE_HOLDER.getAppStoreIntent();
		if (Global.APP_STORE_HOLDER.haveIntent(getActivity(), intent))
		{
			startActivity(intent);
		}
		else
		{
			startActivity(Global.APP_STORE_HOLDER.getAppStoreBrowserIntent());
		}
	}

	private void shareByMail()
	{
		sendMail(getShareAppTitle(TYPE_MAIL), getShareAppContent(TYPE_MAIL));
	}
	private void shareBySMS(){
		sendSMS(getShareAppContent(TYPE_SMS));
	}
	private void shareByFB(){
		sendFBMessage(Global.getWeb(), getShareAppTitle(TYPE_FB), getShareAppContent(TYPE_FB));
	}

	private void selectChild() {
		// With one baby or none, the child picker is skipped and mBaby keeps the value it already
		// had.
		if(BabyProvider.getInstance().getBabyCount() > 1)
		{
			Intent intent = new Intent(getContext(), SelectChildActivity.class);
			startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD);
		}
		else
		{
			selectFamilyOrFans();
		}
	}

	private void selectFamilyOrFans() {
		Intent intent = new Intent(getContext(), SelectFamilyOrFansActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SELECT_FAMILY_OR_FANS);
	}

	private void getQRCode()
	{
		// With no baby the invite stops without a message; this check is also what lets the invite
		// text builders use mBaby without null checks.
		if(mBaby != null)
		{
			// This wait dialog cannot be cancelled by the user, so both callbacks close it.
			ActivityDialogHelper.showWaitingUncancelDialog(getActivity());
			NormalServerFactory.getInvitationsCode(mIsFamily, mBaby.id, new Callback<InviteCodeModel>() {
				@Override
				public void success(InviteCodeModel inviteCodeModel, Response response) {
					hideProgressDialog();
					mInviteUrl = inviteCodeModel.url;
					// Any channel other than mail or SMS is sent through Facebook.
					if(mType == TYPE_MAIL)
					{
						inviteByMail();
					}
					else if(mType == TYPE_SMS)
					{
						inviteBySMS();
					}
					else
					{
						inviteByFB();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					hideProgressDialog();
				}
			});
		}
	}

	private void inviteByMail() {
		if(mIsFamily){
			sendMail(getInviteFamilyTitle(TYPE_MAIL), getInviteFamilyContent(TYPE_MAIL));
		}else{
			sendMail(getInviteFansTitle(TYPE_MAIL), getInviteFansContent(TYPE_MAIL));
		}
	}

	private void inviteBySMS() {
		if(mIsFamily){
			sendSMS(getInviteFamilyContent(TYPE_SMS));
		}else{
			sendSMS(getInviteFansContent(TYPE_SMS));
		}
	}

	private void inviteByFB() {
		if(mIsFamily){
			sendFBMessage(mInviteUrl, getInviteFamilyTitle(TYPE_FB), getInviteFamilyContent(TYPE_FB));
		}else {
			sendFBMessage(mInviteUrl, getInviteFansTitle(TYPE_FB), getInviteFansContent(TYPE_FB));
		}
	}

	/**
	 * Returns null for SMS because an SMS has no title; shareBySMS never asks for one.
	 */
	private String getShareAppTitle(int type)
	{
		String msg = null;
		switch(type) {
			case TYPE_MAIL:
				msg = getString(R.string.share_app_by_mail_title);
				break;
			case TYPE_FB:
				msg = getString(R.string.share_app_by_fb_title);
				break;
		}
		return msg;
	}
	/**
	 * For mail and Facebook the baby's address fills the template, and an empty string is used
	 * when there is no baby; the SMS text takes no argument.
	 */
	private String getShareAppContent(int type)
	{
		String msg = null;
		switch(type) {
			case TYPE_MAIL:
				msg = getString(R.string.share_app_by_mail_content, mBaby != null ? mBaby.getFullAddress() : "");
				break;
			case TYPE_SMS:
				msg = getString(R.string.share_app_by_sms_content);
				break;
			case TYPE_FB:		
				msg = getString(R.string.share_app_by_fb_content, mBaby != null ? mBaby.getFullAddress() : "");
				break;
		}
		return msg;
	}
	private String getInviteFamilyTitle(int type)
	{
		String msg = null;
		switch(type) {
			case TYPE_MAIL:
				msg = getString(R.string.invite_as_family_by_mail_title, mBaby.getDisplayName());
				break;
			case TYPE_FB:
				msg = getString(R.string.invite_as_family_by_fb_title, mBaby.getDisplayName());
				break;
		}
		return msg;
	}

	/**
	 * The arguments go in a different order for each resource, and each order must match the
	 * placeholders of that string.
	 */
	private String getInviteFamilyContent(int type)
	{
		String msg = null;
		switch(type) {
			case TYPE_MAIL:
				msg = getString(R.string.invite_as_family_by_mail_content, mBaby.getDisplayName(), mBaby.getFullAddress(), mBaby.identifier, mInviteUrl);
				break;
			case TYPE_SMS:
				msg = getString(R.string.invite_as_family_by_sms_content, mBaby.getDisplayName(), mBaby.identifier, mInviteUrl);
				break;
			case TYPE_FB:
				msg = getString(R.string.invite_as_family_by_fb_content, mBaby.getDisplayName(), mBaby.getFullAddress(), mBaby.identifier, mInviteUrl);
				break;
		}
		return  msg;
	}

	private String getInviteFansTitle(int type)
	{
		String msg = null;
		switch(type) {
			case TYPE_MAIL:
				msg = getString(R.string.invite_as_fans_by_mail_title, mBaby.getDisplayName());
				break;
			case TYPE_FB:
				msg = getString(R.string.invite_as_fans_by_fb_title, mBaby.getDisplayName());
				break;
		}
		return  msg;
	}
	/**
	 * In the fans texts the invite url comes before the address, while the family texts end with
	 * the url.
	 */
	private String getInviteFansContent(int type)
	{
		String msg = null;
		switch(type) {
			case TYPE_MAIL:
				msg = getString(R.string.invite_as_fans_by_mail_content, mBaby.getDisplayName(), mInviteUrl, mBaby.getFullAddress());
				break;
			case TYPE_SMS:
				msg = getString(R.string.invite_as_fans_by_sms_content, mBaby.getDisplayName(), mInviteUrl);
				break;
			case TYPE_FB:			
				msg = getString(R.string.invite_as_fans_by_fb_content, mBaby.getDisplayName(), mInviteUrl, mBaby.getFullAddress());
				break;
		}
		return msg;
	}

	private void sendMail(String subject, String content) {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		// An empty recipient list leaves the To field blank for the user to fill in.
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {});
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		email.putExtra(android.content.Intent.EXTRA_TEXT, content);
		// The message/rfc822 type steers the chooser toward mail apps.
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Send mail"));
	}
	private void sendSMS(String text)
	{
		// The bare sms: URI opens a messaging app with no recipient, and sms_body pre-fills the
		// message text.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		sendIntent.putExtra("sms_body", text);
		startActivity(Intent.createChooser(sendIntent, "Send SMS"));
	}
	private void sendFBMessage(String link, String subject, String content){
		// When this flag is false, a toast is shown instead and nothing is sent.
		if(SNSShareHelper.canMessageLinkToFB){
			ShareLinkContent shareLinkContent1 = new ShareLinkContent.Builder()
					.setContentTitle(subject)
					.setContentDescription(content)
					.setContentUrl(Uri.parse(link))
					.build();
			MessageDialog.show(this, shareLinkContent1);
		}else{
			THToast.show(R.string.prompt_exception_FacebookDialogException);
		}
	}
}
