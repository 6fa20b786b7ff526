/*
 * Guide screen for a baby that scans local images in the background and turns up to 40 of them, at
 * most three per calendar day, into moments and events stored through the factories. It shows them
 * in a list, and on Done it hands the moments to MomentPostOffice, then opens home and finishes.
 * The selection lives in three static collections: uploadList, eventUploadList and the id list
 * mVector, which the static isSelected and resetAllData also read and replace. loadDataOnCreate
 * must create eventUploadList and mVector before it starts the task that fills them. Scroll events
 * drive a handler that slides the top header out and a calendar header in, and upload progress
 * reports are copied into static fields and applied to the bar through another handler.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.Parcel.Model.LongListParcel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.GuideMomentListAdapter;
import com.seltanex.soltefen.controls.DateImageSwitcherView;
import com.seltanex.soltefen.controls.DialogImportPhoto;
import com.seltanex.soltefen.controls.TimeLineHeaderFrame;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.impl.DateSwitcherDataSource;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.listener.OnHomeUploadTotalChangedListener;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.ui.AnimHelper;
import velvenor.freedom.tools.AnimVisibilityController;

import velvenor.freedom.os.executor.AsyncTaskCust;

public class GuideHomeActivity extends ActivityBase implements DateSwitcherDataSource, 
                OnHomeUploadTotalChangedListener, View.OnClickListener{
	protected ListView list;
	protected GuideMomentListAdapter adapter;
	private TimeLineHeaderFrame header;
	protected Baby baby;
	protected long babyId;
    private RelativeLayout layoutUploadProcess;

    /**
     * 原始数据保持相关
     */
    public static List<NEvents> eventUploadList;
    /**
     * Moments built from the scanned photos in kept order; loadLocalImage and resetAllData replace
     * the whole list, and it is passed to MomentPostOffice on Done.
     */
    public static List<NMoment> uploadList; 
    /**
     * Ids of the selected moments as strings; its size is the count on the Done button, and it is
     * sent to the photo picker.
     */
    public static ArrayList<String> mVector;
    
    private TextView tvUploadProgress;
    private TextView tvUploadFailed;
    private TextView btnReselect;
    private TextView btnDone;
	private DateImageSwitcherView mDateImageSwitcherView;
    private DialogImportPhoto mDialogImportPhoto;
    Calendar calendar;
    /**
     * One more than the list's first visible position, so 1 means the header row is at the top.
     */
    protected int firstVisibleItem = 0;
    
    /**
     * At most this many photos are kept for one calendar day.
     */
    static final int MAX_EVENTS_COUTNT = 3;
	/**
	 * Scanning stops once this many moments are kept.
	 */
	static final int TARGET_COUTNT = 40;
    
    protected AnimVisibilityController controllerCalenderHeader;
	protected AnimVisibilityController controllerLayoutHeader;
	
	/**
	 * PauseOnScrollListener pauses ImageLoader only while flinging (pauseOnScroll false,
	 * pauseOnFling true) and forwards every event to the inner listener.
	 */
	AbsListView.OnScrollListener scrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true, 
			new AbsListView.OnScrollListener(){
        int currentStatus = 0;
		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
    		currentStatus = scrollState;
    		switch(scrollState){
			// When scrolling stops, a queued show is dropped; the header is hidden if the list is
			// past its first row and shown otherwise.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
    			scrollHeaderHandler.removeMessages(HEADER_VISIBLE);
				if (firstVisibleItem > 1) {
					if(oldHeaderVisible != HEADER_INVISIBLE)
						scrollHeaderHandler.sendEmptyMessage(HEADER_INVISIBLE);
				} else {
					scrollHeaderHandler.sendEmptyMessage(HEADER_VISIBLE);
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			}
		}
		  
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			    // Stores the position plus one: top row 0 gives 1 and shows the header, row 4
			    // gives 5.
			    GuideHomeActivity.this.firstVisibleItem = firstVisibleItem+1;
				                                               
			    // At the top the header shows at once; further down it hides only while the finger
			    // drags, so during a fling it waits for the idle case.
			    if(GuideHomeActivity.this.firstVisibleItem <= 1) {
					if(oldHeaderVisible != HEADER_VISIBLE)
						scrollHeaderHandler.sendEmptyMessage(HEADER_VISIBLE);
				} else if(currentStatus == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					if(oldHeaderVisible != HEADER_INVISIBLE)
						scrollHeaderHandler.sendEmptyMessage(HEADER_INVISIBLE);
				}
			}
		
	});
	
	/**
	 * Message codes for scrollHeaderHandler; oldHeaderVisible starts at 0, the visible state.
	 */
	private static final int HEADER_VISIBLE = 0;
	private static final int HEADER_INVISIBLE = 1;
	
	/**
	 * Last upload report, written by onChanged and read by setUploadProgress; being static, it
	 * outlives this instance.
	 */
	private static int progressUploadTotal;
    private static int progressUploaded;
    private static long bidUpload;
    private static float progressUpload;
    private static String contentUpload;
    private static boolean progressUploadonGoing;
    private ProgressBar pgbProgress;
	private LinearLayout layoutDateSwitcher;
    private RelativeLayout layoutHeaderCalender;
	private View layoutHeader;
	private RelativeLayout header_avatarBGIV;
	
	String dateSwitcherString;
	private int dateSwictherFirstItem = 0;
	int dateSwitcherM;
	int dateSwitcherD;
	
	@Override
	public ListView getList() {
		return list;
	}
	
	public Handler scrollHeaderHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Only a change from the last applied state starts an animation, so repeated messages
			// from onScroll do not restart the slide.
			if(msg.what != oldHeaderVisible){
				oldHeaderVisible = msg.what;
				if(msg.what == GuideHomeActivity.HEADER_INVISIBLE)//消失
					controllerLayoutHeader.hide();
				else if(msg.what == GuideHomeActivity.HEADER_VISIBLE)//显示
					controllerLayoutHeader.show();
			}
		}
	};
	
	private int oldHeaderVisible = 0;
	
	public Handler uploadProgressHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
        
        	// The message carries no data; the values come from the static fields, and nothing is
        	// shown until a baby is loaded.
        	if(baby != null){
        		layoutUploadProcess.setVisibility(View.VISIBLE);
        		setUploadProgress(true);
        	}
        	super.handleMessage(msg);
        }
    };
    
	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
	}

	@Override
	public int onCreateBase() {
		return R.layout.guide_home;
	}
	@Override
	protected void initActivityBaseView() {
		getActionBar().hide();
	}
	
	@Override
	protected void loadDataOnCreate() {
		initialize();
		// -1 means the intent has no id, in which case the stored current baby is refreshed
		// instead.
		babyId = getIntent().getLongExtra("id", -1);
		if(babyId != -1)
			Global.setCurrentBabyById(babyId);
		else
			Global.refreshCurrentBaby();
		// Without a current baby the screen closes before any view is set up.
		if(Global.currentBaby == null){
			finish();
			return;
		}
		baby = Global.currentBaby;
		babyId = Global.currentBaby.getId();
		// Must exist before BackdealTask runs, since loadLocalImage adds to it.
		eventUploadList = new ArrayList<NEvents>();
        pgbProgress = (ProgressBar) findViewById(R.id.pgbProgress);
        // A range of 0 to 1000 lets setUploadProgress scale a report by ten: a process of 45.5
        // gives 455.
        pgbProgress.setMax(1000);
        
        layoutUploadProcess = (RelativeLayout) findViewById(R.id.layoutUploadProcess);
        tvUploadProgress = (TextView) findViewById(R.id.tvUploadProgress);
        tvUploadFailed = (TextView) findViewById(R.id.tvUploadFailed);
        
        layoutDateSwitcher = (LinearLayout) findViewById(R.id.layoutDateSwitcher);
        layoutHeaderCalender = (RelativeLayout) findViewById(R.id.layoutHeaderCalender);
        layoutHeader = findViewById(R.id.layoutHeader);
        calendar = Calendar.getInstance();
        dateSwitcherString = DateHelper.ymddayFromBirthday(babyId, calendar.getTime());
        // The calendar header fades in over 200 ms and out over 500 ms, and is GONE while hidden.
        controllerCalenderHeader = new AnimVisibilityController(layoutHeaderCalender,
				AnimHelper.getAlphaAnimation(0, 1, 200), AnimHelper.getAlphaAnimation(1, 0, 500));
		controllerCalenderHeader.setVisibilityWhenHide(View.GONE);
		
		// The top header slides in from 100 dp above and back out, and is GONE while hidden.
		controllerLayoutHeader = new AnimVisibilityController(layoutHeader,
				getTranslateAnimationOnY(- Global.dpToPx(100), 0), getTranslateAnimationOnY(0, - Global.dpToPx(100)));
		controllerLayoutHeader.setVisibilityWhenHide(View.GONE);
		// Showing the top header hides the date switcher and calendar header at its start; hiding
		// it shows the calendar header at once and the switcher after the slide ends.
		controllerLayoutHeader.addAnimationInListener(new AnimVisibilityController.OnSolteFenAnimationListener() {
			@Override
			public void onAnimationStart() {
				mDateImageSwitcherView.setVisibility(View.INVISIBLE);
				controllerCalenderHeader.hide();
			}
			@Override
			public void onAnimationEnd() { }
		});
		controllerLayoutHeader.addAnimationOutListener(new AnimVisibilityController.OnSolteFenAnimationListener() {
			@Override
			public void onAnimationStart() {
				controllerCalenderHeader.show();
			}
			@Override
			public void onAnimationEnd() {
				mDateImageSwitcherView.setVisibility(View.VISIBLE);
			}
		});
		
		list = (ListView) findViewById(R.id.list);
		// The list stays hidden until BackdealTask has filled the data.
		list.setVisibility(View.GONE);
		header = new TimeLineHeaderFrame(this,  null);
		
		header.setSimpleMode(baby);
		
		list.addHeaderView(header);
		
		adapter = new GuideMomentListAdapter(this, list);
		list.setAdapter(adapter);
		list.setOnScrollListener(scrollListener);
		
		mDateImageSwitcherView = new DateImageSwitcherView(this, (DateSwitcherDataSource)this);
        layoutDateSwitcher.addView(mDateImageSwitcherView);
        
		// Created before the task starts, because loadLocalImage adds each kept moment's id to it.
		mVector = new ArrayList<String>();
		findViewById(R.id.layoutSelectBtn).setVisibility(View.GONE);
		
		// Events from an earlier session are cleared before new ones are built.
		NEventsFactory.getInstance().clearAllEvents();
		mDialogImportPhoto = new DialogImportPhoto(this, R.style.theme_dialog_transparent2);
        mDialogImportPhoto.show();
		BackdealTask backdealTask = new BackdealTask();
		backdealTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, "");
		
		// 图片上传进度监听
        UploadService.addHomeNotifyChangedListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// The shared static selection is emptied so it does not carry into a later screen, and the
		// upload listener added in loadDataOnCreate is removed.
		if(uploadList != null){
			uploadList.clear();
		}
		
		if(eventUploadList != null){
			eventUploadList.clear();
		}
		
		if(mVector != null){
			mVector.clear();
		}
		UploadService.removeHomeNotifyChangedListener(this);
		super.onDestroy();
	}
	
	public static boolean isSelected(long momentId) {
		// Ids are stored as strings, so the long is converted before the lookup; mVector must
		// already exist.
		return mVector.contains(String.valueOf(momentId));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		// The back key is consumed, so it does not leave this screen.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private class BackdealTask extends AsyncTaskCust<String, ArrayList<String>>{

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			if(TextUtils.isEmpty(params[0])){
				Cursor cursor = null;
				cursor = ImageHelper.getImageCursorFromDcimBefore
						(GuideHomeActivity.this,baby.getBirthday().getTime());
				
				// The cursor is read from its last row backwards; loadLocalImage closes it, and an
				// empty cursor is closed here.
				if(cursor != null && cursor.getCount() > 0){
					cursor.moveToLast();
					loadLocalImage(cursor);
				}else if(cursor != null){
					cursor.close();
				}
			}
			
			// Results reach the screen through the static lists and the adapter, not through this
			// return value.
			return null;
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			super.onPostExecute(result);
			
			// Back on the main thread, the list, select bar and button count are shown and the
			// import dialog is dismissed.
			adapter.notifyDataSetChanged();
			list.setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSelectBtn).setVisibility(View.VISIBLE);
			mDialogImportPhoto.dismissAnimation();
			
			refreshButton();
		}
	}
	
	private void loadLocalImage(Cursor cursor){
		int oldyear = -1,oldMonth = -1, oldDay = -1;
		ArrayList<NMoment> tmpList = new ArrayList<NMoment>();
		NMoment moment;
		
		Date standard = new Date(this.baby.getBirthday().getTime());
		standard.setDate(standard.getDate() - 3);
		int dailyCount = 0;
		// the cursor is walked backwards from its last row
		for(int i=0,count=cursor.getCount();i<count;i++){
			try{
				// Column 1 holds the file path; missing, empty or unreadable rows are skipped, and
				// the cursor must move back before continue or the loop would read the same row
				// again.
				File temp = new File(cursor.getString(1));
				if(!temp.exists() || temp.length() == 0){
					cursor.moveToPrevious();
					continue;
				}
			}catch(Exception e){
				cursor.moveToPrevious();
				continue;
			}
			
			// Checked after the file test, so once 40 are kept the loop stops at the next readable
			// row.
			if(tmpList.size() >= TARGET_COUTNT) {
				break;
			}
			
			String file_path = cursor.getString(1);
			// The date taken comes from the path helper, given column 3; dates before
			// STANDARD_TIME are clamped to it.
			long taken_at_gmt = ViewHelper.getDateTakenFromPath(file_path, cursor.getLong(3));
	    	Date taken = new Date(taken_at_gmt);
	    	if(taken.before(PhotoLocalGridActivity.STANDARD_TIME))
	    		taken.setTime(PhotoLocalGridActivity.STANDARD_TIME_LONG);
	    	
	    	// Same day is judged only against the last kept photo. Three photos from one day give
	    	// dailyCount 1, 2 and 3; the fourth fails dailyCount < 3 and is skipped, and a new day
	    	// resets the count to 0 before adding.
	    	boolean sameday = (taken.getYear() == oldyear && taken.getMonth() == oldMonth && taken.getDate() == oldDay);
			if(!sameday || dailyCount < MAX_EVENTS_COUTNT){//不是同一天，同一天的只显示3条
    	    	if(!sameday){
    				oldyear = taken.getYear();
    				oldMonth = taken.getMonth();
    				oldDay = taken.getDate();
    				dailyCount = 0;
	        	}
				// Each kept photo becomes a moment that is written to the database at once, with
				// the default privacy and the baby's relation.
				moment = NMomentFactory.getInstance().createMoment(babyId, file_path, cursor.getInt(4),
						null, taken, Global.gMomentDefaultIsPrivate, null, baby.relation, false, 0);
		    	NMomentFactory.getInstance().onDataAddToDB(moment);
				tmpList.add(moment);
				dailyCount++;
			}
			cursor.moveToPrevious();
		}
		cursor.close();
		int count = tmpList.size();
		// The kept moments replace uploadList as a whole.
		uploadList = tmpList;
		for(int i = 0; i < count; i++) {
			moment = tmpList.get(i);
			// Each moment gets an event stored directly; an event whose id is already in
			// eventUploadList replaces that entry instead of being added again.
			NEvents events = NEventsFactory.getInstance().createNewEventNoSaveToDB(moment);
	    	NEventsFactory.getInstance().onDataDirectAddToDB(events);
	    	boolean isHave = false;
			for(int j=0;j<eventUploadList.size();j++){
				NEvents e = eventUploadList.get(j);
				if(e.id.equals(events.id)){
					eventUploadList.set(j, events);
					isHave = true;
					break;
				}
			}
			if(!isHave)
				eventUploadList.add(events);
			// Each kept moment's id goes into mVector, so every kept photo starts out selected.
			mVector.add(moment.id);
		}
	}
	
	private void initialize(){
		UmengCommitHelper.onEvent(this, "AddedBaby_Guide_Home");
		btnReselect = (TextView) findViewById(R.id.btnReselect);
		btnDone = (TextView) findViewById(R.id.btnDone);
		btnReselect.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
		switch(id){
		case R.id.btnReselect:{
			UmengCommitHelper.onEvent(this, "AddedBaby_Guide_Home_select");
			Intent intent = new Intent(this, PhotoLocalGridActivity.class);
			intent.putExtra("action", true);
			// The picker gets the current selection ids and a true action flag; request code 15 is
			// matched in onActivityResult.
			intent.putExtra("json", new LongListParcel(mVector));
			// The picker opens at the first event's date. With no events, no day is passed.
			List<?> events = NEventsFactory.getInstance().getAllEvents();
			if(events.size() > 0)
				intent.putExtra("day", ((NEvents) events.get(0)).taken_at_gmt);
			startActivityForResult(intent, 15);
		}break;
		case R.id.btnDone:{
			UmengCommitHelper.onEvent(this, "AddedBaby_Guide_Home_upload");
			// Both buttons are blocked and an uncancelable wait dialog is shown while the moments
			// are delivered in the background.
			ViewHelper.setButtonWaitingState(v);
			btnReselect.setEnabled(false);
			showWaitingUncancelDialog();

			new AsyncTaskCust<String, Integer>(){
				@Override
				protected Integer doInBackground(String... params) {
					// Returns how many moments were handed over; a result of zero or less is
					// treated as failure.
					int count = MomentPostOffice.deliverForMe(getApplicationContext(), uploadList);
					return count;
				}
				
				@Override
				protected void onPostExecute(Integer result) {
					if(result > 0){
						// On success the progress display is primed with total set to the result
						// and zero progress, then home opens and this screen finishes.
						findViewById(R.id.layoutSelectBtn).setVisibility(View.GONE);
						// 直接开始传
						onChanged(babyId, result, 0, 0, 0f, 
								getContentWhenUploading(result), true);
						GlobalData.from_GuidePage = true;
						Global.startHome(GuideHomeActivity.this);
						GuideHomeActivity.this.finish();
					}else{
						// On failure the buttons are restored so the upload can be tried again.
						ViewHelper.showToast(GuideHomeActivity.this, Global.getString(R.string.prompt_unknown_error));
						ViewHelper.setButtonNormalState(btnDone);
						btnReselect.setEnabled(true);
					}
					super.onPostExecute(result);
				}
			}.execute(AsyncTaskCust.AsyncTaskPiority.Normal, "");
		}break;
		default:break;
		}
	}
	
	@Override
	protected void onPause() {
		if(mDateImageSwitcherView != null)
			mDateImageSwitcherView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(baby != null && header != null)
			header.setSimpleMode(baby);
		if(mDateImageSwitcherView != null)
			mDateImageSwitcherView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the picker result with code 15 is handled, and the returned intent is not read, so
		// any new selection must already be in the static lists.
		if(resultCode == RESULT_OK && requestCode == 15){
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			refreshButton();
		}
		
		
	}

	protected TranslateAnimation getTranslateAnimationOnY(float fromYDelta, float toYDelta) {
		// X stays fixed; Y moves by absolute pixels over 500 ms, and fillAfter keeps the end
		// position.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.ABSOLUTE, fromYDelta, TranslateAnimation.ABSOLUTE, toYDelta);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(500);
		animation.setFillAfter(true);
		return animation;
	}

	
	@Override
	public void setDateSwictherFirstItem(int key) {
		dateSwictherFirstItem = key;
		
	}
	
	@Override
	public void refreshFirstItemCalenderContent() {
		// Offsets the switcher key by two and clamps at 0: key 5 reads adapter item 3, and keys 0
		// to 2 read item 0. A null item leaves the string and calendar unchanged.
		int index = dateSwictherFirstItem - 2;
		if(index < 0)
			index = 0;
		NEvents first = (NEvents)adapter.getItem(index);
		if(first != null){
			dateSwitcherString = DateHelper.ymddayFromMD(first.months, first.days);
			calendar.setTimeInMillis(first.taken_at_gmt);
		}
	}
	
	@Override
	public Calendar getCalendar() {
		return calendar;
	}
	@Override
	public String getDateSwitcherString() {
		return dateSwitcherString;
	}
	@Override
	public int getFirstVisibleItem() {
		return firstVisibleItem;
	}
	
	@Override
	public void onChanged(long bid, int total, int current, int failedCount, float process,
			String content, boolean onGoing) {
			// Reports for another baby, or any report before a baby is loaded, are ignored.
			if(baby == null || bid != baby.getId())
				return;
			
			// Values are copied into static fields and an empty message is sent, so
			// setUploadProgress runs on the handler's thread.
			Message message = uploadProgressHandler.obtainMessage();
			UploadData data = new UploadData(bid, total, current, failedCount, process, content, onGoing);
			bidUpload = data.bid;
			progressUpload = data.process;
			contentUpload = data.content;
			progressUploaded = data.uploaded;
			progressUploadTotal = data.total;
        	progressUploadonGoing = data.onGoing;
        	LogHelper.v("contentUpload", "contentUpload = " + contentUpload);
        	uploadProgressHandler.sendMessage(message);
        }
	
	public String getContentWhenUploading(int allCount){
		// Builds the progress text for the start of an upload, with zero as the first and third
		// values and allCount as the total.
		return String.format(Global.getString(R.string.prompt_uploading_process),0, allCount, 0f);
	}
	
	private void setUploadProgress(boolean isOnGoing){
    	// A running, unfinished upload for this baby shows the scaled progress; a report for
    	// another baby shows a notice; anything else, including a finished upload, fills the bar
    	// to 1000.
    	if(bidUpload != 0 
    			&& bidUpload == baby.getId() 
    			&& progressUploadonGoing 
    			&& progressUploaded != progressUploadTotal){
        	
        	pgbProgress.setProgress((int)(progressUpload * 10));
        	tvUploadProgress.setText(contentUpload);
        	tvUploadFailed.setText("");
        	
        }else if(bidUpload != baby.getId()){
        	
        	tvUploadFailed.setText(Global.getString(R.string.prompt_uploading_for_other));
        	
        }else{
        	pgbProgress.setProgress(1000);
        	tvUploadProgress.setText(contentUpload);
        	tvUploadFailed.setText("");
        }
    }
	
	public void refreshButton(){
		// With no selection the plain label is shown; otherwise the count is appended, so 12 ids
		// give the label followed by (12).
		if(mVector.size() == 0){
			btnDone.setText(Global.getString(R.string.btn_upload));
		}else{
			btnDone.setText(Global.getString(R.string.btn_upload) + "(" + mVector.size() + ")");
		}
	}
	
	public static void resetAllData(List<NMoment> modifyedMoment){
		
		// Rebuilds the selection from a given list with the same event merge as loadLocalImage,
		// but without writing moments to the database; all three static collections must already
		// exist.
		NEventsFactory.getInstance().clearAllEvents();
		// The old list is cleared before uploadList is pointed at the new one.
		uploadList.clear();
		eventUploadList.clear();
		mVector.clear();
		uploadList = modifyedMoment;
		for(NMoment moment : modifyedMoment){
			NEvents events = NEventsFactory.getInstance().createNewEventNoSaveToDB(moment);
	    	NEventsFactory.getInstance().onDataDirectAddToDB(events);
	    	boolean isHave = false;
			for(int j=0;j<eventUploadList.size();j++){
				NEvents e = eventUploadList.get(j);
				if(e.id.equals(events.id)){
					eventUploadList.set(j, events);
					isHave = true;
					break;
				}
			}
			if(!isHave)
				eventUploadList.add(events);
			mVector.add(moment.id);
		}
		
	}

}
