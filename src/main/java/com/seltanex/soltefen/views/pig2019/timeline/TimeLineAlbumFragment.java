/*
 * Shows the current family member's timeline in one RecyclerView and keeps a scroll scrubber, a
 * date label and one shared video player in step with it. loadTimeline picks the member and drives
 * TimelineAdapter, and many EventBus subscribers react to uploads, edits and member changes.
 * Scroll position is converted between adapter positions, estimated pixel offsets, 0..1 fractions
 * and taken-at times, and shared through a TimelineScrollViewModel scoped to the activity. A
 * requested time waits in pendingScrollTime until the adapter has data. The scroll listeners from
 * initViews dereference scrollViewModel, which only loadDataOnCreate assigns, and several
 * subscribers use timelineAdapter without a null check.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.PlaybackException;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig;
import com.h3c.video.PlayerState;
import com.h3c.video.views.NoOpPlayerListener;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.FlowExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.NewGallaLinEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.views.ai_search.AISearchViewModel;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.event.ApplyEventsAICaptionEvent;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineAlbumVH;
import com.seltanex.soltefen.views.familytree.memberlist.rv.MemberTimelineDiaryVH;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeRefreshInviteEvent;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayoutNew;
import com.seltanex.soltefen.views.notification.RedPointManager;
import com.seltanex.soltefen.views.pig2019.events.ArchiveTimelineEvent;
import com.seltanex.soltefen.views.pig2019.events.CalendarScrollToTopOrBottomEvent;
import com.seltanex.soltefen.views.pig2019.events.ChangeAiCaptionEnableEvent;
import com.seltanex.soltefen.views.pig2019.events.GetRecyclerTimeEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyEventsUpdateEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyTimelineScrollToPressEvent;
import com.seltanex.soltefen.views.pig2019.events.RefreshAlbumNavEvent;
import com.seltanex.soltefen.views.pig2019.events.SendMomentVectorEvent;
import com.seltanex.soltefen.views.pig2019.events.THServerHintNotifyEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumTimelineTopbarVH;
import com.seltanex.soltefen.views.pig2019.timeline.event.TimelineBookInjectBabyEvent;
import com.seltanex.soltefen.views.pig2019.timeline.event.TimelineFaceScanEvent;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineScrollViewModel;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineViewModel;
import com.seltanex.soltefen.views.pig2019.widgets.NotificationHintManager;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.video_space.models.PurchaseEvent;
import com.raldevio.shop.events.PMUpdateTimelineBannerEvent;
import com.soltefen.th_base.thread.DebounceExecutor;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.th_base.thread.ThrottleFirstExecutor;

import app.ui.base.BaseFragment;
import app.dialog.DateTimePickerDialog;
import app.babies.FamilyMemberCache;
import app.offlinecache.OfflineDataCacheHelper;
import app.support.EventLogger;
import app.support.SimpleSubscriber;
import app.model.ActivityResultData;
import app.model4.SizeInfo;
import app.model4.RefreshEvent;
import app.model4.TagListHolder;
import app.moment4.MomentRefreshEvent;
import app.moment4.MomentEntry;
import app.moment4.StringPair;
import app.member3.MemberCacheRefreshEvent;
import app.member3.NameEvent;
import app.member3.FamilyMemberUpdateEvent;
import app.holder3.IntBox;
import markers.AlbumOpenEvent;
import markers.AlbumUpdateEvent;
import markers.EmptyAlbumEvent;
import upload.AlbumCacheEvent;
import imagetag.FinishEvent;
import feedbackui.TopbarResetEvent;
import com.seltanex.soltefen.views.home.event.ScrollToTopEvent;
import garlalix.LaunchPhotoCache;
import analytics.EventTracker;
import schedulers.ThreadPools;
import timeline.TimelineAdapter;
import timeline.TimelineAlbumAdapter;
import collection.CollectionUtils2;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Timeline list fragment. It switches the same RecyclerView between TimelineAdapter, for members
 * with uploads, and TimelineAlbumAdapter, for local-gallery rows. It also drives one shared
 * auto-playing video view and keeps the nav bar's scroll fraction in step with the list.
 */
public class TimeLineAlbumFragment extends BaseFragment {
    /**
     * The single list that every adapter switch, scroll conversion and video lookup works on;
     * methods that can run after the view is gone check it for null first.
     */
    @BindView(2131364697)
    RecyclerView rvListAlbum;
    /**
     * Created once by ensureTimelineAdapter and released and nulled in onDestroyView; the scroll
     * math and most subscribers read positions and data from it.
     */
    private TimelineAdapter timelineAdapter;
    /**
     * Built lazily by setupMemberAdapter, which copies timelineAdapter's month index map into it,
     * so timelineAdapter has to exist before the first call.
     */
    private TimelineAlbumAdapter memberAdapter;
    /**
     * Set in loadDataOnCreate; its calculateDtToFit override centres the target row in the
     * viewport instead of aligning an edge.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * A new dialog is built for each RefreshEvent; onDatePicked reads its date back and dismisses
     * it.
     */
    private DateTimePickerDialog dateTimePickerDialog;
    private TimelineScrollViewModel scrollViewModel;
    private TimelineViewModel timelineViewModel;
    private AISearchViewModel aiSearchViewModel;
    /** 等待 adapter 数据就绪后再滚动到的目标时间戳（毫秒） */
    private Long pendingScrollTime;
    /**
     * Member id captured with the pending time; scrollToPendingTime discards the request if the
     * current member differs by then.
     */
    private String scrollMemberId;
    /**
     * Made in loadDataOnCreate with a 1000 ms window; loadTimeline and onDestroyView cancel and
     * null it.
     */
    private DebounceExecutor loadDebouncer;
    /**
     * Created on the first TimelineReloadDataFromDBEvent with a 2000 ms window, so only the first
     * reload in each burst runs.
     */
    private ThrottleFirstExecutor reloadThrottle;
    /**
     * True between a drag start and the next idle state. Only then do scroll callbacks write
     * positions back to the view model and nav bar, so programmatic scrolls do not feed back into
     * them.
     */
    private boolean userScrolling = false;
    /** 按住时间轴滚动条时为 true */
    private boolean scrollLocked = false;
    /**
     * Age or date label of the tracked row, set by updateHeaderText and returned by getDateText;
     * null when the tracked row is not an event.
     */
    private String headerText;
    /**
     * Member resolved by loadTimeline; the face-scan handler and the refresh callback compare
     * against it.
     */
    private IMember currentMember;
    /**
     * The single player instance; it is detached from one row and handed to another rather than
     * recreated per row.
     */
    private THVideo2022View videoView;
    private long currentTimestamp = -1;   // 当前可见事件的时间戳，用于计算滚动比例
    /**
     * Album row that currently hosts the player; advanceToNextVideo asks it for the next clip
     * before it looks at currentDiaryHolder.
     */
    private MainAlbumLayoutNew currentAlbumLayout;
    /**
     * Diary row that hosts the player when no album row does; playDiaryVideo clears
     * currentAlbumLayout so this holder is used.
     */
    private MemberTimelineDiaryVH currentDiaryHolder;
    /**
     * Set when the player reports the playing state; a stop report is acted on only after that, so
     * a stop before playback began is ignored.
     */
    private boolean videoPlaying;
    /**
     * Re-entrancy guard for advanceToNextVideo; while set, stop reports from the listener are
     * ignored.
     */
    private boolean advancingVideo;
    /**
     * Counter bumped by every stop, advance and live-photo pause; a delayed retry runs only if the
     * value is unchanged since it was scheduled.
     */
    private int playGeneration;

