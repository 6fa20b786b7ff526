/*
 * Shows the device's local media in a three-column grid that a MediaPresenter fills, with a
 * draggable scroll thumb and a date label for the first visible item. newInstanceWithFrom stores
 * the settings as arguments, and getIntentDataInActivityBase reads them back. initViews builds the
 * adapter and grid, loadDataOnCreate creates the presenter, and the visibility callbacks start or
 * pause it. The presenter calls back through onReset, onUpdateData, onBindData, onPrepare and
 * onRefresh, which switch the page between loading, content and empty states. Scrolling and thumb
 * drags share currentDate, touching and the faders, whose hide tasks run on mainHandler.
 */
package com.seltanex.soltefen.views.upload.local_gallery.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.galdarex.LocalPhotoAdapter3;
import app.galdarex.LocalAlbumAdapter;
import app.galdarex.SelectableAdapter;
import app.galdarex.presenter.MediaPresenter;
import dragselect.SelectionSpanSizeLookup;
import view.AnimationToggler;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;

import app.support.SimpleSubscriber;

import app.media2.MediaPickerFragment;
import app.media2.MediaBaseCallbacks;

import app.holder.MediaHolder;

import app.babies.BabyCache;

import prefs.PreferenceStore;
import pagestate.EmptyStateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import analytics.EventTracker;

import schedulers.ThreadPools;

public class SimpleNormalMediaFragment extends MediaPickerFragment implements MediaBaseCallbacks {

    /**
     * Page-state controller registered on mRV in initViews. While its state view is shown, scroll
     * callbacks skip the date indicator. onDestroyView releases it and sets it to null.
     */
    public EmptyStateManager.PageStateController fastScroller;

    @BindView(R.id.rv_content)
    RecyclerView mRV;

    @BindView(R.id.top_date_tv)
    TextView mTopDateTV;
    @BindView(R.id.scroll_bar)
    ImageView mScrollBar;
    @BindView(R.id.date_pop_ll)
    ViewGroup mDatePopView;
    @BindView(R.id.date_pop_tv)
    TextView mDatePopTV;
    @BindView(R.id.notify_bar)
    ViewStub mNotifyBarVS;

    /**
     * Becomes 1 when the arguments lack the key, and is passed to both the adapter and the
     * presenter.
     */
    public int maxImageNumber = 0;
    public int mediaType;
    public LinearLayoutManager layoutManager;
    public LocalPhotoAdapter3 adapter;
    public boolean showCameraButton;
    public boolean viewPagerMode;
    public String tag;
    public long babyId;
    public String from;
    public MediaPresenter presenter;

    /**
     * True from ACTION_DOWN or ACTION_MOVE on the thumb until ACTION_UP or ACTION_CANCEL. While it
     * is set, updateDateIndicator leaves the thumb where the drag put it.
     */
    public boolean touching = false;

    public LocalAlbumAdapter callback2;

    /**
     * Keeps the album adapter and, once the grid adapter exists, gives it the focused entity as
     * its cover.
     */
    @Override
    public void onMediaSelected(@NonNull LocalAlbumAdapter callback) {
        this.callback2 = callback;
        if (adapter != null) {
            callback2.setCoverEntity(adapter.getFocusedEntity());
        }
    }

    @Override
    public SelectableAdapter<MediaEntity> getMediaPicker() {
        return adapter;
    }

    @Override
    public MediaEntity getMediaEntity() {
        if (adapter != null) {
            return adapter.getFocusedEntity();
        }
        return null;
    }

    @Override
    public RecyclerView getMediaRecyclerView() {
        return mRV;
    }

    /**
     * Posted with a 2000 ms delay, and any pending copy is removed first, so the label hides two
     * seconds after the last update.
     */
    public final Runnable hideTopDateTask = new Runnable() {
        @Override
        public void run() {
            hideTopDate();
        }
    };
    public final Runnable hideScrollBarTask = new Runnable() {
        @Override
        public void run() {
            hideScrollBar();
        }
    };

