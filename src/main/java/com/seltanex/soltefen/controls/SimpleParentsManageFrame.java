/*
 * Parent management row in two modes. The read-only mode hides both the checkbox and the message
 * button. The other shows a message button tagged with the list position for a shared click
 * listener. refreshMessageSent can be called again after sending to update only the button.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.PeopleParentsModel;

public class SimpleParentsManageFrame extends SimplePeopleFrame {
	private TextView tvMessage;
	private SimpleParentsManageControl parentsInfo;
	
	public SimpleParentsManageFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	private void init(Context context) {
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		parentsInfo = (SimpleParentsManageControl)findViewById(R.id.parentsInfo);
		peopleInfo = parentsInfo;
	}

	/**
	 * Each binding calls initContent first, then fills the child control.
	 */
	public void setParentsFrame(String clzName, Baby baby, PeopleParentsModel parentsModel) {
		initContent();
		parentsInfo.setSimpleParentsInfo(clzName, baby, parentsModel);
        checkBox.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
	}
	
	public void setParentsFrame(String clzName, Baby baby, PeopleParentsModel parentsModel, int position, OnClickListener onClickListener) {
		initContent();
		parentsInfo.setSimpleParentsInfo(clzName, baby, parentsModel);
		tvMessage.setVisibility(View.VISIBLE);
		checkBox.setVisibility(View.GONE);
		// The position tag lets one shared listener find which parent's button was tapped.
		tvMessage.setTag(position);
		tvMessage.setOnClickListener(onClickListener);
		refreshMessageSent(parentsModel);
	}
	
	/**
	 * A sent message shows btn_message_sent and a disabled button. Otherwise the button shows
	 * btn_message and is re-enabled, which resets reused rows.
	 */
	public void refreshMessageSent(PeopleParentsModel parentsModel) {
		if (parentsModel.isMessageSent()) {
			tvMessage.setText(R.string.btn_message_sent);
			tvMessage.setEnabled(false);
		} else {
			tvMessage.setText(R.string.btn_message);
			tvMessage.setEnabled(true);
		}
	}

	@Override
	protected void initLayout() {
		setInitLayoutId(R.layout.simple_parents_manage_frame);
	}
}
