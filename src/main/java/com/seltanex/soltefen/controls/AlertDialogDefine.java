/*
 * AlertDialog base whose window fills the screen, on a default or chosen background. Tapping the
 * layout view or pressing Back closes it. The setters must be called before the dialog is shown,
 * because onCreate and onStart read the fields.
 */
package com.seltanex.soltefen.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.seltanex.soltefen.R;

public class AlertDialogDefine extends AlertDialog {

	protected AlertDialogDefine(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Defaults to true, so a tap on the layout closes the dialog unless a caller turns this off.
	 */
	private boolean outSpaceCancel = true;
	
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}
	
	public void setOutSpaceCancel(boolean outSpaceCancel) {
		this.outSpaceCancel = outSpaceCancel;
	}

	public void setBackGroundColor(int backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	private boolean fullScreen;
	private int backGroundColor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(fullScreen)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The value is treated as a drawable or color resource id, and 0 selects
		// R.color.dlg_background.
		if (backGroundColor != 0)
			getWindow().setBackgroundDrawableResource(backGroundColor);
		else
			getWindow().setBackgroundDrawableResource(R.color.dlg_background);
			
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setGravity(Gravity.CENTER);
	}
	
	@Override
	protected void onStart() {
		// The tap goes through btnCancel when it exists, so that button's own listener still runs;
		// otherwise the dialog is just dismissed.
		if (findViewById(R.id.layout) != null && outSpaceCancel) {
			findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (findViewById(R.id.btnCancel) != null) {
						findViewById(R.id.btnCancel).performClick();
					} else {
						dismiss();
					}
				}
			});
		}

		super.onStart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is handled on key down and consumed, which skips the default AlertDialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			flag = true;
			dismiss();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
