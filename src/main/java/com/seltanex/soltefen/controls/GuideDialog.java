/*
 * A full-screen, title-less dialog that shows one layout on a transparent window and closes when
 * any touch on it is released.
 */
package com.seltanex.soltefen.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.seltanex.soltefen.R;

public class GuideDialog extends Dialog {
	private int resId;
	
	public GuideDialog(Context context, int resId) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		
		this.resId = resId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(resId);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch events are consumed, and only the release of a touch dismisses, so a touch
		// that starts a press does not close the dialog until the finger lifts.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			dismiss();
		}
		
		return true;
	}
}