    /**
     * Offsets snapshot taken when the scrubber is locked, so the fraction-to-row mapping stays
     * stable during one drag; null when unlocked.
     */
    private int[] cachedOffsets;
    /**
     * Max scroll computed together with cachedOffsets; computeScrollPixels uses it only when
     * handed that same array.
     */
    private int cachedMaxOffset;
    /**
     * App bar range captured together with cachedOffsets for the same locked drag.
     */
    private int cachedAppBarRange;
    /**
     * Last row scrollToFraction moved to, -1 when none. While locked, computeCurrentProgress
     * tracks it instead of the first visible row, and repeated fractions that map to it are
     * skipped.
     */
    private int lastScrollIndex = -1;
    /**
     * Adapter position of the row holding the player, -1 when none; play requests for the same
     * position return early.
     */
    private int playingPosition = -1;
    /**
     * Member ids that already had their one jump to the bottom; the list only grows during the
     * fragment's life.
     */
    private final List scrolledMemberIds = new ArrayList();
    /**
     * Ten seconds in milliseconds; clips are cut after this much playback.
     */
    private final long videoTimeThreshold = 10 * 1000;
    /**
     * Progress callbacks decide when to move on. Advance after 10 s, or for clips shorter than 10
     * s at 70 %: an 8 s clip advances at 5,600 ms, while a 30 s clip advances once position passes
     * 10,000 ms. Nothing happens while a live photo plays.
     */
    private final NoOpPlayerListener videoListener = new NoOpPlayerListener() {
        @Override
        public void onProgress(long position, long duration) {
            if (currentAlbumLayout != null && currentAlbumLayout.isPlayingLivePhoto()) return;
            if (position > videoTimeThreshold ||
                    (duration < videoTimeThreshold && position >= 0.7 * duration)) {
                advanceToNextVideo();
            }
        }

        @Override
        public void onError(PlayerState state, PlaybackException t) {
            if (currentAlbumLayout != null) currentAlbumLayout.onVideoStateChanged(state);
            switch (state) {
                case THVideoPlaying:
                    videoPlaying = true;
                    break;
                // A stop is handled only after playback was seen and outside an advance. A live
                // photo waits 200 ms and advances only if nothing else has taken the player in the
                // meantime; other clips advance at once.
                case THVideoStop:
                    if (videoPlaying && !advancingVideo) {
                        if (currentAlbumLayout != null && currentAlbumLayout.isPlayingLivePhoto()) {
                            videoPlaying = false;
                            // Bumping the counter and capturing it together with the row lets
                            // retryPlayAt tell whether a stop, pause or new play happened during
                            // the delay.
                            final int gen = ++playGeneration;
                            final MainAlbumLayoutNew layout = currentAlbumLayout;
                            videoView.postDelayed(() -> retryPlayAt(gen, layout), 200);
                        } else {
                            advanceToNextVideo();
                        }
                    }
                    break;
                // The failure is reported only when a throwable is present; the advance is
                // throttled to at most once per 2,500 ms so a clip that keeps failing does not
                // loop quickly.
                case THVideoErr:
                    if (PlayerState.THVideoErr == state && t != null) {
                        EventTracker.trackFailureReasons("video-state-error", t.getErrorCodeName(), t.getMessage());
                    }
                    errorRetryExecutor.execute(this::resumeAfterError);
                    break;
                default:
                    break;
            }
        }

        // Stale retries do nothing: either the counter moved on or another row now owns the
        // player.
        private void retryPlayAt(int gen, MainAlbumLayoutNew layout) {
            if (gen == playGeneration && currentAlbumLayout == layout) {
                advanceToNextVideo();
            }
        }

        // Returns Unit for the Kotlin function type the throttle executor accepts; the null return
        // is ignored.
        private Unit resumeAfterError() {
            advanceToNextVideo();
            return null;
        }
    };
    /**
     * Measured row heights keyed by model object. Weak keys let entries for models that were
     * replaced drop away, and missing entries fall back to an average in computeItemOffsets.
     */
    private final WeakHashMap<MemberTimelineBaseModel, Integer> itemHeightCache = new WeakHashMap<>();
    /**
     * Lets loadTimeline force one member-cache refresh per fragment instance when no member can be
     * found at all.
     */
    private boolean allowTimelineRetry = true;
    /**
     * The listener reads this field only inside callbacks, which come after construction has
     * finished, so the field order does not matter.
     */
    private final ThrottleFirstExecutor errorRetryExecutor = new ThrottleFirstExecutor(2500);

    /**
     * Uses an empty argument bundle; the fragment reads everything it needs from
     * FamilyMemberCache.
     */
    public static TimeLineAlbumFragment newInstance() {
        TimeLineAlbumFragment fragment = new TimeLineAlbumFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        // Layout that holds rvListAlbum; the view binding depends on that id existing in it.
        return R.layout.fragment_timeline_album_pig;
    }

