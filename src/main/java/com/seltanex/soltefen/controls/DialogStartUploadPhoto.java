/*
 * A transparent guide dialog for photo upload that shows a message supplied by the caller and
 * passes clicks on its start button to a given listener. The constructor only stores the message
 * and listener, and onCreate applies them once the layout exists.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class DialogStartUploadPhoto extends DialogDefine {

	private View.OnClickListener clickListener;
	/**
	 * This is held until onCreate, because the content TextView does not exist when the
	 * constructor runs.
	 */
	private String contentString;
	
	public DialogStartUploadPhoto(String msg, Context context, int theme, View.OnClickListener mOnClickListener) {
		super(context, theme);
		super.setBackGroundColor(R.color.transparent);
		super.setFocusDismiss(false);
		super.setBackDismiss(true);
		clickListener = mOnClickListener;
		contentString = msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.guide_upload_photo);
		
		// The cast to TextView assumes the layout declares btnGetStart as a TextView or a subclass
		// of it; any other view type throws ClassCastException here.
		TextView tvGetStart = (TextView)super.findViewById(R.id.btnGetStart);
		tvGetStart.setOnClickListener(clickListener);
		TextView tvContent = (TextView)super.findViewById(R.id.tvGuideContent);
		tvContent.setText(contentString);
	}
}
