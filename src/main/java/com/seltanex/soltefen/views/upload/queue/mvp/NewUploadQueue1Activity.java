/*
 * Shows the upload queue as a four-column grid of tasks grouped under time headers, with a bottom
 * panel that holds overall progress, a start/pause toggle and banners for failed and
 * not-yet-uploaded media. loadData runs three queries on io threads and zips them through
 * processPendingAndCompletedData into header and item rows, which the adapter receives on the main
 * thread. Task state callbacks and onResume go through throttleRefresh to forceRefresh, which
 * hands _refresh to ThreadHelper.runOnPrimeThread when called on the main looper and runs it in
 * place otherwise. _refresh recounts task states in refreshUploading and posts each view change
 * back through flShadow or recyclerView. isAllTaskWaitingFlag and isRVScrolling carry state from
 * one refresh to the next; the listener, EventBus and media collection set up in loadDataOnCreate
 * are released in onPause and onDestroy.
 */
package com.seltanex.soltefen.views.upload.queue.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.repository.db.dba.UploadTimeDBA;
import com.seltanex.soltefen.repository.db.models.UploadTimeDTO;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.beans.UploadQueueCompleteTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.MyInfo.MyInfoSettingActivity;
import com.seltanex.soltefen.views.ai.event.ClearMainAIRefreshCacheEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.model.UnUploadMediaCollection;
import com.seltanex.soltefen.views.upload.queue.mvp.adapter.UploadQueueAdapter2;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.thread.ThrottleLastExecutor;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewUploadQueue1Activity extends BaseActivityV2
        implements ITHUploadTaskListener, UnUploadMediaCollection.UnLoadCallbacks {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_shadow)
    ViewGroup flShadow;

    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.upload_queue_pb)
    SeekBar progress;
    @BindView(R.id.btn_start_or_pause)
    PressImageView btnStartOrPause;
    @BindView(R.id.btn_cancel)
    PressImageView btnCancel;
    @BindView(R.id.view_divider)
    View viewDivider;

    //4G断开，AI，WIFI只上传，等错误
    @BindView(R.id.cl_ai_upload)
    ConstraintLayout clAiUpload;
    @BindView(R.id.tv_ai_message)
    TextView tvAiMessage;
    @BindView(R.id.cl_upload_error)
    ConstraintLayout clUploadError;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;


    private UploadQueueAdapter2 mAdapter;
    private GridLayoutManager mGridLayoutManager;
    private THLoadingHelper.Holder mHolder;
    private UnUploadMediaCollection unUploadMediaCollection;
    /**
     * Counts consecutive refreshes in which every queued task is waiting; refreshUploading treats
     * the queue as paused once it passes 4 and resets it whenever any task is in another state.
     */
    private int isAllTaskWaitingFlag;
    /**
     * Created lazily by throttleRefresh and reused for every later task callback.
     */
    private ThrottleLastExecutor uploadStateThrottle;
    /**
     * Set by the scroll listener; while true, _refresh skips notifyDataSetChanged so rows are not
     * rebound mid-scroll.
     */
    private boolean isRVScrolling = false;

    /**
     * Passed unchanged as the argument to getAllBabiesUploadedQueueData in loadData.
     */
    private static final int HOUR = 72;

    @Override
    protected void initActivityBaseView() {
        hideActionBar();
        progress.setEnabled(false);

        // Four columns: item rows take one span each, while headers and some edge cases take the
        // whole row.
        mGridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<UploadQueueAdapter2.UploadQueueVHBean> datas = mAdapter.getAdapterData();
                // Positions past the data size are shifted back by the size, e.g. size 5 and
                // position 7 give pos 2; position equal to the size is kept as is and falls into
                // the full-row branch below.
                int pos = (position > datas.size())?
                        position - datas.size() : position;
                // With no data every position fills the row, which keeps the grid from splitting
                // an empty or placeholder row into columns.
                if (CollectionUtils.isEmpty(datas)) {
                    return mGridLayoutManager.getSpanCount();
                } else if (pos < datas.size() && datas.get(pos).isHeader()) {
                    //头部占满整行
                    return mGridLayoutManager.getSpanCount();
                } else if (pos == datas.size()) {
                    return mGridLayoutManager.getSpanCount();
                } else {
                    //均分
                    return 1;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, counts as scrolling.
                isRVScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mAdapter = new UploadQueueAdapter2();
        recyclerView.setAdapter(mAdapter);
        // The loading helper wraps the list so loadData can switch between loading, empty and
        // content views; the empty view uses the drawable and text set on the next line.
        mHolder = THLoadingHelper.getDefault().wrap(recyclerView);
        mHolder.getResource().setEmptyResoure(R.drawable.bg_upload_queue_empty, R.string.uploading_list_empty);
    }

    @Override
    protected void loadDataOnCreate() {
        // Registered before any data loads so a ClearMainAIRefreshCacheEvent that arrives during
        // the first load still triggers a reload; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        checkNotUploadedPics();

        // The manager singleton calls onTHUploadTaskStateChangedListener on this activity for each
        // task change; onDestroy calls removeUploadTaskListener to detach it.
        THUploadTaskManager.getInstance().asyncTaskListener = this;
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is started before super.onCreate so the measured span includes the base class
        // setup, which inflates the layout and binds the views.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_new_upload_queue;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }

    @Override
    public void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        // Refreshing on each resume picks up task changes made while the screen was hidden, e.g.
        // after returning from the settings or error pages.
        throttleRefresh();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unUploadMediaCollection != null) {
            unUploadMediaCollection.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        THUploadTaskManager.getInstance().removeUploadTaskListener(this);

        if (unUploadMediaCollection != null) {
            unUploadMediaCollection.onDestroy();
            // Nulled so a later checkNotUploadedPics builds a fresh collection instead of reusing
            // a destroyed one.
            unUploadMediaCollection = null;
        }
    }

    @OnClick({R.id.btnBack, R.id.btn_start_or_pause, R.id.btn_cancel, R.id.cl_ai_upload, R.id.cl_upload_error, R.id.fl_shadow})
    void onViewClick(View view) {
        // Repeated taps on the same view within the debounce window are dropped before any branch
        // runs.
        if(AntiShakeUtils.isInvalidClick(view)){
            return;
        }

        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btn_start_or_pause:
                // When uploads are limited to Wi-Fi and none is available, this opens settings and
                // the toggle is left unchanged.
                if (mobileNetworkNeedToChange()) {
                    return;
                }

                // The tag holds the drawable id last set by refreshUploading. A non-null tag other
                // than the pause icon means the queue shows as paused, so this branch starts all
                // tasks; a null tag, which is the case before the first refresh, falls to the
                // pause branch. The start branch changes the icon but not the tag; the next
                // refresh sets the tag from the real task states.
                if (btnStartOrPause.getTag() != null && (int) btnStartOrPause.getTag() != R.drawable.ic_upload_queue_pause) {
                    THUploadTaskManager.getInstance().startAllTask();
                    btnStartOrPause.setImageResource(R.drawable.ic_upload_queue_pause);
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.upload_queue_progress_bar_green));
                    tvUpload.setText(null);
                    progress.setProgress(0);
                    // Refreshes right away instead of through the throttle so the panel reflects
                    // the restart without waiting.
                    forceRefresh();
                } else {
                    THUploadTaskManager.getInstance().pauseAllTask();
                    btnStartOrPause.setImageResource(R.drawable.ic_upload_queue_continue);
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.upload_queue_progress_bar_yellow));
                }
                break;
            case R.id.fl_shadow:
                //仅WiFi上传且无WiFi时，跳转上传设置
                mobileNetworkNeedToChange();
                break;
            case R.id.btn_cancel:
                // The clear runs on a new thread after the dialog confirms; forceRefresh called
                // from there runs _refresh directly, and loadData is posted back to the UI thread
                // because it touches the loading holder.
                CancelUploadDialog.show(this, () -> ThreadHelper.runOnNewThread(() -> {
                    //删除本地上传队列
                    THUploadTaskManager.getInstance().clearAllTask(true);
                    forceRefresh();
                    recyclerView.post(() -> loadData());
                }));
                break;
            case R.id.cl_ai_upload:
                AICanUploadActivity.launchActivity(this);
                break;
            case R.id.cl_upload_error:
                UploadErrorActivity.launchActivity(this);
                break;
        }
    }

    /**
     * Returns true only after opening the settings page, so callers can stop their own action; the
     * extra value 2 is read by MyInfoSettingActivity.
     */
    private boolean mobileNetworkNeedToChange() {
        //仅WiFi上传但当前无WiFi时，跳转到上传设置
        if (Global.getUploadWifi() && !NetworkUtils.isWifiAvailable()) {
            Intent intent = new Intent(this, MyInfoSettingActivity.class);
            intent.putExtra("SAVE_INSTANCE_INDEX", 2);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearMainAIRefreshCacheEvent event) {
        // The reload and the rescan of not-yet-uploaded media wait 1000 ms after the event before
        // running on the UI thread.
        ThreadHelper.postUIThreadDelayed(() -> {
            loadData();
            checkNotUploadedPics();
        }, 1000, TimeUnit.MILLISECONDS);
    }

    private void refreshUploading() {
        //查询当前是否有上传任务，如果没有任务，则隐藏底部遮盖
        List<THUploadTask> retList = THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks();
        // With no task left the panel is hidden; if it was still visible the last task has just
        // finished, so the list is reloaded to move items into the completed groups.
        if (CollectionUtils.isEmpty(retList)) {
            flShadow.post(() -> {
                if(flShadow.getVisibility() == View.VISIBLE) {
                    //全部上传完成
                    loadData();
                }
                showTopErrorTip(0, 0);
                flShadow.setVisibility(View.GONE);
            });
        } else {
            //1. 当前是否有wifi网络？
            //2. 当前是否有上传任务？    当前任务UI显示
            //3. 当前是否暂停状态？
            int countPics = 0;
            int countVideos = 0;
            int countPause = 0;
            int countWaiting = 0;
            int countUploading = 0;
            int countError = 0;
            int countErrorPics = 0;
            int countErrorVideos = 0;

            // A task that is neither a video nor an image task is counted in no type total but
            // still counts toward retList.size().
            for (THUploadTask req : retList) {
                if (req instanceof THVideoUploadTask) {
                    countVideos++;
                } else if (req instanceof THImageUploadTask) {
                    countPics++;
                }

                // State 500 or 501 goes to countPause, 201 is skipped, 0 goes to countWaiting, and
                // any other state counts as an error when isErrorState() says so and as uploading
                // otherwise.
                switch (req.getState()) {
                    case 500:
                    case 501:
                        //暂停状态
                        countPause++;
                        break;
                    case 201:
                        //不计入统计
                        break;
                    case 0:
                        countWaiting++;
                        break;
                    default:
                        if(req.isErrorState()) {
                            countError++;
                            if(req instanceof THVideoUploadTask) {
                                countErrorVideos++;
                            } else if(req instanceof THImageUploadTask) {
                                countErrorPics++;
                            }
                        } else {
                            //上传状态
                            countUploading++;
                        }
                        break;
                }
            }

            //当等候任务均为暂停状态，或任务长时间全部等待，则是暂停状态
            final boolean isAllWaitingOrError = ( countPause > 0 && countWaiting == 0 && countUploading == 0 )
                    || ( ( retList.size() == countWaiting ) && ( isAllTaskWaitingFlag++ > 4 ) );
            //NOT Uploading，only error
            final boolean isOnlyErrors = countWaiting == 0 && countUploading == 0 && countError > 0 && !isAllWaitingOrError;
            // Read here on the refresh thread and captured for the posted UI block.
            final int progressInt = THUploadTaskManager.getInstance().getTotalProgress();

            if (retList.size() != countWaiting) {
                // Any refresh in which not every task is waiting restarts the waiting count from zero.
                isAllTaskWaitingFlag = 0;
            }
            // Copies into final locals because the posted lambda can capture only effectively
            // final values, and the counters above are changed in the loop.
            final int finalCountErrorPics = countErrorPics;
            final int finalCountErrorVideos = countErrorVideos;
            final int finalCountError = countError;
            final int finalCountPics = countPics;
            final int finalCountVideos = countVideos;

            // All view changes for this refresh are posted to the UI thread, since
            // refreshUploading itself may run on another thread.
            flShadow.post(() -> {
                // The error banner is updated from here on every refresh and hidden when no task is in error.
                if (finalCountError > 0) {
                    showTopErrorTip(finalCountErrorPics, finalCountErrorVideos);
                } else {
                    showTopErrorTip(0, 0);
                }

                // This block fixes the icon, tag, bar colour and headline for running or paused;
                // the network branches below can then replace the headline, text colour and bar,
                // with no-Wi-Fi first, then no network or only errors, then the normal case.
                if (!isAllWaitingOrError && !isOnlyErrors) {
                    btnStartOrPause.setImageResource(R.drawable.ic_upload_queue_pause);
                    btnStartOrPause.setTag(R.drawable.ic_upload_queue_pause);
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.upload_queue_progress_bar_green));
                    tvUpload.setText(ResourceUtils.getString(R.string.label_upload_queue_progress_tip, retList.size()));
                    mAdapter.setUploadStateColor(Global.getColor(R.color.soltefen_green));
                } else {
                    btnStartOrPause.setImageResource(R.drawable.ic_upload_queue_continue);
                    btnStartOrPause.setTag(R.drawable.ic_upload_queue_continue);
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.upload_queue_progress_bar_yellow));
                    tvUpload.setText(R.string.label_upload_queue_upload_paused);
                    mAdapter.setUploadStateColor(Global.getColor(R.color.soltefen_txt_orange));
                }

                // Empty parts are left out, e.g. 3 images and 0 videos give "3" followed by the
                // image label, and both zero give an empty string.
                String uploadCountTip = (finalCountPics == 0 ? "" : ( finalCountPics + Global.getString(R.string.label_upload_queue_upload_pic))) +
                        (finalCountVideos == 0 ? "" : finalCountVideos + Global.getString(R.string.label_upload_queue_upload_video));
                if (Global.getUploadWifi() && !NetworkUtils.isWifiAvailable()) {//只传wifi且无wifi时，则提示仅wifi上传
                    tvUpload.setTextColor(Global.getColor(R.color.soltefen_red));
                    tvUpload.setText(R.string.label_upload_queue_upload_only_wifi);
                    tvProgress.setText(R.string.label_upload_queue_upload_only_wifi_tip);
                    mAdapter.setUploadStateColor(Global.getColor(R.color.soltefen_red));
                } else if (!NetworkUtils.isNetAvailable() || isOnlyErrors) { //网络中断或上传失败
                    tvUpload.setTextColor(Global.getColor(R.color.soltefen_red));
                    if (isOnlyErrors) {
                        //only有上传错误
                        tvUpload.setText(ResourceUtils.getString(R.string.label_upload_queue_upload_error));
                    } else {
                        tvUpload.setText(R.string.uploading_state_wait_network);
                    }

                    tvProgress.setText(ResourceUtils.getString(R.string.label_upload_queue_progress, progressInt + "%", uploadCountTip));
                    progress.setProgressDrawable(Global.getDrawable(R.drawable.upload_queue_progress_bar_red));
                    progress.setProgress(progressInt);
                    mAdapter.setUploadStateColor(Global.getColor(R.color.soltefen_red));
                } else { //普通状态（等待）
                    //设置上传进度
                    tvUpload.setTextColor(Global.getColor(R.color.color_575757));
                    tvProgress.setText(ResourceUtils.getString(R.string.label_upload_queue_progress, progressInt + "%", uploadCountTip));
                    progress.setProgress(progressInt);
                }

                flShadow.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onUnload(int picCount, int videoCount) {
        if (picCount + videoCount > 0) {
            String uploadCountTip = (picCount == 0 ? ""
                    : (picCount + Global.getString(R.string.label_upload_queue_upload_pic))) +
                    (videoCount == 0 ? "" : videoCount + Global.getString(R.string.label_upload_queue_upload_video));
            clAiUpload.setVisibility(View.VISIBLE);
            tvAiMessage.setText(uploadCountTip);
        } else {
            clAiUpload.setVisibility(View.GONE);
        }

        //有AI或错误提示时显示分割线
        if(clAiUpload.getVisibility() == View.VISIBLE || clUploadError.getVisibility() == View.VISIBLE) {
            viewDivider.setVisibility(View.VISIBLE);
        } else {
            viewDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 上传错误提醒入口
     * @param countPics
     * @param countVideos
     */
    public void showTopErrorTip(int countPics, int countVideos) {
        // A zero total hides the error banner; refreshUploading passes 0, 0 when no task is in
        // error or the queue is empty.
        if (countPics + countVideos > 0) {
            clUploadError.setVisibility(View.VISIBLE);

            String uploadCountTip = (countPics == 0 ? ""
                    : countPics + Global.getString(R.string.label_upload_queue_upload_pic)) +
                    (countVideos == 0 ? ""
                            : countVideos + Global.getString(R.string.label_upload_queue_upload_video));
            tvErrorMessage.setText(uploadCountTip);
        } else {
            clUploadError.setVisibility(View.GONE);
        }

        //没AI和错误就不显示了
        if(clAiUpload.getVisibility() == View.VISIBLE || clUploadError.getVisibility() == View.VISIBLE) {
            viewDivider.setVisibility(View.VISIBLE);
        } else {
            viewDivider.setVisibility(View.GONE);
        }
    }

    private void showPermissionBg(boolean show) {
        // The permission hint is used only when Global.isChinese() is true; in other cases nothing
        // is shown.
        if(Global.isChinese()) {
            // A ViewStub can be inflated only once, so the inflated view is kept in permissionBg
            // and later calls just toggle its visibility.
            if (permissionBg == null) {
                permissionBg = stubPermission.inflate();
            }

            permissionBg.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;
    View permissionBg;
    private void checkNotUploadedPics() {
        // If requestWriteStoragePermission returns false the hint is shown until one of the
        // callbacks hides it again.
        if (!requestWriteStoragePermission(new BaseActivityV2.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                // The collection is built once and reused; loadV2 runs through
                // ThreadHelper.runOnPrimeThread and reports its counts through onUnload.
                ThreadHelper.runOnPrimeThread(() -> {
                    if (unUploadMediaCollection == null) {
                        unUploadMediaCollection = new UnUploadMediaCollection(NewUploadQueue1Activity.this, NewUploadQueue1Activity.this);
                    }

                    unUploadMediaCollection.loadV2();
                });
                showPermissionBg(false);
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                showPermissionBg(false);
                // Without storage access the not-yet-uploaded media count is unknown, so the AI
                // banner is hidden.
                onUnload(0, 0);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                showPermissionBg(false);
            }
        })) {
            //尚未获得权限时显示权限提示
            showPermissionBg(true);
        }
    }

    ///
    /// THUploadTask 状态回调，节流刷新UI
    ///
    @Override
    public void onTHUploadTaskStateChangedListener(final String id, double progress, int state, String info) {
        // The id, progress, state and info values are ignored; every callback just asks for a
        // throttled full refresh.
        throttleRefresh();
    }

    protected void throttleRefresh() {
        // The executor is built on first use with a 1000 ms window and shared by all later
        // callbacks and resumes.
        if (uploadStateThrottle == null) {
            uploadStateThrottle = new ThrottleLastExecutor(1000);
        }
        uploadStateThrottle.workAsync(() -> forceRefresh());
    }

    private void forceRefresh() {
        // A call on the main looper is handed to ThreadHelper.runOnPrimeThread; a call from any
        // other thread, such as the cancel thread, runs _refresh in place.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadHelper.runOnPrimeThread(this::_refresh);
        } else {
            _refresh();
        }
    }

    private void _refresh() {
        refreshUploading();
        recyclerView.post(() -> {
            // When the list is scrolling the rebind is skipped for this refresh and happens on a
            // later refresh after scrolling stops.
            if (!isRVScrolling) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    ///
    /// 加载数据
    ///

    private void loadData() {
        // The loading view stays until onNext switches to empty or content.
        mHolder.showLoading();

        // The three queries run on io threads and zip waits for all three before merging; the
        // merged list reaches onNext on the main thread.
        Observable.zip(
                Observable.just(0)
                        .map(aBoolean -> THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks()).subscribeOn(Schedulers.io()),
                Observable.just(0)
                        .map(aBoolean -> NMomentFactory.getInstance().getAllBabiesUploadedQueueData(HOUR)).subscribeOn(Schedulers.io()),
                Observable.just(0)
                        .map(aBoolean -> UploadTimeDBA.getInstance().getAllDataDesc()).subscribeOn(Schedulers.io()),
                this::processPendingAndCompletedData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<UploadQueueAdapter2.UploadQueueVHBean>>() {
                    @Override
                    public void onNext(List<UploadQueueAdapter2.UploadQueueVHBean> uploadQueueVHBeans) {
                        mAdapter.setData(uploadQueueVHBeans);

                        if (uploadQueueVHBeans.isEmpty()) {
                            mHolder.showEmpty();
                        } else {
                            mHolder.showContent();
                        }
                    }
                });
    }

    private List<UploadQueueAdapter2.UploadQueueVHBean> processPendingAndCompletedData(List<THUploadTask> pendingTasks,
                                                                                       List<NMoment> completedMoments,
                                                                                       List<UploadTimeDTO> uploadTimes) {
        // id2TimeMap links each task id to its queue time, and times2TasksMap holds the group for
        // each kept time in insertion order.
        Map<String, Long> id2TimeMap = new HashMap<>();
        Map<Long, List<THUploadTask>> times2TasksMap = new LinkedHashMap<>();
        List<UploadQueueAdapter2.UploadQueueVHBean> ds = new ArrayList<>();

        //1.获取队列时间
        for (UploadTimeDTO dto : uploadTimes) {
            // At most 10 distinct times become groups, taken in the order getAllDataDesc returns
            // them; every id is still mapped to its time, and a later record for the same id
            // overwrites the earlier one.
            if(!times2TasksMap.containsKey(dto.time) && times2TasksMap.size() < 10) {
                times2TasksMap.put(dto.time, new ArrayList<>());
            }

            id2TimeMap.put(dto.client_id, dto.time);
        }

        //2.合并已上传任务
        for (UploadFileInterface moment : completedMoments) {
            // Completed moments are wrapped as tasks and appended to pendingTasks itself, so the
            // list from the first query is changed in place.
            pendingTasks.add(new UploadQueueCompleteTask(moment));
        }
        for (THUploadTask task : pendingTasks) {
            Long t = id2TimeMap.get(task.id);
            if(t != null) {
                // Only tasks with a time record get onceUploadTime set, so every task added to a
                // group below carries its group time.
                task.onceUploadTime = t;
            }

            // A task with no time record, or whose time is not among the kept groups, appears in
            // no group and is not shown.
            if(times2TasksMap.containsKey(t)) {
                times2TasksMap.get(t).add(task);
            }
        }

        //3.转换数据源
        for (Map.Entry<Long, List<THUploadTask>> entry : times2TasksMap.entrySet()) {
            List<THUploadTask> tasks = entry.getValue();
            int count = 0;
            for (int i = 0; i < tasks.size(); i++) {
                THUploadTask task = tasks.get(i);
                if (i == 0) {
                    UploadQueueAdapter2.UploadQueueVHBean header;
                    // The header takes babyId and onceUploadTime from the group's first task and
                    // marks the group completed only if that first task is an
                    // UploadQueueCompleteTask.
                    header = new UploadQueueAdapter2.UploadQueueVHBean(task.babyId,
                            task.onceUploadTime, task instanceof UploadQueueCompleteTask);
                    ds.add(header);
                }
                //内容
                ds.add(new UploadQueueAdapter2.UploadQueueVHBean(count % 4, task));
                count++;
            }
        }

        return ds;
    }
}
