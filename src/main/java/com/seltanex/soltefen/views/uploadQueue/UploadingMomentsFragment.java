/*
 * Shows the moments still queued for upload, with an overall progress bar, pause/start-all and
 * cancel-all buttons, and a banner for network, server, repeat and failure problems.
 * loadDataOnCreate reads moments on an IO thread and builds UploadQueueAdapter from them. It also
 * applies any progress updates that onChanged buffered in waitToUpdateStatus before the adapter
 * existed. While the fragment is resumed, a five-second poll on a computation thread syncs the
 * pause label and works out the banner state in getErrorViewState. The poll debounces weak-network
 * and server states and hands view changes to the main thread, where refreshErrorViewState draws
 * the banner and posts it as a sticky UploadingErrorStateEvent. Header and list-item clicks all
 * arrive in onClick, which dispatches to pause, cancel, retry, delete and view actions.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.controls.SimpleQueueImage;
import com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.events.RefreshUploadedMomentsEvent;
import com.seltanex.soltefen.events.RepeatUploadFromServer;
import com.seltanex.soltefen.events.UploadErrorStickEvent;
import com.seltanex.soltefen.events.UploadingErrorStateEvent;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.models.EventsQueue;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.moment.listener.OnMomentUploadProgressChangedListener;
import com.seltanex.soltefen.moment.progress.controller.UploadProgressByBabyController;
import com.seltanex.soltefen.moment.progress.models.UploadProcesser;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.views.util.AppMainProgressBar;
import com.sina.weibo.sdk.utils.NetworkHelper;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the upload progress listener interface. The registration with UploadService is made
 * in initActivityBaseView and removed in onDestroy or removeProgressListener.
 */
public class UploadingMomentsFragment extends UploadQueueBaseFragment implements OnMomentUploadProgressChangedListener {
    @Bind(R.id.uploading_loading_PB)
    AppMainProgressBar loadingPB;
    @Bind(R.id.uploadingListView)
    RecyclerView uploadingListView;
    @Bind(R.id.upload_bottom_state_RL)
    RelativeLayout bottomProcessStateRL;

    @Bind(R.id.tvUploadQueueProgress)
    TextView tvprocess;
    @Bind(R.id.tvUploadQueueFailed)
    TextView tvUploadQueueFailed;
    @Bind(R.id.tvUploadQueuePauseAll)
    TextView pauseAllBtn;
    @Bind(R.id.tvUploadQueueCancelAll)
    TextView cancelAllBtn;
    @Bind(R.id.uploadingTopTipsView)
    View errorTipsLL;
    @Bind(R.id.uploadingTopTipsIV)
    ImageView errorTipsIV;
    @Bind(R.id.uploadingTopTipsTV)
    TextView errorTipsTV;
    @Bind(R.id.uploadingTopTipsBtn)
    TextView errorTipsBtn;

    @Bind(R.id.pgbProgress)
    ProgressBar pgbProgress;
    @Bind(R.id.layoutEmpty)
    View emptyLayout;

    private UploadQueueAdapter uploadingQueueAdapter;
    /**
     * Full scale of pgbProgress. refreshProgressCount sets it when every item is done, and
     * otherwise scales the upload percentage and the failure share into it.
     */
    public static final int PROGRESS_MAX = 1000;

