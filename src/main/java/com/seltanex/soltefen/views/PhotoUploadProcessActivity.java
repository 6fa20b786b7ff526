/*
 * Shows the images chosen for upload, grouped into one event per day, lets the user edit those
 * groups, and hands them off for posting. onCreate starts BackdealTask, which parses the JSON
 * image list off the main thread, sets each image's month and day relative to the current baby's
 * birthday, and fills the static eventUploadList. onPostExecute then redraws the screen through
 * notifyDataChangedDefine. The static add, set and delete methods change that same shared list,
 * and each onResume after the first reruns the task with an empty string so that only the redraw
 * happens. Commit flattens the groups back into one JSON list for MomentPostOffice, while cancel
 * and back reset the shared list and count.
 */
package com.seltanex.soltefen.views;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DailyUploadFrame;
import com.seltanex.soltefen.controls.DialogPrivateIntro;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Events;
import com.seltanex.soltefen.models.LocalEditImage;
import com.seltanex.soltefen.models.Model;
import com.seltanex.soltefen.moment.MomentPostOffice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.ui.AnimHelper;
import velvenor.freedom.tools.AnimVisibilityController;

public class PhotoUploadProcessActivity extends ActivityFlurry implements View.OnClickListener {
	/**
	 * Preference key set to true once the guide overlay has been dismissed; it is read and written
	 * by getGuideBackGroundPage and setGuideBackGroundPage.
	 */
	private static final String GUIDE_BACKGROUND_UPLOAD_PAGE_DAILY = "guide_background_upload_progress_page_daily";

