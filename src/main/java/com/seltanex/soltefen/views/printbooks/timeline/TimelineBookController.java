/*
 * Shows one baby's horizontally scrolling shelf of yearbook items and, during an upload, picks one
 * newly uploaded event to animate inside the book that receives it. A load fetches the print-book
 * config from the repository, turns its pages into builder inputs, builds the books on the
 * timeline pool and posts the result back to the main thread for binding. Counters (loadSeq,
 * pageLoadSeq, refreshSeq, uploadSession) are captured when async work starts, and callbacks whose
 * captured value no longer matches are dropped. EventBus registration and upload polling follow
 * window attachment. Refresh triggers are coalesced into delayed reloads. setMember must run
 * before anything loads, and startUpload must open a session before onEventUploaded records
 * candidates.
 */
package com.seltanex.soltefen.views.printbooks.timeline;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.StringCache;
import app.network.ServerCallback;

import config.BuildFlags;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.event.BookSourceChangedEvent;
import com.seltanex.soltefen.repository.server.model.Page;
import com.seltanex.soltefen.repository.server.model.PhotoInfo;
import com.seltanex.soltefen.repository.server.model.PrintBooksConfig;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksConfigChangedEvent;
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksSettings;
import com.seltanex.soltefen.views.printbooks.data.config.PrintBooksUserConfigRepository;
import com.seltanex.soltefen.views.printbooks.data.local.BabyTimelineIndex;
import com.seltanex.soltefen.views.printbooks.data.local.PrintBooksYearbookBuilder;
import com.seltanex.soltefen.views.printbooks.model.PrintBooksYearbookItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import schedulers.ThreadPools;

import org.greenrobot.eventbus.ThreadMode;

/**
 * All fields are read and written on the main thread; background work receives copies of what it
 * needs and posts its results back.
 */
public final class TimelineBookController {
    private static final String LOG_TAG = "TimelineBookTiming";

    /**
     * Used as the lower bound for the photo width in updateLayoutSize, in dp.
     */
    private static final int MIN_IMAGE_HEIGHT_DP = 100;
    /**
     * Pause between animation dispatch attempts when the target item is not ready yet.
     */
    private static final int FRAME_RETRY_DELAY_MS = 32;
    /**
     * dispatchAnimation stops retrying once the attempt index reaches this value, so at most 9
     * dispatches happen (attempts 0 through 8).
     */
    private static final int MAX_ANIMATION_RETRIES = 8;
    /**
     * Delay for non-immediate refreshes; each new request inside this window replaces the previous
     * one.
     */
    private static final int SHELF_REFRESH_DELAY_MS = 250;

    @NonNull
    private final View rootView;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final TextView emptyHint;
    @NonNull
    private final TextView countView;
    @NonNull
    private final View scrollTrack;
    @NonNull
    private final View scrollThumb;
    @NonNull
    private final BooksChangeListener callback;
    /**
     * Constructed with onUploadFinished as its callback; the controller only starts, resets and
     * cancels it.
     */
    @NonNull
    private final UploadQueuePoller scheduler;

    /**
     * Baby whose config load last started. Long.MIN_VALUE makes the next loadConfig skip its
     * cached-config shortcut and rebuild.
     */
    private long lastBabyId = Long.MIN_VALUE;
    /**
     * True from the start of a load until checkShelfLoad handles that load's result. While true,
     * loadConfig and scheduleRefresh only set refreshPending.
     */
    private boolean configLoading;
    // 加载进行中又收到刷新请求时置位，当前加载结束后重新加载。
    private boolean refreshPending;
    /**
     * Baby of the in-flight load, compared with the current member when the load completes.
     */
    private long requestedBabyId = Long.MIN_VALUE;
    /**
     * Incremented for each load; config and shelf callbacks that carry an older value are ignored.
     */
    private long loadSeq;
    /**
     * True once a non-empty book list has been bound for the current baby.
     */
    private boolean hasLoadedBooks;
    private boolean scrollToStartPending;
    /**
     * Last config received successfully, compared against the repository cache to decide whether a
     * rebuild is needed.
     */
    @Nullable
    private PrintBooksConfig config;
    private IMember member;
    private YearbookTimelineAdapter adapter;
    /**
     * Incremented on each bindBooks; a deferred bind runs only if no newer bind has started since.
     */
    private long pageLoadSeq;
    /**
     * Incremented to cancel delayed refreshes already posted; onRefreshDelayed runs only for the
     * latest value.
     */
    private long refreshSeq;
    // 上传会话编号，晚到的回调只允许更新当前会话。
    private long uploadSession;
    // 上传会话内维护的轻量队列大小，避免任务提交前误判空闲。
    private int pendingEventCount;
    private boolean uploading;
    /**
     * Event currently chosen for the upload animation, or null when there is none.
     */
    private String pendingEventId;
    // pending 事件经 ID 映射得到的别名。
    private String pendingAlias;
    /**
     * Key of the book expected to contain the candidate. It starts as a guess from the event's
     * months and is replaced by the real key once a book containing the event is found.
     */
    private int pendingBook = Integer.MIN_VALUE;
    // 已接受候选的拍摄时间，只允许更晚的事件推进。
    private long pendingTakenAt = Long.MIN_VALUE;
    /**
     * True when the candidate appears in a built book but was absent from the upload-start
     * snapshot.
     */
    private boolean newPage;
    /**
     * Set when a candidate is recorded and cleared when the upload session ends; while set, built
     * shelves do not evaluate the candidate.
     */
    private boolean awaitingCandidate;
    // 每本时光书最近渲染的内容页事件 ID，上传开始时用于生成快照。
    private final Map<Integer, Set<String>> bookEventIds = new HashMap<>();
    // 上传开始时快照已有事件，避免把已在书中的事件当作候选。
    @NonNull
    private Set<String> uploadedEventIds = Collections.emptySet();