    public AnimationToggler topDateFader;
    public AnimationToggler scrollBarFader;
    public AnimationToggler datePopFader;
    /**
     * A 40 dp band at the top of the list: the thumb's top margin adds it and the usable track
     * height subtracts it.
     */
    public final int scrollBarOffset = DensityUtils.dpToPx(40);
    /**
     * Filled from the sticky SelectedMediaEvent and handed to adapter.setData, so those items
     * start out selected.
     */
    public final List preselectedMedia = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the popup only when currentDate is set, and creates the fader on the first show. A
     * hide request before any show does nothing.
     */
    private void setDatePopVisible(boolean show)
    {
        if(show && currentDate != null) {
            if (null == datePopFader) {
                datePopFader = new AnimationToggler(mDatePopView, 2130772008, 2130772009);
            }
            mDatePopTV.setText(DateUtils2.formatDateDefault(new Date(currentDate)));
            datePopFader.show();
        } else if(datePopFader != null) {
            datePopFader.hide();
        }
    }

    /**
     * Creation time of the first visible item, set by updateDateIndicator. lastTopDate remembers
     * the date last written, so the label text changes only when the date does.
     */
    public Long currentDate;
    public Long lastTopDate;
    /**
     * Shows the top label for currentDate and schedules it to hide two seconds later. It hides the
     * label at once when there is no date.
     */
    private void updateTopDate()
    {
        if(currentDate != null) {
            if (null == topDateFader) {
                topDateFader = new AnimationToggler(mTopDateTV, 2130772008, 2130772009);
            }
            if(!currentDate.equals(lastTopDate)) {
                mTopDateTV.setText(DateUtils2.formatDateDefault(new Date(currentDate)));
                lastTopDate = currentDate;
            }
            topDateFader.show();

            mainHandler.removeCallbacks(hideTopDateTask);
            mainHandler.postDelayed(hideTopDateTask, 2000);
        } else if(topDateFader != null) {
            topDateFader.hide();
        }
    }

    /**
     * Maps the finger's screen Y to a thumb position and a list position, then scrolls the list
     * straight there.
     */
    private boolean onScrollBarTouch(View v, MotionEvent e) {

        int action = e.getAction();
        boolean moved = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touching = true;
                setDatePopVisible(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                setDatePopVisible(true);
                touching = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                setDatePopVisible(false);
                break;
            }
        }
        int containerHeight = mRV.getHeight() - scrollBarOffset;
        int scrollBarHeight = mScrollBar.getHeight();
        // Converts screen Y to the track's coordinates by removing the action bar and status bar
        // heights, then subtracts half the thumb height so the finger sits at the thumb's centre.
        int rawY = (int) e.getRawY() - DensityUtils.getActionBarHeight() - DensityUtils.statusBarHeight - scrollBarHeight / 2;
        int top;
        // Clamps the thumb to the track. Example: track 1000, thumb 100, rawY 950 gives top 900
        // with moved set, so the list jumps to the last item. A negative rawY pins the thumb to 0.
        if (rawY < 0) {
            top = 0;
        } else {
            top = containerHeight - scrollBarHeight;
            if (rawY > top) {
                // dragged past the bottom: keep the bar at the end and jump to the last item
                moved = true;
            } else {
                top = rawY;
            }
        }

        positionScrollBar(top);

        int pos;

        int itemCount = adapter.getItemCount();
        if (moved) {
            pos = itemCount - 1;
        } else {
            // Position is proportional to the thumb's top. For example, top 450 in a 1000 px track
            // with 200 items gives 200 * 0.45 = 90.
            pos = (int) (itemCount * ((float)top / containerHeight));
        }

        mRV.scrollToPosition(pos);

