/*
 * Guide dialog showing the guide_import_photo layout that ignores the back key. dismissAnimation
 * starts an animation built by AnimHelper on the view with id layout and dismisses the dialog when
 * it ends.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;

import com.seltanex.soltefen.R;

import velvenor.freedom.tools.AnimHelper;

public class DialogImportPhoto extends DialogForSolteFen {

	public DialogImportPhoto(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Left empty, so the back key never closes this dialog even though it is marked cancelable.
	 */
	@Override
	public void onBackPressed() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_import_photo);
		
		setCancelable(true);
	}
	
	public void dismissAnimation(){
		Animation anim = AnimHelper.getAlphaAnimation(1, 1, 2000);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		});
		// Needs onCreate to have set the layout first; before that, findViewById finds no view.
		this.findViewById(R.id.layout).startAnimation(anim);
	}
}
