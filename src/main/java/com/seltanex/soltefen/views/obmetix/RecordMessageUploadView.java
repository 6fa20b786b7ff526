/*
 * A form view for sealing a recorded audio or video message into an ObmeTix: it collects title,
 * place, reveal time, delivery group and privacy, then uploads the result. Callers first supply
 * activity, fragment and baby through initRecordMessageUploadView, and the capsule and topic
 * through setData, before showUploadView or any click. The done button validates the form and
 * chains two bottom-bar animations; only when the second ends does the upload start, on a
 * background engine. The background step creates the capsule on the server, swaps mObmeTix for the
 * server copy, stores it locally and queues PauseUploadForSwitchWifiRunnable with thisHandler;
 * ThisHandler then builds the whisper and hands it to MomentPostOffice. Progress returns through
 * onChanged, filtered by mWhisperId, which drives the wheel and text and finishes the flow once
 * the upload is done.
 */
package com.seltanex.soltefen.views.obmetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.controls.CustomObmeTixTypeDialog;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.FutureDateSelectDialog;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.db.adapter.ObmeTixDBA;
import com.seltanex.soltefen.db.adapter.TopicDBA;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.WeatherHelper;
import com.seltanex.soltefen.models.AudioFile;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Topic;
import com.seltanex.soltefen.models.VideoFile;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.PauseUploadForSwitchWifiRunnable;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.listener.OnMomentUploadProgressChangedListener;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.seltanex.soltefen.server.model.UrlModel;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

/**
 * Acts as its own listener for clicks, upload progress, location results and the custom
 * reveal-type dialog, so all of these callbacks share the fields below.
 */
public class RecordMessageUploadView extends LinearLayout implements View.OnClickListener, OnMomentUploadProgressChangedListener, LocationHelper.LocationListener, CustomObmeTixTypeDialog.OnCustomObmetixTypeClickListener{

	private TextView backToHomeBtn;
	private TextView postTypeTV, uploadBottomTxt;
	private EditText placeET, titleET;
	private TextView postTimeTV;
	private ImageView postTimeArror;
	private TextView cancelBtn;
	private TextView doneBtn;
	private TextView postTimeTipsTV;
	private ImageView uploadBottomIcon, videoIcon, setWhisperSwitch;
	private ProgressWheel uploadProgressWhell;
	private LinearLayout uploadLL;
	private LinearLayout bottomBtnLL;	//非上传状态显示的Bar
	private LinearLayout uploadBottomLL;
	private LinearLayout changePostTimeBtn;
	private Animation processingAnim;
	private Animation uploadBottomLLAnimUp;
	private Animation uploadBottomLLAnimDown;
	private RelativeLayout setWhisperRL;
	private TextView changeAvatarTV;

	/**
	 * Only one of the two media fields is expected at a time: uploadWhisper uses mAudioFile when
	 * it is set and otherwise reads mVideoFile, and resetUploadView clears both.
	 */
	private AudioFile mAudioFile;
	private VideoFile mVideoFile;
	/**
	 * Written by three sources in turn: shared preferences in initView, the last known location in
	 * getMyPlace, and the location callback; copied into placeET only by setAudioFile and
	 * setVideoFile.
	 */
	private String myPlace = "";

	private ObmeTix mObmeTix;
	private Activity mActivity;
	private Fragment mFragment;
	private Baby mBaby;
	private Topic mTopic;
	private DateSelectDialog customTimeDialog;
	private FutureDateSelectDialog dlgTakenAt;

	private CustomObmeTixTypeDialog customObmeTixDialog;
	/**
	 * A fresh random UUID for each upload attempt; it becomes the whisper's id and client_id, and
	 * onChanged ignores any progress event whose id differs.
	 */
	private String mWhisperId;
	private ThisHandler thisHandler;
	private RefreshUploadProgressRunnable refreshUploadProgressRunnable;

	/**
	 * Chooses the ending in uploadDone: open the home screen when true, finish the activity when
	 * false.
	 */
	private boolean isOnlyUploadNotJump = false;
	private RecordMessageUploadStatetListener mListener;
	/**
	 * Set true only at the end of the upload-bar animation and set back to false when
	 * uploadObmeTix fails; while true, onClick handles nothing but the back-to-home button.
	 */
	private boolean isUploading = false;
	private boolean isLiteDefaultMode = false;
	/**
	 * Derived in setData: true in lite mode or when the topic has no fixed reveal_case. When true,
	 * the time row opens the custom-type dialog instead of a plain date picker.
	 */
	private boolean isAllowCustomTime = false;
	private String mShareUrl;
	private String mShareTitle;