    /**
     * Stops the player when its row leaves the window, and turns list scrolling into scrubber,
     * label and autoplay updates.
     */
    private void initRecyclerListeners(){
        rvListAlbum.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only album rows contain this layout; other rows are ignored.
                MainAlbumLayoutNew maln = view.findViewById(R.id.macl_pig_2019);
                if (maln != null) {
                    THVideo2022View currentView = maln.getCurrentVideoView();
                    // Stop when the detached row owns the player, either as the tracked row or by
                    // hosting the shared view. A full-screen player is no longer inside the row,
                    // so detaching the row leaves it playing.
                    if ((currentAlbumLayout == maln || (currentView != null && currentView == videoView)) && videoView!=null && !videoView.isFullScreen()){
                        stopVideoPlayback();
                    }
                }
            }
        });
        rvListAlbum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, if visible first item is the timeline top, sync timeline position to top
                if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolling && scrollViewModel.getSelectedIndex() == 0) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollViewModel.updatePositionIfEnabled(0, 0);
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    // A manual drag takes priority over a requested jump that is still waiting for
                    // data.
                    pendingScrollTime = null;//拖动了，就清除之前等待的滚动标识
                    userScrolling = true;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    userScrolling = false;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Autoplay is checked each time scrolling settles, whether the user or code
                    // moved the list.
                    playVisibleVideoIn(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are written back only on the timeline tab, during a user drag, and
                // while the scrubber is not held. At the top, time 0 is sent; otherwise the first
                // fully visible dated row's time is sent, and a lookup that finds no row (-1)
                // sends nothing.
                if (scrollViewModel.getSelectedIndex() == 0 && timelineAdapter != null && userScrolling && !scrollLocked) {
                    int index = findVisibleItemPosition();
                    long timeMs = index < 0 ? -1 : timelineAdapter.getTakenAtMillis(index);
                    if (!recyclerView.canScrollVertically(-1)) {
                        scrollViewModel.updatePositionIfEnabled(0, 0);
                    } else if (timeMs > 0) {
                        scrollViewModel.updatePositionIfEnabled(0, timeMs);
                    }
                }
                // The other tabs keep their own scrubber state, so progress is not computed for
                // them.
                if (scrollViewModel.getSelectedIndex() != 0) return;

                // This also updates currentTimestamp and the header label for programmatic
                // scrolls, but the nav bar moves only for an unheld user drag.
                float ratio = computeCurrentProgress();
                if (userScrolling && !scrollLocked) {
                    scrollNavBarTo(ratio);
                }
            }
        });
    }

    private void setupAlbumAdapter(){
        if (rvListAlbum != null) {
            // Item animations are turned off for this list before the adapter is attached.
            ViewUtils.disableItemAnimations(rvListAlbum);
        }
        ensureTimelineAdapter();
    }

    private void loadTimelineOnCreate() {
        // The caller tag decides the refresh mode in loadTimeline; any tag other than "refresh"
        // runs a full refresh.
        loadTimeline("loadDataOnCreate");
    }

    private void playFullyVisibleVideo(){
        // Posted after the list settles, so it scans the rows that are visible by then.
        playVisibleVideoIn(rvListAlbum);
    }

    /** 分页拉取更新过的事件并写入本地，失败时记录标记 */
    public static void reloadEvents(long babyId, String memberId) {
        // Pages through the server with a cursor: updatedSince holds the updated_at value of the
        // last event that saved successfully, and each request asks for events after it. Runs on
        // the caller's thread; the TimelineReloadEvent handler calls it on an IO thread.
        String updatedSince = null;
        boolean hasNext = true;
        OfflineDataCacheHelper session = null;
        try {
            NEventsUpdatePage page;
            // Continues while the last page says more follow. A null page throws when next is
            // read, which lands in the catch below.
            for (; hasNext; hasNext = page.next) {
                page = NEventsFactory.getInstance().fetchEventsPage(babyId, false, updatedSince, null);
                if (page != null && !CollectionUtils2.isEmpty(page.list)) {
                    if (session == null) {
                        session = OfflineDataCacheHelper.getInstance();
                    }
                    for (NEvents events : page.list) {
                        events.init();
                        if (NEventsFactory.getInstance().saveEventWithCursorOnly(session, events)) {
                            // The cursor moves only past events that were saved, so the next
                            // request restarts after the last stored one.
                            updatedSince = "" + events.updated_at_in_ts;
                        }
                    }
                }
            }
            // Posted only after every page was read without a throwable; this fragment's
            // FinishEvent handler then reloads the first page.
            EventBus.getDefault().post(new FinishEvent());
        } catch (Throwable throwable) {
            // Any failure marks this member with a preference flag instead of surfacing the error.
            PreferenceStore.getInstance().setFlag("RELOAD_" + memberId);
        }
    }

    /**
     * Plays the first attached row, in child order, whose media view is fully on screen, and stops
     * at the first match. Rows that are partly clipped are skipped, and nothing plays while
     * autoplay is disabled globally.
     */
    public final void playVisibleVideoIn(RecyclerView recyclerView) {
        if (recyclerView == null || !Global.canAutoPlayVideo()) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = recyclerView.getChildAt(index);
            if (child == null || child.getTag() == null) continue;
            if (child.getTag() instanceof MemberTimelineAlbumVH) {
                MemberTimelineAlbumVH vh = (MemberTimelineAlbumVH) child.getTag();
                Rect bounds = new Rect();
                // Only the first cell of an album row is measured; the row counts as visible when
                // that cell is.
                vh.mMAL.itemViews[0].getLocalVisibleRect(bounds);
                int height = vh.mMAL.itemViews[0].getHeight();
                // Local visible bounds equal 0..height only when nothing is clipped: a 600 px cell
                // showing 0..600 plays, while one showing 0..450 is skipped.
                if (bounds.top == 0 && bounds.bottom == height) {
                    playAlbumVideo(vh.mMAL.getData(), vh, vh.getAdapterPosition());
                    return;
                }
            } else if (child.getTag() instanceof MemberTimelineDiaryVH) {
                MemberTimelineDiaryVH vh = (MemberTimelineDiaryVH) child.getTag();
                Rect bounds = new Rect();
                View photo = vh.photoView;
                // Diary rows without a shown, attached photo have nothing to play, so the scan
                // continues with the next row.
                if (photo == null || photo.getParent() == null || photo.getVisibility() != View.VISIBLE) {
                    continue;
                }
                photo.getLocalVisibleRect(bounds);
                int height = photo.getHeight();
                if (bounds.top == 0 && bounds.bottom == height) {
                    playDiaryVideo(vh, vh.getAdapterPosition());
                    return;
                }
            }
        }
    }

    public void playAlbumVideo(MainAlbumBean albumData, MemberTimelineAlbumVH vh, int position) {
        // The same row asking again keeps the current playback instead of restarting it.
        if (playingPosition == position){
            return;
        }
        if (albumData == null || albumData.getData() == null){
            return;
        }

        // The first play creates the player; later plays first detach it from the previous row,
        // which also resets playingPosition before the new one is stored.
        if (videoView == null){
            initVideoView();
        }else{
            stopVideoPlayback();
        }
        currentAlbumLayout = vh.mMAL;
        currentAlbumLayout.playVideo(videoView);
        playingPosition = position;
    }

    public void playDiaryVideo(MemberTimelineDiaryVH vh, int position) {
        if (playingPosition == position) {
            return;
        }
        if (videoView == null) {
            initVideoView();
        } else {
            stopVideoPlayback();
        }
        // Clearing the album row sends later advances to this diary holder, and the clip loops
        // with a loading indicator.
        currentAlbumLayout = null;
        currentDiaryHolder = vh;
        videoView.setLoadingIndicatorEnabled(true);
        videoView.setLooping(true);
        vh.restartVideoPreview(videoView);
        playingPosition = position;
    }

    public final void stopVideoPlayback() {
        // Bumping the counter cancels any delayed live-photo retry. Removing the view from its
        // parent frees it to be attached to another row.
        playGeneration++;
        videoPlaying = false;
        if (currentAlbumLayout != null) {
            currentAlbumLayout.restoreLivePhotoIcon();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.removeFromParent();
        }
        playingPosition = -1;
    }

    /** 视频播放完毕，尝试播放下一个视频 */
    public final void advanceToNextVideo() {
        // Pauses and stops the player, then asks the owning row, album first, for its next clip.
        // The finally block clears the guard even if the row throws, and while the guard is set
        // the listener ignores stop reports.
        if (videoView == null || advancingVideo) return;
        advancingVideo = true;
        videoPlaying = false;
        playGeneration++;
        try {
            videoView.pause();
            videoView.stop();
            if (currentAlbumLayout != null) {
                currentAlbumLayout.playNextVideo(videoView);
            } else if (currentDiaryHolder != null) {
                currentDiaryHolder.playVideoPreview(videoView);
            }
        } finally {
            advancingVideo = false;
        }
    }

    /** Run the action once the list view has finished its current layout pass */
    public final void runWhenLaidOut(final Runnable action) {
        // Captures the list so the posted action is dropped if the view was recreated. During a
        // layout pass it retries on the next animation frame rather than running mid-layout.
        final RecyclerView list = rvListAlbum;
        if (list == null) return;
        list.post(new Runnable() {
            @Override public void run() {
                if (!isAdded() || getView() == null || rvListAlbum != list) return;
                if (list.isComputingLayout()) { list.postOnAnimation(this); return; }
                action.run();
            }
        });
    }

    public void loadTimeline(String caller){
        // Resolves the member, falling back to the first shown member, and feeds it to
        // TimelineAdapter. When no member exists it asks once for a cache refresh, and the
        // callback calls loadTimeline again if a valid member appears. Nothing is loaded unless
        // the baby id is positive.
        if (getActivity() == null){
            return;
        }
        // A direct load makes the pending on-create load unnecessary, so the debouncer is
        // cancelled and dropped.
        if (this.loadDebouncer != null) {
            this.loadDebouncer.cancel();
            this.loadDebouncer = null;
        }
        {
            currentMember = FamilyMemberCache.getInstance().getMember(currentMemberId());
            // A baby id of -1 counts as no usable member, which triggers the fallback chain.
            if(currentMember == null || currentMember.getBabyId() == -1){
                StringBuffer sb = new StringBuffer();
                List<IMember> membersUploadable = FamilyMemberCache.getInstance().getShownMembers();
                if (membersUploadable != null && !membersUploadable.isEmpty()){
                    sb.append("MemOne|");
                    currentMember = membersUploadable.get(0);
                }else{
                    sb.append("MemNull|");
                    membersUploadable = FamilyMemberCache.getInstance().getShownMembers();
                    if (membersUploadable != null && !membersUploadable.isEmpty()){
                        sb.append("AllOne|");
                        currentMember = membersUploadable.get(0);
                    }else{
                        sb.append("AllNull|");
                        if (allowTimelineRetry) {
                            allowTimelineRetry = false;
                            // The callback reloads only when relations arrived, the member is
                            // still unusable and a fresh lookup now gives a baby id of at least 1;
                            // every other outcome is only tracked.
                            FamilyMemberCache.getInstance().requestRefresh("TimelineNull", new EventLogger<UserRelationsServerModel>() {
                                @Override
                                public void logEvent(UserRelationsServerModel resultModel, Object... data) {
                                    if (null != resultModel) {
                                        List<UserRelation> relations = resultModel.list;
                                        if (relations != null && !relations.isEmpty()
                                                && (currentMember == null || currentMember.getBabyId() < 1)) {
                                            currentMember = FamilyMemberCache.getInstance().getMember(currentMemberId());
                                            if (currentMember != null && currentMember.getBabyId() >= 1) {
                                                EventTracker.trackFailureEvent("Timeline_always_loading_kill", "OK");
                                                loadTimeline("ForceGetMember");
                                                return;
                                            }
                                            EventTracker.trackFailureEvent("Timeline_always_loading_kill", "Fail");
                                            return;
                                        }
                                    }
                                    EventTracker.trackFailureEvent("Timeline_always_loading_kill", "Empty");
                                }

                                @Override
                                public void logDefault(Object... error) {
                                    EventTracker.trackFailureEvent("Timeline_always_loading_kill", "Error:"+error);
                                }
                            });
                        }
                    }
                }
                // The appended markers record which fallback branch ran and are sent with every
                // load that had no usable member.
                EventTracker.trackFailureEvent("Timeline_always_loading", sb.toString());
            }
        }

        // The baby is marked read and the adapter is pointed at the member id before either
        // refresh runs.
        if(currentMember != null && currentMember.getBabyId() > 0){
            RedPointManager.getInstance().markBabyRead(currentMember.getBabyId());
            String memberId = currentMember.getMId();
            boolean isCurrentBabyUploaded = BabyUploadStatus.isBabyUploaded(FamilyMemberCache.getInstance().getBabyIdOf(memberId));
            timelineAdapter.setMemberById(memberId);
            IMember member = FamilyMemberCache.getInstance().getMember(memberId);
            // The host activity must be a BaseActivityV2 for this cast. Pets never take the
            // local-album path, even when nothing has been uploaded.
            if (!isCurrentBabyUploaded && ((BaseActivityV2)getActivity()).checkPermission(112) && member != null && !member.isPet()){
                // 成员还没有上传过照片且有存储权限时，展示本地相册
                timelineAdapter.loadNextPage();
                setupMemberAdapter();
            }
            // "refresh" refreshes only when a baby is already loaded; any other caller refreshes
            // everything and announces the baby id.
            if(TextUtils.equals(caller, "refresh")){
                timelineAdapter.refreshIfBabyLoaded();
            }else{
                timelineAdapter.refreshAll();
                if (null != currentMember) {
                    EventBus.getDefault().post(new TimelineBookInjectBabyEvent(currentMember.getBabyId()));
                }
            }
            ((Pig2019MainActivity)getActivity()).refreshMemberNav(currentMember);
        }
    }

    /**
     * Order matters: the player must exist before listeners can stop it, and the adapter is
     * attached last.
     */
    @Override
    public void initViews() {
        initVideoView();
        initRecyclerListeners();
        setupAlbumAdapter();
    }

    /**
     * Registers with EventBus once and builds the view models. The scroll model comes from the
     * activity so the nav bar shares it; the others are scoped to this fragment. Requested times
     * arriving on the flow are stored and tried right away, and stay pending if the data is not
     * ready.
     */
    @Override
    public void loadDataOnCreate() {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        scrollViewModel = new ViewModelProvider(getActivity()).get(TimelineScrollViewModel.class);
        timelineViewModel = new ViewModelProvider(this).get(TimelineViewModel.class);
        aiSearchViewModel = new ViewModelProvider(this).get(AISearchViewModel.class);
        loadDebouncer = ThreadHelper.debounce(this::loadTimelineOnCreate, 1000);
        // A first autoplay attempt two seconds after creation, once rows have had time to lay out.
        rvListAlbum.postDelayed(this::playFullyVisibleVideo, 2000);
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                int travelCenterY = boxStart + (boxEnd - boxStart) / 2;
                int childCenterY  = viewStart + (viewEnd - viewStart) / 2;
                return travelCenterY - childCenterY;
            }
        };
        FlowExtKt.collectInLifecycle(scrollViewModel.getPrimaryPositionsFlow(), this,
            new FlowCollector() {
                    @Override
                    public Object emit(Object o, Continuation continuation) {
                        // 缓存目标时间戳，adapter 数据就绪后再滚动
                        pendingScrollTime = (Long) o;
                        scrollMemberId = currentMemberId();
                        scrollToPendingTime();
                        return null;
                    }
                });
        // Resets the timeline tab's state in the shared model.
        scrollViewModel.invalidate(0);
    }

    @Override
    public void onDestroyView() {
        // Live photos are paused and the album row restored while the list still exists; the
        // adapter and player are released before unsubscribing.
        pauseAllLivePhotos();
        if (currentAlbumLayout != null) {
            currentAlbumLayout.restoreLivePhotoIcon();
        }
        currentAlbumLayout = null;
        if (loadDebouncer != null) {
            loadDebouncer.cancel();
            loadDebouncer = null;
        }
        if (timelineAdapter != null) {
            timelineAdapter.release();
            timelineAdapter = null;
        }
        if (videoView!=null)
            videoView.release();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing here stops background playback; onResume or handleUserVisibility resumes it.
        super.onPause();
        pauseAllLivePhotos();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment is not visible yet, playback waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            handleUserVisibility(true);
        }
    }

    /** 滚动到指定月份对应的事件 */
    public void scrollToMonth(int year, int month){
        // The position is computed off the main thread on the timeline scheduler, and the scroll
        // happens back on the main thread. -1 jumps to the last item; otherwise the data index is
        // shifted by the header count and placed under the top offset, with the app bar collapsed
        // first.
        showDataLoadProgress();
        Single.just(0)
                .map(dummy -> computeMonthPosition(year, month, dummy))
                .subscribeOn(ThreadPools.timelineScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>(){
                    @Override
                    public void onNext(Integer index) {
                        if(index != null && timelineAdapter!=null){
                            // 自动收起 AppBar
                            Fragment parent = getParentFragment();
                            if (parent instanceof MiceTimelineFragment) {
                                ((MiceTimelineFragment) parent).collapseAppBar();
                            }

                            if(index == -1){
                                rvListAlbum.scrollToPosition(timelineAdapter.getItemCount() - 1);
                            }else{
                                // If the item just before is of content type 1, the target steps
                                // back one so that item is shown together with the event.
                                if(index > 0 &&
                                        index < timelineAdapter.getData().size() &&
                                        ((MemberTimelineBaseModel) timelineAdapter.getData().get(index - 1)).getContentType() == 1){
                                    index--;
                                }
                                ((LinearLayoutManager) rvListAlbum.getLayoutManager()).scrollToPositionWithOffset(index + timelineAdapter.getHeaderCount(), getTopOffsetPx());
                            }
                        }
                        hideProgress();
                    }
                });
    }

    public void scrollToEvent(String eventId){
        // Searches off the main thread. A null result (not found, or wrong adapter) does nothing,
        // -1 jumps to the end, and any other value is an adapter position placed under the top
        // offset.
        Single.just(eventId)
                .map(id -> findEventPosition(id))
                .subscribeOn(ThreadPools.timelineScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>(){
                    @Override
                    public void onNext(Integer index) {
                        scrollToIndex(index);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    private void scrollToIndex(Integer index) {
                        if(index != null && rvListAlbum!=null){
                            if(index == -1){
                                RecyclerView.Adapter adapter = rvListAlbum.getAdapter();
                                if (adapter != null){
                                    rvListAlbum.scrollToPosition(adapter.getItemCount() - 1);
                                }
                            }else{
                                RecyclerView.LayoutManager layoutManager = rvListAlbum.getLayoutManager();
                                if (layoutManager instanceof LinearLayoutManager){
                                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, getTopOffsetPx());
                                }
                            }
                        }
                    }
                });
    }

    public final void scrollToBottom(){
        // Jump without animation to the last adapter position, footer included.
        if (rvListAlbum != null && rvListAlbum.getAdapter()!=null){
            rvListAlbum.scrollToPosition(rvListAlbum.getAdapter().getItemCount() - 1);
        }
    }

    public final void scrollToTop(){
        // Jump without animation to position 0, the first header if one exists.
        if (rvListAlbum != null && rvListAlbum.getAdapter()!=null){
            rvListAlbum.scrollToPosition(0);
        }
    }

    /**
     * The host activity must be a Pig2019MainActivity, otherwise this cast throws.
     */
    public final void scrollNavBarTo(float nearestRatio){
        ((Pig2019MainActivity)getActivity()).scrollNavBar(nearestRatio);
    }

    public void showAndPlayVideo(){
        // Only the visibility and play state change; the player stays in whichever row hosts it.
        if (videoView != null){
            videoView.setVisibility(View.VISIBLE);
            videoView.play();
        }
    }

    public void pauseAndHideVideo(){
        pauseAllLivePhotos();
        if (videoView != null){
            videoView.pause();
            videoView.setVisibility(View.GONE);
        }
    }

    public void refreshFromServer(){
        playingPosition = -1;//这时候需要重置这个状态，否则刷新以后，会认为还在上一个视频的状态中，不能再播放其他的视频
        loadTimeline("refresh");
    }

    /**
     * Before onResume this only stores the hint; onResume applies it later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            handleUserVisibility(isVisibleToUser);
        }
    }

    public void handleUserVisibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Resumes only when a clip is loaded, always muted and without keeping the screen
            // awake.
            if (videoView != null && !TextUtils.isEmpty(videoView.getPlayingUrl())) {
                videoView.play();
                videoView.setMute(true);
                videoView.setKeepScreenOn(false);
            }
        } else {
            pauseAllLivePhotos();
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    public final void pauseAllLivePhotos() {
        // The counter is bumped even when the list is gone, so delayed retries are cancelled in
        // every case.
        playGeneration++;
        if (rvListAlbum == null) return;
        for (int i = 0; i < rvListAlbum.getChildCount(); i++) {
            View child = rvListAlbum.getChildAt(i);
            MainAlbumLayoutNew maln = child.findViewById(R.id.macl_pig_2019);
            if (maln != null) {
                maln.pauseLivePhoto();
            }
        }
    }

    public final void initVideoView() {
        // Each call builds a new player; its settings and state listener are applied
        // asynchronously in onVideoViewReady.
        videoView = new THVideo2022View(requireContext());
        videoView.setOnFirstFrameRenderedListener(this::onFirstFrameRendered);
        videoView.asyncInit(this::onVideoViewReady);
    }

    private void onFirstFrameRendered() {
        if (currentAlbumLayout != null) {
            currentAlbumLayout.onVideoFirstFrameRendered();
        }
    }

    private Unit onVideoViewReady(THVideo2022View v) {
        // Skips setup when the player was cleared before init finished; the instance passed in is
        // not used.
        if (videoView == null) return null;
        videoView.hideControlBar()
                .setLooping(true)
                .centerCrop()
                .setMute(true)
                .setVideoStateListener(videoListener);
        return null;
    }

    public void scrollToSecondToLast() {
        if (rvListAlbum != null && rvListAlbum.getLayoutManager() != null) {
            LinearLayoutManager llm = (LinearLayoutManager) rvListAlbum.getLayoutManager();
            // Leaves 50 dp above the second-to-last adapter position, so the end of the list is in
            // view.
            llm.scrollToPositionWithOffset(timelineAdapter.getItemCount() - 2, DensityUtils.dpToPx(50));
        }
    }

    /** adapter 定位数据就绪后，执行一次待处理的滚动 */
    public final void scrollToPendingTime() {
        // The request stays pending while the timeline adapter is not attached or no dated row
        // matches yet; the data observer posts another try. A member change drops it. A target of
        // 0 goes to position 0 with no offset; any other time goes to the row with the nearest
        // taken-at time, placed under the top offset.
        if (pendingScrollTime == null || rvListAlbum == null || timelineAdapter == null) return;
        if (rvListAlbum.getAdapter() != timelineAdapter) return;
        if (!(rvListAlbum.getLayoutManager() instanceof LinearLayoutManager)) return;
        if (!TextUtils.equals(scrollMemberId, currentMemberId())) {
            pendingScrollTime = null;
            return;
        }
        long target = pendingScrollTime;
        int index = target == 0 ? 0 : findPositionForTime(target);
        if(index >= 0 && timelineAdapter.getItemCount() != 0){
            pendingScrollTime = null;
            rvListAlbum.stopScroll();
            ((LinearLayoutManager) rvListAlbum.getLayoutManager()).scrollToPositionWithOffset(index, target != 0 ? getTopOffsetPx() : 0);
            currentTimestamp = target;
        }
    }

    public void scrollToFraction(float fraction) {
        // Maps a scrubber fraction to estimated pixels, then to the row at that pixel, then to the
        // nearest dated event, scrolls there, and commits that row's time (0 at the top). Fraction
        // 0 or less goes straight to row 0.
        pendingScrollTime = null;
        int[] offsets = cachedOffsets != null ? cachedOffsets : computeItemOffsets();
        if (offsets.length < 2) return;
        int targetIndex;
        if (fraction <= 0f) {
            targetIndex = 0;
        } else {
            int yPixel = computeScrollPixels(fraction, offsets);
            int idx = findOffsetIndex(yPixel, offsets);
            targetIndex = findSnapPosition(idx);
        }
        if (targetIndex < 0 || targetIndex >= offsets.length - 1) return;
        // Repeated fractions that land on the same row are skipped only while locked, since
        // lastScrollIndex is meaningful only with cached offsets.
        if (cachedOffsets != null && targetIndex == lastScrollIndex) return;
        lastScrollIndex = targetIndex;
        LinearLayoutManager llm = (LinearLayoutManager) rvListAlbum.getLayoutManager();
        rvListAlbum.stopScroll();
        llm.scrollToPositionWithOffset(targetIndex, fraction > 0f ? getTopOffsetPx() : 0);
        updateHeaderText(targetIndex, timelineAdapter.getData());
        long takenAt = fraction <= 0f ? 0 : timelineAdapter.getTakenAtMillis(targetIndex);
        if (takenAt >= 0) {
            scrollViewModel.commitPosition(0, takenAt);
        }
    }

    public float fractionForTime(long timeMs) {
        // Converts a time to a scrubber fraction. 0 gives 0. A negative time measures the real
        // current position, adding the live app bar offset and how far the first row has scrolled.
        // A positive time uses the nearest row plus the full app bar range, e.g. 200 + 2,000 over
        // a max of 4,400 gives 0.5. Results are clamped to 0..1.
        int[] offsets = computeItemOffsets();
        if (offsets.length < 2) return 0f;
        if (timeMs == 0) return 0f;
        int maxScroll = computeMaxScroll(offsets);
        if (maxScroll == 0) return 0f;
        LinearLayoutManager llm = (LinearLayoutManager) rvListAlbum.getLayoutManager();
        int pos = llm.findFirstVisibleItemPosition();
        int pixelOffset = getAppBarRange();
        if (timeMs < 0) {
            Fragment parent = getParentFragment();
            if (parent instanceof MiceTimelineFragment) pixelOffset = ((MiceTimelineFragment) parent).appBarOffset;
            View firstChild = llm.findViewByPosition(pos);
            if (firstChild != null) pixelOffset += rvListAlbum.getPaddingTop() - llm.getDecoratedTop(firstChild);
        } else {
            pos = findPositionForTime(timeMs);
        }
        if (pos < 0 || pos >= offsets.length - 1) return 0f;
        return Math.max(0f, Math.min(1f, (pixelOffset + offsets[pos]) / (float) maxScroll));
    }

    public long timeForFraction(float fraction) {
        // Inverse of fractionForTime using the same snapping as scrollToFraction: 0 or less means
        // the top (0), and -1 means no dated row could be found.
        if (fraction <= 0f) return 0;
        int[] offsets = cachedOffsets != null ? cachedOffsets : computeItemOffsets();
        if (offsets.length < 2) return -1;
        int pixelTarget = computeScrollPixels(fraction, offsets);
        int rawIndex = findOffsetIndex(pixelTarget, offsets);
        int snapped = findSnapPosition(rawIndex);
        return snapped >= 0 ? timelineAdapter.getTakenAtMillis(snapped) : -1;
    }

    public Integer findPositionBeforeTime(long timestamp) {
        // Returns the data index just before the first type 2 or 3 event taken at or before the
        // timestamp, in list order; the first two hits both give 0, and -1 means none.
        for (int i = 0; i < timelineAdapter.getData().size(); i++) {
            MemberTimelineBaseModel model = (MemberTimelineBaseModel) timelineAdapter.getData().get(i);
            if (model.getContentType() != 2
                && model.getContentType() != 3) continue;
            NEvents event = ((MemberTimelineEvent) model).getData();
            if (event != null && event.taken_at_gmt <= timestamp) {
                return (i > 1 ? i - 1 : 0);
            }
        }
        return -1;
    }

    public final int findPositionForTime(long timeMs) {
        // Finds the adapter position, header count added, of the dated event closest in time; ties
        // keep the earlier row and -1 means none. Times below 10,000,000,000 are read as seconds
        // and scaled, so 1,600,000,000 becomes 1,600,000,000,000 ms before comparing.
        List data = timelineAdapter.getData();
        if (data == null) return -1;
        int closestPos = -1;
        long minDist = Long.MAX_VALUE;
        for (int i = 0; i < data.size(); i++) {
            if (!(data.get(i) instanceof MemberTimelineEvent)) continue;
            NEvents note = (NEvents) ((MemberTimelineEvent) data.get(i)).getData();
            if (note == null) continue;
            long takenAt = note.taken_at_gmt;
            if (takenAt > 0 && takenAt < 10000000000L) {
                takenAt *= 1000;
            }
            if (takenAt <= 0) continue;
            long diff = Math.abs(takenAt - timeMs);
            if (diff < minDist) {
                minDist = diff;
                closestPos = i + timelineAdapter.getHeaderCount();
            }
        }
        return closestPos;
    }

    public final int findPositionForMonthDay(int month, int day){
        // Walks the events and returns the first one in the same month whose day is at or before
        // the target; if an event from an earlier month appears first, it returns the index before
        // it. The index is a data index, and -1 means no match.
        if (timelineAdapter!=null && timelineAdapter.getData()!=null){
            for (int pig = 0; pig< timelineAdapter.getData().size(); pig++){
                MemberTimelineBaseModel model = (MemberTimelineBaseModel) timelineAdapter.getData().get(pig);
                if (model.getContentType() == 2 || model.getContentType() == 3){
                    NEvents event = ((MemberTimelineEvent) model).getData();
                    if (event!=null &&
                            ((event.months == month && event.days==day)
                                    || (event.months == month && event.days < day) )){
                        if (month<0){
                            pig++;
                        }
                        return pig;
                    }else if (event!=null && event.months < month){
                        return --pig;
                    }
                }
            }
        }
        return -1;
    }

    public String currentMemberId(){
        // The id is read from the shared cache each time, so it follows member switches made
        // elsewhere.
        return FamilyMemberCache.getInstance().getCurrentMemberId();
    }

    public final TimelineAdapter getTimelineAdapter() {
        // These return null when the other adapter type is currently attached.
        RecyclerView.Adapter adapter = rvListAlbum.getAdapter();
        return (adapter instanceof TimelineAdapter) ? (TimelineAdapter) adapter : null;
    }

    public final TimelineAlbumAdapter getMemberAdapter() {
        RecyclerView.Adapter adapter = rvListAlbum.getAdapter();
        return (adapter instanceof TimelineAlbumAdapter) ? (TimelineAlbumAdapter) adapter : null;
    }

    public final float computeCurrentProgress() {
        // Picks the row to track: the held scrubber's last target, or else the first fully visible
        // dated row. At the top the time is 0. The header label and currentTimestamp are updated,
        // and the time is turned into a fraction; a time of -1 gives 0.
        int firstVisiblePos = findVisibleItemPosition();
        List data = timelineAdapter.getData();
        int trackPos = scrollLocked && lastScrollIndex >= 0 ? lastScrollIndex : firstVisiblePos;
        if (!rvListAlbum.canScrollVertically(-1)) {
            currentTimestamp = 0;
        } else if (trackPos >= 0) {
            currentTimestamp = timelineAdapter.getTakenAtMillis(trackPos);
        }
        if (trackPos >= 0) {
            updateHeaderText(trackPos, data);
        }
        return currentTimestamp >= 0 ? fractionForTime(currentTimestamp) : 0f;
    }

    public final int findVisibleItemPosition() {
        // Returns the topmost adapter position of a dated event whose whole decorated box sits
        // between the header line and the list's bottom padding. The header line is the top offset
        // minus 12 dp, but never above the visible top or the top padding.
        TimelineAdapter adapter = timelineAdapter;
        if (adapter == null || rvListAlbum.getAdapter() != adapter
                || !(rvListAlbum.getLayoutManager() instanceof LinearLayoutManager)) return -1;
        Rect visibleBounds = new Rect();
        if (!rvListAlbum.getLocalVisibleRect(visibleBounds)) return -1;
        int topPx = Math.max(Math.max(visibleBounds.top, rvListAlbum.getPaddingTop()),
                getTopOffsetPx() - DensityUtils.dpToPx(12));
        int bottomPx = Math.min(visibleBounds.bottom, rvListAlbum.getHeight() - rvListAlbum.getPaddingBottom());
        LinearLayoutManager llm = (LinearLayoutManager) rvListAlbum.getLayoutManager();
        List data = adapter.getData();
        if (data == null) return -1;
        int resultPos = -1;
        Rect childBounds = new Rect();
        for (int i = 0; i < llm.getChildCount(); i++) {
            View child = llm.getChildAt(i);
            int pos = llm.getPosition(child);
            int dataIdx = pos - adapter.getHeaderCount();
            if (dataIdx < 0 || dataIdx >= data.size()) continue;
            if (!isDatedEvent((MemberTimelineBaseModel) data.get(dataIdx))) continue;
            llm.getDecoratedBoundsWithMargins(child, childBounds);
            if (childBounds.top >= topPx && childBounds.bottom <= bottomPx && (resultPos == -1 || pos < resultPos)) {
                resultPos = pos;
            }
        }
        return resultPos;
    }

    public String getDateText() {
        return headerText;
    }

    public void setScrollLocked(boolean locked) {
        if (scrollLocked == locked) return;
        scrollLocked = locked;
        lastScrollIndex = -1;
        cachedOffsets = null;
        if (locked) {
            if (rvListAlbum != null) rvListAlbum.stopScroll();
            int[] offsets = computeItemOffsets();
            if (offsets.length >= 2) {
                cachedMaxOffset = computeMaxScroll(offsets);
                cachedAppBarRange = getAppBarRange();
                cachedOffsets = offsets;
            }
        }
    }

    // ==================== 滚动工具 ====================

    public final boolean isDatedEvent(MemberTimelineBaseModel base) {
        // A row counts as dated only when it is an event whose data has a positive taken-at time;
        // scrub targets and progress ignore all other rows.
        return base instanceof MemberTimelineEvent
                && base.getData() != null
                && ((NEvents) base.getData()).taken_at_gmt > 0;
    }

    public final void updateHeaderText(int visiblePos, List data) {
        // Converts the adapter position to a data index, then prefers the birthday age label over
        // the photo date; anything that is not an event leaves the label null.
        int dataIdx = visiblePos - timelineAdapter.getHeaderCount();
        headerText = null;
        if (data != null && dataIdx >= 0 && dataIdx < data.size()) {
            Object item = data.get(dataIdx);
            if (item instanceof MemberTimelineEvent) {
                MemberTimelineEvent evt = (MemberTimelineEvent) item;
                String label = evt.getBirthdayAgeStr();
                headerText = TextUtils.isEmpty(label) ? evt.getPhotoDateStr() : label;
            }
        }
    }

    public final int[] computeItemOffsets() {
        // Builds prefix sums of estimated row heights, one more entry than there are items.
        // Heights of attached rows are measured and cached first; rows never measured use the
        // average scrollRange / itemCount, with header rows always using it. E.g. heights 300,
        // unknown and 500 with an average of 400 give [0, 300, 700, 1200].
        TimelineAdapter adapter = timelineAdapter;
        if (adapter == null || rvListAlbum == null || adapter.getData() == null
                || !(rvListAlbum.getLayoutManager() instanceof LinearLayoutManager)) return new int[0];
        List data = adapter.getData();
        LinearLayoutManager llm = (LinearLayoutManager) rvListAlbum.getLayoutManager();
        int headerCnt = adapter.getHeaderCount();
        for (int i = 0; i < llm.getChildCount(); i++) {
            View child = llm.getChildAt(i);
            int pos = llm.getPosition(child) - headerCnt;
            if (pos >= 0 && pos < data.size()) {
                itemHeightCache.put((MemberTimelineBaseModel) data.get(pos), llm.getDecoratedMeasuredHeight(child));
            }
        }
        int scrollRange = rvListAlbum.computeVerticalScrollRange();
        int avgHeight = Math.max(1, scrollRange / Math.max(1, adapter.getItemCount()));
        int total = adapter.getItemCount();
        int[] offsets = new int[total + 1];
        for (int i = 0; i < total; i++) {
            int dataIdx = i - headerCnt;
            Integer h = null;
            if (dataIdx >= 0 && dataIdx < data.size()) {
                h = itemHeightCache.get(data.get(dataIdx));
            }
            offsets[i + 1] = offsets[i] + (h != null ? h : avgHeight);
        }
        return offsets;
    }

    public final int findOffsetIndex(int yPixel, int[] offsets) {
        // A miss returns -(insertion) - 1, so -idx - 2 is the row containing y: in [0, 300, 700,
        // 1200], y = 500 gives -3, then 1. The clamp keeps the result a row index, not the end
        // sentinel.
        int idx = Arrays.binarySearch(offsets, yPixel);
        if (idx < 0) idx = -idx - 2;
        return Math.min(offsets.length - 2, idx);
    }

    public final int findSnapPosition(int offsetIdx) {
        // Snaps to the first dated event at or after the index, falling back to the nearest one
        // before it; the result is an adapter position, and -1 means there are no dated rows.
        List data = timelineAdapter.getData();
        if (data == null) return -1;
        int headerCnt = timelineAdapter.getHeaderCount();
        int startDataIdx = Math.max(0, offsetIdx - headerCnt);
        for (int i = startDataIdx; i < data.size(); i++) {
            if (isDatedEvent((MemberTimelineBaseModel) data.get(i))) return i + headerCnt;
        }
        int start = Math.min(startDataIdx - 1, data.size() - 1);
        for (int i = start; i >= 0; i--) {
            if (isDatedEvent((MemberTimelineBaseModel) data.get(i))) return i + headerCnt;
        }
        return -1;
    }

    public final int computeMaxScroll(int[] offsets) {
        // Content height beyond one viewport plus the collapsible app bar: 5,000 px of rows in a
        // 1,200 px list with a 300 px bar gives 4,100.
        return Math.max(0, offsets[offsets.length - 1] - rvListAlbum.getHeight()) + getAppBarRange();
    }

    public final int computeScrollPixels(float fraction, int[] offsets) {
        // The identity check uses the locked snapshot only when given that exact array. Then
        // fraction times max scroll, minus the app bar: 0.5 of 4,100 minus 300 gives 1,750 px into
        // the rows.
        int maxScroll = (offsets == cachedOffsets) ? cachedMaxOffset : computeMaxScroll(offsets);
        int appBar = (offsets == cachedOffsets) ? cachedAppBarRange : getAppBarRange();
        return Math.max(0, Math.round(maxScroll * Math.max(0f, Math.min(1f, fraction))) - appBar);
    }

    public final int getTopOffsetPx() {
        // Without the expected parent, the list top plus 12 dp serves as the header line.
        Fragment parent = getParentFragment();
        if (parent instanceof MiceTimelineFragment) {
            return ((MiceTimelineFragment) parent).getHeaderBottomOffset();
        }
        return DensityUtils.dpToPx(12);
    }

    public final int getAppBarRange() {
        // Without the expected parent there is no collapsible bar, so it adds 0 px.
        Fragment parent = getParentFragment();
        if (parent instanceof MiceTimelineFragment) {
            return ((MiceTimelineFragment) parent).getAppBarScrollRange();
        }
        return 0;
    }

    public LinkedHashMap buildMonthMap() {
        // Groups event months by year in first-seen order for the nav. With a birthday, the months
        // since birth are split: 14 becomes year 1, month 2; an exact 12 becomes year 0, month 12;
        // negative values move back a year, with the year floored at -2. Without a birthday, the
        // calendar year and month are used.
        LinkedHashMap monthMap = new LinkedHashMap();
        List data = null;
        TimelineAdapter adapter = getTimelineAdapter();
        if (adapter != null) {
            data = adapter.getData();
        } else {
            TimelineAlbumAdapter memberAdapter = getMemberAdapter();
            // The member adapter's list is copied before it is iterated.
            data = new ArrayList(memberAdapter.getData());
        }
        IMember member = FamilyMemberCache.getInstance().getMember(currentMemberId());
        if (data == null || member == null) return monthMap;
        boolean hasBirthday = member.getMBirthday() != null;
        Iterator it = data.iterator();
        while (it.hasNext()) {
            MemberTimelineBaseModel model = (MemberTimelineBaseModel) it.next();
            int cType = model.getContentType();
            if (cType != 2 && cType != 3) continue;
            NEvents event = ((MemberTimelineEvent) model).getData();
            int totalMonths = event.months;
            int year = totalMonths / 12;
            int month = totalMonths % 12;
            if (hasBirthday) {
                if (totalMonths < 0) year -= 1;
                if (year < -2) year = -2;
                if (month == 0) {
                    year -= 1;
                    month = 12;
                }
            } else {
                int[] parts = DateUtils2.getDateParts(event.taken_at_gmt);
                year = parts[0];
                month = parts[1];
            }
            if (monthMap.containsKey(year)) {
                if (!((List) monthMap.get(year)).contains(month)) {
                    ((List) monthMap.get(year)).add(month);
                }
            } else {
                ArrayList months = new ArrayList();
                months.add(month);
                monthMap.put(year, months);
            }
        }
        return monthMap;
    }

    private LinkedHashMap buildMonthMapFor(Integer dummy) {
        // Adapter that fits the Rx map signature; the input value is ignored.
        return buildMonthMap();
    }

    private Integer findEventPosition(String eventId) {
        // Returns the adapter position, header count included, of the first type 3 event with this
        // id. Null means no timeline adapter or no match.
        RecyclerView.Adapter adapter = rvListAlbum.getAdapter();
        if (adapter == null) return null;
        TimelineAdapter timelineAdapter = getTimelineAdapter();
        List data = null;
        int pos = 0;
        if (timelineAdapter != null) {
            data = timelineAdapter.getData();
            pos = timelineAdapter.getHeaderCount();
        }
        if (data == null) return null;
        Iterator it = data.iterator();
        while (it.hasNext()) {
            MemberTimelineBaseModel model = (MemberTimelineBaseModel) it.next();
            if (model != null && model.getContentType() == 3
                    && eventId.equals(((NEvents) model.getData()).id)) {
                if (pos > timelineAdapter.getData().size()) return -1;
                return pos;
            }
            ++pos;
        }
        return null;
    }

    private Integer computeMonthPosition(int year, int month, Integer dummy) {
        // Integer.MAX_VALUE means go to the top. With a birthday the two numbers are months and
        // days since birth; otherwise year holds year * 100 + month, matching the SizeInfo built
        // in onDatePicked.
        if (year == Integer.MAX_VALUE) return 0;
        IMember member = FamilyMemberCache.getInstance().getMember(currentMemberId());
        if (member != null && member.getMBirthday() != null) {
            return findPositionForMonthDay(year, month);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.set(year / 100, year % 100, 1);
            return findPositionBeforeTime(cal.getTime().getTime());
        }
    }

    private void onDatePicked(View view) {
        // Stores the picked time and posts a SizeInfo in the member's coordinates: months and days
        // since birth, or year * 100 + month, so 2021 and month 5 become 202105.
        Date date = dateTimePickerDialog.getDate();
        scrollViewModel.updateSelectedPosition(date.getTime());
        IMember member = FamilyMemberCache.getInstance().getMember(currentMemberId());
        if (member != null && member.getMBirthday() != null) {
            int[] parts = DateUtils2.getMonthsAndDays(new Date(member.getMBirthday().longValue()), date);
            EventBus.getDefault().post(new SizeInfo(parts[0], parts[1]));
        } else {
            int[] parts = DateUtils2.getDateParts(date.getTime());
            EventBus.getDefault().post(new SizeInfo(parts[0] * 100 + parts[1], 0));
        }
        dateTimePickerDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineReloadEvent event){
        TimelineAdapter adapter = getTimelineAdapter();
        if (adapter != null)
            adapter.setHasMore(true);
        String memberId = FamilyMemberCache.getInstance().getCurrentMemberId();
        if(memberId == null)
            return;
        ThreadHelper.debounce(() -> { refreshAdapterIfSame(adapter, memberId); }, 3000);
        if (!event.getFakeReload()) {
            long babyId = FamilyMemberCache.getInstance().getBabyIdOf(memberId);
            if(babyId == -1){
                return;
            }
            ThreadHelper.runOnIO(() -> reloadEvents(babyId, memberId));
        }
    }

    private void refreshAdapterIfSame(TimelineAdapter adapter, String memberId) {
        // Acts only while the activity is alive and the same member is still current.
        if (getActivity() != null && !getActivity().isDestroyed() && adapter != null && memberId.equals(currentMemberId()))
            adapter.setHasMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAlbumNavEvent event){
        // With no subscribeOn, the month map is built on the posting thread, which is main for
        // this subscriber.
        Single.just(0)
                .map(this::buildMonthMapFor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LinkedHashMap>(){
                    @Override
                    public void onNext(LinkedHashMap data) {
                        scrollViewModel.refreshNavData(data);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SizeInfo info){
        // Handled only on the timeline tab. Text carries an event id. Otherwise width and height
        // give months and days from birth, or year * 100 + month; Integer.MAX_VALUE means time 0.
        // The time is stored, the nav moves to its fraction and the list scrolls.
        if (scrollViewModel.getSelectedIndex() != 0) {
            return;
        }
        if (info.text != null) {
            scrollToEvent(info.text);
        }else{
            long timeMs = 0;
            if(info.width != Integer.MAX_VALUE) {
                Calendar cal = Calendar.getInstance();
                IMember member = FamilyMemberCache.getInstance().getCurrentMember();
                if (member != null && member.getMBirthday() != null) {
                    cal.setTimeInMillis(member.getMBirthday());
                    cal.add(Calendar.MONTH, info.width);
                    cal.add(Calendar.DAY_OF_MONTH, info.height);
                } else {
                    cal.clear();
                    cal.set(info.width / 100, info.width % 100, 1);
                }
                timeMs = cal.getTimeInMillis();
            }
            scrollViewModel.updateSelectedPosition(timeMs);
            scrollNavBarTo(fractionForTime(timeMs));
            scrollToMonth(info.width, info.height);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyTimelineScrollToPressEvent event){
        // Sets the flag directly without refreshing the cached offsets that setScrollLocked takes.
        scrollLocked = event.isPress;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineMemberChangeEvent event){
        // 重置与当前成员相关的状态
        pendingScrollTime = null;
        // Clears everything tied to the previous member before loading the new one, so stale
        // times, labels and playback cannot carry over.
        currentTimestamp = -1;
        headerText = null;
        LaunchPhotoCache.clearLaunchPhoto();
        AppState.cancelled = false;

        stopVideoPlayback();
        loadTimeline("TimelineMemberChangeEvent");

        //重置MemberNav
        FragmentActivity activity = getActivity();
        if (activity instanceof Pig2019MainActivity) {
            ((Pig2019MainActivity) activity).scrollNavBar(0f);
        }
        if (rvListAlbum != null && rvListAlbum.canScrollVertically(-1)) {
            rvListAlbum.scrollToPosition(0);
        }

        if (rvListAlbum != null){
            String memberId = event.memberId;
            boolean isCurrentBabyUploaded = BabyUploadStatus.isBabyUploaded(FamilyMemberCache.getInstance().getBabyIdOf(memberId));
            // Members with no uploads get the local-album adapter with an uploading footer; the
            // rest get the timeline adapter.
            if (!isCurrentBabyUploaded) {
                if (getMemberAdapter() == null) {
                    setupMemberAdapter();
                    View footerView = memberAdapter.getFooterLayout();
                    if (footerView != null){
                        footerView.findViewById(R.id.ll).setVisibility(View.GONE);
                        footerView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                        ((TextView) footerView.findViewById(R.id.tv_title)).setText(R.string.timeline_uploading);
                    }
                }
            } else {
                ensureTimelineAdapter();
            }
            //防止现有数据与adapter，布局UI不同步
            if (rvListAlbum.getAdapter() != null){
                // Posted so the full rebind runs after the adapter swap and scroll above have been
                // processed.
                rvListAlbum.post(this::notifyListChanged);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetRecyclerTimeEvent event) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumUpdateEvent event){
        // Album updates wait for the list to finish layout so adapter changes do not land
        // mid-pass.
        runWhenLaidOut(() -> deferAlbumUpdate(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyAlbumEvent event){
        // An empty local album means the timeline adapter should be shown instead.
        ensureTimelineAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TagListHolder event) {
        // Marks the baby uploaded, forces the timeline adapter back and reloads it.
        BabyUploadStatus.setCurrentBabyUploaded(true);
        if (rvListAlbum != null) rvListAlbum.setAdapter(timelineAdapter);
        TimelineAdapter adapter = getTimelineAdapter();
        if (adapter != null) adapter.reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        if (null == currentMember) return;
        TimelineAdapter timelineAdapter;
        // On the first finished upload, the baby is marked uploaded, the view switches to the
        // timeline adapter and the member is reloaded.
        if (!BabyUploadStatus.isBabyUploaded(currentMember.getBabyId())){
            EventTracker.trackEventWithSource(currentMember.getBabyId(),"timeline_upload","from", "offline");
            BabyUploadStatus.setCurrentBabyUploaded(true);
            onEvent(new EmptyAlbumEvent());
            loadTimeline("photo_upload_finish");
        }else{
            timelineAdapter = getTimelineAdapter();
            if (timelineAdapter!=null)
                timelineAdapter.loadFirstPage();
        }
        if (this.timelineAdapter != null)
            this.timelineAdapter.loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumOpenEvent event) {
        // Falls back to opening the event directly, without the more option, when no adapter
        // exists.
        if (this.timelineAdapter != null) {
            this.timelineAdapter.openSocialAlbum(event.getContext(), event.getPayload());
        } else {
            AlbumEventHolder holder = new AlbumEventHolder(event.getPayload()).setShowMore(false);
            AlbumSocialActivity.launch(event.getContext(), holder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // The dialog is tied to the current member's baby id; onDatePicked handles the result.
        dateTimePickerDialog = new DateTimePickerDialog(getContext(), R.style.DialChooseDateComment, Calendar.getInstance(), this::onDatePicked, FamilyMemberCache.getInstance().getBabyIdOf(currentMemberId()));
        dateTimePickerDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        jumpToTop();
    }

    public void jumpToTop() {
        if (rvListAlbum != null) rvListAlbum.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineFaceScanEvent event) {
        // Scans only for the loaded member's baby and only for positive ids.
        if (currentMember == null || currentMember.getBabyId() != event.getBabyId() || event.getBabyId() <= 0) {
            return;
        }
        timelineViewModel.scanTimelineFace(event.getBabyId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentRefreshEvent event) {
        if (timelineAdapter != null) {
            // Full rebind guarded by the adapter's own safe notify.
            timelineAdapter.notifyDataSetChangedSafely();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyEventsAICaptionEvent event) {
        if (timelineAdapter == null) {
            return;
        }
        List data = timelineAdapter.getData();
        if (data == null || data.isEmpty()) {
            return;
        }
        int position = -1;
        // Updates the caption on the first event with a matching id in place, then rebinds; an id
        // that is not found changes nothing.
        for (int i = 0; i < data.size(); i++) {
            NEvents nEvents = (NEvents) ((MemberTimelineBaseModel) data.get(i)).getData();
            if (nEvents != null && TextUtils.equals(event.getId(), nEvents.id)) {
                position = i;
                nEvents.caption = event.getCaption();
                break;
            }
        }
        if (position != -1) {
            timelineAdapter.notifyDataSetChangedSafely();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair event) {
        // Rows are rebound after a reload, so the player is detached from its old row.
        timelineAdapter.reloadData();
        stopVideoPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentEntry event) {
        timelineAdapter.reloadData();
        stopVideoPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMomentContentEvent event) {
        timelineAdapter.reloadData();
        stopVideoPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResultData event) {
        BabyUploadStatus.setCurrentBabyUploaded(true);
        // Same switch to the timeline adapter as the TagListHolder handler, plus a player stop.
        if (rvListAlbum != null) rvListAlbum.setAdapter(timelineAdapter);
        TimelineAdapter adapter = getTimelineAdapter();
        if (adapter != null) adapter.reloadData();
        stopVideoPlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(THServerHintNotifyEvent event) {
        // Only the first item, the top bar, is rebound.
        timelineAdapter.notifyFirstItemChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopbarResetEvent event) {
        // Clearing the static key and dismissing the hints makes the top bar rebuild its state on
        // the next bind.
        Pig2019AlbumTimelineTopbarVH.lastTimelineKey = null;
        NotificationHintManager.getInstance().dismissMemberHints(currentMemberId());
        if (timelineAdapter != null) {
            timelineAdapter.notifyFirstItemChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumCacheEvent event) {
        if (timelineAdapter != null) {
            timelineAdapter.notifyDataSetChangedSafely();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        ThreadHelper.debounce(() -> {
            NotificationHintManager.getInstance().loadHints(currentMemberId());
            if (timelineAdapter != null) {
                timelineAdapter.refreshMember();
                timelineAdapter.notifyDataSetChangedSafely();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineReloadDataFromDBEvent event){
        // Ignored once the fragment is destroyed; otherwise bursts collapse to their first call.
        if (destroyed) return;
        if (reloadThrottle == null) {
            reloadThrottle = new ThrottleFirstExecutor(2000);
        }
        reloadThrottle.execute(this::reloadFromDb);
    }

    private Unit reloadFromDb() {
        // Returns Unit for the Kotlin function type the throttle executor accepts.
        timelineAdapter.loadFirstPage();
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyMemberUpdateEvent event){
        loadTimeline("TimelineMemberResortEvent");
    }

    /** 宝宝被删除后，切换到下一个宝宝 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameEvent event) {
        // Acts only when the current member is gone. It loads again when no timeline members
        // remain; otherwise it switches to the first one.
        if (FamilyMemberCache.getInstance().getCurrentMember() == null) {
            List<IMember> members = FamilyMemberCache.getInstance().getTimelineMembers();
            if (CollectionUtils2.isEmpty(members)) {
                loadTimeline("MemberDeleteEvent");
            } else {
                EventBus.getDefault().post(new TimelineMemberChangeEvent(members.get(0).getMId(), "member_delete_fallback"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event){
        // Loads only while the adapter has no baby yet.
        if (!timelineAdapter.hasBaby()) {
            loadTimeline("MemberCacheRefreshEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshInviteEvent event){
        if (timelineAdapter != null) {
            // Partial rebind of position 0, with the event's class name as payload.
            timelineAdapter.notifyItemPayloadChanged(0, event.getClass().getSimpleName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArchiveTimelineEvent event) {
        if (timelineAdapter != null) {
            timelineAdapter.notifyDataSetChangedSafely();
        }
    }

    /** Calendar 滚动到顶部/底部时触发回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CalendarScrollToTopOrBottomEvent event) {
        // Top wins if both flags are set.
        if (event.isTop()) {
            scrollToTop();
        } else if (event.isBottom()) {
            scrollToBottom();
        }
    }

    /** value 为 0 时滚动到顶部 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntBox event) {
        // Any other value is ignored.
        if (event.value == 0) {
            scrollToTop();
        }
    }

    /** 每个成员首次跳转到底部，或回到顶部 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeListJumpToEvent event) {
        IMember currentMember = FamilyMemberCache.getInstance().getCurrentMember();
        if (null == currentMember) return;
        // The jump to the bottom happens once per member id; it is repeated after 500 ms so rows
        // that load late are still covered.
        if (event.scrollToBottom && !event.smoothScrollToTop && !scrolledMemberIds.contains(currentMember.getMId())) {
            scrollToSecondToLast();
            rvListAlbum.postDelayed(this::scrollToSecondToLast, 500);
            scrolledMemberIds.add(currentMember.getMId());
        } else if (event.smoothScrollToTop) {
            jumpToTop();
        }
    }

    /** 刷新事件集 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyEventsUpdateEvent event){
        TimelineAdapter adapter = timelineAdapter;
        if (adapter == null) {
            return;
        }
        long babyId = adapter.getBabyId();
        // Refreshes only when the update is for the baby this adapter shows.
        if (babyId > 0 && babyId == event.getBabyId()) {
            timelineAdapter.refreshIfBabyLoaded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMUpdateTimelineBannerEvent event){
        if(timelineAdapter!=null && event!=null) {
            // The adapter stores the banner and handles its own rebind.
            timelineAdapter.setBanner(event.getBanner());
        }
    }

    /** AI 记忆就绪 -> 刷新时间轴卡片 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewGallaLinEvent event){
        if(timelineAdapter!=null && event!=null) {
            // The adapter stores the memory card and handles its own rebind.
            timelineAdapter.setMemory(event.getMemory());
        }
    }

    /** AI 摘要开关变更 -> 全量刷新列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeAiCaptionEnableEvent event){
        if(timelineAdapter!=null) {
            // A full rebind lets each row apply the new caption setting.
            timelineAdapter.notifyDataSetChangedSafely();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMomentVectorEvent event){
        // Sending vectors is delegated entirely to the view model.
        timelineViewModel.startSendVectorToServer(event.getBabyId());
    }

    private void notifyListChanged(){
        // Any throwable from the full notify is printed and swallowed.
        try{
            if (rvListAlbum!=null){
                if (rvListAlbum.getAdapter()!=null){
                    rvListAlbum.getAdapter().notifyDataSetChanged();
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    public final void ensureTimelineAdapter() {
        // Creates the adapter once, with stable ids and an observer that posts a pending-scroll
        // attempt after changes and inserts. It attaches the adapter only if another adapter is
        // showing, then rebinds and posts one more attempt.
        if (rvListAlbum == null) {
            return;
        }
        if (timelineAdapter == null) {
            timelineAdapter = new TimelineAdapter(getActivity());
            timelineAdapter.setHasStableIds(true);
            timelineAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                private void postPendingScroll() {
                    View list = rvListAlbum;
                    if (list != null) {
                        list.post(() -> scrollToPendingTime());
                    }
                }

                @Override
                public void onChanged() {
                    postPendingScroll();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    postPendingScroll();
                }
            });
        }
        if (getTimelineAdapter() == null) {
            rvListAlbum.setAdapter(timelineAdapter);
        }
        timelineAdapter.notifyDataSetChangedSafely();
        rvListAlbum.post(this::scrollToPendingTime);
    }

    public final void setupMemberAdapter() {
        if (memberAdapter == null) {
            memberAdapter = new TimelineAlbumAdapter(requireActivity());
            // Shares the timeline adapter's month index map, which requires timelineAdapter to
            // exist.
            memberAdapter.getTimelineController().setMonthIndexMap(timelineAdapter.getTimelineMap());
            memberAdapter.setOnItemChildClickListener(this::onItemChildClick);
            memberAdapter.setOnItemClickListener(this::onItemClick);
            View footerView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.timeline2019_list_timeline_footer, null);
            TextView tvFooter = footerView.findViewById(R.id.tv_title);
            footerView.findViewById(R.id.ll).setVisibility(View.GONE);
            footerView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
            tvFooter.setText(R.string.timeline_uploading);
            ViewUtils.clearDrawables(tvFooter);
            memberAdapter.setFooterView(footerView);
            // Rows match by event id. Contents count as equal when both moment lists exist and
            // have the same size, so same-size edits are not reported as changes. Diff results are
            // applied through runWhenLaidOut, after layout.
            BrvahAsyncDifferConfig config = (new BrvahAsyncDifferConfig
                    .Builder<MemberTimelineEvent>(new DiffUtil.ItemCallback<MemberTimelineEvent>() {
                @Override
                public boolean areContentsTheSame(@NonNull MemberTimelineEvent oldItem,
                                                  @NonNull MemberTimelineEvent newItem) {
                    List<NMoment> oldMoms = oldItem.getData().moments;
                    List<NMoment> newMoms = newItem.getData().moments;
                    return oldMoms != null && newMoms != null && oldMoms.size() == newMoms.size();
                }

                @Override
                public boolean areItemsTheSame(@NonNull MemberTimelineEvent oldItem,
                                               @NonNull MemberTimelineEvent newItem) {
                    return TextUtils.equals(oldItem.getData().id, newItem.getData().id);
                }
            })).setMainThreadExecutor(this::runWhenLaidOut).build();
            memberAdapter.setDiffConfig(config);
        }
        rvListAlbum.setAdapter(memberAdapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any row tap opens that event.
        openEventAt(position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TimelineAlbumAdapter currentAdapter = getMemberAdapter();
        // The cover path is resolved before the view id is checked; every row is expected to have
        // a cover moment.
        String data = resolveCoverPath(position, currentAdapter);
        switch (view.getId()) {
            case R.id.tv_generate_moment:
            case R.id.iv_generate_mome: {
                Fragment parent = getParentFragment();
                if (parent instanceof MiceTimelineFragment) {
                    ((MiceTimelineFragment) parent).requestLocalPhotos(data);
                }
                break;
            }

            case R.id.tv_pick_page:
                if (currentAdapter != null) {
                    SimplePhotoLocalGridActivity.startWithMax500(requireContext(),
                            currentMemberId(), AppState.pendingList, "timeline_local", data);
                }
                break;
            default:
                openEventAt(position);
                break;
        }
    }

    public final void openEventAt(int position) {
        // Reads from memberAdapter; the position indexes its data, and every row there must be a
        // MemberTimelineEvent.
        List data = memberAdapter.getData();
        MemberTimelineEvent event = (MemberTimelineEvent) data.get(position);
        // Passes all rows' events with the tapped event's timeline index, so the opened screen can
        // page through its neighbours.
        List events = ((List<MemberTimelineBaseModel>) data).stream()
                .map(MemberTimelineBaseModel::getData)
                .collect(Collectors.toList());
        AlbumEventHolder holder = new AlbumEventHolder(event.getData())
                .setShowMore(false)
                .setEventWindow(event.getData().indexInTimeline, events);
        AlbumSocialActivity.launch(requireContext(), holder);
    }

    public static String resolveCoverPath(int position, TimelineAlbumAdapter adapter) {
        // Takes the first cover moment: the video path for videos, otherwise the picture; null
        // without an adapter.
        String data = null;
        if (adapter != null) {
            NMoment moment = (NMoment) ((NEvents) ((MemberTimelineEvent) adapter.getData()
                    .get(position))
                    .getData())
                    .getCoverMoments()
                    .get(0);
            if (moment.isVideo()) {
                data = moment.getVideoPath();
            } else {
                data = moment.getRealPicture();
            }
        }
        return data;
    }

    private void deferAlbumUpdate(AlbumUpdateEvent event){
        // Wrapper used by the AlbumUpdateEvent handler when the list has finished layout.
        applyAlbumUpdate(event);
    }

    public final void applyAlbumUpdate(AlbumUpdateEvent event) {
        // Applies a local-album update only for the current, not-yet-uploaded baby. An empty list
        // switches to the timeline adapter. When the member adapter is already attached, the list
        // is diffed in; otherwise it is attached, filled, given the uploading footer, and the nav
        // is rebuilt.
        IMember member;
        final boolean isCurrentBabyUploaded = BabyUploadStatus.isCurrentBabyUploaded();
        final String currentMemberId = currentMemberId();
        final long gettedBabyId = FamilyMemberCache.getInstance().getBabyIdOf(currentMemberId);
        if (isCurrentBabyUploaded || event.getBabyId() != gettedBabyId) {
            return;
        }
        member = FamilyMemberCache.getInstance().getCurrentMember();
        // The offline-show event is tracked only while AppState.offlineShowTracked is still false.
        if (member != null && !AppState.offlineShowTracked) {
            EventTracker.trackEvent(member.getBabyId(), "timeline_offline_show");
            AppState.offlineShowTracked = true;
        }
        // copy the list
        List holders = null == event.getItems() ? null : new ArrayList(event.getItems());
        if (CollectionUtils2.isEmpty(holders)) {
            onEvent(new EmptyAlbumEvent());
            return;
        }
        {
            RecyclerView.Adapter adapter = rvListAlbum.getAdapter();
            if (adapter != null && adapter == memberAdapter) {
                memberAdapter.setDiffNewData(holders);
                return;
            }
        }
        setupMemberAdapter();
        memberAdapter.setList(holders);
        View footerView = memberAdapter.getFooterLayout();
        if (footerView != null) {
            footerView.findViewById(R.id.ll).setVisibility(View.GONE);
            footerView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.tv_title)).setText(R.string.timeline_uploading);
        }

        //用于刷新MomentNav
        onEvent(new RefreshAlbumNavEvent());
    }
}
