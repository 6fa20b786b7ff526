package com.seltanex.soltefen.views.upload.queue.mvp;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.MoodResources;
import com.seltanex.soltefen.app.UploadStateHelper;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.views.ai.upload_queue.AIScanActivity;
import com.seltanex.soltefen.views.my_info.MyInfoSettingActivity;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.UnUploadMediaCollection;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.DelayedRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import upload.UploadManager;
import upload.UploadTaskManager;
import upload.UploadStateInfo;

import aiface.AiFaceHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.soltefen.thcommon.util.CollectionUtils;
import click.ClickUtils;
import config.BuildFlags;
import pagestate.EmptyStateManager;
import imagetag.FinishEvent;
import network.NetworkUtils;
import prefs.PreferenceStore;
import queueevents.QueueItemChangedEvent;
import queueevents.QueueItemsRemovedEvent;
import schedulers.ThreadPools;
import app.support.SimpleSubscriber;
import uploadevents.UploadFinishEvent;
import upload.UploadRefreshEvent;
import upload3.UploadTaskListener;
import com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements UploadTaskListener to hear about every task state change, and UnLoadCallbacks to
 * receive the photo and video counts that onUnload turns into the AI panel text.
 */
public class UploadQueueActivity extends BaseActivityV2 implements UploadTaskListener, UnUploadMediaCollection.UnLoadCallbacks{

