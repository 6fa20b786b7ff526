/*
 * Shows one group of ObmeTix items: a blurred cover, a title built from the group's relation and
 * the first item's baby, the delivery time and channels, a live countdown to the reveal time, and
 * a grid of the items. A caller either passes a group id to setTCGroupId, which fetches the group
 * and hands it through getSubTCCallback to setObmeTixGroup, or calls setObmeTixGroup directly.
 * initData then fills the views, and onViewCreated calls it again so a group that arrives before
 * the view exists is still shown. Clicks open activities with request code 300, and
 * onActivityResult reads changes back from GlobalData by result code.
 */
package com.seltanex.soltefen.views.obmetix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.adapters.ManageObmeTixAdapter;
import com.seltanex.soltefen.controls.ScrollGridView;
import com.seltanex.soltefen.controls.ObmeTixCountdownView;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ManageObmeTixFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Created in onViewCreated and set to null in onDestroy, so the countdown runnable and
	 * background tasks send nothing once it is null.
	 */
	private ThisHandler thisHandler;
	private static final int HANDLER_REFRESH_COUNTDOWNVIEW = 1;
	private static final int HANDLER_REFRESH_BY_REMOVE_LISTCONTENT = 2;
	private static final int HANDLER_COLSE = 4;

	private RelativeLayout uiRL;
	private ImageView mImgBG;
	private TextView mTitle;
	private TextView mTopicTitle;
	private TextView mType;
	private ImageView mPostIcon;
	private TextView mPostTime;
	private TextView mPostToSB;
	private TextView mChangeTimeBtn;
	private ObmeTixCountdownView mCountdownView;
	private ScrollGridView mGridView;

	private ObmeTix mFirstTC;
	private Baby mBaby;
	private ManageObmeTixAdapter mAdapter;
	private ObmeTixGroupsModel tcGroup;
	private int mTCGroupId;
	private BirthdayObmeTixTheme mBirthdayTheme;

	/**
	 * Remaining time until reveal_at, written by countdownTime and read by the handler when it
	 * updates mCountdownView.
	 */
	private int day;
	private int hour;
	private int minute;
	private int second;
	/**
	 * Set true by initData and false by onClose; the countdown loop ends at its next tick once
	 * this is false.
	 */
	private boolean isShowing = false;
	/**
	 * One tick of the countdown: it computes the time left into the fields above and asks the
	 * handler to draw it. The handler posts this runnable again after 1000 ms, so the loop runs
	 * only while all four conditions hold.
	 */
	private Runnable countdownTime = new Runnable() {
		@Override
		public void run() {
			if(tcGroup != null && tcGroup.reveal_at != null && thisHandler != null && isShowing){
				int[] beLeftTime = DateHelper.getDayHourMinSecond(new Date(), tcGroup.reveal_at);
				day = beLeftTime[0];
				hour = beLeftTime[1];
				minute = beLeftTime[2];
				second = beLeftTime[3];

				thisHandler.sendEmptyMessage(HANDLER_REFRESH_COUNTDOWNVIEW);
			}
		}
	};

	/**
	 * A group whose first item is null counts as deleted: it is dropped, a toast is shown and the
	 * birthday theme is asked to hide this fragment. initData is skipped in that case.
	 */
	public void setObmeTixGroup(ObmeTixGroupsModel model){
		tcGroup = model;
		if (model != null){
			mFirstTC = model.getFirstObmeTix();
			if(mFirstTC == null){
				tcGroup = null;
				ViewHelper.showToast(SolteFenApplication.getInstance(), R.string.prompt_deleted_content);
				if(mBirthdayTheme != null)
					mBirthdayTheme.setTCGroupFragmentShow(false, -1);
				return;
			}
			mBaby = mFirstTC.getBaby();
		}

		// With a null model, tcGroup is null and initData returns at once.
		initData();
	}

	/**
	 * Clears what the previous group left on screen before the new request starts. The group
	 * arrives later through getSubTCCallback; with no network, only a toast is shown.
	 */
	public void setTCGroupId(int groupId, BirthdayObmeTixTheme theme){
		resetUI();

		mTCGroupId = groupId;
		mBirthdayTheme = theme;
		if(NetworkUtils.isNetworkAvailable(SolteFenApplication.getInstance()))
			ObmeTixServerFactory.getSubTCByTCGroupId(mTCGroupId, getSubTCCallback);
		else
			ViewHelper.showToast(SolteFenApplication.getInstance(), R.string.prompt_network_error);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 return inflater.inflate(R.layout.manage_tc_content_fragment, container, false);
	 }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Built on the main thread, so its messages and posted runnables run there and may touch
		// the views.
		thisHandler = new ThisHandler();
		 
		initView();
		// Fills the views if setObmeTixGroup already ran before the view was created.
		initData();
	 }
	
	private void initView() {
		uiRL = (RelativeLayout)getView().findViewById(R.id.manage_tc_content_RL);

		mImgBG = (ImageView)getView().findViewById(R.id.manage_tc_content_imgBG);
		mTitle = (TextView)getView().findViewById(R.id.manage_tc_content_title);
		mTopicTitle = (TextView)getView().findViewById(R.id.manage_tc_content_detail);
		mType = (TextView)getView().findViewById(R.id.manage_tc_content_type);
		mPostIcon = (ImageView)getView().findViewById(R.id.manage_tc_content_typeIcon);
		mPostTime = (TextView)getView().findViewById(R.id.manage_tc_content_postTime);
		mPostToSB = (TextView)getView().findViewById(R.id.manage_tc_content_postToSb);
		mChangeTimeBtn = (TextView)getView().findViewById(R.id.manage_tc_content_changeTimeBtn);
		mChangeTimeBtn.setOnClickListener(this);
		mCountdownView = (ObmeTixCountdownView)getView().findViewById(R.id.manage_tc_content_tcCountdownView);
		mGridView = (ScrollGridView)getView().findViewById(R.id.manage_tc_content_gridView);
		mGridView.setOnItemClickListener(this);

		// The blank view appears only if a theme was set before the view was built.
		if(mBirthdayTheme != null){
			getView().findViewById(R.id.manage_tc_content_blankView).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs mBaby to be set, since every title and recipient text uses its display name.
	 */
	private void initData(){
		// Skips work while views are not bound yet but an item is loaded; onViewCreated calls this
		// again after initView.
		if(mImgBG == null && mFirstTC != null)
			return;

		if(tcGroup == null)
			return;
		
		isShowing = true;

		ImageLoader.getInstance().displayImage(tcGroup.getBlurCover(), mImgBG);

		mTitle.setText(Global.getString(R.string.sbCreateTC, StringHelper.getRelationVisibleByKey(tcGroup.relation), mBaby.getDisplayName()));
		if(tcGroup.topic_title != null) {
			mTopicTitle.setText(tcGroup.topic_title);
			mTopicTitle.setVisibility(View.VISIBLE);
		}else{
			mTopicTitle.setVisibility(View.GONE);
		}
		// The type text ends with " (" and the post time text ends with ")", so the two views read
		// as one bracketed phrase.
		mType.setText(StringHelper.getObmeTixType(mFirstTC)+ " (");
		if(tcGroup.reveal_at != null){
			mPostTime.setText(Global.getString(R.string.postTime) + DateFormat.format("yyyy.MM.dd kk:mm", tcGroup.reveal_at) + ")");
			mPostIcon.setImageResource(R.drawable.icon_timecap_has_date);
		}
		else{
			mPostTime.setText(Global.getString(R.string.noSetPostTime) + ")");
			mPostIcon.setImageResource(R.drawable.icon_timecap_no_date);
		}

		String[] emailPost = tcGroup.getEmails();
		String[] phonePost = tcGroup.getPhones();
		// The same string resource takes the channel label: phones only gives the mobile label,
		// emails only the email label, and both give "email,mobile".
		if(emailPost == null && phonePost == null)
			mPostToSB.setVisibility(View.INVISIBLE);
		else if(emailPost == null){
			mPostToSB.setText(Global.getString(R.string.postEmailToSb, Global.getString(R.string.mobilePhone), mBaby.getDisplayName()));
			mPostToSB.setVisibility(View.VISIBLE);
		}else if(phonePost == null){
			mPostToSB.setText(Global.getString(R.string.postEmailToSb, Global.getString(R.string.email), mBaby.getDisplayName()));
			mPostToSB.setVisibility(View.VISIBLE);
		}else{
			mPostToSB.setText(Global.getString(R.string.postEmailToSb, Global.getString(R.string.email) + "," + Global.getString(R.string.mobilePhone), mBaby.getDisplayName()));
			mPostToSB.setVisibility(View.VISIBLE);
		}

		if(tcGroup.reveal_at == null){
			mCountdownView.setVisibility(View.GONE);
			mChangeTimeBtn.setText(R.string.setPostType);
		}
		else {
			mCountdownView.setVisibility(View.VISIBLE);
			mChangeTimeBtn.setText(R.string.changePostType);
			if(thisHandler != null) {
				// Removing first keeps a single countdown loop when initData runs again for a new
				// or changed group.
				thisHandler.removeCallbacks(countdownTime);
				thisHandler.post(countdownTime);
			}
		}

		// The adapter is created once, when an activity exists and the list is non-null; later
		// calls only swap its data list.
		if(mAdapter == null){
			if(tcGroup.time_capsules != null && getActivity() != null) {
				mAdapter = new ManageObmeTixAdapter(getActivity(), tcGroup.time_capsules);
				mGridView.setAdapter(mAdapter);
			}
		}else{
			mAdapter.setDataList(tcGroup.time_capsules);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.manage_tc_content_changeTimeBtn:{
				if(tcGroup == null)
					break;
				// The next activity reads the group from this static field, and on result 301 the
				// edited group is read back from it.
				GlobalData.gTCGroupModel = tcGroup;
				Intent intent = new Intent(getActivity(), PostObmeTixActivity.class);
				intent.putExtra("id", tcGroup.id);
				startActivityForResult(intent, 300);
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 opens the input activity; every other position maps to the item one lower, so
		// grid position 3 opens time_capsules index 2.
		if(position == 0){
			Intent intent = new Intent(getActivity(), RecordInputObmeTixActivity.class);

			GlobalData.gTCGroupModel = tcGroup;
			intent.putExtra("tag", tcGroup.id);

			if(mBirthdayTheme != null)
				intent.putExtra("who", BirthdayObmeTixTheme.class.getName());

			startActivityForResult(intent, 300);
		}else{
			ObmeTix tc = tcGroup.time_capsules.get(position-1);
			if(tc != null){
				Intent intent = new Intent(getActivity(), ShowLiteObmeTixActivity.class);
				intent.putExtra("time_capsules", tc.id);
				// The shown item is passed through GlobalData; on result 303 the same field is
				// read back as a new item to append.
				GlobalData.gBlessWallTmpTc = tc;

				startActivityForResult(intent, 300);
			}
		}
	}

	/**
	 * Does nothing until the views are bound, since mImgBG is set only by initView.
	 */
	public void resetUI(){
		if(mImgBG != null) {
			mImgBG.setImageBitmap(null);
			mTitle.setText("");
			mTopicTitle.setVisibility(View.GONE);
			mType.setText("");
			mPostTime.setText("");
			mPostIcon.setImageResource(R.drawable.icon_timecap_has_date);
			mPostToSB.setVisibility(View.INVISIBLE);
			mCountdownView.setVisibility(View.GONE);
			mChangeTimeBtn.setText(R.string.setPostType);

			if (mAdapter != null && tcGroup != null) {
				// Empties the current group's list in place so the grid drops the old items before
				// the next group loads.
				tcGroup.time_capsules.clear();
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Stops the countdown at its next tick.
	 */
	public void onClose(){
		isShowing = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		thisHandler = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 301 replaces the whole group with the one left in GlobalData; if that group has
		// no first item, a toast is shown and the screen keeps its old data.
		if(requestCode == 300 && resultCode == 301){
			if(GlobalData.gTCGroupModel != null) {
				tcGroup = GlobalData.gTCGroupModel;
				mFirstTC = tcGroup.getFirstObmeTix();
				if(mFirstTC == null) {
					ViewHelper.showToast(R.string.prompt_deleted_content);
				}else {
					mBaby = mFirstTC.getBaby();
					initData();
				}
			}
		}else if(resultCode == 302){
			// Result 302 means one item was deleted. With two or more items the single one is
			// removed; with one or none the fragment closes through HANDLER_COLSE.
			if(tcGroup.time_capsules != null && tcGroup.time_capsules.size() > 1) {
				final String deleteTCId = data.getStringExtra("id");
				if (deleteTCId != null) {
					// The id search runs off the main thread on a copy of the list. Only the found
					// capsule is passed back, so the list and adapter change on the handler's
					// thread. No message is sent if the id is absent.
					final List<ObmeTix> list = new ArrayList<ObmeTix>(tcGroup.time_capsules);
					BackTaskEngine.getInstance().submit(new Runnable() {
						@Override
						public void run() {
							// Sends at most one message, for the first item whose id matches.
							for (int n = 0; n < list.size(); n++) {
								ObmeTix tc = list.get(n);
								if (tc != null && deleteTCId.equals(tc.id)) {
									if (thisHandler != null) {
										Message msg = thisHandler.obtainMessage();
										msg.what = HANDLER_REFRESH_BY_REMOVE_LISTCONTENT;
										msg.arg1 = n;
										msg.obj = tc;
										thisHandler.sendMessage(msg);

										break;
									}
								}
							}
						}
					});
				}
			}else{
				// The close message is sent from a background task, so the close runs in a later
				// handler turn on the main thread.
				BackTaskEngine.getInstance().submit(new Runnable() {
					@Override
					public void run() {
						if(thisHandler != null){
							thisHandler.sendEmptyMessage(HANDLER_COLSE);
						}
					}
				});
			}
		}else if(resultCode == 303){
			// Result 303 appends the item left in GlobalData.gBlessWallTmpTc to the end of the
			// group.
			ObmeTix newTC = GlobalData.gBlessWallTmpTc;
			if(newTC != null){
				tcGroup.time_capsules.add(newTC);

				mAdapter.setDataList(tcGroup.time_capsules);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Runs on the thread that made it in onViewCreated, so all list and adapter changes requested
	 * by background tasks happen here.
	 */
	private class ThisHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case HANDLER_REFRESH_COUNTDOWNVIEW:{
					// The view is drawn only while the fragment is visible, but the next tick is
					// still scheduled, so the countdown resumes when it is shown again.
					if(isVisible())
						mCountdownView.setTime(day, hour, minute, second);
					postDelayed(countdownTime, 1000);
					break;
				}
				case HANDLER_REFRESH_BY_REMOVE_LISTCONTENT:{
					if(getActivity() != null) {
						int index = msg.arg1;
						// Removes the item by object, not by the index in arg1, so an earlier
						// change to the list does not remove the wrong item.
						tcGroup.time_capsules.remove(msg.obj);
						mAdapter.setDataList(tcGroup.time_capsules);
						mAdapter.notifyDataSetChanged();
					}

					break;
				}
				// Empties the grid, stops the countdown and asks the birthday theme to hide this
				// fragment; this is skipped once the fragment has no activity.
				case HANDLER_COLSE:{
					if(getActivity() != null) {
						if(tcGroup != null && tcGroup.time_capsules != null)
							tcGroup.time_capsules.clear();
						if(mAdapter != null)
							mAdapter.notifyDataSetChanged();
						onClose();
						if(mBirthdayTheme != null)
							mBirthdayTheme.setTCGroupFragmentShow(false, -1);
					}
					break;
				}
			}
		}
	}

	/**
	 * Retrofit callback for getSubTCByTCGroupId. A successful result goes through setObmeTixGroup,
	 * and a failure shows a toast and hides the fragment through the theme.
	 */
	Callback<ObmeTixGroupsModel> getSubTCCallback = new Callback<ObmeTixGroupsModel>() {
		@Override
		public void success(ObmeTixGroupsModel obmeTixGroupsModel, Response response) {
			setObmeTixGroup(obmeTixGroupsModel);
		}

		@Override
		public void failure(RetrofitError retrofitError) {
			ViewHelper.showToast(SolteFenApplication.getInstance(), R.string.prompt_loading_failed);
			if(mBirthdayTheme != null)
				mBirthdayTheme.setTCGroupFragmentShow(false, -1);
		}
	};

	/**
	 * Drops the theme reference, so a later failure, deletion or close no longer calls
	 * setTCGroupFragmentShow on it.
	 */
	public void recycle(){
		mBirthdayTheme = null;
	}
}
