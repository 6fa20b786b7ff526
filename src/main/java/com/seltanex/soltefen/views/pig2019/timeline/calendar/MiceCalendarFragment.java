/*
 * Shows a child's timeline as a vertical, month-by-month calendar and keeps it in step with the
 * rest of the timeline screen. BabyCalendarPresenter loads the data and reports back through
 * onReset, onHasData and onNoData, which switch between the progress bar and the calendar. The
 * calendar view asks this fragment, through the listener interfaces it implements, for day marks,
 * diary items, event ids, titles, images and covers. Scroll position flows both ways: outgoing
 * scrolls post EventBus events and set the shared TimelineScrollViewModel anchor, while incoming
 * events and the view model's secondary-position flow scroll the calendar. Work that finishes
 * later captures the root view and delivers its result only if that same view is still attached.
 */
package com.seltanex.soltefen.views.pig2019.timeline.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ActivityResultData;

import analytics.EventTracker;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import app.ui.base.BaseFragment;

import butterknife.BindView;

import markers.AlbumOpenEvent;
import markers.MediaHolderEvent;
import app.misc.EmptyMarker;
import calendarevents.TopBarMarginEvent;

import listener.CalendarItem;
import listener.CalendarListener;
import com.pribevia.calendar.impl.ICalendarPhoto;
import listener.DayListener;
import listener.ItemDrawCallback;
import listener.LoadImageImpl;
import listener.OnCalendarDateListener;

import model.CalendarDay;

import app.calendar3.CalendarDialog;
import app.calendar3.CalendarMediaHolder;

import click.ClickUtils;

import com.pribevia.calendar.model.THCalendar;
import com.pribevia.calendar.view.CalendarVerticalView;
import com.pribevia.calendar.view.CalenderRecyclerView;
import com.pribevia.calendar.view.fastscroll.FastScroller;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.FlowExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.management.FindChildrenActivity;
import com.seltanex.soltefen.views.pig2019.events.CalendarScrollToTopOrBottomEvent;
import com.seltanex.soltefen.views.pig2019.events.GetRecyclerTimeEvent;
import com.seltanex.soltefen.views.pig2019.events.NotifyTimelineScrollToEvent;
import com.seltanex.soltefen.views.pig2019.events.ScrollDateBarPositionEvent;
import com.seltanex.soltefen.views.pig2019.timeline.viewmodel.TimelineScrollViewModel;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.soltefen.lego.entity.LegoItem;
import com.soltefen.th_base.thread.ThreadHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import app.babies.FamilyMemberCache;

import app.media.url.ImageLoader2;

import imagetag.FinishEvent;

import app.imageload.ImageUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.lego.LegoManager;

import view.Logger2;

import mainthread.ObserveScheduler;

import app.member3.FamilyMemberUpdateEvent;

import app.model4.SizeInfo;

import app.network.ServerCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import markers.EmptyAlbumEvent;

import schedulers.ThreadPools;

import app.holder3.IntBox;

import app.dialog.ToastUtils;

import java.util.Calendar;

