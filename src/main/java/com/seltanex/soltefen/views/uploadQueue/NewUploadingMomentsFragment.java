/*
 * Shows the upload queue as a list of task rows, a bottom progress bar, an error banner and an
 * empty view, all fed from THUploadTaskManager. Task lists are read on an io thread and handed to
 * the adapter on the main thread, and only then does the fragment register for task state
 * callbacks. Each callback updates the banner, redraws the visible row holding that task and feeds
 * a one-second debounce that rebuilds the bottom bar from the manager's counters. Setting mLLM to
 * null in onDestroy is the signal that makes late asynchronous results return early.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.util.AppMainProgressBar;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler.Worker;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class NewUploadingMomentsFragment extends FragmentBase implements ITHUploadTaskListener {

    @BindView(R.id.uploading_loading_PB)
    AppMainProgressBar loadingPB;

    @BindView(R.id.uploadingListView)
    RecyclerView uploadingListView;

    @BindView(R.id.upload_bottom_state_RL)
    RelativeLayout bottomProcessStateRL;
    @BindView(R.id.tvUploadQueueProgress)
    TextView tvprocess;
    @BindView(R.id.tvUploadQueueFailed)
    TextView tvUploadQueueFailed;
    @BindView(R.id.tvUploadQueuePauseAll)
    TextView pauseAllBtn;
    @BindView(R.id.tvUploadQueueCancelAll)
    TextView cancelAllBtn;

    @BindView(R.id.uploadingTopTipsView)
    View errorTipsLL;
    @BindView(R.id.uploadingTopTipsIV)
    ImageView errorTipsIV;
    @BindView(R.id.uploadingTopTipsTV)
    TextView errorTipsTV;
    @BindView(R.id.uploadingTopTipsBtn)
    TextView errorTipsBtn;

    @BindView(R.id.pgbProgress)
    ProgressBar pgbProgress;

    @BindView(R.id.layoutEmpty)
    View emptyLayout;

    /**
     * Doubles as the alive flag: main-thread callbacks that arrive after onDestroy find it null
     * and skip all view work.
     */
    private LinearLayoutManager mLLM;
    private NewUploadingMomentsAdapter mAdapter;

    private boolean isResumeing = false;
    /**
     * Created lazily by refreshData and dropped in onDestroyView, both under the fragment's
     * monitor, so a refresh from a worker thread cannot race the teardown of the subject.
     */
    private PublishSubject refreshPS;

    public static NewUploadingMomentsFragment newInstance() {
        NewUploadingMomentsFragment f = new NewUploadingMomentsFragment();
        return f;
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_uploading_moments;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        // Change animations are turned off so the frequent notifyItemChanged calls made for
        // progress redraw rows in place instead of cross-fading; the cast relies on the list's
        // item animator being a SimpleItemAnimator.
        mLLM = new LinearLayoutManager(getContext());
        uploadingListView.setLayoutManager(mLLM);
        ((SimpleItemAnimator)uploadingListView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new NewUploadingMomentsAdapter(this);
        uploadingListView.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        loadAllTask();
    }

    private void loadAllTask() {
        // Single.just(0) only starts the chain: the value is ignored, the manager is queried on an
        // io thread and the list is delivered on the main thread.
        Single.just(0)
                .map(new Func1<Object, List<THUploadTask>>() {
                    @Override
                    public List<THUploadTask> call(Object o) {
                        return THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<THUploadTask>>() {
                    @Override
                    public void onNext(List<THUploadTask> thUploadTasks) {
                        // Returns if onDestroy has already run, because the adapter was recycled
                        // there.
                        if(mLLM == null) return ;
                        mAdapter.setData(thUploadTasks);
                        // The listener is registered only after the adapter holds the first load,
                        // so state callbacks start once rows exist; onDestroy removes it again.
                        THUploadTaskManager.getInstance().addUploadTaskListener(NewUploadingMomentsFragment.this);
                    }
                });
    }

    /**
     * Callable from any thread; a burst of calls collapses into one refreshBottomProgressInfo on
     * the main thread, one second after the last call. For example, five task updates within 300
     * ms give a single refresh.
     */
    public synchronized void refreshData() {
        if(refreshPS == null) {
            refreshPS = PublishSubject.create();
            refreshPS.debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            refreshBottomProgressInfo();
                        }
                    });
        }
        // The value is irrelevant; only the timing of each push matters to the debounce.
        refreshPS.onNext(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        synchronized (this) {
            if(refreshPS != null) {
                // Completing ends the debounce subscription, and clearing the field makes a later
                // refreshData build a fresh subject.
                refreshPS.onCompleted();
                refreshPS = null;
            }
        }
    }

    private void refreshBottomProgressInfo() {
        // The loading spinner stays up until the first debounced refresh.
        loadingPB.setVisibility(View.GONE);

        if (mAdapter.getItemCount() < 1) {
            uploadingListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            uploadingListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        int done = THUploadTaskManager.getInstance().getDoneTaskCount();
        int alltask = THUploadTaskManager.getInstance().getAllTaskCount();
        int error = THUploadTaskManager.getInstance().getErrorTaskCount();
        // Tasks neither done nor failed count as in progress. With 10 tasks, 4 done and 2 failed,
        // progress is 4 and progress + error is 6, so the bar is shown; it is hidden only when
        // done equals the task count.
        int progress = alltask - done - error;

        if (progress + error > 0) {
            tvprocess.setText(Global.getString(R.string.header_upload_queue_uploaded, progress));

            int zerosize = THUploadTaskManager.getInstance().getDoneTaskCount();
            if (zerosize == alltask) {
                tvprocess.setText(Global.getQuantityString(R.plurals.header_upload_queue_uploaded_success, alltask, alltask));
                pgbProgress.setProgress(1000);

                pauseAllBtn.setVisibility(View.GONE);
                cancelAllBtn.setVisibility(View.GONE);
            } else {
                int totalprogress = THUploadTaskManager.getInstance().getTotalProgress();
                // The secondary bar shades the failed share of the unfinished part: with 2 of 10
                // failed and total progress 60, it is (2 / 10) * (100 - 60) = 8.
                float percent = ((float) THUploadTaskManager.getInstance().getErrorTaskCount() / alltask) * (100 - totalprogress);
                pgbProgress.setProgress(totalprogress);
                pgbProgress.setSecondaryProgress((int) percent);
                pgbProgress.invalidate();
                // The label reads start when the waiting list is as long as the combined
                // uploading, waiting and error list, and pause otherwise; onClick applies the same
                // test, so the label matches what a click does.
                if (THUploadTaskManager.getInstance().getAllWaitingTasks().size() == THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks().size()) {
                    pauseAllBtn.setText(R.string.startToUpload);
                } else {
                    pauseAllBtn.setText(R.string.label_upload_queue_state_pause);
                }
                pauseAllBtn.setVisibility(View.VISIBLE);
                cancelAllBtn.setVisibility(View.VISIBLE);
            }

            // When done plus failed covers every task, for example 3 done and 2 failed out of 5,
            // nothing is in progress, so pause is hidden and only cancel remains.
            if (THUploadTaskManager.getInstance().getErrorTaskCount() + zerosize == alltask) {
                pauseAllBtn.setVisibility(View.GONE);
                cancelAllBtn.setVisibility(View.VISIBLE);
            }

            tvUploadQueueFailed.setVisibility(View.INVISIBLE);

            bottomProcessStateRL.setVisibility(View.VISIBLE);
        } else {
            bottomProcessStateRL.setVisibility(View.GONE);
        }
    }

    /**
     * All three buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.tvUploadQueuePauseAll, R.id.tvUploadQueueCancelAll, R.id.uploadingTopTipsBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUploadQueuePauseAll:
                if (THUploadTaskManager.getInstance().getAllWaitingTasks().size() == THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks().size()) {
                    THUploadTaskManager.getInstance().startAllTask();
                } else {
                    THUploadTaskManager.getInstance().pauseAllTask();
                }
                // Every row is redrawn because starting or pausing all can change the state of any
                // row.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tvUploadQueueCancelAll:
                cancelAllUploadingMoments();
                break;
            case R.id.uploadingTopTipsBtn:
                cancelAllFailMoments();
                break;
        }
    }

    private void cancelAllUploadingMoments() {
        // The listener handed to the dialog clears all tasks and switches straight to the empty
        // state, without waiting for a debounced refresh.
        SimpleDialogTwoBtn cancelalldlg = new SimpleDialogTwoBtn(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                THUploadTaskManager.getInstance().clearAllTask(false);
                mAdapter.notifyDataSetChanged();

                uploadingListView.setVisibility(View.GONE);
                bottomProcessStateRL.setVisibility(View.GONE);
                errorTipsLL.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
        cancelalldlg.setCancelContent(getString(R.string.btn_cancel));
        cancelalldlg.setConfirmContent(getString(R.string.btn_confirm));
        cancelalldlg.setDefMsgContent(getString(R.string.dlg_confirm_delete_upload));
        cancelalldlg.setTitle(getString(R.string.dlg_note_title));
        cancelalldlg.show();
    }

    private void cancelAllFailMoments() {
        // Deletion runs on a computation worker, off the main thread; walking a copy keeps the
        // loop unaffected if deleteTask changes the list the manager returned.
        Worker worker = Schedulers.computation().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                List<THUploadTask> errorlist = THUploadTaskManager.getInstance().getAllErrorTasks();
                if(errorlist != null) {
                    List<THUploadTask> newlist = new ArrayList<>(errorlist);
                    for(THUploadTask task : newlist) {
                        THUploadTaskManager.getInstance().deleteTask(task.id);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumeing = true;
        // The banner is recomputed on each resume, since network state or failures may have
        // changed while the fragment was not shown.
        showErrorInfoState();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumeing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLLM = null;
        mAdapter.recycle();
        // Removing the listener stops further callbacks; those already posted to the main thread
        // are stopped by the null mLLM check.
        THUploadTaskManager.getInstance().removeUploadTaskListener(this);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskID, double percent, int state, String error) {
        // Any state other than 200 and 300 queues a bottom bar refresh at once; for those two, a
        // refresh is queued below only if the task sits in a visible row.
        if (state != 200 && state != 300) {
            refreshData();
        }

        // Moves to the main thread so the adapter, layout manager and banner are only touched
        // there.
        Observable.just(taskID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if(mLLM == null || mAdapter == null) return ;
                        List<NewUploadingMomentsAdapter.NewUploadingAdapterItemBean> _data0 = mAdapter.getAdapterData();
                        if(_data0 == null) return ;
                        showErrorInfoState();

                        // Records how far the try block got before an exception: "0" before
                        // reading positions, "01" after the first, "012" after both; it is sent to
                        // the server log with the error.
                        String debug = "0";

                        try {
                            int first = mLLM.findFirstVisibleItemPosition();
                            debug += "1";
                            int last = mLLM.findLastVisibleItemPosition();
                            debug += "2";
                            // a negative first position means nothing is visible
                            for(int i=first ; i >= 0 && i<Math.min(last + 1, _data0.size()) ; i++) {
                                NewUploadingMomentsAdapter.NewUploadingAdapterItemBean bean = _data0.get(i);
                                if(bean.tasks == null) continue;
                                for(THUploadTask _task : bean.tasks) {
                                    if(TextUtils.equals(_task.id, s)) {
                                        // Only the first visible row holding the task is redrawn;
                                        // then a bottom bar refresh is queued and the scan stops.
                                        mAdapter.notifyItemChanged(i);
                                        refreshData();
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogForServer.e("刷新上传队列错误2:", "ER:" + e + "= DEBUG:" + debug);
                        }
                    }
                });
    }

    private void showErrorInfoState() {
        // Reposts itself to the UI thread when called from another thread, so the view updates
        // below run on the main thread.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            ThreadHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showErrorInfoState();
                }
            });
            return ;
        }
        // Checked in priority order: no network, then failed tasks, then an empty queue; only the
        // first match is shown, and if none match the banner is hidden.
        if (!NetworkUtils.isNetworkAvailable()) {
            errorTipsIV.setImageResource(R.drawable.icon_upload_net);
            errorTipsTV.setText(R.string.uploading_error_state_tips_no_network);
            errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            errorTipsBtn.setVisibility(View.GONE);
            errorTipsLL.setVisibility(View.VISIBLE);
        } else if (THUploadTaskManager.getInstance().getErrorTaskCount() > 0) {
            errorTipsIV.setImageResource(R.drawable.icon_upload_wrong);
            errorTipsTV.setText(R.string.uploading_error_state_tips_error);
            errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
            // In this state the banner button reaches cancelAllFailMoments through onClick.
            errorTipsBtn.setText(R.string.uploading_error_btn_process);
            errorTipsBtn.setVisibility(View.VISIBLE);
            errorTipsLL.setVisibility(View.VISIBLE);
        } else if (THUploadTaskManager.getInstance().getAllTaskCount() == 0) {
            // An empty queue hides the list and bottom bar too, not just the banner.
            bottomProcessStateRL.setVisibility(View.GONE);
            errorTipsLL.setVisibility(View.GONE);
            uploadingListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            errorTipsLL.setVisibility(View.GONE);
        }
    }
}
