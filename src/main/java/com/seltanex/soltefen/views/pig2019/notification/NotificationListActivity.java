/*
 * Shows the locally stored notifications in a pull-to-refresh RecyclerView and auto-plays one
 * inline video at a time. Each load asks NotificationManager for data, then reads every row back
 * from NotificationV2DBA and switches the loading helper to its empty or content state. A single
 * CacheVideoView and its controller are built once and handed to whichever
 * NotificationSystemNoticeHolder is chosen. mCurPos records that row's adapter position so the
 * same row is not restarted. Auto-play runs when scrolling stops and two seconds after each load,
 * and the lifecycle callbacks pause, resume and release the shared player.
 */
package com.seltanex.soltefen.views.pig2019.notification;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import xyz.doikki.videoplayer.util.L;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.pig2019.notification.adapter.NotificationListAdapter;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationSystemNoticeHolder;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.th_video_new.controller.ImageLoadingController;
import com.soltefen.th_video_new.videoview.cache.CacheVideoView;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class NotificationListActivity extends BaseActivityV2 {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private THLoadingHelper.Holder holder;

    private NotificationListAdapter mAdapter;
    /**
     * Rows last read from the database; null until the first load callback, then replaced on every
     * callback.
     */
    List<NotificationV2Model> mItems = null;

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.label_notification_list_title);

        // Wraps the list in a loading/empty/content state view; the retry action reruns the whole
        // load, including the delayed auto-play pass.
        holder = THLoadingHelper.getDefault().wrap(recyclerView).withRetry(new Runnable() {
            @Override
            public void run() {
                loadDataOnCreate();
            }
        });
        holder.getResource().setEmptyImgId(R.drawable.img_notification_list_empty);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataOnCreate();
                // Clearing mCurPos lets the next auto-play pass start a video even at the position
                // that was already playing.
                mCurPos = -1;

                // The spinner stops after a fixed two seconds, whether or not the load callback
                // has arrived by then.
                addRxTask(Observable.just(0)
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Integer>(){

                            @Override
                            public void onNext(Integer integer) {
                                if(swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }));
            }
        });
        swipeRefreshLayout.setColorSchemeColors(com.seltanex.soltefen.app.Global.getColor(R.color.orange_ffde00));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling comes to rest, so playback is not switched on every
                // frame of a fling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }
        });

        // Creates the one player that every row reuses.
        initVideoView();
    }

    @Override
    protected void loadDataOnCreate() {
        holder.showLoading();

        // The callback ignores its arguments and re-reads the whole table, so the list shows what
        // is stored locally whether the model came from the server or the database.
        NotificationManager.getInstance().loadData(true, ((listener, model, fromDB) -> {
            mItems = NotificationV2DBA.getInstance().getAllData();

            if (mItems.isEmpty()) {
                holder.showEmpty();
            } else {
                holder.showContent();
                // A new adapter is created and set on every non-empty load instead of updating the
                // old one.
                mAdapter = new NotificationListAdapter();
                mAdapter.setData(mItems);
                recyclerView.setAdapter(mAdapter);
            }
        }));

        // Picks a video after a fixed 2000 ms delay, which does not wait for the load callback to
        // finish.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoPlayVideo(recyclerView);
            }
        }, 2000);
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_notification_list;
    }

    /**************************************************************
     * video auto play block
     ***************************************************************/
    private CacheVideoView mVideoView;
    private ImageLoadingController mController;
    @Override
    protected void onResume() {
        super.onResume();

        // On return the shared player resumes muted and does not keep the screen on.
        if (mVideoView != null) {
            mVideoView.resume();

            mVideoView.setMute(true);
            mVideoView.setKeepScreenOn(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * The controller is attached here because startPlay passes the player and the controller to
     * the holder together.
     */
    private void initVideoView() {
        mVideoView = new CacheVideoView(this);

        mController = new ImageLoadingController(this);
        mVideoView.setVideoController(mController);

        mVideoView.setScreenScaleType(5);
    }

    /**
     * 滑动过程中自动播放视频
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        // Does nothing when the global auto-play setting is off.
        if (null == recyclerView || !Global.autoPlayVideo()) {
            return;
        }

        // Play the first visible item whose media area is at least 80% shown
        int childCount = recyclerView.getChildCount();
        L.d("ChildCount:" + childCount);

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // Only children whose tag is a notice holder are considered; other row types are
            // skipped.
            if (child == null || child.getTag() == null || !(child.getTag() instanceof NotificationSystemNoticeHolder)) {
                continue;
            }

            NotificationSystemNoticeHolder holder = (NotificationSystemNoticeHolder) child.getTag();

            Rect rect = new Rect();
            holder.clMedia.getLocalVisibleRect(rect);
            int targetH = holder.clMedia.getHeight();
            // Example: with a 200 px media area at least 160 px must be visible; at 150 px the row
            // is skipped and the next child is checked.
            if ((rect.bottom - rect.top) >= targetH * 0.8) {
                startPlay(holder.notification, holder, holder.getAdapterPosition());
                return;
            }
        }
    }

    /**
     * Adapter position of the row that currently holds the player, or -1 when no row does.
     */
    private int mCurPos = -1;
    protected void startPlay(NotificationV2Model data, NotificationSystemNoticeHolder holder, int position) {
        // Selecting the row that is already playing does nothing, so repeated scroll-idle passes
        // don't restart the video.
        if(mCurPos == position || data == null) return;

        // Only items with a video URL and moment type "video" play; for any other item mCurPos
        // stays unchanged and the current video keeps going.
        if (data.video_url != null && "video".equals(data.moment_type)) {
            // The previous row's player is detached before the new holder takes it, because one
            // view can have only one parent.
            if (mCurPos != -1) {
                releaseVideoView();
            }

            holder.startVideo(mController, mVideoView);
            mCurPos = position;
        }
    }

    /**
     * Returns the shared player to an unattached, portrait, non-fullscreen state so startVideo can
     * place it in another row.
     */
    private void releaseVideoView() {
        if (null != mVideoView) {
            mVideoView.release();
            if (mVideoView.isFullScreen()) {
                mVideoView.stopFullScreen();
            }
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            removeViewFormParent(mVideoView);
        }
        mCurPos = -1;
    }

    /**
     * Only a FrameLayout parent is handled; under any other parent the view stays attached.
     */
    public void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears the activity down.
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroy();
    }

    /**************************************************************
     * end block
     ***************************************************************/
}