	public RecordMessageUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
		// which lets initView find them with findViewById.
		LayoutInflater.from(context).inflate(R.layout.record_message_fragment_upload, this, true);
		initView();
	}

	private void initView()
	{
		uploadLL                = (LinearLayout) findViewById(R.id.recordMsgFragment_uploadLL);
		titleET                 = (EditText) findViewById(R.id.recordMsgFragment_uploadTitle);
		postTimeTV              = (TextView) findViewById(R.id.recordMsgFragmentUpload_postTimeShowTV);
		postTimeArror           = (ImageView) findViewById(R.id.recordMsgFragmentUpload_postTimeArror);
		postTypeTV              = (TextView) findViewById(R.id.recordMsgFragmentUpload_postTypeShowTV);
		findViewById(R.id.recordMsgFragmentUpload_postTypeLL).setOnClickListener(this);
		bottomBtnLL                = (LinearLayout) findViewById(R.id.recordMsg_bottomBtnLL);
		uploadProgressWhell       = (ProgressWheel) findViewById(R.id.recordMsgFragmentUpload_progressWhell);
		uploadBottomLL          = (LinearLayout) findViewById(R.id.recordMsg_bottomProgressLL);
		uploadBottomTxt         = (TextView) findViewById(R.id.recordMsg_bottomProgressTxt);
		// Starts at the same "0.0%" that RefreshUploadProgressRunnable falls back to when no
		// progress string is available.
		uploadBottomTxt.setText(Global.getString(R.string.prompt_uploading) + "0.0%");
		uploadBottomIcon        = (ImageView) findViewById(R.id.recordMsg_bottomProgressIcon);
		videoIcon               = (ImageView) findViewById(R.id.recordMsgFragmentUpload_IV);
		videoIcon.setOnClickListener(this);
		changeAvatarTV        = (TextView) findViewById(R.id.recordMsgFragmentUpload_IV_changeAvatar);
		placeET                 = (EditText) findViewById(R.id.recordMsgFragmentUpload_place);
		postTimeTipsTV          = (TextView) findViewById(R.id.recordMsgFragmentUpload_postTimeTips);
		cancelBtn               = (TextView) findViewById(R.id.recordMsgFragmentUpload_cancel);
		doneBtn                 = (TextView) findViewById(R.id.recordMsgFragmentUpload_done);
		changePostTimeBtn = (LinearLayout) findViewById(R.id.recordMsgFragmentUpload_postTimeLL);
		changePostTimeBtn.setOnClickListener(this);
		setWhisperRL = (RelativeLayout) findViewById(R.id.recordMsgFragmentUpload_setWhisperRL);
		setWhisperSwitch = (ImageView) findViewById(R.id.recordMsgFragmentUpload_setWhisperSwitch);
		setWhisperRL.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
		backToHomeBtn = (TextView) findViewById(R.id.recordMsgFragmentUpload_backToHome);
		backToHomeBtn.setOnClickListener(this);

		// Seeds the place with the cached "Location" preference, or an empty string if it is
		// absent, so a value exists before getMyPlace finishes.
		myPlace = Global.globeSharedPreferences.getString("Location", "");
	}

	/**
	 * Must run before any click or upload: mActivity and mFragment are used to start activities
	 * and show dialogs, and mBaby feeds the whisper and the birthday dialog.
	 */
	public void initRecordMessageUploadView(Activity activity, Fragment fragment, Baby baby)
	{
		this.mActivity = activity;
		this.mFragment = fragment;
		mBaby = baby;

		getMyPlace();
	}

	private void getMyPlace()
	{
		// Runs off the UI thread. It stores the last known location at once, then asks for the
		// current one with this view as listener, so getLocationCaptionAndCityComplete may
		// overwrite myPlace later.
		BackTaskEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				myPlace = LocationHelper.getLastLocation();
				if(null!=mActivity) {
					LocationHelper.getCurrentLocationStr(mActivity, RecordMessageUploadView.this);
				}
			}
		});
	}

	private Runnable updateLocationRunnable = new Runnable() {
		@Override
		public void run() {
			if (mActivity!=null)
				placeET.setText(myPlace);
		}
	};

	/**
	 * Confirm listener of the future-birthday dialog. It copies the picked date into the capsule
	 * and refreshes both time labels; the dialog is dismissed even when mObmeTix is null.
	 */
	private View.OnClickListener onDateSet = new View.OnClickListener() {
		public void onClick(View v) {
			if(mObmeTix!=null) {
				mObmeTix.setRevealOn((Date) dlgTakenAt.getDialogSelected());
				if (mObmeTix.reveal_case == "birthday") {
					Calendar birthdayCal = Calendar.getInstance();
					birthdayCal.setTime(mBaby.getBirthday());
					Calendar futureCal = Calendar.getInstance();
					futureCal.setTime(mObmeTix.reveal_on);
					// The age is the difference of calendar years only. Month and day are ignored,
					// so a reveal date ten years after the birth year gives 10 even if the
					// birthday falls later in that year.
					mObmeTix.reveal_age = futureCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
				}
				showPostTime();
				showPostTimeTips();
			}
			dlgTakenAt.dismiss();
		}
	};

	/**
	 * Shared by two flows. While the custom-type dialog is open, the picked date goes back into
	 * that dialog and the capsule is untouched; otherwise the date becomes the capsule's reveal_on
	 * directly.
	 */
	private View.OnClickListener onCustomDialogListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (customObmeTixDialog != null && customObmeTixDialog.isShowing()) {
				Date takenAt = customTimeDialog.getDateSelected();
				customObmeTixDialog.setCustomDate(takenAt);
			} else {
				mObmeTix.setRevealOn(customTimeDialog.getDateSelected());
				showPostTime();
				showPostTimeTips();
			}
			customTimeDialog.dismiss();
		}
	};

	@Override
	public void onClick(View v) {
		if (isUploading){
			switch (v.getId()) {
				case R.id.recordMsgFragmentUpload_backToHome:
					// Going home needs a capsule id that StringHelper.isUUID does not accept;
					// until then only the serverIsCreatingTC toast is shown.
					if (mObmeTix.id!=null&&!StringHelper.isUUID(mObmeTix.id)){
						GlobalData.newInsertObmeTixId = mObmeTix.id;
						Global.startHome(mActivity);
					}else{
						ViewHelper.showToast(mActivity, R.string.serverIsCreatingTC);
					}
					break;
			}
		} else {
			switch (v.getId()) {
				// The cover picker opens only for audio messages; its result comes back to
				// mFragment under request code 2.
				case R.id.recordMsgFragmentUpload_IV:
					if (mAudioFile != null) {
						Intent intentGet = new Intent(mActivity, GetMediaActivity.class);
						intentGet.setType("image/*");
						intentGet.putExtra("aspectY", 1);
						intentGet.putExtra("aspectX", 1);
						mFragment.startActivityForResult(intentGet, 2);
					}
					break;
				case R.id.recordMsgFragmentUpload_postTimeLL:
					// The time row does nothing unless the view is in lite mode or the topic
					// allows the date to be edited.
					if (isLiteDefaultMode || (mTopic != null && mTopic.allow_edit_date)) {
						if (isLiteDefaultMode || isAllowCustomTime) {
							customObmeTixDialog = new CustomObmeTixTypeDialog(mActivity, this);
							customObmeTixDialog.show();
							// Prefills the dialog only with a custom case name; an empty case and
							// "birthday" are left out.
							if (!TextUtils.isEmpty(mObmeTix.reveal_case) && !"birthday".equals(mObmeTix.reveal_case)) {
								customObmeTixDialog.setCustomTypeName(mObmeTix.reveal_case);
							}
						} else {
							if (mObmeTix.reveal_on != null) {
								onCustomDateClicked(mObmeTix.reveal_on);
							} else {
								// With no reveal date yet, the picker opens one year from now,
								// which is also the minimum that onCustomDateClicked sets.
								Calendar calendar = Calendar.getInstance();
								calendar.add(Calendar.YEAR, 1);
								onCustomDateClicked(calendar.getTime());
							}
						}
					}
					break;
				case R.id.recordMsgFragmentUpload_postTypeLL:
					// Opens group selection under request code 300, passing the current group id
					// when there is one and this class name as "who".
					Intent intent = new Intent(mActivity, PostObmeTixActivity.class);
					if (mObmeTix.group_id != null)
						intent.putExtra("id", mObmeTix.group_id);
					intent.putExtra("who", RecordMessageUploadView.class.getName());
					mFragment.startActivityForResult(intent, 300);
					break;
				case R.id.recordMsgFragmentUpload_setWhisperRL:
					// Toggles between "public" and "myself"; any other value, null included,
					// switches to "public".
					if ("public".equals(mObmeTix.privacy)) {
						mObmeTix.privacy = "myself";
						setWhisperSwitch.setImageResource(R.drawable.switch_on_whisper);
					} else {
						mObmeTix.privacy = "public";
						setWhisperSwitch.setImageResource(R.drawable.checkbox_applock);
					}
					break;
				case R.id.recordMsgFragmentUpload_cancel:
					if (mListener != null) {
						mListener.hideUploadView();
					}
					break;
				case R.id.recordMsgFragmentUpload_done:
					if ((!isUploading)) {
						// Checks run in order and stop at the first failure: a private capsule
						// needs a title; a topic with an editable date and no custom time needs
						// reveal_on; custom or lite mode needs a reveal case or a date; and the
						// network must be up.
						if ("myself".equals(mObmeTix.privacy) && TextUtils.isEmpty(titleET.getText())) {
							ViewHelper.showToast(mActivity, R.string.pleaseInputTitle);
							return;
						}
						if (!isAllowCustomTime && mTopic != null && mTopic.allow_edit_date && mObmeTix.reveal_on == null) {
							ViewHelper.showToast(mActivity, R.string.noSetPostTime);
							return;
						}
						if (isLiteDefaultMode || isAllowCustomTime) {
							// Either field is enough here, so a reveal case such as "birthday"
							// without a date passes.
							if (TextUtils.isEmpty(mObmeTix.reveal_case) && mObmeTix.reveal_on == null) {
								ViewHelper.showToast(mActivity, R.string.noSetPostTime);
								return;
							}
						}
						if (!NetworkUtils.isNetworkAvailable(mActivity)) {
							ViewHelper.showToast(mActivity, Global.getString(R.string.offline_edit_tip));
							return;
						}
						// Only starts the animations; the upload itself begins in the
						// up-animation's onAnimationEnd.
						uploadProcessInit();
					}
					break;
			}
		}
	}

	@Override
	public void getLocationCaptionAndCityComplete(String country, String caption, String city,
												  String zone, String street, String gpsLat, String gpsLng)
	{
		// Caption and city are joined with no separator. The text field picks the value up only
		// when a media file is set afterwards.
		myPlace = caption + city;
	}

	/**
	 * Animations are loaded once and reused across attempts. The down animation hides the button
	 * bar and then starts the up animation on the progress bar; when that ends, the spinner starts
	 * and the upload begins.
	 */
	private void uploadProcessInit()
	{
		if(processingAnim == null) {
			processingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.processing_anim);
		}
		if(uploadBottomLLAnimUp == null)
		{
			uploadBottomLLAnimUp = AnimationUtils.loadAnimation(mActivity, R.anim.obmetix_custom_bottom_up);
			uploadBottomLLAnimUp.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					uploadBottomLL.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					uploadBottomLL.clearAnimation();
					uploadBottomIcon.startAnimation(processingAnim);
					// Keeps the upload from starting twice if the up animation ends again while an
					// upload is already running.
					if (!isUploading)
					{
						isUploading = true;
						uploadProcessCore();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		if(uploadBottomLLAnimDown == null)
		{
			uploadBottomLLAnimDown = AnimationUtils.loadAnimation(mActivity, R.anim.obmetix_custom_bottom_down);
			uploadBottomLLAnimDown.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomBtnLL.setVisibility(View.GONE);
					bottomBtnLL.clearAnimation();
					uploadBottomLL.startAnimation(uploadBottomLLAnimUp);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		bottomBtnLL.startAnimation(uploadBottomLLAnimDown);
		// Resets the wheel to zero and locks the title and the cover change while the upload runs.
		uploadProgressWhell.setVisibility(View.VISIBLE);
		uploadProgressWhell.setProgress(0);
		titleET.setEnabled(false);
		changeAvatarTV.setVisibility(View.GONE);
	}

	public void uploadProcessCore()
	{
		// Each attempt gets a new id. The listener is registered before any work starts, so events
		// for this whisper cannot arrive before onChanged is listening.
		mWhisperId = UUID.randomUUID() + "";
		UploadService.addOnMomentUploadProgressChangedListener(this);
		// Created on the thread that runs the animation callback, so the whisper is built on that
		// thread's looper rather than on the background engine.
		if(thisHandler == null)
			thisHandler = new ThisHandler();
		NormalEngine.getInstance().submit(new Runnable() {
			@Override
			public void run() {
				boolean result = uploadObmeTix();
                // On failure the upload flag is cleared and the original button bar is restored on
                // the UI thread, so the user can press done again.
                if (null == mActivity || !result) {
                    isUploading = false;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadProgressWhell.setVisibility(View.GONE);
                            uploadBottomLL.setVisibility(View.GONE);
                            bottomBtnLL.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

	/**
	 * Runs on the NormalEngine thread. It copies the form into the capsule, marks it to be sealed
	 * and attaches the coordinates and the local weather before sending it.
	 */
	private boolean uploadObmeTix() {
		mObmeTix.caption = "" + titleET.getText();
		mObmeTix.location = "" + placeET.getText();
		mObmeTix.lat = LocationHelper.getLocationLat();
		mObmeTix.lng = LocationHelper.getLocationLng();
		mObmeTix.should_seal = true;
		mObmeTix.weather_text = WeatherHelper.getLocalWeather();
		// Read before mObmeTix is swapped for serverTC, so the check uses the group chosen
		// locally.
		boolean hasPostType = mObmeTix.group_id != null;
		// A null result means creation failed, and the caller then restores the form.
		ObmeTix serverTC = ObmeTixServerFactory.createObmeTixToServer(mObmeTix);
		if (serverTC != null) {
			// The share URL and title are replaced only when a link comes back; otherwise the
			// earlier values stay.
			UrlModel urlModel = NormalServerFactory.getShareLink(4, serverTC.id);
			if (urlModel != null) {
				mShareUrl = urlModel.url;
				mShareTitle = urlModel.topic;
			}

			// When the local id was already in the mapping, the server id is added mapped to
			// itself.
			if (GlobalData.momentIdMappint.containsKey(mObmeTix.id)) {
				GlobalData.momentIdMappint.put(serverTC.id, serverTC.id);
			}
			// The local type, show_on_wall and shareTo overwrite whatever serverTC holds, because
			// serverTC becomes mObmeTix below.
			serverTC.type = mObmeTix.type;
			serverTC.show_on_wall = mObmeTix.show_on_wall;
			if (serverTC.show_on_wall) {
				UmengCommitHelper.onEvent(mActivity, "ObmeTix_ShareToBlessWall");
			}
			serverTC.shareTo = mObmeTix.shareTo;
			mObmeTix = serverTC;

			// The server copy, and its topic if present, are saved locally before the group update
			// and the whisper, so later steps can find it by its server id.
			ObmeTixDBA.getInstance().addObmeTix(mObmeTix);
			if (serverTC.topic != null) {
				TopicDBA.getInstance().addTopic(serverTC.topic);
			}
			if (hasPostType) { //如果该胶囊设置了投递方式
				try {
					// Uses the contacts held in the global group model; on success the global
					// model is cleared, and on failure only a log line is written and the upload
					// still continues.
					ObmeTixGroupsModel newTCGroup = ObmeTixServerFactory.updateObmeTixGroup(serverTC.group_id, null, GlobalData.gTCGroupModel.contacts.phones, GlobalData.gTCGroupModel.contacts.emails);
					if (newTCGroup != null) {
						GlobalData.gTCGroupModel = null;
					}
				} catch (Exception e) {
					LogHelper.e("H6c", "投递方式设置失败..");
				}
			}
			// The whisper is not uploaded here. The runnable receives thisHandler, and
			// ThisHandler.handleMessage calls uploadWhisper, so the whisper is created only after
			// mObmeTix already holds the server copy and its id.
			NormalEngine.getInstance().submit(new PauseUploadForSwitchWifiRunnable(thisHandler));

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a local whisper, marked "wait_for_upload" and linked to the capsule through
	 * time_capsule_id, which holds the server id by this point. Its id equals mWhisperId, so
	 * onChanged accepts its progress events.
	 */
	private void uploadWhisper() {
		Whisper mWhisper = new Whisper();
		mWhisper.id = mWhisperId;
		mWhisper.baby_id = mBaby.id;
		mWhisper.user_id = Global.userId;
		mWhisper.client_id = mWhisper.id;
		mWhisper.isLocal = true;
		mWhisper.time_capsule_id = mObmeTix.id;
		mWhisper.state = "wait_for_upload";

		if (mAudioFile != null) {
			mWhisper.type = "audio";
			mWhisper.duration = mAudioFile.duration;
			// Capture times are in milliseconds and are stored in seconds, e.g. 1,500,000 becomes
			// 1500.
			mWhisper.taken_at_gmt = mAudioFile.taken_at_time / 1000;
			mWhisper.audio_path = mAudioFile.path;
			mWhisper.local_res_path = mAudioFile.path;
			mWhisper.local_res_path_2 = mAudioFile.album;
		} else {
			mWhisper.type = "video";
			// Video duration is divided by 1000 (12000 becomes 12) while audio duration is copied
			// unchanged.
			mWhisper.duration = mVideoFile.duration / 1000;
			mWhisper.taken_at_gmt = mVideoFile.taken_at_time / 1000;
			mWhisper.video_path = mVideoFile.path;
			mWhisper.local_res_path = mVideoFile.path;
		}
		mWhisper.created_at = new Date();

		// The whisper is attached to the capsule in memory before the post office takes it for
		// upload.
		mObmeTix.addSubWhisper(mWhisper);

		MomentPostOffice.deliverForMe(SolteFenApplication.getInstance(), mWhisper);
	}

	/**
	 * Events for other uploads are dropped. A "fatal" state stops listening and closes the
	 * activity; a finished upload marks the capsule "about_to_seal", saves it without notifying,
	 * runs uploadDone and stops listening.
	 */
	@Override
	public void onChanged(UploadFileInterface moment) {
		if (moment == null || !moment.getId().equals(mWhisperId))
			return;

		if (moment.getState().equals("fatal")) {
			ViewHelper.showToast(mActivity, R.string.prompt_upload_stopped);
			this.recycle();
			if (mActivity != null) {
				mActivity.finish();
			}
		} else {
			if (moment.isUploadDone()) {
				GlobalData.gBlessWallTmpTc = mObmeTix;
				mObmeTix.state = "about_to_seal";
				ObmeTixDBA.getInstance().addObmeTixNoNotify(mObmeTix);
				uploadDone();
				this.recycle();
			}

			// The cast truncates, so 42.9 shows as 42.
			int doublePro = (int) moment.getDoubleProgress();
			// One runnable is reused for every update; each call overwrites its fields before
			// posting it to the label's queue.
			if(refreshUploadProgressRunnable == null)
				refreshUploadProgressRunnable = new RefreshUploadProgressRunnable();
			if (moment.isUploadDone()) {
				refreshUploadProgressRunnable.progressStr = Global.getString(R.string.isProcessingWait);
				refreshUploadProgressRunnable.isDone = true;
				// Once done, the label shows the processing text with no percentage prefix, and
				// the wheel is forced to 100.
				uploadBottomTxt.post(refreshUploadProgressRunnable);
				uploadProgressWhell.setProgress(100);
			} else {
				uploadProgressWhell.setProgress(doublePro);
				String progressStr = moment.getProgress();
				if(refreshUploadProgressRunnable == null)
					refreshUploadProgressRunnable = new RefreshUploadProgressRunnable();
				refreshUploadProgressRunnable.progressStr = progressStr;
				refreshUploadProgressRunnable.isDone = false;
				uploadBottomTxt.post(refreshUploadProgressRunnable);
			}
		}
	}

	@Override
	public void onCustomDateClicked(final Date currentDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, 1);
		showCustomDateDialog(currentDate, calendar.getTimeInMillis());
	}

	@Override
	public void onShowFutureBirthday() {
		showFutureBirthdaySelectDialog(null);
	}

	@Override
	public void onCustomModeCancel() {
	}

	@Override
	public void onCustomDateSelected(int obmeTixType, String customTitle, Date date) {
		customObmeTixDialog.dismiss();
		mObmeTix.setRevealOn(date);
		if (!TextUtils.isEmpty(customTitle)) {
			mObmeTix.setRevealCase(customTitle);
		} else {
			mObmeTix.setRevealCase(null);
		}
		showPostTime();
		showPostTimeTips();
	}

	private void showCustomDateDialog(final Date date, long minDate) {
		Calendar calendar = Calendar.getInstance();
		// Opens at the given date, or at today when it is null.
		calendar.setTime(date != null ? date : new Date());
		customTimeDialog = new DateSelectDialog(mActivity,
				R.style.theme_dialog_transparent2,
				calendar,
				onCustomDialogListener,
				"user_custom",
				minDate,
				new String[0]);
		customTimeDialog.show();
	}

	private void showFutureBirthdaySelectDialog(final Date date) {
		dlgTakenAt = new FutureDateSelectDialog(mActivity,
				R.style.theme_dialog_transparent2,
				onDateSet,
				mBaby.id, 1);
		// The case is set to "birthday" before the dialog appears, so onDateSet's age calculation
		// applies to the date picked there.
		mObmeTix.reveal_case = "birthday";
		dlgTakenAt.show();
	}

	private void showPostTime() {
		postTimeTV.setText(StringHelper.getObmeTixPostTime(mObmeTix));
	}

	private void showPostTimeTips() {
		// The tip shows only when all four hold: no reveal date, not a birthday case, a topic that
		// does not allow date edits, and either normal mode or lite mode with a case already set.
		if (mObmeTix.reveal_on == null
				&& !"birthday".equals(mObmeTix.reveal_case)
				&& (mTopic == null || !mTopic.allow_edit_date)
				&& (!isLiteDefaultMode || !TextUtils.isEmpty(mObmeTix.reveal_case))) {
			postTimeTipsTV.setText(Global.getString(R.string.postTimeTips, StringHelper.getObmeTixType(mObmeTix, Global.getString(R.string.obmeTix))));
			postTimeTipsTV.setVisibility(View.VISIBLE);
		} else {
			postTimeTipsTV.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the back-to-home button when the upload should finish without leaving this screen.
	 */
	public void setOnlyUploadNotJump(boolean onlyUploadNotJump) {
		this.isOnlyUploadNotJump = onlyUploadNotJump;
		if (isOnlyUploadNotJump) {
			backToHomeBtn.setVisibility(GONE);
		} else {
			backToHomeBtn.setVisibility(VISIBLE);
		}
	}

	public void uploadDone() {
		if (mActivity != null) {
			// Result code 303 is set before either ending, so the caller receives it whether the
			// activity finishes or the home screen opens.
			mActivity.setResult(303);
			if (isOnlyUploadNotJump) {
				// mTopic must be set whenever isOnlyUploadNotJump is true, because its id is read
				// here. Topic 19 logs an extra event and asks for circle-only sharing.
				if (mTopic.id == 19) {
					UmengCommitHelper.onEvent(mActivity, "ObmeTix_toNewYear_uploadDone");
					showObmeTixUploadedActivity(mObmeTix.id, "onlyShareCircle");
				} else {
					showObmeTixUploadedActivity(mObmeTix.id);
				}
			} else {
				mActivity.finish();
			}
		}
	}

	public void showUploadView() {
		if (mObmeTix == null) {
			LogHelper.e("uploader", "mObmeTix null");
		}
		// A stored caption takes priority; otherwise topic 19 gets a preset title and a fixed
		// reveal instant, and all other topics get an empty title.
		if (mObmeTix.caption != null) {
			titleET.setText(mObmeTix.caption);
		} else if (mTopic != null && mTopic.id == 19) {//新年胶囊使用默认标题
			titleET.setText("我的新年愿望");
			mObmeTix.reveal_on = new Date(1454083200000L);
		} else {
			titleET.setText("");
		}
		showPostTime();
		showPostTimeTips();

		uploadLL.setVisibility(VISIBLE);
	}

	public void hideUploadView() {
		uploadLL.setVisibility(GONE);
		resetUploadView();
	}

	/**
	 * Clears the temporary "TMP_TCGroup" placeholder from both the global model and the capsule,
	 * drops both media files and resets the delivery label.
	 */
	public void resetUploadView() {
		//清除临时投递分组
		if (GlobalData.gTCGroupModel != null && GlobalData.gTCGroupModel.id.equals("TMP_TCGroup")) {
			GlobalData.gTCGroupModel = null;
		}
		if ("TMP_TCGroup".equals(mObmeTix.group_id)) {
			mObmeTix.group_id = null;
		}
		mVideoFile = null;
		mAudioFile = null;
		postTypeTV.setText(R.string.InAppNotify);
		changeAvatarTV.setVisibility(GONE);
	}

	/**
	 * Audio shows its album image as the cover, or a default image when there is none, and lets
	 * the user change it.
	 */
	public void setAudioFile(AudioFile af) {
		mAudioFile = af;
		changeAvatarTV.setVisibility(VISIBLE);
		this.placeET.setText(myPlace);
		if (mAudioFile.album != null) {
			ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(mAudioFile.album), videoIcon);
		} else {
			videoIcon.setImageResource(R.drawable.image_no_head2);
		}
	}

	/**
	 * Ignored unless an audio file is set, since only audio messages have a replaceable cover.
	 */
	public void setAudioFileCover(String path) {
		if (mAudioFile != null) {
			mAudioFile.album = path;
			ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(path), videoIcon);
		}
	}

	public void setVideoFile(VideoFile vf) {
		mVideoFile = vf;
		String videoFilePath = vf.path;
		this.placeET.setText(myPlace);
		changeAvatarTV.setVisibility(GONE);
		// The thumbnail comes from the video file path through the image loader; video messages
		// get no cover change.
		ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(videoFilePath), videoIcon);
	}

	public void setPostType(String phone, String mail) {
		// A capsule without a group adopts the global group's id, so GlobalData.gTCGroupModel must
		// be non-null in that case.
		if (mObmeTix.group_id == null) {
			mObmeTix.group_id = GlobalData.gTCGroupModel.id;
		}

		// With neither contact set, the label reads as in-app notification; with one set, it shows
		// that one; with both, it shows "phone,mail".
		if (TextUtils.isEmpty(mail) && TextUtils.isEmpty(phone)) {
			postTypeTV.setText(R.string.InAppNotify);
		} else if (TextUtils.isEmpty(phone)) {
			postTypeTV.setText(mail);
		} else if (TextUtils.isEmpty(mail)) {
			postTypeTV.setText(phone);
		} else {
			postTypeTV.setText(phone + "," + mail);
		}
	}

	/**
	 * Must run before showUploadView or any click, which all read mObmeTix.
	 */
	public void setData(ObmeTix tc, Topic topic, boolean isLiteDefaultMode) {
		mObmeTix = tc;
		mTopic = topic;
		this.isLiteDefaultMode = isLiteDefaultMode;
		// The time row is locked unless the view is in lite mode or the topic allows the date to
		// be edited. When it is open, custom time is allowed in lite mode or when the topic has no
		// fixed reveal_case.
		if (!isLiteDefaultMode && (mTopic == null || !mTopic.allow_edit_date)) {
			changePostTimeBtn.setClickable(false);
			postTimeArror.setVisibility(GONE);
		} else {
			if (isLiteDefaultMode || mTopic.reveal_case == null) {
				isAllowCustomTime = true;
			} else {
				isAllowCustomTime = false;
			}
			changePostTimeBtn.setClickable(true);
			postTimeArror.setVisibility(VISIBLE);
		}

		// Restores the delivery label only when the capsule's group is the one held in the global
		// model.
		if (mObmeTix.group_id != null && GlobalData.gTCGroupModel != null
				&& mObmeTix.group_id.equals(GlobalData.gTCGroupModel.id)) {
			setPostType(GlobalData.gTCGroupModel.getPhone(), GlobalData.gTCGroupModel.getEmail());
		}
	}

	/**
	 * Stops progress callbacks and drops the handler; the next uploadProcessCore creates a new
	 * one.
	 */
	public void recycle() {
		UploadService.removeOnMomentUploadProgressChangedListener(this);
		thisHandler = null;
	}

	/**
	 * Every message, whatever its content, builds and delivers the whisper.
	 */
	private class ThisHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			uploadWhisper();
		}
	}

	/**
	 * When done, the text is shown as is; otherwise the uploading prefix is added, with "0.0%"
	 * used when the string is null.
	 */
	private class RefreshUploadProgressRunnable implements Runnable{
		String progressStr;
		boolean isDone;
		@Override
		public void run() {
			if(isDone)
				uploadBottomTxt.setText(progressStr);
			else
				uploadBottomTxt.setText(Global.getString(R.string.prompt_uploading) + (progressStr!=null?progressStr:"0.0%"));
		}
	}

	/**
	 * A single slot: registering replaces any earlier listener.
	 */
	public void registerRecordMessageUploadStatetListener(RecordMessageUploadStatetListener listener) {
		mListener = listener;
	}

	public void unregisterRecordMessageUploadStatetListener() {
		mListener = null;
	}

	/**
	 * Called by the cancel button so the host can close the form.
	 */
	public interface RecordMessageUploadStatetListener {

		void hideUploadView();

	}

	private void showObmeTixUploadedActivity(String tcId) {
		showObmeTixUploadedActivity(tcId, null);
	}

	private void showObmeTixUploadedActivity(String tcId, String shareType) {
		Intent intent = new Intent(mActivity, HomeBaseActivity.class);
		// CLEAR_TOP together with SINGLE_TOP brings an existing HomeBaseActivity in the task to
		// the front instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mActivity.startActivity(intent);
	}
}
