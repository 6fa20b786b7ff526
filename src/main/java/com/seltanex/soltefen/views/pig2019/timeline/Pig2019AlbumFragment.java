/*
 * Shows the currently selected member's timeline as a RecyclerView list and keeps it in step with
 * the rest of the app through EventBus events. It registers for events in initActivityBaseView and
 * unregisters in onDestroyView. The first load is debounced in loadDataOnCreate, and any explicit
 * call to reloadTimelineContent cancels that pending load. An overlay mask for archived babies and
 * data-removal states is driven by the shared TimelineMask singleton, which the server query
 * writes and showDataRemoveUI reads. A single muted inline player is moved between fully visible
 * album and diary rows, and mCurPos records which row holds it. The activity's nav bar and this
 * list feed each other: the nav bar gets a date label and a scroll fraction, and nav bar drags
 * scroll the list.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.common.PlaybackException;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BasePagerFragmentV2;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.BabyDataRemoveModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.event.BabyDataRemoveAsyncEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveCloseEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveHintClickEvent;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.models.event.VideoBackPositionEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import app.offlinecache.OfflineDataCacheHelper;
import com.seltanex.soltefen.repository.db.dba.NotificationV2DBA;
import com.seltanex.soltefen.repository.db.models.BabyAIRecommend;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.helpers.GetSTSTokenEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.MyInfo.event.UserRatedEvent;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.VIPFreeTrialActivity;
import com.seltanex.soltefen.views.ai.event.ClearMainAIRefreshCacheEvent;
import com.seltanex.soltefen.views.auth.loading.helper.LaunchImageHelper;
import com.seltanex.soltefen.views.bravavan.event.AlbumCaptionChangeEvent;
import com.seltanex.soltefen.views.bravavan.event.AlbumEventsChangeEvent;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.seltanex.soltefen.views.diary.events.DiaryUploadedEvent;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.events.TimelineMemberResortEvent;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineNavBean;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAlbumVH;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyDateJumpDialog;
import com.seltanex.soltefen.views.home.MainHome.event.ToBabyScrollToEvent;
import com.seltanex.soltefen.views.home.MainHome.event.UploadTaskFinishEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutNew;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.pig2019.events.AIBackScanFinish;
import com.seltanex.soltefen.views.pig2019.events.AIBackScanStart;
import com.seltanex.soltefen.views.pig2019.events.AICalculatorByBaby;
import com.seltanex.soltefen.views.pig2019.events.ArchiveTimelineEvent;
import com.seltanex.soltefen.views.pig2019.events.ResetAIBackScanStateEvent;
import com.seltanex.soltefen.views.pig2019.events.THServerHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineAICloseEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineOpenAICompareEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.notification.NotificationsActivity;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineAdapter;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineTopbarVH;
import com.seltanex.soltefen.views.pig2019.timeline.helper.TimelineMask;
import com.seltanex.soltefen.views.pig2019.timeline.helper.VipDialogHelper;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019UploadEnterMenu;
import com.seltanex.soltefen.views.pig2019.widgets.THHintManager;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.layoutmanager.FixLinearLayoutManager;
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTipsClickEvent;
import com.seltanex.soltefen.views.upload.autosync.dialog.AutoSyncTipsEvent;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.THSystemDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.h3c.video.PlayerState;
import com.h3c.video.views.NoOpPlayerListener;
import com.h3c.video.views.THVideo2022View;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;

import kotlin.Unit;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * Implements DateDragBarTextProvider so that the activity's nav bar can read the label of the top
 * visible timeline item through getDateText.
 */
public class Pig2019AlbumFragment extends BasePagerFragmentV2 implements PigAlbumNavBar.DateDragBarTextProvider {
    public static final String TAG = "Pig2019AlbumFragment";
    /**
     * Replaced each time a ToBabyDateJumpDialog event arrives. The field lets the selection
     * callback read the date from, and dismiss, the dialog that invoked it.
     */
    DateSelectDialog customTimeDialog;
    @BindView(R.id.pig_2019_album_main_rv)      RecyclerView                mainRV;
    @BindView(R.id.pig_2019_album_main_srl)     SwipeRefreshLayout          mSRL;
    @BindView(R.id.pig_2019_album_empty)        ViewGroup                   emptyView;
    @BindView(R.id.root_view)                   ConstraintLayout            rootView;
    @BindView(R.id.btn_manager)                 View                        btnManage;
    @BindView(R.id.timeline_mask_view)          TimelineMaskView            timelineMaskView;
    @BindView(R.id.member_timeline_fab)         View                        mFAB;
    @BindView(R.id.tv_notification)             TextView                    tvNotification;
    @BindView(R.id.cl_photo_order)              View                        clPhotoOrder;
    @BindView(R.id.iv_photo_order_baby_avatar)  ImageView                   ivPhotoOrderBabyAvatar;
    @BindView(R.id.tv_order_status)             TextView                    tvOrderStatus;
    @BindView(R.id.cl_title)                    ViewGroup                   clTitle;
    @BindView(R.id.tv_title)                    TextView                    tvTitle;
    @BindView(R.id.timeline_ab_avatar)          ImageView                   abAvatar;
    @BindView(R.id.tvBadge)                     TextView                    tvBadge;

    /**
     * Album row that currently holds mVideoView. It is cleared when a diary row takes the player
     * and when the view is destroyed, and the player listener checks it before mTimeDairyVideo.
     */
    private MainAlbumLayoutNew mMainAlbumLayoutNew;
    /**
     * Diary row that was last given the player. startPlay does not clear it, which is why the
     * listener tries the album row first.
     */
    private MemberTimelineDiaryVH mTimeDairyVideo;
    /**
     * The one inline player shared by every row. initVideoView creates it, and releaseVideoView
     * detaches it before it moves to another row.
     */
    private THVideo2022View mVideoView;
    private IMember member;
    /**
     * Pending first load. reloadTimelineContent cancels it and sets it to null, so whichever
     * reload runs first wins and the debounced one never runs afterwards.
     */
    private DebounceExecutor firstLoadExecutor;
    private Pig2019AlbumTimelineAdapter timelineAdapter;
    /**
     * A single hint object reused for every data-removal status. showDataRemoveHint removes it
     * from THHintManager before rewriting its fields and adding it again.
     */
    private final NotificationHintDTO dataRemoveHint = new NotificationHintDTO();
    /**
     * Player owned by the VIP-expired dialog. While it is non-null, startPlay does nothing, and
     * onPause pauses this player instead of releasing mVideoView.
     */
    private THVideo2022View vipVideoView;

