/*
 * Shows one search result: a SimpleBuddiesInfo summary plus at most one status element, either an
 * add button or one of three status labels. setBuddiesFrame stores the result and the activity,
 * then picks a state from the result's flags in a fixed priority. The add button forwards clicks
 * to the activity when it implements View.OnClickListener, with the result attached as the clicked
 * view's tag.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class SimpleBuddiesAddFrame extends LinearLayout {
	/**
	 * These codes are compared only in setBuddiesFrameState; any value not listed leaves
	 * everything hidden, the same as STATE_NORMAL.
	 */
	public static final int STATE_NORMAL = 1;
	public static final int STATE_ADD = 4;
	public static final int STATE_ADDED = 6;
	public static final int STATE_FAMILY = 8;
	public static final int STATE_FOLLOWER = 9;

	public static final int STATE_REQUESTED = 7;

	private SimpleBuddiesInfo buddiesInfo;
	private TextView tvBuddiesAdded;
	private TextView tvBuddiesRequested;
	private TextView tvNewVersionAdded;
	private TextView btnBuddiesAdd;

	private BuddySearch mBaby;
	private ActivityBase mActivity;

	public SimpleBuddiesAddFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.simple_buddies_add_frame, this, true);
		setGravity(Gravity.CENTER_VERTICAL);

		buddiesInfo = (SimpleBuddiesInfo)this.findViewById(R.id.buddiesInfo);

		tvBuddiesAdded = (TextView) this.findViewById(R.id.tvBuddiesAdded);
		tvBuddiesRequested = (TextView) this.findViewById(R.id.tvBuddiesRequested);
		tvNewVersionAdded = (TextView) this.findViewById(R.id.tvNewVersionAdded);
		btnBuddiesAdd = (TextView) this.findViewById(R.id.btnBuddiesAdd);
	}

	public void setBuddiesFrame(ActivityBase activity, BuddySearch baby, int inType)
	{
		mActivity = activity;
		mBaby = baby;

		// The frame is tagged with the result too, so code holding the frame can recover which
		// result it shows.
		this.setTag(mBaby);

		buddiesInfo.setBuddiesInfo(mBaby,inType);

		btnBuddiesAdd.setOnClickListener(mOnClickListener);

		// Flags are checked in this order and the first match wins. For example, a result that is
		// both addable and family shows the add button.
		if(mBaby.isAdded())
			setBuddiesFrameState(STATE_ADDED);
		else if(mBaby.isAddable())
			setBuddiesFrameState(STATE_ADD);
		else if(mBaby.isRequested())
			setBuddiesFrameState(STATE_REQUESTED);
		else if(mBaby.isFamily())
			setBuddiesFrameState(STATE_FAMILY);
		else if(mBaby.isFollower())
			setBuddiesFrameState(STATE_FOLLOWER);
		else
			setBuddiesFrameState(STATE_NORMAL);
	}
	
	public void setBuddiesFrameState(int state)
	{
		// Everything is hidden first, so each call leaves at most one status element visible.
		btnBuddiesAdd.setVisibility(View.GONE);
		tvBuddiesAdded.setVisibility(View.GONE);
		tvBuddiesRequested.setVisibility(View.GONE);
		tvNewVersionAdded.setVisibility(View.GONE);

		switch(state)
		{
		case STATE_NORMAL:
			break;
		case STATE_ADD:
			btnBuddiesAdd.setVisibility(View.VISIBLE);
			break;
		case STATE_ADDED:
			tvBuddiesAdded.setVisibility(View.VISIBLE);
			break;
		case STATE_REQUESTED:
			tvBuddiesRequested.setVisibility(View.VISIBLE);
			break;
		case STATE_FAMILY:
			// FAMILY and FOLLOWER share one label with different text and read mBaby.name, so
			// setBuddiesFrame must have run before these states are set.
			tvNewVersionAdded.setText(Global.getString(R.string.alreadyToBaby, mBaby.name));
			tvNewVersionAdded.setVisibility(View.VISIBLE);
			break;
		case STATE_FOLLOWER:
			tvNewVersionAdded.setText(Global.getString(R.string.alreadyToBuddy, mBaby.name));
			tvNewVersionAdded.setVisibility(View.VISIBLE);
			break;
		}
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The button is tagged with the current result so the activity's shared handler can
			// tell which row was tapped. If the activity does not implement the interface, the
			// click is ignored.
			v.setTag(mBaby);
			if(mActivity instanceof OnClickListener){
				((OnClickListener) mActivity).onClick(v);
			}
		}
	};
}
