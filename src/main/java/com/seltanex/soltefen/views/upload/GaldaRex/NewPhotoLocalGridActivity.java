/*
 * Shows the device's local photos and videos in a three-column sectioned grid so the user can pick
 * media, then queues the picks for upload, hands them to a post or tagging screen, or returns them
 * to the caller. getIntentDataInActivityBase reads the launch extras that set the mode, selection
 * limits and baby. loadDataOnCreate builds the album collections and a presenter that fills the
 * grid once storage permission is granted. Grid scrolling and a draggable thumb share
 * isPressScrolled to choose between moving the thumb and showing date overlays. EventBus events
 * from preview screens update selection, scroll position and shared-element transition state, and
 * clickDone and jump turn the selection into moments, events or results.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.SettingServerFactory;
import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.MediaPerviewEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.familytree.memberlist.MemberTimelineActivity;
import com.seltanex.soltefen.events.RemoveRecommendUploadEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PhotoLocalGridBabiesAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.SimplePhotoLocalGridAdapter2;
import com.seltanex.soltefen.views.upload.GaldaRex.event.ScrollPhotoGridEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SelectNewlyPhotoEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SetReenteredEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SimplePhotoLocalGridSelectEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.loader.AlbumLoader;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Album;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.AlbumMediaCollection;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.PhotoLocalGridActivityPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.LocalPhotoFolderSelectPopupWindow;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.PhotoLocalGridImageView;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.photo.SectionedSpanSizeLookup;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.seltanex.soltefen.widgets.ActionBarTitleView;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.belvitro.db.entities.THAIEntity;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.tools.AnimVisibilityController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity itself receives done-button and banner clicks, privacy choices from the spinner,
 * and baby-selection changes from the babies strip in the bottom bar.
 */
public class NewPhotoLocalGridActivity extends ActivityBase implements View.OnClickListener, PrivacySpinner.PrivacySelectListener, PhotoLocalGridBabiesAdapter.BabiesChangedListener {

    /**
     * Extra key under which selectSinglePhoto returns the chosen file's local path.
     */
    public  static final String NEW_PHOTO_LOCAL_GRID_SELECTED_PATH  = "NEW_PHOTO_LOCAL_GRID_SELECTED_PATH";
    /**
     * Extra key for the chosen media's type, either "video" or "picture".
     */
    public  static final String NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE  = "NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE";
    /**
     * Request code that launchActivityByMultiSelect uses with startActivityForResult.
     */
    public  static final int NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION   = 9100;

    private boolean showOnlineGallery = false;
    private boolean showCameraButton = false;
    /**
     * True while a finger is on the fast-scroll thumb. The scroll listener then shows the top date
     * bar instead of moving the thumb, and showScrollDateView shows the popup date only in this
     * state.
     */
    private boolean isPressScrolled;
    /**
     * 0 means the full upload flow with privacy, babies and original-size controls. Any other
     * value makes jump post a PhotoLocalGridOutputDataEvent and finish. The value 2 is set by the
     * "calendar_multi" extra and gets a bottom bar with only the done button.
     */
    public int mode = 0;
    public String contentType = "picture";
    /**
     * Stored as one less than the required minimum, because refreshSelectedCount enables the done
     * button only when count > minSize.
     */
    private int minSize = 0;
    /**
     * Default selection cap. It is raised to 500 for four fixed user ids, and the
     * "max_image_number" extra overrides either value.
     */
    public int maxSize = 100;
    private String btnDoneText = null;
    public boolean mHideCheckBoxBtn;
    public boolean mHideSelectAllBtn;
    public boolean mHideActionBarBack;
    public boolean mHideTab;
    public boolean mHideDate;
    public boolean mHideUploadedMark;
    public String mCurrentPath = null;
    private String folder = null;

    public long mBabyId = -1;
    public ArrayList<String> defaultSelectedList = new ArrayList<>();//默认选择列表
    public boolean isFromNotification = false;

    private static final int SCROLL_BAR_MARGIN = DeviceUtils.dpToPx(60);
    /**
     * The first auto-hide of the scroll thumb waits 500 ms. Later ones wait 2 s.
     */
    private boolean firstScrollBarView = true;

    @BindView(R.id.new_photo_local_grid_rv)
    public RecyclerView mPhotoRv;

    @BindView(R.id.new_photo_local_grid_scrollBar)
    ImageView mScrollBar;
    @BindView(R.id.new_photo_local_grid_dateTV)
    TextView mTopDateBar;

    @BindView(R.id.local_select_photo_notification_VS)
    ViewStub notificationVS;
    @BindView(R.id.new_photo_local_grid_bottom_VS)
    ViewStub mBottomBarVS;
    @BindView(R.id.new_photo_local_grid_empty_view)
    public TextView newPhotoLocalGridEmptyView;

    /**
     * Parsed upload banner from the key-value store. Its open_url is used when the notification
     * row is tapped.
     */
    UploadTokenFile.TokenBanner mBanner;

    private SimplePhotoLocalGridAdapter2 mAdapter;
    private AnimVisibilityController mFastScrollBarAnim;
    private AnimVisibilityController mTopDateBarAnimController;
    /**
     * Pending hide timer for the scroll thumb. It is unsubscribed before each new show, so only
     * the latest timer hides it.
     */
    private Subscription mFastScrollBarSub;
    /**
     * Pending hide timer for the top date bar. It is cleared in its own onNext and unsubscribed on
     * destroy.
     */
    private Subscription mTopDateBarSubscription;

    PhotoLocalGridActivityPresenter mPresenter;
    private AlbumMediaCollection mAlbumMediaCollection;
    private AlbumCollection mAlbumCollection;