    public static Pig2019AlbumFragment newInstance() {
        Pig2019AlbumFragment fragment = new Pig2019AlbumFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onCreateBase() {
        return R.layout.pig_2019_album_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    /**
     * Re-applies the mask from the shared TimelineMask state on every resume, together with the
     * notification red point.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        checkRedPoint();
        showDataRemoveUI();
    }

    @Override
    public void onDestroyView() {
        mMainAlbumLayoutNew = null;
        if(mVideoView != null) {
            mVideoView.release();
        }
        // Stops the loop subscription if one is running and sets it to null.
        if(loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
        // Detaches this fragment from the nav bar so the activity stops asking a fragment whose
        // views are gone for date text.
        if(getActivity() != null){
            ((Pig2019MainActivity)getActivity()).mNavBar.setDateDragBarTextProvider(null);
        }
        super.onDestroyView();

        // Unregistering comes after super.onDestroyView, so events can still arrive during the
        // base teardown. The handlers that reach for bound views may therefore run in that window.
        if (EventBus.getDefault().
                isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActivityBaseView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded for
        // repeated view creation.
        if (!EventBus.getDefault().
                isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initVideoView();
        // On 1080p screens the FAB is resized to 60dp square, with a 24dp right margin and a 91dp
        // bottom margin.
        if(Global.is1080p()) {
            ViewHelper.resetLayoutParams(mFAB)
                    .setWidth(DeviceUtils.dpToPx(60d))
                    .setHeight(DeviceUtils.dpToPx(60d))
                    .setRightMargin(DeviceUtils.dpToPx(24d))
                    .setBottomMargin(DeviceUtils.dpToPx(91d))
                    .requestLayout();
        }
        // The top padding equals the status bar height, so the title bar content starts below the
        // status bar.
        clTitle.setPadding(clTitle.getPaddingLeft(), StatusBarHeightUtil.getStatusBarHeight(getContext()), clTitle.getPaddingRight(), 0);

        mainRV.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window and its album layout holds the shared player, the
                // player is released so it does not keep playing off-screen. Full-screen playback
                // is left alone.
                MainAlbumLayoutNew maln = view.findViewById(R.id.member_timeline_album_mal);
                if(maln == null) return;
                THVideo2022View videoView = maln.getCurrentVideoView();
                if(videoView != null && videoView == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });

        mainRV.setLayoutManager(new FixLinearLayoutManager(getContext()));

        timelineAdapter = new Pig2019AlbumTimelineAdapter(getContext());
        timelineAdapter.setHasStableIds(true);
        mainRV.setAdapter(timelineAdapter);
        ViewHelper.removeRecyclerViewAnim(mainRV);
        // While the nav bar is pressed (isTimelineScrollToPressing), only the label is refreshed.
        // In that state the list's scroll position is not pushed back into the nav bar, so the bar
        // is moved only by the drag.
        mainRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(isTimelineScrollToPressing) {
                    showDateDragBar();
                } else {
                    scrollDateDragBar(showDateDragBar());
                }

                // Position 0 at the top means the first row is showing. In that case the title is
                // generic and the avatar fades out. Once the user scrolls past it, the member's
                // name and avatar are shown.
                int pos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(pos < 1) {
                    tvTitle.setText(getResources().getString(R.string.moment_map));
                    abAvatar.setTag(R.id.iv_tag, null);
                    abAvatar.animate().alpha(0).start();
                } else {
                    IMember member = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
                    if(member != null) {
                        tvTitle.setText(getResources().getString(R.string.moment_map_title, member.getMDisplayName()));
                        // The iv_tag tag records that the fade-in has already started. The alpha
                        // animation therefore runs once per transition instead of on every scroll
                        // frame.
                        if(abAvatar.getTag(R.id.iv_tag) == null) {
                            abAvatar.setTag(R.id.iv_tag, "");
                            abAvatar.animate().alpha(1).start();
                        }
                        member.showMemberAvatar(abAvatar);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay is checked only when scrolling settles, not during a fling.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }
        });
        // Resetting mCurPos lets autoplay start again even on the same row. The spinner is hidden
        // after a fixed 2 seconds, not when loading finishes, and mSRL is checked because the view
        // may be gone by then.
        mSRL.setOnRefreshListener(() -> {
            reloadTimelineContent("setOnRefreshListener");
            mCurPos = -1;
            addRxTask(Observable.just(0)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            if(mSRL != null) {
                                mSRL.setRefreshing(false);
                            }
                        }
                    }));
        });
        // The refresh spinner starts at a 140dp offset and ends at 180dp.
        mSRL.setProgressViewOffset(false, DeviceUtils.dpToPx(140), DeviceUtils.dpToPx(180));
        mSRL.setColorSchemeColors(Global.getColor(R.color.orange_ffde00));

        if(getActivity() != null){
            ((Pig2019MainActivity)getActivity()).mNavBar.setDateDragBarTextProvider(this);
        }

        RedPointHelper.getInstance().requestRedPoint("");

        // Launch-image saving runs on a background thread after delays; see saveLaunchImage.
        saveLaunchImage();

        // The four callbacks receive the mask's actions. The first two branch on the shared
        // data-removal record, the third opens feedback, and the last clears the shared show flag,
        // hides the mask and posts BabyDataRemoveCloseEvent.
        timelineMaskView.onClick(() -> {
            IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
            if(member != null) {
                BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove babyDataRemove = TimelineMask.getInstance().getDataRemove();
                // An active data-removal status takes precedence. The policy screen opens and the
                // archive unblock path is not reached.
                if(babyDataRemove != null && !TextUtils.isEmpty(babyDataRemove.getStatus())) {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(requireContext(), member.getBabyId(), "Pig2019AlbumFragment");
                    return null;
                }

                if(isArchiveMode()) {
                    ApplyDeBlockingActivity.Launcher.launch(requireContext(), member.getBabyId());
                }
                return null;
            }
            return null;
        }, () -> {
            BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove babyDataRemove = TimelineMask.getInstance().getDataRemove();
            if(babyDataRemove == null) return null;

            // A "delete_mark" status starts a server backup. Any other status copies download_url
            // to the clipboard under the label "Link".
            if(TextUtils.equals(babyDataRemove.getStatus(), "delete_mark")) {
                backup();
            } else {
                ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Link", babyDataRemove.getDownload_url()));
                THToast.show(R.string.download_url_copied);
            }
            return null;
        }, () -> {
            FeedbackActivity.launchActivity(requireContext());
            return null;
        }, () -> {
            TimelineMask.getInstance().setShow(false);
            timelineMaskView.setVisibility(View.GONE);
            EventBus.getDefault().post(new BabyDataRemoveCloseEvent());
            return null;
        });
    }

    /**
     * Saves the launch image twice on a background thread: once after 3 seconds and again 5
     * seconds later. The context is read again after each sleep because the fragment may have
     * detached meanwhile.
     */
    private void saveLaunchImage() {
        ThreadHelper.Companion.runOnBG(() -> {
            try {
                Thread.sleep(3000);
                Context context = getContext();
                if(context != null) {
                    LaunchImageHelper.saveLaunchImage(context);
                }
                Thread.sleep(5000);
                Context context2 = getContext();
                if(context2!= null) {
                    LaunchImageHelper.saveLaunchImage(context2);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Requests a server snapshot for the selected baby while an uncancelable wait dialog shows. On
     * success it waits 200 ms on the UI thread and then re-queries the removal status, which
     * refreshes the mask. On failure it shows a no-network toast.
     */
    private void backup() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        if(member != null) {
            // The baby id is captured before going to the background, so the snapshot targets the
            // member selected at click time.
            long babyId = member.getBabyId();
            showWaitingUncancelDialog();
            ThreadHelper.Companion.runOnBG(() -> NormalServerFactory.snapshot(babyId, new THDataCallback<ResponseBody>() {
                @Override
                public void dataLoadSuccess(final int count, ResponseBody responseBody) {
                    ThreadHelper.Companion.postOnUIDelayed(()->{
                        asyncLoadBabyRemove();
                        hideProgressDialog();
                    }, 200);
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                    ThreadHelper.Companion.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            THToast.show(R.string.label_state_no_network);
                        }
                    });
                }
            }));
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Debounced by 1000 ms. An event-driven reload inside that window cancels it.
        firstLoadExecutor = ThreadHelper.Companion.debounce(()->{
            reloadTimelineContent("loadDataOnCreate");
        }, 1000);
    }

    private void reloadTimelineContent(String from) {
        // mFAB doubles as a check that views are bound. Without views or an activity, the call
        // does nothing.
        if(mFAB == null || getLifecycleActivity() == null) return;
        if (firstLoadExecutor != null) {
            firstLoadExecutor.cancel();
            firstLoadExecutor = null;
        }
        member = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
        // Only a member whose baby id is greater than 0 gets a full reload. Otherwise a statistic
        // is recorded with the baby id, or with -999 when there is no member.
        if(member != null && member.getBabyId() > 0) {
            RedPointHelper.getInstance().removeBadge(member.getBabyId());
            timelineAdapter.resetMember(getCurrentMemberId());
            ((Pig2019MainActivity)getLifecycleActivity()).refreshMemberNav(member);
            // The mask is hidden before the status query. asyncLoadBabyRemove shows it again if
            // the server or archive mode requires it.
            timelineMaskView.setVisibility(View.GONE);

            asyncLoadBabyRemove();
            aysnLoadServerHint();
        }
        else {
            THStatisticsUtils.recordEventOnlyToOurServer("Timeline_always_loading", "" + (member != null ? member.getBabyId() : -999));
        }

        // The FAB is hidden only for a member who is view-only and is not the current user. With
        // no member it stays visible.
        mFAB.setVisibility(member == null || !member.isOnlyCanView() || member.isMyself() ? View.VISIBLE : View.GONE);
        // The empty view appears only once MemberProvider reports its data as loaded and still no
        // member was found. A slow member load therefore does not show the empty state.
        showOrHideEmptyView(member == null && MemberProvider.getInstance().dataLoadedFlag);
    }

    /**
     * In archive mode, sets the shared state to Disabled with no removal record and shows the
     * archive mask with the baby's arch_message, with only button 1 visible. Outside archive mode,
     * resets the shared state to None and hides the mask.
     */
    private void showDisabled() {
        if(isArchiveMode()) {
            // The shared state is updated before the member null check. With no selected member,
            // the state becomes Disabled but the view stays as it was.
            TimelineMask.getInstance().setDataRemove(null).setState(TimelineMask.State.Disabled).setShow(true);
            IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
            if(member == null) return;
            timelineMaskView.setVisibility(View.VISIBLE);
            timelineMaskView
                    .icon(R.drawable.pig_2019_timeline_disable_img)
                    .title(Global.getString(R.string.label_timeline_disable_archive_title))
                    .desc(member.getBaby().arch_message)
                    .btn1Text(Global.getString(R.string.label_timeline_disable_archive_btn))
                    .show(true, false, false, false);
        } else  {
            TimelineMask.getInstance().setShow(false).setDataRemove(null).setState(TimelineMask.State.None);
            timelineMaskView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveAsyncEvent event) {
        asyncLoadBabyRemove();
    }

    private void asyncLoadBabyRemove() {
        // Archive mode skips the server entirely. It shows the disabled mask and still posts
        // BabyDataRemoveEvent so listeners update.
        if(isArchiveMode()) {
            showDisabled();
            EventBus.getDefault().post(new BabyDataRemoveEvent());
            return;
        }
        if(member == null) return;
        String relationId = member.getRelationId();
        // Without a relation id there is nothing to query, and the previous TimelineMask state is
        // kept.
        if(TextUtils.isEmpty(relationId)) return;
        ThreadHelper.Companion.runOnBG(()->{
            NormalServerFactory.getBabyDataRemove(relationId, new THDataCallback<BabyDataRemoveModel>() {
                @Override
                public void dataLoadSuccess(int count, BabyDataRemoveModel val) {
                    // A null response leaves TimelineMask unchanged but still re-renders and
                    // notifies. A failed request does neither.
                    if(val != null) {
                        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove babyDataRemove = val.getWith_user().getLinked_baby().getBaby_data_remove();
                        // A non-empty status turns the mask on in DataRemove state with the
                        // record. No status clears the state and removes the hint.
                        if(babyDataRemove != null && !TextUtils.isEmpty(babyDataRemove.getStatus())) {
                            TimelineMask.getInstance().setShow(true).setState(TimelineMask.State.DataRemove).setDataRemove(babyDataRemove);
                            showDataRemoveHint(babyDataRemove);
                        } else {
                            TimelineMask.getInstance().setShow(false).setState(TimelineMask.State.None).setDataRemove(null);
                            showDataRemoveHint(null);
                        }
                    }
                    showDataRemoveUI();

                    EventBus.getDefault().post(new BabyDataRemoveEvent());
                }

                @Override
                public void dataLoadFail(int errorCode, ServerError error) {
                }
            });
        });
    }

    /**
     * Renders the mask from TimelineMask in this order: views bound, shown and not None, Disabled
     * delegated to showDisabled, record with a status, then per-status content.
     */
    private void showDataRemoveUI() {
        TimelineMask instance = TimelineMask.getInstance();
        boolean show = instance.isShow();
        TimelineMask.State state = instance.getState();
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove babyDataRemove = instance.getDataRemove();
        if(timelineMaskView == null) return;
        if(!show || state == TimelineMask.State.None) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        }

        if(state == TimelineMask.State.Disabled) {
            showDisabled();
            return;
        }

        if(babyDataRemove == null || TextUtils.isEmpty(babyDataRemove.getStatus())) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        }

        timelineMaskView.setVisibility(View.VISIBLE);
        switch (babyDataRemove.getStatus()) {
            case "downloading":
                final String downloadUrl = babyDataRemove.getDownload_url();
                // Colors the last downloadUrl.length() characters of the formatted text, which is
                // the URL when backup_desc puts it at the end. For a 40-character text and a
                // 12-character URL, the span covers [28,40).
                if(downloadUrl == null) return;
                String str = Global.getString(R.string.backup_desc, downloadUrl);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(str);
                ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(Global.getColor(R.color.th_link_blue));
                ssb.setSpan(foregroundColorSpanBlue, str.length() - downloadUrl.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                timelineMaskView
                        .title(Global.getString(R.string.backup_title))
                        .icon(R.drawable.ic_data_remove_icon)
                        .desc(ssb)
                        .btn1Text(Global.getString(R.string.buy_vip))
                        .btn2Text(Global.getString(R.string.copy_link))
                        .btn3Text(Global.getString(R.string.i_will_feedback))
                        .show(true, true, true, true);
                break;
            case "delete_mark":
                // The terms link is the web server URL followed by the url_add string and a fixed
                // terms path with a __th_goto_part query.
                String link_terms = THNetworkHelper.getWebServerUrl(false) + "/" + StringHelper.getString4Res(R.string.url_add) +"/terms?__th_goto_part=6.2";
                String message = babyDataRemove.getMessage();
                if(message == null) return;
                // The link text is marked by a pair of '#' in the message
                int start = message.indexOf("#");
                int end = message.indexOf("#", start+1);
                SpannableStringBuilder ssb1 = new SpannableStringBuilder(message);
                URLSpan urlSpan = new URLSpan(link_terms) {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Only the color is set, so the link is drawn in link blue without the
                        // underline a plain URLSpan adds.
                        ds.setColor(Global.getColor(R.color.th_link_blue));
                    }
                };
                // The span is set while both '#' markers are still in place, and the later marker
                // is deleted first so that start stays valid. For "Read #terms# now", start is 5
                // and end is 11. The span covers "#terms", deleting index 11 leaves it at [5,11),
                // and deleting index 5 shrinks it to [5,10), which is "terms" in "Read terms now".
                // Without two '#' markers the message is shown as plain text.
                if(start >= 0 && end > start) {
                    ssb1.setSpan(urlSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb1.delete(end, end + 1);
                    ssb1.delete(start, start + 1);
                }

                // LinkMovementMethod is passed with the description so the URLSpan responds to
                // taps.
                timelineMaskView
                        .title(null)
                        .desc(ssb1, LinkMovementMethod.getInstance())
                        .icon(R.drawable.ic_data_remove_icon)
                        .btn1Text(Global.getString(R.string.buy_vip))
                        .btn2Text(Global.getString(R.string.one_click_backup))
                        .btn3Text(Global.getString(R.string.i_will_feedback))
                        .show(true, true, true, true);
                break;
        }
    }

    private void showDataRemoveHint(BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove babyDataRemove) {
        // The previous copy of the hint is always removed first. A null record or empty status
        // only removes it.
        if(babyDataRemove == null  || TextUtils.isEmpty(babyDataRemove.getStatus())) {
            THHintManager.getInstance().removeOtherHint(dataRemoveHint);
            return;
        }
        THHintManager.getInstance().removeOtherHint(dataRemoveHint);
        // Both statuses share the red color, persistence and the local flag, and they use no icon.
        dataRemoveHint.color = "#FF725D";
        dataRemoveHint.persistent = true;
        dataRemoveHint.is_local = true;
        dataRemoveHint.icon = null;
        switch (babyDataRemove.getStatus()) {
            case "delete_mark":
                // "delete_mark" uses hint type 11 with the server message.
                dataRemoveHint.hintType = 11;
                dataRemoveHint.message = babyDataRemove.getMessage();
                THHintManager.getInstance().addCustomHint(dataRemoveHint);
                break;
            case "downloading":
                // "downloading" uses hint type 12, with the download URL appended directly after
                // the message.
                dataRemoveHint.hintType = 12;
                dataRemoveHint.message = babyDataRemove.getMessage() + babyDataRemove.getDownload_url();
                THHintManager.getInstance().addCustomHint(dataRemoveHint);
                break;
            default:
                THHintManager.getInstance().removeOtherHint(dataRemoveHint);
                break;
        }
    }

    /**
     * One-shot flag. The family list is fetched only the first time this fragment instance shows
     * the empty state.
     */
    private boolean emptyRetry = true;
    private void showOrHideEmptyView(boolean isEmpty) {
        if(isEmpty) {
            try {
                // The empty-state copy comes from the server copywriting map under "baby.none".
                // Any failure, such as a missing view or map, leaves the default text.
                TextView tvCopy = getView().findViewById(R.id.pig_2019_album_empty_tv);
                tvCopy.setText(NormalServerFactory.getSharCopywritings().get("baby.none"));
            } catch (Throwable ignored) {
            }

            if(emptyRetry) {
                emptyRetry = false;
                // When the user has more than one family relation, the first timeline member
                // becomes the latest current member. This runs on the io thread and does not
                // trigger a reload by itself.
                FamilyServerFactory.getFamilyListById(UserProvider.getUserId() + "").subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber<UserRelationsServerModel>() {
                    @Override
                    public void onNext(UserRelationsServerModel userRelationsServerModel) {
                        if(userRelationsServerModel != null && userRelationsServerModel.list != null && userRelationsServerModel.list.size() > 1) {
                            List<IMember> members = MemberProvider.getInstance().getTimelineShowMembers();
                            if(!CollectionUtils.isEmpty(members)) {
                                MemberProvider.getInstance().setLatestCurrentMemberId(members.get(0).getMId());
                            }
                        }
                    }
                });
            }
        }

        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mSRL.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        boolean isShow = TimelineMask.getInstance().isShow();
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove dataRemove = TimelineMask.getInstance().getDataRemove();
        // In archive mode without an active removal record, showScrollBar(false) hides the nav bar
        // and the FAB. In every other case the nav bar follows whether the list is non-empty.
        if (timelineAdapter != null && isArchiveMode()) {
            if ((!isShow || dataRemove == null || TextUtils.isEmpty(dataRemove.getStatus()))) {
                showScrollBar(false);
            } else {
                ((Pig2019MainActivity) getLifecycleActivity()).showOrHideNavBar(!isEmpty);
            }
        } else {
            ((Pig2019MainActivity)getLifecycleActivity()).showOrHideNavBar(!isEmpty);
        }
        ((Pig2019MainActivity)getLifecycleActivity()).disableViewPagerScroll(isEmpty);
        // While empty, the scroll listener treats the nav bar as pressed, so it never pushes a
        // scroll fraction to it.
        isTimelineScrollToPressing = isEmpty;
    }

    /**
     * True when the selected member's baby has a non-empty arch_status other than "restored".
     * Null, "" and "restored" all give false.
     */
    private boolean isArchiveMode() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();

        return member != null && member.getBaby() != null && !TextUtils.isEmpty(member.getBaby().arch_status) && !TextUtils.equals(member.getBaby().arch_status, "restored");
    }

    /**
     * Also reports true before the view is bound, when emptyView is still null.
     */
    public boolean isEmptyShowing() {
        return emptyView == null || emptyView.getVisibility() == View.VISIBLE;
    }

    public String getCurrentMemberId() {
        return MemberProvider.getInstance().getLatestCurrentMemberId();
    }

    public void clearAI() {
        if(timelineAdapter != null) timelineAdapter.setMultiBar(null);
    }

    @OnClick({R.id.btn_manager, R.id.btn_notification, R.id.tv_notification})
    void OnClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_manager) {
            ((Pig2019MainActivity)getLifecycleActivity()).openBabyDrawer();
        } else if(id == R.id.btn_notification || id == R.id.tv_notification) {
            NotificationsActivity.launch(getContext());
        }
    }

