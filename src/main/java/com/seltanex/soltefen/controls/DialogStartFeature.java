/*
 * A transparent guide dialog that shows the feature layout and passes clicks on its done button to
 * a listener given by the caller; through the base class setters, its back-dismiss flag is set and
 * its focus-dismiss flag is cleared.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.R;

public class DialogStartFeature extends DialogDefine {

	private View.OnClickListener clickListener;
	
	public DialogStartFeature(Context context, int theme, View.OnClickListener mOnClickListener) {
		super(context, theme);
		super.setBackGroundColor(R.color.transparent);
		super.setFocusDismiss(false);
		super.setBackDismiss(true);
		clickListener = mOnClickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.guide_feature);
		// This must run after setContentView, because findViewById finds nothing before the layout
		// is inflated.
		super.findViewById(R.id.btnDone).setOnClickListener(clickListener);
	}
}
