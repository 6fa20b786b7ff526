/*
 * Lets the user pick one photo or video from local media in a three-column grid and hands it back
 * to the caller through setResult, with its path, type, size and time. getIntentDataInActivityBase
 * reads the extras, and loadDataOnCreate builds two album presenters from the mediaType and mode
 * set there, then asks for storage access. Once access is granted, both presenters start with this
 * activity as their callback target; onUpdateData builds the grid adapter and onMediaSelected
 * supplies the album list behind the title popup. The scroll listener and the draggable scroll
 * thumb share currentDate and the touching flag to drive the date label, date popup and thumb
 * position. onStart and onStop pair acquire and release of MediaObserverManager through the
 * started and mediaLoading flags.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galdarex.LocalAlbumAdapter;

import analytics.EventTracker;

import view.AnimationToggler;

import app.babies.BabyCache;

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.client.PushReceiver;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.views.diary.VideoRecordAcitivity;
import com.seltanex.soltefen.views.upload.local_gallery.adapter.SimplePhotoLocalSingleSelectGridAdapter2;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.local_gallery.widget.layoutmanager.FixGridLayoutManager;
import com.seltanex.soltefen.widgets.ActionBarTitleView;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.helper.MotionPairCache;
import com.soltefen.th_base.thread.ThreadHelper;

import imagetag.FinishEvent;

import app.imageload.ImageUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.lego.LegoManager;

import app.media2.MediaBaseCallbacks;
import app.media2.MediaSelectionListener;

import media.MediaObserverManager;

import app.gallery.AlbumLoader;
import app.gallery.MediaMetadataHelper;

import app.member3.IntEvent;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagestate.EmptyStateManager;

import prefs.PreferenceStore;

import app.galdarex.presenter.AlbumOnlyPresenter;
import app.galdarex.presenter.MediaAlbumPresenter;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import app.support.SimpleSubscriber;

import schedulers.ThreadPools;

import timeline.TimelineDateHelper;

import app.dialog.ToastUtils;

public class SinglePhotoSelectActivity extends ActivityBase implements MediaBaseCallbacks, MediaSelectionListener {
    /**
     * Posts to this activity's own onEvent(MediaStoreUpdateEvent), which reloads media on the main
     * thread; pairChangeListener calls it so a MotionPairCache change refreshes the grid.
     */
    private static void postMediaStoreUpdate() {
        EventBus.getDefault().post(new MediaStoreUpdateEvent());
    }

    @BindView(R.id.mRV)
    RecyclerView mRV;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.scrollBarLayout)
    ImageView mScrollBar;
    @BindView(R.id.topDateLayout)
    TextView mTopDateTV;
    @BindView(R.id.datePopLayout)
    ViewGroup mDatePopView;
    @BindView(R.id.datePopTV)
    TextView mDatePopTV;
    @BindView(R.id.datePopTV2)
    TextView mDatePopTV2;
    /**
     * Inflated by the banner subscriber only when the stored banner text is non-empty; the
     * inflated layout supplies tv_banner and vh_banner.
     */
    @BindView(R.id.vs_net_error)
    ViewStub mNotifyBarVS;
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;

    /**
     * Stays null until the first call to setPermissionView, then keeps the inflated view so the
     * stub is inflated only once; a ViewStub cannot be inflated a second time.
     */
    private View permissionView;

    /**
     * Result extra keys read by callers; this one holds the media creation time, or the current
     * time for camera and recorder results.
     */
    public static final String EXTRA_SELECTED_MEDIA_ITEM = "taken_at";
    public static final String EXTRA_SELECTED_MEDIA_PATH = "NEW_PHOTO_LOCAL_GRID_SELECTED_PATH";
    public static final String EXTRA_SELECTED_MEDIA_TYPE = "NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE";
    public static final String EXTRA_SELECTED_MEDIA_WIDTH = "width";
    public static final String EXTRA_SELECTED_MEDIA_HEIGHT = "height";
    public static final String EXTRA_SELECTED_MEDIA_DURATION = "duration";
    /**
     * createIntent always writes 1 under this key.
     */
    private static final String EXTRA_MAX_IMAGE_NUMBER = "max_image_number";

    /**
     * MimeType value from the intent, defaulting to MimeType.ofAll(); it is passed to both
     * presenters and decides in onMediaPicked whether a capture cell opens the video recorder.
     */
    private int mediaType;
    private boolean showCameraButton;
    private boolean toHome;
    /**
     * Overwritten to 1 in getIntentDataInActivityBase before either presenter is built, so both
     * presenters always receive 1.
     */
    private int mode = 0;

    private LinearLayoutManager layoutManager;
    private SimplePhotoLocalSingleSelectGridAdapter2 adapter;
    private AnimationToggler topDateAnimator;
    private AnimationToggler datePopAnimator;
    private AnimationToggler scrollBarAnimator;
    /**
     * Pending delayed hides for the thumb and the date label; each update unsubscribes the old
     * one, so only the newest hide runs.
     */
    private Subscription scrollBarSubscription;
    private Subscription topDateSubscription;
    private PushReceiver pushReceiver;
    /**
     * Page-state controller bound to mRV in initActivityBaseView; onPrepare, onReset and onRefresh
     * forward to it, and onDestroy releases and nulls it.
     */
    private EmptyStateManager.PageStateController presenter;

    /**
     * Written by parseTokenBanner on the picker scheduler and read on the main thread when the
     * banner is clicked.
     */
    private UploadTokenFile.TokenBanner tokenBanner;

    @Override
    public int onCreateBase() {
        return R.layout.activity_single_photo_select;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // -1 means no baby; baby then stays null and dates are shown without an age.
        long babyId = getIntent().getLongExtra("baby_id", -1);
        if(babyId != -1){
            baby = BabyCache.getInstance().getBaby(babyId);
        }
        mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, MimeType.ofAll());
        showCameraButton = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA_BUTTON, false);
        permissionDesc = getIntent().getStringExtra("permission_desc");
        // Forced to 1 whatever extras the intent carries.
        mode = 1;
        toHome = getIntent().getBooleanExtra("to_home", false);
        tag = getIntent().getStringExtra("tag");
        // createIntent fills this with the caller's class name when no source is given; it is sent
        // with the enter event and checked when a FinishEvent arrives.
        fromTag = getIntent().getStringExtra(EXTRA_FROM);
    }

    @Override
    public void loadDataOnCreate() {
        // Both presenters must exist before the permission request, because the grant callback
        // starts them straight away.
        dataManager = new MediaAlbumPresenter(this, mediaType, mode, showCameraButton);
        secondaryLoader = new AlbumOnlyPresenter(this, mediaType, mode);
        // The banner does not depend on storage access, so it loads before the permission check.
        loadTokenBanner();
        // When this call returns false the permission page is shown; every callback below hides it
        // again.
        if(!requestStoragePermission(new AppCompatBaseActivity.PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode) {
                // Finishing without setResult returns RESULT_CANCELED to a caller that used
                // startActivityForResult.
                setPermissionView(false);
                ToastUtils.showToastRes(R.string.permission_read_storage_cannot_get_data);
                finish();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                // The screen stays open while the permission request activity is shown, using the
                // same request code.
                setPermissionView(false);
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                setPermissionView(false);
                // Starting both presenters before requestMediaPermission lets the grid load even
                // while media observation waits for onStart to set started.
                dataManager.start(SinglePhotoSelectActivity.this);
                secondaryLoader.start(SinglePhotoSelectActivity.this);
                requestMediaPermission();
                // When LegoManager holds no items, loadMedia is handed to ThreadHelper.debounce
                // with 1000 so a reload is requested after the delay.
                if (LegoManager.getInstance().getItemCount() == 0) {
                    ThreadHelper.debounce(this::loadMedia, 1000);
                }
                // The location request has empty callbacks, so its outcome does not change this
                // screen.
                requestMediaLocationPermission(new AppCompatBaseActivity.PermissionCallback() {
                    @Override
                    public void onPermissionDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {

                    }
                });
            }

            // onDestroy nulls dataManager, so a delayed call that lands after destruction returns
            // here without loading anything.
            private void loadMedia(){
                if (null == dataManager){
                    return;
                }
                dataManager.loadMedia();
            }
        })){
            setPermissionView(true);
        }
    }

    /**
     * The preference is read on the calling thread, because Single.just evaluates its argument at
     * once; only parsing runs on the picker scheduler, and the result arrives on the main thread.
     */
    private void loadTokenBanner() {
        Single.just(PreferenceStore.getInstance().getString("TokenBanner", null))
                .map(this::parseTokenBanner)
                .subscribeOn(ThreadPools.photoPickerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    // A banner without an open_url can be clicked but opens nothing.
                    private void openBanner(View view) {
                        if (tokenBanner != null && !TextUtils.isEmpty(tokenBanner.open_url)) {
                            UriIntentFactory.openWebViewActivity(view.getContext(), Uri.parse(tokenBanner.open_url));
                        }
                    }

                    @Override
                    public void onNext(String data) {
                        showBanner(data);
                    }

                    // A null or empty result from parseTokenBanner leaves the stub uninflated;
                    // loadTokenBanner runs once per activity, so inflate is called at most once.
                    public void showBanner(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            mNotifyBarVS.inflate();
                            ((TextView)findViewById(R.id.tv_banner)).setText(content);
                            findViewById(R.id.vh_banner).setOnClickListener(this::openBanner);
                        }
                    }
                });
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void initActivityBaseView() {
        // Three columns; the field's LinearLayoutManager type is enough for
        // findFirstVisibleItemPosition in the scroll listener.
        layoutManager = new FixGridLayoutManager(this, 3);
        presenter = EmptyStateManager.getInstance().bind(mRV);
        // Adds a 1 dp gap below every cell.
        mRV.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(1)));
        mRV.setLayoutManager(layoutManager);
        mRV.addOnScrollListener(scrollListener);

        IntentFilter filter = new IntentFilter();
        // Listens for the lego load-completed broadcast; RECEIVER_NOT_EXPORTED keeps other apps
        // from sending it, and onDestroy unregisters the receiver.
        filter.addAction("com.soltefen.lego.load_db_completed");
        pushReceiver = new PushReceiver();
        ContextCompat.registerReceiver(this, pushReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Dragging the thumb scrolls the grid through onScrollBarTouch.
        mScrollBar.setOnTouchListener(this::onScrollBarTouch);
        setupTitleBar();

        // Receives FinishEvent and MediaStoreUpdateEvent on the main thread; onDestroy unregisters
        // first.
        EventBus.getDefault().register(this);
        EventTracker.track("single_photo_select_enter", fromTag);
    }

    private Baby baby;
    private static final String EXTRA_MEDIA_TYPE = "type";
    public static final String EXTRA_SHOW_CAMERA_BUTTON = "show_camera_button";
    private static final String EXTRA_FROM = "from";
    private MediaAlbumPresenter dataManager;
    private AlbumOnlyPresenter secondaryLoader;

    private String permissionDesc;
    private String fromTag;

    /**
     * When from is empty the source becomes the caller's simple class name, so a null from passed
     * by a class named MainActivity is sent as "MainActivity".
     */
    public static Intent createIntent(Context context, boolean showCamera, int mediaType, long babyId, String from, String permissionDesc) {
        GlobalData.isFromMyselfTimeAIGuide = false;
        final Intent intent = new Intent(context, SinglePhotoSelectActivity.class);
        intent.putExtra(EXTRA_MAX_IMAGE_NUMBER, 1);
        intent.putExtra(EXTRA_SHOW_CAMERA_BUTTON, showCamera);
        intent.putExtra("permission_desc", permissionDesc);

        intent.putExtra("baby_id", babyId);
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        intent.putExtra(EXTRA_FROM, TextUtils.isEmpty(from) ? context.getClass().getSimpleName() : from);

        return intent;
    }

    /**
     * Images only, with a baby id so the date label and popup also show the baby's age.
     */
    public static void launchForBaby(Context context, long babyId, boolean showCamera) {
        launchForResult(context, showCamera, MimeType.ofImage(), babyId, null, null);
    }

    /**
     * Images only, with no baby (-1) and no source, so createIntent uses the caller's class name.
     */
    public static void launchWithCamera(Context context, boolean showCamera) {
        launchWithType(context, showCamera,MimeType.ofImage(),-1, null);
    }

    public static void launchWithType(Context context, boolean showCamera, int mediaType, long babyId, String from) {
        launchForResult(context, showCamera, mediaType, babyId, from, null);
    }

    public static void launchWithFrom(Context context, boolean showCamera, int mediaType, String from, String permissionDesc) {
        launchForResult(context, showCamera, mediaType, -1, from, permissionDesc);
    }

    /**
     * Only an Activity context can receive the result, under request code 9101; any other context
     * starts the screen with no result coming back.
     */
    public static void launchForResult(Context context, boolean showCamera, int mediaType, long babyId, String from, String permissionDesc) {
        final Intent intent = createIntent(context, showCamera, mediaType, babyId, from, permissionDesc);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 9101);
        } else {
            context.startActivity(intent);
        }
    }

    private View.OnClickListener albumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //数据未加载完，Album为null，所以点击失效
            if (null == albumName) {
                return;
            }
            // The popup lists mediaCollection anchored at the title; the title is disabled while
            // the popup is open and re-enabled in onDismiss.
            final AlbumPopup popup = new AlbumPopup(SinglePhotoSelectActivity.this);
            popup.show(mediaCollection, titleView, new AlbumPopup.AlbumPopupCallback() {
                @Override
                public void onDismiss() {
                    titleView.setTitleEnabled(true);
                }

                @Override
                public void onAlbumClick(MediaAlbum album) {
                    // Choosing the album already shown does nothing, and the popup stays open.
                    if (TextUtils.equals(bucketId, album.getBucketId())){
                        return;
                    }

                    // A system album is handed to AlbumLoader.openPicker for images, and the grid
                    // is left unchanged.
                    if (album.isSystem()) {
                        AlbumLoader.openPicker(SinglePhotoSelectActivity.this, MimeType.ofImage(), false);
                        popup.dismiss();
                    } else {
                        // Storing the bucket and name in Global makes the next setupTitleBar start
                        // with this album's title and bucket.
                        bucketId = album.getBucketId();
                        Global.setAlbumFolderPath(album.getDisplayName(SinglePhotoSelectActivity.this));
                        Global.setAlbumBucketId(album.getBucketId());
                        albumName = album.getDisplayName(SinglePhotoSelectActivity.this);
                        titleView.setTitleString(albumName);

                        // The page state is reset before the presenter loads the new album.
                        presenter.reset();
                        dataManager.loadAlbum(album);
                        popup.dismiss();
                    }
                }
            });
            titleView.setTitleEnabled(false);
        }
    };

    private ActionBarTitleView titleView;
    private String albumName, bucketId;
    /**
     * Restores the album last chosen in the popup, or shows the all-photos string when none is
     * stored; the title stays disabled until onMediaSelected supplies the album list.
     */
    private void setupTitleBar() {
        albumName = Global.getAlbumFolderPath();
        bucketId = Global.getAlbumBucketId();
        if(TextUtils.isEmpty(albumName))
            albumName = getString(R.string.str_pic_all);
        titleView = new ActionBarTitleView(this, albumName)
                .setTitleBackground(R.drawable.btn_title_bg)
                .setActionBackVisible(View.GONE)
                .setTitleOnClickListener(albumClickListener);

        getHeaderHelper().setBackgroundRes(R.color.background_header_primary);
        getHeaderHelper().setTitleView(titleView);
        titleView.setTitleEnabled(false);
    }

    /**
     * Creation time of the first visible item; showTopDate replaces it with its normalized value,
     * and showDatePopup reads that value.
     */
    private Long currentDate;
    /**
     * Only the first thumb update uses the shorter 500 ms hide delay.
     */
    private boolean firstScroll = true;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (firstVisibleItem == RecyclerView.NO_POSITION) {
                return;
            }
            // A null or non-positive time skips both the date label and the thumb update for this
            // scroll.
            currentDate = adapter.getCreateTime(firstVisibleItem);
            if (currentDate == null || currentDate <= 0)
                return;

            showTopDate();

            // While the finger is on the thumb, onScrollBarTouch places it, so the listener does
            // not move it here.
            if (touching) {
                return;
            }
            int rvHeight = mRV.getHeight();
            int hHeight = mScrollBar.getHeight();
            // Places the thumb in proportion to the first visible position: a 1000 px list with
            // item 30 of 120 first gives 250; with an 80 px thumb the top is capped at 920.
            int top = (int) ((rvHeight * ((float) firstVisibleItem / adapter.getItemCount())));
            if (top > rvHeight - hHeight) {
                top = rvHeight - hHeight;
            }
            updateScrollBar(top);
        }
    };

    /**
     * The cast assumes the thumb sits in a FrameLayout; the top margin moves it, and the animator
     * is created on first use.
     */
    private void updateScrollBar(int top) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mScrollBar.getLayoutParams();
        lp.topMargin = top;
        mScrollBar.setLayoutParams(lp);
        if (scrollBarAnimator == null)
            scrollBarAnimator = new AnimationToggler(mScrollBar, R.anim.scroll_bar_right_in, R.anim.scroll_bar_right_out);
        scrollBarAnimator.show();

        // Cancelling the pending hide keeps the thumb visible while scrolling continues. It hides
        // two seconds after the last update, or half a second after the first one.
        if (scrollBarSubscription != null) {
            scrollBarSubscription.unsubscribe();
        }
        Observable<Integer> delay = Observable.just(0);
        if (firstScroll) {
            delay = delay.delay(500, TimeUnit.MILLISECONDS);
            firstScroll = false;
        } else {
            delay = delay.delay(2, TimeUnit.SECONDS);
        }
        scrollBarSubscription = delay.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        scrollBarAnimator.hide();
                    }
                });
    }

    /**
     * Normalizes currentDate with TimelineDateHelper for the current year before formatting, so
     * the popup later reads the normalized value; with a baby the label reads date · age.
     */
    private void showTopDate() {
        if (currentDate != null) {
            if (topDateAnimator == null)
                topDateAnimator = new AnimationToggler(mTopDateTV, R.anim.top_date_down_in, R.anim.top_date_down_out);
            Calendar calendar = Calendar.getInstance();
            currentDate = TimelineDateHelper.normalizeDate(calendar, calendar.get(Calendar.YEAR), currentDate, true);

            if (baby != null) {
                String babyAge = DateUtils2.formatBabyAge(baby.getBirthday(), new Date(currentDate));
                mTopDateTV.setText(DateUtils2.formatDateDefault(new Date(currentDate)) + " · " + babyAge);
            } else {
                mTopDateTV.setText(DateUtils2.formatDateDefault(new Date(currentDate)));
            }

            topDateAnimator.show();

            if (topDateSubscription != null) {
                topDateSubscription.unsubscribe();
            }

            // Hides the label two seconds after the last scroll that showed it.
            topDateSubscription = Observable.just(0).delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Integer>() {
                @Override
                public void onCompleted() {
                    topDateAnimator.hide();
                }
            });
        } else {
            if (topDateAnimator != null) {
                topDateAnimator.hide();
            }
        }
    }

    /**
     * show needs a currentDate; a hide request does nothing until the animator exists, and the
     * second line is hidden when there is no baby.
     */
    private void showDatePopup(boolean show) {
        if (show && currentDate != null) {
            if (datePopAnimator == null) {
                datePopAnimator = new AnimationToggler(mDatePopView, R.anim.top_date_down_in, R.anim.top_date_down_out);
            }
            mDatePopTV.setText(DateUtils2.formatDateDefault(new Date(currentDate)));
            if (baby != null) {
                mDatePopTV2.setVisibility(View.VISIBLE);
                String babyAge = DateUtils2.formatBabyAge(baby.getBirthday(), new Date(currentDate));
                mDatePopTV2.setText(babyAge);
            } else {
                mDatePopTV2.setVisibility(View.GONE);
            }
            datePopAnimator.show();
        } else if (datePopAnimator != null) {
            datePopAnimator.hide();
        }
    }

    private boolean touching;
    /**
     * Down and move show the date popup and set touching, up and cancel clear both, and every
     * event, including other actions, then repositions the thumb.
     */
    private boolean onScrollBarTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                touching = false;
                showDatePopup(false);
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                showDatePopup(true);
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                showDatePopup(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                showDatePopup(false);
                break;
        }

        int rvHeight = mRV.getHeight();
        int hHeight = mScrollBar.getHeight();
        // Centers the thumb on the finger inside the list: raw Y 600, action bar 112, status bar
        // 48 and an 80 px thumb give a top of 400.
        int top = (int) event.getRawY() - DensityUtils.getActionBarHeight() - DensityUtils.statusBarHeight - hHeight / 2;
        boolean isLast = false;
        if (top < 0) {
            top = 0;
        } else if (top > rvHeight - hHeight) {
            top = rvHeight - hHeight;
            isLast = true;
        }
        updateScrollBar(top);

        int itemCount = adapter.getItemCount();
        // At the bottom clamp the last item is used so the end is always reachable; otherwise the
        // position is proportional, so 120 items, top 400 and a 1000 px list give position 48.
        int targetPosition = isLast ? itemCount - 1 : (int) (itemCount * ((float) top / rvHeight));
        mRV.scrollToPosition(targetPosition);
        // Returning true consumes the down event, so the thumb keeps receiving move and up events.
        return true;
    }

    public void refreshMediaLists(List sa, List data) {

    }

    /**
     * A new adapter is built on every update from the second list, and taps go to onMediaPicked.
     */
    public void bindAdapter(List sa, List m) {
        adapter = new SimplePhotoLocalSingleSelectGridAdapter2(m, this::onMediaPicked);
        mRV.setAdapter(adapter);
    }

    @Override
    public void onPrepare() {
        presenter.prepare();
    }

    @Override
    public void onBindData(Object cursor, Object data) {
        // Both arguments are cast to List; a non-null value of another type throws
        // ClassCastException.
        refreshMediaLists(List.class.cast(cursor), List.class.cast(data));
    }

    @Override
    public void onUpdateData(Object cursor, Object data) {
        bindAdapter(List.class.cast(cursor), List.class.cast(data));
    }

    @Override
    public void onReset() {
        presenter.reset();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    private LocalAlbumAdapter mediaCollection;

    /**
     * Stores the album list the title popup shows, sets the cover from the grid's first item once
     * an adapter exists, and only then enables the title.
     */
    @Override
    public void onMediaSelected(LocalAlbumAdapter collection) {
        this.mediaCollection = collection;
        if (adapter != null) {
            collection.setCoverEntity(adapter.getFirstItem());
        }
        titleView.setTitleEnabled(true);
    }

    /*展示权限拒绝页*/
    private void setPermissionView(boolean isShow){
        if (Global.isChineseMainlandLocale()) {
            if (permissionView == null) {
                permissionView = stubPermission.inflate();
            }
            permissionView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (permissionDesc != null) {
                ((TextView) permissionView.findViewById(R.id.tv_tip)).setText(permissionDesc);
            }else {
                ((TextView) permissionView.findViewById(R.id.tv_tip)).setText(R.string.permission_desc_album);
            }
        }
    }

    /**
     * An entry with a null or empty local path works as a capture cell: a video-only picker opens
     * the recorder with request code 8009, any other type opens GetMediaActivity.
     */
    public void onMediaPicked(MediaEntity media) {
        if (media.getLocalPath() == null || TextUtils.isEmpty(media.getLocalPath())) {
            if (mediaType == MimeType.ofVideo()) {
                Intent intent = new Intent(this, VideoRecordAcitivity.class);
                startActivityForResult(intent, 8009);
            } else {
                GetMediaActivity.launchGetMediaUnsized(this, 5, getString(R.string.permission_desc_album), "single_photo_select");
            }
        } else {
            final Intent intent = new Intent();
            if (media.isVideo()) {
                intent.putExtra(EXTRA_SELECTED_MEDIA_TYPE, "video");
                intent.putExtra(EXTRA_SELECTED_MEDIA_DURATION, media.getDuration());
            } else {
                intent.putExtra(EXTRA_SELECTED_MEDIA_TYPE, "picture");
            }
            // Videos take their rotation from media metadata and images from EXIF; for a value of
            // 6 or 8, width and height are swapped, so a 4000 x 3000 item is reported as 3000 wide
            // and 4000 high.
            int r = media.isVideo() ? MediaMetadataHelper.getRotation(media.getLocalPath()) : ImageUtils.Companion.readExifRotation(media.getLocalPath());
            if (r == 6 || r == 8) {
                intent.putExtra(EXTRA_SELECTED_MEDIA_WIDTH, media.getHeight());
                intent.putExtra(EXTRA_SELECTED_MEDIA_HEIGHT, media.getWidth());
            } else {
                intent.putExtra(EXTRA_SELECTED_MEDIA_WIDTH, media.getWidth());
                intent.putExtra(EXTRA_SELECTED_MEDIA_HEIGHT, media.getHeight());
            }
            intent.putExtra(EXTRA_SELECTED_MEDIA_ITEM, media.getCreateTime());
            intent.putExtra(EXTRA_SELECTED_MEDIA_PATH, media.getLocalPath());
            // Setting the result before finish makes it reach the caller.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Code 309 finishes on success and may open home first; 10021 sends the first entry of the
     * TreeSet through onMediaPicked so it uses the same result path; 8000 and 8009 report camera
     * output without width or height.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 309: {
                if(resultCode == RESULT_OK) {
                    if(toHome) {
                        Global.openHomeActivity(this);
                    }
                    finish();
                }
                break;
            }
            case 10021:
                if (resultCode != RESULT_OK) {
                    // A cancelled pick keeps the grid open.
                    return;
                }
                TreeSet<MediaEntity> selected = AlbumLoader.getSelectedMedia(this, data);
                if (!selected.isEmpty()) {
                    onMediaPicked(selected.first());
                } else {
                    ToastUtils.showToastRes(R.string.toast_not_select_photos_error);
                }
                break;
            case 8000:{
                if (data == null) {
                    return;
                }
                String outPutPath = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                if (outPutPath == null) {
                    return;
                }
                File file = new File(outPutPath);
                // A missing or empty output file leaves the screen open and sets no result.
                if (file.exists() && file.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECTED_MEDIA_TYPE, "picture");
                    intent.putExtra(EXTRA_SELECTED_MEDIA_ITEM, System.currentTimeMillis());
                    intent.putExtra(EXTRA_SELECTED_MEDIA_PATH, outPutPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            break;
            case 8009: {
                if (data == null) {
                    return;
                }
                String fileUri = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                if (!TextUtils.isEmpty(fileUri)) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECTED_MEDIA_TYPE, "video");
                    intent.putExtra(EXTRA_SELECTED_MEDIA_ITEM, System.currentTimeMillis());
                    // The recorder's output is returned under "uri", not under the path key.
                    intent.putExtra("uri", fileUri);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removing the listener first stops scroll callbacks from reaching the thumb and label
        // while the activity finishes.
        if (mRV != null && scrollListener != null){
            mRV.removeOnScrollListener(scrollListener);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregistering before dataManager is nulled keeps MediaStoreUpdateEvent from reaching
        // onEvent, which calls dataManager without a null check.
        EventBus.getDefault().unregister(this);
        if (mRV != null && scrollListener != null){
            mRV.removeOnScrollListener(scrollListener);
        }
        if(dataManager != null) {
            dataManager.release();
            dataManager = null;
        }
        if(pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event){
        if(getIntent() != null && "pig_icon_shortcut".equals(fromTag)){
            EventBus.getDefault().postSticky(new IntEvent(0));
            Global.openHomeActivity(SolteFenApplication.getInstance2());
        }else if(toHome){
            Global.openHomeActivity(SolteFenApplication.getInstance2());
            finish();
        }else {
            finish();
        }
    }

    private String tag;
    /**
     * Only the bottom offset is set; RecyclerView clears the other sides before calling
     * getItemOffsets.
     */
    public static class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public BottomSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }

    /**
     * True while this activity holds a MediaObserverManager acquire, so acquire and release happen
     * once each; started is true only between onStart and onStop.
     */
    private boolean mediaLoading = false;
    private boolean started = false;

    @Override
    public void onPause() {
        super.onPause();
        if (dataManager != null) {
            dataManager.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before requestMediaPermission, which returns early while started is false.
        started = true;
        MotionPairCache.addListener(pairChangeListener);
        requestMediaPermission();
    }

    @Override
    public void onStop() {
        // Cleared first so a late requestMediaPermission call cannot acquire again after the
        // release below.
        started = false;
        MotionPairCache.removeListener(pairChangeListener);
        stopMediaLoading();
        super.onStop();
    }

    private MotionPairCache.PairChangeListener pairChangeListener = () -> {
        postMediaStoreUpdate();
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaStoreUpdateEvent event) {
        if (isFinishing()) {
            return;
        }
        dataManager.loadMedia();
    }

    /**
     * Called from onStart and from the storage grant; whichever call comes second, with the
     * permission check passing, acquires the observer, and the mediaLoading guard stops a second
     * acquire.
     */
    private void requestMediaPermission() {
        if (!started || mediaLoading) {
            return;
        }
        if (checkPermission(112)) {
            MediaObserverManager.getInstance().acquire();
            mediaLoading = true;
        }

    }

    /**
     * Releases only when this activity acquired, so an unmatched release never happens.
     */
    private void stopMediaLoading() {
        if (!mediaLoading) {
            return;
        }
        mediaLoading = false;
        MediaObserverManager.getInstance().release();
    }

    /**
     * Runs on the picker scheduler; the banner needs a future expiration and content that is not
     * just spaces, so content "   " returns null and no banner is shown. Malformed JSON throws,
     * and the error goes to the subscriber instead of onNext.
     */
    private String parseTokenBanner(String json) {
        if (!TextUtils.isEmpty(json)) {
            UploadTokenFile.TokenBanner tk = new Gson().fromJson(json, UploadTokenFile.TokenBanner.class);
            if (null != tk && (System.currentTimeMillis() < tk.expiration)
                    && !TextUtils.isEmpty(tk.content.replace(" ", ""))
                    ) {
                this.tokenBanner = tk;
                return tk.content;
            }
        }
        return null;
    }
}
