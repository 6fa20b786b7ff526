/*
 * Shows the notification list. Stored notifications are read from the local database on a
 * background scheduler and shown through a list adapter wrapped in a header adapter, which can
 * also hold a family-invitation header row and an ad view. Each resume and each pull-to-refresh
 * asks NotificationManager to load data, and its callback re-reads the database. Once the manager
 * reports no further page, the invitation list is fetched from the server and its count is posted
 * as a badge event. When scrolling stops, one shared video player is attached to the first media
 * row that is visible enough, and mCurPos tracks which row that is.
 */
package com.seltanex.soltefen.views.pig2019.notification;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.fragment.BaseFragmentV2;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceLastItemDecoration;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.ad.ADUtil;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.album.feed.RemoveNotificationEvent;
import com.seltanex.soltefen.views.bravavan.home.event.NotificationRedPointRefreshEvent;
import com.seltanex.soltefen.views.familytree.followlist.model.BabyInvitationModel;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.views.ApplyListActivity;
import com.seltanex.soltefen.views.familytree.views.FamilyApplyDetailActivity;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.views.pig2019.events.RefreshNotificationBadge;
import com.seltanex.soltefen.views.pig2019.notification.adapter.NotificationHeaderAdapter;
import com.seltanex.soltefen.views.pig2019.notification.adapter.NotificationListAdapter;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationApplyHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationClickListener;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationSystemNoticeHolder;
import com.seltanex.soltefen.views.pig2019.notification.adapter.holder.NotificationVipHolder;
import com.seltanex.soltefen.views.pig2019.notification.event.NewApplyHandleEvent;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.push.THPushUtil;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class Pig2019NotificationFragment extends BaseFragmentV2 implements NotificationClickListener, NotificationManager.NotificationManagerListener , View.OnClickListener, NotificationVipHolder.OnClickVIPListener {

    public long lastResumeTime;
    /**
     * One player instance is moved between rows: a holder's startVideo attaches it, and
     * releaseVideoView detaches it from its FrameLayout parent.
     */
    private THVideo2022View mVideoView ;
    /**
     * Adapter position of the row that currently holds the player, or -1 when none; startPlay uses
     * it to skip restarting the same row.
     */
    private int mCurPos = -1;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Notification rows; it is created either in initApply or in addApplyView, whichever runs
     * first with mHeaderWrapper still null.
     */
    private NotificationListAdapter mAdapter;
    /**
     * holder drives the loading, empty and content states over recyclerView; emptyHolder does the
     * same over the separate emptyView used when only header rows exist.
     */
    private THLoadingHelper.Holder holder;
    private THLoadingHelper.Holder emptyHolder;
    /**
     * Assigned on the notification scheduler inside onNotificationV2LoadDone, so it stays null
     * until the first database read has run.
     */
    List<NotificationV2Model> mItems = null;
    /**
     * True only for the first onFragmentResume, so only that first refresh passes playVideo as
     * true.
     */
    private boolean isInit = true;

    private View applyView;
    /**
     * Synthetic item of type 15 whose who field holds the invitee ids joined by commas; null when
     * there are no invitations.
     */
    private NotificationV2Model applyModel;
    /**
     * Last tapped non-header item; the next resume re-reads it from the database by id.
     */
    private NotificationV2Model clickNotification;

    private NotificationHeaderAdapter mHeaderWrapper;

    /**
     * Null when the server returned no invitations; NewApplyHandleEvent removes entries from it.
     */
    private List<BabyInvitation> mBabyInvitation;

    private ADView adView;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static Pig2019NotificationFragment newInstance() {
        Pig2019NotificationFragment fragment = new Pig2019NotificationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    protected void initActivityBaseView() {
        // Retry runs the whole resume path again: the database read, a manager load and the
        // re-read of the clicked item.
        holder = THLoadingHelper.getDefault().wrap(recyclerView).withRetry(new Runnable() {
            @Override
            public void run() {
                onFragmentResume();
            }
        });
        holder.getResource().setEmptyImgId(R.drawable.img_notification_list_empty);

        emptyHolder = THLoadingHelper.getDefault().wrap(emptyView);
        emptyHolder.getResource().setEmptyImgId(R.drawable.img_notification_list_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceLastItemDecoration());
        // On pull-to-refresh, autoplay runs again, and mCurPos is reset so the row that was
        // playing can start again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotification(true);
                mCurPos = -1;
                // The spinner stops after a fixed 2 seconds, whether or not the load has finished;
                // the null check covers a view that is gone by then.
                addRxTask(Observable.just(0).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }));
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Global.getColor(R.color.orange_ffde00));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a finished scroll starts autoplay, so rows are not swapped while the list
                // is still moving.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll offset over the action bar height gives the shadow fraction; with a 100px
                // bar, an offset of 50 gives 0.5, so the elevation is half of action_bar_shadow.
                float alpha = recyclerView.computeVerticalScrollOffset() / (float) DeviceUtils.getActionBarHeight();
                //超过阈值后，alpha=1  完全不透明
                if (alpha > 1) alpha = 1;

                // This casts the host activity to AppCompatActivity and only touches the action
                // bar when it has one.
                if(getActivity()!=null && ((AppCompatActivity) getActivity()).getSupportActionBar()!=null){
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(ResourceUtils.getDimension(R.dimen.action_bar_shadow) * alpha);
                }
            }
        });



        // The player is built once here, before any rows exist.
        initVideoView();
    }

    @Override
    protected void loadDataOnCreate() {
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, so changes made on other screens show up on return.
        onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the video from playing while the fragment is not in the foreground.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }


    @Override
    public int onCreateBase() {
        return R.layout.fragment_notification_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent e) {
        // Only index 2 scrolls this list; any other index is ignored.
        if(e.index == 2){
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationRedPointRefreshEvent e) {
        // A badge refresh reloads the data but passes false, so no delayed autoplay is scheduled.
        refreshNotification(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewApplyHandleEvent event) {
        // Removes the first invitation with a matching uniq_id; the break ends the for-each right
        // after the removal, before the iterator is used again.
        if (mBabyInvitation != null) {
            for (BabyInvitation model : mBabyInvitation) {
                if (TextUtils.equals(event.unqId, model.uniq_id)) {
                    mBabyInvitation.remove(model);
                    break;
                }
            }
            // Rebuilds the header; an invitation list that is now empty makes addApplyView drop
            // the header row.
            addApplyView();
            refreshMainActivityBadge(mBabyInvitation == null ? 0 : mBabyInvitation.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveNotificationEvent event) {
        // Each listed model found in mItems is removed, and the adapter is told the index it had;
        // matching relies on NotificationV2Model equality.
        if (event.list != null) {
            for (NotificationV2Model model : event.list) {
                int pos = mItems.indexOf(model);
                if (pos >= 0 && pos < mItems.size()) {
                    mItems.remove(model);
                    mAdapter.notifyItemRemoved(pos);
                }
            }
        }
    }

    private void onFragmentResume() {
        // Push permission is requested again on every resume.
        THPushUtil.getInstance().requestPushPermission(getContext());

        // Passing this as the listener clears the listener check, so the database contents show at
        // once; hasNext is true, so invitations are not fetched yet.
        onNotificationV2LoadDone(this, null, true);
        // A fresh manager load follows, and its callback re-reads the database a second time.
        refreshNotification(isInit);
        isInit = false;
        // A tapped item still in mItems is re-read by id: if the database still has it, it is put
        // back at the same index and redrawn; if not, it is removed.
        if (clickNotification != null) {
            int pos = mItems.indexOf(clickNotification);
            if (pos >= 0 && pos < mItems.size()) {
                NotificationV2Model model = NotificationV2DBA.getInstance().getNotificationById(clickNotification.id);
                if (model != null) {
                    mItems.remove(clickNotification);
                    clickNotification = null;
                    mItems.add(pos, model);
                    mAdapter.notifyItemChanged(pos);
                } else {
                    mItems.remove(clickNotification);
                    clickNotification = null;
                    mAdapter.notifyItemRemoved(pos);
                }
            }
        }
    }

    /**
     * Results come back through onNotificationV2LoadDone, because this fragment is passed as the
     * manager's listener.
     */
    private void refreshNotification(boolean playVideo) {
        if (mAdapter == null) {
            // The loading state is shown only before an adapter exists, so later refreshes keep
            // the current list on screen.
            holder.showLoading();
        }
        NotificationManager.getInstance().loadData(true, this,true);
        if(playVideo){//手动刷新的时候才播放
            // The 2000ms delay gives new rows time to lay out before their visibility is measured.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlayVideo(recyclerView);
                }
            },2000);
        }

        // This resumes the shared player on every refresh; keepScreenOn false lets the screen
        // sleep during playback.
        if(mVideoView !=null){
            mVideoView.play();
            mVideoView.setKeepScreenOn(false);
        }
    }
    /**
     * Fetches pending family invitations and turns them into the header row and the badge count.
     */
    private void initApply(){
        FamilyServerFactory.getBabyInvitationList(null, new THDataCallback<BabyInvitationModel>() {
            @Override
            public void dataLoadSuccess(int code, BabyInvitationModel data) {
                // A null recyclerView means the view binding is gone, so the response is dropped.
                if (recyclerView == null) {
                    return;
                }
                if (data == null || data.family_invitations == null || data.family_invitations.isEmpty()) {
                    mBabyInvitation = null;
                    addApplyView();
                    refreshMainActivityBadge(0);
                } else {
                    mBabyInvitation = ApplyListActivity.combineApply(data);
                    // An existing wrapper is reused; otherwise an empty adapter and wrapper are
                    // built here, and the notification rows reach it on a later load through
                    // setData.
                    if (mHeaderWrapper != null) {
                        holder.showContent();
                        addApplyView();
                    } else {
                        holder.showContent();
                        mAdapter = new NotificationListAdapter();
                        mHeaderWrapper = new NotificationHeaderAdapter(mAdapter);
                        mAdapter.setNotificationClickListener(Pig2019NotificationFragment.this);
                        mAdapter.setOnClickVIPListener(Pig2019NotificationFragment.this);
                        recyclerView.setAdapter(mHeaderWrapper);
                        addApplyView();
                    }
                    // The badge shows how many invitations are pending.
                    refreshMainActivityBadge(mBabyInvitation == null ? 0 : mBabyInvitation.size());
                }
            }

            // On failure, the header and the badge keep their previous state.
            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The player is released before the views it may sit in are torn down.
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what loadDataOnCreate registered, then frees both loading helpers so later
        // calls see null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (holder != null) {
            holder.release();
            holder = null;
        }
        if (emptyHolder != null) {
            emptyHolder.release();
            emptyHolder = null;
        }
    }


    private void initVideoView() {

        // The player is not attached to any row until a holder's startVideo runs.
        mVideoView = new THVideo2022View(getContext());
    }

    /**
     * Walks the attached rows from top to bottom, reading each row's holder from its view tag, and
     * starts the first media area that is at least 80% visible. For example, a 200px area with
     * 170px visible plays (170 ≥ 160), but one with 150px visible does not. A row without a tag,
     * or a VIP row whose video frame is hidden, releases the player as the walk passes it.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            if(itemView!=null){
                // play the first media item that is at least 80% visible
                if(itemView.getTag()!=null) {
                    if (itemView.getTag() instanceof NotificationSystemNoticeHolder) {
                        NotificationSystemNoticeHolder holder = (NotificationSystemNoticeHolder) itemView.getTag();
                        Rect rect = new Rect();
                        holder.clMedia.getLocalVisibleRect(rect);
                        int height = holder.clMedia.getHeight();
                        if (rect.bottom - rect.top >= height * 0.8) {
                            startPlay(holder.getData(), holder, holder.getAdapterPosition());
                            return;
                        }
                    } else if (itemView.getTag() instanceof NotificationVipHolder) {
                        NotificationVipHolder holder = (NotificationVipHolder) itemView.getTag();
                        if (holder.flVideo.getVisibility() == View.VISIBLE) {
                            Rect rect = new Rect();
                            holder.flVideo.getLocalVisibleRect(rect);
                            int height = holder.flVideo.getHeight();
                            if (rect.bottom - rect.top >= height * 0.8) {
                                startPlay(holder.getData(), holder, holder.getAdapterPosition());
                                return;
                            }
                        } else {
                            releaseVideoView();
                        }
                    }
                }else{
                    releaseVideoView();
                }
            }
        }
    }

    /**
     * Does nothing when this position is already playing, or when the item has no video_url or its
     * moment_type is not "video"; otherwise it detaches the player and hands it to this holder.
     */
    protected void startPlay(NotificationV2Model data, NotificationSystemNoticeHolder holder, int position) {
        if (mCurPos == position) return;
        if (data == null || data.video_url == null || !"video".equals(data.moment_type)) {
            return;
        }
        if (mCurPos != -1) {
            releaseVideoView();
        }
        releaseVideoView();
        holder.startVideo(mVideoView);
        mCurPos = position;
    }

    /**
     * Same flow for VIP rows, except that any video_url is enough and moment_type is not checked.
     */
    protected void startPlay(NotificationV2Model data, NotificationVipHolder holder, int position) {
        if (mCurPos == position) return;
        if (data == null || data.video_url == null ) {
            return;
        }

        if (mCurPos != -1) {
            releaseVideoView();
        }
        releaseVideoView();

        holder.startVideo(mVideoView);
        mCurPos = position;
    }

    /**
     * Stops the player, leaves full screen, forces portrait and detaches the view, so a holder can
     * add it again; Android views accept only one parent. mCurPos returns to -1 even when there is
     * no player.
     */
    private void releaseVideoView() {
        if (mVideoView != null){
            mVideoView.release();
            if (mVideoView.isFullScreen()) {
                mVideoView.clickFullScreenBtn();
            }
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            removeViewFormParent(mVideoView);
        }
        mCurPos = -1;
    }

    /**
     * Only a FrameLayout parent is handled; a view under any other parent stays attached.
     */
    public void removeViewFormParent(View v) {
        if(v == null){
            return;
        }

        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    @Override
    public void onNotificationItemClick(NotificationV2Model model) {
        // item type 15 is the family apply header
        if (model.getItemType() == 15) {
            // Exactly one invitation opens its detail screen; none or several open the list
            // screen.
            if (mBabyInvitation != null && mBabyInvitation.size() == 1) {
                BabyInvitation babyInvitation = mBabyInvitation.get(0);
                FamilyApplyDetailActivity.launchActivity(getContext(), babyInvitation, babyInvitation.user);
            } else {
                ApplyListActivity.launchActivity(getContext(), mBabyInvitation);
            }
        } else {
            // Remembered so the next resume can redraw or remove this item to match the database.
            clickNotification = model;
        }
    }

    @Override
    public void onNotificationV2LoadDone(NotificationManager.NotificationManagerListener listener, List<NotificationV2Model> list, boolean hasNext) {
        // Callbacks meant for other listeners are ignored, and the list argument is unused,
        // because rows always come from a full database read on the notification scheduler.
        if (listener != this) return;
        Single.just("").map(s -> {
            mItems = NotificationV2DBA.getInstance().getAllData();
            if (mItems == null) {
                mItems = new ArrayList<>();
            }
            return mItems;
        }).subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NotificationV2Model>>() {
            @Override
            public void onNext(List<NotificationV2Model> data) {
                super.onNext(data);

                // With no stored notifications the empty state shows first, but the content state
                // comes back if the header wrapper still has rows, such as an invitation header.
                if (data.isEmpty()) {
                    holder.showEmpty();
                    addApplyView();
                    if (mHeaderWrapper != null && mHeaderWrapper.getItemCount() > 0) {
                        holder.showContent();
                    }
                } else {
                    holder.showContent();

                    if (mAdapter != null) {
                        // The adapter gets new data only when its item count differs from the
                        // loaded size; in every case notifyDataSetChanged below redraws it.
                        if (mAdapter.getItemCount() != data.size()) {
                            mAdapter.setData(data);
                        }
                    }
                    // The saved id is the newest item shown on the last load. If it now sits below
                    // the top, a divider goes in before it: with ids [c, b, a] and saved b, the
                    // list becomes [c, divider, b, a]. data is the same list object as mItems, so
                    // mItems gets the divider too.
                    String last = NotificationManager.getInstance().getLastItemSince();
                    if (!TextUtils.isEmpty(last)) {
                        for (NotificationV2Model model : data) {
                            if (TextUtils.equals(model.id, last)) {
                                int pos = data.indexOf(model);
                                if (pos != 0) {
                                    // divider before the items already seen last time
                                    NotificationV2Model divider = new NotificationV2Model();
                                    divider.setItemType(14);
                                    data.add(pos, divider);
                                }
                                break;
                            }
                        }
                    }
                    // The header is rebuilt after the divider goes in and before the adapter is
                    // attached or refreshed.
                    addApplyView();
                    if (recyclerView != null) {
                        if (data != null && !data.isEmpty()) {
                            NotificationV2Model first = data.get(0);
                            // The newest real id is saved for the next load, skipping a leading
                            // type 15 header; a divider is never at index 0, so it is never saved.
                            if (first.getItemType() != 15) {
                                NotificationManager.getInstance().saveLastItemSince(first.id);
                            } else if (data.size() > 1) {
                                first = data.get(1);
                                NotificationManager.getInstance().saveLastItemSince(first.id);
                            }
                        }
                        // The wrapper is attached on the first pass; after that, the whole list is
                        // redrawn so an inserted divider shows.
                        if (recyclerView.getAdapter() == null) {
                            if (mHeaderWrapper != null) {
                                recyclerView.setAdapter(mHeaderWrapper);
                            }
                        } else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                // Invitations are fetched only after a load that reports no further page; the
                // database-only pass from onFragmentResume never triggers this.
                if (!hasNext) {
                    initApply();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void refreshMainActivityBadge(int count) {
        // Posts the count for other screens to show as a badge.
        EventBus.getDefault().post(new RefreshNotificationBadge(count, 0));
    }

    /**
     * Rebuilds the invitation header from mBabyInvitation: it adds, rebinds or removes the header
     * row, switches emptyView between its empty and content states, and always ends in addAdView.
     */
    private void addApplyView() {
        if (mBabyInvitation != null && !mBabyInvitation.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (BabyInvitation b : mBabyInvitation) {
                // Invitee ids 7 and 9 build "7,9,", and the substring below trims the trailing
                // comma to "7,9".
                builder.append(b.invitee.id).append(",");
            }
            if (applyModel == null) {
                applyModel = new NotificationV2Model();
            }
            applyModel.who = builder.substring(0, builder.length() - 1);

            applyModel.setItemType(15);
        } else {
            applyModel = null;
        }
        //初始完成后，才能初始同步，否则会重复添加
        if (mHeaderWrapper == null) {
            // When initApply has not built the wrapper yet, it is built here with the current
            // mItems as data.
            mAdapter = new NotificationListAdapter();
            mAdapter.setOnClickVIPListener(Pig2019NotificationFragment.this);
            mAdapter.setNotificationClickListener(Pig2019NotificationFragment.this);
            mAdapter.setData(mItems);
            mHeaderWrapper = new NotificationHeaderAdapter(mAdapter);
            recyclerView.setAdapter(mHeaderWrapper);
        }
        if (applyModel != null) {
            boolean init = false;
            // The first time invitations appear, the row is inflated, the ad header is taken out,
            // and the apply header is added; init marks this case so the list scrolls to the top.
            if (applyView == null) {
                applyView = LayoutInflater.from(getContext()).inflate(R.layout.item_soltefen_notification_apply, recyclerView, false);
                init = true;
                //便于刷新
                if (adView != null) {
                    mHeaderWrapper.removeHeaderView(adView);
                }
                holder.showContent();
                mHeaderWrapper.addHeaderView(applyView);
            }

            // A new holder is bound on each call, so the header always shows the current
            // invitation model.
            NotificationApplyHolder applyHolder = new NotificationApplyHolder(applyView);
            applyHolder.setListener(this);
            applyHolder.bindData(applyModel);
            // A count of 1 means the apply header is the only row, so emptyView shows its empty
            // image below it.
            if (mHeaderWrapper.getItemCount() == 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyHolder.showEmpty();
            } else {
                emptyView.setVisibility(View.GONE);
                emptyHolder.showContent();
            }

            if (init) {
                recyclerView.scrollToPosition(0);
            }
        } else if (applyView != null) {
            mHeaderWrapper.removeHeaderView(applyView);
            applyView = null;
            if (mHeaderWrapper.getItemCount() == 0) {
                emptyView.setVisibility(View.GONE);
                emptyHolder.showEmpty();
            } else {
                holder.showContent();
            }
        }
        addAdView();
    }

    private void addAdView() {
        // Returns early when the fragment has no context while an apply header exists.
        if (applyView != null && getContext() == null) return;
        // The ad view is built only once, and only when ADUtil returns a mode for
        // "ad_notification"; its close button takes it out of the header.
        if (adView == null && ADUtil.getADMode(getContext(), "ad_notification") != null) {
            adView = new ADView(getContext());
            adView.setCloseClickListener(view -> {
                if (mHeaderWrapper != null && mHeaderWrapper.getItemCount() > 0) {
                    mHeaderWrapper.removeHeaderView(adView);
                }
            });
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            adView.setType(false, 10, "ad_notification");
            // 16dp is converted to pixels before it is used as padding.
            int padding = DeviceUtils.dpToPx(16);
            adView.setPadding(padding, padding, padding, padding);
            adView.setOnClickListener(this);

            holder.showContent();
            mHeaderWrapper.addHeaderView(adView);

            // As with the apply header, a count of 1 means only this header is shown, so emptyView
            // shows its empty image.
            if (mHeaderWrapper.getItemCount() == 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyHolder.showEmpty();
            } else {
                emptyView.setVisibility(View.GONE);
                emptyHolder.showContent();
            }

            recyclerView.scrollToPosition(0);
        }
        // An ad view whose visibility is GONE is taken out of the header, and the empty or content
        // state is then chosen from the remaining count.
        if (mHeaderWrapper != null && adView != null && adView.getVisibility() == View.GONE) {
            mHeaderWrapper.removeHeaderView(adView);
            if (mHeaderWrapper.getItemCount() == 0) {
                emptyView.setVisibility(View.GONE);
                emptyHolder.showEmpty();
            } else {
                holder.showContent();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The click goes to ADUtil.clickAD; if the ad is GONE afterwards, its header row is
        // removed.
        if (view == adView) {
            ADUtil.clickAD(adView);
            if (adView.getVisibility() == View.GONE && mHeaderWrapper != null && mHeaderWrapper.getItemCount() > 0) {
                mHeaderWrapper.removeHeaderView(adView);
            }
        }
    }

    @Override
    public void onClickVIP(View itemView, NotificationV2Model v2Model, String url) {
        // Member data is refreshed from the server on the IO thread before the link opens; both
        // callbacks hide the progress dialog.
        showDataLoadProgressDialog();
        ThreadHelper.runOnIO(() -> {
            MemberProvider.getInstance().refreshFromServer("vip_upgrade", new DataCallback<UserRelationsServerModel>() {
                @Override
                public void dataLoadSuccess(UserRelationsServerModel userRelationsServerModel, Object... result) {
                    hideProgressDialog();
                    IMember member = MemberProvider.getInstance().getMemberByBabyId(v2Model.baby_id);
                    // A PurchaseEvent is posted only when the refreshed member for this baby_id is
                    // MVIP; the fragment's simple class name goes with it as the source.
                    if (member != null && member.isMVIP()) {
                        EventBus.getDefault().post(new PurchaseEvent(v2Model.baby_id, Pig2019NotificationFragment.this.getClass().getSimpleName()));
                    }
                    // open_url opens after a successful refresh whether or not a purchase event
                    // was posted; a failed refresh only hides the dialog and does not navigate.
                    SwitchToUriHelper.switchTo(itemView.getContext(), v2Model.open_url, "main_webview");
                }

                @Override
                public void dataLoadFail(Object... result) {
                    hideProgressDialog();
                }
            });
        });
    }
}
