/*
 * Base dialog that fills the window and centers its content. Subclasses choose full-screen mode, a
 * background color resource, whether tapping the root layout closes the dialog and whether Back
 * closes it. fullScreen and the background are read only in onCreate, so they must be set before
 * the first show.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.seltanex.soltefen.R;

public class DialogDefine extends Dialog 
{
	private boolean focusDismiss; //点击空白区域消失
	private boolean fullScreen;   //全屏
	private boolean backDismiss;  //为true时返回键不消失
	private int backGroundColor;  //背景色

	public void setFullScreen(boolean fullScreen) 
	{
		this.fullScreen = fullScreen;
	}

	public void setBackDismiss(boolean backDismiss) 
	{
		this.backDismiss = backDismiss;
	}

	public void setBackGroundColor(int backGroundColor) 
	{
		this.backGroundColor = backGroundColor;
	}

	protected DialogDefine(Context context, int theme) 
	{
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(fullScreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 0 means unset and falls back to the default dialog background; the value is a color
		// resource id, not a color.
		if(backGroundColor!=0)
			getWindow().setBackgroundDrawableResource(backGroundColor);
		else 
			getWindow().setBackgroundDrawableResource(R.color.dlg_background);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		getWindow().setGravity(Gravity.CENTER);
	}
	
	@Override
	protected void onStart() 
	{
		// Only layouts that contain a view with id layout get the outside-tap handler.
		if (findViewById(R.id.layout) != null) 
		{
			findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(focusDismiss)
						dismiss();
				}
			});
		}
		super.onStart();
	}
	
	public void setFocusDismiss(boolean focusDismiss) 
	{
		this.focusDismiss = focusDismiss;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed on key down either way, so the platform's cancel path never runs for
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			if(!backDismiss)
				dismiss();
			return true;
		} 
		else 
			return super.onKeyDown(keyCode, event);
	}
}
