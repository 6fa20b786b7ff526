/*
 * Shows buddy search results: each row has a baby's circular avatar, display name, sex icon and
 * one status control. getView fills a reused row and hides the top divider on the first row. It
 * then picks one state from the entry's flags in a fixed order and hands it to
 * setBuddiesFrameState, which hides both buttons and shows the one that state needs. A tap on the
 * invite button is passed on to the activity, with the row's Baby set as the button's tag so the
 * handler can tell which entry was tapped.
 */
package com.seltanex.soltefen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BuddySearch;
import com.seltanex.soltefen.views.BuddiesFindActivity;

import java.util.List;

public class BuddiesSearchAdapter extends BaseAdapter{
	/**
	 * Row states passed to setBuddiesFrameState; STATE_NORMAL has no case there, so both buttons
	 * stay hidden for it.
	 */
	public static final int STATE_NORMAL = 1;
	public static final int STATE_ADD = 4;
	public static final int STATE_ADDED = 6;

	public static final int STATE_REQUESTED = 7;
	public static final int STATE_FAMILY = 8;
	public static final int STATE_FOLLOWER = 9;

	private BuddiesFindActivity mActivity;
	private List<BuddySearch> buddiesList;
	private LayoutInflater inflater;

	/**
	 * One listener is shared by all rows; each tap is passed to the activity's onClick only when
	 * the activity is a View.OnClickListener.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mActivity instanceof View.OnClickListener){
				mActivity.onClick(v);
			}
		}
	};

	public BuddiesSearchAdapter(BuddiesFindActivity activity, List<BuddySearch> buddiesList) {
		this.buddiesList = buddiesList;
		mActivity = activity;
		inflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return buddiesList.size();
	}

	@Override
	public Object getItem(int position) {
		return buddiesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.manage_parent_friend_recommend, null);
			vh = new ViewHolder();
			// The holder keeps no views, so each call finds its child views by id again.
			convertView.setTag(vh);
		}
		else{
			vh = (ViewHolder)convertView.getTag();
		}
		BuddySearch buddySearch = buddiesList.get(position);
		// A BuddySearch is a Baby, so the same object drives both the avatar and the status flags.
		Baby mBaby = buddySearch;

		ViewHelper.showBabyCircleAvatar(mBaby, ViewHelper.findImageView(convertView, R.id.manage_parent_friend_recommend_avatarIV));
		ViewHelper.findTextView(convertView, R.id.manage_parent_friend_recommend_nameTV).setText(mBaby.getDisplayName());
		if(mBaby.isBoy()){
			ViewHelper.findImageView(convertView, R.id.manage_parent_friend_recommend_sexIV).setImageResource(R.drawable.ic_male);
		}else{
			ViewHelper.findImageView(convertView, R.id.manage_parent_friend_recommend_sexIV).setImageResource(R.drawable.ic_female);
		}

		convertView.findViewById(R.id.manage_parent_friend_recommend_item_tipsTV).setVisibility(View.GONE);
		// Both branches set the divider's visibility because a reused row may carry the other
		// setting; rows after the first get 16dp side margins.
		if (position == 0){
			convertView.findViewById(R.id.manage_parent_friend_recommend_item_topDivider).setVisibility(View.GONE);
		}else {
			ViewHelper.setViewMargin(convertView.findViewById(R.id.manage_parent_friend_recommend_item_topDivider), DeviceUtils.dpToPx(16.0), 0, DeviceUtils.dpToPx(16.0), 0);
			convertView.findViewById(R.id.manage_parent_friend_recommend_item_topDivider).setVisibility(View.VISIBLE);
		}

		// The tag is set on every bind, so a click always reads the Baby now in the row and not
		// one from an earlier use of the view.
		ViewHelper.findTextView(convertView, R.id.manage_parent_friend_recommend_item_inviteBtn).setTag(mBaby);
		ViewHelper.findTextView(convertView, R.id.manage_parent_friend_recommend_item_inviteBtn, mOnClickListener);
		// Only the first true flag counts: an entry that is both added and requested shows as
		// added, and one with no flag set falls to STATE_NORMAL.
		if(buddySearch.isAdded()){
			setBuddiesFrameState(convertView, STATE_ADDED, mBaby);
		}
		else if(buddySearch.isAddable()){
			setBuddiesFrameState(convertView, STATE_ADD, mBaby);
		}
		else if(buddySearch.isRequested()){
			setBuddiesFrameState(convertView, STATE_REQUESTED, mBaby);
		}
		else if(buddySearch.isFamily()){
			setBuddiesFrameState(convertView, STATE_FAMILY, mBaby);
		}
		else if(buddySearch.isFollower()){
			setBuddiesFrameState(convertView, STATE_FOLLOWER, mBaby);
		}
		else {
			setBuddiesFrameState(convertView, STATE_NORMAL, mBaby);
		}

		return convertView;
	}

	private class ViewHolder{
	}

	public void setBuddiesFrameState(View view, int state, Baby mBaby){

		// Both buttons are hidden first so that a reused row never keeps a button from its
		// previous state.
		ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_inviteBtn).setVisibility(View.GONE);
		ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setVisibility(View.GONE);

		switch(state){
			case STATE_ADD:

				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_inviteBtn).setVisibility(View.VISIBLE);
				break;

			case STATE_ADDED:
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setText(R.string.btn_added);
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setVisibility(View.VISIBLE);
				break;

			case STATE_REQUESTED:
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setText(R.string.btn_requested);
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setVisibility(View.VISIBLE);
				break;

			case STATE_FAMILY:
				// The family and follower texts are formatted with the baby's name and not a fixed
				// string.
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setText(Global.getString(R.string.alreadyToBaby, mBaby.name));
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setVisibility(View.VISIBLE);
				break;

			case STATE_FOLLOWER:
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setText(Global.getString(R.string.alreadyToBuddy, mBaby.name));
				ViewHelper.findTextView(view, R.id.manage_parent_friend_recommend_item_waitBtn).setVisibility(View.VISIBLE);
				break;
		}
	}
}
