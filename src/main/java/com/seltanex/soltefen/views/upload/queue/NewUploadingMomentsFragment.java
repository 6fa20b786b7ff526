/*
 * Shows the upload queue: a list of waiting, uploading and failed tasks read from
 * THUploadTaskManager, a bottom bar with overall progress and pause, cancel and start-all buttons,
 * and a top tip strip for a lost network or failed tasks. loadAllTask reads the tasks on an IO
 * thread and fills the adapter on the main thread, and only then registers the fragment as a task
 * listener; onDestroy unregisters it and nulls mLLM, which both the load result and the
 * state-change callback check before touching views. Each state-change callback moves to the main
 * thread and redraws only the visible row holding that task. It also pushes into a one-second
 * debounced subject, so a burst of events redraws the bottom bar once. Button clicks reach onClick
 * through the binding class and turn into manager calls.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Task-state callbacks are treated as able to arrive on any thread: each one is moved to the main
 * thread before it touches a view or the adapter.
 */
@Deprecated
public class NewUploadingMomentsFragment extends FragmentBase implements ITHUploadTaskListener {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_uploading_moments;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) { }

    /**
     * These views are set by NewUploadingMomentsFragment_ViewBinding and set back to null by its
     * unbind, so they can only be used between those two points.
     */
    @BindView(R.id.uploading_loading_PB)    AppMainProgressBar loadingPB;
    @BindView(R.id.uploadingListView)       RecyclerView uploadingListView;
    @BindView(R.id.upload_bottom_state_RL)  RelativeLayout bottomProcessStateRL;
    @BindView(R.id.tvUploadQueueProgress)   TextView tvprocess;
    @BindView(R.id.tvUploadQueueFailed)     TextView tvUploadQueueFailed;
    @BindView(R.id.tvUploadQueuePauseAll)   TextView pauseAllBtn;
    @BindView(R.id.tvUploadQueueCancelAll)  TextView cancelAllBtn;
    @BindView(R.id.tvUploadQueueStartAll)   TextView startAllBtn;

    @BindView(R.id.uploadingTopTipsView)    View errorTipsLL;
    @BindView(R.id.uploadingTopTipsIV)      ImageView errorTipsIV;
    @BindView(R.id.uploadingTopTipsTV)      TextView errorTipsTV;
    @BindView(R.id.uploadingTopTipsBtn)     TextView errorTipsBtn;
    @BindView(R.id.pgbProgress)             ProgressBar pgbProgress;
    @BindView(R.id.layoutEmpty)             View emptyLayout;

    /**
     * mLLM also serves as an "alive" flag: onDestroy sets it to null, and the load and
     * state-change callbacks return early when it is null.
     */
    private LinearLayoutManager mLLM;
    private NewUploadingMomentsAdapter mAdapter;

    public static NewUploadingMomentsFragment newInstance(){
        return new NewUploadingMomentsFragment();
    }

    /**
     * True between onResume and onPause.
     */
    private boolean isResumeing = false;

    @Override
    public void initViews() {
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

    private void loadAllTask(){
        // The value 0 only starts the chain: the map runs the manager query on the IO scheduler,
        // and the list is delivered on the main thread.
        Single.just(0)
                .map(new Func1<Object, List<THUploadTask>>() {
                    @Override
                    public List<THUploadTask> call(Object object) {
                        return THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<THUploadTask>>(){
                    @Override
                    public void onNext(List<THUploadTask> tasks) {
                        // onDestroy nulls mLLM; a result that arrives after it is dropped.
                        if (mLLM == null) {
                            return;
                        }
                        mAdapter.setData(tasks);
                        // The listener is added only after the adapter has data, so the first
                        // state events find rows to match against.
                        THUploadTaskManager.getInstance().addUploadTaskListener(NewUploadingMomentsFragment.this);
                    }
                });
    }

    /**
     * Created lazily and guarded by the fragment's monitor, which refreshData and onDestroyView
     * share.
     */
    private PublishSubject refreshPS;
    /**
     * Can be called from listener threads. The debounce emits on the main thread one second after
     * the last call, so five calls within 200 ms give a single refreshBottomProgressInfo one
     * second after the fifth.
     */
    public synchronized void refreshData(){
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
        refreshPS.onNext(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Completing the subject ends its debounce chain; a later refreshData call then builds a
        // new subject.
        synchronized (this) {
            if(refreshPS != null) {
                refreshPS.onCompleted();
                refreshPS = null;
            }
        }
    }

    /**
     * Derives the counts from the manager on each call. For example, all=10, done=4, error=2 gives
     * uingCount=4 and errAndUpCount=6, so the bar is shown with the pause and cancel buttons.
     */
    private void refreshBottomProgressInfo(){
        loadingPB.setVisibility(View.GONE);

        if(mAdapter.getItemCount() < 1){
            uploadingListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            uploadingListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        int udoneTaskCount = THUploadTaskManager.getInstance().getDoneTaskCount();
        int allCount = THUploadTaskManager.getInstance().getAllTaskCount();
        int errorCount = THUploadTaskManager.getInstance().getErrorTaskCount();
        int uingCount = allCount - udoneTaskCount - errorCount;

        int errAndUpCount = uingCount+errorCount;
        if(errAndUpCount > 0){
            tvprocess.setText(Global.getString(R.string.header_upload_queue_uploaded, uingCount));
            int doneCount = THUploadTaskManager.getInstance().getDoneTaskCount();
            if(doneCount == allCount) {
                tvprocess.setText(Global.getQuantityString(R.plurals.header_upload_queue_uploaded_success, allCount, allCount));
                pgbProgress.setProgress(1000);
                //全部都上传完成了
                pauseAllBtn.setVisibility(View.GONE);
                cancelAllBtn.setVisibility(View.GONE);
            }else{
                // Secondary progress is the failed share of what remains. For example, progress 40
                // with 2 of 10 tasks failed gives (100-40)*0.2 = 12.
                int progress = THUploadTaskManager.getInstance().getTotalProgress();
                float errorProgress = (100-progress) * (THUploadTaskManager.getInstance().getErrorTaskCount()/(float)allCount);
                pgbProgress.setProgress(progress);
                pgbProgress.setSecondaryProgress((int) errorProgress);
                pgbProgress.invalidate();

                // The same comparison picks the action in onClick. When every listed task is
                // waiting, the button starts uploads; otherwise it pauses them. The label and the
                // action therefore always match.
                if(THUploadTaskManager.getInstance().getAllWaitingTasks().size() == THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks().size()){
                    pauseAllBtn.setText(R.string.startToUpload);
                }else{
                    pauseAllBtn.setText(R.string.label_upload_queue_state_pause);
                }
                pauseAllBtn.setVisibility(View.VISIBLE);
                cancelAllBtn.setVisibility(View.VISIBLE);
                cancelAllBtn.setVisibility(View.VISIBLE);
            }
            // Once every task is either failed or done (for example all=5, error=2, done=3), there
            // is nothing left to pause, but the queue can still be cancelled.
            if(THUploadTaskManager.getInstance().getErrorTaskCount() + doneCount == allCount){
                pauseAllBtn.setVisibility(View.GONE);
                cancelAllBtn.setVisibility(View.VISIBLE);
            }
            tvUploadQueueFailed.setVisibility(View.GONE);
            bottomProcessStateRL.setVisibility(View.VISIBLE);
        }else{
            // No task is uploading, waiting or failed, so the whole bar is hidden.
            bottomProcessStateRL.setVisibility(View.GONE);
        }
        //上传所有
        startAllBtn.setVisibility(errAndUpCount == allCount ? View.VISIBLE : View.GONE);
    }

    @OnClick({
            R.id.tvUploadQueuePauseAll, R.id.tvUploadQueueCancelAll, R.id.tvUploadQueueStartAll,
            R.id.uploadingTopTipsBtn })
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUploadQueuePauseAll:
                if(THUploadTaskManager.getInstance().getAllWaitingTasks().size() == THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks().size()){
                    THUploadTaskManager.getInstance().startAllTask();
                }else {
                    THUploadTaskManager.getInstance().pauseAllTask();
                }
                // Every row is redrawn because a bulk start or pause changes the state of all
                // tasks at once.
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tvUploadQueueCancelAll:
                cancelAllUploadingMoments();
                break;
            case R.id.tvUploadQueueStartAll:
                THUploadTaskManager.getInstance().startAllTask();
                break;
            case R.id.uploadingTopTipsBtn:
                cancelAllFailMoments();
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the confirm button clears the manager's tasks, switches
     * the screen to the empty state at once, and then deletes the waiting moments on
     * ThreadHelper's prime thread without waiting for that delete to finish.
     */
    private void cancelAllUploadingMoments(){
        // The host activity must implement ActivitySolteFenInterface, or this cast throws.
        SimpleDialogTwoBtn d = new SimpleDialogTwoBtn(
                getContext(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        THUploadTaskManager.getInstance().clearAllTask(false);
                        mAdapter.notifyDataSetChanged();

                        uploadingListView.setVisibility(View.GONE);
                        bottomProcessStateRL.setVisibility(View.GONE);
                        errorTipsLL.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);

                        ThreadHelper.runOnPrimeThread(()
                                -> NMomentFactory.getInstance().deleteAllWait4UploadMoment());
                    }
                });
        d.setCancelContent(getString(R.string.btn_cancel));
        d.setConfirmContent(getString(R.string.btn_confirm));
        d.setDefMsgContent(getString(R.string.dlg_confirm_delete_upload));
        d.setTitle(getString(R.string.dlg_note_title));
        d.show();
    }

    /**
     * Deletes every failed task on a computation worker, so the main thread is not blocked. When
     * the manager returns null, nothing is deleted.
     */
    private void cancelAllFailMoments(){
        Schedulers.computation().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                List<THUploadTask> errorTasks = THUploadTaskManager.getInstance().getAllErrorTasks();

                if(errorTasks != null) {
                    // Iterates over a copy, so deleteTask changing the manager's list cannot
                    // disturb this loop.
                    Iterator<THUploadTask> it = new ArrayList<THUploadTask>(errorTasks).iterator();
                    while (it.hasNext()) {
                        THUploadTask tbt = it.next();
                        THUploadTaskManager.getInstance().deleteTask(tbt.id);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumeing = true;
        // Re-checks the tips on every resume, since the network or the task states may have
        // changed while the fragment was paused.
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

        // mLLM is set to null before anything else, so a callback already queued on the main
        // thread returns instead of using the recycled adapter.
        mLLM = null;
        mAdapter.recycle();

        THUploadTaskManager.getInstance().removeUploadTaskListener(this);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String id, double precent, int state, String errorString) {
        // For states other than 200 and 300, the bar refresh is asked for right away. For those
        // two states, it is asked for only when the task's row is visible, further down.
        if (state != 200 && state != 300) {
            refreshData();
        }
        Observable.just(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String taskId) {
                        if(mLLM == null || mAdapter == null){
                            return;
                        }

                        List<NewUploadingMomentsAdapter.NewUploadingAdapterItemBean> adapterData = mAdapter.getAdapterData();
                        if (adapterData != null) {
                            showErrorInfoState();
                            // de records how far the try got ("0", then "01", then "012") and is
                            // logged together with any exception.
                            String de = "0";
                            try {
                                int start = mLLM.findFirstVisibleItemPosition();
                                de = "01";
                                int end = mLLM.findLastVisibleItemPosition();
                                de+= "2";
                                // A start of -1, meaning no visible rows, ends the loop at once,
                                // and end is clipped to the adapter size. For example, start 2,
                                // end 6 and size 5 visits rows 2 to 4.
                                for (int i = start; start >= 0 && i < Math.min(end + 1, adapterData.size()); i++) {
                                    NewUploadingMomentsAdapter.NewUploadingAdapterItemBean bean = adapterData.get(i);
                                    if (bean.tasks != null) {
                                        for (THUploadTask task : bean.tasks) {
                                            if (Objects.equals(task.id, taskId)) {
                                                // Only the first visible row holding the task is
                                                // updated, and the method returns there.
                                                mAdapter.notifyItemChanged(i);
                                                refreshData();
                                                return;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ie) {
                                LogForServer.e("刷新上传队列错误2:", "ER:" + ie + "= DEBUG:" + de);
                            }
                        }
                    }
                });
    }

    /**
     * Must change views on the main thread, so from any other thread it re-posts itself there. The
     * checks run in order: no network, then failed tasks, then an empty queue, then hide the tips.
     * For example, being offline with 3 failed tasks shows only the network tip, with no button.
     */
    private void showErrorInfoState(){
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    if (!NetworkUtils.isNetAvailable()) {
                        errorTipsIV.setImageResource(R.drawable.icon_upload_net);
                        errorTipsTV.setText(R.string.uploading_error_state_tips_no_network);
                        errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                        errorTipsBtn.setVisibility(View.GONE);
                        errorTipsLL.setVisibility(View.VISIBLE);

                        return;
                    }
                    if (THUploadTaskManager.getInstance().getErrorTaskCount() > 0) {
                        errorTipsIV.setImageResource(R.drawable.icon_upload_wrong);
                        errorTipsTV.setText(R.string.uploading_error_state_tips_error);
                        errorTipsTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
                        errorTipsBtn.setText(R.string.uploading_error_btn_process);
                        errorTipsBtn.setVisibility(View.VISIBLE);
                        errorTipsLL.setVisibility(View.VISIBLE);

                        return;
                    }
                    // An empty queue hides the tips, the list and the bar, and shows the empty
                    // layout.
                    if (THUploadTaskManager.getInstance().getAllTaskCount() == 0) {
                        bottomProcessStateRL.setVisibility(View.GONE);
                        errorTipsLL.setVisibility(View.GONE);
                        uploadingListView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    errorTipsLL.setVisibility(View.GONE);
                }else{
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorInfoState();
                        }
                    });
                }
    }
}