    ActionBarTitleView mActionBarTitleView;
    /**
     * Bucket id of the folder picked in the popup. Picking the same bucket again is ignored.
     */
    private String folderBucketId;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A baby id below zero falls back to the current user's own baby, or stays -1 if there is
        // none. checkNotificationState skips the banner for -1.
        isFromNotification = getIntent().getBooleanExtra("extra_boolean", false);
        mBabyId = getIntent().getLongExtra("baby_id", -1);
        defaultSelectedList = getIntent().getStringArrayListExtra("KEY_DEFAULT_SELECT_LIST");
        if(mBabyId < 0){
            mBabyId = BabyProvider.getInstance().getMyBaby()!=null?BabyProvider.getInstance().getMyBaby().getId():-1;
        }

        btnDoneText = getIntent().getStringExtra("DoneBtnStr");
        minSize = getIntent().getIntExtra("min_image_number", 0);

        // For these four user ids the default cap becomes 500 before the intent extra is read, so
        // an explicit "max_image_number" still wins.
        if(UserProvider.getUserId() == 292986L
                || UserProvider.getUserId() == 293978L
                || UserProvider.getUserId() == 293962L
                || UserProvider.getUserId() == 301371L) {
            maxSize = 500;
        }

        maxSize = getIntent().getIntExtra("max_image_number", maxSize);
        mHideSelectAllBtn = getIntent().getBooleanExtra("hide_select_all", false);
        mHideDate = getIntent().getBooleanExtra("hide_age", false);
        showOnlineGallery = getIntent().getBooleanExtra("show_online_gallery", false);
        showCameraButton = getIntent().getBooleanExtra("show_camera_button", false);
        isJumpToBirthday = getIntent().getBooleanExtra("birthday", false);
        contentType = getIntent().getStringExtra("type");
        // The "back" extra defaults to true, so the home-as-up arrow is shown unless a caller
        // passes false.
        mHideActionBarBack = !getIntent().getBooleanExtra("back", true);
        // Calendar multi-select switches to mode 2 and hides the uploaded marks on grid items.
        if(getIntent().getBooleanExtra("calendar_multi", false)){
            mode = 2;
            mHideUploadedMark = true;
        }
        // Single-pick requests are forwarded to SinglePhotoSelectActivity with the same baby and
        // camera flag, and this activity finishes itself.
        if(getIntent().getBooleanExtra("pick_from_gallery_single", false)){
            SinglePhotoSelectActivity.launchActivity(this, mBabyId, showCameraButton);
            finish();
        }
        mHideTab = true;
    }

    @Override
    protected void initActivityBaseView() {
        // Registered here and unregistered in onDestroy. The @Subscribe handlers below only
        // receive events between those two calls.
        EventBus.getDefault().register(NewPhotoLocalGridActivity.this);

        // Order matters: initRv creates mAdapter before initBottomBar, because
        // refreshSelectedCount reads the adapter's selected count.
        initTransition();
        initActionBar();
        initRv();
        initScrollBar();
        initBottomBar();
        checkNotificationState();
    }

    @Override
    protected void loadDataOnCreate() {
        // Both collections get maxSize so their selection limit matches the grid adapter's.
        mAlbumMediaCollection = new AlbumMediaCollection(getIntent().getBooleanExtra("show_camera_button", false), maxSize,false);
        mAlbumMediaCollection.onCreate(NewPhotoLocalGridActivity.this);

        mAlbumCollection = new AlbumCollection(maxSize);
        mAlbumCollection.onCreate(NewPhotoLocalGridActivity.this);

        mPresenter = new PhotoLocalGridActivityPresenter(NewPhotoLocalGridActivity.this,
                mBabyId,
                mAlbumMediaCollection,
                mAlbumCollection);
        // Media are loaded only after storage permission is granted. A plain denial shows a toast
        // and closes the screen. "Never ask again" hands off to the permission-request activity.
        requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                mPresenter.loadData(MimeType.ofAll(), showCameraButton);
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_storage_content);
                finish();
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mAlbumMediaCollection != null){
            mAlbumMediaCollection.onPause();
        }
    }

    private void initActionBar(){
        folder = getString(R.string.all_folders);
        // Restores the last chosen folder from Global. A stored path whose file no longer exists
        // is dropped, and the title stays "all folders".
        mCurrentPath = Global.getAlbumFolderPath();
        if(!TextUtils.isEmpty(mCurrentPath)){
            if(FileUtils.isFileExists(mCurrentPath)){
                // The title is the part after the last slash, e.g. "/sdcard/DCIM/Camera" gives
                // "Camera".
                int index = mCurrentPath.lastIndexOf("/") + 1;
                if(mCurrentPath.length() >= index){//虽然永远不会有这种特殊情况。。。
                    folder = mCurrentPath.substring(index);
                }
            }else{
                mCurrentPath = null;
            }
        }
        mActionBarTitleView = new ActionBarTitleView(this, folder)
                .setTitleBackground(R.drawable.btn_change_album)
                .setActionBackVisible(View.GONE)
                .setTitleOnClickListener(onFilterClickListener);
        getActionbarBase().setBackgroundColorRes(R.color.white);
        getActionbarBase().setTitleView(mActionBarTitleView);
        getActionbarBase().setElevation(0);
        getActionbarBase().setDisplayHomeAsUpEnabled(!mHideActionBarBack);
    }

    private GridLayoutManager mLLM;
    private void initRv(){
        mLLM = new GridLayoutManager(this, 3);
        // The adapter is given maxSize as its selection limit. SectionedSpanSizeLookup then
        // decides per position how many of the three spans an item takes, so headers can occupy a
        // full row.
        mAdapter = new SimplePhotoLocalGridAdapter2(maxSize, null, mPhotoRv);

        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, mLLM);
        mLLM.setSpanSizeLookup(lookup);

        mPhotoRv.setLayoutManager(mLLM);
        mPhotoRv.setAdapter(mAdapter);

        mPhotoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only fully visible items count, so a half-shown top row does not set the date or
                // thumb position.
                int firstPosition = mLLM.findFirstCompletelyVisibleItemPosition();

                // While the thumb is being dragged, the top date bar follows the first visible
                // item's date. A null date, or a destroyed activity on API 17+, stops the update.
                if(isPressScrolled){
                    if(firstPosition < mAdapter.getItemCount()){
                        Long dataLong = mAdapter.getDataByPositionDate(firstPosition);
                        if(dataLong == null)
                            return;
                        if(DeviceUtils.isUpAs17()){
                            if(NewPhotoLocalGridActivity.this.isDestroyed())
                                return;
                        }
                        Date date = new Date(dataLong);
                        showTopDateBar(DateHelper.prettifyDate(date));
                    }
                }else{

                    int totalHeight = mPhotoRv.getHeight();
                    int barHeight = mScrollBar.getHeight();

                    // The thumb position is proportional to the scroll position. With a 1000 px
                    // list, 200 items and the first visible item at 50, top = 1000 * 50 / 200 =
                    // 250.
                    int top = (int) (totalHeight * ((float)firstPosition / (float) mAdapter.getItemCount()));

                    // Clamped so the thumb stays inside the list. With a 100 px thumb, top is
                    // capped at 900.
                    top = (top > (totalHeight - barHeight)) ? totalHeight - barHeight :top;
                    showFastScrollBar(top);
                }
            }
        });
    }

    private void initScrollBar(){
        // Every touch event updates isPressScrolled before showScrollDateView runs, so the popup
        // date shows on down and move and hides on up and cancel.
        mScrollBar.setOnTouchListener((view, event) -> {
            boolean isOutOfRange = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isPressScrolled = true;
                    showScrollDateView();
                    break;

                case MotionEvent.ACTION_MOVE:
                    isPressScrolled = true;
                    showScrollDateView();
                    break;

                case MotionEvent.ACTION_UP:
                    isPressScrolled = false;
                    showScrollDateView();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    isPressScrolled = false;
                    showScrollDateView();
                    break;

                default:
                    break;
            }
            int totalHeight = mPhotoRv.getHeight();
            int barHeight = mScrollBar.getHeight();

            // Converts the raw screen Y to a list-relative top by removing the action bar and
            // status bar heights and centring on the thumb. E.g. rawY 1200, action bar 150, status
            // bar 50 and a 100 px thumb give 1200 - 150 - 50 - 50 = 950.
            int top = (int) event.getRawY() - DeviceUtils.getActionBarHeight() - DeviceUtils.statusBarHeight - barHeight / 2;
            if (top < 0) {
                top = 0;
            } else if (top > (totalHeight - barHeight)) {
                top = totalHeight - barHeight;
                isOutOfRange = true;
            }

            showFastScrollBar(top);
            int lastPostion;
            int itemCount = mAdapter.getItemCount();

            if (isOutOfRange) {
                lastPostion = itemCount - 1;
            } else {
                // Maps the thumb position back to an adapter index. A top of 300 in a 1000 px list
                // with 200 items scrolls to item 60.
                lastPostion = (int) (itemCount * ((float) top / (float) totalHeight));
            }
            mPhotoRv.scrollToPosition(lastPostion);

            // Always consumes the touch so drags keep reaching this listener.
            return true;
        });
    }

    /**
     * Moves the thumb to the given top margin, shows it with the slide-in animation, and schedules
     * a slide-out after the delay chosen by firstScrollBarView.
     */
    private void showFastScrollBar(int margin){
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mScrollBar.getLayoutParams();
        lp.topMargin = margin;
        mScrollBar.setLayoutParams(lp);

        if(mFastScrollBarAnim == null)
            mFastScrollBarAnim = new AnimVisibilityController(mScrollBar, R.anim.scroll_bar_slide_in, R.anim.scroll_bar_slide_out);
        mFastScrollBarAnim.show();

        if(mFastScrollBarSub != null)
            mFastScrollBarSub.unsubscribe();

        Observable observable = Observable.just(0);
        if(firstScrollBarView){
            observable = observable.delay(500, TimeUnit.MILLISECONDS);
            firstScrollBarView = false;
        }else{
            observable = observable.delay(2, TimeUnit.SECONDS);
        }
        mFastScrollBarSub = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>(){
                    @Override
                    public void onCompleted() {
                        // The hide runs in onCompleted, which fires after the delayed single item
                        // has been emitted.
                        mFastScrollBarAnim.hide();
                    }
                });
    }

    /**
     * Fired when selection changes elsewhere. It refreshes only the listed positions, if any, and
     * then updates the done button's count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimplePhotoLocalGridSelectEvent event) {
        if (mAdapter != null) {
            if (event.fullScreenNewlySelectList != null && mAdapter instanceof SimplePhotoLocalGridAdapter2) {
                ((SimplePhotoLocalGridAdapter2) mAdapter).notifyAnyItemChange(event.fullScreenNewlySelectList);
            }
            refreshSelectedCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollPhotoGridEvent event) {
        // A scrollPosition of -1 means no target and is ignored.
        if (mPhotoRv == null || event.scrollPosition == -1){
            return;
        }

        mPhotoRv.scrollToPosition(event.scrollPosition);

        // Moves the highlighted "entered" item from the previous position (payload false) to the
        // new one (payload true). The grid can then track the item the preview screen is showing
        // for the return transition.
        if (mEnterPosition != event.scrollPosition){
            mAdapter.notifyItemChanged(mEnterPosition, false);
            mAdapter.notifyItemChanged(event.scrollPosition, true);
            mEnterPosition = event.scrollPosition;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectNewlyPhotoEvent event) {
        // Forwards to the selection handler. A non-empty list refreshes those positions. Otherwise
        // the no-argument event refreshes only the count.
        List<Integer> list = event.newlyList;
        if (list != null && !list.isEmpty()) {
            onEvent(new SimplePhotoLocalGridSelectEvent(list));
        } else {
            onEvent(new SimplePhotoLocalGridSelectEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaPerviewEvent event) {
        // Records which grid cell opened the preview, so later scroll events can move the
        // highlight away from it.
        mEnterPosition = event.clickPosition;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetReenteredEvent event) {
        // Tells onActivityResult whether a return came back through the shared-element path.
        reentered = event.reentered;
    }

    private void initBottomBar(){
        // Only mode 2 gets a bottom bar among the non-zero modes. Other modes return without one.
        // A ViewStub loses its parent after inflating, so a second call just makes the already
        // inflated bar visible.
        if(mode != 0) {
            if(mode == 2) {
                if(mBottomBarVS.getParent() != null) {
                    mBottomBarVS.inflate();

                    mSelectedCountTV = (TextView) findViewById(R.id.selectedCountTV);
                    refreshSelectedCount();

                    mDoneBtn = (TextView) findViewById(R.id.btn_upload);
                    if(!TextUtils.isEmpty(btnDoneText))
                        mDoneBtn.setText(btnDoneText);
                    mDoneBtn.setOnClickListener(this);
                }else {
                    mBottomBarVS.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        // Mode 0 bar: original-size toggle, a babies strip when more than one baby exists, a
        // privacy spinner with its label, and the upload button.
        if(mBottomBarVS.getParent() != null) {
            mBottomBarVS.inflate();

            findViewById(R.id.layoutSelectOrigin).setVisibility(View.VISIBLE);
            findViewById(R.id.imgSelectOrigin).setSelected(Global.getUploadOriginal(mBabyId));
            findViewById(R.id.layoutSelectOrigin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the global original-size flag and updates the check mark at once.
                    // Then, on an IO thread, it sends the new value to the server and saves the
                    // returned settings model when one comes back.
                    Global.setUploadOriginal(!Global.getUploadOriginal(mBabyId));
                    findViewById(R.id.imgSelectOrigin).setSelected(Global.getUploadOriginal(mBabyId));
                    Observable.just(Global.getUploadOriginal(mBabyId))
                            .subscribeOn(Schedulers.io())
                            .subscribe(new BaseRxSubscriber<Boolean>(){
                                @Override
                                public void onNext(Boolean upload_raw) {
                                    NotificationSettingModel model = SettingServerFactory.putSetting4UploadRaw(upload_raw);
                                    if(model != null)
                                        model.saveNotificationSettingModel();
                                }
                            });
                }
            });

            // The babies strip appears only for more than one baby. Otherwise mBabiesAdapter stays
            // null and getSelectedBabies falls back to mBabyId alone.
            if(BabyProvider.getInstance().getBabyCount() > 1) {
                findViewById(R.id.photo_local_grid_bottom_topDivider).setVisibility(View.VISIBLE);
                findViewById(R.id.photo_local_grid_bottom_babiesRoot).setVisibility(View.VISIBLE);
                mBabiesRV = (RecyclerView) findViewById(R.id.photo_local_grid_bottom_babiesRV);
                mBabiesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mBabiesAdapter = new PhotoLocalGridBabiesAdapter(mBabyId);
                mBabiesAdapter.setListener(this);
                mBabiesRV.setAdapter(mBabiesAdapter);
            }

            mPrivacySpinner = (PrivacySpinner) findViewById(R.id.photo_local_grid_bottom_sp);
            mPrivacySpinner.setOnPrivacySelectListener(this);
            // The privacy options start out scoped to the current baby. onBabiesChanged later
            // widens them to the babies the user selects.
            mPrivacySpinner.getPrivacyAdapter().setBabyIds(mBabyId);
            mPrivacySpinner.setVisibility(View.VISIBLE);
            mPrivacy = mPrivacySpinner.getPrivacy();

            ((TextView) findViewById(R.id.photo_local_grid_bottom_spa)).setText(PrivacyAdapter.getPrivacyName(mPrivacy));
            findViewById(R.id.photo_local_grid_bottom_spa).setVisibility(View.VISIBLE);

            mDoneBtn = (TextView) findViewById(R.id.btn_upload);
            if(!TextUtils.isEmpty(btnDoneText))
                mDoneBtn.setText(btnDoneText);
            mDoneBtn.setOnClickListener(this);
        }else {
            mBottomBarVS.setVisibility(View.VISIBLE);
        }
    }

    TextView mSelectedCountTV;
    TextView mDoneBtn;
    public void refreshSelectedCount(){
        int count = mAdapter.getSelectedItemCount();
        if(mDoneBtn != null) {
            // With minSize stored as minimum minus one, a required minimum of 3 is stored as 2, so
            // the button enables at 3 selections. Labels look like "Upload(3)" and drop the suffix
            // at zero.
            mDoneBtn.setEnabled(count > minSize);
            String text = TextUtils.isEmpty(btnDoneText) ? Global.getString(R.string.btn_upload) : btnDoneText;
            if (count > 0) {
                text += ("(" + count + ")");
            }

            mDoneBtn.setText(text);
        }
    }

    private void checkNotificationState(){
        if(mBabyId == -1){
            return;
        }

        // Reads the banner JSON on an IO thread. It is shown only when it parses, has not passed
        // its expiration time, and has non-blank content. Otherwise the mapped value is null and
        // showNotification returns early.
        Single.just(SoltefenKVProvider.getInstance().getUserKVString("TokenBanner", null))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String old) {
                        String string = null;
                        if(!TextUtils.isEmpty(old)){
                            UploadTokenFile.TokenBanner tb = new Gson().fromJson(old, UploadTokenFile.TokenBanner.class);
                            if(tb != null && System.currentTimeMillis() < tb.expiration && !TextUtils.isEmpty(tb.content.replace(" ", ""))){
                                mBanner = tb;

                                string = mBanner.content;
                            }
                        }
                        return string;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>(){
                    @Override
                    public void onNext(String notification) {
                        showNotification(notification);
                    }
                });
    }

    private void showNotification(String msg){
        if(TextUtils.isEmpty(msg))
            return;

        // Inflates the notification stub the first time and only re-shows it afterwards, because a
        // ViewStub can be inflated only once.
        if(notificationVS.getParent() != null)
            notificationVS.inflate();
        else
            notificationVS.setVisibility(View.VISIBLE);

        TextView notification = (TextView) findViewById(R.id.tvDue);
        notification.setText(msg);

        findViewById(R.id.local_select_photo_notification_root).setOnClickListener(this);
    }

    /**
     * Any pending hide is cancelled before the empty-date check, so an empty date leaves the bar
     * in its current state. A new date restarts the 1 s timer that fades the bar to INVISIBLE.
     */
    public void showTopDateBar(String date){
        if(mTopDateBarSubscription != null) {
            mTopDateBarSubscription.unsubscribe();
        }

        if(TextUtils.isEmpty(date))
            return;
        mTopDateBar.setText(date);

        if(mTopDateBarAnimController == null) {
            mTopDateBarAnimController = new AnimVisibilityController(mTopDateBar, R.anim.fade_in, R.anim.fade_out);
            mTopDateBarAnimController.setVisibilityWhenHide(View.INVISIBLE);
        }
        mTopDateBarAnimController.show();

        mTopDateBarSubscription = Observable.just(mTopDateBarAnimController)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AnimVisibilityController>(){
                    @Override
                    public void onNext(AnimVisibilityController m) {
                        mTopDateBarSubscription = null;
                        if(DeviceUtils.isUpAs17()){
                            if(isDestroyed())
                                return;
                        }
                        if(m != null)
                            m.hide();
                    }
                });
    }

    /**
     * precent is a fraction of the item count. 0.5 with 200 items scrolls to position 100.
     */
    public void scrollTo(final float precent) {
        int newPosition = (int) (mAdapter.getItemCount() * precent);
        mPhotoRv.scrollToPosition(newPosition);
    }

    @BindView(R.id.popupDate)
    LinearLayout mPopDateView;
    @BindView(R.id.date1)
    TextView mPopDateTV1;
    @BindView(R.id.date2)
    TextView mPopDateTV2;

    /**
     * Shows two lines for the first fully visible item: an age text based on the baby's birthday,
     * hidden when there is no baby or the text is empty, and the prettified date. A missing date
     * (0) or a released thumb hides the popup.
     */
    public void showScrollDateView() {
        if(isPressScrolled) {
            long timeLong = getFirstData();
            if(timeLong != 0) {
                String prettyDate = null;
                Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
                if(baby != null){
                    prettyDate = DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date(timeLong));
                }
                if (TextUtils.isEmpty(prettyDate)) {
                    mPopDateTV1.setVisibility(View.GONE);
                } else {
                    mPopDateTV1.setText(prettyDate);
                    mPopDateTV1.setVisibility(View.VISIBLE);
                }
                mPopDateTV2.setText(DateHelper.prettifyDate(new Date(timeLong)));
                mPopDateView.setVisibility(View.VISIBLE);
                return;
            }
        }
        mPopDateView.setVisibility(View.GONE);
    }

    /**
     * Returns 0 when the first fully visible position has no date, which showScrollDateView treats
     * as "nothing to show".
     */
    public long getFirstData() {
        int firstPosition = mLLM.findFirstCompletelyVisibleItemPosition();
        Long date = mAdapter.getDataByPositionDate(firstPosition);
        return date != null ? date : 0;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.local_gallery_online:
                // Result code 1 tells the caller to switch to the online gallery instead of using
                // local picks.
                setResult(1);
                finish();
                break;
            case R.id.btn_upload:
                // Rapid repeated taps are dropped by AntiShakeUtils before clickDone runs.
                if(AntiShakeUtils.isInvalidClick(v))
                    return;
                clickDone();
                break;
            case R.id.local_select_photo_notification_root:
                if(mBanner != null && !TextUtils.isEmpty(mBanner.open_url)){
                    SwitchToUriHelper.openSafeWebView(this, Uri.parse(mBanner.open_url));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The online-gallery entry is a custom action view, so its click is wired to onClick
        // directly rather than through onOptionsItemSelected.
        if(showOnlineGallery) {
            getMenuInflater().inflate(R.menu.local_gallery, menu);
            menu.findItem(R.id.local_gallery_online).getActionView().setOnClickListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private PhotoLocalGridBabiesAdapter mBabiesAdapter;
    RecyclerView mBabiesRV;
    /**
     * Uses the babies strip's selection when the strip exists. Otherwise it returns a one-entry
     * map for mBabyId.
     */
    private Map<Long, Baby> getSelectedBabies(){
        if(mBabiesAdapter != null)
            return mBabiesAdapter.getSelectedBabys();
        else{
            Map<Long, Baby> map = new HashMap<>();
            map.put(mBabyId, BabyProvider.getInstance().getBabyById(mBabyId));
            return map;
        }
    }

    @Override
    public void onBabiesChanged(long[] babyIds) {
        mPrivacySpinner.getPrivacyAdapter().setBabyIds(babyIds);
    }

    /**
     * Defaults to "public" until the spinner's current privacy is read in initBottomBar, and it
     * follows later spinner choices.
     */
    private String          mPrivacy            = "public";
    PrivacySpinner mPrivacySpinner;
    @Override
    public void onPrivacySelected(String privacy) {
        mPrivacy = privacy;
        ((TextView) findViewById(R.id.photo_local_grid_bottom_spa)).setText(PrivacyAdapter.getPrivacyName(mPrivacy));
    }

    /**
     * An empty selection only shows a toast. The AI statistics flag is reset to null after its
     * event is recorded, so that event is logged once per flag set.
     */
    private void clickDone() {
        int count = mAdapter.getSelectedItemCount();
        if(count < 1) {
            THToast.show(R.string.prompt_choose_null_img);
        }else{
            if(GlobalData.STATISTICS_4_AI_UPLOAD != null && GlobalData.STATISTICS_4_AI_UPLOAD){
                GlobalData.STATISTICS_4_AI_UPLOAD = null;
                THStatisticsUtils.recordEvent(mBabyId, "ai_stop_upload", "count", count + "");
            }

            THStatisticsUtils.recordEvent(mBabyId, "upload_album_select_click_upload", "count", count+"");
            jump(mAdapter.getSelectedList());
        }
    }

    private void jump(TreeSet<MediaEntity> selectedList) {
        // Any non-zero mode returns the selection as a sticky output event with RESULT_OK, so it
        // stays available to subscribers that register after this activity finishes.
        if (mode != 0) {
            EventBus.getDefault().postSticky(new PhotoLocalGridOutputDataEvent(selectedList));
            setResult(RESULT_OK);
            finish();
            return;
        }

        Collection<Baby> babyList = getSelectedBabies().values();
        // Collects the ids of the chosen babies. If any chosen baby needs payment, the policy
        // screen opens for that baby and nothing is posted.
        long[] babyListIds = new long[babyList.size()];
        int babyid = 0;
        for (Baby b : babyList) {
            if (b != null && b.getId() != -1) {
                babyListIds[babyid++] = b.getId();
                if (b.isNeedMoney()) {
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, b.getId(), "post_photos");
                    return;
                }
            }
        }

        showWaitingUncancelDialog();
        Observable.just(selectedList)
                .map(new Func1<TreeSet<MediaEntity>, Boolean>() {
                    @Override
                    public Boolean call(TreeSet<MediaEntity> entitySet) {
                        boolean needAddTag = true;
                        // Outside family-tree mode, a single pick goes straight to PostActivity
                        // with its path, orientation, privacy and baby ids. The method then
                        // returns false, so onNext only hides the dialog and this screen stays
                        // open.
                        if (!Global.isFamilyTree() && entitySet.size() == 1) {
                            needAddTag = false;
                            MediaEntity entity = entitySet.iterator().next();
                            PostActivity.launchPostActivity(NewPhotoLocalGridActivity.this, entity.isVideo(), entity.getLocalPath(), entity.getOrientation(), mPrivacy, babyListIds);

                            MobclickAgent.onEvent(NewPhotoLocalGridActivity.this, "UPLOAD_SELECT_SINGLE");
                        } else {
                            // With the "tag_switch" flag on, moments are built and passed to
                            // AddTagActivity. With it off, each moment is written to the offline
                            // cache and upload tables directly, and the method returns true so the
                            // screen finishes.
                            needAddTag = !SoltefenKVProvider.getInstance().getAppKVBoolean("tag_switch", false);
                            OfflineDataCacheHelperOrm offlineHelper = null;
                            if (needAddTag)
                                offlineHelper = OfflineDataCacheHelperOrm.getHelper();

                            NMomentUploadedHelperOrm uploadedHelper = null;
                            if (needAddTag)
                                uploadedHelper = NMomentUploadedHelperOrm.getHelper();
                            // A moment is marked shared when it targets more than one baby id.
                            boolean sharedMoment = babyListIds.length > 1;
                            List<NMoment> nMomentList = new ArrayList<>();
                            try {
                                long taken_time = 0;
                                for (MediaEntity entity : entitySet) {
                                    String path = entity.getLocalPath();
                                    Date takenAt = new Date(ViewHelper.getDateTakenFromPath(path, entity.getCreateTime()));
                                    // Each moment is built from the file's taken date, read from
                                    // the path with createTime as fallback, plus its orientation,
                                    // size and privacy. Videos also pass duration divided by 1000
                                    // and photos pass null.
                                    NMoment nMoment = NMomentFactory.getInstance().createMoment(-1, path, entity.getOrientation(), takenAt, null, entity.getWidth(), entity.getHeight(),
                                            entity.isVideo() ? Long.valueOf(entity.getDuration() / 1000) : null)
                                            .setPrivacy(mPrivacy);
                                    nMoment.isSharedMoment = sharedMoment;
                                    if (takenAt.getTime() > taken_time) {
                                        taken_time = takenAt.getTime();
                                    }
                                    nMomentList.add(nMoment);

                                    if (needAddTag) {
                                        //多宝选择照片上传
                                        for (Baby in : babyList) {
                                            if (in == null) continue;
                                            NMoment inn = nMoment.clone();
                                            inn.id = "" + UUID.randomUUID();
                                            inn.client_id = inn.id;
                                            inn.baby_id = in.getId();
                                            inn.relation = in.getRelation();
                                            MomentPostOffice.insertSimpleMoment(offlineHelper, uploadedHelper, inn, "old_choose_photo");
                                        }
                                    }
                                }

                                if (!needAddTag) {
                                    AddTagActivity.launchActivity(NewPhotoLocalGridActivity.this, nMomentList, new ArrayList<>(babyList));
                                }
                            } catch (Exception e) {
                                // Any failure while building or inserting returns false, so the
                                // subscriber just hides the dialog and keeps the screen open.
                                return false;
                            } finally {
                                // Runs on both success and failure: the database helpers are
                                // closed and the upload service is started whenever rows may have
                                // been inserted.
                                if (needAddTag) {
                                    if (offlineHelper != null) {
                                        offlineHelper.close();
                                    }
                                    if (uploadedHelper != null) {
                                        uploadedHelper.close();
                                    }

                                    THUploadService.start();
                                }
                            }

                            if (needAddTag) {
                                MobclickAgent.onEvent(NewPhotoLocalGridActivity.this, "UPLOAD_SELECT_MUL");
                            }
                        }
                        return needAddTag;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean needAddTag) {
                        hideProgressDialog();
                        if (needAddTag) {
                            // After direct queuing, the recommend-upload entry is removed, the
                            // last upload time is saved for the current baby, and the screen
                            // closes.
                            EventBus.getDefault().post(new RemoveRecommendUploadEvent());
                            Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
                            finish();
                        } else {
                            // A false result is routed to onError only to hide the waiting dialog.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Returns one item to the caller with its type, size, creation time as "taken_at" and local
     * path. "duration" is added only for videos.
     */
    public void selectSinglePhoto(MediaEntity entity){
        Intent data = new Intent();
        if (entity.isVideo()) {
            data.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "video");
            data.putExtra("duration", entity.getDuration());
        } else {
            data.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "picture");
        }
        data.putExtra("width", entity.getWidth());
        data.putExtra("height", entity.getHeight());
        data.putExtra("taken_at", entity.getCreateTime());
        data.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_PATH, entity.getLocalPath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 309 returns OK after a notification launch, the current baby is switched
        // and announced if known, and the main screen is launched before finishing.
        if(requestCode == 309 && resultCode == RESULT_OK){
            if(isFromNotification){
                if(mBabyId != -1){
                    BabyProvider.getInstance().setCurrentBabyId(mBabyId);
                    EventBus.getDefault().post(new BabySwitchEvent(mBabyId));
                }
                Global.fastLaunchPigMainActivity(this);
            }
            finish();
        }else if (resultCode == Activity.RESULT_OK
                && requestCode == 9200) {
            if (data == null) {
                return;
            }

            // Without a shared-element return the whole grid is refreshed. After one, only the
            // exit position reported in the result is refreshed.
            if (!reentered) {
                mAdapter.notifyDataSetChanged();
            } else {
                int position = data.getIntExtra("exitPosition", -1);
                mAdapter.notifyItemChanged(position);
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == 10021) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // Converts the system picker's result into media entities. An empty set shows a
            // load-failure toast. Otherwise the set goes through the same jump flow as grid picks.
            TreeSet<MediaEntity> list = AlbumLoader.parseSystemData(this, data);
            if (list.isEmpty()) {
                THToast.show(R.string.load_failed);

            } else {
                jump(list);
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_photo_local_grid_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and stops the pending date-bar timer before unregistering from
        // EventBus.
        mPresenter.destory();

        if(mTopDateBarSubscription != null)
            mTopDateBarSubscription.unsubscribe();

        EventBus.getDefault().unregister(this);
    }

    public static void launchActivity(Context c, long babyId, boolean toBirthday){
        // In family-tree mode, launches from the home or member timeline screens go to
        // SimplePhotoLocalGridActivity with the baby's member id instead.
        if(Global.isFamilyTree() && (c instanceof Pig2019MainActivity || c instanceof MemberTimelineActivity)){
            SimplePhotoLocalGridActivity.launchActivity(c, MemberProvider.getInstance().getMemberIdByBabyId(babyId), c.getClass().getSimpleName());
            return;
        }
        Intent intent = new Intent(c, NewPhotoLocalGridActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("birthday", toBirthday);
        c.startActivity(intent);
    }

    public static void launchActivityByMultiSelectDefault(Context c, long babyId, ArrayList<String> ids){
        Intent intent = new Intent(c, NewPhotoLocalGridActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("birthday", false);
        // The ids are read back into defaultSelectedList from "KEY_DEFAULT_SELECT_LIST".
        intent.putStringArrayListExtra("KEY_DEFAULT_SELECT_LIST", ids);
        c.startActivity(intent);
    }

    /**
     * A null input event launches nothing. Otherwise the event is posted sticky before the start,
     * so it is still available once the new screen registers.
     */
    public static void launchActivityByHomepageRecommend(Context c, long babyId, PhotoLocalGridInputDataEvent d){
        if(d == null)
            return;

        Intent intent = new Intent(c, NewPhotoLocalGridActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("back", d.showBackKey);
        intent.putExtra("birthday", d.toBirthday);
        EventBus.getDefault().postSticky(d);
        c.startActivity(intent);
    }

    public static void launchActivityByMultiSelect(Activity c, long babyId, int minCount, int max, boolean onlineGallery, String btnDoneString){
        Intent intent = new Intent(c, NewPhotoLocalGridActivity.class);
        intent.putExtra("calendar_multi", true);
        intent.putExtra("baby_id", babyId);
        // Stored as one less than the requested minimum to match the count > minSize check. A
        // request of 3 becomes 2, and 0 or less becomes 0.
        intent.putExtra("min_image_number", minCount > 0 ? minCount - 1 : 0);
        intent.putExtra("max_image_number", max);
        intent.putExtra("show_online_gallery", onlineGallery);
        intent.putExtra("DoneBtnStr", btnDoneString);
        c.startActivityForResult(intent, NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION);
    }

    /**
     * Opens the folder popup and disables the title while it is open. The popup's onDismiss
     * enables it again.
     */
    private View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (folder == null) {
                return;
            }
            LocalPhotoFolderSelectPopupWindow window = new LocalPhotoFolderSelectPopupWindow(NewPhotoLocalGridActivity.this);
            window.show(mAlbumFolderAdapter, mActionBarTitleView, new LocalPhotoFolderSelectPopupWindow.OnFolderClickListener() {
                @Override
                public void onClick(Album album) {
                    // Re-picking the folder already shown does nothing and leaves the popup open.
                    if (TextUtils.equals(folderBucketId, album.getBucketId())) {
                        return;
                    }
                    // The system entry opens the platform picker, whose result comes back through
                    // onActivityResult. Any other album is saved as the last folder, shown as the
                    // title, and reloaded by the presenter behind a progress dialog.
                    if (album.isSystem()){
                        AlbumLoader.startPickSystemAlbum(NewPhotoLocalGridActivity.this, MimeType.ofAll(), true);
                        window.dismiss();
                    } else {
                        folderBucketId = album.getBucketId();
                        Global.setAlbumFolderPath(album.getDisplayName());
                        Global.setAlbumFolderBucketId(album.getBucketId());
                        folder = album.getDisplayName();
                        mActionBarTitleView.setTitleString(folder);
                        showDataLoadProgressDialog();
                        mPresenter.reloadAlbumFolder(album);
                        window.dismiss();
                    }
                }

                @Override
                public void onDismiss() {
                    mActionBarTitleView.setTitleEnabled(true);
                }
            });
            mActionBarTitleView.setTitleEnabled(false);
        }
    };

    private AlbumFolderCursorAdapter mAlbumFolderAdapter;
    /**
     * Called with the folder list adapter. It passes the grid's first media to that adapter
     * through setAllFolderMedia, so mAdapter must already exist.
     */
    public void setAlbumFolderAdapter(AlbumFolderCursorAdapter adapter) {
        mAlbumFolderAdapter = adapter;
        mAlbumFolderAdapter.setAllFolderMedia(mAdapter.getFirstMedia());
    }

    /**
     * Carries recommended items into this screen as a sticky event, plus flags for the back key
     * and birthday jump.
     */
    public static class PhotoLocalGridInputDataEvent {
        public List<THAIEntity> data;
        public boolean showBackKey = true;
        public boolean toBirthday = false;

        public PhotoLocalGridInputDataEvent(List<THAIEntity> l) {
            data = l;
        }
    }

    /**
     * Carries the selected media back to the caller in the non-zero modes, in the set's own sort
     * order.
     */
    public static class PhotoLocalGridOutputDataEvent {
        public TreeSet<MediaEntity> data;

        public PhotoLocalGridOutputDataEvent(TreeSet<MediaEntity> l) {
            data = l;
        }
    }

    public SimplePhotoLocalGridAdapter2 getAdapter() {
        return mAdapter;
    }

    public boolean isJumpToBirthday;

    /**
     * Swaps the grid and the empty-state text so exactly one of them is visible.
     */
    public void showEmpty(boolean show) {
        if (show) {
            mPhotoRv.setVisibility(View.GONE);
            newPhotoLocalGridEmptyView.setVisibility(View.VISIBLE);
        } else {
            mPhotoRv.setVisibility(View.VISIBLE);
            newPhotoLocalGridEmptyView.setVisibility(View.GONE);
        }
    }

    private void initTransition() {
        // On return from preview, maps the shared image to the grid cell at mExitPosition. If that
        // cell is not bound or has no image view, the map is cleared and the transition runs
        // without a shared element.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mExitPosition == -1 || mPhotoRv == null){
                    return;
                }

                RecyclerView.ViewHolder holder = mPhotoRv.findViewHolderForAdapterPosition(mExitPosition);
                if (holder == null) {
                    sharedElements.clear();
                    return;
                }

                PhotoLocalGridImageView gridImageView = (PhotoLocalGridImageView) holder.itemView.findViewById(R.id.photo_local_grid_item);
                if (gridImageView == null) {
                    sharedElements.clear();
                    return;
                }

                sharedElements.clear();

                ImageView imageView = gridImageView.getImageView();
                sharedElements.put(imageView.getTransitionName(), imageView);
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                // After the transition ends, the returned cell's highlight payload is cleared and
                // mExitPosition is reset to -1, so the next return starts clean.
                if (mExitPosition != -1) {
                    mAdapter.notifyItemChanged(mExitPosition, false);
                    mExitPosition = -1;
                }
            }
        });
    }

    /**
     * Grid position that opened the preview, set by MediaPerviewEvent and moved by
     * ScrollPhotoGridEvent.
     */
    private int mEnterPosition = -1;
    /**
     * Position the preview exited from, read from "exitPosition" in onActivityReenter. -1 means
     * none.
     */
    private int mExitPosition = -1;
    private boolean reentered;
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Marks the exit cell before the return transition so onMapSharedElements can find its
        // view. reentered is set even when no data came back.
        if (resultCode == RESULT_OK && data != null) {
            mExitPosition = data.getIntExtra("exitPosition", -1);
            mAdapter.notifyItemChanged(mExitPosition, true);
        }

        reentered = true;
    }
}
