/*
 * A dialog that asks for a gender by offering girl, boy and unknown choices, all of which report
 * to one listener from the caller. Both outside-touch cancel and back-key cancel are turned off,
 * so the dialog can only be closed by a choice or by code.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.R;

public class GenderDialog extends AlertDialogDefine {
	View.OnClickListener onClickListener;
	public GenderDialog(Context context, int theme, View.OnClickListener onClickListener) {
		super(context, theme);
		super.setOutSpaceCancel(false);
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_gender);
		super.setCancelable(false);

		// All three choices share one listener, so the caller must tell them apart by view id:
		// tvGirl, tvBoy or tvUnknown.
		super.findViewById(R.id.tvGirl).setOnClickListener(onClickListener);
		super.findViewById(R.id.tvBoy).setOnClickListener(onClickListener);
		super.findViewById(R.id.tvUnknown).setOnClickListener(onClickListener);
	}
}