        // Consumes every touch on the thumb, so the thumb receives the whole gesture.
        return true;
    }

    public final void hideScrollBar() {
        if(scrollBarFader != null)
            scrollBarFader.hide();
    }

    public final void hideTopDate() {
        if(topDateFader != null)
            topDateFader.hide();
    }

    /**
     * Moves the thumb to top plus the 40 dp band, shows it, and restarts its two-second hide
     * timer.
     */
    private void positionScrollBar(int top)
    {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mScrollBar.getLayoutParams();
        lp.topMargin = top + scrollBarOffset;
        mScrollBar.setLayoutParams(lp);

        if(null == scrollBarFader) {
            scrollBarFader = new AnimationToggler(mScrollBar, 2130772031, 2130772032);
        }
        scrollBarFader.show();

        mainHandler.removeCallbacks(hideScrollBarTask);
        mainHandler.postDelayed(hideScrollBarTask, 2000);
    }

    /**
     * Uses view-pager mode and no source.
     */
    public static SimpleNormalMediaFragment newInstance(int maxImageNumber, boolean showCameraButton, int type, String tag, long babyId) {
        return newInstanceWithFrom(maxImageNumber, showCameraButton, type, tag, babyId, true, null);
    }

    public static SimpleNormalMediaFragment newInstanceWithFrom(int maxImageNumber, boolean showCameraButton, int type, String tag, long babyId, boolean viewPagerMode, String from) {
        SimpleNormalMediaFragment fragment = new SimpleNormalMediaFragment();
        Bundle args = new Bundle();
        args.putInt("max_image_number", maxImageNumber);
        args.putBoolean("show_camera_button", showCameraButton);
        args.putInt("type", type);
        args.putString("tag", tag);
        args.putLong("baby_id", babyId);
        args.putBoolean("view_pager_mode", viewPagerMode);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the arguments, using these defaults: 1 image, no camera button, all media types,
     * and the current baby. initialDate is -1 when the host intent has no "date" extra.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (getArguments() != null) {
            maxImageNumber = getArguments().getInt("max_image_number", 1);
            showCameraButton = getArguments().getBoolean("show_camera_button", false);
            mediaType = getArguments().getInt("type", MimeType.ofAll());
            tag = getArguments().getString("tag");
            viewPagerMode = getArguments().getBoolean("view_pager_mode");
            babyId = getArguments().getLong("baby_id", BabyCache.getInstance().getCurrentBabyId());
            from = getArguments().getString("from");
        }

        if (getActivity() != null && getActivity().getIntent() != null) {
            initialDate = getActivity().getIntent().getLongExtra("date", -1);
        }

        // Taking and removing the sticky event means only this fragment consumes the preselected
        // list.
        SimplePhotoLocalGridActivity.SelectedMediaEvent selectedEvent = EventBus.getDefault().removeStickyEvent(SimplePhotoLocalGridActivity.SelectedMediaEvent.class);
        if(null != selectedEvent && null != selectedEvent.mediaList) {
            preselectedMedia.addAll(selectedEvent.mediaList);
        }
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        // Registers for MediaStoreUpdateEvent while returning the layout. The matching unregister
        // is in onDestroyView.
        StringBuffer logBuffer = AppState.logBuffer;
        if( null != logBuffer){
            logBuffer.append("|snmf:"+hasPermissions(112)+"|");
        }
        EventBus.getDefault().register(this);
        return 2131558827;
    }

    @Override
    public void initViews() {

        // Held as a LinearLayoutManager but built as a three-span grid, so it is cast back to set
        // the span lookup.
        layoutManager = new GridLayoutManager(getContext(), 3);
        adapter = new LocalPhotoAdapter3(maxImageNumber, this, mRV);
        adapter.setSource(this.from);
        SelectionSpanSizeLookup lookup = new SelectionSpanSizeLookup(adapter, (GridLayoutManager) layoutManager);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(lookup);

        fastScroller = EmptyStateManager.getInstance().register(mRV);
        fastScroller.config().setEmpty(2131232292, 2131951782);

        mRV.setLayoutManager(layoutManager);
        mRV.setAdapter(adapter);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips date updates while the loading or empty view covers the list.
                if (fastScroller.isStateShown()) {
                    return;
                }
                updateDateIndicator();
            }
        });
        mScrollBar.setOnTouchListener((v, event) -> onScrollBarTouch(v, event));
    }

    @Override
    public void loadDataOnCreate() {
        // Built here with the media type, limit and camera flag; onVisible can start it after this
        // runs.
        presenter = new MediaPresenter(this, mediaType, maxImageNumber, showCameraButton);
        loadTokenBanner();
    }

    @Override
    public void onAlbumSelected(MediaAlbum album) {
        MediaPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.loadAlbum(album);
        }
    }

    /**
     * Passes the flag to the presenter's setShowUploaded.
     */
    @Override
    public void setLoading(boolean filtered) {
        MediaPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.setShowUploaded(filtered);
        }
    }

    /**
     * Logs the permission check, then starts the presenter with the host activity.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        StringBuffer logBuffer = AppState.logBuffer;
        if( null != logBuffer){
            logBuffer.append("|ofr:"+hasPermissions(112)+"|");
        }
        // The presenter is started only when hasPermissions(112) holds. Otherwise nothing loads on
        // becoming visible.
        if(hasPermissions(112)) {
            presenter.start(getActivity());
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        presenter.pause();
    }

    @Override
    public void onRelease() {
    }

    /**
     * Outside a view pager, pausing and resuming stand in for visibility changes.
     */
    @Override
    public void onPause() {
        super.onPause();
        // outside a view pager the visibility follows the fragment lifecycle
        if (!viewPagerMode) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!viewPagerMode) {
            onVisible();
        }
    }

    @Override
    public void onDestroy() {
        presenter.release();

        super.onDestroy();
    }

    /**
     * Removes pending hide tasks so they cannot act on old views, and stops the banner load. It
     * also clears the faders and lastTopDate so that a new view builds them again and writes its
     * label.
     */
    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacks(hideTopDateTask);
        mainHandler.removeCallbacks(hideScrollBarTask);
        if (bannerSubscription != null) {
            bannerSubscription.unsubscribe();
        }
        scrollBarFader = null;
        topDateFader = null;
        datePopFader = null;
        lastTopDate = null;

        mRV.setAdapter(null);
        adapter = null;

        presenter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if(null != fastScroller){
            fastScroller.release();
            fastScroller = null;
        }
    }

    /**
     * Reloads media after a media-store update only while the fragment is visible. It runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaStoreUpdateEvent event)
    {
        if(isVisible()) {
            EventTracker.trackFailureEvent("A_Local_Loading_aaa", "V1");
            presenter.loadMedia();
        }
    }

    /**
     * Creation time used when the adapter's data is set; -1 when the intent gives none.
     */
    public long initialDate;
    @Override
    public void onUpdateData(Object source, Object userData) {
        List all = (List) source;
        List images = (List) userData;

        StringBuffer logBuffer = AppState.logBuffer;
        if( null != logBuffer){
            // Logs the sizes, with -1 standing for a null list.
            logBuffer.append("ULOD:"+(null==all?-1:all.size())+"/"+(null==images?-1:images.size()));
        }

        adapter.clearSelection();

        if(null == images)
        {
            return;
        }

        adapter.setData(all, images, babyId, preselectedMedia, initialDate);
        EventBus.getDefault().post(new MediaHolder(adapter.getFocusedEntity()));
    }

    @Override
    public void onBindData(Object source, Object userData) {
        // Appends the next page of both lists without clearing the selection.
        adapter.appendData((List) source, (List) userData);
    }

    /**
     * Shows the loading state and hides the grid; INVISIBLE keeps the grid's size in the layout.
     */
    @Override
    public void onReset() {
        fastScroller.showLoading();
        mRV.setVisibility(View.INVISIBLE);
        EventTracker.trackFailureEvent("A_Local_Loading","show:"+System.currentTimeMillis());
    }

    /**
     * Shows the grid again and refreshes the date label and thumb for the loaded data.
     */
    @Override
    public void onPrepare() {
        fastScroller.showContent();
        mRV.setVisibility(View.VISIBLE);

        updateDateIndicator();

        EventTracker.trackFailureEvent("A_Local_Loading","hide:"+System.currentTimeMillis());
    }

    public SimplePhotoLocalGridActivity getPhotoActivity(){
        if(getActivity() != null && getActivity() instanceof SimplePhotoLocalGridActivity)
        return (SimplePhotoLocalGridActivity)getActivity();

        return null;
    }

    /**
     * Runs only when the host is a SimplePhotoLocalGridActivity with pendingRefresh set and a
     * first visible item exists. Example: position 50 of 200 items in a 1000 px track gives a 250
     * px margin, capped at the track height minus the thumb height.
     */
    public void updateDateIndicator() {
        SimplePhotoLocalGridActivity ppa = getPhotoActivity();
        if (null == ppa || !ppa.pendingRefresh) {
            return;
        }

        int position = layoutManager.findFirstVisibleItemPosition();
        if(position == RecyclerView.NO_POSITION)
            return;

        currentDate = adapter.getCreateTimeAt(position);
        if (currentDate != null && currentDate > 0) {
            updateTopDate();

            if(!touching) {
                int scrollBarHeight = mScrollBar.getHeight();
                int containerHeight = mRV.getHeight() - scrollBarOffset;
                int topMargin = (int) (containerHeight * ((float)position / adapter.getItemCount()));
                if(topMargin > containerHeight - scrollBarHeight)
                    topMargin = containerHeight - scrollBarHeight;

                positionScrollBar(topMargin);
            }
        }
    }

    public UploadTokenFile.TokenBanner tokenBanner;
    private Subscription bannerSubscription;

    @Override
    public void onRefresh() {
        // Shows the empty state.
        fastScroller.showEmpty();
    }

    private void loadTokenBanner() {
        // Single.just reads the preference at once on the calling thread. Only parseBanner runs on
        // the picker scheduler, and the result is delivered on the main thread.
        bannerSubscription = Single.just(PreferenceStore.getInstance().getString("TokenBanner", null))
                .map(this::parseBanner)
                .subscribeOn(ThreadPools.photoPickerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    // Opens the banner's open_url when one is set; it is wired to close_iv.
                    public final void openBannerUrl(View view) {
                        UploadTokenFile.TokenBanner banner = tokenBanner;
                        if (banner != null && !TextUtils.isEmpty(banner.open_url)) {
                            UriIntentFactory.openUri(view.getContext(), Uri.parse(tokenBanner.open_url));
                        }
                    }

                    @Override
                    public void onNext(final String content) {
                        // A null or empty result from parseBanner leaves the notify bar
                        // uninflated.
                        if (!TextUtils.isEmpty(content)) {
                            mNotifyBarVS.inflate();
                            ((TextView) getView().findViewById(R.id.tv_notify)).setText(content);
                            getView().findViewById(R.id.close_iv).setOnClickListener(v -> openBannerUrl(v));
                        }
                    }
                });
    }

    /**
     * Returns the content only when the JSON parses, the expiration (in epoch milliseconds) is
     * still ahead, and the content is not empty once spaces are removed; otherwise it returns
     * null. On success it also stores the banner for openBannerUrl.
     */
    public final String parseBanner(String json) {
        if (!TextUtils.isEmpty(json)) {
            UploadTokenFile.TokenBanner tokenBanner = new Gson().fromJson(json, UploadTokenFile.TokenBanner.class);
            if (tokenBanner != null && System.currentTimeMillis() < tokenBanner.expiration && !TextUtils.isEmpty(tokenBanner.content.replace(" ", ""))) {
                this.tokenBanner = tokenBanner;
                return this.tokenBanner.content;
            }
        }
        return null;
    }
}