    @BindView(R.id.aiEntryView)
    View aiEntryView;
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progress)
    SeekBar progress;
    @BindView(R.id.tv_error_message)
    TextView tvProgress, tvSpeed, tvAiMessage, tvUpload, tvErrorMessage;
    @BindView(R.id.btnStartOrPause)
    PressImageView btnCancel, btnStartOrPause;
    @BindView(R.id.drivider)
    View mDrivider;
    @BindView(R.id.progressRoot)
    ViewGroup mBottomBar, mProgressRoot;
    @BindView(R.id.cl_upload_error)
    ConstraintLayout clUploadError;
    @BindView(R.id.cl_ai_upload)
    ConstraintLayout clAiUpload;
    
    public UploadQueueAdapter adapter;
    public EmptyStateManager.PageStateController stateController;
    public UnUploadMediaCollection unUploadMediaCollection;
    public GridLayoutManager layoutManager;
    /**
     * True whenever the list is not idle; notifyAdapterIfIdle skips its full rebind while this is
     * set.
     */
    public boolean isScrolling = false;
    public View permissionView;

    /**
     * Null until calculateUploadSpeed takes its first sample, so the first call never reports a
     * speed.
     */
    public Long lastTxBytes = null;
    public long lastSpeedTime = 0L;
    /**
     * Running average in bytes per second: each new sample is averaged with the old value, halving
     * the weight of older samples.
     */
    public long averageSpeed = 0L;
    /**
     * Both timers are created lazily under this activity's monitor, and stopTimers cancels them
     * and sets them back to null so the next state read builds new ones.
     */
    public DebounceExecutor stateDebouncer;
    public DelayedRunner refreshRunner;

    /**
     * Null when the queue has no moments, empty string when the moments disagree, otherwise the
     * single privacy value they share; updatePrivacyView shows the "none" label for both null and
     * empty.
     */
    public String currentPrivacy;
    public String currentVisibleIds;
    /**
     * One relation per baby in the queue, in the order the babies first appear after sorting; a
     * null entry means the baby was not found. With exactly one entry, that relation is passed to
     * the privacy label.
     */
    public String[] babyRelations;
    /**
     * Set when the user cancels everything or removes the last item, which stops onNoActiveTasks
     * from reloading the list; opening the local gallery clears it again.
     */
    public boolean uploadsCleared = false;

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_queue_mvp;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        keepScreen();
    }

    @Override
    public void initActivityBaseView() {
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .transparentNavigationBar()
                .init();

        // The AI entry appears only when the server has enabled the AI feature.
        aiEntryView.setVisibility(AiFaceHelper.isAiEnabledFromServer() ? View.VISIBLE : View.GONE);

        // The status bar is transparent, so the custom header is padded by the status bar height
        // to keep its content below it.
        findViewById(R.id.custom_header).setPadding(0,
                ImmersionBar.getStatusBarHeight(this), 0, 0);
        hideActionBar();
        setAppearanceLightNavigationBars(true);
        setAppearanceLightStatusBars(true);

        // The SeekBar only displays progress; disabling it keeps the user from dragging it.
        progress.setEnabled(false);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SinglePhotoSelectActivity.BottomSpaceDecoration(DensityUtils.dpToPx(2)));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<UploadQueueAdapter.UploadQueueVHBean> dataList = adapter.getAdapterData();
                // Positions past the data size are shifted back by one data length, e.g. with 10
                // rows position 12 is read as 2. An empty list, any header row (not isItem) and
                // the position just past the data all take the full row of 3 spans; ordinary items
                // take one cell. The adapter is created further down, which works because this
                // lookup runs only at layout time.
                if (position > dataList.size()) position -= dataList.size();
                if (CollectionUtils.isEmpty(dataList)) return layoutManager.getSpanCount();
                else if (position < dataList.size() && !((UploadQueueAdapter.UploadQueueVHBean) dataList.get(position)).isItem()) return layoutManager.getSpanCount();
                else if (position == dataList.size()) return layoutManager.getSpanCount();
                return 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state; any other state counts as scrolling.
                isScrolling = newState != 0;
            }
        });
        adapter = new UploadQueueAdapter();
        recyclerView.setAdapter(adapter);
        // The controller switches the list between loading, empty and content states; onDestroy
        // releases it and sets it to null, which the later callbacks test for.
        stateController = EmptyStateManager.create().attach(recyclerView);
        stateController.getEmptyState().setContent(R.drawable.blank_state_upload, R.string.upload_empty);
    }

    @Override
    public void loadDataOnCreate() {
        // Any AI scan that is running is stopped before the queue is loaded.
        if (SolteFenAI.getInstance().isScanning()) {
            SolteFenAI.getInstance().stopScan();
        }

        // Registration comes before loadData so events raised during the first load are delivered;
        // onDestroy unregisters both this subscriber and the task listener.
        EventBus.getDefault().register(this);
        checkStoragePermission();
        UploadTaskManager.getInstance().addListener(this);

        loadData();
    }

    public final void checkStoragePermission() {
        // When the request call returns false the permission tip is shown; every callback hides it
        // again. A grant starts counting un-uploaded media, and a denial reports zero photos and
        // videos so the AI panel is hidden.
        if(!requestWriteStoragePermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionGranted(int requestCode) {
                loadUnUploadMediaAsync();
                showPermissionView(false);
            }

            @Override
            public void onPermissionDenied(int requestCode) {
                showPermissionView(false);
                onUnload(0,0);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                showPermissionView(false);
            }
        })) {
            showPermissionView(true);
        }
    }

    private void showPermissionView(boolean show) {
        // Does nothing when the permission tip is globally disabled. A ViewStub can be inflated
        // only once, so the inflated view is kept in permissionView and only its visibility
        // changes afterwards.
        if (!Global.isPermissionTipEnabled()) return;
        if (permissionView == null) {
            permissionView = stubPermission.inflate();
        }
        permissionView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Quan Xian
    private void updatePrivacyView() {
        // An empty value covers both an empty queue (null) and mixed settings (""); otherwise the
        // label comes from PrivacyAdapter, with the baby relation only when the queue holds a
        // single baby.
        if (TextUtils.isEmpty(currentPrivacy)) {
            ((TextView) findViewById(R.id.tvPrivacy)).setText(R.string.upload_queue_privacy_none);
        } else {
            ((TextView) findViewById(R.id.tvPrivacy)).setText(PrivacyAdapter.getLabelForMember(currentPrivacy, babyRelations.length == 1 ? babyRelations[0] : null));
        }
    }

    @OnClick
    public void onViewClick(View view) {
        // Repeated taps arriving too quickly are ignored for every clickable view.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvPrivacy:
                // Opens the permission screen with the current shared privacy and visible member
                // ids; onActivityResult reads the chosen setting back as a sticky UploadPermission
                // event for request code 130.
                PigUploadPermissionActivity.UploadPermission permissionState = new PigUploadPermissionActivity.UploadPermission(babyRelations, currentVisibleIds);
                permissionState.setPrivacyFromString(currentPrivacy);
                PigUploadPermissionActivity.launchForMember(this, permissionState);
                break;
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.btnCancel:
                // Only a confirmed dialog reaches onCancelConfirmed.
                CancelUploadDialog.showDialog(this, this::onCancelConfirmed);
                break;
            case R.id.btnStartOrPause:
                // With Wi-Fi-only uploads and no Wi-Fi connection, the settings screen is opened
                // instead of toggling the queue.
                if (redirectToWifiSettingIfNeeded()) {
                    return;
                }

                // The tag holds the icon last set by updateProgressView. A tag that is set and is
                // not the pause icon means the queue is paused, so every task is restarted, the
                // bar is reset to 0 and the state is read again; a null tag or the pause icon
                // pauses every task.
                if (btnStartOrPause.getTag() != null && (int) btnStartOrPause.getTag() != R.drawable.btn_more_suspend) {
                    UploadTaskManager.getInstance().restartAll();
                    btnStartOrPause.setImageResource(R.drawable.btn_more_suspend);
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.pro_loding));
                    tvUpload.setText(null);
                    progress.setProgress(0);
                    checkUploadState();
                } else {
                    UploadTaskManager.getInstance().pauseAll();
                    btnStartOrPause.setImageResource(R.drawable.btn_more_on);
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.pro_suspend));
                }
                break;
            case R.id.cl_upload_error:
                UploadErrorActivity.start(this);
                break;
            case R.id.mediaFolderRoot:
                // Opens the local gallery for the current baby and clears uploadsCleared, so the
                // list reloads once the newly added uploads finish.
                SimplePhotoLocalGridActivity.startWithSource(this, String.valueOf(BabyProvider.getInstance().getCurrentBabyId()), "upload_queue");
                uploadsCleared = false;
                break;
            case R.id.aiEntryView:
                AIScanActivity.start(this);
                break;
        }
    }

    /**
     * @return true代表已跳转到设置页
     */
    private boolean redirectToWifiSettingIfNeeded() {
        // Returns false if uploads are allowed on any network or Wi-Fi is connected; otherwise it
        // starts MyInfoSettingActivity with SAVE_INSTANCE_INDEX set to 2 and returns true.
        if (!Global.isUploadWifiOnly()) {
            return false;
        } else if (NetworkUtils.isWifiConnected()) {
            return false;
        } else {
            Intent _i = new Intent(this, MyInfoSettingActivity.class);
            _i.putExtra("SAVE_INSTANCE_INDEX", 2);
            startActivity(_i);
        }

        return true;
    }

    private void loadData() {
        // The loading state is posted to the UI thread so loadData can be called from the upload
        // scheduler, as clearAllUploads does.
        runOnUiThread(this::showLoading);

        // Both sources run on the upload scheduler and zip waits for one result from each before
        // buildItems merges them, so buildItems itself runs off the main thread.
        Observable.zip(Observable.just(0).map(o -> loadLocalMoments(o)).subscribeOn(ThreadPools.uploadScheduler()),
                Observable.just(0).map(o -> loadActiveTasks(o)).subscribeOn(ThreadPools.uploadScheduler()),
                (s1, s2) -> buildItems(s1, s2)
        )
        .subscribeOn(ThreadPools.uploadScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleSubscriber<List<UploadQueueAdapter.UploadQueueVHBean>>() {
            @Override
            public void onNext(List<UploadQueueAdapter.UploadQueueVHBean> s) {
                // After onDestroy the controller is null and late results are dropped.
                if (stateController == null) {
                    return;
                }
                adapter.setData(s);
                recyclerView.setVisibility(View.VISIBLE);

                // buildItems returns null when there are no local moments, which is also treated
                // as empty here.
                if (CollectionUtils.isEmpty(s)) {
                    showEmpty();
                } else {
                    mDrivider.setVisibility(View.VISIBLE);
                    // Whenever the list has rows the bottom bar is hidden and the divider shown.
                    mBottomBar.setVisibility(View.GONE);
                    stateController.showContent();
                }
            }
        });
    }

    public static List<NMoment> loadLocalMoments(Object o) {
        // The count read for baby id 0 is used as an epoch that never moves backwards: with 40
        // stored and 50 read, 50 is saved and used; with 50 stored and 40 read, 50 is used. The
        // moments are then fetched for that epoch. The argument is ignored and only lets the
        // method serve as a map function.
        long newEpoch = MomentManager.getInstance().getCountByBaby(0L);
        long oldEpoch = PreferenceStore.getInstance().getLong("LATEST_UPLOAD_QUE_TIME", 0L);
        if (newEpoch > oldEpoch) {
            PreferenceStore.getInstance().putLong("LATEST_UPLOAD_QUE_TIME", newEpoch);
        } else {
            newEpoch = oldEpoch;
        }
        return MomentManager.getInstance().getMomentsByTime(newEpoch);
    }

    public static List<?> loadActiveTasks(Object o) {
        // The argument is ignored; this only supplies the active task list to the zip in loadData.
        return UploadTaskManager.getInstance().getActiveTasks();
    }

    public final List<UploadQueueAdapter.UploadQueueVHBean> buildItems(List<NMoment> localList, List<?> activeTasks) {
        // With no active tasks the upload statistics are reset and the notification hints are
        // refreshed on the UI thread.
        if (CollectionUtils.isEmpty(activeTasks)) {
            UploadTaskManager.getInstance().resetStats();
            ThreadHelper.runOnUI(UploadQueueActivity::refreshHintsWhenIdle);
        }

        // The privacy fields are reset before regrouping; for an empty local list they stay null
        // and the method returns null.
        currentPrivacy = null;
        currentVisibleIds = null;
        if (CollectionUtils.isEmpty(localList)) {
            return null;
        }

        final Map<Long, Map<Long, List<NMoment>>> moments = new LinkedHashMap<>();
        // Moments are sorted in reverse natural order, and the LinkedHashMaps keep first-seen
        // order, so babies and days appear in that sorted order.
        Collections.sort(localList, Collections.reverseOrder());
        for (NMoment moment : localList) {
            if (moments.containsKey(moment.baby_id)) {
                Map<Long, List<NMoment>> temp = moments.get(moment.baby_id);
                // Moments are grouped by baby, then by the day key from toYyyymmdd of their taken
                // time.
                long yymmdd = DateUtils2.toYyyymmdd(moment.taken_at_gmt);
                if (temp.containsKey(yymmdd)) {
                    temp.get(yymmdd).add(moment);
                } else {
                    List<NMoment> dayMoments = new ArrayList<>();
                    dayMoments.add(moment);
                    temp.put(yymmdd, dayMoments);
                }
            } else {
                List<NMoment> dayMoments = new ArrayList<>();
                Map<Long, List<NMoment>> temp = new LinkedHashMap<>();
                dayMoments.add(moment);
                temp.put(DateUtils2.toYyyymmdd(moment.taken_at_gmt), dayMoments);
                moments.put(moment.baby_id, temp);
            }
            /**
             * 所有任务的隐私设置、可见人员是否都相同
             */
            if (currentPrivacy == null) {
                currentPrivacy = moment.getPrivacy();
            } else if (!currentPrivacy.equals(moment.getPrivacy())){
                currentPrivacy = "";
            }
            if (currentVisibleIds == null) {
                currentVisibleIds = moment.visible_for_ids_str;
            } else if (!currentVisibleIds.equals(moment.visible_for_ids_str)) {
                currentVisibleIds = "";
            }
        }

        babyRelations = new String[moments.keySet().size()];
        int selfProfileIndex = 0;
        List<UploadQueueAdapter.UploadQueueVHBean> data = new ArrayList<>();
        // Flattens the groups. For each baby the first day becomes a type-1 row that acts as
        // parent, later days become type-2 rows, and every moment becomes a type-0 row. Each
        // type-0 row is appended to the data and also to the parent's sub list, so sub holds every
        // item of that baby across all days. For example, 2 moments on day one and 1 on day two
        // give rows 1, 0, 0, 2, 0 and a sub list of 3.
        for (Long babyId : moments.keySet()) {
            com.seltanex.soltefen.models.Baby relationBaby = BabyProvider.getInstance().getBabyById(babyId);
            babyRelations[selfProfileIndex++] = relationBaby != null ? relationBaby.getRelation() : null;
            Map<Long, List<NMoment>> temp = moments.get(babyId);
            UploadQueueAdapter.UploadQueueVHBean parent = null;
            for (Long date : temp.keySet()) {
                // Date and time
                List<NMoment> dayMoments = temp.get(date);
                UploadQueueAdapter.UploadQueueVHBean date_cell = null;
                if (parent == null) {
                    parent = new UploadQueueAdapter.UploadQueueVHBean(1, dayMoments.get(0));
                    parent.sub = new ArrayList<>();
                    date_cell = parent;
                } else {
                    date_cell = new UploadQueueAdapter.UploadQueueVHBean(2, dayMoments.get(0));
                }
                data.add(date_cell);

                for (NMoment m : dayMoments) {
                    UploadQueueAdapter.UploadQueueVHBean item = new UploadQueueAdapter.UploadQueueVHBean(0, m);
                    data.add(item);
                    parent.sub.add(item);
                }
            }
        }

        // buildItems runs on a background thread, so the label is refreshed by posting to the UI
        // thread.
        ThreadHelper.runOnUI(this::updatePrivacyView);
        return data;
    }

    private void checkUploadState() {
        // On the main thread the work is moved to the IO pool; from any other thread it runs in
        // place, so updateUploadState is never started from here on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnIO(this::refreshUploadStateTask);
        } else {
            refreshUploadState();
        }
    }

    private void refreshUploadState() {
        updateUploadState();
        // The adapter refresh is posted to the list so it runs on the main thread after the state
        // views have been queued.
        recyclerView.post(this::notifyAdapterIfIdle);
    }

    public final void notifyAdapterIfIdle() {
        if (!isScrolling) {
            // A full rebind during a scroll is skipped; the next state refresh that finds the list
            // idle rebinds it.
            adapter.notifyDataSetChanged();
        }
    }

    private void updateUploadState() {
        // View changes are posted through mProgressRoot so they run on the main thread, while this
        // method runs on the caller's thread.
        final UploadStateInfo info = UploadManager.getInstance().getUploadStateInfo();

        if (!info.hasActiveTasks()) {
            mProgressRoot.post(this::onNoActiveTasks);
        } else {
            mProgressRoot.post(() -> updateProgressView(info));

            // Only failures, only errors or everything completed stops polling; otherwise the 1 s
            // debouncer is re-armed under the same monitor that stopTimers and scheduleRefresh
            // hold, and its tick leads back here through scheduleRefresh.
            if ((info.isOnlyFailed() || info.isOnlyErrors() || info.isAllCompleted())) {
                stopTimers();
            } else {
                synchronized (this) {
                    if (stateDebouncer == null) {
                        stateDebouncer = new DebounceExecutor(1000L);
                    }
                    stateDebouncer.debounce(this::onDebounceTick);
                }
            }
        }
    }

    public final void onNoActiveTasks() {
        // A visible progress bar means tasks were running until now, so the list is reloaded
        // unless the user has just cleared it.
        if (!uploadsCleared && mProgressRoot.getVisibility() == View.VISIBLE) {
            loadData();
        }

        mProgressRoot.setVisibility(View.GONE);
        // The AI panel comes back only if onUnload has already given it text.
        if (tvAiMessage.getText().length() > 0) {
            clAiUpload.setVisibility(View.VISIBLE);
        }
        // 0 failed 0 error
        showUploadErrors(0, 0);
    }

    /**
     * Runs on the main thread with a snapshot taken earlier by updateUploadState.
     */
    public final void updateProgressView(UploadStateInfo info) {
        if (stateController == null) {
            return;
        }

        // While a cleared list is still loading, or when nothing is active, no progress is drawn
        // and the state is handed back to updateUploadState.
        if ((uploadsCleared && stateController.isLoading()) || !info.hasActiveTasks()) {
            updateUploadState();
            return;
        }

        if (info.getErrorCount() > 0) {
            // The error strip takes the paused count and the retry count from the snapshot.
            showUploadErrors(info.getPausedCount(), info.getRetryCount());
        }

        if (info.isOnlyFailed() || info.isOnlyErrors()) {
            btnStartOrPause.setImageResource(R.drawable.btn_more_on);
            // The tag records which icon is shown, for the start-or-pause click.
            btnStartOrPause.setTag(R.drawable.btn_more_on);
            progress.setProgressDrawable(Global.getDrawable(R.drawable.pro_suspend));
            tvUpload.setText(R.string.upload_paused);
            adapter.setUploadStateColor(Global.getColor(R.color.text_in_progress_dark));
        } else {
            btnStartOrPause.setImageResource(R.drawable.btn_more_suspend);
            btnStartOrPause.setTag(R.drawable.btn_more_suspend);
            progress.setProgressDrawable(Global.getDrawable(R.drawable.pro_loding));
            tvUpload.setText(R.string.upload_uploading);
            adapter.setUploadStateColor(Global.getColor(R.color.white));
        }

        // Builds the file count text from the photo and video strings. In English, 3 images and 1
        // video give "3" + photo + "s " + "1" + video; in other locales the same counts give "3" +
        // photo + "1" + video with no separator. With 0 images in English the text starts with a
        // space.
        String fileCountStr = ((info.getImageCount() == 0) ? "" : info.getImageCount() + Global.getString(R.string.photo))
                + ((info.getImageCount() > 1 && DensityUtils.isEnglishLocale()) ? "s " : (DensityUtils.isEnglishLocale() ? " " : ""))
                + ((info.getVideoCount() == 0) ? "" : info.getVideoCount() + Global.getString(R.string.video))
                + (info.getVideoCount() > 1 && DensityUtils.isEnglishLocale() ? "s" : "");

        // Wi-Fi-only uploads without Wi-Fi show the error styling and no speed.
        if (Global.isUploadWifiOnly() && !NetworkUtils.isWifiConnected()) {
            tvUpload.setTextColor(Global.getColor(R.color.text_upload_error));
            tvUpload.setText(R.string.upload_error);
            tvProgress.setText(R.string.upload_error_end);
            tvSpeed.setText(null);
            adapter.setUploadStateColor(Global.getColor(R.color.text_upload_error));
        } else if (NetworkUtils.isNetworkAvailable() && !info.isOnlyErrors()) {
            if ((uploadsCleared && stateController.isLoading()) || !info.hasActiveTasks()) {
                updateUploadState();
                return;
            }
            int totalProgress = UploadTaskManager.getInstance().getTotalProgress();
            // Progress is clamped to 0..99 so the bar never reads 100% while tasks are active: -3
            // becomes 0 and 105 becomes 99.
            if (totalProgress < 0) {
                totalProgress = 0;
            } else if (totalProgress >= 100) {
                totalProgress = 99;
            }

            // The percentage and the speed are added only when the label holds exactly the plain
            // uploading text set above, i.e. not in the paused state, where the speed is cleared
            // instead.
            if (ResourceUtils.getString(R.string.upload_uploading).equals(tvUpload.getText())) {
                tvUpload.setText(ResourceUtils.getString(R.string.upload_uploading) + " " + totalProgress + "%");
                String uploadSpeed = calculateUploadSpeed();
                if (uploadSpeed != null) {
                    tvSpeed.setText(uploadSpeed);
                }
            } else {
                tvSpeed.setText(null);
            }
            tvUpload.setTextColor(Global.getColor(R.color.black1));
            tvProgress.setText(ResourceUtils.getFormattedString(R.string.upload_item_progress, fileCountStr));

            progress.setProgress(totalProgress);
        } else {
            // With no network, or with only errors left, the bar is filled to 100 in the error
            // drawable and the text explains which case applies.
            tvUpload.setTextColor(Global.getColor(R.color.text_upload_error));
            if (info.isOnlyErrors()) {
                tvUpload.setText(ResourceUtils.getString(R.string.upload_item_failed));
            } else {
                tvUpload.setText(R.string.upload_waiting_network);
            }
            if (TextUtils.isEmpty(fileCountStr)) {
                tvProgress.setText(null);
            } else {
                tvProgress.setText(ResourceUtils.getFormattedString(R.string.upload_item_progress, fileCountStr));
            }
            tvSpeed.setText(null);
            progress.setProgressDrawable(Global.getDrawable(R.drawable.pro_error));
            progress.setProgress(100);
            adapter.setUploadStateColor(Global.getColor(R.color.text_upload_error));
        }

        // Each drawn progress state shows the bottom bar and hides the AI panel.
        mProgressRoot.setVisibility(View.VISIBLE);
        clAiUpload.setVisibility(View.GONE);

        // Debug builds also show the done, waiting and error counts from the task manager.
        if (BuildFlags.isDebug) {
            TextView status = (TextView) findViewById(R.id.tvStatus);
            status.setText("完成:" + UploadTaskManager.getInstance().getStateCount().doneCount
                    + " 等待:" + UploadTaskManager.getInstance().getStateCount().waitCount
                    + " 错误:" + UploadTaskManager.getInstance().getStateCount().errorCount);
        }
    }

    public final String calculateUploadSpeed() {
        long currentTime = System.currentTimeMillis();
        // TrafficStats counts bytes sent by the whole device, not just these uploads.
        long tempTxTotal = TrafficStats.getTotalTxBytes();

        String s = null;
        // A sample is used only if the last one is between 1 s and 10 s old and bytes have
        // increased. Elapsed time is divided in whole seconds, which the over-1000 ms test keeps
        // at 1 or more. Example: 3,000,000 minus 1,000,000 bytes over 2,500 ms gives 2,000,000 / 2
        // = 1,000,000 B/s, and with a previous average of 600,000 the new average is 800,000.
        if (lastTxBytes != null && currentTime - lastSpeedTime < 10000 && currentTime - lastSpeedTime > 1000 && (tempTxTotal - lastTxBytes) > 0) {
            long speed = (tempTxTotal - lastTxBytes) / ((currentTime - lastSpeedTime) / 1000);
            averageSpeed = (averageSpeed + speed) / 2;
            s = StringFormatUtils.formatFileSize(averageSpeed) + "/s";
        }

        // The baseline moves only after more than a second, so calls within one second keep
        // measuring from the older sample.
        if (currentTime - lastSpeedTime > 1000) {
            lastTxBytes = tempTxTotal;
            lastSpeedTime = System.currentTimeMillis();
        }

        return s;
    }

    public void showEmpty() {
        stateController.showEmpty();
        // INVISIBLE rather than GONE keeps the divider's space in the layout.
        mDrivider.setVisibility(View.INVISIBLE);
        mBottomBar.setVisibility(View.GONE);
    }

    /**
     * Returns Unit (null here) so it fits the Kotlin function type the debouncer expects.
     */
    public final Unit onDebounceTick() {
        scheduleRefresh();
        return null;
    }

    /**
     * Ignored once the activity is destroyed. Task callbacks and the debouncer tick both land here
     * and share one lazily created 200 ms runner, which then calls onUploadStateChanged.
     */
    public synchronized void scheduleRefresh() {
        if (isDestroyed()) return;
        if (refreshRunner == null) {
            refreshRunner = new DelayedRunner(200L);
        }
        refreshRunner.schedule(this::onUploadStateChanged);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String tag, double progress, int state, String message) {
        // Every task change, whatever its tag, progress, state or message, only schedules a
        // refresh; the state is always read again from the upload manager.
        scheduleRefresh();
    }

    public final void onUploadStateChanged() {
        Log.d("UploadQueueActivity", "upload queue thread: " + Thread.currentThread().getName());
        checkUploadState();
    }

    public final synchronized void stopTimers() {
        // Both timers are nulled after cancelling so updateUploadState and scheduleRefresh create
        // fresh ones if polling resumes.
        if (stateDebouncer != null) {
            stateDebouncer.cancel();
            stateDebouncer = null;
        }
        if (refreshRunner != null) {
            refreshRunner.cancel();
            refreshRunner = null;
        }
    }

    public static void refreshHintsWhenIdle() {
        NotificationHintManager.getInstance().refreshAllViews();
    }

    public final void showLoading() {
        if (stateController == null) {
            return;
        }
        stateController.showLoading();
    }

    public final void showEmptyAfterCancel() {
        // The content state is shown before the data is cleared so that showEmpty switches from
        // content to the empty state.
        stateController.showContent();
        adapter.setData(null);
        showEmpty();
    }

    public final void onCancelConfirmed() {
        // The flag is set even if the activity is already destroyed, before the null check
        // returns.
        uploadsCleared = true;
        if (stateController == null) {
            return;
        }
        stateController.showLoading();

        mDrivider.setVisibility(View.INVISIBLE);
        // The list and progress bar are hidden while the clearing runs on the upload scheduler.
        recyclerView.setVisibility(View.INVISIBLE);

        mProgressRoot.setVisibility(View.GONE);
        clAiUpload.setVisibility(View.VISIBLE);
        Single.just("")
                .subscribeOn(ThreadPools.uploadScheduler())
                .observeOn(ThreadPools.uploadScheduler())
                .subscribe(s -> clearAllUploads(s));
    }

    public final void clearAllUploads(String s) {
        // Runs on the upload scheduler, so checkUploadState reads the state directly on this
        // thread.
        UploadTaskManager.getInstance().clearAllTask(true);
        checkUploadState();
        UploadStateHelper.reset();
        runOnUiThread(UploadQueueActivity::refreshHintsAfterCancel);

        // If any remaining row is a moment that is not local, the list is reloaded instead of
        // being emptied; otherwise checkAllDone is called and the empty state is shown. With no
        // adapter data the empty state is shown directly.
        if (adapter != null && adapter.getAdapterData() != null) {
            for (UploadQueueAdapter.UploadQueueVHBean item : adapter.getAdapterData()) {
                if (item.isItem() && !item.moment.isLocal) {
                    loadData();
                    return;
                }
            }
            UploadTaskManager.getInstance().checkAllDone();
        }

        runOnUiThread(this::showEmptyAfterCancel);
    }

    public static void refreshHintsAfterCancel() {
        NotificationHintManager.getInstance().refreshAllViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // removeStickyEvent both takes the UploadPermission out of EventBus and returns it.
        // Request code 601 only reloads the list.
        if (requestCode == 130 && resultCode == RESULT_OK) {
            applyPermission((PigUploadPermissionActivity.UploadPermission) EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class));
        } else if (requestCode == 601) {
            loadData();
        }
    }

    private void applyPermission(PigUploadPermissionActivity.UploadPermission data) {
        List<UploadQueueAdapter.UploadQueueVHBean> items = adapter.getAdapterData();
        // Without queued rows, the chosen setting is not applied.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        // The label is updated at once on the main thread; persisting for each item runs in the
        // background on the same row list.
        currentPrivacy = data.getPrivacyString();
        currentVisibleIds = data.getCustomMemberIds();
        updatePrivacyView();

        ThreadHelper.runOnBG(() -> savePrivacy(items));
    }

    public final void savePrivacy(List<UploadQueueAdapter.UploadQueueVHBean> items) {
        for (UploadQueueAdapter.UploadQueueVHBean item : items) {
            // Header rows are skipped. Each moment is updated in memory and in MomentManager with
            // the new privacy and visible ids.
            if (item.isItem()) {
                item.moment.setPrivacy(currentPrivacy);
                item.moment.visible_for_ids_str = currentVisibleIds;
                MomentManager.getInstance().checkMomentPrivacyFor(item.moment.id, currentPrivacy, currentVisibleIds);

                // Non-local moments also have their tags updated. An id containing a hyphen is
                // first resolved through findMomentById, and any throwable from that item is
                // swallowed so the remaining items are still saved.
                if (!item.moment.isLocal) {
                    try {
                        String id = item.moment.id;
                        if (StringFormatUtils.containsHyphen(id)){
                            id = MomentManager.getInstance().findMomentById(id).id;
                        }
                        MomentManager.getInstance().updateMomentTags(id, currentPrivacy, currentVisibleIds, null);
                    } catch (Throwable t) {}
                }
            }
        }
    }

    /** Redraws the queue rows and the privacy label after an item was changed in place. */
    public void refreshList() {
        notifyAdapterIfIdle();
        refreshPrivacy();
    }

    public void refreshPrivacy() {
        // Recomputes the shared privacy from the adapter rows in the background; resolvePrivacy
        // then posts the label update.
        ThreadHelper.runOnBG(() -> resolvePrivacy());
    }

    public final void refreshUploadStateTask() {
        refreshUploadState();
    }

    public final void refreshPrivacyView() {
        updatePrivacyView();
    }

    public final void resolvePrivacy() {
        // Without an adapter or rows the fields are left unchanged.
        if (adapter == null) {
            return;
        }
        List<UploadQueueAdapter.UploadQueueVHBean> items = adapter.getAdapterData();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        String privacy = null;
        String rule = null;
        // Uses the same rule as buildItems with one difference: a privacy mismatch sets both
        // fields to "" and stops the scan, while a visible-ids mismatch only sets the ids to ""
        // and keeps scanning. For example, privacies a, a, b give "" for both fields.
        for (UploadQueueAdapter.UploadQueueVHBean item : items) {
            if (!item.isItem()) {
                continue;
            }

            if (privacy == null) {
                privacy = item.moment.getPrivacy();
            } else if (!privacy.equals(item.moment.getPrivacy())) {
                privacy = rule = "";
                break;
            }

            if (rule == null) {
                rule = item.moment.visible_for_ids_str;
            } else if (!rule.equals(item.moment.visible_for_ids_str)) {
                rule = "";
            }
        }

        currentPrivacy = privacy;
        currentVisibleIds = rule;
        ThreadHelper.runOnUI(() -> refreshPrivacyView());
    }

    public final void loadUnUploadMedia() {
        // Created once and reused, with this activity passed as both constructor arguments;
        // onDestroy releases it and onPause forwards to it.
        if (unUploadMediaCollection == null) {
            unUploadMediaCollection = new UnUploadMediaCollection(this, this);
        }
        unUploadMediaCollection.loadV2();
    }

    public final void loadUnUploadMediaAsync() {
        // Counting un-uploaded media is moved to the IO pool; both the permission grant and media
        // store changes start it this way.
        ThreadHelper.runOnIO(this::loadUnUploadMedia);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent a) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueueItemsRemovedEvent a) {
        // Removed rows are deleted one by one. If nothing is left, the queue counts as cleared:
        // the progress bar is hidden, the AI panel and empty state shown. checkAllDone runs in
        // either case.
        for (UploadQueueAdapter.UploadQueueVHBean item : a.getItems()) {
            adapter.delete(item);
        }
        if (CollectionUtils.isEmpty(adapter.getAdapterData())) {
            uploadsCleared = true;
            mProgressRoot.setVisibility(View.GONE);
            clAiUpload.setVisibility(View.VISIBLE);
            showEmpty();
        }
        UploadTaskManager.getInstance().checkAllDone();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueueItemChangedEvent a) {
        // The row is located by indexOf in the current adapter data.
        adapter.notifyItemChanged(adapter.getAdapterData().indexOf(a.getItem()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadFinishEvent a) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaStoreUpdateEvent a) {
        // A change in the device media store triggers a fresh count of un-uploaded media.
        loadUnUploadMediaAsync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadRefreshEvent a) {
        // Refresh events are debounced by 1 s before reload runs.
        ThreadHelper.debounce(this::reload, 1000);
    }

    public final void reload() {
        loadData();
        // Reloads the queue and asks for storage permission again, which also recounts un-uploaded
        // media when granted.
        checkStoragePermission();
    }

    @Override
    public void onUnload(int image, int video) {
        if ((image + video) > 0) {
            // Builds the AI panel text. In English, 2 images and 0 videos give "2" + photo + "s" +
            // " " and the trim removes the trailing space.
            String aiMessage = ((image == 0) ? "" : (image + Global.getString(R.string.photo)) + ((DensityUtils.isEnglishLocale() && image > 1) ? "s" : ""))
                    + " " + ((video == 0) ? "" : video + Global.getString(R.string.video) + ((DensityUtils.isEnglishLocale() && video > 1) ? "s" : ""));
            aiMessage = aiMessage.trim();
            tvAiMessage.setText(aiMessage);

            // The AI panel is shown only while the progress bar is hidden, so the two never appear
            // together.
            if (mProgressRoot.getVisibility() == View.GONE) {
                clAiUpload.setVisibility(View.VISIBLE);
            } else {
                clAiUpload.setVisibility(View.GONE);
            }
        } else {
            clAiUpload.setVisibility(View.GONE);
        }
    }

    public void showUploadErrors(int paused, int error) {
        // The error strip appears only while the progress bar is visible and paused plus error is
        // above 0. Paused items are counted with the photo string and errors with the video
        // string, with English plural suffixes as in updateProgressView.
        if (mProgressRoot.getVisibility() != View.VISIBLE || paused + error <= 0) {
            clUploadError.setVisibility(View.GONE);
        } else {
            clUploadError.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(((paused == 0) ? "" : paused + Global.getString(R.string.photo)) + ((DensityUtils.isEnglishLocale() && paused > 1) ? "s " : (DensityUtils.isEnglishLocale() ? " " : "")) + ((error == 0) ? "" : error + Global.getString(R.string.video)) + ((DensityUtils.isEnglishLocale() && error > 1) ? "s" : ""));
        }
    }

    @Override
    public void onDestroy() {
        // After release, stateController is null, so pending loads and posted progress updates
        // return early; stopTimers ends the polling loop.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UploadTaskManager.getInstance().removeListener(this);
        if (unUploadMediaCollection != null) {
            unUploadMediaCollection.onDestroy();
            unUploadMediaCollection = null;
        }
        if (stateController != null) {
            stateController.release();
            stateController = null;
        }
        stopTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unUploadMediaCollection != null) {
            // Pausing is forwarded to the media counter when it exists.
            unUploadMediaCollection.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reads the upload state again, which also restarts polling if tasks are still
        // running.
        checkUploadState();
    }
}
