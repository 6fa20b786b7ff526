/*
 * A single-item media picker screen: it shows local photos or videos, chosen by the "type" extra,
 * in a three-column grid, lets the user pick one or capture new media, and hands the choice back
 * to the caller through setResult with type, path, size and time extras. loadDataOnCreate creates
 * a grid presenter and an album-folder presenter and starts them only after storage permission is
 * granted; they call back into loadData, setFolderAdapter and the loading-state methods. Scroll
 * position is shared through mCurrentDataDate and isScrollBarPressing, and it drives a top date
 * bar, a draggable fast-scroll thumb and a mid-screen date popup, each hidden again by a
 * resettable Rx timer. A folder popup in the action bar either switches albums or opens the system
 * picker, and EventBus events either close the screen or reload the grid.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppStateTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.client.PushReceiver;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.event.MediaStoreUpdateEvent;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.diary.VideoRecordAcitivity;
import com.seltanex.soltefen.views.familytree.events.TabDefaultSwitchEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalSingleSelectGridAdapter2;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ILoadFolderView;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumLoader;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.MediaUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.LoadAlbumFolderPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.SinglePhotoLocalGridPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.layoutmanager.FixGridLayoutManager;
import com.seltanex.soltefen.widgets.ActionBarTitleView;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.soltefen.lego.entity.MediaAlbum;
import com.soltefen.lego.entity.MediaEntity;
import com.soltefen.lego.manager.DBManager;
import com.soltefen.lego.service.LoadDBService;
import com.soltefen.lego.util.LegoMediaUtil;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SinglePhotoSelectActivity extends ActivityBase implements ISelectMediaView<List<MediaEntity>>, ILoadFolderView {
    /**
     * Request code used when the launcher is an Activity, so the caller can match this screen's
     * result in its own onActivityResult.
     */
    public static final int SIMPLE_PHOTO_LOCAL_GRID_REQUEST = 9101;
    /**
     * Result extra keys: the type extra is "picture" or "video", and the path extra holds the
     * local file path, except for recorded videos, which return their path under "uri".
     */
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_PATH = "NEW_PHOTO_LOCAL_GRID_SELECTED_PATH";
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE = "NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE";

    private SimplePhotoLocalSingleSelectGridAdapter2 mAdapter;
    /**
     * Holds a FixGridLayoutManager under its LinearLayoutManager supertype, which is all
     * onScrolled needs to call findFirstVisibleItemPosition.
     */
    private LinearLayoutManager mLLM;
    /**
     * Wraps the RecyclerView to switch between loading, empty and content states; onDestroy
     * releases it and sets it to null.
     */
    private THLoadingHelper.Holder holder;

    @BindView(R.id.simple_photo_local_grid_rv)
    RecyclerView mRV;
    @BindView(R.id.new_photo_local_grid_dateTV)
    TextView mTopDateTV;
    @BindView(R.id.date1)
    TextView mDatePopTV;
    @BindView(R.id.date2)
    TextView mDatePopTV2;
    @BindView(R.id.popupDate)
    ViewGroup mDatePopView;
    @BindView(R.id.new_photo_local_grid_scrollBar)
    ImageView mScrollBar;
    @BindView(R.id.new_photo_local_grid_empty_view)
    View mEmptyView;
    /**
     * Inflated only when checkNotificationState finds an unexpired banner with non-blank text.
     */
    @BindView(R.id.local_select_photo_notification_VS)
    ViewStub mNotifyBarVS;

    /**
     * Read from the "to_home" extra, which the static launch helpers never set, so it is true only
     * for callers that build their own intent.
     */
    private boolean isNeedJumpToHome;
    String sourceKey;
    /**
     * MimeType value from the "type" extra, defaulting to all types; it configures both presenters
     * and decides which capture screen opens for an item without a file.
     */
    private int mLoadType;

    private boolean mEnableCapture;//控制是否要【拍摄】按钮
    private PushReceiver mPushReceiver;

    @Override
    public int onCreateBase() {
        return R.layout.single_select_local_photo_activity;
    }

    private SinglePhotoLocalGridPresenter mPresenter;

    private Long mCurrentDataDate;          //当前最上面那条照片的日期
    private AnimVisibilityController mTopDateBarAnim; //顶部日期条动画控制器
    private Subscription mTopDateBarSub;    //用于显示时间框2秒后自动消失

    private String mFrom;

    private AnimVisibilityController mMiddleDateBarAnim; //中部日期PopUp动画控制器

    /**
     * Gives every grid cell the same fixed bottom gap, which creates the row spacing; the public
     * static class can also be used outside this activity.
     */
    public static class RVBottomDecoration extends RecyclerView.ItemDecoration {
        private final int bottomMargin;

        public RVBottomDecoration(int bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set; the other sides keep whatever RecyclerView passed in.
            outRect.bottom = this.bottomMargin;
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // -1 is the "no baby" sentinel that the launch helpers pass, which leaves mBaby null so
        // the date bars show dates without the age text.
        long baby_id = getIntent().getLongExtra("baby_id", -1);
        if (baby_id != -1) {
            mBaby = BabyProvider.getInstance().getBabyById(baby_id);
        }

        mLoadType = getIntent().getIntExtra("type", MimeType.ofAll());
        mEnableCapture = getIntent().getBooleanExtra("show_camera_button", false);

        // Always 1 for this screen; the "max_image_number" extra written by
        // getLaunchActivityIntent is not read here.
        maxSelectedCount = 1;
        isNeedJumpToHome = getIntent().getBooleanExtra("to_home", false);
        sourceKey = getIntent().getStringExtra("tag");
        mFrom = getIntent().getStringExtra("from");
    }

    @Override
    protected void initActivityBaseView() {
        // Three columns per row.
        mLLM = new FixGridLayoutManager(this, 3);
        holder = THLoadingHelper.getDefault().wrap(mRV);
        mRV.addItemDecoration(new RVBottomDecoration(DeviceUtils.dpToPx(1)));
        mRV.setLayoutManager(mLLM);
        mRV.addOnScrollListener(scrollListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.soltefen.lego.load_db_completed");
        mPushReceiver = new PushReceiver();
        // Listens for the lego "load_db_completed" broadcast; RECEIVER_NOT_EXPORTED limits it to
        // broadcasts from this app, and onDestroy unregisters it.
        ContextCompat.registerReceiver(this, mPushReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The thumb is dragged directly: each touch event maps the finger's Y position to a thumb
        // offset and to an adapter position to jump to.
        mScrollBar.setOnTouchListener((v, event) -> {
            // DOWN and MOVE set the pressing flag so onScrolled stops moving the thumb, and they
            // keep the middle date popup shown; UP and CANCEL clear the flag and hide the popup.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrollBarPressing = true;
                    showCurrentScrollDateInTheMiddle(true);
                    break;
                case MotionEvent.ACTION_UP:
                    isScrollBarPressing = false;
                    showCurrentScrollDateInTheMiddle(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isScrollBarPressing = false;
                    showCurrentScrollDateInTheMiddle(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    isScrollBarPressing = true;
                    showCurrentScrollDateInTheMiddle(true);
                    break;
            }

            int listHeight = mRV.getHeight();
            int scrollBarHeight = mScrollBar.getHeight();
            // Turns screen Y into list-relative Y by subtracting the action bar and status bar
            // heights, then subtracts half the thumb height so the thumb stays centred under the
            // finger.
            int fyMoveInt = (int) event.getRawY() - DeviceUtils.getActionBarHeight() - DeviceUtils.statusBarHeight;
            fyMoveInt -= scrollBarHeight / 2;
            boolean isOverBorder = false;

            // Clamps the offset to the range 0 to listHeight - scrollBarHeight; only the bottom
            // clamp marks the touch as past the border, so that the last item is chosen.
            if (fyMoveInt < 0) {
                fyMoveInt = 0;
            } else if (fyMoveInt > (listHeight - scrollBarHeight)) {
                fyMoveInt = (listHeight - scrollBarHeight);
                isOverBorder = true;
            }
            showFastScrollBar(fyMoveInt);
            // Relies on mAdapter having already been set by loadData.
            int count = mAdapter.getItemCount();
            // Example: listHeight 1200, thumb 100, 300 items, finger at list-relative Y 650 gives
            // fy 600 and index 300*600/1200 = 150; a finger at 1200 gives fy 1150, clamped to 1100
            // and flagged, so the index is 299.
            int index = isOverBorder ? (count - 1) : (int) (count * ((float) fyMoveInt / listHeight));
            mRV.scrollToPosition(index);
            // Returning true consumes every touch event on the thumb.
            return true;
        });
        initToolBar();

        // Needed for the two @Subscribe onEvent methods; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        THStatisticsUtils.recordEventOnlyToOurServer("single_photo_select_enter", mFrom);
    }

    /**
     * Shows the top date bar for the current first-visible date, with the baby's age when mBaby is
     * set, and restarts the 2-second hide timer; a null date just hides the bar.
     */
    private void showCurrentScrollDateOnTheTop() {
        if (mCurrentDataDate != null) {
            if (mTopDateBarAnim == null) {
                mTopDateBarAnim = new AnimVisibilityController(mTopDateTV, R.anim.fade_in, R.anim.fade_out);
            }

            Calendar cal = Calendar.getInstance();
            int curYear = cal.get(Calendar.YEAR);
            // Replaces the shared date with the value LegoMediaUtil.isRight returns for the
            // current year, so the middle popup later reads the adjusted value.
            mCurrentDataDate = LegoMediaUtil.isRight(cal, curYear, mCurrentDataDate, true);

            if (mBaby != null) {
                // Age text is computed from the baby's birthday to the photo date and appended
                // after " · ".
                String s2 = DateHelper.ymddayFromBirthday(mBaby.getBirthday(), new Date(mCurrentDataDate));
                mTopDateTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)) + " · " + s2);
            } else {
                mTopDateTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)));
            }

            mTopDateBarAnim.show();

            //重置时间
            if (mTopDateBarSub != null) {
                mTopDateBarSub.unsubscribe();
            }
            // Emits once after 2 seconds on the main thread, and onCompleted hides the bar;
            // because the previous timer was unsubscribed first, continuous scrolling keeps the
            // bar visible until 2 seconds after the last call.
            mTopDateBarSub = Observable.just(0)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            mTopDateBarAnim.hide();
                        }
                    });
        } else {
            if (mTopDateBarAnim != null) {
                mTopDateBarAnim.hide();
            }
        }
    }

    /**
     * Shows the mid-screen popup only while the thumb is held and a date is known; the second line
     * appears only when mBaby is set, and any other call hides the popup if it was ever created.
     */
    private void showCurrentScrollDateInTheMiddle(boolean isShow) {
        if (isShow && mCurrentDataDate != null) {
            if (mMiddleDateBarAnim == null) {
                mMiddleDateBarAnim = new AnimVisibilityController(mDatePopView, R.anim.fade_in, R.anim.fade_out);
            }

            mDatePopTV.setText(DateHelper.prettifyDate(new Date(mCurrentDataDate)));

            if (mBaby != null) {
                mDatePopTV2.setVisibility(View.VISIBLE);
                String s2 = DateHelper.ymddayFromBirthday(mBaby.getBirthday(), new Date(mCurrentDataDate));
                mDatePopTV2.setText(s2);
            } else {
                mDatePopTV2.setVisibility(View.GONE);
            }

            mMiddleDateBarAnim.show();
        } else if (mMiddleDateBarAnim != null) {
            mMiddleDateBarAnim.hide();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // Both presenters get the same load type and count of 1; only the grid presenter is told
        // whether to offer capture.
        mPresenter = new SinglePhotoLocalGridPresenter(this, mLoadType, maxSelectedCount, mEnableCapture);
        mFolderPresenter = new LoadAlbumFolderPresenter(this, mLoadType, maxSelectedCount);

        //检查通知栏
        checkNotificationState();

        // The presenters start only after storage permission is granted; a refusal shows a toast
        // and closes the screen, and "never ask again" opens the permission-request screen.
        requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int request_permission_request_code) {
                mPresenter.onCreate(SinglePhotoSelectActivity.this);
                mFolderPresenter.onCreate(SinglePhotoSelectActivity.this);
                // When the app is in the foreground and the media database is empty, this starts a
                // refresh and reloads the grid a second later; the null check covers onDestroy
                // having cleared mPresenter during that delay.
                if (AppStateTracker.getInstance().isForeground()) {
                    if (DBManager.getInstance().getCount() == 0) {
                        LoadDBService.refreshDB(SinglePhotoSelectActivity.this, Global.getMediaOrderByType());
                        ThreadHelper.postOnUIDelayed(() -> {
                            if (mPresenter == null) {
                                return;
                            }
                            mPresenter.loadData();
                        }, 1000);
                    }
                }
                // Location permission is requested only after storage is granted, and its outcome
                // does not change anything on this screen.
                requestMediaLocationPermission(new AppCompatBaseActivity.RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int request_permission_request_code) {
                    }

                    @Override
                    public void requestPermissionFail(int request_permission_request_code) {
                    }

                    @Override
                    public void requestPermissionNeverAskAgain(int request_permission_request_code) {
                    }
                });
            }

            @Override
            public void requestPermissionFail(int request_permission_request_code) {
                THToast.show(R.string.no_permission_storage_content);
                finish();
            }

            @Override
            public void requestPermissionNeverAskAgain(int request_permission_request_code) {
                openRequestPermissionActivity(request_permission_request_code);
            }
        });
    }

    private LoadAlbumFolderPresenter mFolderPresenter;

    private int maxSelectedCount = 0;
    private boolean isScrollBarPressing;

    private String folderBucketId;
    private String folder;

    private ActionBarTitleView mActionBarTitleView;

    /**
     * The title shows the saved album folder name, or the "all folders" string when none is saved,
     * and stays disabled until setFolderAdapter supplies the folder list, so the popup cannot open
     * without an adapter.
     */
    private void initToolBar() {
        folder = Global.getAlbumFolderPath();
        folderBucketId = Global.getAlbumFolderBucketId();
        if (TextUtils.isEmpty(folder)) {
            folder = getString(R.string.all_folders);
        }
        mActionBarTitleView = new ActionBarTitleView(this, folder)
                .setTitleBackground(R.drawable.btn_change_album)
                .setActionBackVisible(View.GONE)
                .setTitleOnClickListener(onFilterClickListener);
        getActionbarBase().setBackgroundColorRes(R.color.white);
        getActionbarBase().setTitleView(mActionBarTitleView);
        mActionBarTitleView.setTitleEnabled(false);
    }

    @Override
    public void showEmpty() {
        holder.showEmpty();
    }

    @Override
    public void showLoading() {
        holder.showLoading();
    }

    /**
     * "Hiding" loading means switching the holder to its content state, which shows the grid.
     */
    @Override
    public void hideLoading() {
        holder.showContent();
    }

    /**
     * On each scroll, the first visible item's date updates the top date bar, and the thumb
     * follows the scroll unless the user is dragging it.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisibleItemPosition = mLLM.findFirstVisibleItemPosition();
            // NO_POSITION is returned when nothing is laid out, for example an empty grid.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            mCurrentDataDate = mAdapter.getDataByPositionDate(firstVisibleItemPosition);

            // The shared date is overwritten before this check, but positions with no date or a
            // non-positive one leave the top bar and thumb as they were.
            if (mCurrentDataDate == null || mCurrentDataDate <= 0) {
                return;
            }
            showCurrentScrollDateOnTheTop();

            if (!isScrollBarPressing) {
                //show fast scroll bar
                int listHeight = mRV.getHeight();
                int scrollBarHeight = mScrollBar.getHeight();
                // Places the thumb in proportion to position: 300 items in a 1200px list put
                // position 150 at y 600, and position 290 at 1160, which is clamped to 1100 for a
                // 100px thumb.
                int y = (int) (listHeight * ((float) firstVisibleItemPosition / mAdapter.getItemCount()));//防止定位不在界面内
                if (y > (listHeight - scrollBarHeight)) {
                    y = (listHeight - scrollBarHeight);
                }
                showFastScrollBar(y);
            }
        }
    };

    @Override
    public void loadData(List<MediaEntity> data, List<MediaEntity> all) {
        // Each load builds a new adapter from the full list in all, and tapping an item goes
        // straight to selectSinglePhoto.
        mAdapter = new SimplePhotoLocalSingleSelectGridAdapter2(all, this::selectSinglePhoto);
        mRV.setAdapter(mAdapter);
    }

    /**
     * When launched from the "pig_icon_shortcut" source, this posts a sticky tab switch to index 0
     * and starts home without finishing; otherwise it goes home only if to_home was set, then
     * closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPhotoGridEvent event) {
        if( getIntent() != null
                && "pig_icon_shortcut".equals(mFrom) ){
            EventBus.getDefault().postSticky(new TabDefaultSwitchEvent(0));
            Global.startHome(SolteFenApplication.getInstance());
        }else {
            if (isNeedJumpToHome) {
                Global.startHome(SolteFenApplication.getInstance());
            }

            finish();
        }
    }

    @Override
    public void loadNextData(List<MediaEntity> data, List<MediaEntity> all) {

    }

    @Override
    public void loadComplete() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    /**
     * Tears down in reverse of setup: EventBus, the scroll listener, the presenter, the broadcast
     * receiver, then the loading holder, with super.onDestroy last.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mRV != null && scrollListener != null) {
            mRV.removeOnScrollListener(scrollListener);
        }
        if (mPresenter != null) {
            mPresenter.destory();
            mPresenter = null;
        }
        if (mPushReceiver != null) {
            unregisterReceiver(mPushReceiver);
        }
        if (holder != null) {
            holder.release();
            holder = null;
        }
        super.onDestroy();
    }

    private AnimVisibilityController mFastScrollBarAnim;
    private Subscription mFastScrollBarSub;
    /**
     * True until the first showFastScrollBar call, which picks the shorter 500 ms hide delay for
     * that first reveal only.
     */
    private boolean firstScrollBarView = true;

    /**
     * Moves the thumb by setting its top margin, so the thumb must sit in a FrameLayout or the
     * cast fails; it then shows the thumb and restarts its hide timer.
     */
    private void showFastScrollBar(int y) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mScrollBar.getLayoutParams();
        lp.topMargin = y;
        mScrollBar.setLayoutParams(lp);

        if (mFastScrollBarAnim == null) {
            mFastScrollBarAnim = new AnimVisibilityController(mScrollBar, R.anim.scroll_bar_slide_in, R.anim.scroll_bar_slide_out);
        }
        mFastScrollBarAnim.show();

        //重置时间
        if (mFastScrollBarSub != null) {
            mFastScrollBarSub.unsubscribe();
        }
        Observable<Integer> observable = Observable.just(0);
        // The flag is cleared here, so every later call uses the 2-second delay.
        if (firstScrollBarView) {
            observable = observable.delay(500, TimeUnit.MILLISECONDS);
            firstScrollBarView = false;
        } else {
            observable = observable.delay(2, TimeUnit.SECONDS);
        }
        // The bar hides after the chosen delay from the most recent call, since each call cancels
        // the previous timer.
        mFastScrollBarSub = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mFastScrollBarAnim.hide();
                    }
                });
    }

    /**
     * Opens the album-folder popup anchored to the title; the title is disabled while the popup is
     * open and re-enabled when it is dismissed.
     */
    private final View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (folder == null) {
                return;
            }

            LocalPhotoFolderSelectPopupWindow folderSelectPopupWindow = new LocalPhotoFolderSelectPopupWindow(SinglePhotoSelectActivity.this);
            folderSelectPopupWindow.show(mAlbumFolderAdapter, mActionBarTitleView, new LocalPhotoFolderSelectPopupWindow.OnFolderClickListener() {
                @Override
                public void onDismiss() {
                    mActionBarTitleView.setTitleEnabled(true);
                }

                @Override
                public void onClick(MediaAlbum item) {
                    // Tapping the folder already shown does nothing and leaves the popup open.
                    if (TextUtils.equals(folderBucketId, item.getBucketId())) {
                        return;
                    }
                    // A system entry hands off to the system image picker; the 10021 branch of
                    // onActivityResult parses that result with AlbumLoader, and the current bucket
                    // id is left unchanged.
                    if (item.isSystem()) {
                        AlbumLoader.startPickSystemAlbum(SinglePhotoSelectActivity.this, MimeType.ofImage(), false);
                        folderSelectPopupWindow.dismiss();
                    } else {
                        // The choice is saved in Global, so initToolBar opens in this folder next
                        // time; the grid then shows loading while the presenter reloads that
                        // album.
                        folderBucketId = item.getBucketId();
                        Global.setAlbumFolderPath(item.getDisplayName(SinglePhotoSelectActivity.this));
                        Global.setAlbumFolderBucketId(item.getBucketId());
                        folder = item.getDisplayName(SinglePhotoSelectActivity.this);
                        mActionBarTitleView.setTitleString(folder);

                        holder.showLoading();
                        mPresenter.reloadAlbumFolder(item);
                        folderSelectPopupWindow.dismiss();
                    }
                }
            });
            mActionBarTitleView.setTitleEnabled(false);
        }
    };

    private AlbumFolderCursorAdapter mAlbumFolderAdapter;
    @Override
    public void setFolderAdapter(AlbumFolderCursorAdapter adapter) {
        this.mAlbumFolderAdapter = adapter;
        if (mAdapter != null) {
            adapter.setAllFolderMedia(mAdapter.getFirstMedia());
        }
        mActionBarTitleView.setTitleEnabled(true);
    }

    private Baby mBaby;


    /**
     * Set on the background scheduler inside map and read later by the banner's click handler.
     */
    UploadTokenFile.TokenBanner mBanner;
    /**
     * Reads a JSON banner stored under "TokenBanner" in the user key-value store, parses it off
     * the main thread, and shows the notification bar only when it is unexpired and its text is
     * not blank.
     */
    private void checkNotificationState() {
        Single.just(SoltefenKVProvider.getInstance().getUserKVString("TokenBanner", null))
                .map(tokenBanner -> {
                    if (!TextUtils.isEmpty(tokenBanner)) {
                        UploadTokenFile.TokenBanner bannerBack = new Gson().fromJson(tokenBanner, UploadTokenFile.TokenBanner.class);
                        // expiration is compared with System.currentTimeMillis, so it holds epoch
                        // milliseconds; returning null from map makes onNext receive null and skip
                        // the bar.
                        if (bannerBack != null && System.currentTimeMillis() < bannerBack.expiration &&
                                !TextUtils.isEmpty(bannerBack.content.replace(" ", ""))) {
                            //过滤纯空格字符串的场景
                            mBanner = bannerBack;
                            return bannerBack.content;
                        }
                    }
                    return null;
                })
                .subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            // A ViewStub can be inflated only once; this runs once per
                            // loadDataOnCreate.
                            mNotifyBarVS.inflate();
                            ((TextView) findViewById(R.id.tvDue)).setText(s);
                            findViewById(R.id.local_select_photo_notification_root).setOnClickListener(v -> {
                                // A click opens open_url only when the banner has one.
                                if (mBanner != null && !TextUtils.isEmpty(mBanner.open_url)) {
                                    SwitchToUriHelper.openSafeWebView(v.getContext(), Uri.parse(mBanner.open_url));
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result counts only when it carries an "output" path to a file that exists and
        // is not empty; its taken_at is the current time, because the file is new.
        if (requestCode == 8000) {
            if (data != null) {
                String filePath = data.getStringExtra("output");
                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.exists() && file.length() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "picture");
                        intent.putExtra("taken_at", System.currentTimeMillis());
                        intent.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_PATH, filePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        } else if (requestCode == 8009) {
            if (data != null) {
                String videoPath = data.getStringExtra("output");
                if (!TextUtils.isEmpty(videoPath)) {
                    Intent intent = new Intent();
                    intent.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "video");
                    intent.putExtra("taken_at", System.currentTimeMillis());
                    intent.putExtra("uri", videoPath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else if (requestCode == 309) {
            if (resultCode == RESULT_OK) {
                if (isNeedJumpToHome) {
                    Global.startHome(this);
                }
                finish();
            }
        } else if (requestCode == 10021 && resultCode == RESULT_OK) {
            TreeSet<MediaEntity> mediaItems = AlbumLoader.parseSystemData(this, data);
            if (!mediaItems.isEmpty()) {
                selectSinglePhoto(mediaItems.first());
            } else {
                THToast.show(R.string.load_failed);
            }
        }
    }

    /**
     * Returns the picked item to the caller and closes the screen; an item with no local path
     * instead opens a capture screen whose result comes back through onActivityResult.
     */
    public void selectSinglePhoto(MediaEntity item) {
        if (item.getLocalPath() == null || TextUtils.isEmpty(item.getLocalPath())) {
            //没有本地文件时跳转到拍摄页
            if (mLoadType == MimeType.ofVideo()) {
                // Video mode opens the recorder with request code 8009; every other type opens
                // GetMediaActivity.
                startActivityForResult(new Intent(this, VideoRecordAcitivity.class), 8009);
            } else {
                GetMediaActivity.launchGetMediaUnsized(this, 5, getString(R.string.permission_desc_album), "single_photo_select");
            }
            return;
        }

        Intent intent = new Intent();
        if (item.isVideo()) {
            intent.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "video");
            intent.putExtra("duration", item.getDuration());
        } else {
            intent.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "picture");
        }
        // Orientation is read from the video metadata or the photo's EXIF data, so that the
        // returned width and height describe the image as it is displayed.
        int photoOrientation;
        if (item.isVideo()) {
            photoOrientation = MediaUtils.getVideoOrientation(item.getLocalPath());
        } else {
            photoOrientation = PhotoTools.Companion.getPhotoOrientationBG(item.getLocalPath());
        }
        // A 90 or 270 degree rotation swaps the stored sizes: a 4000x3000 photo tagged ROTATE_90
        // is returned as width 3000 and height 4000.
        if (photoOrientation == ExifInterface.ORIENTATION_ROTATE_90 || photoOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            intent.putExtra("width", item.getHeight());
            intent.putExtra("height", item.getWidth());
        } else {
            intent.putExtra("width", item.getWidth());
            intent.putExtra("height", item.getHeight());
        }
        // Picked items report their own creation time, unlike captured ones, which report the time
        // of capture.
        intent.putExtra("taken_at", item.getCreateTime());
        intent.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_PATH, item.getLocalPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Convenience overloads fill in the image type, baby id -1 and a null source as needed.
     */
    public static void launchActivity(Context con, boolean showCapture) {
        launchActivity(con, showCapture, MimeType.ofImage(), -1, null);
    }

    public static void launchActivity(Context con, long babyId, boolean showCapture) {
        launchActivity(con, showCapture, MimeType.ofImage(), babyId, null);
    }

    public static void launchActivity(Context con, boolean showCapture, int type, String from) {
        launchActivity(con, showCapture, type, -1, from);
    }

    /**
     * An Activity caller gets a result under SIMPLE_PHOTO_LOCAL_GRID_REQUEST; any other Context
     * only starts the screen, with no result delivered.
     */
    public static void launchActivity(Context con, boolean showCapture, int type, long babyId, String from) {
        Intent intent = getLaunchActivityIntent(con, showCapture, type, babyId, from);
        if (con instanceof Activity) {
            ((Activity) con).startActivityForResult(intent, SIMPLE_PHOTO_LOCAL_GRID_REQUEST);
        } else {
            con.startActivity(intent);
        }
    }

    private static Intent getLaunchActivityIntent(Context con, boolean showCapture, int type, long babyId, String from) {
        GlobalData.isFromMyselfTimeAIGuide = false; //重置开关
        Intent intent = new Intent(con, SinglePhotoSelectActivity.class);
        intent.putExtra("max_image_number", 1);
        intent.putExtra("show_camera_button", showCapture);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("type", type);
        // An empty source falls back to the caller's simple class name, which then appears in the
        // entry statistics event and the shortcut check.
        intent.putExtra("from", TextUtils.isEmpty(from) ? con.getClass().getSimpleName() : from);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Stops scroll callbacks before back navigation closes the screen; onDestroy removes the
        // listener again as well.
        if (mRV != null && scrollListener != null) {
            mRV.removeOnScrollListener(scrollListener);
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaStoreUpdateEvent event) {
        if (!isFinishing()) {
            mPresenter.loadData();
        }
    }
}
