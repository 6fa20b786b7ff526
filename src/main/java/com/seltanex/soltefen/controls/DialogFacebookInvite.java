/*
 * Shows a Facebook invite dialog with the baby's avatar and name, an editable reason and Cancel
 * and Send buttons. Both buttons, and Back through Cancel, pass the clicked view to the caller's
 * listener and then close the dialog. The caller reads the button id and fetches the text through
 * getContent. The reason field is reset from mReason on every start.
 */
package com.seltanex.soltefen.controls;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;

public class DialogFacebookInvite extends DialogDefine 
{
	/**
	 * Invite types; only FLAG_SHARE_FB_INVITE_FAN changes the shown tip, and the other two share
	 * the inner-circle tip.
	 */
	public static final int FLAG_SHARE_FB_INVITE_FRIEND = 1;
	public static final int FLAG_SHARE_FB_INVITE_INNER_CIRCLE = 2;
	public static final int FLAG_SHARE_FB_INVITE_FAN = 3;
	
	private int type;
	private EditText txtReason;
	private TextView btnSend;
	private ImagePlus imgAvatar;
	
	private Baby baby;
	private String mReason;
	private ActivityFlurry activity;
	
	private View.OnClickListener clickListener;
	
	public DialogFacebookInvite
	(ActivityFlurry activity, Baby baby, int type, String content, View.OnClickListener mOnClickListener) 
	{
		super(activity, R.style.theme_dialog_transparent_3);
		mReason = content;
		this.type = type;
		this.baby = baby;
		this.activity = activity;
		this.clickListener = mOnClickListener;
	}
	
	/**
	 * Null or empty input clears the reason to an empty string rather than keeping the old one.
	 */
	public void setReasonSet(String reasonSet)
	{
		if(!TextUtils.isEmpty(reasonSet))
			mReason = reasonSet;
		else
			mReason = "";
	}
	
	public String getContent()
	{
		// Before onCreate has run there is no text field, so the stored reason is returned
		// instead.
		return (txtReason != null)?txtReason.getText().toString():this.mReason;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_facebook_invite_layout);
		// Opens the keyboard with the dialog and resizes the window around it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		txtReason = (EditText)findViewById(R.id.txtReason);
		btnSend = (TextView)findViewById(R.id.btnSend);
		imgAvatar = (ImagePlus)findViewById(R.id.imgAvatar);
		
		// Without a baby a generic title is shown and the avatar keeps its layout default; a baby
		// without an avatar URL gets the rounded default image.
		if(baby != null)
		{
			if(!TextUtils.isEmpty(baby.getAvatar()))
				imgAvatar.setImageDrawableAvatar(activity.getLocalClassName(), baby.getAvatar(), R.drawable.avatar_rounded);
			else
				imgAvatar.setImageBitmap(ImageHelper.readBitmap(R.drawable.avatar_rounded));
			
			((TextView)findViewById(R.id.tvContentTitle)).setText(Global.getString(R.string.dlg_share_facebook_invite_title, baby.getDisplayName()));
		}
		else
			((TextView)findViewById(R.id.tvContentTitle)).setText(Global.getString(R.string.dlg_share_facebook_invite_title_without_baby));
		
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onClick(v);
				DialogFacebookInvite.this.dismiss();
			}
		};
		
		if(type == FLAG_SHARE_FB_INVITE_FAN)
			((TextView)findViewById(R.id.tvDlgMsg)).setText(Global.getString(R.string.dlg_share_facebook_invite_followers_tips));
		else
			((TextView)findViewById(R.id.tvDlgMsg)).setText(Global.getString(R.string.dlg_share_facebook_invite_inner_circle_tips));
		
		((TextView)findViewById(R.id.btnCancel)).setOnClickListener(mOnClickListener);
		// Send clicks itself as soon as it gains focus, so moving focus onto it acts the same as
		// tapping it.
		btnSend.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus)
					btnSend.performClick();
			}
		});
		btnSend.setOnClickListener(mOnClickListener);
	}
	
	@Override
	protected void onStart() 
	{
		// Runs on every show, so text typed before an earlier dismiss is replaced by mReason; the
		// cursor goes to the end.
		txtReason.setText(mReason);
		if(!TextUtils.isEmpty(mReason))
			txtReason.setSelection(mReason.length());
		
		super.onStart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back acts as Cancel, so the caller's listener hears about it too.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			((TextView)findViewById(R.id.btnCancel)).performClick();
			return true;
		} else 
			return super.onKeyDown(keyCode, event);
	}
}
