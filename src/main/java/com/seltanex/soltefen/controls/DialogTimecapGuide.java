/*
 * One-button guide dialog with the obmetix_guide layout. The constructor sets up the single
 * button, labelled with the dlg_timecap_guide_done string, and pressing it dismisses the dialog.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seltanex.soltefen.R;

public class DialogTimecapGuide extends DialogForSolteFen{
	public DialogTimecapGuide(Context context) {
		super(context, R.style.theme_dialog_transparent2);
		// Button mode, label and listener are configured in the constructor, before onCreate sets
		// the content view.
		setSingleButton();
		setOneBtnContent(getContext().getString(R.string.dlg_timecap_guide_done));
		setOneListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogTimecapGuide.this.dismiss();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.obmetix_guide);
	}

}