	private TextView tvNum;
	private TextView tvPrivateNum, tvPublicNum;
	private ImageView imgIntro, imgSetAllPrivete;
	private LinearLayout layoutEventsContainer;
	private TextView btnDone, btnCancel;
	/**
	 * Set only after BackdealTask finishes; commit and set-all-private clicks are ignored while it
	 * is false.
	 */
	private boolean initSuccess = false;
	/**
	 * False until the first onResume, so the resume that directly follows onCreate does not start
	 * a second task.
	 */
	private boolean initCreated = false;
	Bundle bundle;
	private String imageListString;
	/**
	 * Static, so it outlives this instance and is shared with the static edit methods below;
	 * cancel, back and commit each replace it with a new empty list.
	 */
	public static List<Events> eventUploadList = new ArrayList<Events>();
	private List<LocalEditImage> selectedImage = new ArrayList<LocalEditImage>();
	/**
	 * Count of parsed images shown in the header; cancel and back reset it to 0.
	 */
	public static int imgTotal = 0;
	private DialogPrivateIntro dialogPrivateIntro;
	private AnimVisibilityController controllerNormalStatus, controllerPrivateStatus, guideController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_upload_uploadprogress);
		setActivityHeaderViewVisible(View.GONE);
		setActivityHeaderWithinContentViewCanBack(true);
		Global.initialize(this);

		this.layoutEventsContainer = (LinearLayout) findViewById(R.id.layoutEventsContainer);
		tvPrivateNum = (TextView) findViewById(R.id.tvPrivateNum);
		tvPublicNum = (TextView) findViewById(R.id.tvPublicNum);
		this.imgIntro = (ImageView) findViewById(R.id.imgIntro);
		this.imgSetAllPrivete = (ImageView) findViewById(R.id.imgSetAllPrivete);
		this.imgIntro.setOnClickListener(this);
		this.imgSetAllPrivete.setOnClickListener(this);
		findViewById(R.id.tvPrivateDone).setOnClickListener(this);

		btnDone = (TextView) findViewById(R.id.btnCommit);
		btnCancel = (TextView) findViewById(R.id.btnCancel);
		this.tvNum = (TextView) findViewById(R.id.tvUploadprogressNum);

		// Shows zero counts until the first redraw fills in the real ones.
		setPrivateNum(0, 0);

		btnDone.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		TextView tvTip = (TextView) findViewById(R.id.tvPrivateTip);
		tvTip.setText(Html.fromHtml(Global.getString(R.string.label_upload_process_private_tip)));

		// A recreated screen keeps the groups already in eventUploadList instead of parsing again.
		imageListString = (savedInstanceState != null && !eventUploadList.isEmpty()) ? "" : getIntent().getStringExtra("IMG_LIST");

		// Parsing runs off the main thread; when given an empty string the task skips parsing and
		// only redraws.
		BackdealTask backdealTask = new BackdealTask();
		backdealTask.execute(new String[] { imageListString });

		// The normal bar slides in from the left (x from -width to 0) and out the same way, while
		// the private bar below uses the right edge, so the two bars swap sides when the mode
		// changes.
		controllerNormalStatus = new AnimVisibilityController(findViewById(R.id.layoutNormalStatus), getTranslateAnimation(-Global.widthPixels, 0), getTranslateAnimation(0, -Global.widthPixels));
		controllerNormalStatus.setVisibilityWhenHide(View.GONE);
		controllerNormalStatus.setVisible(View.VISIBLE);
		controllerPrivateStatus = new AnimVisibilityController(findViewById(R.id.layoutPrivateStatus), getTranslateAnimation(Global.widthPixels, 0), getTranslateAnimation(0, Global.widthPixels));
		controllerPrivateStatus.setVisibilityWhenHide(View.GONE);
		controllerPrivateStatus.setVisible(View.INVISIBLE);
		// Shows the private Done button as the private bar starts sliding in, and hides it once
		// the bar has become GONE after sliding out.
		controllerPrivateStatus.addAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if(findViewById(R.id.layoutPrivateStatus).getVisibility() == View.VISIBLE) {
					findViewById(R.id.tvPrivateDone).setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {				
				if(findViewById(R.id.layoutPrivateStatus).getVisibility() == View.GONE) {
					findViewById(R.id.tvPrivateDone).setVisibility(View.GONE);
				}
			}
		});

		// Bottom padding is 80dp in normal mode and 40dp in private mode, matching the values set
		// when the mode is switched.
		this.layoutEventsContainer.setPadding(0, 0, 0, Global.dpToPx(80));

		// The guide overlay appears until the saved flag says it was dismissed.
		if(!getGuideBackGroundPage())
			this.setGuardAnimOnTouchListener();
	}
	
	/**
	 * Builds a horizontal slide in absolute pixels with no vertical move, lasting 500 ms;
	 * fillAfter keeps the view at its end position once the animation stops.
	 */
	private TranslateAnimation getTranslateAnimation(float start, float end) {
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, start, Animation.ABSOLUTE, end, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		translateAnimation.setDuration(500);
		translateAnimation.setFillAfter(true);
		return translateAnimation;
	}

	@Override
	protected void onResume() {
		// The first resume follows onCreate, which has already started the task. Later resumes
		// rerun it with an empty string, so the groups are redrawn from eventUploadList and the
		// header count from imgTotal.
		if (!initCreated) {
			initCreated = true;
		} else {
			// Blocks commit and private switching until this redraw finishes.
			initSuccess = false;
			BackdealTask backdealTask = new BackdealTask();
			backdealTask.execute(new String[] { "" });
		}

		super.onResume();
	}

	private class BackdealTask extends AsyncTask<String, Integer, ArrayList<String>> {
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			
			// Runs on the main thread after parsing; the header count comes from imgTotal, whether
			// this run set it or an earlier run left it.
			PhotoUploadProcessActivity.this.tvNum.setText(PhotoUploadProcessActivity.this.getResources().getString(R.string.label_upload_progress_header_num, imgTotal));
			PhotoUploadProcessActivity.this.notifyDataChangedDefine();
			PhotoUploadProcessActivity.this.hideProgressDialog();
			initSuccess = true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PhotoUploadProcessActivity.this.showDataLoadProgressDialog();
		}

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			// A null or empty string means there is nothing new to parse, so the existing groups
			// are kept.
			if (TextUtils.isEmpty(params[0])) return null;

			selectedImage = LocalEditImage.safelyGetListFromObj(Model.stringToJsonArray(params[0]));
			// Sorting first fixes the order in which groups are made, and so the order of
			// eventUploadList.
			Collections.sort(selectedImage);
			imgTotal = selectedImage.size();

			// Group the images into one event per day taken
			List<LocalEditImage> editImages = new ArrayList<LocalEditImage>();
			Events event = new Events();
			Date tempDate1 = new Date();
			Date tempDate2 = new Date();
			int i = 0;
			int j = 0;
			// Each outer pass takes the first remaining image as the seed of a new group and
			// removes it, so the loop ends once every image has been moved into some group.
			while (i >= 0 && i < selectedImage.size()) {
				LocalEditImage imgTemp = selectedImage.get(i);
				tempDate1.setTime(imgTemp.getDateTaken());
				// ymd holds years, months and days since the birthday, and the month is stored as
				// years*12+months; for example {1, 3, 10} gives month 15 and day 10.
				int[] ymd = DateHelper.getYMD(Global.currentBaby.getBirthday(), tempDate1);

				imgTemp.setDay(ymd[2]);
				imgTemp.setMonth(ymd[0] * 12 + ymd[1]);
				editImages.add(imgTemp);
				selectedImage.remove(i);
				j = 0;

				// Moves each remaining image whose date compareByYMD matches with the seed into
				// the group. j only advances when nothing was removed, because a removal shifts
				// the next image down into index j.
				while (j >= 0 && j < selectedImage.size()) {
					imgTemp = selectedImage.get(j);
					tempDate2.setTime(imgTemp.getDateTaken());

					if (DateHelper.compareByYMD(tempDate1, tempDate2) || editImages.size() == 0) {
						// Images in a group take the seed's day and month, so all of them share
						// the event's key.
						imgTemp.setDay(ymd[2]);
						imgTemp.setMonth(ymd[0] * 12 + ymd[1]);
						editImages.add(imgTemp);
						selectedImage.remove(j);
					} else
						j++;
				}

				event.setDays(ymd[2]);
				event.setMonths(ymd[0] * 12 + ymd[1]);
				event.setAmount(editImages.size());
				event.setLocalEditImages(editImages);
				event.setBabyId(Global.currentBabyId);
				// Groups are appended in the order their seeds appear, after whatever the list
				// already held.
				eventUploadList.add(event);
				// Fresh objects, so the next group does not share the list or event just stored.
				editImages = new ArrayList<LocalEditImage>();
				event = new Events();
			}
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCancel:
			// Drops the shared groups so that a later opening of this screen starts empty.
			eventUploadList = new ArrayList<Events>();
			imgTotal = 0;
			PhotoUploadProcessActivity.this.finish();
			break;
		case R.id.btnCommit:
			if (this.initSuccess) {
				view.requestFocus();
				ViewHelper.setButtonWaitingState(view);
				btnCancel.setEnabled(false);

				// Flattens every group's images, group by group, into one list, including any
				// edits made through the static methods.
				selectedImage.clear();
				for (int i = 0; i < eventUploadList.size(); i++)
					selectedImage.addAll(eventUploadList.get(i).getLocalEditImages());

				// The shared list is reset before the hand-off, so from here the images live only
				// in selectedImage until they are serialised.
				eventUploadList = new ArrayList<Events>();
				String imgListString = Model.listToJsonString(PhotoUploadProcessActivity.this.selectedImage);
				MomentPostOffice.deliverForMe(this, imgListString);
				selectedImage.clear();
				HomeActivity.newMomentFlag = true;
				PhotoUploadProcessActivity.this.finish();
			}
			break;
		case R.id.imgIntro:
			dialogPrivateIntro = new DialogPrivateIntro(this);
			dialogPrivateIntro.show();
			break;
		case R.id.imgSetAllPrivete:
			// Ignored until parsing has finished; otherwise swaps the normal bar for the private
			// one, shrinks the bottom padding and redraws the frames.
			if(this.initSuccess) {
				privateStatus = true;
				controllerNormalStatus.hide();
				controllerPrivateStatus.show();
				this.layoutEventsContainer.setPadding(0, 0, 0, Global.dpToPx(40));
				this.notifyDataChangedDefine();
			}
			break;
		case R.id.tvPrivateDone:
			// Reverses the set-all-private switch, and only acts while private mode is on.
			if(privateStatus) {
				privateStatus = false;
				controllerNormalStatus.show();
				controllerPrivateStatus.hide();
				this.layoutEventsContainer.setPadding(0, 0, 0, Global.dpToPx(80));
				this.notifyDataChangedDefine();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same reset as cancel, so leaving by back also drops the shared groups and count.
		eventUploadList = new ArrayList<Events>();
		imgTotal = 0;
		super.onBackPressed();
	}

	/**
	 * Static private-mode flag, set by the set-all-private button and cleared by private Done.
	 */
	public static boolean privateStatus = false;
	/**
	 * Rebuilds the whole list: it clears the container, adds one DailyUploadFrame per event with a
	 * 10dp bottom gap, then counts private and public images across all events. An empty list
	 * closes the screen through onBackPressed, which also resets the shared state.
	 */
	private void notifyDataChangedDefine() {
		layoutEventsContainer.removeAllViews();
		if (eventUploadList.size() == 0) {
			onBackPressed();
		} else {
			for (int i = 0; i < eventUploadList.size(); i++) {
				DailyUploadFrame dailyUploadFrame = new DailyUploadFrame(this);
				dailyUploadFrame.setContent(eventUploadList.get(i), this);

				dailyUploadFrame.setPadding(Global.dpToPx(0), Global.dpToPx(0), Global.dpToPx(0), Global.dpToPx(10));

				layoutEventsContainer.addView(dailyUploadFrame);
			}
			int privateNum = 0, publicNum = 0;
			List<LocalEditImage> localEditImages;
			for (int i = 0; i < eventUploadList.size(); i++) {
				localEditImages = eventUploadList.get(i).getLocalEditImages();
				for(int j = 0; j < localEditImages.size(); j++) {
					if(localEditImages.get(j).getPrivateFlag())
						privateNum++;
					else
						publicNum++;
				}
			}
			setPrivateNum(privateNum, publicNum);
		}
	}
	
	private void setPrivateNum(int privateNum ,int publicNum) {
		tvPrivateNum.setText(Global.getString(R.string.label_upload_private_num, privateNum));
		tvPublicNum.setText(Global.getString(R.string.label_upload_public_num, publicNum));
		
	}

	/**
	 * Sets the caption on the first event that Events.compareEventsByMD matches; with no match
	 * nothing changes.
	 */
	public static void setEventsCaption(Events events, String caption) {
		for (int i = 0; i < eventUploadList.size(); i++) {
			if (Events.compareEventsByMD(events, eventUploadList.get(i))) {
				eventUploadList.get(i).setCaption(caption);
				break;
			}
		}
	}

	/**
	 * Replaces the first matching event with the given object; with no match the list is
	 * unchanged.
	 */
	public static void setEvents(Events events) {
		for (int i = 0; i < eventUploadList.size(); i++) {
			if (Events.compareEventsByMD(events, eventUploadList.get(i))) {
				eventUploadList.set(i, events);
				break;
			}
		}
	}

	/**
	 * Inserts before the first event with a smaller month, or the same month and a smaller day, so
	 * a list ordered from latest to earliest stays that way. For example, adding (15, 5) to [(15,
	 * 10), (15, 3)] lands at index 1, and an event with equal keys goes after the existing one.
	 */
	public static void addEvents(Events events) {
		int i = 0;
		int eventsNum = events.getMonths();
		int eventsDay = events.getDays();
		for (i = 0; i < eventUploadList.size(); i++) {
			if (eventsNum > eventUploadList.get(i).getMonths() || (eventsNum == eventUploadList.get(i).getMonths() && eventsDay > eventUploadList.get(i).getDays())) {
				eventUploadList.add(i, events);
				break;
			}
		}
		// An insert grows the size past i, so this appends only when the loop found no place,
		// including when the list is empty.
		if (i == eventUploadList.size())
			eventUploadList.add(events);
	}

	/**
	 * Adds the image to the event with the same month and day. If there is none, a new one-image
	 * event with the current baby id is created and placed through addEvents.
	 */
	public static void addLocalEditImage(LocalEditImage localEditImage) {
		int i = 0;
		for (i = 0; i < eventUploadList.size(); i++) {
			if (localEditImage.getMonth() == eventUploadList.get(i).getMonths() && localEditImage.getDay() == eventUploadList.get(i).getDays()) {
				List<LocalEditImage> localEditImages = eventUploadList.get(i).getLocalEditImages();
				localEditImages.add(localEditImage);
				eventUploadList.get(i).setLocalEditImages(localEditImages);
				break;
			}
		}
		if (i == eventUploadList.size()) {
			List<LocalEditImage> localList = new ArrayList<LocalEditImage>();
			localList.add(localEditImage);
			Events localEvent = new Events();
			localEvent.setDays(localEditImage.getDay());
			localEvent.setMonths(localEditImage.getMonth());
			localEvent.setAmount(1);
			localEvent.setLocalEditImages(localList);
			localEvent.setBabyId(Global.currentBabyId);
			addEvents(localEvent);
		}
	}

	/**
	 * Removes only the first matching event; with no match nothing happens.
	 */
	public static void deleteEvents(Events events) {
		for (int i = 0; i < eventUploadList.size(); i++) {
			if (Events.compareEventsByMD(events, eventUploadList.get(i))) {
				eventUploadList.remove(i);
				break;
			}
		}
	}

	/**
	 * Removes the image from the first event whose month and day match its own.
	 */
	public static void deleteLocalEditImage(LocalEditImage localEditImage) {
		int i = 0;
		for (i = 0; i < eventUploadList.size(); i++) {
			if (localEditImage.getMonth() == eventUploadList.get(i).getMonths() && localEditImage.getDay() == eventUploadList.get(i).getDays()) {
				List<LocalEditImage> localEditImages = eventUploadList.get(i).getLocalEditImages();
				localEditImages.remove(localEditImage);
				eventUploadList.get(i).setLocalEditImages(localEditImages);
				break;
			}
		}
		if (i == eventUploadList.size()) {
			List<LocalEditImage> localList = new ArrayList<LocalEditImage>();
			localList.add(localEditImage);
			Events localEvent = new Events();
			localEvent.setDays(localEditImage.getDay());
			localEvent.setMonths(localEditImage.getMonth());
			localEvent.setAmount(1);
			localEvent.setLocalEditImages(localList);
			localEvent.setBabyId(Global.currentBabyId);
			addEvents(localEvent);
		}
	}

	/**
	 * Fades the guide overlay in. The first touch down hides it and saves the dismissed flag so
	 * that later openings skip it, and returning true consumes every touch the overlay receives.
	 */
	private void setGuardAnimOnTouchListener() {
		guideController = new AnimVisibilityController(findViewById(R.id.layoutGuide), AnimHelper.getInAlphaAnimation(), AnimHelper.getOutAlphaAnimation());
		guideController.show();
		
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					guideController.hide();
					PhotoUploadProcessActivity.setGuideBackGroundPage(true);
				}
				return true;
			}
		};

		findViewById(R.id.layoutGuide).setOnTouchListener(touchListener);
	}

	public static boolean getGuideBackGroundPage() {
		// Defaults to false, so the guide shows until it is first dismissed.
		return Global.globeSharedPreferences.getBoolean(GUIDE_BACKGROUND_UPLOAD_PAGE_DAILY, false);
	}

	public static void setGuideBackGroundPage(boolean isGuide) {
		SharedPreferences.Editor sedt = Global.globeSharedPreferences.edit();
		sedt.putBoolean(GUIDE_BACKGROUND_UPLOAD_PAGE_DAILY, isGuide);
		// commit writes synchronously and returns only after the value is stored.
		sedt.commit();
	}
}
