/*
 * Shows a non-cancelable dialog whose message is formatted from four strings; its one button, also
 * reached with Back, runs the caller's listener, finishes the host activity and dismisses.
 * setMessage must be called before the dialog is first shown, since onCreate reads the strings.
 */
package com.seltanex.soltefen.controls;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class DialogAddRelative extends AlertDialogDefine {

	private View.OnClickListener lis;
	private Activity mActivity;
	public DialogAddRelative(Activity activity, View.OnClickListener lis, int theme) {
		super(activity, theme);
		setOutSpaceCancel(false);
		this.mActivity=activity;
		this.lis=lis;
	}
	
	private String msg1,msg2,msg3,msg4;
	public void setMessage(String msg1,String msg2,String msg3,String msg4){
		this.msg1=msg1;
		this.msg2=msg2;
		this.msg3=msg3;
		this.msg4=msg4;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sent_add_relative);
		this.setCancelable(false);
		TextView tv=(TextView)findViewById(R.id.tvMessage);
		tv.setText(Global.getString(R.string.dlg_add_relative_second,msg1,msg2,msg3,msg4));

        findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The caller's listener runs before the activity finishes and the dialog
						// is dismissed.
						lis.onClick(v);
						mActivity.finish();
						DialogAddRelative.this.dismiss();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key down takes the same path as the button and is consumed, so the dialog never
		// closes without running the listener.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			findViewById(R.id.btnCancel).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
