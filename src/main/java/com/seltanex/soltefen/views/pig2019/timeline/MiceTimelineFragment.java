/*
 * Runs the timeline page: a collapsing app-bar header sits above a ViewPager whose first page is
 * the album timeline and whose optional second page is the magic-avatar timeline. Member changes
 * arrive through EventBus handlers, pull-to-refresh or the debounced startup task, and all of them
 * end in refreshMember2. That method resolves the member from FamilyMemberCache, then refreshes
 * the top bar, the avatar tab, the data-removal mask, the AI photo UI and the empty view. Work
 * that touches the disk or network runs through ThreadHelper and returns to the UI thread. Its
 * results are dropped when the counters loadVersion or photoLoadSeq show that a newer request has
 * started. The upload flow screenshots the window, blurs the shot off the main thread and hands it
 * to a TimelineUploadDialog.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.soltefen.ai.SolteFenAI;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.FlowExtKt;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyDataRemoveModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.models.VideoTemplateTag;
import com.seltanex.soltefen.models.event.BabyDataRemoveAsyncEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveCloseEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveEvent;
import com.seltanex.soltefen.models.event.BabyDataRemoveHintClickEvent;
import com.seltanex.soltefen.models.event.TorvoVelAvatarReadyEvent;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.events.THSystemDialogEvent;
import com.seltanex.soltefen.models.event.VideoBackPositionEvent;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.factory.ShoppingApi;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.PrintBooksReviewOrders;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.THSystemDialogBean;
import com.seltanex.soltefen.views.ai.add_baby.FaceDetectionResultActivity;
import com.seltanex.soltefen.views.ai_search.helper.ClipModelHelper;
import com.seltanex.soltefen.views.bravavan.home.event.FamilyRedPointRefreshEvent;
import com.seltanex.soltefen.views.torvovel.viewmodel.TorvoVelAvatarManager;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.magic_avatar.MagicAvatarFragment;
import com.seltanex.soltefen.views.magic_avatar.MagicAvatarUpdateEvent;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;
import com.seltanex.soltefen.views.notification.NotificationCenter;
import com.seltanex.soltefen.views.notification.NotificationsActivity;
import com.seltanex.soltefen.views.notification.RedPointManager;
import com.seltanex.soltefen.views.pig2019.events.AIAvatarDoneEvent;
import com.seltanex.soltefen.views.pig2019.events.AIBackScanFinish;
import com.seltanex.soltefen.views.pig2019.events.GetRecyclerTimeEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyAvatarTimelineUpdateEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyTimelineScrollToEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumHeaderEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshNotificationBadge;
import com.seltanex.soltefen.views.pig2019.events.ShowBarAvatarEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineAICloseEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineAIVH;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineTopbarVH;
import com.seltanex.soltefen.views.pig2019.timeline.event.RefreshFamilyRelationEvent;
import com.seltanex.soltefen.views.pig2019.timeline.event.TimelineVideoEvent;
import com.seltanex.soltefen.views.pig2019.timeline.helper.TimelineMask;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineScrollViewModel;
import com.seltanex.soltefen.views.pig2019.widgets.AppBarStateChangeListener;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.seltanex.soltefen.views.pig2019.widgets.StickySnackbar;
import com.seltanex.soltefen.views.pig2019.widgets.TimelineMaskView;
import com.seltanex.soltefen.views.search.NSearchActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.video_space.models.PurchaseEvent;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.raldevio.shop.R;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;

import aiface.AiFaceHelper;
import aiscan.AIScanState;
import airecommend.AIRecommendData;
import airoot.OpenAIRootEvent;
import app.model4.MemberListHolder;
import app.model4.TagListHolder;
import analytics.EventTracker;
import com.seltanex.soltefen.views.pig2019.timeline.calendar.event.TimeLineAppbarStateEvent;
import app.support.EventLogger;
import app.support.LazyPageFragment;
import app.support.SimpleSubscriber;
import app.db2.MagicAvatarCache;
import app.db2.NotificationRepository;
import app.dialog.SystemDialog;
import app.dialog.ToastUtils;
import app.holder3.IntBox;
import app.imageloader.ImageLoader2;
import com.seltanex.soltefen.views.pig2019.timeline.magic.MagicIndicatorHelper;
import garlalix.LaunchPhotoCache;
import ui.listener.DebouncedClickListener;
import memberevents.EventReactionIndex;
import app.member3.MemberUpdateEvent;
import app.member3.NameEvent;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.mv.MvDownloadManager;
import mv.TemplateChangedEvent;
import app.network.ServerCallback;
import app.network.ServerConfig;
import permission.BabyPermissionUtils;
import notify.PushManager;
import schedulers.ThreadPools;
import upload.UploadRefreshEvent;
import click.ClickUtils;
import collection.CollectionUtils2;
import vipvideo.VipVideoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements two callbacks: it supplies the date text for the main activity's nav-bar drag bar,
 * and it receives AI face batches from TimelineController through onAiFacesReady.
 */