    @OnClick(R.id.member_timeline_fab)
    void clickFAB(View view) {
        // AntiShakeUtils rejects repeated taps. The auto-sync state is then marked read for the
        // current baby before the upload menu opens.
        if(AntiShakeUtils.isInvalidClick(view)) return;
        if(timelineAdapter != null) {
            timelineAdapter.setAutoSyncRead(MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()));
        }

        view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
        showUploadDialog();
    }

    public void showUploadDialog() {
        THStatisticsUtils.recordEventOnlyToOurServer("upload_timeline_add", null);
        // isVip records only that the free-trial screen was launched. In that case the upload menu
        // is shown 1 second later instead of the upload dialog.
        boolean isVip=false;
        if(GlobalData.probation_vip_dialog!=null && GlobalData.probation_vip_dialog.showOnUpload()){
            VIPFreeTrialActivity.Companion.launchActivity(getContext(), MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), "Upload_btn");
            isVip=true;
        }
        if(isVip){
            ThreadHelper.Companion.postOnUIDelayed(() -> {
                Pig2019UploadEnterMenu.showIt(getFragmentManager(), MemberProvider.getInstance().getMemberById(getCurrentMemberId()));
            }, 1000);
            return;
        }
        // The inline video is released so it does not play behind the upload dialog.
        releaseVideoView();
        UploadEnterDialog uploadEnterDialog = new UploadEnterDialog(MemberProvider.getInstance().getMemberById(getCurrentMemberId()));
        if(getLifecycleActivity() != null) {
            if(getLifecycleActivity() instanceof Pig2019MainActivity) {
                ((Pig2019MainActivity)getLifecycleActivity()).updateBlurAlpha(1f);
            }
            // On dismiss, whatever fragment is in the dialog_fragment container is removed with
            // commitAllowingStateLoss, so a dismiss after state saving does not throw.
            uploadEnterDialog.setOnDismissListener(() -> {
                FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.dialog_fragment);
                if(fragment != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                }
            });
            try {
                // Any fragment already in the dialog_fragment container is replaced in the same
                // transaction. Exceptions during the commit are swallowed.
                FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.dialog_fragment);
                FragmentTransaction transaction = fm.beginTransaction();
                if(fragment != null) {
                    transaction.remove(fragment);
                }
                transaction.add(R.id.dialog_fragment, uploadEnterDialog);
                transaction.commitAllowingStateLoss();
            } catch (java.lang.Exception e) {
            }
        }
    }

    @OnClick(R.id.pig_2019_album_baby_add_photo)
    void clickAddBaby(View view) {
        if(AntiShakeUtils.isInvalidClick(view)) return;
        THStatisticsUtils.recordEventOnlyToOurServer("A_guide_to_create_baby", "album");
        AddBabyNewActivity.start(view.getContext());
    }

    @OnClick(R.id.pig_2019_album_baby_add_family)
    void clickAddFamily(View view) {
        if(AntiShakeUtils.isInvalidClick(view)) return;
        THStatisticsUtils.recordEventOnlyToOurServer("A_guide_to_create_family", "album");
        FindChildrenActivity.launchSearch(view.getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineReloadEvent event) {
        // The loading state is cleared after 3 seconds, unless the activity is gone or the current
        // member id changed in the meantime.
        timelineAdapter.setLoadingState(true);
        final String lastBabyId = MemberProvider.getInstance().getLatestCurrentMemberId();
        ThreadHelper.Companion.postOnUIDelayed(()->{
            if(getLifecycleActivity() == null || getLifecycleActivity().isDestroyed() || !lastBabyId.equals(MemberProvider.getInstance().getLatestCurrentMemberId())) {
                return;
            }
            timelineAdapter.setLoadingState(false);
        }, 3000);
        // A fake reload only flashes the loading state. A real one needs a baby id other than -1.
        if(!event.getFakeReload()) {
            final long babyId = MemberProvider.getInstance().getBabyIdByMemberId(lastBabyId);
            if(babyId == -1){
                return;
            }

            // Pages through the server on a background thread, starting with a null cursor. Each
            // saved event moves the cursor to its updated_at_in_ts, and the loop stops when a page
            // reports next as false. FinishPhotoGridEvent then makes the adapter reload from the
            // local database.
            ThreadHelper.Companion.runOnBG(()-> {
                String latestUTS = null;
                boolean hasNext = true;
                OfflineDataCacheHelper offlineDataCacheHelperOrm = null;
                try {
                    while (hasNext) {
                        NEventsUpdatePage result = NEventsFactory.getInstance().fetchEventsPage(babyId, false, latestUTS, null);

                        hasNext = result.next;

                        if (result != null && !CollectionUtils.isEmpty(result.list)) {
                            if (offlineDataCacheHelperOrm == null)
                                offlineDataCacheHelperOrm = OfflineDataCacheHelper.getInstance();

                            for (NEvents data : result.list) {
                                data.init();
                                if (NEventsFactory.getInstance().saveEventPlainWithCursorOnly(offlineDataCacheHelperOrm, data)) {
                                    latestUTS = data.updated_at_in_ts + "";
                                }
                            }
                        }
                    }

                    EventBus.getDefault().post(new FinishPhotoGridEvent());
                } catch (Throwable e) {
                    // On any failure, the user key "RELOAD_" plus the member id is removed.
                    SoltefenKVProvider.getInstance().removeUserKV("RELOAD_" + lastBabyId);
                }
            });
        }
    }

    /**
     * Runs on a background thread. Permission 112 must pass before the AI section reloads.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AICalculatorByBaby event) {
        if(((BaseActivityV2)getLifecycleActivity()).checkPermission(112)) {
            timelineAdapter.reloadAI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AIBackScanStart event) {
        THHintManager.getInstance().dispatchHintEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AIBackScanFinish event) {
        timelineAdapter.reloadAI();
        THHintManager.getInstance().dispatchHintEvent();
    }

    /**
     * A newly inserted AI recommendation reloads the AI section of the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyAIRecommend.InsertEvent event) {
        timelineAdapter.reloadAI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearMainAIRefreshCacheEvent event) {
        timelineAdapter.setMultiBar(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetAIBackScanStateEvent event) {
        // Both the auto-sync read state and the multi bar are reset.
        timelineAdapter.clearAutoSyncRead();
        timelineAdapter.setMultiBar(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoSyncTipsEvent event) {
        scrollToTop();
    }

    /**
     * Sticky, so a click posted before this fragment registered is delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AutoSyncTipsClickEvent event) {
        timelineAdapter.clickAIRecommend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumCaptionChangeEvent event){
        if(timelineAdapter!=null) timelineAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumEventsChangeEvent eventsChangeEvent){
        // Content changes reload from the server and release the player, because the row holding
        // it may change.
        timelineAdapter.reloadFromServer();
        releaseVideoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMomentContentEvent event) {
        timelineAdapter.reloadFromServer();
        releaseVideoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiaryUploadedEvent event) {
        timelineAdapter.clearAutoSyncRead();
        timelineAdapter.reloadFromServer();
        releaseVideoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPhotoGridEvent event){
        // Adapter rows are rebuilt from the local database once paging has saved the events.
        timelineAdapter.reloadFromDB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THServerHintNotifyEvent event) {
        timelineAdapter.refreshHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserRatedEvent event) {
        // Clearing the static key and this member's hint cache makes refreshHint compute the hints
        // again.
        Pig2019AlbumTimelineTopbarVH.lastTimelineKey = null;
        THHintManager.getInstance().clearCache(getCurrentMemberId());
        timelineAdapter.refreshHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSTSTokenEvent event) {
        timelineAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        // Two seconds after a purchase, hints, member info, rows and removal status are all
        // refreshed.
        ThreadHelper.Companion.postOnUIDelayed(() -> {
            THHintManager.getInstance().queryServerHint(MemberProvider.getInstance().getLatestCurrentMemberId());
            timelineAdapter.refreshMemberInfo();
            timelineAdapter.notifyDataSetChanged();
            asyncLoadBabyRemove();
        }, 2000);
    }

    /**
     * Message 0 reloads the adapter from the local database. TimelineReloadDataFromDBEvent uses it
     * to merge bursts of events into one reload.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                timelineAdapter.reloadFromDB();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineReloadDataFromDBEvent event){
        // Each event cancels the pending message and schedules a new one 1 second later. Events at
        // 0, 0.5 and 0.8 seconds produce a single reload at 1.8 seconds.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadTaskFinishEvent event){
        // A finished upload resets the auto-sync read state and reloads the timeline from the
        // server.
        timelineAdapter.clearAutoSyncRead();
        timelineAdapter.reloadFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberResortEvent event){
        reloadTimelineContent("TimelineMemberResortEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event){
        // Acts only when the deleted member left no selected member. With no timeline members
        // left, the reload shows the empty state. Otherwise the first member is selected through
        // TimelineMemberChangeEvent.
        if(MemberProvider.getInstance().getCurrentSelectedMember() == null) {
            List<IMember> members = MemberProvider.getInstance().getTimelineShowMembers();
            if(CollectionUtils.isEmpty(members)){
                reloadTimelineContent("MemberDeleteEvent");
            }
            else {
                EventBus.getDefault().post(new TimelineMemberChangeEvent(members.get(0).getMId()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event){
        reloadTimelineContent("MemberUpdateEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberChangeEvent event){
        LaunchImageHelper.deleteLaunchImage();
        // Clearing photoCompleteDialog lets THSystemDialogEvent show dialogs again for the new
        // member.
        GlobalData.photoCompleteDialog = false;
        releaseVideoView();
        // After the reload, the nav bar is moved back to the top, the red point is refreshed and
        // launch-image saving starts again.
        reloadTimelineContent("TimelineMemberChangeEvent");
        ((Pig2019MainActivity)getLifecycleActivity()).scrollNavBar(0f);

        checkRedPoint();
        saveLaunchImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineAICloseEvent event) {
        timelineAdapter.setMultiBar(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineOpenAICompareEvent event) {
        // Enabling the compare mode clears the multi bar. Disabling it reloads the timeline from
        // the server.
        if(event.enable) {
            timelineAdapter.setMultiBar(null);
        } else {
            timelineAdapter.reloadFromServer();
        }
    }

    //点击标签按生日跳转
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabyDateJumpDialog event){
        // With a birthday, the two values from DateHelper.getMD for the birthday and the picked
        // date are used as month and day. Without one, year and month are packed as
        // year*100+month, so 2021 and 5 give 202105, which scrollToPosition splits back into 2021
        // and 5.
        customTimeDialog = new DateSelectDialog(getContext(), R.style.theme_dialog_transparent2, Calendar.getInstance(), v -> {
            Date date = customTimeDialog.getDateSelected();
            IMember member = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
            if(member != null && member.getMBirthday() != null) {
                int[] mdd = DateHelper.getMD(new Date(member.getMBirthday()), date);
                scrollToPosition(mdd[0], mdd[1]);
            } else {
                int[] temp = DateHelper.getDateByYMDHMS(date.getTime());
                scrollToPosition(temp[0] * 100 + temp[1], 0);
            }
            customTimeDialog.dismiss();
        }, MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()));
        customTimeDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToBabyScrollToEvent event){
        // An event id takes precedence over the month and day.
        if(event.eventId != null) {
            scrollToEvent(event.eventId);
        } else {
            scrollToPosition(event.month, event.day);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event){
        // The list scrolls to the top only when the event's index is 0.
        if(event.index == 0)
            scrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event) {
        // Reloads only while the adapter has no data yet, so the first load can run as soon as
        // member data arrives.
        if(!timelineAdapter.hasLoaded())
            reloadTimelineContent("MemberCacheRefreshEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListJumpToEvent event) {
        if(event.scrollToBottom && !event.smoothScrollToTop) {
            scrollToBottom();
            // The list scrolls to the bottom again 500 ms later, so the jump lands on the bottom
            // as the list stands by then.
            ThreadHelper.Companion.postOnUIDelayed(() -> scrollToBottom(), 500);
        } else if(event.smoothScrollToTop) {
            scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshInviteEvent event) {
        // The class name is passed as the payload, so row 0 gets a partial rebind with
        // "HomeRefreshInviteEvent".
        timelineAdapter.notifyItemChanged(0, event.getClass().getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArchiveTimelineEvent event) {
        timelineAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRedPointRefreshEvent event) {
        checkRedPoint();
    }

    @BindView(R.id.iv_new_timeline) View redPoint;
    private void checkRedPoint() {
        // Visibility follows the first tab's red-point flag in RedPointHelper.
        if(RedPointHelper.getInstance().tab1HasRedPoint()) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THSystemDialogEvent event) {
        // Ignored unless resumed, when posted from either of the two named sources, when there is
        // no global dialog bean, or while photoCompleteDialog is set.
        if(!isResumed()) return;

        if("BabyAndBuddyFragment".equals(event.fromWhere) || "HomeFutureLetterFragment".equals(event.fromWhere)) {
            return;
        }

        if(null == GlobalData.gTHSystemDialogBean) {
            return;
        }

        if(GlobalData.photoCompleteDialog) return;

        if (!TextUtils.isEmpty(GlobalData.gTHSystemDialogBean.path)
                && GlobalData.gTHSystemDialogBean.path.startsWith("soltefen://vip/buying")
                && !TextUtils.isEmpty(GlobalData.gTHSystemDialogBean.vip_video)) {

            // Any previous VIP player is released before the dialog creates a new one. The dismiss
            // callback releases it and sets it to null, which lets autoplay run again and restores
            // the normal onPause behavior.
            if (vipVideoView != null) {
                vipVideoView.release();
                vipVideoView = null;
            }
            vipVideoView = VipDialogHelper.showVipExpiredDialog(getContext(), MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), GlobalData.gTHSystemDialogBean, () -> {
                if (vipVideoView != null) {
                    vipVideoView.release();
                    vipVideoView = null;
                }
            });
        } else {
            // Changes the shared global bean to use blue button text before launching the generic
            // system dialog.
            GlobalData.gTHSystemDialogBean.button_txt_color = R.color.th_blue;
            THSystemDialog.launch(GlobalData.gTHSystemDialogBean, ((BaseActivityV2) getContext()).getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBackPositionEvent event){
        if(vipVideoView != null) {
            vipVideoView.seekTo((float) event.position);
            // The duration is divided by 1000 and rounded, so 12600 becomes 13 for the statistic.
            int time = Math.round(event.maxPlayDuration / 1000.0f);
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(getCurrentMemberId()), "vip_video_play_time",
                    "from", "full_screen",
                    "duration", String.valueOf(time));
        }
    }

    public void scrollToPosition(MemberTimelineNavBean navBean) {
        // Nav bar jumps go to the start of a month by passing day 0.
        scrollToPosition(navBean.getMonth(), 0);
    }

    public void scrollToEvent(String eventId) {
        // Searches the adapter on a computation thread and scrolls on the main thread. The
        // progress dialog is hidden on completion or on error.
        showDataLoadProgressDialog();
        Single.just(eventId)
                .map(string -> {
                    // The counter starts at the header count and increases for every item, so it
                    // tracks the adapter position. With 2 headers, a match at data index 3 gives
                    // position 5.
                    int last = timelineAdapter.getHeaderCount();

                    List<MemberTimelineBaseModel> mList = timelineAdapter.getData();
                    if (mList != null) {
                        for (MemberTimelineBaseModel mb : mList) {
                            if (mb != null && mb.getContentType() == 3) {
                                NEvents events = ((NEvents)mb.getData());
                                if(string.equals(events.id)) {
                                    // A position beyond the data size returns -1, which scrolls to
                                    // the last row. With 2 headers and 4 items, a match at index 3
                                    // gives 5, and since 5 > 4 the result is -1. No match returns
                                    // null, and nothing scrolls.
                                    if(last <= timelineAdapter.getData().size()) {
                                        return last;
                                    } else {
                                        return -1;
                                    }
                                }
                            }
                            last++;
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer position1) {
                        if (position1 != null) {
                            if(position1 == -1) {
                                mainRV.scrollToPosition(timelineAdapter.getItemCount() - 1);
                            } else {
                                ((LinearLayoutManager)mainRV.getLayoutManager()).scrollToPositionWithOffset(position1, -DeviceUtils.dpToPx(20));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    public void scrollToPosition(final int month, final int date) {
        showDataLoadProgressDialog();
        Single.just(0)
                .map(integer -> {
                    // Integer.MAX_VALUE means the first entry: position 0, which becomes 2 after
                    // the offset below.
                    if(month == Integer.MAX_VALUE) {
                        return 0;
                    }
                    IMember member = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
                    if(member == null || member.getMBirthday() == null) {
                        Calendar cal = Calendar.getInstance();
                        // Without a birthday, month holds year*100+month: 202105 sets year 2021,
                        // month value 5, day 1. The position comes from the photo time.
                        cal.set(month / 100, month % 100, 1);
                        return positionOfTime(cal.getTime().getTime());
                    }

                    return positionOfMonthDay(month, date);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer position1) {
                        if (position1 != null) {
                            if(position1 == -1) {
                                mainRV.scrollToPosition(timelineAdapter.getItemCount() - 1);
                            } else {
                                // A found data index is offset by 2 before scrolling. -1 scrolls
                                // to the last row.
                                mainRV.scrollToPosition(position1 + 2);
                            }
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Treats the list as ordered from larger month counts to smaller. Returns the first event in
     * the target month whose day is not after the requested day. On reaching an earlier month
     * first, it returns the row before that event. Example: months [14,12,12,10] with days 20 and
     * 3 in month 12 give index 2 for month 12 day 5, and index 2 for month 11. A negative month
     * shifts a same-month match one row down. With no match the result is -1.
     */
    private int positionOfMonthDay(final int month, final int day) {
        for(int i1 = 0; i1 < timelineAdapter.getData().size(); i1++) {
            MemberTimelineBaseModel model = timelineAdapter.getData().get(i1);
            int type = model.getContentType();

            if(type == 2 || type == 3) {
                NEvents events = ((MemberTimelineEvent) model).getData();
                if (events != null && (events.months == month && events.days == day || events.months == month && events.days < day)) {
                    return month < 0 ? i1 + 1 : i1;
                } else if(events != null && events.months < month) {
                    return i1 - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the row before the first event taken at or before the given time. A match at index 5
     * gives 4, and a match at index 0 or 1 gives 0. With no match the result is -1.
     */
    public Integer positionOfTime(long time) {
        for(int i1 = 0; i1 < timelineAdapter.getData().size(); i1++) {
            MemberTimelineBaseModel model = timelineAdapter.getData().get(i1);
            int type = model.getContentType();

            if(type == 2 || type == 3) {
                NEvents events = ((MemberTimelineEvent) model).getData();
                if(events == null) continue;
                if(events.taken_at_gmt <= time) {
                    return i1 > 1 ? i1 - 1 : 0;
                }
            }
        }

        return -1;
    }

    /**
     * Groups event rows into year → months in first-seen order, with no duplicate months. With a
     * birthday, months since birth are split by 12: 13 becomes (1,1), and 24 becomes (2,0), then
     * (1,12) because month 0 is moved to 12 of the previous year. Negative counts move down one
     * year and are capped at -2. Without a birthday, the photo's calendar year and month are used.
     */
    public LinkedHashMap<Integer, List<Integer>> getNavData() {

        LinkedHashMap<Integer, List<Integer>> baseList = new LinkedHashMap<>();
        List<MemberTimelineBaseModel> timelineBaseModels = timelineAdapter.getData();

        IMember member = MemberProvider.getInstance().getMemberById(getCurrentMemberId());
        if(timelineBaseModels != null && member != null) {
            boolean hasBD = member.getMBirthday() != null;
            for (MemberTimelineBaseModel mb : timelineBaseModels) {
                int type = mb.getContentType();
                if (type == 2 || type == 3) {
                    MemberTimelineEvent memberTimelineEvents = (MemberTimelineEvent) mb;
                    NEvents events = memberTimelineEvents.getData();
                    int iYear = events.months / 12;
                    int iMonth = events.months % 12;
                    if(hasBD) {
                        if(events.months < 0) iYear -=1;
                        if(iYear < -2) iYear = -2;
                        if(iMonth == 0) {
                            iMonth = 12;
                            iYear -= 1;
                        }
                    } else {
                        int[] mdd = DateHelper.getDateByYMDHMS(events.taken_at_gmt);
                        iYear = mdd[0];
                        iMonth = mdd[1];
                    }

                    if(baseList.containsKey(iYear)) {
                        if(!baseList.get(iYear).contains(iMonth)) {
                            baseList.get(iYear).add(iMonth);
                        }
                    } else {
                        List<Integer> list = new ArrayList<>();
                        list.add(iMonth);
                        baseList.put(iYear, list);
                    }
                }
            }
        }

        // Each call also schedules an autoplay check 2 seconds later.
        mainRV.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoPlayVideo(mainRV);
            }
        }, 2000);

        return baseList;
    }

    public void scrollToTop() {
        mainRV.scrollToPosition(0);
    }

    public void scrollToBottom() {
        if(mainRV == null || mainRV.getLayoutManager() == null)
            return;

        ((LinearLayoutManager)mainRV.getLayoutManager()).scrollToPositionWithOffset(timelineAdapter.getItemCount() - 2, DeviceUtils.dpToPx(50));
    }

    private void aysnLoadServerHint() {
        ThreadHelper.Companion.runOnBG(() -> {
            try {
                // Once the server hints are loaded, the callback asks the activity to sync its
                // notification hint. Errors are only printed.
                THHintManager.getInstance().queryServerHint(getCurrentMemberId(), ()-> {
                    if(getLifecycleActivity() != null)
                        ((Pig2019MainActivity)getLifecycleActivity()).syncNotificationHint();
                });
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        });
    }

    /**
     * Last position jumped to by notifyTimelineScrollTo. A drag that maps to the same position
     * again is skipped.
     */
    private int latestScrollItemPosition = -1;
    /**
     * Set by the nav bar's press state, and forced true while the empty view shows.
     */
    private boolean isTimelineScrollToPressing = false;
    /**
     * Sets the label from the first visible row after the headers: the age text if present,
     * otherwise the photo date. Headers and non-event rows give null. Returns the scroll fraction,
     * for example an offset of 500 over a range of 2000 gives 0.25.
     */
    private float showDateDragBar() {
        int topPosition = ((LinearLayoutManager)mainRV.getLayoutManager()).findFirstVisibleItemPosition();
        List<MemberTimelineBaseModel> list = timelineAdapter.getData();
        topPosition -= timelineAdapter.getHeaderCount();
        if(list == null || topPosition < 0 || topPosition >= list.size()){
            dateDragBarText = null;
        }
        else {
            MemberTimelineBaseModel item = list.get(topPosition);
            if(item instanceof MemberTimelineEvent){
                MemberTimelineEvent memberTimelineEvent = (MemberTimelineEvent)item;
                String ageText = memberTimelineEvent.getBirthdayAgeStr();
                dateDragBarText = TextUtils.isEmpty(ageText) ? memberTimelineEvent.getPhotoDateStr() : ageText;
            }
            else{
                dateDragBarText = null;
            }
        }
        return (float) mainRV.computeVerticalScrollOffset()/ (float)mainRV.computeVerticalScrollRange();
    }

    private void scrollDateDragBar(float percent) {
        ((Pig2019MainActivity)getLifecycleActivity()).scrollNavBar(percent);
    }

    public void notifyTimelineScrollTo(float percent) {
        // The fraction is scaled to an adapter position and truncated, so 0.5 of 41 items gives
        // 20.
        int pos = (int)(timelineAdapter.getItemCount() * percent);
        if(pos == latestScrollItemPosition) return;

        latestScrollItemPosition = pos;

        // A fraction of 1 or more goes to the bottom, and position 0 goes to the top. Any other
        // position is placed with a random offset from 0 up to just under 100dp.
        if(percent >= 1) {
            scrollToBottom();
        } else if (pos > 0 ){
            int ran= new Random().nextInt(DeviceUtils.dpToPx(100));
            ((LinearLayoutManager)mainRV.getLayoutManager()).scrollToPositionWithOffset(pos, ran);
        } else {
            mainRV.scrollToPosition(pos);
        }
    }

    public void setTimelineScrollToPressState(boolean isPressing) {
        isTimelineScrollToPressing = isPressing;
    }

    /**
     * Written by showDateDragBar and read by the nav bar through getDateText.
     */
    private String dateDragBarText;
    @Override
    public String getDateText() {
        return dateDragBarText;
    }

    //视频相关
    private void initVideoView(){
        mVideoView = new THVideo2022View(getContext());
        // Configured asynchronously: no control bar, center-crop, muted, and reporting stop and
        // error states to listener.
        mVideoView.asyncInit(v -> {
            v.hideControlBar().centerCrop().setMute(true).setVideoStateListener(listener);
            return Unit.INSTANCE;
        });
    }

    /**
     * The row position2 of the row holding the player, or -1 when no row holds it. Both start
     * methods return early for the current position, so resetting this to -1 allows the same row
     * to play again.
     */
    private int mCurPos = -1;
    /**
     * A video stopped at its end (THVideoStop) or failed (THVideoErr) pauses the view and passes it
     * to the next video, in the album row if one holds it, otherwise in the diary row.
     */
    private final NoOpPlayerListener listener = new NoOpPlayerListener() {
        @Override
        public void onError(PlayerState playState, PlaybackException error) {
            L.d("playState:" + playState);
            if(playState == PlayerState.THVideoStop || playState == PlayerState.THVideoErr) {
                mVideoView.pause();

                if(mMainAlbumLayoutNew != null) {
                    mMainAlbumLayoutNew.playNextVideo(mVideoView);
                } else if(mTimeDairyVideo != null) {
                    mTimeDairyVideo.playVideoPreview(mVideoView);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment is already marked visible, the inline player resumes. The VIP player,
        // if any, plays again.
        if(getUserVisibleHint()) {
            onUserVisibleChanged(true);
        }

        if(vipVideoView != null) {
            vipVideoView.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(vipVideoView != null) {
            vipVideoView.pause();
        } else {
            // Without a VIP video, the timeline video is released on pause, not just paused.
            if(mVideoView != null) {
                mVideoView.release();
            }
        }
    }

    private Subscription loopSubscription;
    private void autoPlayVideo(RecyclerView recyclerView) {
        if(recyclerView == null) return;

        if(!Global.autoPlayVideo()) return;
        // Children are scanned in layout order. The first album row whose first item view is fully
        // visible, or the first diary row whose visible photo view is fully visible, gets the
        // player and the scan stops. For a view 300 tall, a visible rect of 0 to 300 plays, and 0
        // to 250 is skipped.
        int itemCount = recyclerView.getChildCount();
        L.d("ChildCount:"+itemCount);
        for(int i=0; i<itemCount; i++) {
            View child = recyclerView.getChildAt(i);
            // Rows carry their view holder as the view tag. Children without a tag are skipped.
            if(child == null || child.getTag() == null) continue;

            if(child.getTag() instanceof MemberTimelineAlbumVH) {
                MemberTimelineAlbumVH holder = (MemberTimelineAlbumVH) child.getTag();
                Rect r = new Rect();
                holder.mMAL.itemViews[0].getLocalVisibleRect(r);
                int height = holder.mMAL.itemViews[0].getHeight();
                if(r.top == 0 && r.bottom == height) {
                    startPlay(holder.mMAL.getData(), holder, holder.position2);
                    return;
                }
            } else if(child.getTag() instanceof MemberTimelineDiaryVH) {
                MemberTimelineDiaryVH holder = (MemberTimelineDiaryVH) child.getTag();
                Rect r = new Rect();
                if(holder.photoView == null || holder.photoView.getParent() == null || holder.photoView.getVisibility() != View.VISIBLE) continue;
                holder.photoView.getLocalVisibleRect(r);
                int height = holder.photoView.getHeight();
                if(r.top == 0 && r.bottom == height) {
                    startPlayDairy(holder, holder.position2);
                    return;
                }
            }
        }
    }

    protected void startPlayDairy(MemberTimelineDiaryVH holder, int position) {
        // Creates the player if none exists, otherwise releases it from its current row first. The
        // album reference is cleared so the listener uses the diary row.
        if(mCurPos == position) return;

        if (mVideoView == null) {
            initVideoView();
        } else {
            releaseVideoView();
        }

        mMainAlbumLayoutNew = null;
        mTimeDairyVideo = holder;
        holder.playVideoPreview(mVideoView);
        this.mCurPos = position;
    }

    protected void startPlay(MainAlbumBean mainAlbumBean, MemberTimelineAlbumVH holder, int position) {
        if(mCurPos == position) return;
        // No inline video starts while the VIP dialog owns a player, or when the album row has no
        // data.
        if(vipVideoView != null) {
            return;
        }
        if(mainAlbumBean == null || mainAlbumBean.getData() == null)
            return;

        // The player is released only when a row currently holds it.
        if (mCurPos != -1) {
            releaseVideoView();
        }

        mMainAlbumLayoutNew = holder.mMAL;
        mMainAlbumLayoutNew.playVideo(mVideoView);
        mCurPos = position;
    }

    private void releaseVideoView() {
        if (mVideoView != null) {
            mVideoView.release();
            // Leaves full screen through the player's own button.
            mVideoView.onBackKeyPress();
            // Requires an attached activity whenever a player exists. Orientation is forced back
            // to portrait after leaving full screen.
            if (getLifecycleActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Detached from its parent so the next row can add it.
            removeViewFormParent(mVideoView);
        }
        mCurPos = -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded only while resumed. onResume handles the hint being set before the fragment
        // resumes.
        if(isResumed()) {
            onUserVisibleChanged(isVisibleToUser);
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return isResumed() && getUserVisibleHint();
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if(mVideoView != null) {
                // Becoming visible resumes the player muted without keeping the screen on.
                // Becoming hidden pauses it.
                mVideoView.play();
                mVideoView.setMute(true);
                mVideoView.setKeepScreenOn(false);
            }
        } else {
            if(mVideoView != null)
                mVideoView.pause();
        }
    }

    /**
     * Removes the view from its parent when it has one. A null view or a view without a parent is
     * left alone.
     */
    public void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        } else if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    public void setRedPoint(boolean isShowPoint, String count, String message) {
        checkNotification(isShowPoint, count, message);
    }

    public void checkNotification(boolean isShowPoint, String count, String message) {
        // Does nothing before the badge view is bound.
        if(tvBadge == null) return;

        if(isShowPoint) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(count);

            // The latest stored notification is read on the io thread. An explicit message wins,
            // otherwise that notification's msg is used. With neither, the notification line is
            // hidden.
            Single.just("")
                    .map(integer -> NotificationV2DBA.getInstance().getLastMessage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                        @Override
                        public void onNext(NotificationV2Model model) {
                            super.onNext(model);
                            if(model != null) {
                                if(!TextUtils.isEmpty(message)) {
                                    tvNotification.setText(message);
                                } else {
                                    tvNotification.setText(model.msg);
                                }

                            } else {
                                if(!TextUtils.isEmpty(message)) {
                                    tvNotification.setText(message);
                                } else {
                                    tvNotification.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

            // The line is shown right away only when the photo-order panel is hidden. The database
            // result above may hide it again.
            if(clPhotoOrder.getVisibility() == View.GONE) {
                tvNotification.setVisibility(View.VISIBLE);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
            tvNotification.setVisibility(View.GONE);
        }
    }

    public void showScrollBar(boolean isShow) {
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove babyDataRemove = TimelineMask.getInstance().getDataRemove();
        // The nav bar is toggled only when there is no active removal record. The FAB is hidden on
        // false but never shown here.
        if (getLifecycleActivity() instanceof Pig2019MainActivity && (babyDataRemove == null || TextUtils.isEmpty(babyDataRemove.getStatus()))) ((Pig2019MainActivity)getLifecycleActivity()).showOrHideNavBar(isShow);
        if (!isShow) mFAB.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveHintClickEvent event) {
        // A tap on the removal hint forces the mask on, redraws it, and tells listeners through
        // BabyDataRemoveEvent.
        TimelineMask.getInstance().setShow(true);
        showDataRemoveUI();
        EventBus.getDefault().post(new BabyDataRemoveEvent());
    }
}