public class MiceCalendarFragment extends BaseFragment implements BabyCalendarPresenter.CalendarCallback,
        LoadImageImpl, CalendarListener, DayListener, OnCalendarDateListener,
        FastScroller.ScrollListener {

    /**
     * Bound by MiceCalendarFragment_ViewBinding and set back to null on unbind, which is why late
     * callbacks check it for null before use.
     */
    @BindView(R.id.calendar_month_view)
    CalendarVerticalView calendarVerticalView;
    @BindView(R.id.progress_bar)
    AppMainProgressBar progressBar;

    /**
     * Inflated lazily by updateEmptyState the first time the family has no timeline members, so
     * the empty layout is only built when needed.
     */
    @BindView(R.id.calendar_empty)
    ViewStub calendarEmptyVS;
    /**
     * These stay null until the stub is inflated; emptyContainer being non-null is what tells
     * updateEmptyState the stub has already been inflated.
     */
    public ViewGroup emptyContainer;
    public TextView emptyText;
    public View emptyHintView;
    public View createBabyView;
    public View createFamilyView;

    /**
     * Created at the end of loadDataOnCreate, so any calendar or event callback that uses it
     * assumes that method has already run.
     */
    public BabyCalendarPresenter calendarPresenter;
    public TimelineScrollViewModel timelineViewModel;
    /**
     * Holds the server cover queries started for calendar cells; onDestroyView clears it so those
     * queries no longer deliver to a dead view.
     */
    public final CompositeSubscription disposables = new CompositeSubscription();
    /**
     * The most recent CalendarDialog shown from a click or long click; its dismiss listener nulls
     * this, and activity results, finish events and onDestroyView dismiss it.
     */
    public CalendarDialog pendingDialog;
    // 列表动画只禁用一次
    public boolean dataLoaded3 = false;

    /**
     * Always attaches an empty Bundle, so newSidebarInstance can write into getArguments() without
     * a null check.
     */
    public static MiceCalendarFragment newInstance() {
        Bundle args = new Bundle();

        MiceCalendarFragment fragment = new MiceCalendarFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * In sidebar mode the calendar uses small text, posts no scroll-position events and ignores
     * the timeline scroll-sync events.
     */
    public static MiceCalendarFragment newSidebarInstance() {
        MiceCalendarFragment fragment = newInstance();
        fragment.getArguments().putBoolean("sidebar_navigation", true);
        return fragment;
    }

    /**
     * Returns the activity only while the fragment is attached, still has its view, and the
     * activity is neither finishing nor destroyed; callers take null as a signal to drop their
     * work.
     */
    public final FragmentActivity getSafeActivity() {
        FragmentActivity activity = getActivity();
        if (isAdded() && getView() != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return null;
    }

    /**
     * Returns false when there are no arguments, for example when the fragment was built without
     * the factory methods.
     */
    public final boolean isSidebarNavigation() {
        return getArguments() != null && getArguments().getBoolean("sidebar_navigation");
    }

    @Override
    public int getLayoutId() {
        return 2131559080;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // The narrow sidebar calendar draws its days with the small text size.
        calendarVerticalView.getCalendarStyle().setSmallText(isSidebarNavigation());
    }

    /**
     * The isRegistered guard matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    public void loadDataOnCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Scoped to the activity, so every fragment in that activity shares the same
        // TimelineScrollViewModel.
        timelineViewModel = new ViewModelProvider(getActivity())
                .get(TimelineScrollViewModel.class);
        FlowExtKt.collectInLifecycle(
                timelineViewModel.getSecondaryPositionsFlow(),
                this,
                new FlowCollector<Long>() {
                    @Nullable
                    @Override
                    public Object emit(Long time, @NonNull Continuation<? super Unit> continuation) {
                        // A time of zero is treated as "go to the top" rather than as a scroll to
                        // the epoch.
                        if (time == 0) {
                            calendarVerticalView.scrollToTop();
                        } else {
                            calendarVerticalView.scrollToTime(time);
                        }
                        return null;
                    }
                }
        );
        calendarVerticalView.setOnCalendarDateListener(this);
        calendarVerticalView.setLoadImageImpl(this);
        calendarVerticalView.setOnCalendarItemClickListener(this);
        calendarVerticalView.setOnCalendarItemDrawListener(this);
        calendarVerticalView.addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isSidebarNavigation()) {
                    return;
                }
                // When the content fits on one screen, neither direction can scroll, so a single
                // state change posts both the top event and the bottom event.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                if (!canScrollUp) {
                    EventBus.getDefault().post(new CalendarScrollToTopOrBottomEvent(true, false));
                }
                if (!canScrollDown) {
                    EventBus.getDefault().post(new CalendarScrollToTopOrBottomEvent(false, true));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSidebarNavigation()) {
                    return;
                }
                Context context = getContext();
                if (context == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (layoutManager == null || adapter == null) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Gives the scroll fraction for the date bar; for example, a first visible
                // position of 30 out of 120 items gives 0.25.
                float rate = (float) firstVisibleItemPosition / adapter.getItemCount();
                THCalendar headerItem = ((CalenderRecyclerView) recyclerView).getCurrentHeaderItem();
                // Without a header, neither the anchor key nor the rate is published for this
                // scroll.
                if (headerItem == null) {
                    return;
                }
                timelineViewModel.setAnchorKey(headerItem.getTitle(context));
                EventBus.getDefault().post(new ScrollDateBarPositionEvent(rate));
            }
        });
        calendarPresenter = new BabyCalendarPresenter(this);
        // Shows the progress bar until the presenter calls onHasData or onNoData.
        onReset();
    }

    @Override
    public void onReset() {
        setLoading(true);
    }

    @Override
    public void onHasData() {
        // Presenter callbacks can arrive after the view has been unbound, and in that case they
        // are ignored.
        if (calendarVerticalView == null) {
            return;
        }
        // The try block means a failure to disable animations cannot stop the reload and the end
        // of loading below.
        try {
            if (!dataLoaded3) {
                ViewUtils.disableItemAnimations(calendarVerticalView.getCalenderRV());
                dataLoaded3 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendarVerticalView.reloadUI();
        setLoading(false);
    }

    @Override
    public void onNoData() {
        if (calendarVerticalView == null) {
            return;
        }
        calendarVerticalView.refreshUI();
        setLoading(false);
    }

    public void setLoading(boolean isLoading) {
        if (calendarVerticalView == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the calendar's layout space while it is loading.
        calendarVerticalView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasMomentMark(THCalendar thCalendar) {
        return calendarPresenter.hasMomentMark(thCalendar.getKey());
    }

    @Nullable
    @Override
    public CalendarItem getDiaryItem(THCalendar thCalendar) {
        return calendarPresenter.getDiaryEvent(thCalendar.getKey());
    }

    @Nullable
    @Override
    public String getEventId(THCalendar thCalendar) {
        // Returns an id only when the current baby has been uploaded; otherwise the result is
        // null, and the click handlers then take the local branch, since TextUtils.isEmpty(null)
        // is true.
        NEvents nEvents = calendarPresenter.getEvent(thCalendar.getKey());
        if (nEvents != null && BabyUploadStatus.isCurrentBabyUploaded()) {
            return nEvents.id;
        }
        return null;
    }

    @Override
    public CharSequence getDayTitle(CalendarDay day) {
        // Day and month titles share the same display-text call with the same flag.
        return day.getDisplayText(getContext(), true);
    }

    @Override
    public CharSequence getMonthTitle(CalendarDay day) {
        return day.getDisplayText(getContext(), true);
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        if (getSafeActivity() == null) {
            return;
        }
        ImageLoader2.getInstance().displayLargeImage(this, url, imageView);
    }

    /**
     * Picks one of three branches. If the day has a diary item, the diary opens; if it has no
     * event id, a CalendarDialog is offered (or a toast when uploading is not allowed); otherwise
     * an AlbumOpenEvent is posted. The diary item is cast to NEvents, which relies on the
     * presenter returning that type.
     */
    @Override
    public void onCalendarClick(THCalendar calendar, boolean isLongClick) {
        FragmentActivity activity = getSafeActivity();
        if (activity == null) {
            return;
        }

        // Records which branch ran, "online" or "local", as the tracking value.
        String adapter = "";
        if (getDiaryItem(calendar) != null) {
            adapter = "online";
            // 点击后有日记
            DiaryActivity.startDiaryWithEvent(activity, (NEvents) getDiaryItem(calendar), false);
        } else if (TextUtils.isEmpty(getEventId(calendar))) {
            adapter = "local";
            if (calendarPresenter.canUploadMoment()) {
                pendingDialog = new CalendarDialog(activity, calendar, calendarPresenter.getBabyId());
                // The dismiss listener clears pendingDialog, so a dismissed dialog is never
                // dismissed a second time.
                pendingDialog.setOnDismissListener(this::onDialogDismissedFromClick);
                pendingDialog.show();
            } else {
                ToastUtils.showToastRes(2131953691);
            }
        } else {
            adapter = "online";
            // 点击后无日记
            String eventId = getEventId(calendar);
            EventBus.getDefault().post(new AlbumOpenEvent(activity, eventId));
        }
        EventTracker.trackEventWithSource(calendarPresenter.getBabyId(), "calendar_click", "value", adapter);
    }

    /**
     * The view and baby id are captured now because the callback runs only after a background
     * lookup; handleLongClick uses them to drop the result if the screen or the baby has changed
     * in the meantime.
     */
    @Override
    public void onDateClick(THCalendar calendar, boolean isLongClick) {
        if (getSafeActivity() == null) {
            return;
        }
        View holderView = getView();
        long capturedBabyId = calendarPresenter.getBabyId();
        loadMoment(calendar, (thCalendar, item) -> handleLongClick(holderView, capturedBabyId, thCalendar, item));
    }

    public final void onDialogDismissedFromClick(DialogInterface dialogInterface) {
        this.pendingDialog = null;
    }

    /**
     * When no local photo was found (item is null), this follows the same three branches as
     * onCalendarClick. When the device has a photo for the day, it always offers the upload
     * dialog, even if the day already has an event.
     */
    public final void handleLongClick(View holderView, long openedBabyId,
                                      THCalendar calendar, ICalendarPhoto item) {
        FragmentActivity activity = getSafeActivity();
        // Drops the result if the fragment has detached, its view was recreated, or the selected
        // baby changed while the lookup was running.
        if (activity == null || getView() != holderView || calendarPresenter.getBabyId() != openedBabyId) {
            return;
        }
        String adapter = "";
        if (item == null) {
            if (getDiaryItem(calendar) != null) {
                adapter = "online";
                DiaryActivity.startDiaryWithEvent(activity, (NEvents) getDiaryItem(calendar), false);
            } else if (TextUtils.isEmpty(getEventId(calendar))) {
                adapter = "local";
                if (calendarPresenter.canUploadMoment()) {
                    pendingDialog = new CalendarDialog(activity, calendar, openedBabyId);
                    pendingDialog.setOnDismissListener(this::onDialogDismissedFromLongClick);
                    pendingDialog.show();
                } else {
                    ToastUtils.showToastRes(2131953691);
                }
            } else {
                adapter = "online";
                String eventId = getEventId(calendar);
                EventBus.getDefault().post(new AlbumOpenEvent(activity, eventId));
            }
        } else {
            adapter = "local";
            if (calendarPresenter.canUploadMoment()) {
                pendingDialog = new CalendarDialog(activity, calendar, openedBabyId);
                pendingDialog.setOnDismissListener(this::onDialogDismissedFromLongClickBody);
                pendingDialog.show();
            } else {
                ToastUtils.showToastRes(2131953691);
            }
        }

        // The guard above makes the current baby id equal to openedBabyId here.
        EventTracker.trackEventWithSource(calendarPresenter.getBabyId(), "calendar_long_click", "value", adapter);
    }

    /**
     * The file lookup runs on a pool thread, and the captured root view lets the result be
     * discarded if the view is recreated before it returns.
     */
    @Override
    public void loadMoment(THCalendar calendar, ItemDrawCallback listener) {
        final View holderView = getView();
        if (holderView == null) {
            return;
        }
        ThreadPools.otherPool().submit(() -> loadLocalMoment(calendar, listener, holderView));
    }

    /**
     * Runs on the pool thread and posts exactly one callback to the UI thread: a simple moment
     * pointing at the local file when the day's item exists on disk, and otherwise an empty
     * result. On Android 10 and later, the media URI string is used as the path instead of the raw
     * file path.
     */
    public final void loadLocalMoment(THCalendar calendar, ItemDrawCallback listener, View holderView) {
        LegoItem legoItem = LegoManager.getInstance().findItemByDay(calendar.getTimeInMillis());
        if (legoItem != null) {
            String path = DensityUtils.isAndroid10OrLater() ? legoItem.getMediaUri().toString() : legoItem.getMediaData();
            if (ImageUtils.Companion.fileExists(path)) {
                NMoment moment = NMoment.createSimpleMoment();
                moment.local_res_path = path;
                ThreadHelper.runOnUI(() -> dispatchMomentCallback(listener, holderView, calendar, moment));
                return;
            }
        }
        ThreadHelper.runOnUI(() -> dispatchEmptyCallback(listener, holderView, calendar));
    }

    /**
     * Asks the server for the cover of the day's diary event. On error the listener is never
     * called, and a day with no diary event triggers no callback at all.
     */
    @Override
    public void loadDiaryCover(THCalendar calendar, ItemDrawCallback listener) {
        View holderView = getView();
        if (holderView == null || getSafeActivity() == null) {
            return;
        }
        NEvents nEvents = calendarPresenter.getDiaryEvent(calendar.getKey());
        if (nEvents != null) {
            Subscription query = nEvents.getCalendarCover(new ServerCallback<NMoment>() {
                @Override
                public void onSuccess(int requestId, NMoment moment) {
                    deliverCover(requestId, moment);
                }

                @Override
                public void onError(int requestId, ServerError error) {
                }

                private void deliverCover(int requestId, NMoment moment) {
                    if (listener != null && getView() == holderView && getSafeActivity() != null) {
                        listener.onItemDrawn(calendar, moment);
                    }
                }
            });
            // Only a non-null query is tracked, so that onDestroyView can cancel it.
            if (query != null) {
                disposables.add(query);
            }
        }
    }

    /**
     * Works the same way as loadDiaryCover, but for the day's regular event.
     */
    @Override
    public void loadEventCover(THCalendar calendar, ItemDrawCallback listener) {
        View holderView = getView();
        if (holderView == null || getSafeActivity() == null) {
            return;
        }
        NEvents nEvents = calendarPresenter.getEvent(calendar.getKey());
        if (nEvents != null) {
            Subscription query = nEvents.getCalendarCover(new ServerCallback<NMoment>() {
                @Override
                public void onSuccess(int requestId, NMoment moment) {
                    deliverCover(requestId, moment);
                }

                @Override
                public void onError(int requestId, ServerError error) {
                }

                private void deliverCover(int requestId, NMoment moment) {
                    if (listener != null && getView() == holderView && getSafeActivity() != null) {
                        listener.onItemDrawn(calendar, moment);
                    }
                }
            });
            if (query != null) {
                disposables.add(query);
            }
        }
    }

    /**
     * Passing a null moment tells the listener there is no local photo for the day.
     */
    public final void dispatchEmptyCallback(ItemDrawCallback listener, View holderView, THCalendar calendar) {
        if (listener != null && isAdded() && getView() == holderView) {
            listener.onItemDrawn(calendar, null);
        }
    }

    public final void dispatchMomentCallback(ItemDrawCallback listener, View holderView, THCalendar calendar, NMoment moment) {
        if (listener != null && isAdded() && getView() == holderView) {
            listener.onItemDrawn(calendar, moment);
        }
    }

    /**
     * This listener and the one below do the same thing as onDialogDismissedFromClick; each
     * dialog-opening path attaches its own.
     */
    public final void onDialogDismissedFromLongClick(DialogInterface dialogInterface) {
        this.pendingDialog = null;
    }

    public final void onDialogDismissedFromLongClickBody(DialogInterface dialogInterface) {
        this.pendingDialog = null;
    }

    @Override
    public void onScrollStart(FastScroller scroller) {
        // do nothing
    }

    /**
     * Outside sidebar mode, posts an EmptyMarker when a fast-scroll drag ends.
     */
    @Override
    public void onScrollStop(FastScroller scroller) {
        if (isSidebarNavigation()) {
            return;
        }
        EventBus.getDefault().post(new EmptyMarker());
    }

    @Override
    public void onScrolling(FastScroller scroller) {
        // do nothing
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared and the dialog is dismissed before the view goes away, so no
        // cover callback or dialog outlives it.
        disposables.clear();
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopBarMarginEvent event) {
        updateTopBarMargin(false);
    }

    /**
     * Any activity result closes the open calendar dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResultData event) {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyTimelineScrollToEvent event) {
        if (isSidebarNavigation()) {
            return;
        }
        if (calendarVerticalView == null) {
            return;
        }
        // userVisible comes from BaseFragment; the calendar follows the timeline's scroll rate
        // only while this fragment is visible to the user.
        if (userVisible) {
            calendarVerticalView.scrollToRate(event.scrollRate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntBox event) {
        if (calendarVerticalView == null) {
            return;
        }
        // Only a value of zero does anything here (scroll to top); every other value is ignored.
        if (event.value == 0) {
            calendarVerticalView.scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyMemberUpdateEvent event) {
        onReady();
    }

    /**
     * Works in three modes. If text is present, it looks up the event by that key and scrolls to
     * its taken_at_gmt. If width is Integer.MAX_VALUE, it scrolls to now. Otherwise width is
     * either a month offset from the birthday or a packed year and month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SizeInfo size) {
        if (size.text != null) {
            // key search
            Observable.just(size.text)
                    .subscribeOn(Schedulers.computation())
                    .map(MiceCalendarFragment::getTakenAtByKey)
                    .observeOn(ObserveScheduler.mainThread())
                    .subscribe(this::scrollToTimeIfNeeded, MiceCalendarFragment::onLoadError);
            return;
        }

        long timeInMillis;
        if (size.width == Integer.MAX_VALUE) {
            timeInMillis = System.currentTimeMillis();
        } else {
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            Calendar calendar = Calendar.getInstance();
            if (member!=null && member.getMBirthday() != null) {
                calendar.setTimeInMillis(member.getMBirthday());
                // With a birthday, a width of 5 scrolls to the birthday plus 6 months.
                calendar.add(Calendar.MONTH, size.width + 1);
            } else {
                // Without a birthday, width is read as year*100 + month, where java.util.Calendar
                // months are zero-based. For example, 202403 gives day 1 of the fourth month of
                // 2024, at the current time of day.
                calendar.set(size.width / 100, size.width % 100, 1);
            }
            timeInMillis = calendar.getTimeInMillis();
        }
        calendarVerticalView.scrollToTime(timeInMillis, false);
    }

    /**
     * Sends the timeline the nearest month that has data. It tries the header's month first, then
     * the next month, then the previous one, and emits the first whose like-key matches an event
     * or diary key; if none match, nothing is emitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetRecyclerTimeEvent event) {
        if (isSidebarNavigation()) {
            return;
        }
        // Events with from == 1 are ignored.
        if (event.from == 1) {
            return;
        }
        if (calendarVerticalView == null) {
            return;
        }
        THCalendar thCalendar = calendarVerticalView.getCurrentHeaderItem();

        if (thCalendar != null) {
            String key = thCalendar.getLikeKey();
            if (calendarPresenter.hasEventKeyContaining(key)
                    || calendarPresenter.hasDiaryKeyContaining(key)) {
                timelineViewModel.emitPrimary(thCalendar.getTimeInMillis());
                return;
            }

            THCalendar nextMonth = new THCalendar();
            nextMonth.setYear(thCalendar.getYear());
            nextMonth.setMonth(thCalendar.getMonth() + 1);
            nextMonth.setDay(1);
            // The month rolls over at the end of the year; for example, December 2024 plus one
            // gives month 13, which becomes January 2025.
            if (nextMonth.getMonth() > 12) {
                nextMonth.setYear(thCalendar.getYear() + 1);
                nextMonth.setMonth(1);
            }
            key = nextMonth.getLikeKey();
            if (calendarPresenter.hasEventKeyContaining(key)
                    || calendarPresenter.hasDiaryKeyContaining(key)) {
                timelineViewModel.emitPrimary(nextMonth.getTimeInMillis());
                return;
            }

            THCalendar beforeMonth = new THCalendar();
            beforeMonth.setYear(thCalendar.getYear());
            beforeMonth.setMonth(thCalendar.getMonth() - 1);
            beforeMonth.setDay(1);
            // The same rollover going backwards: January 2024 minus one gives month 0, which
            // becomes December 2023.
            if (beforeMonth.getMonth() <= 0) {
                beforeMonth.setYear(thCalendar.getYear() - 1);
                beforeMonth.setMonth(12);
            }
            key = beforeMonth.getLikeKey();
            if (calendarPresenter.hasEventKeyContaining(key)
                    || calendarPresenter.hasDiaryKeyContaining(key)) {
                timelineViewModel.emitPrimary(beforeMonth.getTimeInMillis());
                return;
            }
        }
    }

    /**
     * Errors from the key search are dropped, so a failed lookup simply causes no scroll.
     */
    public static void onLoadError(Throwable e) {

    }

    public final void scrollToTimeIfNeeded(Long timeInMillis) {
        if (timeInMillis != null) {
            calendarVerticalView.scrollToTime(timeInMillis, false);
        }
    }

    public static Long getTakenAtByKey(String key) {
        // Runs on the computation thread. It queries by key with a null cursor and returns the
        // event's GMT taken-at time, or null when there is no such event.
        NEvents event = NEventsFactory.getInstance().getEventWithCursor(null, key);
        return event != null ? event.taken_at_gmt : null;
    }

    /** The timeline found the album empty (or its AI scan ran no further): the calendar stops loading. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyAlbumEvent event) {
        onNoData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaHolderEvent event) {
        CalendarMediaHolder mediaHolder = event.getHolder();
        // The refresh runs only after loadDataOnCreate has created the presenter and view model,
        // and only while the view is still bound.
        if (calendarPresenter != null && calendarVerticalView != null && timelineViewModel != null) {
            calendarPresenter.refresh(calendarVerticalView, mediaHolder);
        }
    }

    /**
     * Static because it needs only the clicked view's context. The fast-click check drops rapid
     * repeated taps.
     */
    public static void onCreateFamilyClick(View v) {
        if (ClickUtils.isFastClick(v)) return;
        EventTracker.trackFailureEvent("A_guide_to_create_family", "album");
        FindChildrenActivity.launchSearch(v.getContext());
    }

    public final void onCreateBabyClick(View v) {
        if (ClickUtils.isFastClick(v)) return;
        EventTracker.trackFailureEvent("A_guide_to_create_baby", "tag");
        AddBabyForRegisterActivity.start(getContext(), false);
    }


    /**
     * In the non-empty case it hides the empty layout if one exists, then shows the calendar only
     * when a baby id is set and no load is in progress. In the empty case it inflates the stub
     * once, fills in its views and shows it in place of both the calendar and the progress bar.
     */
    public final void updateEmptyState(boolean isEmpty) {
        if (!isEmpty) {
            if (emptyContainer != null) {
                Logger2.logError("dasdasd1", calendarPresenter.getBabyId() + "--" + progressBar.getVisibility());
                emptyContainer.setVisibility(View.GONE);
                // A visible progress bar means the presenter has not reported yet; onHasData or
                // onNoData will reveal the calendar later.
                if (!calendarPresenter.isBabyIdUnset() && progressBar.getVisibility() != View.VISIBLE) {
                    calendarVerticalView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                Logger2.logError("dasdasd2", calendarPresenter.getBabyId() + "--" + progressBar.getVisibility());
                if (!calendarPresenter.isBabyIdUnset() && progressBar.getVisibility() != View.VISIBLE) {
                    calendarVerticalView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            return;
        }

        if (emptyContainer == null) {
            calendarEmptyVS.inflate();
            // The views inside the stub only exist after inflate(), which is why they are looked
            // up here instead of being bound.
            emptyContainer = (ViewGroup) getView().findViewById(R.id.root_container);
            emptyContainer.setElevation(DensityUtils.getDimensionPixelSize2(2131165265));
            emptyText = getView().findViewById(R.id.emptyTextView);
            createBabyView = getView().findViewById(R.id.btnCreate);
            emptyHintView = getView().findViewById(R.id.view2);
            createFamilyView = getView().findViewById(R.id.btnFindFamily);
        }

        try {
            // If the copy lookup or the cast fails, the text from the layout stays as it is.
            emptyText.setText((CharSequence) ServerApi.getCopywritings().get("baby.none"));
        } catch (Throwable t) {
            // do nothing
        }
        createBabyView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        createBabyView.setOnClickListener(MiceCalendarFragment.this::onCreateBabyClick);
        createFamilyView.setOnClickListener(MiceCalendarFragment::onCreateFamilyClick);
        emptyContainer.setVisibility(View.VISIBLE);
        calendarVerticalView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Also runs on FamilyMemberUpdateEvent. The family counts as empty when it has no timeline
     * members, and today is only refreshed when there is at least one member.
     */
    @Override
    public void onReady() {
        super.onReady();
        boolean isEmpty = FamilyMemberCache.getInstance().getTimelineMembers().size() < 1;
        updateEmptyState(isEmpty);
        if (!isEmpty) {
            calendarVerticalView.refreshToday();
        }
    }

    public final void updateTopBarMargin(boolean onScreenRotation) {
        // Every link in the chain may be missing before the layout or the top bar exists, so each
        // one is checked before the margin is set.
        if (calendarVerticalView != null && calendarVerticalView.getCalenderRV() != null && calendarVerticalView.getCalenderRV().getTopBarView() != null) {
            calendarVerticalView.getCalenderRV().getTopBarView().setTopBarMargin(onScreenRotation, requireContext());
        }
    }
}
