/*
 * A dialog that shows dialog_intro_vip with a message passed at construction and rendered as HTML
 * once onCreate runs.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class VIPIntroduceDialog extends AlertDialogDefine {

	private TextView tvDlgMsg;
	private String msgContentText;

	public VIPIntroduceDialog(Context mContext, int theme,String msgContentText) {
		super(mContext, theme);
		this.msgContentText=msgContentText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOutSpaceCancel(true);
		setContentView(R.layout.dialog_intro_vip);
		setCancelable(false);
		tvDlgMsg = (TextView) findViewById(R.id.tvDlgMsg);
		// A null or empty message leaves whatever text the layout defines; otherwise tags in the
		// string are turned into styled text.
		if(!TextUtils.isEmpty(msgContentText)){
			tvDlgMsg.setText(Html.fromHtml(msgContentText));
		}
	}
}