    /**
     * Banner states drawn by refreshErrorViewState. getErrorViewState tests them in a fixed
     * priority: no network, then weak network, then server error, then the repeat and fail counts.
     */
    private static final int ERROR_STATE_NORMAL = 0;
    private static final int ERROR_STATE_WIFI_WEAK = 1;
    private static final int ERROR_STATE_SERVER = 2;
    public static final int ERROR_STATE_REPEAT = 3;
    private static final int ERROR_STATE_FAIL = 4;
    private static final int ERROR_STATE_FAIL_REPEAT = 5;
    private static final int ERROR_STATE_NO_NETWORK = 6;
    /**
     * State the banner currently shows. refreshErrorViewState writes it on the main thread, and
     * the poll sets it to -1 when a count changes so that the next comparison forces a redraw.
     */
    private int errorViewState = ERROR_STATE_NORMAL;
    /**
     * Debounce counters for the weak-network and server states, used by the poll's onNext.
     */
    private int weakNetworkCount = 0;
    private int serverErrorCount=0;
    /**
     * Last repeat and fail counts read from the adapter. The banner text reads them, and a change
     * in either triggers the -1 reset.
     */
    private int repeatCount, failCount;
    /**
     * Progress updates, keyed by item id, that onChanged could not apply to the adapter. A later
     * update for the same id replaces the earlier one. The map is handed to the adapter when
     * loadDataOnCreate builds it.
     */
    private Hashtable<String, UploadFileInterface> waitToUpdateStatus = new Hashtable<>();

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_uploading_moments;
    }

    @Override
    protected void initActivityBaseView() {
        // The header buttons and the banner button report to this fragment's onClick. The progress
        // listener is registered here and removed in onDestroy.
        uploadingListView.setLayoutManager(new LinearLayoutManager(getContext()));
        UploadService.addOnMomentUploadProgressChangedListener(this);
        getView().findViewById(R.id.uploadingTopTipsBtn).setOnClickListener(this);
        getView().findViewById(R.id.tvUploadQueuePauseAll).setOnClickListener(this);
        getView().findViewById(R.id.tvUploadQueueCancelAll).setOnClickListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
        // Sets the initial pause label from whether the controller has an upload running. The
        // check runs on an IO thread and the label is set on the main thread. Errors are ignored,
        // which leaves the layout's own label in place.
        Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return UploadProgressByBabyController.getInstance().hasUploading();
            }
        }).subscribeOn(Schedulers.io())//IO线程执行
                .observeOn(AndroidSchedulers.mainThread())//主线程显示结果
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean flag) {
                        setPauseAllBtn(flag);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });

        // Loads the moments from NMomentDaoOfflineDBA on an IO thread. Because observeOn comes
        // before flatMap, the flattening, the cast, toList and the subscriber all run on the main
        // thread.
        NMomentDaoOfflineDBA.getInstance().getAllBabiesLocalCreateWithoutDoneDatasObservable()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<NMoment>, Observable<NMoment>>() {
                    @Override
                    public Observable<NMoment> call(List<NMoment> moments) {
                        return Observable.from(moments);
                    }
                })
                .map(new Func1<NMoment, UploadFileInterface>() {
                    @Override
                    public UploadFileInterface call(NMoment moment) {
                        // An identity map that widens each NMoment to UploadFileInterface, so
                        // toList yields the list type the adapter constructor takes.
                        return moment;
                    }
                })
                .toList()
                .subscribe(new Action1<List<UploadFileInterface>>() {
                    @Override
                    public void call(List<UploadFileInterface> list) {
                        // The views may already be unbound when the query finishes. In that case
                        // the list is dropped and no adapter is created.
                        if (uploadingListView != null) {
                            uploadingQueueAdapter = new UploadQueueAdapter(getContext(), 1, list, UploadingMomentsFragment.this);
                            uploadingListView.setAdapter(uploadingQueueAdapter);
                            // Replays progress that arrived through onChanged before the adapter
                            // existed, before the counts are drawn.
                            uploadingQueueAdapter.updateListItemStatus(waitToUpdateStatus);
                            refreshProgressCount();
                            loadingPB.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so RepeatUploadFromServer events posted
        // while stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Undoes the listener registration from initActivityBaseView, releases the adapter and stops
     * the error poll. Stopping the poll twice does nothing, because onPauseToSubscribe checks for
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadService.removeOnMomentUploadProgressChangedListener(this);
        if (uploadingQueueAdapter != null)
            uploadingQueueAdapter.destroy();

        recycleSubscribe();
    }

    @Override
    public void onClick(View v) {
        // Header buttons are matched by id. List-item views carry their data in tags: a client id
        // on imgFailed and imgDelete, the queue item on a SimpleQueueImage, and an EventsQueue on
        // a LinearLayout whose listview_tag1 is 2.
        if (v.getId() == R.id.uploadingTopTipsBtn) {
            handleError();
        } else if (v.getId() == R.id.tvUploadQueuePauseAll) {
            pauseAllUploadingMoments();
        } else if (v.getId() == R.id.tvUploadQueueCancelAll) {
            cancelAllUploadingMoments();
        } else if (v.getId() == R.id.imgFailed) {
            String clientId = (String) v.getTag();
            reuploadMoment(clientId);
        } else if (v.getId() == R.id.imgDelete) {
            String clientId = (String) v.getTag();
            deleteUploadingMoment(clientId);
        } else if (v instanceof SimpleQueueImage) {
            Object tmpObject = v.getTag(R.id.queue_moment_tag);
            if (tmpObject != null && tmpObject instanceof UploadFileInterface) {
                UploadFileInterface uploadingFile = (UploadFileInterface) tmpObject;
                // Finished, ready or stateless items open the moment, and an item still waiting is
                // cancelled. Any other state does nothing.
                if ("uploaded".equalsIgnoreCase(uploadingFile.getState())
                        || "ready".equalsIgnoreCase(uploadingFile.getState())
                        || TextUtils.isEmpty(uploadingFile.getState())) {
                    NMoment moment = (NMoment) uploadingFile;

                    viewMoment(moment);
                } else if ("wait_for_upload".equalsIgnoreCase(uploadingFile.getState())) {
                    cancelUploadingMoment(uploadingFile);
                }
            }
        } else if (v instanceof LinearLayout) {
            if (v.getTag(R.id.listview_tag1) != null && (int) v.getTag(R.id.listview_tag1) == 2) {
                EventsQueue eventsQueue = (EventsQueue) v.getTag(R.id.queue_moment_tag);
                if (eventsQueue != null) {
                    viewEvent(eventsQueue);
                }
            }
        }
    }

    /**
     * Runs for the banner button. Only SERVER, REPEAT and FAIL have cases. refreshErrorViewState
     * hides the button for the other states, and any of those states leaves the banner unchanged
     * here.
     */
    private void handleError() {
        switch (errorViewState) {
            // Each case clears the banner. REPEAT and FAIL then filter repeats or retry failures;
            // SERVER drops the sticky error that getErrorViewState reads.
            case ERROR_STATE_REPEAT: {
                errorViewState = ERROR_STATE_NORMAL;
                refreshErrorViewState(errorViewState);
                if (uploadingQueueAdapter != null) {
                    uploadingQueueAdapter.filterRepeatItem();
                }
                break;
            }
            case ERROR_STATE_SERVER: {
                errorViewState = ERROR_STATE_NORMAL;
                refreshErrorViewState(errorViewState);
                EventBus.getDefault().removeStickyEvent(UploadErrorStickEvent.class);
                break;
            }
            case ERROR_STATE_FAIL: {
                errorViewState = ERROR_STATE_NORMAL;
                refreshErrorViewState(errorViewState);
                if (uploadingQueueAdapter != null) {
                    uploadingQueueAdapter.retryAllFailItem();
                }
                break;
            }
        }
    }

    /**
     * Toggles between pausing and starting everything. The running check happens on an IO thread.
     * The loading dialog shown here is hidden once the pause or start call returns.
     */
    private void pauseAllUploadingMoments() {
        showDataLoadProgressDialog();

        Single.just(0).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return UploadProgressByBabyController.getInstance().hasUploading();
            }
        })
                .subscribeOn(Schedulers.io())//IO线程执行
                .observeOn(AndroidSchedulers.mainThread())//主线程显示结果
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean flag) {
                        //已经在上传中
                        if (flag) {
                            // While uploads run, the button shows the pause label. Passing false
                            // switches it to the start label before the pause has even finished.
                            setPauseAllBtn(false);
                            // pauseAllMoment runs on NormalEngine rather than the main thread, and
                            // the dialog is hidden from that task after it returns.
                            NormalEngine.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    UploadProgressByBabyController.getInstance().pauseAllMoment();
                                    hideProgressDialog();
                                }
                            });
                        } else {
                            // Nothing was running, so the label switches to pause and
                            // startAllMoment is called directly on the main thread.
                            setPauseAllBtn(true);
                            UploadProgressByBabyController.getInstance().startAllMoment();
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    private void cancelAllUploadingMoments() {
        // Asks for confirmation first. Only the confirm button runs removeAll on the adapter,
        // under a waiting dialog.
        SimpleDialogTwoBtn delAllDialog = new SimpleDialogTwoBtn(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitingUncancelDialog();
                uploadingQueueAdapter.removeAll();
            }
        });
        delAllDialog.setCancelContent(getString(R.string.btn_cancel));
        delAllDialog.setConfirmContent(getString(R.string.btn_confirm));
        delAllDialog.setDefMsgContent(getString(R.string.dlg_confirm_delete_upload));
        delAllDialog.setTitle(getString(R.string.dlg_note_title));
        delAllDialog.show();
    }

    /**
     * Retries one item by client id. A repeat item is flagged isForceCreate before
     * repeatForceUpload, and a paused or fatal item is put back into the re-upload state. Only
     * NMoment items are acted on, and any exception is caught and ignored.
     */
    private void reuploadMoment(String clientId) {
        try {
            UploadFileInterface moment = uploadingQueueAdapter.getMomentFromClientId(clientId);
            if (moment != null) {
                String state = moment.getState();
                if ("repeat".equalsIgnoreCase(state)) {
                    if (moment instanceof NMoment) {
                        NMoment localMoment = (NMoment) moment;
                        localMoment.isForceCreate = true;
                        uploadingQueueAdapter.repeatForceUpload(clientId);
                    }
                } else if ("pause".equalsIgnoreCase(moment.getState()) || "fatal".equalsIgnoreCase(moment.getState())) {
                    if (moment instanceof NMoment) {
                        uploadingQueueAdapter.setItemReUploadState(clientId);
                    }
                }
                // Runs for any item that was found, even one in another state, so the button shows
                // the pause label afterwards.
                setPauseAllBtn(true);//重新开始上传就是要改pauseall状态
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the item first, and shows nothing when there is no match. The confirm handler
     * deletes by the same client id under a waiting dialog. The dialog text depends on whether the
     * item is text or video, and falls back to photo otherwise.
     */
    private void deleteUploadingMoment(final String clientId) {
        final UploadFileInterface moment = uploadingQueueAdapter.getMomentFromClientId(clientId);
        if (moment != null) {
            SimpleDialogTwoBtn dlgDelete = new SimpleDialogTwoBtn(getContext(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showWaitingUncancelDialog();
                                uploadingQueueAdapter.deleteLocalItem(clientId);
                            } catch (Exception e) {

                            }
                        }
                    });
            dlgDelete.setCancelContent(getString(R.string.btn_cancel));
            dlgDelete.setConfirmContent(getString(R.string.btn_confirm));
            if (moment.isText()) {
                dlgDelete.setDefMsgContent(getString(R.string.dlg_confirm_delete_diary));
            } else if (moment.isVideo()) {
                dlgDelete.setDefMsgContent(getString(R.string.dlg_confirm_delete_video));
            } else {
                dlgDelete.setDefMsgContent(getString(R.string.dlg_confirm_delete_photo));
            }
            dlgDelete.setTitle(Global.getString(R.string.dlg_note_title));
            dlgDelete.show();
        }
    }

    /**
     * Cancels an item waiting to upload. With an active processor, the processor's own file must
     * still be waiting. The uploader is then cancelled on NormalEngine and the row is refreshed
     * back on the UI thread. With no processor, an NMoment is only put back into the re-upload
     * state. Exceptions are logged, not rethrown.
     */
    private void cancelUploadingMoment(UploadFileInterface uploadingFile) {
        try {
            final UploadProcesser uploader = UploadProgressByBabyController.getInstance().getMomentUplaodProcessor(uploadingFile.getUploadType(), uploadingFile.getId());
            if (uploader != null) {
                if ("wait_for_upload".equalsIgnoreCase(uploader.uploadFileInterface.getState())) {
                    final String uploadId = uploadingFile.getId();
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            //如果已经在上传中，则真正的取消它
                            if (uploader.getUploader() != null) {
                                uploader.getUploader().cancelUploader();
                            }
                            // The background task can outlive the screen. A missing activity skips
                            // the refresh, and inside the runnable a finishing activity or a
                            // missing adapter skips it too.
                            if (UploadingMomentsFragment.this.getActivity() != null) {
                                UploadingMomentsFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (uploadingQueueAdapter != null && getActivity() != null && !getActivity().isFinishing()) {
                                            refreshViewByClientId(uploadId);
                                            uploadingQueueAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else {//如果没有在上传，而是本地已保存的Moment
                if (uploadingFile instanceof NMoment) {
                    uploadingQueueAdapter.setItemReUploadState(uploadingFile.getId());
                }
            }
        } catch (Exception e) {
            LogHelper.e("cancel moment", "Exception = " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseToSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeToSubscribe();
    }

    private void recycleSubscribe() {
        onPauseToSubscribe();
    }

    /**
     * interval emits every five seconds on the computation scheduler, with the first tick after
     * five seconds. So onNext and everything it calls run off the main thread.
     */
    private void onResumeToSubscribe() {
        Observable.interval(5, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(createErrorStateSubscriber());
    }

    /**
     * Stops the poll and clears the reference. With no poll running it does nothing.
     */
    private void onPauseToSubscribe() {
        if (queryErrorStateSubscriber != null) {
            queryErrorStateSubscriber.unsubscribe();
            queryErrorStateSubscriber = null;
        }
    }

    /**
     * The single live poll subscriber. createErrorStateSubscriber replaces it and
     * onPauseToSubscribe clears it.
     */
    private BaseRxSubscriber<Long> queryErrorStateSubscriber;

    private BaseRxSubscriber<Long> createErrorStateSubscriber() {
        // Ending any earlier poll first keeps a second onResume from leaving two intervals
        // running.
        onPauseToSubscribe();
        queryErrorStateSubscriber = new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long value) {
                // Each tick syncs the pause label first, then computes the banner state.
                checkUploadingState();

                final int state = getErrorViewState();
                // Only a result that differs from the shown state goes further. Ticks that match
                // it skip the debounce counters entirely, leaving them as they were.
                if (state != errorViewState) {
                    //连续5次才报弱网
                    if (state == ERROR_STATE_WIFI_WEAK && weakNetworkCount++ < NETWORK_RETRY_TIMES) {
                        // Trace: the same differing WIFI_WEAK result on each tick moves the
                        // counter from 0 to 5 across five returns. The sixth tick passes and
                        // resets it, so the banner changes about 30 seconds after the first tick.
                        // Any differing non-weak state resets the counter.
                        return;
                    } else {
                        weakNetworkCount = 0;
                    }
                    //连续5次才报服务器错误
                    if (state == ERROR_STATE_SERVER && serverErrorCount++ < NETWORK_RETRY_TIMES) {
                        // SERVER follows the same trace with serverErrorCount. Any differing
                        // non-server result, including a weak-network result that passed its own
                        // debounce, resets this counter.
                        return;
                    } else {
                        serverErrorCount = 0;
                    }

                    // View changes must happen on the main thread, so the redraw is scheduled
                    // there. errorViewState is only updated when that task runs.
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            refreshErrorViewState(state);
                        }
                    });

                }
            }
        };
        return queryErrorStateSubscriber;
    }

    /**
     * How many ticks a weak-network or server result is held back before it is shown.
     */
    private static final int NETWORK_RETRY_TIMES = 5;

    /**
     * 检查网络状态:无可用数据网络\wifi to wifi\上传错误\重复上传\失败上传
     */
    private int getErrorViewState() {
        // Checks in priority order and returns the first problem found. An empty queue, or one
        // where every item is done, hides the banner.
        if (uploadingQueueAdapter == null || uploadingQueueAdapter.getDataSize() < 1) {//没有数据的时候自动隐藏
            return ERROR_STATE_NORMAL;
        }
        int total = uploadingQueueAdapter.getDataSize();
        //solve the user talk: "all uploading be stoped,but no tip"
        if (uploadingQueueAdapter.getImageDone() == total) {
            return ERROR_STATE_NORMAL;
        }

        // With the wifi-only setting on and no valid wifi, the result is the same as having no
        // network at all.
        boolean isOnlyWifiUpload = Global.getUploadWifi();
        //没有网络
        if (!NetworkUtils.isNetworkAvailable()) {
            return ERROR_STATE_NO_NETWORK;
        }
        //没有wifi，提示没有可用网络，警告显示
        else if (isOnlyWifiUpload && !NetworkHelper.isWifiValid(getContext())) {
            return ERROR_STATE_NO_NETWORK;
        }
        // Reaching here means the network check passed. If the banner still shows NO_NETWORK, it
        // is cleared at once, bypassing the debounce in onNext. The same pattern follows each
        // later check.
        directCancelCurrentState(ERROR_STATE_NO_NETWORK);

        //弱网，分为wifi连接错误、移动网络
        boolean isNetworkWeak = NetworkUtils.ping("www.baidu.com");
        if (!isNetworkWeak) {
            return ERROR_STATE_WIFI_WEAK;
        }
        directCancelCurrentState(ERROR_STATE_WIFI_WEAK);

        //海外账号不检查服务器错误
        if (!Global.isOverseaAccount()) {
            //服务器上传错误
            UploadErrorStickEvent stickyEvent = EventBus.getDefault().getStickyEvent(UploadErrorStickEvent.class);
            // A pending sticky UploadErrorStickEvent marks a server error. handleError removes it
            // when the SERVER banner is dismissed, and oversea accounts skip this check entirely.
            boolean isServerWorkable = (stickyEvent == null);
            if (!isServerWorkable) {
                return ERROR_STATE_SERVER;
            }
            directCancelCurrentState(ERROR_STATE_SERVER);
        }

        if (uploadingQueueAdapter != null) {
            //若有重复上传的内容，提示选择上传
            int tmpRepeatCount = uploadingQueueAdapter.getImageRepeat();
            // A changed count resets the field to -1, a state never shown. The next comparison
            // then differs, and the banner is redrawn with the new number, e.g. when failures go
            // from 2 to 3 while FAIL is shown, or hidden when they drop to 0.
            if (tmpRepeatCount != repeatCount) {
                repeatCount = tmpRepeatCount;
                this.errorViewState = -1;
            }

            //若有失败的上传，收集还未上传成功的内容，提示重新上传
            int tmpfailCount = uploadingQueueAdapter.getImageFailed();
            if (tmpfailCount != failCount) {
                failCount = tmpfailCount;
                this.errorViewState = -1;
            }

            // When both counts are above zero, the combined state is returned, and its banner has
            // no button.
            if(repeatCount > 0 && failCount>0){
                return ERROR_STATE_FAIL_REPEAT;
            }else if (repeatCount > 0) {
                return ERROR_STATE_REPEAT;
            } else if (failCount > 0) {
                return ERROR_STATE_FAIL;
            }
        }

        return ERROR_STATE_NORMAL;
    }

    /**
     * Clears the banner when it shows the given state. The redraw is scheduled on the main thread
     * because callers run on the poll thread. Example: the banner shows WIFI_WEAK and the ping now
     * succeeds, so NORMAL is drawn on the next main-thread turn.
     */
    private void directCancelCurrentState(final int rightState) {
        if (errorViewState == rightState) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    refreshErrorViewState(ERROR_STATE_NORMAL);
                }
            });
        }
    }

    /**
     * Records the state and redraws the banner. NORMAL hides the banner, removes the sticky
     * UploadingErrorStateEvent and returns early. Every other handled state sets the icon, text
     * and button, then shows the banner and posts the state as a sticky event, replacing any
     * earlier event of that class.
     */
    private void refreshErrorViewState(int state) {
        errorViewState = state;
        switch (state) {
            case ERROR_STATE_NORMAL: {
                errorTipsLL.setVisibility(View.GONE);
                EventBus.getDefault().removeStickyEvent(UploadingErrorStateEvent.class);
                return;
            }

            case ERROR_STATE_NO_NETWORK: {
                errorTipsIV.setImageResource(R.drawable.icon_upload_wrong);

                errorTipsTV.setText(R.string.uploading_error_state_tips_no_network);
                errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));

                errorTipsBtn.setVisibility(View.GONE);
                break;
            }
            case ERROR_STATE_WIFI_WEAK: {
                errorTipsIV.setImageResource(R.drawable.icon_upload_net);

                errorTipsTV.setText(R.string.uploading_error_state_tips_network_weak);
                errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));

                errorTipsBtn.setVisibility(View.GONE);
                break;
            }

            case ERROR_STATE_SERVER: {
                errorTipsIV.setImageResource(R.drawable.icon_upload_service);

                errorTipsTV.setText(R.string.uploading_error_state_tips_upload_server_error);
                errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));

                errorTipsBtn.setText(R.string.iSee);
                errorTipsBtn.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                errorTipsBtn.setVisibility(View.VISIBLE);
                break;
            }

            case ERROR_STATE_REPEAT:
            case ERROR_STATE_FAIL:
            case ERROR_STATE_FAIL_REPEAT: {
                errorTipsIV.setImageResource(R.drawable.icon_upload_tips);

                errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_orange));
                errorTipsBtn.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_orange));

                // The counts are the ones last stored by getErrorViewState, so the text matches
                // the poll that chose this state. FAIL and REPEAT get an action button. The
                // combined state hides it, so handleError cannot be reached from that state.
                if(state == ERROR_STATE_FAIL){
                    errorTipsTV.setText(Global.getString(R.string.uploading_error_state_tips_fail, failCount));
                    errorTipsBtn.setText(R.string.uploading_error_btn_fail);
                    errorTipsBtn.setVisibility(View.VISIBLE);
                }else if(state == ERROR_STATE_REPEAT){
                    errorTipsTV.setText(Global.getString(R.string.uploading_error_state_tips_repeat, repeatCount));
                    errorTipsBtn.setText(R.string.uploading_error_btn_repeat);
                    errorTipsBtn.setVisibility(View.VISIBLE);
                }else{
                    errorTipsTV.setText(Global.getString(R.string.uploading_error_state_tips_fail_and_repeat, failCount, repeatCount));
                    errorTipsBtn.setVisibility(View.GONE);
                }
                break;}

        }
        errorTipsLL.setVisibility(View.VISIBLE);
        EventBus.getDefault().postSticky(new UploadingErrorStateEvent(errorViewState));
    }

    /**
     * Runs on the poll thread. Comparing the button's current text with the target label means a
     * main-thread task is scheduled only when the label actually has to change.
     */
    private void checkUploadingState() {
        boolean hasUploadingTask = UploadProgressByBabyController.getInstance().hasUploading();
        String currentString = pauseAllBtn.getText().toString();
        if (hasUploadingTask) {
            if (!currentString.equals(Global.getString(R.string.label_upload_queue_state_pause))) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        setPauseAllBtn(true);
                    }
                });
            }
        } else {
            if (!currentString.equals(Global.getString(R.string.startToUpload))) {
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        setPauseAllBtn(false);
                    }
                });
            }
        }
    }

    /**
     * True shows the pause label, used while uploads run, and false shows the start label.
     */
    private void setPauseAllBtn(boolean isAllUploading) {
        if (isAllUploading)
            pauseAllBtn.setText(R.string.label_upload_queue_state_pause);
        else
            pauseAllBtn.setText(R.string.startToUpload);
    }

    /**
     * Delivered on the main thread. The moment's client id is added to the adapter's set of items
     * the server reported as repeats.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RepeatUploadFromServer event) {
        if (uploadingQueueAdapter != null) {
            uploadingQueueAdapter.insertServerUploadRepeatSet(event.momentCid);
        }
    }

    /**
     * Progress callback for one item. A finished item is removed from the list on the main thread
     * and RefreshUploadedMomentsEvent is posted. The item's data is then updated in the adapter
     * and its row redrawn. If the adapter is missing or has no such item, the update is kept in
     * waitToUpdateStatus.
     */
    @Override
    public void onChanged(UploadFileInterface uploadFileInterface) {
        if (uploadFileInterface != null) {
            if (uploadFileInterface.isUploadDone()) {
                final String id = uploadFileInterface.getId();
                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        if (uploadingQueueAdapter != null) {
                            uploadingQueueAdapter.removeItem(id);
                        }
                    }
                });
                EventBus.getDefault().post(new RefreshUploadedMomentsEvent());
            }
            if (uploadingQueueAdapter != null) {
                // A non-null result means the adapter found the item, so buffering is skipped.
                if (uploadingQueueAdapter.updateListviewDataItem(uploadFileInterface) != null) {
                    refreshViewByClientId(uploadFileInterface.getId());
                    return;
                } else {
                    //找不到对应的item，不作处理
                    LogHelper.e("ONCHANGE ", "uploading adapter have no this moment");
                }
            } else {
                //adapter 都木有创建和初始化， 是初始化失败了呢
                LogHelper.e("ONCHANGE ", "uploading adapter is null , un inited finish");
            }
            // Reached only when the adapter is missing or lacks the item.
            waitToUpdateStatus.put(uploadFileInterface.getId(), uploadFileInterface);
        }
    }

    /**
     * Hides the progress dialog and shows or hides the empty view from the adapter's current size.
     */
    @Override
    public void onDataComputed() {
        hideProgressDialog();
        refreshIsEmpty();
    }

    /**
     * removeProgressListener and addProgressListener toggle the same UploadService registration
     * made in initActivityBaseView.
     */
    @Override
    public void removeProgressListener() {
        UploadService.removeOnMomentUploadProgressChangedListener(this);
    }


    @Override
    public void addProgressListener() {
        UploadService.addOnMomentUploadProgressChangedListener(this);
    }

    /**
     * Redraws the counts and, if it is present, the row tagged with the client id. The work goes
     * through runOnUiThread because callers include onChanged. An empty id does nothing.
     */
    private void refreshViewByClientId(final String clientId) {
        if (TextUtils.isEmpty(clientId))
            return;

        if (uploadingListView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable, because the views may be unbound by the
                    // time it runs.
                    if (uploadingListView != null) {
                        refreshProgressCount();

                        // Only a SimpleQueueImage row is refreshed. A row not currently in the
                        // list's view tree returns null and is skipped.
                        View view = uploadingListView.findViewWithTag(clientId);
                        if (view != null) {
                            if (view instanceof SimpleQueueImage) {
                                ((SimpleQueueImage) view).refresh(UploadingMomentsFragment.this, false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the adapter without a null check, and shows the empty layout only when the adapter
     * holds no items.
     */
    private void refreshIsEmpty() {
        if (uploadingQueueAdapter.getDataSize() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the header text and the bar from the adapter's counts. The tvprocess check skips all
     * of it once the views are unbound.
     */
    public void refreshProgressCount() {
        if (tvprocess != null) {
            int total = uploadingQueueAdapter.getDataSize();
            tvprocess.setText(Global.getString(R.string.header_upload_queue_uploaded, total));
            int doneTaskCount = uploadingQueueAdapter.getImageDone();
            // When done equals total, the bar is full and both buttons are hidden. That includes
            // an empty list with no done items, so the float division below never sees that empty
            // case.
            if (doneTaskCount == total) {
                tvprocess.setText(Global.getQuantityString(R.plurals.header_upload_queue_uploaded_success, total, total));
                pgbProgress.setProgress(PROGRESS_MAX);
                pauseAllBtn.setVisibility(View.GONE);
                cancelAllBtn.setVisibility(View.GONE);
            } else {
                // Example: a progress of 40 with 2 of 10 failed gives a duration of 400 and a
                // position of 0.2 × 600 = 120. The primary bar then sits at 400 and the secondary
                // at 120, out of PROGRESS_MAX.
                int duration = UploadProgressHelper.getInstance().getProgress() * 10;
                float position = uploadingQueueAdapter.getImageFailed() / (float) total;
                position *= (PROGRESS_MAX - duration);
                pgbProgress.setProgress(duration);
                pgbProgress.setSecondaryProgress((int) position);
                pgbProgress.invalidate();
                pauseAllBtn.setVisibility(View.VISIBLE);
                cancelAllBtn.setVisibility(View.VISIBLE);
            }
            // Checked after the branches, so it overrides their button choice. For example, 10
            // items with 7 done and 3 repeats leave only cancel shown.
            if (uploadingQueueAdapter.getImageRepeat() + doneTaskCount == total) {
                pauseAllBtn.setVisibility(View.GONE);
                cancelAllBtn.setVisibility(View.VISIBLE);
            }
            if (uploadingQueueAdapter.getImageFailed() == 0) {
                tvUploadQueueFailed.setVisibility(View.INVISIBLE);
            } else {
                tvUploadQueueFailed.setVisibility(View.VISIBLE);
                // The comma separates the progress text from the failed-count text shown in
                // tvUploadQueueFailed.
                tvprocess.append(",");
                tvUploadQueueFailed.setText(Global.getString(R.string.header_upload_queue_failed, uploadingQueueAdapter.getImageFailed()));
            }

            // The bottom bar is shown only when there is at least one item.
            if (total > 0) {
                bottomProcessStateRL.setVisibility(View.VISIBLE);
            } else {
                bottomProcessStateRL.setVisibility(View.GONE);
            }
        }

    }
}