public class MiceTimelineFragment extends LazyPageFragment
        implements PigAlbumNavBar.DateDragBarTextProvider, TimelineController.AiFacesListener {

    /**
     * Created in loadDataOnCreate to run refreshMember2 after a 1000 ms debounce. refreshMember2
     * cancels and clears it, so any direct refresh replaces the pending startup one instead of
     * running twice.
     */
    public DebounceExecutor initTask;
    /**
     * Created lazily by the AIBackScanFinish handler when the scan is not ready yet. It debounces
     * runAIScanLater by 1000 ms and is cancelled in onDestroyView.
     */
    public DebounceExecutor loadTimer;

    /**
     * The one hint object used for data-removal notices. updateDataRemoveNotification removes it
     * from NotificationHintManager before changing its fields and adds it back afterwards, so the
     * manager never holds an edited copy.
     */
    public final NotificationHintDTO removeHint = new NotificationHintDTO();

    //----------------------------------------------------------------------------------------------

    public String currentMemberId;
    /**
     * The member the page shows. refreshMember2 sets it through a chain of fallbacks. Several
     * event handlers dereference it directly, so they expect refreshMember2 to have run at least
     * once.
     */
    public IMember currentMember;

    /**
     * Page 0 of the pager. setupPagers adds it once and it is never removed from pagerFragments.
     */
    public TimeLineAlbumFragment albumFragment;
    /**
     * Page 1 of the pager, present only while showMagicAvatar is true. setMagicAvatarVisible swaps
     * in a new instance each time it removes this one.
     */
    public MagicAvatarFragment avatarFragment;
    /**
     * Obtained from the activity's ViewModelProvider, so the activity and its other fragments
     * share the selected page index and the scroll lock.
     */
    public TimelineScrollViewModel scrollViewModel;

    //----------------------------------------------------------------------------------------------

    @BindView(R.id.root_view)
    CoordinatorLayout rootView;
    /**
     * Drawer button. ShowBarAvatarEvent swaps it with the toolbar avatar, using INVISIBLE rather
     * than GONE so the toolbar layout does not shift.
     */
    @BindView(R.id.btn_drawer)
    View btnSwitch;
    @BindView(R.id.btn_add_album)
    View mFAB;
    @BindView(R.id.iv_toolbar_baby_avatar)
    ImageView ivToolbarBabyAvatar;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.whiteStatusBar)
    View whiteStatusBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.timeHeaderInfoRoot)
    ViewGroup timeHeaderInfoRoot;
    @BindView(R.id.cl_album_header)
    ViewGroup clAlbumHeader;
    @BindView(R.id.ll_top_bar)
    ViewGroup llTopBar;
    @BindView(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @BindView(R.id.magic_indicator_list)
    MagicIndicator listMagicIndicator;
    @BindView(R.id.aiSearchBtn)
    ImageView aiSearchBtn;
    @BindView(R.id.btn_notification)
    PressImageView btnNotification;
    @BindView(R.id.tv_badge)
    TextView tvBadge;
    @BindView(R.id.red_point)
    View redPoint;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.cl_photo_order)
    View clPhotoOrder;
    @BindView(R.id.iv_photo_order_baby_avatar)
    ImageView ivPhotoOrderBabyAvatar;
    /**
     * Full-page overlay for the data-removal and archived states. refreshTimelineMask and
     * showDisabledMask fill it from the TimelineMask singleton.
     */
    @BindView(R.id.timelineMaskView)
    TimelineMaskView timelineMaskView;
    @BindView(R.id.mABRoot)
    ViewGroup mABRoot;
    /**
     * Holds the three AI preview photos. Their entrance animation flies them in from the FAB's
     * center, then an endless orbit takes over; clearAIPhotos resets them.
     */
    @BindView(R.id.timeline_ai_photo_container)
    ViewGroup timelineAIPhotoContainer;
    /**
     * Tip bubble shown after the entrance animation finishes; its pop-in end action starts the
     * orbit.
     */
    @BindView(R.id.timeline_ai_photo_tip_container)
    ViewGroup timelineAIPhotoTipContainer;
    @BindView(R.id.timeline_ai_photo_1)
    RoundImageView timelineAIPhoto1;
    @BindView(R.id.timeline_ai_photo_2)
    RoundImageView timelineAIPhoto2;
    @BindView(R.id.timeline_ai_photo_3)
    RoundImageView timelineAIPhoto3;
    @BindView(R.id.emptyView)
    ViewGroup emptyView;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    //----------------------------------------------------------------------------------------------

    public Pig2019AlbumTimelineTopbarVH topbarHolder;
    /**
     * Header card holder for AI recommendations, templates and print-book state. It is created in
     * initViews, so handlers that run earlier check it for null.
     */
    public Pig2019AlbumTimelineAIVH aiHolder;
    /**
     * Produces AI face batches through debounceLoad and reports them back through onAiFacesReady.
     */
    public TimelineController timelineController;
    /**
     * VIP video player created by the THSystemDialogEvent handler. It is paused and resumed with
     * the fragment and released through releaseVideoView.
     */
    public THVideo2022View videoView;

    /**
     * Last date text returned by getDateText. When neither page fragment is available, the
     * previous value is returned again.
     */
    public String pageTitle;
    /**
     * Only unsubscribed here, in onDestroyView, if it is still active.
     */
    public Subscription dataSubscription;

    /**
     * Album title first, avatar title second. When the avatar tab is hidden, setMagicAvatarVisible
     * passes only the first entry to the indicators.
     */
    public final String[] tabTitles = { Global.getStringResource(2131953537), Global.getStringResource(2131953443) };
    /**
     * Live backing list for the pager adapter. getItem, getCount and getItemPosition all read it,
     * so notifyDataSetChanged must follow any change to it.
     */
    public final List<Fragment> pagerFragments = new ArrayList<>();

    /**
     * Absolute app-bar offset in px, last written by updateTopBarState. A double tap on the header
     * reaches the top bar holder only while this is under 25dp.
     */
    public int appBarOffset = 0;
    /**
     * Raw offset from the app-bar state listener. While it is nonzero, canChildScrollUp reports
     * true and the swipe-refresh gesture stays blocked.
     */
    public int scrollOffset;
    /**
     * Bumped by each refreshIndicators call; applyBadgeForMember applies only the result carrying
     * the latest value.
     */
    public int photoLoadSeq;
    /**
     * Bumped by switchMember, by a member change and by onDestroyView. applyVisibility drops any
     * background result whose captured value no longer matches.
     */
    public int loadVersion;
    /**
     * Baby id of the last switchMember call; -1 means none. The avatar tab is hidden first only
     * when the id actually changes.
     */
    public long lastBabyId = -1L;

    /**
     * Tri-state flag. It is null before the first setMagicAvatarVisible call, so that first call
     * is never skipped by the "same value" check.
     */
    public Boolean showMagicAvatar;
    public boolean forceShowAvatar = false;
    /**
     * Records whether the notification text is meant to be visible, so updateTopBarState can bring
     * tvNotification back after hiding it during a scroll.
     */
    public boolean notificationShown = false;
    /**
     * One-shot guard: it is never set back to true, so refreshMember2 asks the member cache to
     * refresh at most once per fragment instance.
     */
    public boolean canRetryMember = true;
    /**
     * One-shot guard for the family-tree request in updateEmptyState; it is never reset either.
     */
    public boolean canLoadRelations = true;
    /**
     * Makes the template-show tracking event fire only once per fragment instance.
     */
    public boolean hasLoggedTemplateShow = false;
    /**
     * Member ids whose app bar has already been collapsed by a HomeListJumpToEvent. Each member is
     * collapsed this way only once.
     */
    public final List<String> scrolledMemberIds = new ArrayList<>();

    /**
     * Batch the preview photos show. Click, bind and upload handlers compare it to the current
     * member's id before using it.
     */
    public AIRecommendData aiPhotoBatch;
    /**
     * Member id followed by a uri/taken pair for each face. showAIPhotos compares it with a new
     * snapshot to skip redrawing an identical batch.
     */
    public List<String> aiPhotoSnapshot;
    public AnimatorSet entranceAnimator;
    public AnimatorSet orbitAnimator;
    /**
     * Kept as a field so the same Runnable instance can be handed to removeCallbacks when a frame
     * retry is cancelled.
     */
    public final Runnable aiScanRunnable;

    //----------------------------------------------------------------------------------------------

    public MiceTimelineFragment() {
        // Assigned in the constructor because a final field whose lambda calls an instance method
        // cannot be initialized inline any earlier.
        aiScanRunnable = () -> animateAIPhotosToFab();
    }

    /**
     * Attaches an empty argument bundle; the page reads all of its state from FamilyMemberCache
     * instead.
     */
    public static MiceTimelineFragment newInstance() {
        MiceTimelineFragment fragment = new MiceTimelineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This page takes no intent data.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle intent) {

    }

    /**
     * 全量刷新：成员数据初始化、顶栏刷新、FAB 显示、空视图切换
     */
    private void refreshMember2(String from) {
        // Exits early while views are unbound (mFAB is null) or the fragment is detached. Both the
        // startup path and event handlers may call this method in those states.
        if (mFAB == null || getActivity() == null) {
            return;
        }

        // Cancels the debounced startup refresh, since this call already does its work.
        if (initTask != null) {
            initTask.cancel();
            initTask = null;
        }

        // 1. 获取当前有效成员
        currentMember = FamilyMemberCache.getInstance().getMember(getActiveMemberId());

        // 2. 数据兜底
        if (currentMember == null || currentMember.getBabyId() == -1) {
            // Fallback order: first shown member, then first timeline member, else a single cache
            // refresh. The buffer records the branches taken, for example "MemNull|AllOne|", for
            // tracking.
            StringBuffer stringBuffer = new StringBuffer();
            List<IMember> mys = FamilyMemberCache.getInstance().getShownMembers();
            if (mys != null && !mys.isEmpty()) {
                stringBuffer.append("MemOne|");
                currentMember = mys.get(0);
            } else {
                stringBuffer.append("MemNull|");
                List<IMember> appList = FamilyMemberCache.getInstance().getTimelineMembers();
                if (appList != null && !appList.isEmpty()) {
                    stringBuffer.append("AllOne|");
                    currentMember = appList.get(0);
                } else {
                    stringBuffer.append("AllNull|");
                    // With no member at all, this requests one cache refresh, guarded by
                    // canRetryMember. Because the flag stays false, the callback's own
                    // refreshMember2 call cannot start a second request, so the recursion stops
                    // there.
                    if (canRetryMember) {
                        canRetryMember = false;
                        FamilyMemberCache.getInstance().requestRefresh("TimelineNull", new EventLogger<UserRelationsServerModel>() {
                            @Override
                            public void logEvent(UserRelationsServerModel data, Object... params) {
                                // Re-reads the member by active id once the refresh returns. It
                                // recurses only when that member has a baby id of at least 1 and
                                // the server list is non-empty; otherwise it only tracks the
                                // outcome.
                                currentMember = FamilyMemberCache.getInstance().getMember(getActiveMemberId());
                                EventTracker.track("Timeline_always_loading_kill", "data!=null:" + (data != null) +
                                        ", data.list!=null:" + (data != null && data.list != null) +
                                        ", data.list.isNotEmpty:" + (data != null && data.list != null && !data.list.isEmpty()) +
                                        ", member==null:" + (currentMember == null) +
                                        ", member.getBabyId() < 1:" + (currentMember == null || currentMember.getBabyId() < 1));
                                if (currentMember != null && currentMember.getBabyId() >= 1) {
                                    if (data != null && data.list != null && !data.list.isEmpty()) {
                                        EventTracker.track("Timeline_always_loading_kill", "OK");
                                        refreshMember2("ForceGetMember");
                                    } else {
                                        EventTracker.track("Timeline_always_loading_kill", "Empty");
                                    }
                                } else {
                                    EventTracker.track("Timeline_always_loading_kill", "Fail");
                                }
                            }

                            @Override
                            public void logDefault(Object... params) {
                                EventTracker.track("Timeline_always_loading_kill", "Error:" + Arrays.toString(params));
                            }
                        });
                    }
                }
            }
            // Logged only when the first lookup failed, so the tracked trail shows how the
            // fallback was resolved.
            EventTracker.track("Timeline_always_loading", stringBuffer.toString());
        }

        // 3. 更新核心成员状态
        if (currentMember != null && currentMember.getBabyId() > 0) {
            // Members without a real baby (id 0 or less) skip all member-specific refreshes below.
            // Only the FAB and empty-state updates run for them.
            updateAiSearchButton();

            long babyId = currentMember.getBabyId();
            // 每次当前成员变更时，更新小红点
            RedPointManager.getInstance().refresh(currentMember.getMId());

            // 更新顶栏
            refreshTopbar();

            // 切换成员：检查是否显示 AI 头像 tab
            switchMember(babyId);

            // 切换成员：刷新 AI 头像时间轴
            refreshAvatarForBaby(babyId);

            // 切换成员：是否显示 AI 头像 tab
            listMagicIndicator.setVisibility(Boolean.TRUE.equals(showMagicAvatar) ? View.VISIBLE : View.GONE);
            // 更新抽屉
            ((Pig2019MainActivity) getActivity()).refreshMemberNav(currentMember);

            // Hides the mask right away. refreshBabyRemoveStatus shows it again only if the server
            // reports a removal or archive state.
            timelineMaskView.setVisibility(View.GONE);
            refreshBabyRemoveStatus();

            if (Global.isStickerAvatarEnabled()) {
                TorvoVelAvatarManager.getInstance().fetchLatestAvatars(babyId);
            }

            // In AI photo style, the old recommendation is cleared first so a card from the
            // previous member cannot stay while print orders load for the new one.
            if (Global.isAIPhotoStyleEnabled()) {
                aiHolder.clearAIRecommend();
                loadPrintOrders(babyId);
            }

            // Model download runs on a background thread so member switching is not held up.
            ThreadHelper.runOnBG(() -> preloadClipModels());
        }
        // 切换用户：是否显示添加相册按钮
        mFAB.setVisibility((currentMember == null || !currentMember.isOnlyCanView() || currentMember.isMyself()) ? View.VISIBLE : View.GONE);
        // 切换成员：根据数据状态控制空视图
        boolean needEmptyView = currentMember == null && FamilyMemberCache.getInstance().fetched;
        // The empty view appears only when no member was found and the cache reports it has
        // fetched. Before the first fetch finishes, the page stays blank instead of showing "no
        // baby".
        updateEmptyState(needEmptyView);
    }

    /**
     * Takes a new loadVersion before the background check, so a result from an earlier call for a
     * different baby is discarded in applyVisibility.
     */
    public final void switchMember(long babyId) {
        int seq = ++loadVersion;

        // Hides the avatar tab first only on a real baby change. A repeated refresh for the same
        // baby keeps the tab and its page position until the check answers.
        if (lastBabyId != babyId) {
            lastBabyId = babyId;
            // 只有在成员真正切换时，才重置为隐藏
            setMagicAvatarVisible(false);
        }
        ThreadHelper.runOnBG(() -> loadMagicAvatarVisibility(babyId, seq));
    }

    /**
     * Runs on a background thread. On an exception the tab visibility is left as it is and only a
     * log line is written.
     */
    public final void loadMagicAvatarVisibility(long babyId, int seq) {
        try {
            boolean hasData = MagicAvatarCache.INSTANCE.hasWeekGroups(babyId);
            ThreadHelper.runOnUI(() -> applyVisibility(seq, babyId, hasData));
        } catch (Exception e) {
            AppLogger.log("MagicAvatar", "Visibility check failed: " + e.getMessage());
        }
    }

    /**
     * 刷新 Magic Avatar 徽章
     */
    public final void refreshIndicators(boolean isResume) {
        // Counts unread moments for the current member's baby in the background and applies the
        // count to both indicators. When isResume is true, the count is first reset to zero.
        final IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member == null || getView() == null) return;

        final long albumId = member.getBabyId();
        final int requestSeq = ++photoLoadSeq;

        // 进入该页时先把徽章清零
        if (isResume) {
            // Clears the badges on the UI thread before the background reset, so a stale count
            // does not stay visible while it runs.
            MagicIndicatorHelper.generateTabTips(magicIndicator, 0);
            MagicIndicatorHelper.generateTabTips(listMagicIndicator, 0);
        }

        ThreadHelper.runOnBG(() -> {
            try {
                if (isResume) {
                    MagicAvatarCache.INSTANCE.resetUnreadMoments(albumId);
                }
                int count = MagicAvatarCache.INSTANCE.countUnreadMoments(albumId);
                ThreadHelper.runOnUI(() -> applyBadgeForMember(requestSeq, albumId, count));
            } catch (Exception e) {
                AppLogger.log("MagicAvatar", "Badge update failed: " + e.getMessage());
            }
        });
    }

    /**
     * Returns 0 before the app bar is bound, so callers can use the result directly as a scroll
     * distance.
     */
    public int getAppBarScrollRange() {
        return appbarLayout == null ? 0 : appbarLayout.getTotalScrollRange();
    }

    /**
     * Distance from the pager's top to the header's bottom, floored at 0, plus a 12dp margin. For
     * example, a header at y=100 with height 200 over a pager at y=250 gives 50px + 12dp.
     */
    public int getHeaderBottomOffset() {
        if (mABRoot != null && viewPager != null) {
            int[] headerLocation = new int[2];
            int[] pagerLocation = new int[2];
            mABRoot.getLocationOnScreen(headerLocation);
            viewPager.getLocationOnScreen(pagerLocation);
            return Math.max(0, headerLocation[1] + mABRoot.getHeight() - pagerLocation[1]) + DensityUtils.dpToPx(12);
        }
        return DensityUtils.dpToPx(12);
    }

    /**
     * Applies the result only if no newer switchMember ran, the view still exists and the current
     * member still has the checked baby id.
     */
    public final void applyVisibility(int seq, long babyId, boolean hasData) {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (seq != loadVersion || getView() == null || member == null || member.getBabyId() != babyId) {
            return;
        }
        setMagicAvatarVisible(hasData);
    }

    /**
     * Drops the count when a newer refreshIndicators call started or the member changed while the
     * query ran.
     */
    public final void applyBadgeForMember(int seq, long memberId, int count) {
        IMember cur = FamilyMemberCache.getInstance().getCurrentMember();

        if (getView() == null || seq != photoLoadSeq) return;

        if (cur == null || cur.getBabyId() != memberId) return;

        MagicIndicatorHelper.generateTabTips(magicIndicator, count);
        MagicIndicatorHelper.generateTabTips(listMagicIndicator, count);
    }

    // 核心切换逻辑
    public final void setMagicAvatarVisible(boolean visible) {
        // 安全检查：确保视图和必要的对象已初始化
        if (viewPager == null || albumFragment == null) return;

        // Skips repeated calls with the same value. Each real change rebuilds the adapter and both
        // indicators, which is costly and resets their state.
        if (showMagicAvatar != null && showMagicAvatar == visible) {
            return;
        }
        // 1. 更新状态标记
        showMagicAvatar = visible;

        // 2. 更新列表 Indicator 的可见性
        listMagicIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);

        // 3. 隐藏时同时隐藏顶部 Indicator
        if (!visible) {
            // On show, updateTopBarState decides whether the top indicator belongs in the
            // collapsed bar at the current scroll offset.
            magicIndicator.setVisibility(View.GONE);
        } else {
            // 如果显示了，立即触发一次顶部栏状态检查
            updateTopBarState(scrollOffset);
        }

        // 4. 页面复位：隐藏时强制跳回第一页（主时间线）
        if (!visible) {
            // Moves to page 0 before the avatar fragment leaves the list, so the pager is not left
            // on a position that no longer exists.
            viewPager.setCurrentItem(0, false);
        }

        // 5. 视图调度：管理 Fragment 列表
        if (visible) {
            if (!pagerFragments.contains(avatarFragment)) {
                pagerFragments.add(avatarFragment);
            }
        } else {
            // 仅当 remove 成功（存在于列表中）时才重置 Fragment
            if (pagerFragments.remove(avatarFragment)) {
                // Replaces the removed fragment with a new instance, so the next show adds a
                // fragment that has not been in the adapter before.
                avatarFragment = MagicAvatarFragment.Companion.newInstance();
            }
        }

        // 6. 统一刷新列表和重绘指示器
        if (viewPager.getAdapter() != null) {
            // Required after changing pagerFragments: getItemPosition then returns POSITION_NONE
            // for the removed fragment, and the adapter drops it.
            viewPager.getAdapter().notifyDataSetChanged();
        }

        // One title when hidden, two when shown, so the indicators match the page count.
        final String[] ts = visible ? tabTitles : new String[]{tabTitles[0]};
        MagicIndicatorHelper.initTopMagic(getContext(), ts, magicIndicator, viewPager);
        MagicIndicatorHelper.initCenterMagic(getContext(), ts, listMagicIndicator, viewPager);

        // 7. 重新计算并渲染小红点
        refreshIndicators(false);
    }

    /**
     * Creates the holder on first use, because the header view is needed before it can bind.
     */
    public final void refreshTopbar() {
        if (topbarHolder == null) {
            topbarHolder = new Pig2019AlbumTimelineTopbarVH(clAlbumHeader);
        }
        topbarHolder.loadCurrentMember();
    }

    /**
     * Callback for loadNotificationHints, which runs off the main thread. The cast assumes the
     * host is Pig2019MainActivity.
     */
    public final void refreshMainActivity() {
        if (getActivity() != null) {
            ((Pig2019MainActivity) getActivity()).syncNotificationHint();
        }
    }

    /**
     * Called on a background thread from requestTimelineRefresh. Any Throwable is printed and
     * swallowed, so a failed load leaves the hints as they were.
     */
    public final void loadNotificationHints() {
        try {
            NotificationHintManager.getInstance().loadHints(getActiveMemberId(), () -> refreshMainActivity());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the AI preview UI to its idle state. It removes any pending frame retry, stops both
     * animators, and returns the tip and each photo to identity transforms with full alpha. It
     * then hides the containers and forgets the batch.
     */
    public final void clearAIPhotos() {
        if (timelineAIPhotoContainer != null) {
            timelineAIPhotoContainer.removeCallbacks(aiScanRunnable);
        }
        cancelAIPhotoAnimations();
        if (timelineAIPhotoTipContainer != null) {
            timelineAIPhotoTipContainer.animate().cancel();
            timelineAIPhotoTipContainer.setVisibility(View.GONE);
            timelineAIPhotoTipContainer.setAlpha(1f);
            timelineAIPhotoTipContainer.setScaleX(1f);
            timelineAIPhotoTipContainer.setScaleY(1f);
        }
        if (timelineAIPhotoContainer != null) {
            for (int i = 0; i < timelineAIPhotoContainer.getChildCount(); i++) {
                View child = timelineAIPhotoContainer.getChildAt(i);
                child.animate().cancel();
                child.setTranslationX(0);
                child.setTranslationY(0);
                child.setRotation(0);
                child.setAlpha(1f);
            }
            timelineAIPhotoContainer.setVisibility(View.GONE);
        }
        // Clearing the snapshot lets the next showAIPhotos call redraw even an identical batch.
        aiPhotoBatch = null;
        aiPhotoSnapshot = null;
    }

    public void refreshAlbumTimeline() {
        if (albumFragment != null) {
            albumFragment.refreshFromServer();
        }
    }

    /**
     * Builds the adapter over pagerFragments and the page listener that keeps the scroll view
     * model and analytics in step with the visible page.
     */
    public final void setupPager() {
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) { return pagerFragments.get(position); }

            @Override
            public int getCount() { return pagerFragments.size(); }

            @Override
            public int getItemPosition(Object object) {
                // Unknown objects return POSITION_NONE, which is how a removed avatar fragment
                // gets destroyed after notifyDataSetChanged.
                return pagerFragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
            }
        };

        // 监听 ViewPager 切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {}

            @Override
            public void onPageSelected(int position) {
                // Opening the avatar page counts as reading it, so the unread badge is reset.
                if (position == 1) {
                    refreshIndicators(true);
                }

                // Stores the index globally and in the view model. The view model must exist
                // before the first page change, which setupPager's caller arranges.
                Global.setTimelineDefaultIndex(position);
                if (scrollViewModel != null) {
                    scrollViewModel.setSelectedIndex(position);
                    scrollViewModel.syncIndex(position);

                    // Lets the avatar fragment react to being shown. This runs only when the view
                    // model exists.
                    if (position == 1 && avatarFragment != null) {
                        avatarFragment.onPageShown();
                    }
                }
                // Reports page 0 as "Timeline" and any other page as "avatar_timeline".
                EventTracker.trackEventWithSource(FamilyMemberCache.getInstance().getBabyIdOf(currentMemberId), "timeline_calendar_switch_tap", "value", position == 0 ? "Timeline" : "avatar_timeline");
                // Tells listeners which page's list is now active.
                EventBus.getDefault().post(new GetRecyclerTimeEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        viewPager.setAdapter(adapter);
        // Seeds the view model with the pager's starting page, because onPageSelected does not
        // fire for the initial page.
        scrollViewModel.setSelectedIndex(viewPager.getCurrentItem());
    }

    /**
     * warmImageCache sleeps for several seconds, so it must not run on the calling thread.
     */
    public final void warmImageCacheAsync() {
        ThreadHelper.runOnBG(() -> warmImageCache());
    }

    /**
     * Treats an unbound empty view as shown.
     */
    public boolean isEmptyViewShown() {
        return emptyView == null || emptyView.getVisibility() == View.VISIBLE;
    }

    //----------------------------------------------------------------------------------------------

    public void scrollAlbumToBaby(long babyId) {
        // Only acts while the avatar page is selected and the host is the main activity. It moves
        // the nav bar to the album fragment's current progress.
        if (viewPager != null && viewPager.getCurrentItem() == 1 && albumFragment != null) {
            if (getActivity() == null || !(getActivity() instanceof Pig2019MainActivity)) {
                return;
            }
            ((Pig2019MainActivity) getActivity()).scrollNavBar(albumFragment.computeCurrentProgress());
        }
    }

    /**
     * Expands the app bar, refreshes the shared scroll state, and scrolls the album list only when
     * the album page is selected.
     */
    public void scrollToTop() {
        setAppBarOffset(0);
        refreshScrollState();
        if (scrollViewModel != null && scrollViewModel.getSelectedIndex() == 0 && albumFragment != null) {
            albumFragment.scrollToTop();
        }
    }

    /**
     * Null-safe, because the view model is created only in initViews.
     */
    public final void refreshScrollState() { if (scrollViewModel != null) scrollViewModel.refresh(); }

    /**
     * Writes the offset only when the behavior's offset is currently nonzero, so an app bar
     * already at the top is left alone.
     */
    public final void setAppBarOffset(int offset) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarBehavior.getTopAndBottomOffset() != 0) {
                appBarBehavior.setTopAndBottomOffset(offset);
            }
        }
    }

    /**
     * Behavior offsets grow more negative as the bar collapses, so the distance is negated.
     * Passing 300 sets -300, which collapses the bar by 300px.
     */
    public void scrollAppBarBy(int offset) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-offset);
        }
    }

    private void setupListeners() {

        // Pull-to-refresh for the whole page. The custom scroll-up check stops it from starting
        // while the header or the current page list is scrolled.
        SwipeRefreshLayout srf = (SwipeRefreshLayout) requireView().findViewById(R.id.smartRefresh);
        srf.setColorSchemeColors(Global.getColorResource(2131100715));
        srf.setOnChildScrollUpCallback((parent, child) -> canChildScrollUp(parent, child));
        srf.setOnRefreshListener(() -> onPullRefresh(srf));

        // A single tap refreshes the shared scroll state. A double tap reaches the top bar only
        // when the app bar is within 25dp of fully expanded.
        mABRoot.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
            @Override
            public void onSingleClick(View v) {
                refreshScrollState();
            }

            @Override
            public void onDoubleClick(View v) {
                if (topbarHolder != null && appBarOffset < DensityUtils.dpToPx(25)) {
                    topbarHolder.onTopbarClick(v);
                }
            }
        }));

        // 蒙层按钮点击
        timelineMaskView.onClick(
                () -> onMaskPrimaryAction(),
                () -> onMaskSecondaryAction(),
                () -> onMaskFeedbackAction(),
                () -> onMaskCloseAction());

        // trackerState and trackerCollH remember the last reported state and the top-bar height at
        // the moment of collapse.
        appbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            public int trackerCollH;
            public State trackerState;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                scrollOffset = offset;
                if (llTopBar == null) return;

                // The bar is still collapsed but the top bar changed height since collapsing. The
                // offset is re-pinned to the new height and the collapsed look is forced; then
                // trackerCollH is cleared so the next event records a fresh state.
                if (trackerState == State.COLLAPSED && trackerCollH != 0 && llTopBar.getHeight() != trackerCollH) {
                    setAppBarOffset(-llTopBar.getHeight());
                    tvAlbumTitle.setVisibility(View.GONE);
                    tvNotification.setVisibility(View.GONE);
                    magicIndicator.setVisibility(Boolean.TRUE.equals(showMagicAvatar) ? View.VISIBLE : View.GONE);
                    trackerCollH = 0;
                } else {
                    trackerState = state;
                    if (state == State.COLLAPSED) trackerCollH = llTopBar.getHeight();
                    // Only real state changes are broadcast; the re-pin branch above posts
                    // nothing.
                    EventBus.getDefault().post(new TimeLineAppbarStateEvent(state));
                }
            }

            @Override
            public void onOffsetUpdated(AppBarLayout appBarLayout, int offset) {
                updateTopBarState(offset);
            }
        });
    }

    /**
     * Drives the header look from the scroll offset. It switches the toolbar avatar, the white
     * status-bar strip, the header background, and whether the title or the top tab indicator
     * shows.
     */
    public final void updateTopBarState(int offset) {
        if (llTopBar == null || llTopBar.getVisibility() == View.GONE) return;

        // Offsets come in negative while collapsing; the absolute value is stored for comparisons.
        appBarOffset = Math.abs(offset);
        int topBarH = timeHeaderInfoRoot.getHeight();

        // The toolbar avatar appears once the bar has scrolled past the header info block's
        // height, or when forceShowAvatar is set. A height of 0, meaning not yet measured, never
        // triggers it.
        if ((topBarH != 0 && appBarOffset >= topBarH) || forceShowAvatar) {
            onEvent(new ShowBarAvatarEvent(true));
        } else {
            onEvent(new ShowBarAvatarEvent(false));
        }

        // At offset 0 the header is transparent over the content; any scroll adds the status-bar
        // strip and an opaque background.
        whiteStatusBar.setVisibility(appBarOffset == 0 ? View.GONE : View.VISIBLE);
        mABRoot.setBackgroundColor(Global.getColorResource(appBarOffset == 0 ? R.color.transparent : 2131100898));

        // h is how far the header can scroll before only the action bar remains. For example,
        // 600px of header with a 150px action bar gives h=450.
        int h = clAlbumHeader.getHeight() - DensityUtils.getActionBarHeight();

        if (!forceShowAvatar && h != 0 && appBarOffset >= h) {
            // Past h by more than 85dp the title is replaced by the tab indicator. At density 3
            // (85dp = 255px) and h=450, an offset of 720 exceeds h by 270px and shows the
            // indicator.
            if (appBarOffset - h > DensityUtils.dpToPx(85)) {
                tvAlbumTitle.setVisibility(View.GONE);
                tvNotification.setVisibility(View.GONE);
                magicIndicator.setVisibility(Boolean.TRUE.equals(showMagicAvatar) ? View.VISIBLE : View.GONE);
            } else {
                tvAlbumTitle.setVisibility(View.VISIBLE);
                if (notificationShown) {
                    tvNotification.setVisibility(View.VISIBLE);
                }
                magicIndicator.setVisibility(View.GONE);
            }
        } else {
            tvAlbumTitle.setVisibility(View.VISIBLE);
            if (notificationShown) {
                tvNotification.setVisibility(View.VISIBLE);
            }
            magicIndicator.setVisibility(View.GONE);
        }
    }

    //----------------------------------------------------------------------------------------------

    public final Unit onMaskFeedbackAction() {
        // Opens feedback, then records the latest AI mark for the current baby. It returns null
        // because it is used as a Kotlin Unit lambda.
        EventTracker.track("delete_mark_view_action", "feedback");
        FeedbackActivity.launch(requireContext());
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (null != member) {
            AiFaceHelper.recordLatestAi(member.getBabyId());
        }
        return null;
    }

    /**
     * Asks the server for the member's relation and, from the linked baby, picks the mask state. A
     * data-removal status wins; otherwise a non-"restored" archive status shows the disabled mask;
     * otherwise the mask is cleared. Nothing is requested without a relation id, and errors are
     * ignored.
     */
    public final void refreshBabyRemoveStatus() {
        if (currentMember != null) {
            String code = currentMember.getRelationId();
            if (!TextUtils.isEmpty(code)) {
                ServerApi.getCallByCode(code, new ServerCallback<UserRelation>() {
                    @Override
                    public void onError(int code, ServerError err) {
                    }

                    @Override
                    public void onSuccess(int code, UserRelation model) {
                        if (model != null) {
                            Baby baby = model.withUser.linked_baby;
                            Baby.BabyDataRemove dataRemove = baby.baby_data_remove;
                            // Updates the family count and rebinds the top bar before any mask
                            // decision, so it refreshes in all three cases.
                            currentMember.setFamilyMembersCount(model.getFamilyMembersCount());
                            if (topbarHolder != null) {
                                topbarHolder.bindMember(currentMember, false);
                            }
                            if (dataRemove != null && !TextUtils.isEmpty(dataRemove.status)) {
                                //有该信息时，一定展示蒙层
                                TimelineMask.getInstance().setShow(true).setState(TimelineMask.State.DataRemove).setBaby(baby);
                                updateDataRemoveNotification(dataRemove);
                            } else if (baby.arch_status != null && !TextUtils.isEmpty(baby.arch_status)
                                    && !"restored".equals(baby.arch_status)) {
                                TimelineMask.getInstance().setShow(true).setArchInfo(baby.arch_status, baby.arch_message).setState(TimelineMask.State.Disabled);
                                updateDataRemoveNotification(null);
                            } else {
                                TimelineMask.getInstance().setShow(false).setState(TimelineMask.State.None).setBaby(null);
                                updateDataRemoveNotification(null);
                            }
                        }
                        // Runs even when the model is null, so the view reflects whatever
                        // TimelineMask already holds. The sticky event lets later subscribers see
                        // that a refresh happened.
                        refreshTimelineMask();
                        EventBus.getDefault().postSticky(new BabyDataRemoveEvent());
                    }
                });
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // AI Photo

    public final void cancelAIPhotoAnimations() {
        // Stops the entrance set and then the orbit, and clears both references so callbacks can
        // tell they were replaced.
        if (entranceAnimator != null) {
            entranceAnimator.cancel();
            entranceAnimator = null;
        }
        cancelOrbitAnimator();
    }

    /**
     * Flies each visible preview photo from the FAB's center back to its own place, staggered and
     * fading in, then shows the tip. It exits quietly unless the fragment, the batch and both
     * views are present and the container is visible with children.
     */
    public final void animateAIPhotosToFab() {
        if (!isAdded() || getView() == null) {
            return;
        }
        if (aiPhotoBatch == null) {
            return;
        }
        if (timelineAIPhotoContainer == null || mFAB == null) {
            return;
        }
        if (timelineAIPhotoContainer.getVisibility() != View.VISIBLE || timelineAIPhotoContainer.getChildCount() == 0) {
            return;
        }
        // 尺寸尚未测量完成时，下一帧再试
        if (timelineAIPhotoContainer.getWidth() <= 0 || timelineAIPhotoContainer.getHeight() <= 0
                || mFAB.getWidth() <= 0 || mFAB.getHeight() <= 0) {
            // Views measured at 0 size retry after 16ms, about one frame. The old retry is removed
            // first, so only one is pending.
            timelineAIPhotoContainer.removeCallbacks(aiScanRunnable);
            timelineAIPhotoContainer.postDelayed(aiScanRunnable, 16);
            return;
        }

        // Cancels any running entrance or orbit before positions are measured, because their
        // translations would skew the on-screen locations.
        cancelAIPhotoAnimations();
        int[] fabLocation = new int[2];
        mFAB.getLocationOnScreen(fabLocation);
        // Target is the FAB's center in screen coordinates; each photo's center uses the same
        // coordinates, so their difference is a translation.
        final float targetX = fabLocation[0] + mFAB.getWidth() / 2f;
        final float targetY = fabLocation[1] + mFAB.getHeight() / 2f;

        List<Animator> animators = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < timelineAIPhotoContainer.getChildCount(); i++) {
            final View photo = timelineAIPhotoContainer.getChildAt(i);
            if (photo.getVisibility() != View.VISIBLE
                    || photo.getWidth() <= 0
                    || photo.getHeight() <= 0) {
                continue;
            }
            int[] photoLocation = new int[2];
            photo.getLocationOnScreen(photoLocation);
            final float startX = photoLocation[0] + photo.getWidth() / 2f;
            final float startY = photoLocation[1] + photo.getHeight() / 2f;
            // Starting translation puts the photo's center on the FAB's center. Animating to 0
            // returns it to its layout position.
            final float startOffsetX = targetX - startX;
            final float startOffsetY = targetY - startY;
            photo.setAlpha(0f);
            photo.setRotation(0f);
            photo.setTranslationX(startOffsetX);
            photo.setTranslationY(startOffsetY);

            AnimatorSet itemAnimator = new AnimatorSet();
            itemAnimator.playTogether(
                    ObjectAnimator.ofFloat(photo, View.TRANSLATION_X, startOffsetX, 0f),
                    ObjectAnimator.ofFloat(photo, View.TRANSLATION_Y, startOffsetY, 0f),
                    ObjectAnimator.ofFloat(photo, View.ALPHA, 0f, 1f));
            // Each visible photo starts 75ms after the previous one. With a 360ms duration, the
            // third starts at 150ms and ends at 510ms.
            itemAnimator.setStartDelay(index * 75L);
            itemAnimator.setDuration(360);
            itemAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            animators.add(itemAnimator);
            index++;
        }

        // With no measurable visible photo there is nothing to fly, so the tip is shown at once.
        if (animators.isEmpty()) {
            showAIPhotoTip();
            return;
        }
        entranceAnimator = new AnimatorSet();
        entranceAnimator.playTogether(animators);
        entranceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Acts only if this set is still the current entrance animator, then clears the
                // field and moves on to the tip.
                if (entranceAnimator == animator) {
                    entranceAnimator = null;
                    showAIPhotoTip();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        entranceAnimator.start();
    }

    /**
     * Pops the tip in from 0.86 scale and zero alpha over 220ms, then starts the orbit. It does
     * nothing unless the photo container is visible.
     */
    public final void showAIPhotoTip() {
        if (timelineAIPhotoTipContainer == null
                || timelineAIPhotoContainer == null
                || timelineAIPhotoContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        timelineAIPhotoTipContainer.animate().cancel();
        timelineAIPhotoTipContainer.setVisibility(View.VISIBLE);
        timelineAIPhotoTipContainer.setAlpha(0f);
        timelineAIPhotoTipContainer.setScaleX(0.86f);
        timelineAIPhotoTipContainer.setScaleY(0.86f);
        timelineAIPhotoTipContainer.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(220)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> startAIPhotoOrbit())
                .start();
    }

    /**
     * Gives each visible photo an endless small elliptical drift. The radii and durations vary per
     * photo so they do not move in step.
     */
    public final void startAIPhotoOrbit() {
        if (timelineAIPhotoContainer == null) {
            return;
        }
        cancelOrbitAnimator();
        List<Animator> animators = new ArrayList<>();
        float density = getResources().getDisplayMetrics().density;
        int index = 0;
        for (int i = 0; i < timelineAIPhotoContainer.getChildCount(); i++) {
            final View photo = timelineAIPhotoContainer.getChildAt(i);
            if (photo.getVisibility() != View.VISIBLE) {
                continue;
            }
            // Starting angles are 0.85 radians apart: 0, 0.85, 1.7 for the first three photos.
            final float angle = index * 0.85f;
            // Radii in px from dp: index 0 gets 3 by 2.5dp, index 1 gets 3.7 by 3.1dp, index 2
            // gets 4.4 by 2.5dp.
            final float radiusX = (3f + (index % 3) * 0.7f) * density;
            final float radiusY = (2.5f + (index % 2) * 0.6f) * density;
            // Places the photo at the ellipse point for progress 0, so the first animation frame
            // causes no jump.
            photo.setTranslationX((float) Math.cos(angle) * radiusX);
            photo.setTranslationY((float) Math.sin(angle) * radiusY);

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(animation -> animateAIPhotoOrbit(angle, photo, radiusX, radiusY, animation));
            // Durations of 3000, 3150 and 3300ms, plus 140ms steps of start delay, keep the photos
            // out of phase.
            animator.setDuration(3000 + index * 150L);
            animator.setStartDelay(index * 140L);
            // Repeats without end; only cancelOrbitAnimator, through clearAIPhotos or a new
            // animation, stops it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animators.add(animator);
            index++;
        }
        if (animators.isEmpty()) {
            return;
        }
        orbitAnimator = new AnimatorSet();
        orbitAnimator.playTogether(animators);
        orbitAnimator.start();
    }

    /**
     * Each cycle subtracts a full 2π from the start angle, so the photo loops once around its
     * ellipse per cycle. It tilts up to 2.5 degrees; where sin is 1 it sits at -2.5 degrees.
     */
    public static void animateAIPhotoOrbit(float angle, View photo, float radiusX, float radiusY, ValueAnimator animation) {
        final float progress = (Float) animation.getAnimatedValue();
        final double currentAngle = angle - progress * Math.PI * 2;
        photo.setTranslationX((float) Math.cos(currentAngle) * radiusX);
        photo.setTranslationY((float) Math.sin(currentAngle) * radiusY);
        photo.setRotation((float) Math.sin(currentAngle) * -2.5f);
    }

    /**
     * Safe to call repeatedly; the field is null after the first call.
     */
    public final void cancelOrbitAnimator() {
        if (orbitAnimator != null) {
            orbitAnimator.cancel();
            orbitAnimator = null;
        }
    }

    /**
     * Orders newest first, with null entries last. Taken values 200 and 100 give Long.compare(100,
     * 200) = -1, so 200 sorts first.
     */
    public static int compareByTakenDesc(AIFaceEntity first, AIFaceEntity second) {
        if (first == null) {
            return second == null ? 0 : 1;
        }
        if (second == null) {
            return -1;
        }
        return Long.compare(second.getTaken(), first.getTaken());
    }

    /**
     * Validates a batch and starts the preview. The batch is dropped, and the preview cleared,
     * when views are missing, it belongs to another member, or its newest face is not newer than
     * the baby's read-photo time.
     */
    public final void showAIPhotos(AIRecommendData data) {
        if (!isAdded() || getView() == null || timelineAIPhotoContainer == null || timelineAIPhotoTipContainer == null
                || timelineAIPhoto1 == null || timelineAIPhoto2 == null || timelineAIPhoto3 == null) {
            return;
        }
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member == null || data == null || !data.hasFaces() || !TextUtils.equals(data.memberId, member.getMId())) {
            clearAIPhotos();
            return;
        }
        // Sorts a copy, then stores it back on the batch, so bindAIPhotos can take the first three
        // faces as the three newest.
        List<AIFaceEntity> faces = new ArrayList<>(data.faces);
        faces.sort((first, second) -> compareByTakenDesc(first, second));
        data.faces = faces;
        // After the sort the first face is the newest. If even that one is not newer than the
        // recorded read time, nothing new remains to show.
        if (faces.get(0) == null || faces.get(0).getTaken() <= AiFaceHelper.getReadPhotoTime(member.getBabyId())) {
            clearAIPhotos();
            return;
        }
        List<String> snapshot = new ArrayList<>();
        snapshot.add(data.memberId);
        for (AIFaceEntity entity : faces) {
            snapshot.add(entity == null ? null : entity.getUriString());
            snapshot.add(entity == null ? null : String.valueOf(entity.getTaken()));
        }
        // 同一批数据已经在展示时不重复刷新
        if (timelineAIPhotoContainer.getVisibility() == View.VISIBLE && snapshot.equals(aiPhotoSnapshot)) {
            // An identical batch already on screen is left alone, so its running animation is not
            // restarted.
            return;
        }
        clearAIPhotos();
        aiPhotoBatch = data;
        aiPhotoSnapshot = snapshot;
        timelineAIPhotoContainer.setVisibility(View.VISIBLE);
        timelineAIPhotoTipContainer.setVisibility(View.GONE);
        ViewGroup container = timelineAIPhotoContainer;
        // Binding is posted so the container, just made visible, can be laid out before
        // loadAIPhoto reads the image views' width and height.
        container.post(() -> bindAIPhotos(data, container));
    }

    /**
     * Skips a posted bind that a newer batch, a clear or a view rebuild has made stale. It then
     * loads up to three faces into the three slots and starts the fly-in.
     */
    public final void bindAIPhotos(AIRecommendData data, ViewGroup container) {
        if (!isAdded() || getView() == null || aiPhotoBatch != data || timelineAIPhotoContainer != container
                || container.getVisibility() != View.VISIBLE) {
            return;
        }
        List faces = aiPhotoBatch.faces;
        if (faces != null && faces.size() > 0 && aiPhotoBatch.faces.get(0) != null) {
            loadAIPhoto(((AIFaceEntity) aiPhotoBatch.faces.get(0)).getUriString(), timelineAIPhoto1);
        }
        faces = aiPhotoBatch.faces;
        if (faces != null && faces.size() > 1 && aiPhotoBatch.faces.get(1) != null) {
            loadAIPhoto(((AIFaceEntity) aiPhotoBatch.faces.get(1)).getUriString(), timelineAIPhoto2);
        }
        faces = aiPhotoBatch.faces;
        if (faces != null && faces.size() > 2 && aiPhotoBatch.faces.get(2) != null) {
            loadAIPhoto(((AIFaceEntity) aiPhotoBatch.faces.get(2)).getUriString(), timelineAIPhoto3);
        }
        animateAIPhotosToFab();
    }

    /**
     * Applies TimelineMask to the view. Hidden or None hides it; Disabled goes to
     * showDisabledMask; otherwise the removal status picks between the "delete_mark" and
     * "downloading" layouts.
     */
    private void refreshTimelineMask() {
        TimelineMask mask = TimelineMask.getInstance();
        boolean isShown = mask.isShow();
        TimelineMask.State state = mask.getState();
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove remove = mask.getDataRemove();
        if (timelineMaskView == null) return;
        if (!isShown || state == TimelineMask.State.None) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        } else if (state == TimelineMask.State.Disabled) {
            showDisabledMask();
            return;
        }

        // A shown mask with no removal status has nothing to describe, so it is hidden.
        if (remove == null || TextUtils.isEmpty(remove.getStatus())) {
            timelineMaskView.setVisibility(View.GONE);
            return;
        }
        timelineMaskView.setVisibility(View.VISIBLE);

        if (remove.getStatus() == null) {
            return;
        }
        switch (remove.getStatus()) {
            case "delete_mark":
                String privacyUrl = ServerConfig.getWebUrl(false) + "/" +
                        StringFormatUtils.getStringById(2131955057) +
                        "/terms?__th_goto_part=6.2";
                String message = remove.getMessage();
                if (message != null) {
                    // Looks for the first two '#' markers; the text between them becomes the terms
                    // link.
                    int index1 = message.indexOf("#");
                    int index2 = message.indexOf("#", index1 + 1);

                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);
                    if (index1 != -1 && index2 != -1) {
                        URLSpan urlSpan = new URLSpan(privacyUrl) {
                            @Override
                            public void onClick(View widget) {
                                super.onClick(widget);
                                EventTracker.track("delete_mark_view_action", "goto_terms");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(Global.getColorResource(2131100839));
                            }
                        };
                        // The span starts covering "#word". The second marker is deleted first so
                        // the first index stays valid. In "Read #terms# now" the span starts as
                        // 5..11, and after both deletes the text is "Read terms now" with "terms"
                        // linked.
                        stringBuilder.setSpan(urlSpan, index1, index2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // 去掉链接两端的 # 标记
                        stringBuilder.delete(index2, index2 + 1).delete(index1, index1 + 1);
                    }
                    // All three buttons and the close control are shown. LinkMovementMethod makes
                    // the URL span clickable.
                    timelineMaskView.title(null)
                            .desc(stringBuilder, LinkMovementMethod.getInstance())
                            .icon(2131231674)
                            .btn1Text(Global.getStringResource(2131952066))
                            .btn2Text(Global.getStringResource(2131953738))
                            .btn3Text(Global.getStringResource(2131952863))
                            .show(true, true, true, true);
                }
                break;
            // Appends the download URL and colors only those trailing characters. A 20-character
            // URL after the message gets a span from msg.length()-20 to the end.
            case "downloading":
                String url = remove.getDownload_url();
                if (url != null) {
                    String originMsg = remove.getMessage();
                    String msg = originMsg + url;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(msg)
                            .setSpan(
                                    new ForegroundColorSpan(Global.getColorResource(2131100839)),
                                    msg.length() - url.length(),
                                    msg.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            );
                    timelineMaskView.title(Global.getStringResource(2131951903))
                            .icon(2131231674)
                            .desc(builder)
                            .btn1Text(Global.getStringResource(2131952066))
                            .btn2Text(Global.getStringResource(2131952438))
                            .btn3Text(Global.getStringResource(2131952863))
                            .show(true, true, true, true);
                }
                break;
        }
    }

    /**
     * Archived babies get the archive title, the server's message and the first button. Other
     * disabled states get fixed texts and no buttons. If the state is no longer Disabled, the mask
     * is reset and hidden.
     */
    private void showDisabledMask() {
        TimelineMask mask = TimelineMask.getInstance();
        if (mask.getState() == TimelineMask.State.Disabled) {
            timelineMaskView.setVisibility(View.VISIBLE);
            boolean archived = "archived".equals(mask.getArchStatus());
            String title;
            String desc;
            int icon;
            if (archived) {
                title = Global.getStringResource(2131953217);
                desc = mask.getArchMessage();
                icon = 2131232531;
            } else {
                title = Global.getStringResource(2131953219);
                desc = Global.getStringResource(2131953218);
                icon = 2131232530;
            }
            timelineMaskView.icon(icon).title(title).desc(desc).btn1Text(Global.getStringResource(2131953216)).show(archived, false, false, false);
        } else {
            mask.setShow(false).setBaby(null).setState(TimelineMask.State.None);
            timelineMaskView.setVisibility(View.GONE);
        }
    }

    /**
     * Actions in order of precedence: an active removal status opens the CyteTro_PolicyV2_Activity
     * screen, an archived baby opens the unarchive request, and otherwise only the latest AI mark
     * is recorded.
     */
    public final Unit onMaskPrimaryAction() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (null != member) {
            BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove remove = TimelineMask.getInstance().getDataRemove();
            if (remove != null && !TextUtils.isEmpty(remove.getStatus())) {
                CyteTro_PolicyV2_Activity.launch(requireContext(), member.getBabyId(), "Pig2019AlbumFragment");
                EventTracker.track("delete_mark_view_action", "buy_vip");
                return null;
            }
            boolean archived = isBabyArchived();
            if (archived) {
                ApplyDeBlockingActivity.Launcher.launch(requireContext(), member.getBabyId());
                EventTracker.track("delete_mark_view_action", "apply_unarchive");
                return null;
            }

            AiFaceHelper.recordLatestAi(member.getBabyId());
        }

        return null;
    }

    /**
     * "delete_mark" starts a backup download for the current member's baby. Any other status
     * copies the download URL to the clipboard and shows a toast. Both paths then record the
     * latest AI mark.
     */
    public final Unit onMaskSecondaryAction() {
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove baby = TimelineMask.getInstance().getDataRemove();
        if (baby != null) {
            if (TextUtils.equals(baby.getStatus(), "delete_mark")) {
                EventTracker.track("delete_mark_view_action", "backup");
                // The removal record carries no baby id: it belongs to the current member's baby.
                IMember current = FamilyMemberCache.getInstance().getCurrentMember();
                if (current != null) {
                    startBackupDownload(current.getBabyId());
                }
            } else {
                EventTracker.track("delete_mark_view_action", "copy_url");
                ClipboardManager manager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("Link", baby.getDownload_url());
                manager.setPrimaryClip(data);

                ToastUtils.show(2131952594);
            }
        }
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (null != member) {
            AiFaceHelper.recordLatestAi(member.getBabyId());
        }
        return null;
    }

    /**
     * Hides the mask without clearing its state. The FAB or a hint click can set it shown again
     * and refreshTimelineMask will rebuild it.
     */
    public final Unit onMaskCloseAction() {
        EventTracker.track("delete_mark_view_action", "close");
        TimelineMask.getInstance().setShow(false);
        timelineMaskView.setVisibility(View.GONE);

        EventBus.getDefault().post(new BabyDataRemoveCloseEvent());
        return null;
    }

    /**
     * Any non-empty arch status other than "restored" counts as archived.
     */
    private boolean isBabyArchived() {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        return member != null
                && member.getBaby() != null
                && !TextUtils.isEmpty(member.getBaby().arch_status)
                && !TextUtils.equals(member.getBaby().arch_status, "restored");
    }

    /**
     * Maps a removal status to the single local hint: "delete_mark" uses the message,
     * "downloading" appends the URL, and any other status or a null remove leaves the hint
     * removed.
     */
    public final void updateDataRemoveNotification(Baby.BabyDataRemove remove) {
        boolean needShowNotification = remove != null && !TextUtils.isEmpty(remove.status);
        if (!needShowNotification) {
            NotificationHintManager.getInstance().removeHint(removeHint);
        } else {
            // Removed before its fields change, so the manager drops the old entry before the new
            // one is added.
            NotificationHintManager.getInstance().removeHint(removeHint);
            removeHint.color = "#FF725D";
            removeHint.persistent = true;
            removeHint.is_local = true;
            removeHint.icon = null;
            if (remove.status == null) return;
            switch (remove.status) {
                case "delete_mark":
                    removeHint.hintType = 11;
                    removeHint.message = remove.message;
                    NotificationHintManager.getInstance().addHint(removeHint);
                    break;
                case "downloading":
                    removeHint.hintType = 12;
                    removeHint.message = remove.message + remove.download_url;
                    NotificationHintManager.getInstance().addHint(removeHint);
                    break;
                default:
                    NotificationHintManager.getInstance().removeHint(removeHint);
                    break;
            }
        }
    }

    /**
     * Shows the loading UI on the calling thread, then does the request on a background thread.
     */
    private void startBackupDownload(long babyId) {
        showLoading();

        ThreadHelper.runOnBG(() -> loadTimelineData(babyId));
    }

    /**
     * Passes the baby id to ServerApi.deleteMoment with a RequestCallback bound to this fragment.
     */
    public final void loadTimelineData(long babyId) {
        ServerApi.deleteMoment(babyId, new RequestCallback(this));
    }

    /**
     * Locks or unlocks scrolling in the shared view model and the album fragment together.
     */
    public void setRefreshingState(boolean locked) {
        if (scrollViewModel != null) scrollViewModel.setLocked(locked);
        if (albumFragment != null) albumFragment.setScrollLocked(locked);
    }

    /**
     * Raw layout resource id for the page.
     */
    @Override
    public int getLayoutId() {
        return 2131558834;
    }

    /**
     * Binds listeners, builds the controller and holders, sizes the header and FAB, builds the
     * pager, and registers for events. Registration is skipped if already done, because EventBus
     * rejects registering the same subscriber twice.
     */
    @Override
    public void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Pads the root by the status-bar height so the header draws below it.
        rootView.setPadding(0, DensityUtils.statusBarHeight, 0, 0);

        setupListeners();

        timelineController = new TimelineController(getContext());
        timelineController.setListener(this);

        // The AI card root is looked up from the window root view instead of from the header.
        aiHolder = new Pig2019AlbumTimelineAIVH(clAlbumHeader.getRootView().findViewById(R.id.clAlbumAIRoot), timelineController);

        // scrollViewModel
        scrollViewModel = new ViewModelProvider(getActivity()).get(TimelineScrollViewModel.class);

        // Top Margin
        int act_h = DensityUtils.getActionBarHeight();
        // The top bar is sized to the action-bar height and pushed down by the same amount as its
        // top margin.
        ViewUtils.wrapMargins(llTopBar).setHeight(act_h).apply();
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = act_h;
        llTopBar.setLayoutParams(params);
        //Bottom Margin
        if (Global.useLargeFab()) {
            // The large FAB gets a fixed 60dp size and its own margins; otherwise only the bottom
            // margin changes.
            ViewUtils.wrapMargins(mFAB).setWidth(DensityUtils.dpToPx(60)).setHeight(DensityUtils.dpToPx(60)).setRightMargin(DensityUtils.dpToPx(24)).setBottomMargin(DensityUtils.dpToPx(91)).apply();
        } else {
            ViewUtils.wrapMargins(mFAB).setBottomMargin(DensityUtils.dpToPx(85)).apply();
        }
        ViewUtils.wrapMargins(whiteStatusBar).setHeight(DensityUtils.statusBarHeight).apply();
        // Must run after the view model is created, because setupPager writes
        // scrollViewModel.getSelectedIndex().
        setupPagers();

        // setDateDragBarTextProvider
        if (progressHost != null) {
            ((Pig2019MainActivity) progressHost).mNavBar.setDateDragBarTextProvider(this);
        }

        // An empty id asks the manager for a general refresh before any member is known.
        RedPointManager.getInstance().refresh("");

        warmImageCacheAsync();
    }

    /**
     * Adds the album page and creates the avatar fragment. Indicators are built with both titles;
     * then showMagicAvatar is reset to null so the final setMagicAvatarVisible(false) is not
     * skipped and leaves the single-tab layout.
     */
    private void setupPagers() {
        MagicIndicatorHelper.initTopMagic(getContext(), tabTitles, magicIndicator, viewPager);
        MagicIndicatorHelper.initCenterMagic(getContext(), tabTitles, listMagicIndicator, viewPager);
        albumFragment = TimeLineAlbumFragment.newInstance();
        pagerFragments.add(albumFragment);
        avatarFragment = MagicAvatarFragment.Companion.newInstance();
        showMagicAvatar = null;
        setupPager();
        setMagicAvatarVisible(false);
    }

    /**
     * Starts an AI scan for the current baby only when the page is visible, the host is the main
     * activity with the required permission, and either AI or AI photo style is enabled.
     */
    private void tryLoadAIScan() {
        FragmentActivity activity = getActivity();
        if (pageHidden || activity == null || !(activity instanceof Pig2019MainActivity) || timelineController == null) return;
        boolean hasPermission = ((Pig2019MainActivity) activity).checkPermission(112);
        if (hasPermission && (SolteFenAI.getInstance().isEnabled() || Global.isAIPhotoStyleEnabled())) {
            timelineController.debounceLoad(getCurrentBabyId());
        }
    }

    /**
     * Returns null so it can serve as a Kotlin Unit lambda for the debounce timer.
     */
    public final Unit runAIScanLater() {
        tryLoadAIScan();
        return null;
    }

    /**
     * Returns -1 when no member is resolved.
     */
    public long getCurrentBabyId() {
        return currentMember != null ? currentMember.getBabyId() : -1;
    }

    /**
     * Lazy loading defers loadDataOnCreate until the page is first shown.
     */
    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * The member refresh is debounced by 1000ms, and the template subscription starts 1200ms
     * later, after that refresh.
     */
    @Override
    public void loadDataOnCreate() {
        initTask = ThreadHelper.debounce(() -> refreshMemberOnCreate(), 1000);
        clAlbumHeader.postDelayed(() -> subscribeVideoTemplates(), 1200);
    }

    public final void refreshMemberOnCreate() {
        refreshMember2("loadDataOnCreate");
    }

    /**
     * Keeps a template only if it is editable and its category is not "yesteryear".
     */
    public static boolean isEditableTemplate(VideoTemplateBean bean) {
        // 排除 'yesteryear' 分类，仅保留 editable 为 true 的模板
        boolean isNotYesteryear = !TextUtils.equals(bean.getCategory(), "yesteryear");
        return isNotYesteryear && bean.getEditable();
    }

    /**
     * Collection is tied to this fragment's lifecycle, so it stops with it.
     */
    public final void subscribeVideoTemplates() {
        FlowExtKt.collectInLifecycle(
                MvDownloadManager.getInstance().getTemplatesFlow(),
                this,
                (FlowCollector<List<VideoTemplateBean>>) (templates, continuation) -> onTemplatesCollected(templates, continuation));
        MvDownloadManager.observeTemplateList(this);
    }

    // 展示第一个带 "new" 标签的模板
    public final Object onTemplatesCollected(List<VideoTemplateBean> templates, Continuation<? super Unit> continuation) {
        // The labeled break stops at the first template carrying a "new" tag. If none has one, the
        // holder keeps its current template.
        templateLoop:
        for (VideoTemplateBean bean : templates) {
            if (bean.getTags() == null || bean.getTags().isEmpty()) {
                continue;
            }
            for (VideoTemplateTag tag : bean.getTags()) {
                if (tag.getTag_name().equals("new")) {
                    if (aiHolder != null) {
                        aiHolder.setNewTemplate(bean);
                    }
                    break templateLoop;
                }
            }
        }
        return null;
    }

    // 截图缩小倍数
    private static final int SAMPLE_SIZE = 8;

    /**
     * Posting defers the capture until after the pending frame, so the window has content to copy.
     */
    public final void captureDecorView(FragmentActivity activity, TimelineUploadDialog dialog) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        // 确保视图已绘制完毕
        decorView.post(() -> captureViewSnapshot(decorView, activity, window, dialog));
    }

    /**
     * 缩小截图：API 26+ 使用 PixelCopy，否则直接 View.draw(Canvas)
     */
    public final void captureViewSnapshot(View view, FragmentActivity activity, Window window, TimelineUploadDialog dialog) {
        // Each side is divided by SAMPLE_SIZE (8), so a 1080x2400 window becomes a 135x300 bitmap.
        // Zero sizes or a destroyed activity abort. PixelCopy (API 26+) is tried first, with
        // drawing the view as the fallback.
        int width = view.getWidth() / SAMPLE_SIZE;
        int height = view.getHeight() / SAMPLE_SIZE;
        if (width <= 0 || height <= 0 || activity.isDestroyed()) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                // The result is delivered on the main looper, so the fallback draw below runs on
                // the UI thread.
                PixelCopy.request(window, bitmap, copyResult -> {
                    captureAfterPixelCopy(activity, dialog, bitmap, view, width, height, copyResult);
                }, new Handler(Looper.getMainLooper()));
            } catch (Throwable th) {
                // If the request itself throws, the unused bitmap is recycled before falling back
                // to drawing the view.
                if (!bitmap.isRecycled()) bitmap.recycle();
                Bitmap fallback = captureViewBitmap(view, width, height);
                if (fallback != null) captureBitmapAsync(activity, dialog, fallback);
            }
        } else {
            Bitmap bitmap = captureViewBitmap(view, width, height);
            if (bitmap != null) {
                captureBitmapAsync(activity, dialog, bitmap);
            }
        }
    }

    /**
     * On any result other than SUCCESS, the unfilled bitmap is recycled and the view is drawn into
     * a new one instead.
     */
    public final void captureAfterPixelCopy(
            FragmentActivity activity,
            TimelineUploadDialog dialog,
            Bitmap bitmap,
            View view,
            int width,
            int height,
            int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            captureBitmapAsync(activity, dialog, bitmap);
        } else {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            Bitmap fallback = captureViewBitmap(view, width, height);
            if (fallback != null) {
                captureBitmapAsync(activity, dialog, fallback);
            }
        }
    }

    /**
     * 以缩小比例把视图绘制到 Bitmap
     */
    public final Bitmap captureViewBitmap(View view, int width, int height) {
        // The canvas is scaled by 1/8 so the full-size view draws into the small bitmap. Any
        // Throwable, such as running out of memory, yields null and the capture is skipped.
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / SAMPLE_SIZE, 1f / SAMPLE_SIZE);
            view.draw(canvas);
            return bitmap;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * 在后台线程对截图做模糊处理
     */
    public final void captureBitmapAsync(FragmentActivity activity, TimelineUploadDialog dialog, Bitmap sourceBitmap) {
        // Blurring moves to a background thread; the result comes back through saveBlurredBitmap.
        ThreadHelper.runOnBG(() -> blurAndSave(activity, sourceBitmap, dialog));
    }

    /**
     * Blurs with radius 10 on a worker thread. On success the blurred bitmap goes to the main
     * thread (blurBitmap has recycled the source); on failure the source is recycled here.
     */
    public final void blurAndSave(FragmentActivity activity, Bitmap sourceBitmap, TimelineUploadDialog dialog) {
        // Radius 10 on a bitmap already shrunk eightfold gives a strong blur for the dialog
        // backdrop.
        Bitmap blurredBitmap = ImageLoader2.getInstance().blurBitmap(activity.getApplicationContext(), sourceBitmap, 10);
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            ThreadHelper.runOnUI(() -> saveBlurredBitmap(dialog, blurredBitmap));
        } else if (!sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
    }

    /**
     * If the activity went away during the blur, the bitmap is recycled instead of being shown.
     */
    public final void saveBlurredBitmap(TimelineUploadDialog dialog, Bitmap blurredBitmap) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            if (!blurredBitmap.isRecycled()) {
                blurredBitmap.recycle();
            }
            return;
        }
        dialog.showBitmap(blurredBitmap);
    }

    /**
     * Dismiss callback for the upload dialog. It restores light status and navigation bars only
     * while this fragment is still attached to that same live activity, then reloads the album.
     */
    public final void applyLightStatusBars(FragmentActivity activity) {
        if (!isAdded() || getView() == null || activity != getActivity() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 恢复导航栏白色
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.WHITE);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
        // Posted to the UI thread so the reload runs after the dismiss has finished.
        ThreadHelper.runOnUI(this::refreshAlbumTimeline);
    }

    /**
     * The dialog is skipped once state is saved, because showing a DialogFragment after that
     * throws IllegalStateException.
     */
    public void showUploadDialog() {
        FragmentActivity activity = getActivity();
        if (!isAdded() || getView() == null || activity == null || activity.isFinishing() || activity.isDestroyed()
                || getChildFragmentManager().isStateSaved()) {
            return;
        }
        IMember member = FamilyMemberCache.getInstance().getMember(getActiveMemberId());
        if (member == null) {
            return;
        }
        EventTracker.track("upload_timeline_add", null);
        // Stops album video before the dialog covers it.
        prepareAlbumForUpload();
        TimelineUploadDialog dialog = new TimelineUploadDialog(member);
        // The backdrop arrives later through the async capture; the dialog is built and shown
        // without waiting for it.
        captureDecorView(activity, dialog);
        // The batch is handed over before clearAIPhotos below sets the field to null.
        dialog.setAiResult(aiPhotoBatch);
        List<VideoTemplateBean> templates = MvDownloadManager.getCachedTemplates();
        if (templates != null && !templates.isEmpty()) {
            // Tells the dialog whether any cached template passes isEditableTemplate.
            dialog.setHasEditableTemplates(!templates.stream().filter(bean -> isEditableTemplate(bean)).collect(Collectors.toList()).isEmpty());
        } else {
            dialog.setHasEditableTemplates(false);
        }
        dialog.onDismissCallbackSet(() -> applyLightStatusBars(activity));
        clearAIPhotos();
        // Marks the previewed photos as read for this baby after they have been passed to the
        // dialog.
        AiFaceHelper.recordPhotoRead(member.getBabyId());
        dialog.show(getChildFragmentManager(), "MiceTimeLineFragment");
    }

    public String getActiveMemberId() {
        return FamilyMemberCache.getInstance().getCurrentMemberId();
    }

    /**
     * Two of the ids open the baby drawer, and the other two mark notifications read and open the
     * notification list.
     */
    @OnClick({2131362568, 2131364031, 2131362581, 2131366084})
    public void OnClick(View v) {
        switch (v.getId()) {
            case 2131362568:
            case 2131364031:
                ((Pig2019MainActivity) getActivity()).openBabyDrawer();
                break;
            case 2131362581:
            case 2131366084:
                Context context = getContext();
                if (context != null) {
                    // 后台线程标记已读
                    ThreadPools.getExecutor().submit(() -> markNotificationsRead());
                    NotificationsActivity.launch(context);
                }
                break;
            default:
                break;
        }
    }

    public void showNotificationBadge(boolean show, String message, String icon) {
        showBadge(show, message, icon);
    }

    /**
     * Runs on a pool thread. It marks the newest stored notification read, then posts a zero badge
     * count.
     */
    public static void markNotificationsRead() {
        final NotificationV2Model latest = NotificationRepository.getInstance().getLatestNotification();
        com.seltanex.soltefen.views.notification.NotificationManager.getInstance().setNotificationRead(latest.id);
        EventBus.getDefault().post(new RefreshNotificationBadge(0));
    }

    /**
     * Reads the stored summary; the member id argument does not affect the query.
     */
    public static NotificationV2Model queryNotificationSummary(String memberId) {
        return NotificationRepository.getInstance().getNotificationSummary();
    }

    /**
     * The badge text is set at once, and the summary is read on the DB scheduler. A non-empty
     * image argument is shown as the notification text; otherwise the summary message is used, and
     * with neither the line is hidden.
     */
    public void showBadge(boolean show, String notification, String image) {
        if (tvBadge == null) {
            return;
        }
        if (show) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(notification);
            Single.just("")
                    .map(s -> queryNotificationSummary(s))
                    .subscribeOn(ThreadPools.dbScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<NotificationV2Model>() {
                        @Override
                        public void onNext(NotificationV2Model summary) {
                            if (summary != null) {
                                if (TextUtils.isEmpty(image)) {
                                    tvNotification.setText(summary.msg);
                                } else {
                                    tvNotification.setText(image);
                                }
                            } else {
                                if (!TextUtils.isEmpty(image)) {
                                    tvNotification.setText(image);
                                } else {
                                    notificationShown = false;
                                    tvNotification.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
            // The notification line is shown only while the photo-order card is hidden. This runs
            // right away, before the query callback, which may hide it again.
            if (clPhotoOrder.getVisibility() == View.GONE) {
                notificationShown = true;
                tvNotification.setVisibility(View.VISIBLE);
            }
        } else {
            notificationShown = false;
            tvBadge.setVisibility(View.GONE);
            tvNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads red-point state and re-applies the mask whenever the page becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        refreshRedPoint();
        refreshTimelineMask();
    }

    @Override
    public void onDestroyView() {
        // Bumped first, so background visibility checks still in flight are dropped when they
        // return.
        loadVersion++;

        clearAIPhotos();

        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
        if (dataSubscription != null && !dataSubscription.isUnsubscribed()) {
            dataSubscription.unsubscribe();
            dataSubscription = null;
        }

        // Detaches from the nav bar so it stops asking a destroyed view for date text.
        if (progressHost != null) {
            ((Pig2019MainActivity) progressHost).mNavBar.setDateDragBarTextProvider(null);
        }

        super.onDestroyView();

        // Unregistered after super returns, so no event handler runs for a view that is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Video playback follows the fragment's pause and resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume while the page is the visible one counts as becoming visible.
        if (getUserVisibleHint()) {
            onVisibilityChanged(true);
        }

        if (videoView != null) {
            videoView.play();
        }

        updateAiSearchButton();
    }

    /**
     * Forwards visibility only while resumed; onResume covers the case where the hint was set
     * earlier.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * Hook for visibility changes; it does nothing here.
     */
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Passes the update to the avatar page only when it is for the current member's baby and the
     * baby id is positive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final NotifyAvatarTimelineUpdateEvent evt) {
        IMember current = FamilyMemberCache.getInstance().getCurrentMember();
        long babyId = evt.getBabyId();
        if (getView() == null || avatarFragment == null) return;
        if (babyId <= 0 || current == null || current.getBabyId() != babyId) return;
        avatarFragment.onBabyIdChanged(babyId);
    }

    /**
     * loadNotificationHints may block, so it runs on a background thread.
     */
    public void requestTimelineRefresh() {
        ThreadHelper.runOnBG(() -> loadNotificationHints());
    }

    /**
     * Shows a sticky tip whose action opens the local photo grid, starting from firstUri.
     */
    public void requestLocalPhotos(String firstUri) {
        StickySnackbar.showStickyTip(rootView, () -> openGaldaRex(firstUri));
    }

    /**
     * Opens the grid with the pending upload list and a 500-photo cap. It returns null for use as
     * a Unit lambda.
     */
    public final Unit openGaldaRex(String firstUri) {
        SimplePhotoLocalGridActivity.startWithMax500(requireContext(), currentMemberId, AppState.pendingList, "timeline_local", firstUri);
        return null;
    }

    /**
     * Collapses without animation, then also writes the full range into the behavior offset so the
     * scroll position matches.
     */
    public void collapseAppBar() {
        if (appbarLayout != null) {
            appbarLayout.setExpanded(false, false);
            scrollAppBarBy(appbarLayout.getTotalScrollRange());
        }
    }

    /**
     * Runs on a background thread. It sends the push token, then reloads the member on the UI
     * thread.
     */
    public final void refreshStickerCache() {
        UserServerFactory.putPushToken(PushManager.getPushToken());
        ThreadHelper.runOnUI(() -> onTorvoVelReady());
    }

    public static void stopRefreshing(SwipeRefreshLayout srf) {
        srf.setRefreshing(false);
    }

    /**
     * Makes sure the top bar exists and is current before the full member refresh.
     */
    public final void onTorvoVelReady() {
        ensureTopbarHolder();
        refreshMember2("TorvoVelAvatarReadyEvent");
    }

    /**
     * Creates the holder on first use, then reloads the current member into it.
     */
    private void ensureTopbarHolder() {
        if (topbarHolder == null) {
            topbarHolder = new Pig2019AlbumTimelineTopbarVH(clAlbumHeader);
        }
        topbarHolder.refreshCurrentMember();
    }

    public static void preloadClipModels() {
        ClipModelHelper.getInstance().downloadModels(null);
    }

    /**
     * Checks whether any visible view in the tree can scroll up. A visible ViewPager delegates to
     * the current page fragment's root; other views are searched depth-first through their
     * children.
     */
    public final boolean canViewScrollUp(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view == viewPager) {
                Fragment fragment = (viewPager.getCurrentItem() == 1 ? avatarFragment : albumFragment);
                return fragment != null && canViewScrollUp(fragment.getView());
            }
            if (view.canScrollVertically(-1)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    if (canViewScrollUp(vg.getChildAt(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A collapsed or partly scrolled app bar also counts as "can scroll up", so the refresh
     * gesture starts only at the very top.
     */
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return scrollOffset != 0
                || canViewScrollUp(child);
    }

    /**
     * Refreshes the member, the album, and the avatar page if it is shown. The spinner stops after
     * a fixed 2 seconds, whatever the requests do.
     */
    public final void onPullRefresh(SwipeRefreshLayout srf) {
        refreshMember2("refresh");

        if (albumFragment != null) {
            albumFragment.refreshFromServer();
        }

        if (avatarFragment != null && Boolean.TRUE.equals(showMagicAvatar)) {
            avatarFragment.refreshData();
        }

        srf.postDelayed(() -> stopRefreshing(srf), 2000L);
    }

    /**
     * Updates the avatar page's baby only while the avatar tab is not shown.
     */
    public final void refreshAvatarForBaby(long babyId) {
        if (getView() != null && avatarFragment != null && !Boolean.TRUE.equals(showMagicAvatar)) {
            avatarFragment.onBabyIdChanged(babyId);
        }
    }

    /**
     * In AI photo style the batch goes to the floating preview; otherwise it goes to the header
     * card.
     */
    @Override
    public void onAiFacesReady(AIRecommendData aiRecommendData) {
        if (Global.isAIPhotoStyleEnabled()) {
            showAIPhotos(aiRecommendData);
        } else if (aiHolder != null) {
            aiHolder.setAIRecommend(aiRecommendData);
        }
    }

    /**
     * Ignores updates for other babies. The badge is reset only if the avatar page is open, and
     * switchMember with the same baby re-checks the tab without hiding it first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MagicAvatarUpdateEvent event) {
        final IMember current = FamilyMemberCache.getInstance().getCurrentMember();
        if (current == null || current.getBabyId() != event.getBabyId()) {
            return;
        }

        refreshIndicators(viewPager.getCurrentItem() == 1);
        switchMember(event.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveAsyncEvent evt) {
        refreshBabyRemoveStatus();
    }

    /**
     * Ignored while the page is hidden. A ready scan loads now; otherwise a 1000ms debounce
     * retries later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AIBackScanFinish event) {
        if (pageHidden) {
            return;
        }
        if (AIScanState.ready) {
            tryLoadAIScan();
        } else {
            if (loadTimer == null) {
                loadTimer = new DebounceExecutor(1000L);
            }
            loadTimer.debounce(() -> runAIScanLater());
        }
        NotificationHintManager.getInstance().refresh();
    }

    /**
     * A tap on the removal hint forces the mask back on and rebuilds it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyDataRemoveHintClickEvent evt) {
        TimelineMask.getInstance().setShow(true);
        refreshTimelineMask();
        EventBus.getDefault().postSticky(new BabyDataRemoveEvent());
    }

    /**
     * The toolbar avatar image is reloaded only when the member id changed, and the stored id
     * moves on only when that member exists. The avatar and the drawer button then swap
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBarAvatarEvent evt) {
        String newId = FamilyMemberCache.getInstance().getCurrentMemberId();
        if (!TextUtils.equals(newId, currentMemberId)) {
            IMember member = FamilyMemberCache.getInstance().getMember(newId);
            if (member != null) {
                member.showMemberAvatar(ivToolbarBabyAvatar);
                currentMemberId = newId;
            }
        }
        if (forceShowAvatar || !evt.showAvatar) {
            ivToolbarBabyAvatar.setVisibility(View.GONE);
            btnSwitch.setVisibility(View.VISIBLE);
        } else {
            ivToolbarBabyAvatar.setVisibility(View.VISIBLE);
            btnSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A rate of 0 or less expands fully and resets the header look; any positive rate collapses
     * fully.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyTimelineScrollToEvent evt) {
        if (evt.scrollRate <= 0) {
            scrollAppBarBy(0);
            updateTopBarState(0);
        } else {
            scrollAppBarBy(appbarLayout.getTotalScrollRange());
        }
    }

    /**
     * Rebuilds the header card and syncs the center indicator with the avatar-tab flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAlbumHeaderEvent evt) {
        if (clAlbumHeader == null) return;

        if (topbarHolder == null) {
            topbarHolder = new Pig2019AlbumTimelineTopbarVH(clAlbumHeader);
        }
        topbarHolder.loadCurrentMember();
        listMagicIndicator.setVisibility(Boolean.TRUE.equals(showMagicAvatar) ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds the current member without a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventReactionIndex evt) {
        if (topbarHolder != null) {
            topbarHolder.bindMember(currentMember, false);
        }
    }

    /**
     * Re-reads the relation, broadcasts it as a MemberUpdateEvent, and reloads the top bar. Errors
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFamilyRelationEvent evt) {
        if (currentMember != null) {
            ServerApi.getCallByCode(currentMember.getRelationId(), new ServerCallback<UserRelation>() {
                @Override
                public void onError(int code, ServerError err) {
                }

                @Override
                public void onSuccess(int code, UserRelation model) {
                    if (model != null && currentMember != null) {
                        EventBus.getDefault().post(new MemberUpdateEvent(model));
                        if (topbarHolder != null) {
                            topbarHolder.refreshCurrentMember();
                        }
                    }
                }
            });
        }
    }

    /**
     * Marks the generated-avatar tip as shown for the current baby only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AIAvatarDoneEvent event) {
        long babyId = event.getBabyId();
        if (babyId != currentMember.getBabyId()) {
            return;
        }
        AiFaceHelper.setGeneratedTipShown(babyId, true);
        if (topbarHolder != null) topbarHolder.refreshCurrentMember();
    }

    /**
     * Rebinds the top bar with the cached current member.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshInviteEvent event) {
        if (topbarHolder != null) {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            topbarHolder.bindMember(member, false);
        }
    }

    /**
     * Waits 2 seconds before re-checking removal status after a purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        ThreadHelper.postOnUIDelayed(() -> refreshAfterPurchase(), 2000);
    }

    public final void refreshAfterPurchase() {
        refreshBabyRemoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent evt) {
        ensureTopbarHolder();
    }

    /**
     * Value 0 requests scroll-to-top; other values are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntBox box) {
        if (box.value == 0) {
            scrollToTop();
        }
    }

    /**
     * A jump to the bottom collapses the app bar once per member; a smooth scroll to the top
     * expands it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListJumpToEvent event) {
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        if (member == null) {
            return;
        }
        if (event.scrollToBottom && !event.smoothScrollToTop && !scrolledMemberIds.contains(member.getMId())) {
            appbarLayout.setExpanded(false);
            scrolledMemberIds.add(member.getMId());
        } else if (event.smoothScrollToTop) {
            scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRedPointRefreshEvent event) {
        refreshRedPoint();
    }

    /**
     * Shows the dot whenever the manager reports any red point.
     */
    public final void refreshRedPoint() {
        if (RedPointManager.getInstance().hasRedPoint()) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky, so an event posted before registration still opens the AI card once this fragment
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(OpenAIRootEvent event) {
        if (aiHolder != null) {
            aiHolder.clickAIRoot(null);
        }
    }

    /**
     * Shows the AI card again and clears its "new" template.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemplateChangedEvent event) {
        if (aiHolder != null) {
            clAlbumHeader.getRootView().findViewById(R.id.clAlbumAIRoot)
                    .setVisibility(View.VISIBLE);
            aiHolder.setNewTemplate(null);
        }
    }

    /**
     * After an upload, the AI recommendation and the preview photos are cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadRefreshEvent event) {
        if (aiHolder != null) {
            aiHolder.setAIRecommend(null);
        }
        clearAIPhotos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineAICloseEvent event) {
        if (aiHolder != null) {
            aiHolder.setAIRecommend(null);
            clearAIPhotos();
        }
    }

    /**
     * Resumes the video where the full-screen player stopped and logs its play time in whole
     * seconds. For example, 12600ms rounds to 13.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBackPositionEvent event) {
        if (videoView != null) {
            videoView.seekTo(event.position);
            int sec = Math.round(event.maxPlayDuration / 1000f);
            EventTracker.trackEventDetailed(FamilyMemberCache.getInstance().getBabyIdOf(getActiveMemberId()), "vip_video_play_time", "from", "full_screen", "duration", String.valueOf(sec));
        }
    }

    /**
     * Ignored while hidden, for events from the two listed sources, or when no dialog is pending
     * or one is already showing. A VIP buying path with a video opens the video player; anything
     * else opens a system dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THSystemDialogEvent evt) {
        if (pageHidden) return;
        if ("BabyAndBuddyFragment".equals(evt.fromWhere) || "HomeFutureLetterFragment".equals(evt.fromWhere)) {
            // do nothing
        } else {
            if (AppState.dialogBean == null) return;
            if (AppState.dialogShowing) return;
            if (!TextUtils.isEmpty(AppState.dialogBean.path) && AppState.dialogBean.path.startsWith("soltefen://vip/buying")
                    && !TextUtils.isEmpty(AppState.dialogBean.vip_video)) {
                // Releases any previous player before a new one replaces the field.
                if (videoView != null) {
                    videoView.release();
                    videoView = null;
                }
                videoView = VipVideoPlayer.show(getContext(), FamilyMemberCache.getInstance().getBabyIdOf(getActiveMemberId()), AppState.dialogBean,
                        () -> releaseVideoView());
            } else {
                THSystemDialogBean bean = AppState.dialogBean;
                // The button color is written onto the shared pending bean before it is shown.
                bean.button_txt_color = 2131100832;
                SystemDialog.show(bean, ((BaseActivityV2) getContext()).getSupportFragmentManager());
            }
        }
    }

    /**
     * Called when the VIP video closes; it clears the field so later pause and resume calls skip
     * it.
     */
    public final void releaseVideoView() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /**
     * Resets page state for the new member, then either shows the empty view (no member id) or
     * runs a full refresh. Stale AI data is cleared in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberChangeEvent event) {
        if (scrollViewModel != null) {
            // 切换用户时，恢复默认
            scrollViewModel.reset();
        }

        // Invalidates pending visibility checks before the tab is hidden, so a late result for the
        // old baby cannot show it again.
        loadVersion++;
        lastBabyId = -1; // 强制下一次 refreshMember 执行 setMagicAvatarVisible(false)
        setMagicAvatarVisible(false);

        if (appbarLayout != null) {
            appbarLayout.setExpanded(true, false);
        }

        NotificationHintManager.getInstance().reset();
        refreshRedPoint();

        warmImageCacheAsync();
        // An empty id means no member to show, so the FAB is hidden and the empty view takes over.
        if (TextUtils.isEmpty(event.memberId)) {
            mFAB.setVisibility(View.GONE);
            updateEmptyState(true);
        } else {
            refreshMember2("TimelineMemberChangeEvent");
        }

        //清空过期的数据
        if (aiHolder != null) {
            aiHolder.clearAIRecommend();
        }
        clearAIPhotos();
    }

    /**
     * Any name change re-runs the full member refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        refreshMember2("MemberDeleteEvent");
    }

    /**
     * Refreshes the AI card and logs the template impression once per instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineVideoEvent event) {
        aiHolder.refreshCard();
        if (!hasLoggedTemplateShow) {
            EventTracker.track("timeline_template_vip", "timeline_show");
            hasLoggedTemplateShow = true;
        }
    }

    /**
     * Fetches the newest sticker avatars for the current baby when the feature is on; otherwise it
     * refreshes the sticker cache in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TorvoVelAvatarReadyEvent event) {
        if (event.getBabyId() == currentMember.getBabyId() && Global.isStickerAvatarEnabled()) {
            TorvoVelAvatarManager.getInstance().fetchLatestAvatars(event.getBabyId());
        }

        if (!Global.isStickerAvatarEnabled()) {
            ThreadHelper.runOnBG(() -> refreshStickerCache());
        }
    }

    /**
     * Whether a changed list concerns this baby: members are matched by their baby id, any other
     * item by its text form of the id.
     */
    private static boolean holdsBaby(List items, long babyId) {
        // A null list concerns no baby. For baby 42, a member with baby id 42 matches, and so does
        // any item whose string form is "42".
        if (items == null) {
            return false;
        }
        for (Object item : items) {
            // Non-member items are compared by text, so a Long 42 and a String "42" both match.
            if (item instanceof IMember ? ((IMember) item).getBabyId() == babyId
                    : String.valueOf(babyId).equals(String.valueOf(item))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebinds the AI card when the current baby is in the list. In AI photo style the card is also
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberListHolder event) {
        // The members whose uploads changed; currentMember must be set.
        if (holdsBaby(event.members, currentMember.getBabyId())) {
            if (aiHolder != null) {
                aiHolder.bindCard(null, currentMember);
                if (Global.isAIPhotoStyleEnabled()) {
                    aiHolder.reloadCard();
                }
            }
        }
    }

    /**
     * Same baby match as the member list, without the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagListHolder event) {
        if (holdsBaby(event.tags, currentMember.getBabyId())) {
            if (aiHolder != null) {
                aiHolder.bindCard(null, currentMember);
            }
        }
    }

    /**
     * Passes book events to the AI card only in AI photo style and only for the current baby.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDBEvent event) {
        if (!Global.isAIPhotoStyleEnabled() || aiHolder == null) {
            return;
        }
        NEvents nEvent = event != null ? event.events : null;
        if (currentMember == null || nEvent == null || nEvent.baby_id != currentMember.getBabyId()) {
            return;
        }
        aiHolder.bindTimelineBookEvents(event.events);
    }

    /**
     * The search button shows when the member may use AI search or is VIP Plus.
     */
    public final void updateAiSearchButton() {
        if (currentMember != null && (BabyPermissionUtils.canUseAiSearch(currentMember) || currentMember.isVipPlus())) {
            aiSearchBtn.setVisibility(View.VISIBLE);
        } else {
            aiSearchBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.aiSearchBtn)
    public void clickAISearch(View v) {
        // Fast repeat taps are dropped before tracking and navigation.
        if (ClickUtils.isFastDoubleClick(v)) return;

        EventTracker.track("timeline_navi_search_action", "" + currentMember.isVipPlus());

        NSearchActivity.start(getContext(), getCurrentBabyId());
    }

    @OnClick(R.id.btn_add_baby)
    public void clickAddBaby(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;

        EventTracker.track("A_guide_to_create_baby", "tag");
        AddBabyNewActivity.start(v.getContext());
    }

    @OnClick(R.id.btn_add_family)
    public void clickAddFamily(View v) {
        if (ClickUtils.isFastDoubleClick(v)) return;

        EventTracker.track("A_guide_to_create_family", "album");
        FindChildrenActivity.launchSearch(v.getContext());
    }

    @OnClick(R.id.btn_add_album)
    public void clickFAB(View v) {
        // Repeat taps are ignored, and the AI recommendation is dismissed before deciding what to
        // open.
        if (ClickUtils.isFastDoubleClick(v)) return;

        if (aiHolder != null) {
            aiHolder.dismissAIRecommend();
        }
        v.performHapticFeedback(6);
        // A pending "delete_mark" or "downloading" status blocks uploads by showing the mask again
        // instead of the dialog.
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove baby = TimelineMask.getInstance().getDataRemove();
        // 数据删除中时先展示蒙层，否则打开上传弹窗
        if (baby != null && !TextUtils.isEmpty(baby.getStatus())
                && (TextUtils.equals(baby.getStatus(), "delete_mark")
                || TextUtils.equals(baby.getStatus(), "downloading"))) {
            TimelineMask.getInstance().setShow(true);
            refreshTimelineMask();
            EventBus.getDefault().postSticky(new BabyDataRemoveEvent());
        } else {
            showUploadDialog();
        }
    }

    /**
     * Requests a thumbnail at the view's current size, which is why binding is posted until after
     * layout.
     */
    public final void loadAIPhoto(String uri, RoundImageView target) {
        ImageLoader2.getInstance().displayThumbnail(uri, target, target.getWidth(), target.getHeight());
    }

    /**
     * Opens the face-detection results for the batch's baby, then records the visit, clears the
     * preview and marks the photos read. A batch belonging to another member is cleared instead.
     */
    @OnClick(R.id.timeline_ai_photo_1)
    public void clickTimelineAIPhoto(View v) {
        Context context = getContext();
        if (!isAdded() || getView() == null || context == null) {
            return;
        }
        IMember member = currentMember;
        AIRecommendData batch = aiPhotoBatch;
        if (member == null || batch == null || !TextUtils.equals(batch.memberId, member.getMId())) {
            clearAIPhotos();
            return;
        }
        long babyId = member.getBabyId();
        FaceDetectionResultActivity.start2(context, babyId, false, "timeline", AiFaceHelper.getLastActivityTime(babyId));
        EventTracker.track("ai_recom_enter", null);
        AiFaceHelper.recordLatestAi(babyId);
        clearAIPhotos();
        AiFaceHelper.recordPhotoRead(babyId);
    }

    /**
     * Shows the print-book review entry when the order list is not empty. Errors are ignored.
     */
    public final void loadPrintOrders(long memberId) {
        if (!Global.isAIPhotoStyleEnabled()) {
            return;
        }
        ShoppingApi.getOrder(memberId, new ServerCallback<PrintBooksReviewOrders>() {
            @Override
            public void onError(int code, ServerError err) {
            }

            @Override
            public void onSuccess(int code, PrintBooksReviewOrders model) {
                if (aiHolder != null) {
                    boolean show = model != null && !model.getList().isEmpty();
                    aiHolder.setTimelineBookOrderReview(show);
                }
            }
        });
    }

    public final void updateEmptyState(boolean show) {
        if (show) {
            // Fills the empty-view tip from server copywriting. Any failure, such as no view or no
            // entry, leaves the old text.
            try {
                TextView view = (TextView) getView().findViewById(R.id.emptyTipText);
                view.setText((CharSequence) ServerApi.getCopywritings().get("baby.none"));
            } catch (Throwable th) {
            }
            // On the first empty state, fetches the family tree. If it has more than one relation
            // and a shown member exists, that member becomes current.
            if (canLoadRelations) {
                canLoadRelations = false;
                FamilyServerFactory.observeFamilyTree(String.valueOf(UserSession.getUserId()))
                        .subscribeOn(ThreadPools.ioScheduler())
                        .subscribe(new SimpleSubscriber<UserRelationsServerModel>() {
                            @Override
                            public void onNext(UserRelationsServerModel model) {
                                if (model != null && model.list != null && model.list.size() > 1) {
                                    List<IMember> city = FamilyMemberCache.getInstance().getShownMembers();
                                    if (!CollectionUtils2.isEmpty(city)) {
                                        FamilyMemberCache.getInstance().setCurrentMemberId(city.get(0).getMId());
                                    }
                                }
                            }
                        });
            }
        }
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        TimelineMask mask = TimelineMask.getInstance();
        BabyDataRemoveModel.WithUser.LinkedBaby.BabyDataRemove baby = mask.getDataRemove();
        boolean isShown = mask.isShow();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The nav bar is hidden while the empty view shows. For an archived baby it changes
            // only while a removal mask is active.
            if (!isBabyArchived() || (isShown && baby != null && !TextUtils.isEmpty(baby.getStatus()))) {
                ((Pig2019MainActivity) activity).showOrHideNavBar(!show);
            }
        }
    }


    /**
     * Reads the date from the avatar page when it is selected; otherwise from the album.
     */
    @Override
    public String getDateText() {
        MagicAvatarFragment avatar;
        if (viewPager.getCurrentItem() == 1 && (avatar = avatarFragment) != null) {
            pageTitle = avatar.getDateText();
        } else if (albumFragment != null) {
            pageTitle = albumFragment.getDateText();
        }
        return pageTitle;
    }

    /**
     * Runs on a background thread from warmImageCacheAsync. It caches launch photos after 3
     * seconds and again after 5 more, rechecking the context each time because the fragment may
     * detach while it sleeps.
     */
    public final void warmImageCache() {
        try {
            // 延迟 3 秒
            Thread.sleep(3 * 1000);

            Context context = getContext();
            if (context != null) {
                LaunchPhotoCache.cacheIfEnoughMemory(context);
            }

            // 再等待 5 秒
            Thread.sleep(5 * 1000);

            context = getContext();
            if (context != null) {
                LaunchPhotoCache.cacheIfEnoughMemory(context);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * On the avatar page, the fraction is turned into a time by the album fragment and the avatar
     * page scrolls to that time. Otherwise the album scrolls by fraction.
     */
    public void scrollToRate(float rate) {
        if (viewPager.getCurrentItem() == 1) {
            MagicAvatarFragment avatar = avatarFragment;
            if (avatar != null) {
                if (albumFragment != null) {
                    avatar.scrollToTime(albumFragment.timeForFraction(rate));
                }
                return;
            }
        }
        if (albumFragment != null) {
            albumFragment.scrollToFraction(rate);
        }
    }

    /**
     * Pauses and hides album video before the upload dialog opens.
     */
    public void prepareAlbumForUpload() {
        if (albumFragment != null) {
            albumFragment.pauseAndHideVideo();
        }
    }
}
