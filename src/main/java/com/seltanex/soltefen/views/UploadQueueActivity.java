/*
 * Shows the local upload queue in two tabs: items still uploading and items already uploaded, each
 * list with its own UploadQueueAdapter. BackdealTask loads the data: a first run with type -1
 * builds and attaches both adapters, and later runs with 0 or 1 reload one list, guarded by the
 * haveInited flags. UploadService calls onChanged with progress; it updates the matching uploading
 * row through the Handler, or keeps the state in waitToUpdateStatus until the list has loaded.
 * While the screen is resumed, a one-second poller works out a banner state from network, server
 * and repeat/fail counts, and posts it as a sticky UploadingErrorStateEvent. One shared click
 * listener handles the banner button, pause-all, cancel-all, per-item retry and delete, and
 * opening an item's detail screen.
 */
package com.seltanex.soltefen.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.seltanex.soltefen.ForFuture.views.FutureLetterReadActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.UploadQueueAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SimpleQueueImage;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;
import com.seltanex.soltefen.diary.DiaryActivity;
import com.seltanex.soltefen.events.RepeatUploadFromServer;
import com.seltanex.soltefen.events.UploadErrorStickEvent;
import com.seltanex.soltefen.events.UploadingErrorStateEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.EventsQueue;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.Whisper;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.listener.OnMomentUploadProgressChangedListener;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.UploadProcesser;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.util.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;
import com.sina.weibo.sdk.utils.NetworkHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.executor.AsyncTaskCust;
import velvenor.freedom.os.executor.NormalEngine;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadQueueActivity extends ActivityBase implements OnMomentUploadProgressChangedListener {
	private int currentPosition=0;//0表示上传中，1表示已上传
	/**
	 * These two values are also the tab indexes, because the uploading tab is added first.
	 * BackdealTask uses them as its type, and any other value (-1) means the first full load.
	 */
	public static final int UPLOADING_ID = 0;
	public static final int UPLOADED_ID = 1;
	private static final String TAB_UPLOADING = "UPLOADING";
	private static final String TAB_UPLOADED = "UPLOADED";
	private View tabSpecUploaded;
	private View tabSpecUploading;
	private ImageView tabUploadedIV;
	private ImageView tabUploadingIV;
	private TextView textViewUploaded;
	private TextView textViewUploading;
	private TabHost tabhost;
	
	/**
	 * Set when an item finishes uploading. The next time the uploading tab is selected, the
	 * uploading list is reloaded and the flag is cleared.
	 */
	private boolean  needNewUploaded=false;
	/**
	 * False while BackdealTask's background step reloads that list, and true once its post step
	 * has applied the data. The tab listener and refreshIsEmpty do nothing for a list whose flag
	 * is false.
	 */
	private boolean  haveInitedUploaded=false;
	private boolean  haveInitedUploading=false;
    /**
     * The uploading hint toast appears at most once per activity instance, the first time
     * refreshIsEmpty finds a non-empty uploading list.
     */
    private boolean justToastOnce = true;
	
	private LinearLayout errorTipsLL;
	private ImageView errorTipsIV;
	private TextView errorTipsTV;
	private TextView errorTipsBtn;

	private TextView tvprocess;
	public AppMainProgressBar loadingPB;

	private TextView cancelAllBtn;
	private TextView pauseAllBtn;

	private ImageView emptyTipsIV;
	private TextView emptyTipsTV;

	private RecyclerView uploadingListView;
	private LinearLayoutManager uploadingLLM;
	private RecyclerView uploadedListView;
	private LinearLayoutManager uploadedLLM;

	private UploadQueueAdapter uploadingQueueAdapter;
	private UploadQueueAdapter uploadedQueueAdapter;

	private RelativeLayout bottomProcessStateRL;
	private ProgressBar pgbProgress;
	/**
	 * Holds the one-second error-state poller. There is at most one at a time, because
	 * createErrorStateSubscriber unsubscribes the previous one before making another.
	 */
	private BaseRxSubscriber queryErrorStateSubscriber;
	
	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
	}
	
	@Override
	public int onCreateBase() {
		return R.layout.photo_upload_uploadqueue;
	}
	
	@Override
	protected void initActivityBaseView() {
		getActionbarBase().setTitle(R.string.more_upload_queue);
	}
	
	@Override
	protected void loadDataOnCreate() {
		MomentPostOffice.finishUndoneWord(this, false, false);
		initView();

		// Type -1 makes the task create both adapters instead of reloading one list.
		BackdealTask backdealTask = new BackdealTask(-1);
		backdealTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, -1);
		UmengCommitHelper.onEvent(this, "Go_upload_queue_count");
		// Both registrations are undone in onDestroy.
		UploadService.addOnMomentUploadProgressChangedListener(this);
		EventBus.getDefault().register(this);
	}
	
	private void initView(){
		loadingPB = (AppMainProgressBar)findViewById(R.id.uploading_loading_PB);

		emptyTipsIV = (ImageView)findViewById(R.id.imgEmpty);
		emptyTipsTV = (TextView)findViewById(R.id.tvEmpty);

		uploadedListView = (RecyclerView)findViewById(R.id.uploadedListView);
		uploadingListView = (RecyclerView)findViewById(R.id.uploadingListView);

		uploadedLLM = new LinearLayoutManager(this);
		uploadingLLM = new LinearLayoutManager(this);

		uploadedListView.setLayoutManager(uploadedLLM);
		uploadingListView.setLayoutManager(uploadingLLM);

		tvprocess = (TextView)findViewById(R.id.tvUploadQueueProgress);
		tvUploadQueueFailed = (TextView)findViewById(R.id.tvUploadQueueFailed);
		pauseAllBtn = (TextView)findViewById(R.id.tvUploadQueuePauseAll);
		cancelAllBtn = (TextView)findViewById(R.id.tvUploadQueueCancelAll);

		pauseAllBtn.setOnClickListener(listener);
		cancelAllBtn.setOnClickListener(listener);

		errorTipsLL = (LinearLayout)findViewById(R.id.uploadingTopTipsView);
		errorTipsIV = (ImageView)findViewById(R.id.uploadingTopTipsIV);
		errorTipsTV = (TextView)findViewById(R.id.uploadingTopTipsTV);
		errorTipsBtn = (TextView)findViewById(R.id.uploadingTopTipsBtn);
		errorTipsBtn.setOnClickListener(listener);

		pgbProgress = (ProgressBar)findViewById(R.id.pgbProgress);
		// The bar runs on a 0-1000 scale, so refreshProgressCount multiplies a percentage by 10.
		pgbProgress.setMax(1000);

		tabhost=(TabHost) findViewById(android.R.id.tabhost);
		tabhost.setup();
		
		tabSpecUploaded=LayoutInflater.from(this).inflate(R.layout.manage_tab_spec, null);
		tabSpecUploading=LayoutInflater.from(this).inflate(R.layout.manage_tab_spec, null);

		// Adding the uploading tab first gives it index 0 and the uploaded tab index 1.
		// refreshIsEmpty compares getCurrentTab() against UPLOADING_ID on that basis.
		tabhost.addTab(tabhost.newTabSpec(TAB_UPLOADING).setContent(R.id.layoutUploadingProcess).setIndicator(tabSpecUploading));
		tabhost.addTab(tabhost.newTabSpec(TAB_UPLOADED).setContent(R.id.uploadedListView).setIndicator(tabSpecUploaded));

		tabUploadedIV=(ImageView) tabSpecUploaded.findViewById(R.id.tab_spec_iv);
		tabUploadingIV=(ImageView) tabSpecUploading.findViewById(R.id.tab_spec_iv);
		textViewUploaded=(TextView) tabSpecUploaded.findViewById(R.id.textView);
		textViewUploading=(TextView) tabSpecUploading.findViewById(R.id.textView);

        bottomProcessStateRL = (RelativeLayout)findViewById(R.id.upload_bottom_state_RL);

		tabUploadedIV.setImageResource(R.drawable.icon_tab_uploaded);
		tabUploadingIV.setImageResource(R.drawable.icon_tab_uploading);
		textViewUploaded.setText(R.string.label_upload_queue_tab_uploaded);
		textViewUploading.setText(R.string.label_upload_queue_tab_uploading);

		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				ViewHelper.refreshTabBg(tabhost);
				ViewHelper.refreshTabTextColor(tabhost, textViewUploading, textViewUploaded,tabUploadingIV, tabUploadedIV);
				// The uploading tab reloads only when needNewUploaded is set; otherwise it just
				// refreshes the empty view. The uploaded tab reloads each time it is selected.
				// Both wait until their list has been loaded once.
				if(TAB_UPLOADING.equalsIgnoreCase(tabId)) {
					if(haveInitedUploading){
						currentPosition=UPLOADING_ID;
						if(needNewUploaded){
							BackdealTask backdealTask = new BackdealTask(currentPosition);
							backdealTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, currentPosition);
							needNewUploaded=false;
						}else {
							refreshIsEmpty();
						}
					}
				}else{
					if(haveInitedUploaded){
						currentPosition=UPLOADED_ID;
						BackdealTask backdealTask = new BackdealTask(currentPosition);
						backdealTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, currentPosition);
					}
				}
			}					
		});

		ViewHelper.refreshTabBg(tabhost);
		ViewHelper.refreshTabTextColor(tabhost, textViewUploading, textViewUploaded,tabUploadingIV, tabUploadedIV);

		// Asks the controller on an io thread whether any upload is running, then sets the
		// pause-all label on the main thread. An error leaves the label unchanged.
		Single.just(0)
				.map(new Func1<Integer, Boolean>() {
					@Override
					public Boolean call(Integer o) {
						return 	UploadProgressByBabyController.getInstance().hasUploading();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber<Boolean>() {
					@Override
					public void onSuccess(Boolean hasUploadingTask) {
						if(hasUploadingTask){
							setPauseAllBtn(true);
						}else{
							setPauseAllBtn(false);
						}
					}

					@Override
					public void onError(Throwable error) {
					}
				});
	}
	
	/**
	 * Swaps the tab content for the empty layout when the current tab's list has zero items. A tab
	 * whose list is not yet loaded is left untouched.
	 */
	public void refreshIsEmpty() {
		if(tabhost.getCurrentTab()==UPLOADING_ID) {
			if (haveInitedUploading) {
				if (uploadingQueueAdapter.getDataSize() == 0) {
					emptyTipsIV.setImageResource(R.drawable.no_uploading);
					emptyTipsTV.setText(R.string.prompt_uploading_queue_empty);

					findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
					findViewById(android.R.id.tabcontent).setVisibility(View.GONE);

				} else {
					findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
					findViewById(android.R.id.tabcontent).setVisibility(View.VISIBLE);
					if(justToastOnce) {
						justToastOnce=false;
						THToast.show(R.string.prompt_uploading_queue_toast);
					}
				}
			}
		}else{
			if(haveInitedUploaded){
				if (uploadedQueueAdapter.getDataSize() == 0) {
					emptyTipsIV.setImageResource(R.drawable.no_uploaded);
					emptyTipsTV.setText(R.string.prompt_upload_queue_empty);

					findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
					findViewById(android.R.id.tabcontent).setVisibility(View.GONE);
				} else {
					findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
					findViewById(android.R.id.tabcontent).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The progress listener is removed first so onChanged no longer reaches adapters that are
		// about to be destroyed. The adapters are null-checked because they exist only after
		// BackdealTask's first background step.
		UploadService.removeOnMomentUploadProgressChangedListener(this);
		super.onDestroy();
		recycleSubscribe();
        
		EventBus.getDefault().unregister(this);
		if(uploadingQueueAdapter != null) {
			uploadingQueueAdapter.destroy();
		}
		if(uploadedQueueAdapter != null){
			uploadedQueueAdapter.destroy();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RepeatUploadFromServer event) {
		if (uploadingQueueAdapter != null) {
			uploadingQueueAdapter.insertServerUploadRepeatSet(event.momentCid);
		}
	}

	@Override
	public void onChanged(final UploadFileInterface uploadFileInterface) {
		if(uploadFileInterface == null)	{
			return;
		}

		if(uploadFileInterface.isUploadDone()) {
			needNewUploaded=true;
			final String id = uploadFileInterface.getId();
			AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
				@Override
				public void call() {
					if (uploadingQueueAdapter != null) {
						uploadingQueueAdapter.removeItem(id);
					}
				}
			});
		}

		// If the adapter knows the item, its row is refreshed and the method returns. Otherwise
		// the state falls through to waitToUpdateStatus, which BackdealTask applies once the list
		// has loaded.
		if(uploadingQueueAdapter != null) {
			if(uploadingQueueAdapter.updateListviewDataItem(uploadFileInterface)!=null) {
				refreshViewByClientId(uploadFileInterface.getId());
				return;
			}else{
				LogHelper.e("ONCHANGE ","uploading adapter have no this moment");
			}
		}else{		
			LogHelper.e("ONCHANGE ","uploading adapter is null , un inited finish");
		}

		// Keyed by id, so only the newest pending state of each item is kept.
		waitToUpdateStatus.put(uploadFileInterface.getId(), uploadFileInterface);
	}

	/**
	 * 尚未能更新到列表中的item状态，列表数据加载完后再应用
	 */
	private Hashtable<String, UploadFileInterface> waitToUpdateStatus = new Hashtable<>();
	/**
	 * Created in a field initializer, so it uses the looper of the thread that builds the
	 * activity. It recounts progress on every message, then refreshes the row if the message
	 * carries a SimpleQueueImage. Exceptions here are swallowed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	try{
            refreshProgressCount();

            if(msg.obj instanceof View)
            {
        		View view = (View)msg.obj;
        		if(view != null && view instanceof SimpleQueueImage) {
					SimpleQueueImage sqi = (SimpleQueueImage) view;
        			sqi.refresh(listener, false);
				}
            }
        	}catch(Exception e){}
        	super.handleMessage(msg);
        };
    };
	
	/**
	 * Rows are tagged with their client id. findViewWithTag gives null when the row is not
	 * currently bound, and the Handler still recounts progress in that case.
	 */
	private void refreshViewByClientId(String clientId)
	{
		if(!TextUtils.isEmpty(clientId))
		{
			if(uploadingListView != null && handler != null) {
				android.os.Message message =  android.os.Message.obtain(handler);
				message.obj = uploadingListView.findViewWithTag(clientId);
				handler.sendMessage(message);
			}
			
		}
	}

	/**
	 * Example: 10 items, 4 done, 2 failed, helper progress 30. The bar is set to 300, the
	 * secondary value is 2/10 × (1000 − 300) = 140, and both buttons are shown.
	 */
	public void refreshProgressCount(){
		int total = uploadingQueueAdapter.getDataSize();
		tvprocess.setText(" " + Global.getString(R.string.header_upload_queue_uploaded,total));
		int imageDone = uploadingQueueAdapter.getImageDone();
		// When every item is done, the bar is filled and both buttons are hidden. An empty list
		// whose done count is 0 also takes this branch, and its bottom bar is hidden further down.
		if(imageDone == total){
			tvprocess.setText(" " + Global.getQuantityString(R.plurals.header_upload_queue_uploaded_success, total, total));
			pgbProgress.setProgress(1000);
			pauseAllBtn.setVisibility(View.GONE);
			cancelAllBtn.setVisibility(View.GONE);
		}else{
			int progress = (int) UploadProgressHelper.getInstance().getProgress();
            // The cast drops the fraction before scaling, so 37.8 becomes 37 and then 370.
            progress *= 10;
			float secondProgress = uploadingQueueAdapter.getImageFailed();
			secondProgress /= total;
			secondProgress *= 1000 - progress;
			pgbProgress.setProgress(progress);
			pgbProgress.setSecondaryProgress((int) secondProgress);
            pgbProgress.invalidate();
			pauseAllBtn.setVisibility(View.VISIBLE);
			cancelAllBtn.setVisibility(View.VISIBLE);

		}
		// When every item is either done or a repeat (for example 5 = 3 done + 2 repeat), nothing
		// is left to pause. Only cancel-all stays visible, overriding the branch above.
		if(uploadingQueueAdapter.getImageRepeat() + imageDone == total){
			pauseAllBtn.setVisibility(View.GONE);
			cancelAllBtn.setVisibility(View.VISIBLE);
		}
		if(uploadingQueueAdapter.getImageFailed() == 0){
			tvUploadQueueFailed.setVisibility(View.INVISIBLE);
		}else{
			tvUploadQueueFailed.setVisibility(View.VISIBLE);
			// When there are failures, a comma is appended to the progress text, and the separate
			// failed-count view follows it.
			tvprocess.append(",");
			tvUploadQueueFailed.setText(" " + Global.getString(R.string.header_upload_queue_failed, uploadingQueueAdapter.getImageFailed()));
		}

		if(total>0){
            bottomProcessStateRL.setVisibility(View.VISIBLE);
        }else{
            bottomProcessStateRL.setVisibility(View.GONE);
        }
	}	

	@Override
	public void onBackPressed() {
		// When opened from a notification, the current baby is set from the "id" extra (default 0)
		// and home is started before the normal back handling finishes this screen.
		if("intent_from_notifier".equalsIgnoreCase(getIntent().getStringExtra("action")))
		{
			BabyProvider.getInstance().setCurrentBabyId(getIntent().getLongExtra("id", 0));
			Global.startHome(this);
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {

		// The adapters are refreshed before the poller starts. The poller is stopped again in
		// onPause, so it runs only while this screen is resumed.
		if(uploadingQueueAdapter != null) {
			uploadingQueueAdapter.notifyDataSetChanged();
		}

		if(uploadedQueueAdapter != null){
			uploadedQueueAdapter.notifyDataSetChanged();
		}
		super.onResume();
		onResumeToSubscribe();
	}
	
	/**
	 * Finished local moments of every baby, minus rich-text moments. Called from BackdealTask's
	 * background step.
	 */
	private List<UploadFileInterface> getUploadedList(){
		List<UploadFileInterface> list = new ArrayList<>();
		List<NMoment> tmpList = MomentPostOffice.getAllBabiesLocalCreateUploadDoneDatas();
		if(tmpList != null){
			for(NMoment v: tmpList){
				if(!v.isRichText()) {
					list.add(v);
				}
			}
		}
		return list;
	}
	
	/**
	 * All not-yet-finished local moments with no filtering. A null result from the post office
	 * becomes an empty list.
	 */
	private List<UploadFileInterface> getUploadingList(){
		List<UploadFileInterface> list = new ArrayList<>();
		List<NMoment> tmpList = MomentPostOffice.getAllBabiesLocalCreateWithoutDoneDatas();
		if(tmpList != null) {
            list.addAll(tmpList);
        }
		return list;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseToSubscribe();
	}
	
	/**
	 * The type chosen at construction decides everything: 0 reloads the uploading list, 1 reloads
	 * the uploaded list, and any other value builds both adapters.
	 */
	private class BackdealTask extends AsyncTaskCust<Integer, List<UploadFileInterface>> {
		private int type=-1;
		
		public BackdealTask(int i){
			type=i;
		}
		
		@Override
		protected void onPostExecute(List<UploadFileInterface> result) {
			super.onPostExecute(result);

			if (type == UPLOADING_ID) {
				uploadingQueueAdapter.setData(result);
				// Pending states are applied after setData, so updates that arrived while the list
				// was loading are not lost.
				uploadingQueueAdapter.updateListItemStatus(waitToUpdateStatus);
				uploadingQueueAdapter.notifyDataSetChanged();

				haveInitedUploading = true;
			} else if (type == UPLOADED_ID) {
				uploadedQueueAdapter.setData(result);
				uploadedQueueAdapter.notifyDataSetChanged();

				haveInitedUploaded = true;
				refreshIsEmpty();
			} else {
				uploadedListView.setAdapter(uploadedQueueAdapter);
				uploadingListView.setAdapter(uploadingQueueAdapter);
				uploadingQueueAdapter.updateListItemStatus(waitToUpdateStatus);

				// The flags are set before setCurrentTab, so the tab listener passes its checks. A
				// switch to the uploaded tab then reloads that list.
				haveInitedUploaded = true;
				haveInitedUploading = true;

				// An "uploaded" extra greater than 0 opens on the uploaded tab; anything else
				// opens on the uploading tab.
				if (getIntent().getIntExtra("uploaded", 0) > 0) {
					tabhost.setCurrentTab(1);
				} else {
					tabhost.setCurrentTab(0);
				}
			}

			refreshIsEmpty();
			refreshProgressCount();
			hideProgressDialog();
		}
		
		@Override
		protected List<UploadFileInterface> doInBackground(Integer... params) {
			List<UploadFileInterface> list = null;
			if (type == UPLOADING_ID) {
				// Clearing the flag first keeps the listeners and refreshIsEmpty off this list
				// until onPostExecute sets it again.
				haveInitedUploading = false;
				list = getUploadingList();
			} else if (type == UPLOADED_ID) {
				haveInitedUploaded = false;
				list = getUploadedList();
			} else {
				haveInitedUploaded = false;
				haveInitedUploading = false;

				// Both adapters are built here with their data already loaded, and are attached to
				// their RecyclerViews in onPostExecute.
				uploadingQueueAdapter = new UploadQueueAdapter(UploadQueueActivity.this, 1, getUploadingList());
				uploadedQueueAdapter = new UploadQueueAdapter(UploadQueueActivity.this, 2, getUploadedList());
			}
			return list;
		}
	}
	
	/**
	 * Shared by the header buttons, the banner button and the queue rows, which the Handler passes
	 * it to. Clicks are matched by view id first, then by view class and tags.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.uploadingTopTipsBtn) {
				// Each case clears the banner at once. For a server error the sticky event is removed
				// too, so the next server check passes; repeat and fail then act on the affected items.
				switch (errorViewState) {
					case ERROR_STATE_SERVER_ERROR:
						errorViewState = ERROR_STATE_NORMAL;
						refreshErrorViewState(errorViewState);
						EventBus.getDefault().removeStickyEvent(UploadErrorStickEvent.class);
						break;
					case ERROR_STATE_REPEAT:
						errorViewState = ERROR_STATE_NORMAL;
						refreshErrorViewState(errorViewState);
						if(uploadingQueueAdapter!=null){
							uploadingQueueAdapter.filterRepeatItem();
						}
						break;
					case ERROR_STATE_FAIL:
						errorViewState = ERROR_STATE_NORMAL;
						refreshErrorViewState(errorViewState);
						if(uploadingQueueAdapter!=null){
							uploadingQueueAdapter.retryAllFailItem();
						}
						break;
				}
			} else if (v.getId() == R.id.tvUploadQueuePauseAll) {
				// A progress dialog covers the check. If uploads are running, the label flips at
				// once and pauseAllMoment runs on NormalEngine; otherwise startAllMoment runs on
				// the main thread.
				showDataLoadProgressDialog();
				Single.just(0)
						.map(new Func1<Integer, Boolean>() {
							@Override
							public Boolean call(Integer o) {
								return 	UploadProgressByBabyController.getInstance().hasUploading();
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new SingleSubscriber<Boolean>() {
							@Override
							public void onSuccess(Boolean hasUploadingTask) {
								if(hasUploadingTask){
									setPauseAllBtn(false);
									NormalEngine.getInstance().submit(new Runnable() {
										@Override
										public void run() {
											UploadProgressByBabyController.getInstance().pauseAllMoment();
											hideProgressDialog();
										}
									});
								}else{
									setPauseAllBtn(true);
									UploadProgressByBabyController.getInstance().startAllMoment();
									hideProgressDialog();
								}
							}

							@Override
							public void onError(Throwable error) {
							}
						});
			} else if (v.getId() == R.id.tvUploadQueueCancelAll){
				// Confirming the dialog removes every item from the uploading adapter.
				SimpleDialogTwoBtn delAllDialog = new SimpleDialogTwoBtn(UploadQueueActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						uploadingQueueAdapter.removeAll();
					}
				});
				delAllDialog.setCancelContent(Global.getString(R.string.btn_cancel));
				delAllDialog.setConfirmContent(Global.getString(R.string.btn_confirm));
				delAllDialog.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_upload));
				delAllDialog.setTitle(Global.getString(R.string.dlg_note_title));
				delAllDialog.show();
			} else if (v.getId() == R.id.imgFailed) {
				try {
					// The view's tag holds the item's client id. Repeat items are forced to
					// upload. Paused or fatal items are re-queued through the whisper or moment
					// path by type. Whenever the item is found, the label switches to pause.
					final String clientId = (String) v.getTag();
					UploadFileInterface moment = uploadingQueueAdapter.getMomentFromClientId(clientId);
					if (moment != null) {
						String s = moment.getState();
						if ("repeat".equalsIgnoreCase(s)) {
							if (moment instanceof NMoment) {
								//强制上传标记设置，不判断任何准入条件
								((NMoment) moment).isForceCreate = true;
								uploadingQueueAdapter.repeatForceUpload(clientId);
							}
						} else if ("pause".equalsIgnoreCase(moment.getState())
								|| "fatal".equalsIgnoreCase(moment.getState())) {
							if (moment instanceof Whisper) {
								uploadingQueueAdapter.setItemReUploadWhisperState(clientId);
							} else if (moment instanceof NMoment) {
								uploadingQueueAdapter.setItemReUploadState(clientId);
							}
						}
						setPauseAllBtn(true);
					}
				}catch(Exception e){}
			} else if (v.getId() == R.id.imgDelete) {
				// The confirm dialog is kept in dlgDelete, and its message depends on the item's
				// kind: text, video, or anything else as photo.
				final String clientId = (String)v.getTag();
				UploadFileInterface moment = uploadingQueueAdapter.getMomentFromClientId(clientId);
				if (moment != null) {
					dlgDelete = new SimpleDialogTwoBtn(UploadQueueActivity.this, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
							     showWaitingUncancelDialog();
								 uploadingQueueAdapter.deleteLocalItem(clientId);
							}catch(Exception e)
							{}
						}
					});
					dlgDelete.setCancelContent(Global.getString(R.string.btn_cancel));
					dlgDelete.setConfirmContent(Global.getString(R.string.btn_confirm));
					if(moment.isText()) {
						dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));		
					}
					else if(moment.isVideo())					
					{
						dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
					}
					else
					{
						dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
					}
					dlgDelete.setTitle(Global.getString(R.string.dlg_note_title));
					dlgDelete.show();
				}
			}else if(v instanceof SimpleQueueImage){
				// The tag holds the item itself. Any state other than uploaded, ready or empty
				// counts as in progress, and only wait_for_upload acts on a click. Uploaded, ready
				// or empty states open the item instead.
				Object tmpObject = v.getTag(R.id.queue_moment_tag);
				if(tmpObject != null && tmpObject instanceof UploadFileInterface) {
					UploadFileInterface tmpUploadFileInterface = (UploadFileInterface) tmpObject;
					if (!"uploaded".equalsIgnoreCase(((UploadFileInterface) tmpObject).getState())
							&& !"ready".equalsIgnoreCase(((UploadFileInterface) tmpObject).getState())
							&& !TextUtils.isEmpty(((UploadFileInterface) tmpObject).getState())) {
						if ("wait_for_upload".equalsIgnoreCase(((UploadFileInterface) tmpObject).getState())) {
							try {
								final UploadProcesser uploader = UploadProgressByBabyController.getInstance()
										.getMomentUplaodProcessor(String.valueOf(tmpUploadFileInterface.getUploadType())
												, tmpUploadFileInterface.getId());
								// With no processor registered, the item is re-queued. If its
								// processor is still waiting, the uploader is cancelled on
								// NormalEngine, and the row is refreshed on the UI thread unless
								// the activity is finishing.
								if (uploader == null) {
									if (tmpUploadFileInterface != null) {
										if (tmpUploadFileInterface instanceof Whisper) {
											uploadingQueueAdapter.setItemReUploadWhisperState(tmpUploadFileInterface.getId());
										} else if (tmpUploadFileInterface instanceof NMoment) {
											uploadingQueueAdapter.setItemReUploadState(tmpUploadFileInterface.getId());
										}
									}
								} else if ("wait_for_upload".equalsIgnoreCase(uploader.uploadFileInterface.getState())) {
									final String uploadId = tmpUploadFileInterface.getId();
									NormalEngine.getInstance().submit(new Runnable() {
										@Override
										public void run() {
											if (uploader.getUploader() != null) {
												uploader.getUploader().cancelUploader();
											}
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (uploadingQueueAdapter != null && !UploadQueueActivity.this.isFinishing()) {
														refreshViewByClientId(uploadId);
														uploadingQueueAdapter.notifyDataSetChanged();
													}
												}
											});
										}
									});
								}
							} catch (Exception e) {
								LogHelper.e("cancel moment", "Exception = " + e.getMessage());
							}
						}
					} else {
						// Whispers open the future-letter reader with their capsule id, pictures
						// and videos open the big photo view, and other moments open the diary
						// with the event id as a string.
						if (tmpUploadFileInterface instanceof Whisper) {
							Intent intent = new Intent(UploadQueueActivity.this, FutureLetterReadActivity.class);
							intent.putExtra("time_capsules", ((Whisper) tmpUploadFileInterface).time_capsule_id);
							startActivity(intent);
						} else {
							Intent intent;
							NMoment tmpMoment = (NMoment) tmpUploadFileInterface;
							if (tmpMoment.isPicture() || tmpMoment.isVideo()) {
								// The big photo view, as a one-item list at index 0.
								ArrayList<NMoment> tmpList = new ArrayList<>();
								tmpList.add(tmpMoment);
								com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity.launch(UploadQueueActivity.this,
										new app.moment3.MomentNavigation((int) tmpMoment.baby_id, tmpList));
								return;
							} else {
								intent = new Intent(UploadQueueActivity.this, DiaryActivity.class);
								String eventId = tmpMoment.event_id + "";
								intent.putExtra("id", eventId);
							}
							intent.putExtra("detail_from_queue", true);
							intent.putExtra("baby_id", tmpMoment.baby_id);
							startActivity(intent);
						}
					}
				}
			}else if(v instanceof LinearLayout && v.getTag(R.id.listview_tag1) != null && (int)v.getTag(R.id.listview_tag1) == 2){
				EventsQueue data = (EventsQueue)v.getTag(R.id.queue_moment_tag);
				if(data != null){
					Single.just(data)
							.map(new Func1<EventsQueue, NEvents>() {
								@Override
								public NEvents call(EventsQueue eventsQueue) {
									// Runs on an io thread: the baby's birthday and the entry's
									// time go through DateHelper.getMD, and the two results are
									// used to look up that day's event offline.
									long babyId = eventsQueue.baby_id;
									Baby baby = BabyProvider.getInstance().getBabyById(babyId);
									Date date = new Date(eventsQueue.taken_at_gmt);
									int[] md = DateHelper.getMD(baby.getBirthday(), date);
									NEvents dairy = NEventDaoOfflineDBA.getInstance().hasEventsAtOneDay(md[0], md[1], babyId);
									return dairy;
								}
							})
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new SingleSubscriber<NEvents>() {
								@Override
								public void onSuccess(NEvents value) {
									if(value != null) {
										Intent intent = new Intent();
										intent.setClass(UploadQueueActivity.this, DetailDailyPhotoActivity.class);
										intent.putExtra("id", value.id);
										intent.putExtra("baby_id", value.baby_id);
										startActivity(intent);
									}else{
										// A null event is routed to onError, so a missing day and
										// a failed lookup show the same toast.
										onError(null);
									}
								}

								@Override
								public void onError(Throwable error) {
									THToast.show(R.string.prompt_search_result_empty);
								}
							});
				}
			}
		}
	};
	
	
	private SimpleDialogTwoBtn dlgDelete;
	private TextView tvUploadQueueFailed;
	/**
	 * true shows the pause label and false the start label. checkUploadingState compares the
	 * current text against these same strings.
	 */
	private void setPauseAllBtn(boolean isAllUploading){
		if(isAllUploading){
			pauseAllBtn.setText(R.string.label_upload_queue_state_pause);
		}else{
			pauseAllBtn.setText(R.string.startToUpload);
		}
	}

	/**
	 * Banner state codes. getErrorViewState also writes -1 into errorViewState to force a redraw.
	 */
	private final int ERROR_STATE_NORMAL = 0;
	private final int ERROR_STATE_WIFI_WEAK = 1;
	private final int ERROR_STATE_SERVER_ERROR = 2;
	public static final int ERROR_STATE_REPEAT = 3;
	private final int ERROR_STATE_FAIL = 4;
	private final int ERROR_STATE_FAIL_REPEAT = 5;

	private final int ERROR_STATE_NO_NETWORK = 6;

	/**
	 * Example: a weak-network reading is shown only on its sixth qualifying tick. The first five
	 * pass weakNetworkCount values 0 to 4 and return; the sixth reaches 5, fails the test, and the
	 * count is reset to 0. Server errors work the same way with serverErrorCount.
	 */
	private final int NETWORK_RETRY_TIMES = 5;
	private int errorViewState = ERROR_STATE_NORMAL;
	/**
	 * Last repeat and fail counts read from the adapter. They supply the banner text, and a change
	 * in either forces the banner to be redrawn.
	 */
	private int repeatCount, failCount;
	private int weakNetworkCount = 0;
	private int serverErrorCount = 0;

	/**
	 * Called from onDestroy, so the poller is stopped even if onPause did not run first.
	 */
	private void recycleSubscribe(){
		onPauseToSubscribe();
	}

	private void onResumeToSubscribe(){
		// onNext runs on a computation thread, so every UI change the poller makes is posted to
		// the main-thread worker.
		Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
				.subscribe(createErrorStateSubscriber());
	}

	private void onPauseToSubscribe(){
		if(queryErrorStateSubscriber != null){
			queryErrorStateSubscriber.unsubscribe();
			queryErrorStateSubscriber = null;
		}
	}

	private BaseRxSubscriber createErrorStateSubscriber(){
		// Stops any earlier poller first, so repeated onResume calls do not stack subscriptions.
		onPauseToSubscribe();
		queryErrorStateSubscriber = new BaseRxSubscriber(){
			@Override
			public void onNext(Object o) {
				super.onNext(o);
				UploadQueueActivity.this.checkUploadingState();
				int state = getErrorViewState();

				// An unchanged state redraws nothing.
				if (state == errorViewState) {//errorViewState 初始设为0（ERROR_STATE_NORMAL）
					return;
				}
				if (state == ERROR_STATE_WIFI_WEAK && weakNetworkCount++ < NETWORK_RETRY_TIMES) {
					return;
				}
				weakNetworkCount = 0;
				if (state == ERROR_STATE_SERVER_ERROR && serverErrorCount++ < NETWORK_RETRY_TIMES) {
					return;
				}
				serverErrorCount = 0;
				final int tmpState = state;
				AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
					@Override
					public void call() {
						refreshErrorViewState(tmpState);
					}
				});
			}
		};
		return queryErrorStateSubscriber;
	}

	/**
	 * Checks run in priority order. An empty or fully done list gives normal. No network, or
	 * Wi-Fi-only uploading without Wi-Fi, gives no-network. A failed ping gives weak. A sticky
	 * UploadErrorStickEvent gives server error. Otherwise the repeat and fail counts decide. This
	 * runs on the poller thread, which is where the ping happens.
	 */
	private int getErrorViewState(){
		int state = ERROR_STATE_NORMAL;

		if(uploadingQueueAdapter == null || uploadingQueueAdapter.getDataSize() < 1){
			return state;
		}
		int total = uploadingQueueAdapter.getDataSize();
		int imageDone = uploadingQueueAdapter.getImageDone();
		if(imageDone == total){
			return state;
		}

		//检查是否有网络
		boolean isOnlyWifiUpload = Global.getUploadWifi();
		if(!NetworkUtils.isNetworkAvailable()){
			return ERROR_STATE_NO_NETWORK;
		}
		if(isOnlyWifiUpload && !NetworkHelper.isWifiValid(this)){
			return ERROR_STATE_NO_NETWORK;
		}

		// Each passed check clears a banner still showing that condition right away. Example: the
		// banner shows no-network, the network returns but the ping fails. The no-network banner
		// is cleared now, and the weak banner waits for its retry count.
		directCancelCurrentState(ERROR_STATE_NO_NETWORK);

		//检查网络是否畅通
		boolean isNetworkWeak = NetworkUtils.ping("www.baidu.com");
		// ping returns true when the host answered, so false selects the weak state.
		if(!isNetworkWeak) {
			return ERROR_STATE_WIFI_WEAK;
		}
		directCancelCurrentState(ERROR_STATE_WIFI_WEAK);

		//检查相关服务是否正常---国际化版本不开放，默认畅通
		if(!Global.isOverseaAccount()) {
			// The server is treated as failing while this sticky event exists. The banner's button
			// removes it.
			UploadErrorStickEvent event = EventBus.getDefault().getStickyEvent(UploadErrorStickEvent.class);
			boolean isServerWorkable = event == null;
			if (!isServerWorkable) {
				return ERROR_STATE_SERVER_ERROR;
			}
			directCancelCurrentState(ERROR_STATE_SERVER_ERROR);
		}

		if(uploadingQueueAdapter != null){
			int tmpRepeatCount = uploadingQueueAdapter.getImageRepeat();
			// Example: repeats go from 0 to 2, so errorViewState becomes -1. The state computed
			// below then differs from it and the banner is redrawn with the new number.
			if(tmpRepeatCount != repeatCount) {
				repeatCount = tmpRepeatCount;
				errorViewState = -1;
			}
			int tmpfailCount = uploadingQueueAdapter.getImageFailed();
			if (tmpfailCount != failCount) {
				failCount = tmpfailCount;
				errorViewState = -1;
			}

			// With both repeats and failures, the combined state is used, and its banner has no
			// button.
			if(repeatCount > 0 && failCount > 0){
				state = ERROR_STATE_FAIL_REPEAT;
			} else if(repeatCount > 0) {
				state = ERROR_STATE_REPEAT;
			} else if(failCount > 0) {
				state = ERROR_STATE_FAIL;
			}
		}
		return state;
	}

	/**
	 * Acts only when the banner currently shows rightState, and posts the switch to normal on the
	 * main thread.
	 */
	private void directCancelCurrentState(int rightState){
		if(errorViewState != rightState){
			return;
		}
		AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
			@Override
			public void call() {
				refreshErrorViewState(ERROR_STATE_NORMAL);
			}
		});
	}

	/**
	 * Normal hides the banner and removes the sticky state event. Every other handled state fills
	 * the banner, shows it, and posts a sticky UploadingErrorStateEvent with the state.
	 */
	private void refreshErrorViewState(int state){
		errorViewState = state;

		switch (state){
			case ERROR_STATE_NO_NETWORK:
				errorTipsIV.setImageResource(R.drawable.icon_upload_wrong);
				errorTipsTV.setText(R.string.uploading_error_state_tips_no_network);
				errorTipsTV.setTextColor(Global.getColor(R.color.soltefen_red));
				// No-network and weak-network banners have no action button.
				errorTipsBtn.setVisibility(View.GONE);
				break;
			case ERROR_STATE_WIFI_WEAK:
				errorTipsIV.setImageResource(R.drawable.icon_upload_net);
				errorTipsTV.setText(R.string.uploading_error_state_tips_network_weak);
				errorTipsTV.setTextColor(Global.getColor(R.color.soltefen_red));
				errorTipsBtn.setVisibility(View.GONE);
				break;
			case ERROR_STATE_SERVER_ERROR:
				errorTipsIV.setImageResource(R.drawable.icon_upload_service);
				errorTipsTV.setText(R.string.uploading_error_state_tips_upload_server_error);
				errorTipsTV.setTextColor(Global.getColor(R.color.soltefen_red));
				errorTipsBtn.setText(R.string.iSee);
				errorTipsBtn.setTextColor(Global.getColor(R.color.soltefen_red));
				errorTipsBtn.setVisibility(View.VISIBLE);
				break;
			case ERROR_STATE_REPEAT:
			case ERROR_STATE_FAIL:
			case ERROR_STATE_FAIL_REPEAT:
				errorTipsIV.setImageResource(R.drawable.icon_upload_tips);
				errorTipsTV.setTextColor(Global.getColor(R.color.soltefen_txt_orange));
				errorTipsBtn.setTextColor(Global.getColor(R.color.soltefen_txt_orange));
				switch (state){
					case ERROR_STATE_REPEAT:
						errorTipsTV.setText(Global.getString(R.string.uploading_error_state_tips_repeat, repeatCount));
						errorTipsBtn.setText(R.string.uploading_error_btn_repeat);
						errorTipsBtn.setVisibility(View.VISIBLE);
						break;
					case ERROR_STATE_FAIL:
						errorTipsTV.setText(Global.getString(R.string.uploading_error_state_tips_fail, failCount));
						errorTipsBtn.setText(R.string.uploading_error_btn_fail);
						errorTipsBtn.setVisibility(View.VISIBLE);
						break;
					case ERROR_STATE_FAIL_REPEAT:
						errorTipsTV.setText(Global.getString(R.string.uploading_error_state_tips_fail_and_repeat, failCount, repeatCount));
						errorTipsBtn.setVisibility(View.GONE);
						break;
				}
				break;
			case ERROR_STATE_NORMAL:
				errorTipsLL.setVisibility(View.GONE);
				EventBus.getDefault().removeStickyEvent(UploadingErrorStateEvent.class);
				return;
		}

		errorTipsLL.setVisibility(View.VISIBLE);
		EventBus.getDefault().postSticky(new UploadingErrorStateEvent(errorViewState));
	}

	private void checkUploadingState(){
		// Runs on the poller thread. A label change is posted to the main thread only when the
		// label text disagrees with the controller's answer.
		boolean hasUploading = UploadProgressByBabyController.getInstance().hasUploading();
		String key = pauseAllBtn.getText().toString();
		if(hasUploading){
			if(!key.equals(Global.getString(R.string.label_upload_queue_state_pause))) {
				AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
					@Override
					public void call() {
						setPauseAllBtn(true);
					}
				});
			}
		}else{
			if(!key.equals(Global.getString(R.string.startToUpload))) {
				AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
					@Override
					public void call() {
						setPauseAllBtn(false);
					}
				});
			}
		}
	}

}