    public interface BooksChangeListener {
        /**
         * @param hasBooks 是否已有已加载且非空的时光书。
         */
        void onBooksChanged(boolean hasBooks);
    }

    /**
     * Creates the poller and ties EventBus registration and polling to window attachment.
     * Registers right away when already attached, because the attach callback only fires on a
     * later attach.
     */
    public TimelineBookController(
            @NonNull View rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyHint,
            @NonNull TextView countView,
            @NonNull View scrollTrack,
            @NonNull View scrollThumb,
            @NonNull BooksChangeListener callback) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyHint = emptyHint;
        this.countView = countView;
        this.scrollTrack = scrollTrack;
        this.scrollThumb = scrollThumb;
        this.callback = callback;
        scheduler = new UploadQueuePoller(rootView, this::onUploadFinished);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (!EventBus.getDefault().isRegistered(TimelineBookController.this)) {
                    EventBus.getDefault().register(TimelineBookController.this);
                }
                // Forces the reload below to bypass the cached-config shortcut after reattaching.
                lastBabyId = Long.MIN_VALUE;
                // loadConfig returns early without flagging anything when the baby is unchanged,
                // so an in-flight load is flagged here to trigger a reload once it finishes.
                if (configLoading) {
                    refreshPending = true;
                }
                if (member != null) {
                    loadConfig(member);
                }
                // Resumes polling for an upload session that was still open when the view
                // detached.
                if (uploading) {
                    scheduler.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Stops polling and cancels queued refreshes while detached; uploading is left as
                // it was so that reattaching can restart polling.
                scheduler.cancel();
                refreshSeq++;
                EventBus.getDefault().unregister(TimelineBookController.this);
            }
        });
        if (rootView.isAttachedToWindow()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Switching to a different baby resets all load, page, upload and candidate state before
     * loading. Setting the same baby keeps that state and only reloads, and loadConfig may reduce
     * that reload to its cached-config shortcut.
     */
    public void setMember(IMember member) {
        boolean sameMember = this.member != null && member != null
                && this.member.getBabyId() == member.getBabyId();
        if (!sameMember) {
            // 时光书按宝宝隔离；切换后首次显示需回到第一页。
            hasLoadedBooks = false;
            scrollToStartPending = true;
            recyclerView.stopScroll();
            // 新宝宝不继承上一个宝宝的加载与上传状态。
            lastBabyId = Long.MIN_VALUE;
            refreshSeq++;
            pageLoadSeq++;
            uploading = false;
            uploadSession++;
            pendingEventCount = 0;
            scheduler.cancel();
            clearPendingCandidate();
            bookEventIds.clear();
        }
        this.member = member;
        if (member == null || member.getBaby() == null) {
            // 无效宝宝不加载，直接回报空状态。
            hasLoadedBooks = false;
            callback.onBooksChanged(false);
            return;
        }
        // The same baby keeps reporting its earlier state while reloading; a new baby reports
        // false until books are bound.
        callback.onBooksChanged(sameMember && hasLoadedBooks);
        loadConfig(member);
    }

    /**
     * Only toggles the two labels; the list and the callback are untouched.
     */
    public void setEmptyState(boolean empty) {
        countView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始一次上传会话，并快照当前书中已有的事件。
     */
    public void startUpload() {
        if (member == null) {
            return;
        }
        // 使排队中的书架刷新失效，避免覆盖重置后重新派生的 pending。
        refreshSeq++;
        // Cancelling the poller and advancing the session makes onCandidateResolved ignore any ID
        // resolution still running from the previous session.
        scheduler.cancel();
        uploadSession++;
        pendingEventCount = 0;
        uploading = true;
        clearPendingCandidate();
        // Union of every book's rendered event IDs. For example, books {0: {a, b}, 1: {c}} give
        // {a, b, c}. Events in this set are never recorded as candidates and never count as new
        // pages.
        Set<String> uploaded = new HashSet<>();
        for (Set<String> pageIds : bookEventIds.values()) {
            uploaded.addAll(pageIds);
        }
        uploadedEventIds = uploaded;
        logStage("upload_start", "books=" + bookEventIds.keySet());
    }

    /**
     * 上传会话内记录已上传的事件，作为动画候选。
     */
    public void onEventUploaded(@Nullable NEvents event) {
        if (member == null || event == null || event.baby_id != member.getBabyId()) {
            return;
        }
        if (!uploading) {
            logStage("candidate_skipped", "event=" + event.id + " reason=no_upload_session");
            return;
        }
        // Captured so that the resolution result is discarded if setMember or startUpload opens a
        // new session meanwhile.
        long resetSession = uploadSession;
        // Only the four fields read later are copied, on the main thread, before the event is
        // handed to the pool.
        NEvents eventCopy = new NEvents();
        eventCopy.id = event.id;
        eventCopy.baby_id = event.baby_id;
        eventCopy.taken_at_gmt = event.taken_at_gmt;
        eventCopy.months = event.months;
        // Counted before submission, so onUploadFinished sees an outstanding resolution and keeps
        // waiting. The count is decremented in onCandidateResolved.
        pendingEventCount++;
        scheduler.start();
        ThreadPools.timelinePool().execute(() -> resolveCandidate(eventCopy, resetSession));
    }

    /**
     * Starts a config load unless one is already running or the cached config is unchanged. The
     * result, or a failure, goes to loadBooksAsync tagged with the new loadSeq.
     */
    private void loadConfig(@NonNull IMember member) {
        long babyId = member.getBabyId();
        // A request for the same baby is absorbed, because the in-flight load already covers it.
        if (configLoading) {
            // 已有加载进行中：换了宝宝则在当前加载结束后重新加载。
            if (babyId != requestedBabyId) {
                refreshPending = true;
            }
            return;
        }
        // Same baby, and the stored config equals the repository cache: books are not rebuilt. The
        // repository is asked to refresh in the background, and the current state is reported.
        if (lastBabyId == babyId && Objects.equals(config, PrintBooksUserConfigRepository.getCachedConfig(babyId))) {
            // 配置与缓存一致时不重建书架，只回报当前状态。
            PrintBooksUserConfigRepository.refreshInBackground(babyId, false);
            callback.onBooksChanged(adapter != null && hasLoadedBooks);
            return;
        }
        lastBabyId = babyId;

        // From here until checkShelfLoad runs, later requests merge into refreshPending.
        configLoading = true;
        refreshPending = false;
        requestedBabyId = babyId;
        long seq = ++loadSeq;
        PrintBooksUserConfigRepository.load(babyId, new ServerCallback<PrintBooksConfig>() {
            @Override
            public void onSuccess(int code, PrintBooksConfig result) {
                if (seq != loadSeq) {
                    return;
                }
                config = result;
                loadBooksAsync(member, result, seq);
            }

            @Override
            public void onError(int code, ServerError error) {
                if (seq != loadSeq) {
                    return;
                }
                // A failed config load still builds books, from an empty ShelfPages, so the shelf
                // shows without hidden events or cover overrides.
                loadBooksAsync(member, null, seq);
            }
        });
    }

    /**
     * Collects config pages on the calling thread, then queues the build with a copy of the
     * candidate ID taken at this moment.
     */
    private void loadBooksAsync(@NonNull IMember member,
                                @Nullable PrintBooksConfig config,
                                long seq) {
        long babyId = member.getBabyId();
        ShelfPages pages = ShelfPages.fromConfig(config);
        // pending 可能在配置返回期间写入，排队瞬间复制后请求回主线程复核。
        String pendingEventId = this.pendingEventId;
        long startMs = SystemClock.elapsedRealtime();
        ThreadPools.timelinePool().execute(() -> buildShelf(pendingEventId, babyId, member, pages, seq, startMs));
    }

    /**
     * Runs on the timeline pool. It resolves the candidate's alias, builds the year books with the
     * baby's display settings, and posts either the result or the failure to the main thread with
     * the load's seq.
     */
    private void buildShelf(String pendingEventId,
                            long babyId,
                            @NonNull IMember member,
                            @NonNull ShelfPages pages,
                            long seq,
                            long startMs) {
        try {
            PrintBooksSettings settings = PrintBooksSettings.INSTANCE;
            String alias = resolveEventId(pendingEventId);
            boolean birthdayAtEnd = settings.isBirthdayAtEnd(rootView.getContext(), babyId);
            List<PrintBooksYearbookItem> books = new PrintBooksYearbookBuilder(
                    new BabyTimelineIndex(babyId, birthdayAtEnd),
                    member.getBaby(),
                    false,
                    Collections.emptySet(),
                    pages.hiddenEventIds,
                    pages.photoUrls,
                    pages.coverTexts,
                    pages.coverDates,
                    birthdayAtEnd,
                    settings.isLikesHidden(rootView.getContext(), babyId),
                    settings.isCommentsHidden(rootView.getContext(), babyId)
            ).getYearbookItems();
            long costMs = SystemClock.elapsedRealtime() - startMs;
            logStage("shelf_books_ready", "load=" + seq + " books=" + books.size() + " cost=" + costMs + "ms");
            // A lone book with fewer than 15 records is displayed as an empty shelf. For example,
            // 14 records give an empty displayBooks, while 15 show the book. The full list is
            // still passed on so the candidate check can see the hidden book.
            boolean hiddenSingle = books.size() == 1 && books.get(0).getRecordCount() < 15;
            List<PrintBooksYearbookItem> displayBooks = hiddenSingle ? Collections.emptyList() : books;
            rootView.post(() -> onShelfLoaded(seq, pendingEventId, alias,
                    babyId, books, displayBooks, hiddenSingle));
        } catch (Exception e) {
            long costMs = SystemClock.elapsedRealtime() - startMs;
            Log.e(LOG_TAG, "stage=shelf_books_failed shelf=" + System.identityHashCode(this)
                    + " load=" + seq + " cost=" + costMs + "ms", e);
            rootView.post(() -> onShelfFailed(seq));
        }
    }

    /**
     * The alias is stored only if this load is current and the candidate has not changed since the
     * build was queued; otherwise it belongs to another event.
     */
    private void onShelfLoaded(long seq, @Nullable String pendingEventId, @Nullable String alias,
                               long babyId, @NonNull List<PrintBooksYearbookItem> books,
                               @NonNull List<PrintBooksYearbookItem> displayBooks, boolean hiddenSingle) {
        if (seq == loadSeq && TextUtils.equals(pendingEventId, this.pendingEventId)) {
            this.pendingAlias = alias;
        }
        boolean current = seq == loadSeq;
        // False means the load is either stale, and dropped, or current but superseded. In the
        // superseded case checkShelfLoad has already scheduled a reload. A first batch for the
        // same baby is still shown meanwhile, bound without animation.
        if (!checkShelfLoad(seq)) {
            if (!current) {
                return;
            }
            IMember loadedMember = member;
            if (loadedMember != null && loadedMember.getBabyId() == babyId
                    && !hasLoadedBooks && !displayBooks.isEmpty()) {
                // 本次加载已被取代，但尚未显示过书时先展示这一批。
                bindBooks(displayBooks, false);
                callback.onBooksChanged(true);
            }
            return;
        }
        applyBooks(babyId, books, displayBooks, hiddenSingle);
    }

    /**
     * Resetting lastBabyId makes the next loadConfig rebuild instead of taking the cached
     * shortcut. checkShelfLoad clears configLoading and reloads if a refresh was requested or the
     * baby changed.
     */
    private void onShelfFailed(long seq) {
        if (seq == loadSeq) {
            lastBabyId = Long.MIN_VALUE;
            checkShelfLoad(seq);
        }
    }

    /**
     * Looks up the alias for an event ID in StringCache. Any exception yields null, and callers
     * treat a null or empty alias as no alias.
     */
    private static String resolveEventId(String mappingKey) {
        try {
            return StringCache.getInstance().resolve(mappingKey);
        } catch (Exception e) {
            Log.w("TimelineBook", "读取 Event ID 映射失败", e);
            return null;
        }
    }

    /**
     * Acts only for the current seq. It clears configLoading, and if a refresh was requested or
     * the member now has another baby, it resets and schedules a delayed reload and returns false.
     * Otherwise it returns true only while the member still matches the requested baby, so a null
     * member gives false.
     */
    private boolean checkShelfLoad(long seq) {
        if (seq != loadSeq) {
            return false;
        }
        configLoading = false;
        if (refreshPending || member != null && member.getBabyId() != requestedBabyId) {
            logStage("shelf_books_superseded", "load=" + seq);
            refreshPending = false;
            lastBabyId = Long.MIN_VALUE;
            // Cancels queued refreshes even when member is null and nothing is rescheduled.
            refreshSeq++;
            if (member != null) {
                scheduleRefresh(false);
            }
            return false;
        }
        return member != null && member.getBabyId() == requestedBabyId;
    }

    /**
     * Final main-thread step of a current load. It checks the baby, defers while a preview
     * animation runs, settles the candidate against the built books, then binds and reports.
     */
    private void applyBooks(long babyId,
                            @NonNull List<PrintBooksYearbookItem> books,
                            @NonNull List<PrintBooksYearbookItem> displayBooks,
                            boolean hiddenSingle) {
        logStage("animation_apply", "pending=" + pendingEventId + " book=" + pendingBook
                + " awaiting=" + awaitingCandidate + " hiddenSingle=" + hiddenSingle
                + " displayBooks=" + displayBooks.size());
        if (member == null || member.getBabyId() != babyId) {
            return;
        }
        if (adapter != null && adapter.hasPreviewInProgress(recyclerView)) {
            // 预览动画进行中，稍后再刷新。
            scheduleRefresh(false);
            return;
        }
        // hiddenSingle implies exactly one book, so get(0) exists. A candidate that lands in that
        // hidden book has nothing visible to animate.
        if (hiddenSingle && !TextUtils.isEmpty(pendingEventId) && !awaitingCandidate
                && containsPending(books.get(0))) {
            // 唯一的书被隐藏且包含 pending 事件时无需动画，直接清除。
            clearPendingCandidate();
            return;
        }
        updateCandidatePage(displayBooks);
        applyBookList(displayBooks);
        callback.onBooksChanged(!displayBooks.isEmpty());
    }

    /**
     * Skipped while no candidate exists or the upload is still open. Otherwise it adopts the key
     * of the first book containing the candidate's ID or alias. If no book matches, it only logs
     * and the candidate stays. If the candidate was already present before the upload, it is
     * dropped.
     */
    private void updateCandidatePage(@NonNull List<PrintBooksYearbookItem> books) {
        if (TextUtils.isEmpty(pendingEventId) || awaitingCandidate) {
            logStage("page_check_skipped", "pending=" + pendingEventId + " awaiting=" + awaitingCandidate);
            return;
        }
        PrintBooksYearbookItem expected = null;
        for (PrintBooksYearbookItem book : books) {
            if (containsPending(book)) {
                expected = book;
                pendingBook = book.getKey();
                break;
            }
        }
        if (expected == null) {
            String alias = pendingAlias;
            StringBuilder hitBooks = new StringBuilder();
            for (PrintBooksYearbookItem book : books) {
                if (containsPending(book)) {
                    hitBooks.append(book.getKey()).append(',');
                }
            }
            logStage("page_not_found", "event=" + pendingEventId
                    + " alias=" + alias
                    + " expectedBook=" + pendingBook
                    + " matchingBooks=" + hitBooks
                    + " expectedBookPages=" + (expected == null ? -1 : expected.getRecordCount()));
            return;
        }
        newPage = isNewPage(expected);
        logStage("page_check", "event=" + pendingEventId + " book=" + pendingBook
                + " newPage=" + newPage + " pages=" + expected.getRecordCount());
        if (!newPage) {
            // 事件在上传前已在书中，不需要动画。
            clearPendingCandidate();
        }
    }

    /**
     * For example, with snapshot {a}, a candidate b found in the book is new, while a candidate a
     * is not. The alias is checked on both sides.
     */
    private boolean isNewPage(@NonNull PrintBooksYearbookItem expected) {
        String alias = pendingAlias;
        boolean inBook = expected.getContentPageEventIds().contains(pendingEventId)
                || !TextUtils.isEmpty(alias) && expected.getContentPageEventIds().contains(alias);
        boolean uploaded = uploadedEventIds.contains(pendingEventId)
                || !TextUtils.isEmpty(alias) && uploadedEventIds.contains(alias);
        return inBook && !uploaded;
    }

    /**
     * Matches either the candidate's ID or, when non-empty, its alias.
     */
    private boolean containsPending(@NonNull PrintBooksYearbookItem book) {
        if (book.getContentPageEventIds().contains(pendingEventId)) {
            return true;
        }
        String alias = pendingAlias;
        return !TextUtils.isEmpty(alias) && book.getContentPageEventIds().contains(alias);
    }

    private void applyBookList(@NonNull List<PrintBooksYearbookItem> books) {
        bindBooks(books, true);
    }

    /**
     * Binds through the adapter, which may first run its own animation and call bind later. That
     * deferred bind re-enters here only if pageLoadSeq and the baby are unchanged. Callers ensure
     * member is non-null.
     */
    private void bindBooks(@NonNull List<PrintBooksYearbookItem> books, boolean allowIncremental) {
        setupRecyclerView();
        long localLoadSeq = ++pageLoadSeq;
        long babyId = member.getBabyId();
        Runnable bind = () -> onBooksReady(localLoadSeq, babyId, books, allowIncremental);
        if (adapter.tryAnimateFirst(recyclerView, books, member, bind)) {
            return;
        }
        hasLoadedBooks = !books.isEmpty();
        rebuildBookEventIds(books);
        // The last flag is true only when the candidate will be animated as a new page.
        adapter.setItems(books, member, !TextUtils.isEmpty(pendingEventId) && newPage);
        if (scrollToStartPending && !books.isEmpty()) {
            // 切换宝宝后的首次显示回到第一本书。
            recyclerView.stopScroll();
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            scrollToStartPending = false;
        }
        // Sizing, the scrollbar and animation start on a later main-thread pass, after setItems
        // has returned.
        recyclerView.post(() -> onBooksBound(allowIncremental));
        // The count shows the displayed list size, which is 0 for a hidden single book.
        countView.setText(rootView.getContext().getString(R.string.my_private_yearbook_title, books.size()));
    }

    private void onBooksReady(long loadSeq, long babyId,
                              @NonNull List<PrintBooksYearbookItem> books,
                              boolean allowIncremental) {
        if (loadSeq == pageLoadSeq && member != null && member.getBabyId() == babyId) {
            bindBooks(books, allowIncremental);
        }
    }

    /**
     * Only incremental binds go on to animate the candidate or align a lone item; the
     * superseded-batch bind in onShelfLoaded stops after sizing.
     */
    private void onBooksBound(boolean allowIncremental) {
        updateLayoutSize();
        updateScrollbar();
        if (!allowIncremental) {
            return;
        }
        if (!TextUtils.isEmpty(pendingEventId) && newPage) {
            restartAnimation();
        } else if (adapter.isSingleItem()) {
            adapter.alignFirstItemWhenReady(recyclerView, 0);
        }
    }

    /**
     * 静默刷新信号会短暂合并连续触发，避免每次都重复拉书架。
     */
    private void scheduleRefresh(boolean immediate) {
        // During a load the request becomes refreshPending, which checkShelfLoad turns into one
        // delayed reload.
        if (configLoading) {
            refreshPending = true;
            logStage("shelf_refresh_merged", "load=" + loadSeq);
            return;
        }
        // Each call supersedes earlier queued ones. For example, three triggers 100 ms apart run a
        // single reload 250 ms after the last one.
        long seq = ++refreshSeq;
        long delay = immediate ? 0L : SHELF_REFRESH_DELAY_MS;
        logStage("shelf_refresh_scheduled", "request=" + seq + " delay=" + delay + "ms");
        rootView.postDelayed(() -> onRefreshDelayed(seq), delay);
    }

    /**
     * Runs a forced reload for the latest request only. While a preview animation is running, it
     * re-queues itself with the normal delay instead.
     */
    private void onRefreshDelayed(long seq) {
        if (seq != refreshSeq || member == null) {
            return;
        }
        if (adapter != null && adapter.hasPreviewInProgress(recyclerView)) {
            // 预览动画进行中，稍后再重试。
            scheduleRefresh(false);
            return;
        }
        lastBabyId = Long.MIN_VALUE;
        loadConfig(member);
    }

    /**
     * One-time adapter setup: a horizontal list with no item animator and child clipping turned
     * off. Dragging finishes visible animations, and every scroll moves the custom scrollbar.
     */
    private void setupRecyclerView() {
        if (adapter != null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        adapter = new YearbookTimelineAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnLayoutChangeListener(this::onLayoutChanged);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 用户拖动时结束可见项的动画。
                    adapter.finishVisibleAnimations(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateScrollbar();
            }
        });
    }

    private void onLayoutChanged(View view, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateLayoutSize();
    }

    /**
     * Derives item and list height from the content width. For example, if dpToPx(12) is 36 and
     * dpToPx(100) is 300, a width of 1080 gives cellWidth 1008, photoWidth round(1008 / 2.353846)
     * = 428, and height round(428 / 1.0135136) = 422.
     */
    private void updateLayoutSize() {
        if (adapter == null) {
            return;
        }
        int contentWidth = recyclerView.getWidth()
                - recyclerView.getPaddingLeft()
                - recyclerView.getPaddingRight();
        if (contentWidth <= 0) {
            return;
        }
        float cellWidth = contentWidth - DensityUtils.dpToPx(12) * 2.0F;
        int photoWidth = Math.max(Math.round(cellWidth / 2.353846F),
                DensityUtils.dpToPx(MIN_IMAGE_HEIGHT_DP));
        int minCellHeight = Math.round(photoWidth / 1.0135136F);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Writing layout params only when the height changes keeps repeated layout callbacks from
        // re-requesting layout at a stable size.
        if (params.height != minCellHeight) {
            params.height = minCellHeight;
            recyclerView.setLayoutParams(params);
        }
        adapter.setItemSize(photoWidth, minCellHeight);
        // Margins are applied on a later pass, after the new item size has taken effect.
        recyclerView.post(this::refreshAdapterLayout);
        updateScrollbar();
    }

    private void refreshAdapterLayout() {
        adapter.applyMargins(recyclerView);
    }

    private void restartAnimation() {
        tryDispatchAnimation(0);
    }

    /**
     * Scrolls the candidate's book to the start edge, then dispatches on the next animation frame.
     * A book missing from the adapter ends the candidate.
     */
    private void tryDispatchAnimation(int attempt) {
        if (TextUtils.isEmpty(pendingEventId) || !newPage) {
            logStage("animation_skipped", "pending=" + pendingEventId
                    + " newPage=" + newPage + " awaiting=" + awaitingCandidate);
            return;
        }
        int position = adapter.indexOfKey(pendingBook);
        if (position == RecyclerView.NO_POSITION) {
            logStage("animation_skipped", "pending=" + pendingEventId
                    + " reason=book_not_in_adapter book=" + pendingBook);
            clearPendingCandidate();
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        String eventId = pendingEventId;
        logStage("animation_dispatch", "event=" + eventId + " position=" + position);
        recyclerView.postOnAnimation(() -> dispatchAnimation(eventId, attempt));
    }

    /**
     * Ignores the call if the candidate has changed. A started animation clears the candidate when
     * it completes; otherwise it retries after FRAME_RETRY_DELAY_MS while attached and under
     * MAX_ANIMATION_RETRIES.
     */
    private void dispatchAnimation(String eventId, int attempt) {
        if (!TextUtils.equals(eventId, pendingEventId)) {
            return;
        }
        int position = adapter.indexOfKey(pendingBook);
        if (position != RecyclerView.NO_POSITION
                && adapter.startAnimationForPosition(
                recyclerView, position, eventId, () -> clearIfPending(eventId))) {
            return;
        }
        if (attempt >= MAX_ANIMATION_RETRIES || !recyclerView.isAttachedToWindow()) {
            return;
        }
        recyclerView.postDelayed(() -> retryAnimation(eventId, attempt), FRAME_RETRY_DELAY_MS);
    }

    private void retryAnimation(String eventId, int attempt) {
        if (TextUtils.equals(eventId, pendingEventId)) {
            tryDispatchAnimation(attempt + 1);
        }
    }

    /**
     * A newer candidate recorded during the animation survives the completion callback of the
     * older one.
     */
    private void clearIfPending(String eventId) {
        if (TextUtils.equals(eventId, pendingEventId)) {
            clearPendingCandidate();
        }
    }

    /**
     * Resets every candidate field and empties the upload snapshot.
     */
    private void clearPendingCandidate() {
        if (!TextUtils.isEmpty(pendingEventId)) {
            logStage("candidate_cleared", "event=" + pendingEventId
                    + " newPage=" + newPage + " awaiting=" + awaitingCandidate);
        }
        pendingEventId = null;
        pendingAlias = null;
        pendingBook = Integer.MIN_VALUE;
        pendingTakenAt = Long.MIN_VALUE;
        newPage = false;
        awaitingCandidate = false;
        uploadedEventIds = Collections.emptySet();
    }

    /**
     * Source of the snapshot taken by startUpload. Each book's IDs are copied under its key, so a
     * later book with the same key replaces an earlier one.
     */
    private void rebuildBookEventIds(@NonNull List<PrintBooksYearbookItem> books) {
        bookEventIds.clear();
        for (PrintBooksYearbookItem book : books) {
            bookEventIds.put(book.getKey(), new HashSet<>(book.getContentPageEventIds()));
        }
    }

    /**
     * The scrollbar is hidden when content fits. Otherwise the thumb moves across the track minus
     * 2 dp. For example, offset 300 of range 1200 gives 0.25; with a 200 px track, a 40 px thumb
     * and 6 px for 2 dp, the thumb sits at 3 + 38.5 = 41.5 px.
     */
    private void updateScrollbar() {
        int scrollRange = recyclerView.computeHorizontalScrollRange()
                - recyclerView.computeHorizontalScrollExtent();
        if (scrollRange <= 0) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollTrack.setVisibility(View.GONE);
            scrollThumb.setVisibility(View.GONE);
            scrollThumb.setTranslationX(DensityUtils.dpToPx(1));
            return;
        }
        recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        scrollTrack.setVisibility(View.VISIBLE);
        scrollThumb.setVisibility(View.VISIBLE);
        float progress = recyclerView.computeHorizontalScrollOffset() / (float) scrollRange;
        int maxTranslation = Math.max(0,
                scrollTrack.getWidth() - scrollThumb.getWidth() - DensityUtils.dpToPx(2));
        float translationX = DensityUtils.dpToPx(1) + progress * maxTranslation;
        scrollThumb.setTranslationX(translationX);
    }

    /**
     * Builder inputs taken from config pages: hidden event IDs, plus cover text, cover date and
     * photo URL keyed by zero-based page index.
     */
    private static final class ShelfPages {
        @NonNull
        final Set<String> hiddenEventIds = new HashSet<>();
        @NonNull
        final Map<Integer, String> photoUrls = new HashMap<>();
        @NonNull
        final Map<Integer, String> coverTexts = new HashMap<>();
        @NonNull
        final Map<Integer, String> coverDates = new HashMap<>();

        /**
         * A null config, or one without pages, yields all-empty collections.
         */
        @NonNull
        static ShelfPages fromConfig(@Nullable PrintBooksConfig config) {
            ShelfPages pages = new ShelfPages();
            if (config != null && config.getPages() != null) {
                config.getPages().forEach(page -> collectPage(pages, page));
            }
            return pages;
        }

        /**
         * On hidden_events pages, IDs are trimmed and blanks dropped, so " e1 " becomes "e1" and "
         * " is ignored. A numbered cover page maps page 1 to index 0. Its date is used only when
         * customDate is TRUE, and only its first photo with a URL is kept. A later page with the
         * same index overwrites earlier values.
         */
        private static void collectPage(@NonNull ShelfPages pages, @Nullable Page page) {
            if (page != null && "hidden_events".equals(page.getTemplate())
                    && page.getHiddenEvents() != null) {
                page.getHiddenEvents().stream()
                        .filter(ShelfPages::isNotEmpty)
                        .map(String::trim)
                        .filter(ShelfPages::isNotBlank)
                        .forEach(pages.hiddenEventIds::add);
            }
            if (page == null || !"cover".equals(page.getTemplate()) || page.getPage() == null) {
                return;
            }
            int pageIndex = (int) (page.getPage() - 1);
            if (!TextUtils.isEmpty(page.getText())) {
                pages.coverTexts.put(pageIndex, page.getText());
            }
            if (Boolean.TRUE.equals(page.getCustomDate()) && !TextUtils.isEmpty(page.getDate())) {
                pages.coverDates.put(pageIndex, page.getDate());
            }
            if (page.getPhotos() != null) {
                page.getPhotos().stream()
                        .filter(ShelfPages::hasUrl)
                        .findFirst()
                        .ifPresent(photo -> putUrl(pages, pageIndex, photo));
            }
        }

        private static boolean isNotEmpty(@Nullable String value) {
            return !TextUtils.isEmpty(value);
        }

        private static boolean isNotBlank(String value) {
            return !value.isEmpty();
        }

        private static boolean hasUrl(@Nullable PhotoInfo photo) {
            return photo != null && !TextUtils.isEmpty(photo.getUrl());
        }

        private static void putUrl(@NonNull ShelfPages pages, int pageIndex, @NonNull PhotoInfo photo) {
            pages.photoUrls.put(pageIndex, photo.getUrl());
        }
    }

    /**
     * Runs on the timeline pool; the alias lookup happens off the main thread, and the result is
     * posted back with its session.
     */
    private void resolveCandidate(NEvents event, long resetSession) {
        String alias = resolveEventId(event.id);
        rootView.post(() -> onCandidateResolved(resetSession, event, alias));
    }

    /**
     * A stale session returns before decrementing, because startUpload and setMember reset the
     * count to 0. A current session decrements even when the upload has since stopped.
     */
    private void onCandidateResolved(long resetSession, NEvents event, @Nullable String alias) {
        if (resetSession != uploadSession) {
            return;
        }
        pendingEventCount--;
        if (!uploading || member == null || member.getBabyId() != event.baby_id) {
            return;
        }
        String previousEvent = pendingEventId;
        recordCandidate(event, alias);
        if (!TextUtils.equals(previousEvent, pendingEventId)) {
            // 候选变化后重置空闲等待。
            scheduler.reset();
        }
    }

    /**
     * Called by the poller. While resolutions are outstanding it keeps waiting. Otherwise it
     * closes the session and reloads immediately, and the cleared awaitingCandidate lets that load
     * evaluate the candidate.
     */
    private void onUploadFinished() {
        if (member == null || !uploading) {
            return;
        }
        if (pendingEventCount > 0) {
            // 仍有候选在等待 ID 映射，继续等待。
            scheduler.reset();
            return;
        }
        uploading = false;
        awaitingCandidate = false;
        scheduleRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookSourceChanged(@NonNull BookSourceChangedEvent event) {
        if (member == null) {
            return;
        }
        for (NEvents item : event.events) {
            if (item.baby_id != member.getBabyId()) {
                continue;
            }
            if (uploading) {
                scheduler.start();
            } else {
                scheduleRefresh(false);
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookConfigurationChanged(@NonNull PrintBooksConfigChangedEvent event) {
        if (member != null && event.getBabyId() == member.getBabyId() && !uploading) {
            scheduleRefresh(false);
        }
    }

    /**
     * Accepts an event only if its ID is non-empty, neither its ID nor its alias is in the
     * snapshot, it differs from the current candidate, and its taken time is strictly later. For
     * example, an event taken at 1000 does not replace a candidate taken at 1000. The book guess
     * is months / 12, so 27 months gives book 2 and negative months give -1.
     */
    private void recordCandidate(@NonNull NEvents event, @Nullable String alias) {
        String eventId = event.id;
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (uploadedEventIds.contains(eventId)
                || !TextUtils.isEmpty(alias) && uploadedEventIds.contains(alias)) {
            logStage("candidate_skipped", "event=" + eventId + " reason=already_in_books");
            return;
        }
        if (TextUtils.equals(eventId, pendingEventId)) {
            logStage("candidate_unchanged", "event=" + eventId);
            return;
        }
        long takenAt = event.taken_at_gmt;
        if (takenAt <= pendingTakenAt) {
            logStage("candidate_skipped", "event=" + eventId + " reason=older taken="
                    + event.taken_at_gmt + " pendingTaken=" + pendingTakenAt);
            return;
        }
        pendingEventId = eventId;
        pendingAlias = alias;
        int months = event.months;
        pendingBook = months < 0 ? -1 : months / 12;
        pendingTakenAt = takenAt;
        newPage = false;
        awaitingCandidate = true;
        logStage("candidate_recorded", "event=" + eventId + " book=" + pendingBook
                + " previousPages=" + uploadedEventIds.size());
    }

    /**
     * Output appears only when BuildFlags.DEBUG is set; each line carries this controller's
     * identity hash to tell shelves apart.
     */
    private void logStage(String stage, String detail) {
        if (!BuildFlags.DEBUG) {
            return;
        }
        Log.d(LOG_TAG, "stage=" + stage
                + " shelf=" + System.identityHashCode(this)
                + " " + detail);
    }
}
