/*
 * Shows the dialog_intro_private layout with a message from setDefMsgContent, and its confirm
 * listener dismisses the dialog. The message is applied once the layout is inflated and again on
 * every onStart, so text set after creation appears the next time the dialog is shown. A null or
 * empty message leaves the layout's own text in place.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class DialogPrivateIntro extends DialogForSolteFen {
	
	private String msgContentText;
	private TextView tvDlgMsg;

	public DialogPrivateIntro(Context mContext){
		super(mContext, R.style.theme_dialog_transparent2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});
		setContentView(R.layout.dialog_intro_private);
		init();
	}

	private void init() {
		tvDlgMsg = (TextView)findViewById(R.id.tvDlgMsg);
		if(!TextUtils.isEmpty(msgContentText))
			tvDlgMsg.setText(msgContentText);
	}
	
	@Override
	protected void onStart() {
		// The null check covers onStart running before init has looked up the view.
		if(!TextUtils.isEmpty(msgContentText) && tvDlgMsg != null)
			tvDlgMsg.setText(msgContentText);
		super.onStart();
	}

	public void setDefMsgContent(String msgContentText) {
		this.msgContentText = msgContentText;
	}

}
