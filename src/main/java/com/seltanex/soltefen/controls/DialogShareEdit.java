/*
 * Shows a caption editor before sharing to one platform, with a preview image, a tip line and a
 * live length counter. The constructor picks the length limit from the platform name, post type
 * and photo count. Done checks the caption against that limit. A caption that is too long gets a
 * toast. Otherwise Done starts the share through Events.shareToPlatform with the given handler,
 * shows a progress dialog and closes. The first caption comes from setCaptionSet and is copied
 * into the field on every start.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Events;

import com.seltanex.soltefen.helper.StringHelper;

public class DialogShareEdit extends DialogDefine 
{
	private static final int MAX_LENGTH_TWITTER = 75;
	private static final int MAX_LENGTH_WEIBO_PHOTO = 100;
	private static final int MAX_LENGTH_WEIBO_EVENT = 90;
	private static final int MAX_LENGTH_FACEBOOK = 240;
	/**
	 * Stays at Integer.MAX_VALUE, meaning no limit, for unknown platforms and for weibo types
	 * other than 0 and 2.
	 */
	private int MAX_LENGTH = Integer.MAX_VALUE;
	
	private EditText txtCaption;
	private TextView btnDone;
	private TextView tvNum;
	private TextView tvMsg;
	private ImagePlus img;
	private String mCaption;
	private String captionSet;
	private int captionLength;
	private ActivityFlurry mActivity;
	private int eventId;
	private int type;
	private int pubAmount;
	private String share;
	private String imgUrl;
	private String tips;
	private Handler handler;

	public DialogShareEdit
	(ActivityFlurry activity, int theme, int eventId, int type, int pubAmount, String tips, String share, String imgUrl, Handler handler) 
	{
		super(activity, theme);
		// Tapping the background does not close the editor; Cancel, Done and Back do.
		setFocusDismiss(false);

		mActivity = activity;
		this.eventId = eventId;
		this.handler = handler;
		this.tips = tips;
		this.type = type;
		this.pubAmount = pubAmount;
		this.share = share;
		this.imgUrl = imgUrl;
		if("twitter".equalsIgnoreCase(share))
			MAX_LENGTH = MAX_LENGTH_TWITTER;
		else if("weibo".equalsIgnoreCase(share))
		{
			// Example: weibo with type 2 and pubAmount 3 gives 90; type 2 with one photo, or type
			// 0, gives 100.
			if(2 == type)
			{
				if(pubAmount>1)
					MAX_LENGTH = MAX_LENGTH_WEIBO_EVENT;
				else
					MAX_LENGTH = MAX_LENGTH_WEIBO_PHOTO;
			}
			else if(type == 0)
				MAX_LENGTH = MAX_LENGTH_WEIBO_PHOTO;
		}
		else if("facebook".equalsIgnoreCase(share))
			MAX_LENGTH = MAX_LENGTH_FACEBOOK;
	}
	
	public EditText getTxtCaption() 
	{
		return txtCaption;
	}

	public TextView getBtnDone() 
	{
		return btnDone;
	}

	public void setCaptionSet(String captionSet)
	{
		// A null or empty value keeps the previous caption.
		if(!TextUtils.isEmpty(captionSet))
			this.captionSet = captionSet;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_layout);
		getWindow().setSoftInputMode(22);
		txtCaption = (EditText)findViewById(R.id.txtCaption);
		btnDone = (TextView)findViewById(R.id.btnDone);
		tvNum = (TextView)findViewById(R.id.tvCaptionNum);
		tvMsg = (TextView)findViewById(R.id.tvMsg);
		img = (ImagePlus)findViewById(R.id.img);
		
		// The counter starts from the preset caption's length, before onStart puts the text into
		// the field.
		captionLength = TextUtils.isEmpty(captionSet)?0:captionSet.length();
		ViewHelper.checkMessageLength(tvNum, MAX_LENGTH, captionLength);
		((TextView)findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
		txtCaption.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if(s != null)
				{
					// Recounts on every edit, so the counter follows the field's full length.
					captionLength = s.toString().length();
					ViewHelper.checkMessageLength(tvNum, MAX_LENGTH, captionLength);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});		
		btnDone.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus)
					btnDone.performClick();
			}
		});
		btnDone.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View v) 
			{
				mCaption = txtCaption.getText().toString();
				// Example: a 95-character weibo caption against a limit of 90 shows the too-long
				// toast and leaves the dialog open.
				if(!TextUtils.isEmpty(mCaption) && mCaption.length() > MAX_LENGTH)
					ViewHelper.showToast(mActivity, Global.getString(R.string.prompt_share_message_too_long, MAX_LENGTH));
				else
				{
					// replaceEnter runs only after the length check, so the limit applies to the
					// text as typed.
					mCaption = StringHelper.replaceEnter(mCaption);
					Events.shareToPlatform(eventId, type, share, mCaption, handler);
					mActivity.showProgressDialog(Global.getString(R.string.dlg_waiting_for_shareing), false);
					ViewHelper.setButtonWaitingState(v);
					
					DialogShareEdit.this.dismiss();
				}
			}
		});
		
		// More than one published item gets the multi-photo frame.
		if(pubAmount>1)
			findViewById(R.id.layoutImg).setBackgroundResource(R.drawable.share_dia_photos_frame);
		else
			findViewById(R.id.layoutImg).setBackgroundResource(R.drawable.share_dia_photo_frame);
		
		tvMsg.setText(tips);
		img.setImageDrawableNoRound(mActivity.getClassName(), imgUrl, -1);
	}
	
	public void showInput() 
	{
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(2, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	protected void onStart() 
	{
		// Resets the field from captionSet on each start and puts the cursor at the end.
		txtCaption.setText(captionSet);
		if(!TextUtils.isEmpty(captionSet))
			txtCaption.setSelection(captionSet.length());
		
		super.onStart();
	}
}
