/*
 * Shows the detail screen for one item, whose id comes from the "time_capsules" intent extra. It
 * first renders any copy found in the global caches, then asks the server for a fresh copy through
 * obmeTixCallback, which replaces mObmeTix and mWhisper and redraws through refreshUIText. A
 * countdown loop runs alongside: refreshBottonText works out the time left on a background engine
 * and re-arms itself through ThisHandler once a second while isLive is true. It shows the result
 * through RefreshBeLeftTimeRunnable only while isShowBottomTime is true, which onResume and
 * onPause toggle. Upload progress arrives through onChanged, audio plays through
 * MediaRecordService, and edit or delete results go back to the caller with result code 302.
 */
package com.seltanex.soltefen.views.obmetix;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.ObmeTixCountdownView;
import com.seltanex.soltefen.db.adapter.ObmeTixDBA;
import com.seltanex.soltefen.db.adapter.WhisperDBA;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.listener.OnMomentUploadProgressChangedListener;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.seltanex.soltefen.server.model.UrlModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityFragmentFlurry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;

import velvenor.freedom.media.player.qqvideo.QQVideoPlayActivity;
import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.media.recorder.MediaRecordService;
import velvenor.freedom.media.recorder.RecordService;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;
import velvenor.freedom.third.party.SmartBarUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowLiteObmeTixActivity extends ActivityFragmentFlurry implements View.OnClickListener, OnMomentUploadProgressChangedListener {
	//Handler消息类型
	private static final int HANDLER_REFRESH_BOTTOM_TIME = 1;
	/**
	 * Makes the handler show the blocking wait dialog on the main thread, for requests that start
	 * from background threads or upload callbacks.
	 */
	private static final int HANDLER_SHOW_WAIT_DIALOG = 2;
	private static final int HANDLER_UPLOAD_DONE= 4;
	private static final int HANDLER_CANCEL_MAINLIST_ANIM = 5;
	/**
	 * True between onResume and onPause; the countdown result is posted to the UI only while it is
	 * set.
	 */
	private boolean isShowBottomTime = false;
	/**
	 * Set once and never cleared here, so an expired countdown triggers at most one server
	 * re-fetch per activity instance.
	 */
	private boolean isRetry = false;
	
	/**
	 * Set in onCreate and cleared in onDestroy; ThisHandler drops every message and the countdown
	 * stops re-arming once it is false.
	 */
	private boolean isLive;
	/**
	 * Built on a worker thread in refreshUIText and recycled in onDestroy, after which it is no
	 * longer used.
	 */
	private Bitmap flipOverBitmap = null;
	//头像部分
	private ImageView topBlurIV;
	private RelativeLayout videoRL;
	private ImageView videoIV;
	private ImageView videoPlayBtn;
	
	private RelativeLayout audioRL;
	private ImageView audioAvatarIV;
	private TextView audioChangeAvatarTV;
	private LinearLayout audioPlayBtn;
	private ProgressBar audioLoadingPro;
	private ImageView audioPlayIconIV;
	private TextView audioChronometer;
	private TextView audioDuration;
	
	/**
	 * Made visible when sealed_at is in the past or the state is "sealed", and hidden again for
	 * "revealed" and other states.
	 */
	private RelativeLayout sealRL;
	
	//标题部分
	private TextView tcTitleTV;
	private TextView tcDetailTV;
	
	//时间部分
	private TextView recordTimeTV;
	
	//滚动部分
	private ScrollView scrollView;
	
	//底部模糊部分
	private ImageView bottomBlurIV;

	//记录时间
	private TextView postTimeTV;
	//发布方式
	private TextView postTypeTV;
	//保留倒计时
	private TextView tcStateTV;
	/**
	 * Used only in the "sealed" state; in other states the time left is written as text into
	 * tcStateTV.
	 */
	private ObmeTixCountdownView tcCountdownView;
	
	//从服务器多加载的数据
	private ObmeTixGroupsModel tcGroup;
	/**
	 * Key for the global caches, the server fetch, the share link and the delete request.
	 */
	private String obmeTixId;
	private Baby mBaby;
	private ObmeTix mObmeTix;
	private Whisper mWhisper;
	/**
	 * Null until onCreateOptionsMenu runs, so refreshMenu does nothing if it is called earlier.
	 */
	protected Menu mOptionsMenu;
	
	//分享出去的URL
	private String mShareUrl;
	/**
	 * Written from a NormalEngine worker thread when the share-link request returns a result.
	 */
	private String mShareTopicStr;
	
	/**
	 * Created on the main thread in onCreate, so messages sent to it from worker threads are
	 * handled on the UI thread. It is set to null in onDestroy, which is why every sender checks
	 * it first.
	 */
	private ThisHandler thisHandler;
	//编辑页面返回
	private static final int ACTIVITY_RESULT_FOR_EDIT = 40;
	/**
	 * Set when the edit screen is launched and consumed once in the next onResume, which reloads
	 * the item from the cache.
	 */
	private boolean isEditFlag;
	
	private RelativeLayout uploadingLL;
	private ImageView uploadingBGIV;
	private ProgressWheel uploadingProgress;
	/**
	 * Last upload percentage seen, applied again whenever refreshUIText shows the upload overlay.
	 */
	private int currentProgress;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.show_lite_obmetix_activity);
		this.setPrimaryDarkColor(getResources().getColor(R.color.black));
		Global.initialize(this);
		// Set before initData, because the countdown started from refreshUIText only re-arms while
		// isLive is true.
		isLive = true;
		
		// Created before initData, because the worker thread started by refreshBottonText posts to
		// it.
		thisHandler = new ThisHandler();
		initView();
		initData();
		
		UmengCommitHelper.onEvent(this, "ObmeTix_ShowObmeTix");
	}
	
	private void initView(){
		ActionBar mActionBar = getActionBar();
		mActionBar.setCustomView(new ActionBarTitleView(this, Global.getString(R.string.obmeTix), ActionBarTitleView.ACTION_BAR_TITLE_STYLE.BLACK_STYLE));
		
		topBlurIV = (ImageView)findViewById(R.id.show_lite_tc_activity_topBlurBG);
		videoRL = (RelativeLayout)findViewById(R.id.show_lite_tc_activity_topVideoRL);
		videoIV = (ImageView)findViewById(R.id.show_lite_tc_activity_topVideoIV);
		videoRL.setOnClickListener(this);
		videoPlayBtn = (ImageView)findViewById(R.id.show_lite_tc_activity_topPlayBtn);
		
		audioRL = (RelativeLayout)findViewById(R.id.show_lite_tc_activity_audioRL);
		audioAvatarIV = (ImageView)findViewById(R.id.show_lite_tc_activity_audioAvatar);
		audioAvatarIV.setOnClickListener(this);
		audioChangeAvatarTV = (TextView)findViewById(R.id.show_lite_tc_activity_audioChangeAvatar);
		audioPlayBtn = (LinearLayout)findViewById(R.id.show_lite_tc_activity_audioPlayBtn);
		audioPlayBtn.setOnClickListener(this);
		audioLoadingPro = (ProgressBar)findViewById(R.id.show_lite_tc_activity_audioLoading);
		audioPlayIconIV = (ImageView)findViewById(R.id.show_lite_tc_activity_audioPlayIcon);
		audioChronometer = (TextView)findViewById(R.id.show_lite_tc_activity_audioChronometer);
		audioDuration = (TextView)findViewById(R.id.show_lite_tc_activity_audioDuration);
		
		sealRL = (RelativeLayout)findViewById(R.id.show_lite_tc_activity_sealRL);
		
		tcTitleTV = (TextView)findViewById(R.id.show_lite_tc_activity_tcTitle);
		tcDetailTV = (TextView)findViewById(R.id.show_lite_tc_activity_tcDetail);
		
		recordTimeTV = (TextView)findViewById(R.id.show_lite_tc_activity_recordTimeTV);
		
		scrollView = (ScrollView)findViewById(R.id.show_lite_tc_activity_scrollView);
		
		bottomBlurIV = (ImageView)findViewById(R.id.show_lite_tc_activity_bottomBlurBG);
		postTimeTV = (TextView)findViewById(R.id.show_lite_tc_activity_postTimeTV);
		postTypeTV = (TextView)findViewById(R.id.show_lite_tc_activity_postTypeTV);
		
		tcStateTV = (TextView)findViewById(R.id.show_lite_tc_activity_tcStateTV);
		tcCountdownView = (ObmeTixCountdownView)findViewById(R.id.show_lite_tc_activity_tcCountdownView);
		
		uploadingLL = (RelativeLayout)findViewById(R.id.show_lite_tc_activity_uploadingRL);
		uploadingBGIV = (ImageView)findViewById(R.id.show_lite_tc_activity_uploadAvatar);
		uploadingProgress = (ProgressWheel)findViewById(R.id.show_lite_tc_activity_progressWhell);
	}
	
	private void initData(){
		obmeTixId = getIntent().getStringExtra("time_capsules");
		// tmpObmeTix is a shared map keyed by item id; a miss leaves mObmeTix null, which is
		// handled below.
		mObmeTix = GlobalData.tmpObmeTix.get(obmeTixId);
		//黑板报的TC详情用这个字段
		if(mObmeTix == null){
			// Falls back to the item stored for the bless wall screen, but only when its id
			// matches the requested one.
			if(GlobalData.gBlessWallTmpTc != null && GlobalData.gBlessWallTmpTc.id.equals(obmeTixId)){
				mObmeTix = GlobalData.gBlessWallTmpTc;
			}
		}
		if(mObmeTix != null){
			// If the viewer may not see the item, checkPowerToSee has already shown a toast and
			// closed the screen, so loading stops here.
			if(checkPowerToSee()){
				return;
			}
			mBaby = mObmeTix.getBaby();
			mWhisper = mObmeTix.getWhisper();
		}
		// Does nothing when nothing is cached yet; the server callback calls it again once data
		// arrives.
		refreshUIText();
		
		// Cached data is shown first, then refreshed from the server. Once the server data
		// arrives, the owner also loads the post type; others see the record time instead, and the
		// post type is hidden. Offline with nothing cached, the screen closes.
		if(NetworkUtils.isNetworkAvailable(this)){
			showWaitingUncancelDialog();
			ObmeTixServerFactory.getObmeTixById(obmeTixId, obmeTixCallback);
		}else{
			ViewHelper.showToast(this, Global.getString(R.string.offline_edit_tip));
			if(mObmeTix == null){
				onBackPressed();
			}
		}
		
		// The share link is fetched when nothing is cached, or when the state is "about_to_seal"
		// or empty.
		if(mObmeTix == null
			|| "about_to_seal".equals(mObmeTix.state) || TextUtils.isEmpty(mObmeTix.state)) {
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					// Runs on a NormalEngine thread; a null result leaves both share fields
					// unchanged.
					UrlModel urlModel = NormalServerFactory.getShareLink(4, obmeTixId);
					if(urlModel != null) {
						mShareUrl = urlModel.url;
						mShareTopicStr = urlModel.topic;
					}
				}
			});
		}
	}

	/**
	 * Returns true, after a toast and a back press, when privacy is "myself" and the viewer is not
	 * the owner. Callers must stop processing on true.
	 */
	private boolean checkPowerToSee(){
		if(mObmeTix != null
			&& "myself".equals(mObmeTix.privacy)
			&& mObmeTix.user_id != Global.userId){
			ViewHelper.showToast(this, R.string.noPowerToSeeWhisper);
			onBackPressed();
			return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds the whole screen from mObmeTix and mWhisper. It runs on first load, after each
	 * server success and after returning from edit, so every visibility it sets must be set again
	 * here instead of being assumed from an earlier pass.
	 */
	private void refreshUIText(){
		if(mObmeTix==null || mWhisper==null)
			return;
		
		if("wait_for_upload".equals(mObmeTix.state)){
			// Registers for upload progress events, which onChanged filters by whisper id; the
			// listener is removed when the upload finishes or the activity is destroyed.
			UploadService.addOnMomentUploadProgressChangedListener(this);
			uploadingLL.setVisibility(View.VISIBLE);
			
			String avatarPath = mWhisper.getLoadPicturePath(Global.widthPixels);
			// An audio item with no picture shows the default head image behind the progress
			// wheel.
			if(mWhisper.isAudio() && TextUtils.isEmpty(avatarPath)) {
				uploadingBGIV.setImageResource(R.drawable.image_no_head);
			}
			else {
				ImageLoader.getInstance().displayImage(avatarPath, uploadingBGIV);
			}
			uploadingProgress.setProgress(currentProgress);
		}else{
			uploadingLL.setVisibility(View.GONE);
		}
		
		//头像背景
		String tcBlurUrl = mObmeTix.getBlurPicture();
		// Blur source order: the item's blur picture, then the whisper's. If both are empty, the
		// top and bottom views both get the default drawable.
		if(TextUtils.isEmpty(tcBlurUrl)){
			tcBlurUrl = mWhisper.getBlurPicture();
		}
		if(TextUtils.isEmpty(tcBlurUrl)) {
			topBlurIV.setImageResource(R.drawable.image_customize_topic2);
			bottomBlurIV.setImageResource(R.drawable.image_customize_topic2);
		}
		else {
			ImageLoader.getInstance().displayImage(tcBlurUrl, topBlurIV);
			
			final String tmpBlurUrl = tcBlurUrl;
			// loadImageSync blocks, so it runs on a worker thread; only setting the resulting
			// bitmap is posted back to the UI thread.
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					Bitmap tmpBmp = ImageLoader.getInstance().loadImageSync(tmpBlurUrl);
					if(tmpBmp == null || tmpBmp.isRecycled()) {
						return;
					}
					
					flipOverBitmap = ImageHelper.getFlipOverBitmap(tmpBmp);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							bottomBlurIV.setImageBitmap(flipOverBitmap);
						}
					});
				}
			});
		}
		
		//标题
		if(TextUtils.isEmpty(mObmeTix.caption)){
			// With no caption, the title falls back to a detail string that StringHelper builds
			// from the item.
			tcTitleTV.setText(StringHelper.getObmeTixDetail(mObmeTix, false, false));
		}else{
			tcTitleTV.setText(mObmeTix.caption);
		}
		// 副标题
		String relationTxt = StringHelper.getRelationVisibleByKey(mObmeTix.relation);
		// The owner sees the relation plus the record date. Others see the baby's name with the
		// relation, or just the relation when there is no baby.
		if(Global.userId == mObmeTix.user_id) {
			tcDetailTV.setText(relationTxt + " " + mObmeTix.getRecordTimeYYYYMMDD());
		}else {
			Baby tcBaby = mObmeTix.getBaby();
			tcDetailTV.setText(tcBaby == null ? relationTxt : Global.getString(R.string.obmetix_who_of_who, tcBaby.getDisplayName(), relationTxt));
		}
		
		if(Global.userId == mObmeTix.user_id) {
			postTimeTV.setText(Global.getString(R.string.postTime) + StringHelper.getObmeTixPostTime(mObmeTix));
		}else if(mBaby == null) {
			postTimeTV.setText(Global.getString(R.string.postTime) + StringHelper.getObmeTixPostTime(mObmeTix, false, false));
		}else {
			postTimeTV.setText(Global.getString(R.string.postTime) + mBaby.getDisplayName() + " · " + StringHelper.getObmeTixPostTime(mObmeTix, false, false));
		}
		
		// A null sealed_at maps to 0, so it never counts as sealed; a sealed_at one hour ago gives
		// sealFlag true.
		long sealDateTime = mObmeTix.sealed_at!=null? mObmeTix.sealed_at.getTime():0;
		long nowDateTime = new Date().getTime();
		boolean sealFlag = sealDateTime!=0 && sealDateTime < nowDateTime;
		
		if(sealFlag){
			sealRL.setVisibility(View.VISIBLE);
		}
		
		if(mWhisper.isAudio()){
			audioRL.setVisibility(View.VISIBLE);
			audioPlayBtn.setVisibility(View.VISIBLE);
			videoRL.setVisibility(View.GONE);
			
			String audioAvatarPath = mWhisper.getPicture(Global.dpToPx(320));
			if(!TextUtils.isEmpty(audioAvatarPath)){
				ImageLoader.getInstance().displayImage(audioAvatarPath, audioAvatarIV);
				audioChangeAvatarTV.setVisibility(View.GONE);
			}else{
				// With no cover picture, only the owner keeps the change-avatar hint, and only
				// that visible hint makes the avatar clickable in onClick.
				audioAvatarIV.setImageBitmap(null);
				if(mObmeTix.user_id != Global.userId){
					audioChangeAvatarTV.setVisibility(View.GONE);
				}
			}
			
			if(sealFlag){
				audioChangeAvatarTV.setVisibility(View.GONE);
				audioPlayBtn.setVisibility(View.GONE);
			}
			
			// Created once and reused on later redraws, so audioRecordCallback keeps reporting to
			// the same views.
			if(audioRecordService == null){
				audioRecordService = new MediaRecordService(audioRecordCallback);
			}
			
			// formatElapsedTime takes seconds, so a duration of 75 shows as "01:15".
			audioDuration.setText(DateUtils.formatElapsedTime(mWhisper.duration));
		}else{
			videoRL.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mWhisper.getPicture(Global.widthPixels), videoIV);
		}
		
		refreshMenu();
		
		//状态
		if("revealed".equals(mObmeTix.state)){		//已公开状态
			sealRL.setVisibility(View.GONE);
			tcStateTV.setVisibility(View.GONE);
		}else if("sealed".equals(mObmeTix.state)){	//封存
			videoPlayBtn.setVisibility(View.GONE);
			sealRL.setVisibility(View.VISIBLE);
			// isShown also depends on parent visibility, so the hints are hidden only if they are
			// currently on screen.
			if(audioChangeAvatarTV.isShown()){
				audioChangeAvatarTV.setVisibility(View.GONE);
			}
			if(audioPlayBtn.isShown()){
				audioPlayBtn.setVisibility(View.GONE);
			}
			tcCountdownView.setVisibility(View.VISIBLE);
			tcStateTV.setText(Global.getString(R.string.sealedOpenTime, mObmeTix.getPostTime()));
		}else{		//wait_for_upload、ready等状态
			sealRL.setVisibility(View.GONE);
			tcCountdownView.setVisibility(View.GONE);
		}
		
		//发布类型, 此时可能已经有数据，使用现成的。
		if(tcGroup == null){
			setPostType(null, null);
		}else{
			setPostType(tcGroup.getPhone(), tcGroup.getEmail());
		}
		
		//底部时间
		refreshBottonText();
	}
	
	/**
	 * Works out the time left on BackTaskEngine: until reveal_at when sealed, otherwise until
	 * sealed_at. While time remains, it removes any pending tick and queues a new one 1000 ms
	 * later, so only one tick is pending. When time has run out and reveal_on is set, it
	 * re-fetches the item once through isRetry; otherwise it falls through and shows the result.
	 */
	private void refreshBottonText(){
		if(mObmeTix == null)
			return;
		
		// A revealed item has nothing to count down to, so the loop never starts for it.
		if("revealed".equals(mObmeTix.state)){
			return;
		}
		
		BackTaskEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				int []beLeftTime;
				
				if("sealed".equals(mObmeTix.state)){
					beLeftTime = DateHelper.getDayHourMinSecond(new Date(), mObmeTix.reveal_at);
				}else{
					beLeftTime = DateHelper.getDayHourMinSecond(new Date(), mObmeTix.sealed_at);
				}
				
				int day = beLeftTime[0];
				int hour = beLeftTime[1];
				int min = beLeftTime[2];
				int second = beLeftTime[3];
				
				// Example: 0 days, 0 hours, 1 minute, 5 seconds adds up to 66, which is more than
				// 0, so another tick is queued.
				if(day + hour + min + second > 0){
					if(isLive && thisHandler != null){
						thisHandler.removeMessages(HANDLER_REFRESH_BOTTOM_TIME);
						thisHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_BOTTOM_TIME, 1000);
					}
				}else{
					if(mObmeTix.reveal_on != null) {		//倒计时已结束但reveal_on已有时间, 重新获取一次
						if(!isRetry){
							isRetry = true;
							if(thisHandler != null){
								// The dialog is shown through the handler because this code runs
								// on a background thread.
								thisHandler.sendEmptyMessage(HANDLER_SHOW_WAIT_DIALOG);
							}
							ObmeTixServerFactory.getObmeTixById(obmeTixId, obmeTixCallback);
						}
						return;
					}
				}
				
				// A single runnable is reused: its fields are written on the worker thread just
				// before it is posted to the UI thread.
				if(mRefreshBLTimeRunnable == null){
					mRefreshBLTimeRunnable = new RefreshBeLeftTimeRunnable();
				}
				mRefreshBLTimeRunnable.day = day;
				mRefreshBLTimeRunnable.hour = hour;
				mRefreshBLTimeRunnable.minute = min;
				mRefreshBLTimeRunnable.second = second;
				if(isShowBottomTime){
					runOnUiThread(mRefreshBLTimeRunnable);
				}
			}
		});
		
	}
	
	private RefreshBeLeftTimeRunnable mRefreshBLTimeRunnable;
	/**
	 * Writes the countdown values to the screen on the UI thread, and does nothing once the screen
	 * is paused.
	 */
	private class RefreshBeLeftTimeRunnable implements Runnable{
		public int day;
		public int hour;
		public int minute;
		public int second;
		@Override
		public void run() {
			if(mObmeTix == null || !isShowBottomTime){
				return;
			}
			if("sealed".equals(mObmeTix.state)){
				tcCountdownView.setTime(day, hour, minute, second);
			}else{
				// Zero units are skipped: 0 days, 2 hours, 0 minutes, 5 seconds gives "2" plus the
				// hour unit, then "5" plus the second unit.
				StringBuffer sb = new StringBuffer();
				if(day > 0){
					sb.append("" + day);
					sb.append(Global.getString(R.string.unit_Day2));
				}
				if(hour > 0){
					sb.append("" + hour);
					sb.append(Global.getString(R.string.unit_Hour2));
				}
				if(minute > 0){
					sb.append("" + minute);
					sb.append(Global.getString(R.string.unit_Minute2));
				}
				if(second > 0){
					sb.append("" + second);
					sb.append(Global.getString(R.string.unit_Second));
				}
				
				// An item still waiting for upload shows no countdown text.
				if("wait_for_upload".equals(mObmeTix.state)){
					 tcStateTV.setText("");
				}else{
					tcStateTV.setText(Global.getString(R.string.whenClosureIt, sb.toString()));
				}
			}
		}
	}
	
	/**
	 * Blocks edit and delete with a toast while the item is "wait_for_upload" and still has its
	 * whisper.
	 */
	private boolean checkIsUploading(){
		if("wait_for_upload".equals(mObmeTix.state)
				&& mObmeTix.getWhisper()!=null){
			ViewHelper.showToast(getActivityForSolteFen(), R.string.wait_uploading);
			return true;
		}else{
			return false;
		}
	}

	private MediaRecordService audioRecordService;
	/**
	 * True from a play tap until pause, completion or error; while true, back presses and
	 * lifecycle callbacks stop playback.
	 */
	private boolean isAudioPlaying;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_lite_tc_activity_topVideoRL:
			// Sealed videos ignore taps, since their play button is hidden.
			if("sealed".equals(mObmeTix.state)){
				return;
			}
			playVideoObmeTix();
			break;
		case R.id.show_lite_tc_activity_audioAvatar:
			// The picker only opens while the change-avatar hint is visible. The aspect extras ask
			// for a 1:1 image, and request code 2 is handled in onActivityResult.
			if(audioChangeAvatarTV.isShown()){
				Intent intent = new Intent(getActivityForSolteFen(), GetMediaActivity.class);
				intent.setType("image/*");
				intent.putExtra("aspectY", 1);
				intent.putExtra("aspectX", 1);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.show_lite_tc_activity_audioPlayBtn:
			if(mWhisper == null || "sealed".equals(mObmeTix.state)){
				return;
			}
			
			// An empty audio_path on a whisper in the "uploaded" state means it is still
			// transcoding; any other state means it is still uploading.
			if(TextUtils.isEmpty(mWhisper.audio_path)){
				if("uploaded".equals(mWhisper.getState())){
					ViewHelper.showToast(getActivityForSolteFen(), R.string.audioTranscoding);
				}else{
					ViewHelper.showToast(getActivityForSolteFen(), R.string.obmeTixIsUploading); 
				}
				return;
			}
			isAudioPlaying = true;
			audioChronometer.setVisibility(View.VISIBLE);
			// audioPlay runs on a NormalEngine thread; audioRecordCallback moves every view change
			// back to the UI thread.
			NormalEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					audioRecordService.audioPlay(mWhisper.audio_path);
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing without a video path, and otherwise opens the player with the path parsed as a
	 * video/mp4 URI.
	 */
	private void playVideoObmeTix(){
		if(mWhisper == null || TextUtils.isEmpty(mWhisper.video_path))
			return;
		Intent playVideoIntent = new Intent(this, QQVideoPlayActivity.class);
		playVideoIntent.setDataAndType(Uri.parse(mWhisper.video_path), "video/mp4");
		startActivity(playVideoIntent);
	}

	/**
	 * Runs on the main thread, so the work triggered from background threads and upload callbacks
	 * is done here.
	 */
	private class ThisHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(!isLive){
				return;
			}
			
			switch (msg.what) {
			case HANDLER_REFRESH_BOTTOM_TIME:
				refreshBottonText();
				break;
			
			case HANDLER_SHOW_WAIT_DIALOG:
				showWaitingUncancelDialog();
				break;
				
			case HANDLER_UPLOAD_DONE:
				// After an upload finishes, the item is re-fetched to get its new state. The
				// progress listener is removed, and one second later the new-item marker is
				// cleared if it still points to this item.
				ObmeTixServerFactory.getObmeTixById(obmeTixId, obmeTixCallback);
				UploadService.removeOnMomentUploadProgressChangedListener(ShowLiteObmeTixActivity.this);
				sendEmptyMessageDelayed(HANDLER_CANCEL_MAINLIST_ANIM, 1000);
				break;
				
			case HANDLER_CANCEL_MAINLIST_ANIM:
				if(mObmeTix.id.equals(GlobalData.newInsertObmeTixId)){
					GlobalData.newInsertObmeTixId = null;
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Drives the audio controls. Each callback changes views only inside runOnUiThread.
	 */
	RecordService.Callback audioRecordCallback = new RecordService.Callback() {
		@Override
		public void recordCompleted(String destPath, boolean success, long unuse) {}
		@Override
		public void playingProgress(final int currentPosition) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The trailing slash makes the text read as elapsed time next to
					// audioDuration, for example "00:12/".
					audioChronometer.setText(DateUtils.formatElapsedTime(currentPosition) + "/");
				}
			});
		}
		@Override
		public void playLoading() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					audioLoadingPro.setVisibility(View.VISIBLE);
					audioPlayIconIV.setVisibility(View.INVISIBLE);
				}
			});
		}
		@Override
		public void playStart() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					audioLoadingPro.setVisibility(View.GONE);
					audioPlayIconIV.setVisibility(View.VISIBLE);
					audioPlayIconIV.setImageResource(R.drawable.btn_stop_sound);
				}
			});
		}
		@Override
		public void playPause(int currentPosition) {
			// Clears the playing flag at once, before the UI update, so a back press right after a
			// pause closes the screen.
			isAudioPlaying = false;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					audioLoadingPro.setVisibility(View.GONE);
					audioPlayIconIV.setVisibility(View.VISIBLE);
					audioPlayIconIV.setImageResource(R.drawable.btn_play_sound);
				}
			});
		}
		@Override
		public void playCompleted(boolean success) {
			isAudioPlaying = false;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					audioLoadingPro.setVisibility(View.GONE);
					audioPlayIconIV.setVisibility(View.VISIBLE);
					audioChronometer.setText("00:00/");
					audioChronometer.setVisibility(View.INVISIBLE);
					audioPlayIconIV.setImageResource(R.drawable.btn_play_sound);
				}
			});
		}
		@Override
		public void playError(final String error) {
			// An empty error message skips the toast.
			if(!TextUtils.isEmpty(error)){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						audioLoadingPro.setVisibility(View.GONE);
						audioPlayIconIV.setVisibility(View.VISIBLE);
						ViewHelper.showToast(ShowLiteObmeTixActivity.this, "" + error);
					}
				});
			}
			// Always ends in playCompleted(false), so the icon, chronometer and playing flag are
			// reset even when there is no error text.
			playCompleted(false);
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		isShowBottomTime = true;
		
		// After an edit, the cached item replaces the current one, and the global group is used
		// only if its id matches the item's group_id.
		if(isEditFlag){
			isEditFlag = false;
			ObmeTix tmpTC = GlobalData.tmpObmeTix.get(obmeTixId);
			if(tmpTC != null){
				mObmeTix = tmpTC;
			}
			ObmeTixGroupsModel tmpTCGroup = GlobalData.gTCGroupModel;
			if(tmpTCGroup != null 
					&& tmpTCGroup.id.equals(mObmeTix.group_id)){
				tcGroup = tmpTCGroup;
			}
			refreshUIText();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isShowBottomTime = false;
		// Copies the like and comment counts back into the bless wall's item, so that screen shows
		// the counts seen here.
		if(GlobalData.gBlessWallTmpTc != null && GlobalData.gBlessWallTmpTc.id.equals(obmeTixId)){
			GlobalData.gBlessWallTmpTc.likes_count = mObmeTix.likes_count;
			GlobalData.gBlessWallTmpTc.comments_count = mObmeTix.comments_count;
		}
		if(isAudioPlaying && audioRecordService!=null){
			audioRecordService.stopPlayRecord();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared first so pending handler messages and the countdown loop stop acting on a
		// destroyed screen.
		isLive = false;
		UploadService.removeOnMomentUploadProgressChangedListener(this);
		
		if(dlgDelete != null){
			dlgDelete.dismiss();
		}
		
		if(flipOverBitmap != null) {
			flipOverBitmap.recycle();
			flipOverBitmap = null;
		}
		if(isAudioPlaying && audioRecordService!=null){
			audioRecordService.stopPlayRecord();
		}
		// The group model is shared only with the edit flow, so it is cleared when this screen
		// goes away.
		GlobalData.gTCGroupModel = null;
		thisHandler = null;
	}
	
	@Override
	public void onBackPressed() {
		// While audio plays, a back press only stops playback, and a second one closes the screen.
		// This also applies to the internal calls to onBackPressed.
		if(isAudioPlaying && audioRecordService!=null){
			audioRecordService.stopPlayRecord();
		}
		else
			super.onBackPressed();
	}
	
	/**
	 * On a background thread, stores the item and its whisper locally, but only if the item is
	 * already in the database or its baby is known locally.
	 */
	private void saveObmeTixToDB(){
		BackTaskEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				ObmeTix tmpTC = ObmeTixDBA.getInstance().getObmeTixById(mObmeTix.id);
				Baby tcBaby = Global.getBabyById(mObmeTix.baby_id); 
				if(tmpTC == null && tcBaby == null){
					return;
				}
				ObmeTixDBA.getInstance().addObmeTix(mObmeTix);
				WhisperDBA.getInstance().forceAddWhisper(mObmeTix.getWhisper());
			}
		});

	}
	
	/**
	 * On success, stores the group globally as well, so onResume can reuse it after an edit
	 * without another request.
	 */
	private retrofit.Callback<ObmeTixGroupsModel> postTypeCallback = new retrofit.Callback<ObmeTixGroupsModel>() {
		@Override
		public void success(ObmeTixGroupsModel model, Response response) {
			tcGroup = model;
			GlobalData.gTCGroupModel = tcGroup;
			
			setPostType(tcGroup.getPhone(), tcGroup.getEmail());
			
			hideProgressDialog();
		}
		
		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			ViewHelper.showToast(ShowLiteObmeTixActivity.this, R.string.prompt_loading_failed);
		}
	};

	/**
	 * On success, replaces the current item and stores it, then redraws. A missing whisper sends
	 * the owner to the missing-item path and closes the screen for others. Only the owner loads
	 * the post type; others get the record time instead. Any failure closes the screen; a 404
	 * shows the deleted message and other failures show the load-failed message.
	 */
	private retrofit.Callback<ObmeTix> obmeTixCallback = new retrofit.Callback<ObmeTix>() {
		@Override
		public void success(ObmeTix obmeTix, Response response) {
			mObmeTix = obmeTix;
			mBaby = mObmeTix.getBaby();
			saveObmeTixToDB();
			
			mWhisper = mObmeTix.getWhisper();
			// A whisper with no state is treated as "ready".
			if(mWhisper!=null && TextUtils.isEmpty(mWhisper.state)){
				mWhisper.state = "ready";
			}
			
			hideProgressDialog();
			
			if(mWhisper == null){
				if(Global.userId == obmeTix.user_id){
					showTCMiss();
				}else{
					ViewHelper.showToast(getActivityForSolteFen(), R.string.obmeTixIsUploading);
					onBackPressed();
				}
			}else{
				if(!checkPowerToSee()){
					refreshUIText();
					if(Global.userId == mObmeTix.user_id){
						// The post type is requested only if no group is held yet, so a redraw
						// does not send the request again.
						if(tcGroup == null){
							ObmeTixServerFactory.getTCPostType(mObmeTix.group_id, postTypeCallback);
						}
					}else{
						if(mBaby != null){
							recordTimeTV.setText(Global.getString(R.string.recordTime) + mBaby.getDisplayName()
									+ " · " + DateHelper.ymddayFromBirthday(mBaby.getBirthday(), mObmeTix.created_at));
							recordTimeTV.setVisibility(View.VISIBLE);
						}
						postTypeTV.setVisibility(View.GONE);
					}
				}
			}
		}
		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			if(error.getResponse()!=null && error.getResponse().getStatus() == 404){
				ViewHelper.showToast(ShowLiteObmeTixActivity.this, Global.getString(R.string.prompt_deleted_content));
				finish();
			}else{
				ViewHelper.showToast(ShowLiteObmeTixActivity.this, Global.getString(R.string.prompt_loading_failed));
				finish();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2){
			if (data != null) {
				final String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
				if (path != null) {
					File file = new File(path);
					if (file.exists() && file.length() > 0) {
						showWaitingUncancelDialog();
						NormalEngine.getInstance().submit(new Runnable() {
							@Override
							public void run() {
								final Whisper whisper = ObmeTixServerFactory.updateObmeTixAvatar(mWhisper.id, path);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(whisper != null){
											audioChangeAvatarTV.setVisibility(View.GONE);
											// The cover is taken from the server's reply, while
											// the image view shows the local file right away.
											mObmeTix.setCover(whisper.getPicture(Global.dpToPx(320)));
											ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(path), audioAvatarIV);
										}else{
											ViewHelper.showToast(getActivityForSolteFen(), R.string.prompt_modify_fail);
										}
										hideProgressDialog();
									}
								});
							}
						});
					} else {
						ViewHelper.showToast(getActivityForSolteFen(), R.string.prompt_loading_picture_failed);
					}
				}
			}
		}else if(requestCode == ACTIVITY_RESULT_FOR_EDIT){
			// The 302 result from the edit screen is passed on to this screen's caller and the
			// screen closes; deleteCallback uses the same code.
			if(resultCode == 302){
				setResult(resultCode, data);
				onBackPressed();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_lite_time_capsule, menu);
		mOptionsMenu = menu;
		// Needed because refreshUIText may have run before the menu existed.
		refreshMenu();
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Set only by showTCMiss, which makes the delete action visible when the item has lost its
	 * whisper.
	 */
	private boolean deleteVisible = false;

	private SimpleDialogTwoBtn dlgDelete;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.show_lite_tc_activity_editBtn:
			if(checkIsUploading()){
				return super.onOptionsItemSelected(item);
			}
			
			if(mWhisper == null){
				// Only the owner is stopped here; a non-owner continues to the edit screen even
				// with a null whisper.
				if(Global.userId == mObmeTix.user_id){
					showTCMiss();
					return super.onOptionsItemSelected(item);
				}
			}
			
			Intent intent = new Intent(this, EditObmeTixActivity.class);
			intent.putExtra("id", obmeTixId);
			intent.putExtra("tag", mObmeTix.group_id);
			startActivityForResult(intent, ACTIVITY_RESULT_FOR_EDIT);
			isEditFlag = true;
			break;
			
		case R.id.show_lite_tc_activity_deleteBtn:
			if(checkIsUploading()){
				return super.onOptionsItemSelected(item);
			}
			
			if(NetworkUtils.isNetworkAvailable(this)){
				dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showWaitingUncancelDialog();
						ObmeTixServerFactory.deleteObmeTixById(obmeTixId, deleteCallback);
					}
				});
				dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
				dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_delete_followers, Global.getString(R.string.obmeTix)));
				dlgDelete.show();
			}else{
				ViewHelper.showToast(this, Global.getString(R.string.offline_edit_tip));
			}
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * On success, the local database row is removed on a background thread, then result 302 with
	 * the item id is returned to the caller and the screen closes.
	 */
	private retrofit.Callback<Response> deleteCallback = new retrofit.Callback<Response>() {
		@Override
		public void failure(RetrofitError error) {
			hideProgressDialog();
			ViewHelper.showToast(ShowLiteObmeTixActivity.this, Global.getString(R.string.prompt_deleted_fail));
		}
		@Override
		public void success(Response response, Response response2) {
			showWaitingUncancelDialog();
			BackTaskEngine.getInstance().submit(new Runnable() {
				@Override
				public void run() {
					ObmeTixDBA.getInstance().deleteObmeTix(obmeTixId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
							ViewHelper.showToast(ShowLiteObmeTixActivity.this, Global.getString(R.string.prompt_deleted));
							Intent intent = new Intent();
							intent.putExtra("id", mObmeTix.id);
							setResult(302, intent);
							onBackPressed();
						}
					});
				}
			});
		}
	};
	
	/**
	 * Shows the missing-whisper tip and turns on the delete action so the owner can remove the
	 * broken item.
	 */
	private void showTCMiss(){
		//时间胶囊缺少
		ViewHelper.showToast(getActivityForSolteFen(), R.string.whisperLostTips);
		deleteVisible = true;
		refreshMenu();
	}
	
	/**
	 * For the owner, edit is shown in the "about_to_seal", "wait_for_upload" and "ready" states;
	 * in other states it keeps whatever visibility it already has. Non-owners never see edit.
	 * Delete follows deleteVisible. On devices with a SmartBar, the content gets 48 dp of bottom
	 * padding whenever either action is shown.
	 */
	private void refreshMenu(){
		if(mObmeTix==null || mOptionsMenu==null){
			return;
		}
		
		if(Global.userId == mObmeTix.user_id){
			if("about_to_seal".equals(mObmeTix.state)
					|| "wait_for_upload".equals(mObmeTix.state)
					|| "ready".equals(mObmeTix.state)){
				ActivityBaseHelper.setActionButtonVisible(this, mOptionsMenu, R.id.show_lite_tc_activity_editBtn, true);
			}
		}else{
			ActivityBaseHelper.setActionButtonVisible(this, mOptionsMenu, R.id.show_lite_tc_activity_editBtn, false);
		}
		
		if(deleteVisible){
			ActivityBaseHelper.setActionButtonVisible(this, mOptionsMenu, R.id.show_lite_tc_activity_deleteBtn, true);
		}else {
			ActivityBaseHelper.setActionButtonVisible(this, mOptionsMenu, R.id.show_lite_tc_activity_deleteBtn, false);
		}
		
		if(SmartBarUtils.hasSmartBar()
				&& (deleteVisible || (Global.userId == mObmeTix.user_id
					&& ("about_to_seal".equals(mObmeTix.state)
							|| "wait_for_upload".equals(mObmeTix.state)
							|| "ready".equals(mObmeTix.state))
					)
					)){
			findViewById(R.id.layoutActivityWholeContent).setPadding(0, 0, 0, Global.dpToPx(48));
		}else {
			findViewById(R.id.layoutActivityWholeContent).setPadding(0, 0, 0, 0);
		}
	}
	
	/**
	 * Both empty gives the in-app notification text; both set gives phone and mail joined by a
	 * comma, for example "p,m".
	 */
	public void setPostType(String phone, String mail){
		if(TextUtils.isEmpty(mail) && TextUtils.isEmpty(phone)){
			postTypeTV.setText(Global.getString(R.string.postType) + Global.getString(R.string.InAppNotify));
		}else if(TextUtils.isEmpty(phone)){
			postTypeTV.setText(Global.getString(R.string.postType) + mail);
		}else if(TextUtils.isEmpty(mail)){
			postTypeTV.setText(Global.getString(R.string.postType) + phone);
		}else{
			postTypeTV.setText(Global.getString(R.string.postType) + phone + "," + mail);
		}
	}
	
	@Override
	public void onChanged(UploadFileInterface moment) {
		// Events for other uploads are ignored by matching the upload's id against the whisper id.
		if(moment == null
				|| mWhisper == null
				|| !moment.getId().equals(mWhisper.id))
			return;
		
		if(moment.getState().equals("fatal")) {
			ViewHelper.showToast(this, R.string.prompt_upload_stopped);
		}
		else {
			// The double progress is cut to an int, so 42.7 becomes 42.
			int doubleProgress = (int)moment.getDoubleProgress();
			if(moment.isUploadDone()) {
				if(thisHandler != null){
					// Both messages go through the handler in order, so the wait dialog is shown
					// before the re-fetch starts.
					thisHandler.sendEmptyMessage(HANDLER_SHOW_WAIT_DIALOG);
					thisHandler.sendEmptyMessage(HANDLER_UPLOAD_DONE);
				}
			}else {
				currentProgress = doubleProgress;
				uploadingProgress.setProgress(currentProgress);
			}
		}
	}
	
}
