/*
 * Lets the user pick local photos or videos from a tabbed grid and either turns the selection into
 * upload moments or hands it back to the caller. Intent extras chosen by the static launch helpers
 * set the mode (upload 0, multi-select 2, single-select 3), size limits and visible controls. A
 * presenter built in loadDataOnCreate owns the media list and the selected TreeSet; this activity
 * only reads them through getData and getSelectedData and drives the views. The folder picker,
 * drag scroll bar, date popups and full-screen viewer all work on that shared selection. Pressing
 * done sends it onward according to the mode.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.ImageGaldaRex.Model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.ImageGaldaRex.adapter.NewPhotoLocalGridAdapter;
import com.seltanex.soltefen.ImageGaldaRex.adapter.NewPhotoLocalGridTabAdapter;
import com.seltanex.soltefen.ImageGaldaRex.presenter.PhotoLocalGridActivityPresenter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PhotoLocalGridBabiesAdapter;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.controls.DrawerLayout.ViewPagerScroll;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.events.BabySwitchEvent;
import com.seltanex.soltefen.events.RemoveRecommendUploadEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.PostActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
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
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewPhotoLocalGridActivity extends ActivityBase
        implements View.OnClickListener
        ,PrivacySpinner.PrivacySelectListener
        , PhotoLocalGridBabiesAdapter.BabiesChangedListener {

    /**
     * Present only in upload mode, where initBottomBar finds it in the inflated bottom bar; the
     * other modes leave it null.
     */
    PrivacySpinner mPrivacySpinner;
    PhotoLocalGridActivityPresenter mPresenter;

    /**
     * Request code used by every launch helper that waits for a result, so callers match their
     * onActivityResult against it.
     */
    public static final int NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION = 9100;
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE = "NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE";
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_PATH = "NEW_PHOTO_LOCAL_GRID_SELECTED_PATH";

    private boolean showOnlineGallery = false;
    private boolean showCameraButton = false;
    /**
     * Read from the "birthday" extra; this activity only stores it, for other code to read.
     */
    public boolean isJumpToBirthday;

    //0-upload mode,2-multi select,3-single select
    public int mode = 0;
    public boolean mHideTab;
    public boolean mHideUploadedMark;
    public boolean mHideActionBarBack;
    public String contentType = "picture";
    /**
     * Done stays disabled until the selection count is strictly greater than this value; see
     * refreshSelectedCount.
     */
    private int minSize = 0;
    public int maxSize = 100;
    public boolean mHideSelectAllBtn, mHideDate;
    /**
     * Custom label for the done button from the "DoneBtnStr" extra; when empty, the upload string
     * is used.
     */
    private String btnDoneText = null;
    /**
     * Album folder currently shown, or null for all folders; kept in step with Global's stored
     * album path.
     */
    public String mCurrentPath = null;
    /**
     * Title shown in the action bar: the all-folders string, or the last path segment of the
     * stored folder.
     */
    private String folder = null;
    ActionBarTitleView mActionBarTitleView;

    /**
     * -1 means no baby, either because no extra was given and no own baby exists, or because the
     * caller passed -1.
     */
    public long mBabyId = -1;
    public boolean isFromNotification = false;

    @Override
    protected void getIntentDataInActivityBase(final Bundle savedInstanceState){
        // Must run before the views are built, because initBottomBar and initActionBar read mode,
        // btnDoneText and mHideActionBarBack set here.
        isFromNotification = (getIntent().getBooleanExtra("extra_boolean", false));
        mBabyId = getIntent().getLongExtra("baby_id", -1);

        // A missing or negative baby_id extra falls back to the user's own baby, and to -1 when
        // there is none.
        if (mBabyId < 0) {
            mBabyId = (BabyProvider.getInstance().getMyBaby() != null ? BabyProvider.getInstance().getMyBaby().getId() : -1);
        }

        btnDoneText = getIntent().getStringExtra("DoneBtnStr");
        minSize = getIntent().getIntExtra("min_image_number", 0);
        // For these four user ids the default cap rises to 500; it is only a default, so a
        // max_image_number extra still overrides it.
        if(UserProvider.getUserId() == 292986||UserProvider.getUserId() == 293978
                ||UserProvider.getUserId() == 293962||UserProvider.getUserId() == 301371){
            maxSize = 500;
        }
        maxSize = getIntent().getIntExtra("max_image_number", maxSize);
        mHideSelectAllBtn = getIntent().getBooleanExtra("hide_select_all", false);
        mHideDate = getIntent().getBooleanExtra("hide_age", false);
        showOnlineGallery = getIntent().getBooleanExtra("show_online_gallery", false);
        showCameraButton = getIntent().getBooleanExtra("show_camera_button", false);
        isJumpToBirthday = getIntent().getBooleanExtra("birthday", false);
        // Replaces the "picture" default with the extra, which is null when the caller did not set
        // "type" (launchActivity, for example).
        contentType = getIntent().getStringExtra("type");
        // The "back" extra defaults to true, so the back arrow shows unless a caller passes false.
        mHideActionBarBack = !getIntent().getBooleanExtra("back", true);
        if (getIntent().getBooleanExtra("calendar_multi", false)) {
            mode = 2;
            mHideUploadedMark = true;
        }
        // Checked after calendar_multi, so when both extras are set, single-select mode 3 wins.
        if (getIntent().getBooleanExtra("pick_from_gallery_single", false)) {
            mode = 3;
            mHideSelectAllBtn = true;
            mHideUploadedMark = true;
        }
        // Set to true on every path, so initTab always hides the tab strip and bans pager
        // scrolling.
        mHideTab = true;
    }

    @Override
    protected void initActivityBaseView() {
        // Runs after getIntentDataInActivityBase, because each init step reads the flags stored
        // there.
        initActionBar();
        initTab();
        initScrollBar();
        initBottomBar();
        checkNotificationState();
    }

    @Override
    protected void loadDataOnCreate() {
        // The presenter is created here, and every data getter in this class goes through it;
        // images load only once storage permission is granted.
        mPresenter = new PhotoLocalGridActivityPresenter(this);
        requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                mPresenter.loadImages();
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                // Without storage permission there is nothing to show, so the screen closes after
                // the toast.
                THToast.show(R.string.no_permission_storage_content);
                finish();
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    //---------------------------------------ACTION BAR-----------------------------------------------------

    private void initActionBar() {
        // Defaults the title to all folders; it is replaced only when the stored album path still
        // exists on disk.
        folder = getString(R.string.all_folders);
        mCurrentPath = Global.getAlbumFolderPath();
        if (!TextUtils.isEmpty(mCurrentPath)) {
            if (FileUtils.isFileExists(mCurrentPath)) {
                // The title becomes the text after the last slash: "/sdcard/DCIM/Camera" gives i =
                // 13 and the title "Camera". With no slash, i is 0 and the whole path is used.
                int i = mCurrentPath.lastIndexOf("/") + 1;
                if (mCurrentPath.length() >= i) {
                    folder = mCurrentPath.substring(i);
                }
            } else {
                // A stored folder that has since been deleted is dropped, so the grid falls back
                // to all folders.
                mCurrentPath = null;
            }
        }
        mActionBarTitleView = new ActionBarTitleView(this, folder).setTitleBackground(R.drawable.btn_change_album).setActionBackVisible(View.GONE).setTitleOnClickListener(onFilterClickListener);
        getActionbarBase().setCustomView(mActionBarTitleView);
        getActionbarBase().setElevation(0);
        getActionbarBase().setDisplayHomeAsUpEnabled(!mHideActionBarBack);
    }

    /**
     * Opens the folder chooser. Picking a different folder clears the selection, stores the path
     * globally, retitles the bar and asks the presenter to re-filter.
     */
    private View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // folder is null only before initActionBar has run, so early taps are ignored.
            if (folder == null) {
                return;
            }
            LocalPhotoDirectorySelecterDialog dialog = new LocalPhotoDirectorySelecterDialog();
            dialog.setData(mPresenter.getTotalData(), new LocalPhotoDirectorySelecterDialog.OnFolderClickListener() {
                @Override
                public void onDismiss() {
                    mActionBarTitleView.setTitleEnabled(true);
                }

                @Override
                public void onClick(@NotNull String s, @NotNull String path) {
                    // Choosing the folder already shown does nothing, so the current selection is
                    // kept.
                    if (TextUtils.equals(mCurrentPath, path)) {
                        return;
                    }
                    // Selection is cleared before the switch so no items from the old folder stay
                    // selected while hidden.
                    cancelSelected();
                    mCurrentPath = path;
                    Global.setAlbumFolderPath(path);
                    mActionBarTitleView.setTitleString(s);
                    // false is passed to processData when re-filtering after a folder change.
                    mPresenter.processData(false);
                }
            });
            // This activity is on android.support and cannot host the androidx dialog, so its
            // folders and listener are shown in a platform list dialog instead.
            final List<com.seltanex.soltefen.ImageGaldaRex.Model.MediaFolder> folders = mPresenter.getTotalData();
            final LocalPhotoDirectorySelecterDialog.OnFolderClickListener l = dialog.getMListener();
            // A null folder list gives an empty name array, and the dialog then shows no items.
            String[] names = new String[folders == null ? 0 : folders.size()];
            for (int i = 0; i < names.length; i++) names[i] = folders.get(i).getName();
            new android.app.AlertDialog.Builder(NewPhotoLocalGridActivity.this)
                    .setItems(names, new android.content.DialogInterface.OnClickListener() {
                        @Override public void onClick(android.content.DialogInterface d, int which) {
                            // which indexes the same list the names came from, so name and path
                            // always belong to one folder.
                            l.onClick(folders.get(which).getName(), folders.get(which).getPath());
                        }
                    })
                    .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(android.content.DialogInterface d) { l.onDismiss(); }
                    })
                    .show();
            // The title is disabled while the dialog is open; the dismiss listener re-enables it
            // through onDismiss.
            mActionBarTitleView.setTitleEnabled(false);
        }
    };

    //---------------------------------------Tab-----------------------------------------------------

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    public NewPhotoLocalGridTabAdapter mTabAdapter;
    @BindView(R.id.new_photo_local_grid_vp)
    public ViewPagerScroll mVP;

    private void initTab() {
        // The tab adapter owns the grid fragments; the scroll bar and the result handling reach
        // the visible grid through getCurrentFragment.
        mTabAdapter = new NewPhotoLocalGridTabAdapter(getSupportFragmentManager());
        mVP.setAdapter(mTabAdapter);
        mTabLayout.setupWithViewPager(mVP);
        // Tab 0 gets the photo tab layout and tab 1 the video layout, so the adapter must provide
        // at least two pages.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_local_grid_photo);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_local_grid_video);
        if (mHideTab) {
            // Hidden tabs also set ban-scroll to -2, while visible tabs use -1.
            mVP.setBanScroll(-2);
            Global.checkPLGNull("V1",mTabLayout);
            mTabLayout.setVisibility(View.GONE);
        } else {
            mVP.setBanScroll(-1);
        }
    }

    //---------------------------------------scroll bar-----------------------------------------------------

    @BindView(R.id.new_photo_local_grid_scrollBar)
    ImageView mScrollBar;
    @BindView(R.id.new_photo_local_grid_dateTV)
    TextView mTopDateBar;
    private Subscription mTopDateBarSubscription;
    private AnimVisibilityController mTopDateBarAnimController;
    private Subscription mScrollBarSubscription;
    private AnimVisibilityController mScrollBarAnimController;
    /**
     * 60dp in pixels, reserved at both the top and bottom of the scroll bar's track; the value is
     * computed once when the class loads.
     */
    private static final int SCROLL_BAR_MARGIN = DeviceUtils.dpToPx(60);

    private void initScrollBar() {
        mScrollBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bar is moved on every event, including UP and CANCEL, before the drag flag
                // is updated.
                dragScrollBarPosition(event.getRawY());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isScrollBarDraging = true;
                        showScrollDateView();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isScrollBarDraging = false;
                        // With the flag now false, showScrollDateView hides the date popup when
                        // the finger lifts.
                        showScrollDateView();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the whole gesture, so MOVE and UP keep arriving at this
                // listener.
                return true;
            }
        });
    }

    //---------------------------------------BOTTOM BAR-----------------------------------------------------

    @BindView(R.id.new_photo_local_grid_bottom_VS)
    ViewStub mBottomBarVS;
    TextView mSelectedCountTV, mDoneBtn;
    RecyclerView mBabiesRV;
    private PhotoLocalGridBabiesAdapter mBabiesAdapter;

    private void initBottomBar() {
        // Only modes 0 and 2 have a bottom bar; single-select mode 3 shows none.
        switch (mode) {
            case 0:
                // A ViewStub has a parent only until it is inflated, so this inflates once and
                // later calls just make the bar visible again.
                if (mBottomBarVS.getParent() != null) {
                    mBottomBarVS.inflate();

                    Global.checkPLGNull("V2",findViewById(R.id.layoutSelectOrigin));
                    findViewById(R.id.layoutSelectOrigin).setVisibility(View.VISIBLE);
                    findViewById(R.id.imgSelectOrigin).setSelected(Global.getUploadOriginal(mBabyId));
                    findViewById(R.id.layoutSelectOrigin).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the upload-original setting, then reads it back for this
                            // baby to refresh the checkbox.
                            Global.setUploadOriginal(!Global.getUploadOriginal(mBabyId));
                            findViewById(R.id.imgSelectOrigin).setSelected(Global.getUploadOriginal(mBabyId));

                            // The new value is sent to the server on an io thread; a non-null
                            // reply is saved locally, and a null reply is ignored.
                            Observable.just(Global.getUploadOriginal(mBabyId))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new BaseRxSubscriber<Boolean>() {
                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            NotificationSettingModel notificationSettingModel = UserServerFactory
                                                    .putNotificationSettingsForUpload_raw(aBoolean);

                                            if (notificationSettingModel != null)
                                                notificationSettingModel.saveNotificationSettingModel();
                                        }
                                    });
                        }
                    });

                    // The baby chooser appears only with more than one baby; otherwise
                    // mBabiesAdapter stays null and getSelectedBabies falls back to mBabyId alone.
                    if(BabyProvider.getInstance().getBabyCount()>1){
                        Global.checkPLGNull("V3",findViewById(R.id.photo_local_grid_bottom_topDivider));
                        Global.checkPLGNull("V4",findViewById(R.id.photo_local_grid_bottom_babiesRoot));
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
                    // The privacy list starts scoped to the current baby; onBabiesChanged replaces
                    // these ids when the chooser changes.
                    mPrivacySpinner.getPrivacyAdapter().setBabyIds(new long[]{mBabyId});
                    Global.checkPLGNull("V5",mPrivacySpinner);
                    Global.checkPLGNull("V6",findViewById(R.id.photo_local_grid_bottom_spa));
                    mPrivacySpinner.setVisibility(View.VISIBLE);
                    // Seeds mPrivacy from the spinner's current value, so an upload without any
                    // privacy change still uses what the spinner shows.
                    mPrivacy = mPrivacySpinner.getPrivacy();
                    findViewById(R.id.photo_local_grid_bottom_spa).setVisibility(View.VISIBLE);
                    mDoneBtn = (TextView) findViewById(R.id.btn_upload);
                    if (!TextUtils.isEmpty(btnDoneText)) {
                        mDoneBtn.setText(btnDoneText);
                    }
                    mDoneBtn.setOnClickListener(this);
                } else {
                    Global.checkPLGNull("V7",mBottomBarVS);
                    mBottomBarVS.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (mBottomBarVS.getParent() != null) {
                    mBottomBarVS.inflate();
                    mSelectedCountTV = (TextView) findViewById(R.id.selectedCountTV);
                    // Only multi-select mode binds the count view and sets the initial label and
                    // enabled state here.
                    refreshSelectedCount();

                    mDoneBtn = (TextView) findViewById(R.id.btn_upload);
                    if (!TextUtils.isEmpty(btnDoneText)) {
                        mDoneBtn.setText(btnDoneText);
                    }
                    mDoneBtn.setOnClickListener(this);
                } else {
                    Global.checkPLGNull("V8",mBottomBarVS);
                    mBottomBarVS.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the done button's label and enabled state from the presenter's selection size; it does
     * nothing while the button is null, as in single-select mode.
     */
    public void refreshSelectedCount() {
        int count = 0;
        if (mPresenter.getSelectedData() != null) {
            count = mPresenter.getSelectedData().size();
        }

        if (mDoneBtn != null) {
            // Enabled when count > minSize. launchActivityByMultiSelect stores min - 1, so a
            // minimum of 3 becomes 2 and done enables at 3 items.
            mDoneBtn.setEnabled(count > minSize);
            String text = TextUtils.isEmpty(btnDoneText) ? Global.getString(R.string.btn_upload) : btnDoneText;
            if (count > 0) {
                // The count is appended only when positive, for example "Upload(4)".
                text += ("(" + count + ")");
            }
            mDoneBtn.setText(text);
        }
    }

    //---------------------------------------FULL SCREEN-----------------------------------------------------
    /**
     * Copies of the grid's entities handed to the full-screen viewer, by index in getData(). The
     * viewer works on lego MediaEntity, so the grid's entities go over as copies and their checked
     * flags are read back when the viewer returns.
     */
    private List<com.soltefen.lego.entity.MediaEntity> mFullscreenCopies;

    /**
     * Opens the full-screen viewer at index of getData(), with the grid's selection preselected.
     * Single-select mode (3) allows one item.
     */
    public void showFullscreen(int index) {
        List<MediaEntity> data = getData();
        // Out-of-range indexes and a missing list leave the viewer closed.
        if (data == null || index < 0 || index >= data.size()) {
            return;
        }
        TreeSet<MediaEntity> selected = getSelectedData();
        List<com.soltefen.lego.entity.MediaEntity> copies = new ArrayList<>(data.size());
        TreeSet<com.soltefen.lego.entity.MediaEntity> selectedCopies = new TreeSet<>();
        for (int i = 0; i < data.size(); i++) {
            MediaEntity m = data.get(i);
            boolean checked = selected != null && selected.contains(m);
            // Each copy records its grid index as position and realPosition, and
            // applyFullscreenSelection later matches copies to items by that same index.
            com.soltefen.lego.entity.MediaEntity copy = new com.soltefen.lego.entity.MediaEntity.Builder()
                    .id(m.getId())
                    .localPath(m.getLocalPath())
                    .localThumbnailPath(m.getLocalThumbnailPath())
                    .mimeType(m.getMimeType())
                    .createTime(m.getCreateTime())
                    .duration(m.getDuration())
                    .width(m.getWidth())
                    .height(m.getHeight())
                    .orientation(m.getOrientation())
                    .size(m.getSize())
                    .position(i)
                    .realPosition(i)
                    .isChecked(checked)
                    .build();
            // Also stores the index through setReadPosition, alongside the builder's two position
            // fields.
            copy.setReadPosition(i);
            copies.add(copy);
            if (checked) {
                selectedCopies.add(copy);
            }
        }
        // Kept until the viewer returns, when applyFullscreenSelection reads the copies' checked
        // flags back.
        mFullscreenCopies = copies;
        // What PhotoLocalFullscreenActivity.launchActivity does, which takes an androidx activity.
        EventBus.getDefault().postSticky(new PhotoLocalFullscreenActivity.PhotoLocalFullScreenInputData(
                index, copies, selectedCopies, mode == 3 ? 1 : maxSize));
        Intent intent = new Intent(this, PhotoLocalFullscreenActivity.class);
        // Single-select mode closes the viewer after the first pick.
        intent.putExtra("single_mode", mode == 3);
        // Opened for a result so the viewer's picks come back through onActivityResult.
        startActivityForResult(intent, PhotoLocalFullscreenActivity.PHOTO_LOCAL_FULL_SCREEN_ENTER);
    }

    /** Takes the viewer's checked flags back into the grid's selection. */
    private void applyFullscreenSelection() {
        List<MediaEntity> data = getData();
        TreeSet<MediaEntity> selected = getSelectedData();
        // Any missing piece drops the copies without touching the selection, so a stale set is
        // never applied later.
        if (mFullscreenCopies == null || data == null || selected == null) {
            mFullscreenCopies = null;
            return;
        }
        // The loop stops at the shorter list and pairs copies with items by index, so it assumes
        // getData kept the order it had when the viewer opened.
        for (int i = 0; i < mFullscreenCopies.size() && i < data.size(); i++) {
            MediaEntity m = data.get(i);
            boolean checked = mFullscreenCopies.get(i).isChecked();
            // Sets the item's own flag and also updates the selected set, so the grid's check
            // marks and the count match.
            m.setChecked(checked);
            if (checked) {
                selected.add(m);
            } else {
                selected.remove(m);
            }
        }
        // Cleared after use so a later result cannot apply the same copies twice.
        mFullscreenCopies = null;
    }

    //---------------------------------------DATA-----------------------------------------------------
    public List<MediaEntity> getData() {
        return mPresenter.getData();
    }

    public TreeSet<MediaEntity> getSelectedData() {
        return mPresenter.getSelectedData();
    }

    public List<LocalPhotoItemBean> getPhotoData() {
        return mPresenter.getPhotoData();
    }

    public List<LocalPhotoItemBean> getVideoData() {
        return mPresenter.getVideoData();
    }

    /**
     * Clears the presenter's set in place; the items' own checked flags are left unchanged here.
     */
    private void cancelSelected() {
        mPresenter.getSelectedData().clear();
    }

    @BindView(R.id.date1)
    TextView mPopDateTV1;
    @BindView(R.id.date2)
    TextView mPopDateTV2;
    @BindView(R.id.popupDate)
    LinearLayout mPopDateView;
    /**
     * True while a finger is on the scroll bar; showScrollDateView shows the date popup only while
     * it is set.
     */
    public boolean isScrollBarDraging = false;

    //---------------------------------------NOTIFICATION-----------------------------------------------------

    @BindView(R.id.local_select_photo_notification_VS)
    ViewStub notificationVS;
    /**
     * Banner parsed by checkNotificationState; onClick reads its open_url when the notification is
     * tapped.
     */
    UploadTokenFile.TokenBanner mBanner;

    private void checkNotificationState() {
        // No banner check without a baby.
        if (mBabyId == -1)
            return;

        // The stored banner JSON is read and parsed on an io thread, and the result is shown on
        // the main thread.
        Single.just(SharedPreferenceProvider.getInstance().getUserSPString("TokenBanner", null))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            UploadTokenFile.TokenBanner banner = gson.fromJson(s, UploadTokenFile.TokenBanner.class);
                            // The banner is used only before its expiration time and only when its
                            // content is not blank once spaces are removed.
                            if (banner != null && System.currentTimeMillis() < banner.expiration && !TextUtils.isEmpty(banner.content.replace(" ", ""))) {
                                // Assigned from the io thread, ahead of the main-thread
                                // showNotification call.
                                mBanner = banner;
                                return mBanner.content;
                            }
                        }

                        // A null result reaches onNext, and showNotification returns on empty
                        // content.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        showNotification(s);
                    }
                });
    }

    private void showNotification(String content) {
        if (TextUtils.isEmpty(content))
            return;

        // Inflates the stub the first time; after that the inflated view is only made visible
        // again.
        if (notificationVS.getParent() != null) {
            notificationVS.inflate();
        } else {
            Global.checkPLGNull("V9",notificationVS);
            notificationVS.setVisibility(View.VISIBLE);
        }

        ((TextView) findViewById(R.id.tvDue)).setText(content);
        // Tapping the banner is handled in onClick, which opens open_url when there is one.
        findViewById(R.id.local_select_photo_notification_root).setOnClickListener(this);
    }

    //---------------------------------------MVP-----------------------------------------------------

    public void showTopDateBar(String s) {
        // Each call cancels the pending hide, so rapid updates keep the bar up until one second
        // after the last call.
        if (mTopDateBarSubscription != null)
            mTopDateBarSubscription.unsubscribe();

        // Empty text returns after the cancel, so the bar keeps its current text and stays shown
        // without a pending hide.
        if (TextUtils.isEmpty(s))
            return;

        mTopDateBar.setText(s);
        if (mTopDateBarAnimController == null) {
            mTopDateBarAnimController = new AnimVisibilityController(mTopDateBar, R.anim.fade_in, R.anim.fade_out);
            // The hide leaves the view INVISIBLE rather than GONE, so the layout does not shift.
            mTopDateBarAnimController.setVisibilityWhenHide(View.INVISIBLE);
        }

        mTopDateBarAnimController.show();
        mTopDateBarSubscription = Observable.just(mTopDateBarAnimController)
                .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AnimVisibilityController>() {
                    @Override
                    public void onNext(AnimVisibilityController animVisibilityController) {
                        mTopDateBarSubscription = null;
                        // Skips the hide on a destroyed activity; isDestroyed is checked only on
                        // API 17 and above, where it exists.
                        if (DeviceUtils.isUpAs17() && isDestroyed())
                            return;

                        if (animVisibilityController != null)
                            animVisibilityController.hide();
                    }
                });
    }

    /**
     * Moves the thumb to a fraction of the track; values are clamped to 0..1, and the thumb hides
     * one second after the last call.
     */
    public void showScrollBarPosition(float position) {
        if (mScrollBarSubscription != null)
            mScrollBarSubscription.unsubscribe();

        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }

        // 规定顶部和底部都留出60DP的距离
        int marginTop = (int) ((((ViewGroup) mScrollBar.getParent()).getHeight() - mScrollBar.getHeight() - SCROLL_BAR_MARGIN) * position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollBar.getLayoutParams();
        // 减去scrollBar高度的一半，让scrollBar在position点上下各显示一半
        params.topMargin = marginTop + SCROLL_BAR_MARGIN - mScrollBar.getHeight() / 2;
        mScrollBar.setLayoutParams(params);

        if (mScrollBarAnimController == null) {
            mScrollBarAnimController = new AnimVisibilityController(mScrollBar, R.anim.scroll_bar_slide_in, R.anim.scroll_bar_slide_out);
        }

        mScrollBarAnimController.show();

        mScrollBarSubscription = Observable.just(mScrollBarAnimController)
                .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AnimVisibilityController>() {
                    @Override
                    public void onNext(AnimVisibilityController animVisibilityController) {
                        mScrollBarSubscription = null;
                        if (DeviceUtils.isUpAs17() && isDestroyed())
                            return;

                        if (animVisibilityController != null)
                            animVisibilityController.hide();
                    }
                });
    }

    //---------------------------------------on activity result-----------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 309 always closes this screen; when it was opened from a
        // notification, it first switches to mBabyId and returns to home.
        if (requestCode == 309 && resultCode == Activity.RESULT_OK) {
            if (isFromNotification) {
                if (mBabyId != -1) {
                    BabyProvider.getInstance().setCurrentBabyId(mBabyId);
                    // Makes the baby chosen here current and broadcasts the switch, so home opens
                    // on this baby.
                    EventBus.getDefault().post(new BabySwitchEvent(mBabyId));
                }
                Global.backToHome(this);
            }
            finish();
        } else if(requestCode == 9200 && resultCode == Activity.RESULT_OK) {
            // The viewer's picks are merged first, so both branches below see the updated
            // selection.
            applyFullscreenSelection();
            if (mode == 3) {
                if (mPresenter != null && mPresenter.getSelectedData() != null && mPresenter.getSelectedData().size() > 0) {
                    // In single-select mode the first item of the selected set is returned to the
                    // caller at once.
                    selectSinglePhoto(mPresenter.getSelectedData().iterator().next());
                }
            } else {
                if (mTabAdapter.getCurrentFragment() != null) {
                    // Redraws the grid so check marks changed in the viewer appear, then updates
                    // the done button's count.
                    mTabAdapter.getCurrentFragment().notifyDataSetChanged();
                    refreshSelectedCount();
                }
            }
        }
    }

    //---------------------------------------on destory-----------------------------------------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's work and cancels any pending one-second hide timers, so none
        // runs after destroy.
        mPresenter.destory();

        if (mTopDateBarSubscription != null)
            mTopDateBarSubscription.unsubscribe();

        if (mScrollBarSubscription != null)
            mScrollBarSubscription.unsubscribe();
    }

    //---------------------------------------工具方法-----------------------------------------------------
    public void onGestureScroll(float scrollY) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
        // Example: height 100, topMargin -30, scrollY 50 gives -80. scrollY 100 would give -130,
        // which is clamped to -100.
        int newMargin = params.topMargin - (int) scrollY;
        if (newMargin > 0) {
            newMargin = 0;
        } else if (newMargin < -params.height) {
            newMargin = -params.height;
        }
        params.topMargin = newMargin;
        mTabLayout.setLayoutParams(params);
    }

    /**
     * Turns the finger's raw screen Y into a 0..1 position, then moves both the thumb and the
     * visible grid to it.
     */
    private void dragScrollBarPosition(float movePositionY) {
        int[] location = new int[2];
        ((ViewGroup) mScrollBar.getParent()).getLocationOnScreen(location);
        // 规定顶部和底部都留出60DP的距离
        int maxMarginTop = ((ViewGroup) mScrollBar.getParent()).getHeight() - mScrollBar.getHeight() - SCROLL_BAR_MARGIN;
        float position;
        // Example: parent top 200px, finger at 500px, margin 120px, track 840px gives (500 - 200 -
        // 120) / 840 = 0.214. Anything past the end is capped at 1.
        if ((movePositionY - location[1] - SCROLL_BAR_MARGIN) < maxMarginTop) {
            position = ((movePositionY - location[1] - SCROLL_BAR_MARGIN) / maxMarginTop);
        } else {
            position = 1;
        }
        // The thumb clamps negative positions to 0, but scrollTo receives the position as computed
        // here.
        showScrollBarPosition(position);
        mTabAdapter.getCurrentFragment().scrollTo(position);
    }

    /**
     * While dragging, shows the date of the fragment's first item in the popup; in every other
     * case the popup is hidden.
     */
    public void showScrollDateView() {
        if (isScrollBarDraging) {
            NewPhotoLocalGridFragment fragment = mTabAdapter.getCurrentFragment();
            if (fragment != null) {
                NewPhotoLocalGridAdapter.NewPhotoLocalGridItem item = fragment.getFirstData();
                if (item != null) {
                    String date1 = null;
                    Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
                    if (baby != null) {
                        // The age line comes from the baby's birthday and the item's taken time;
                        // with no matching baby it is hidden.
                        date1 = DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date(item.getPictureTakenTime()));
                    }
                    Global.checkPLGNull("V10",mPopDateTV1);
                    Global.checkPLGNull("V11",mPopDateView);
                    if (TextUtils.isEmpty(date1)) {
                        mPopDateTV1.setVisibility(View.GONE);
                    } else {
                        mPopDateTV1.setText(date1);
                        mPopDateTV1.setVisibility(View.VISIBLE);
                    }
                    mPopDateTV2.setText(DateHelper.prettifyDate(new Date(item.getPictureTakenTime())));
                    mPopDateView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        mPopDateView.setVisibility(View.GONE);
    }

    //---------------------------------------on click-----------------------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                clickDone();
                break;
            case R.id.local_gallery_online:
                // Result code 1 (RESULT_FIRST_USER) tells the caller the user chose the online
                // gallery instead.
                setResult(1);
                finish();
                break;
            case R.id.local_select_photo_notification_root:
                // The banner opens only when it has a non-empty open_url.
                if (mBanner != null && !TextUtils.isEmpty(mBanner.open_url)) {
                    SwitchToUriHelper.openSafeWebView(this, Uri.parse(mBanner.open_url));
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The online gallery item is added only when the caller asked for it; its action view
        // sends clicks to onClick.
        if (showOnlineGallery) {
            getMenuInflater().inflate(R.menu.local_gallery, menu);
            menu.findItem(R.id.local_gallery_online).getActionView().setOnClickListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the chooser's picks when the chooser exists; otherwise a single entry for mBabyId,
     * whose value is null if that baby is not found.
     */
    private Map<Long, Baby> getSelectedBabies() {
        if (mBabiesAdapter != null) {
            return mBabiesAdapter.getSelectedBabys();
        } else {
            Map<Long, Baby> map = new HashMap<>();
            map.put(mBabyId, BabyProvider.getInstance().getBabyById(mBabyId));
            return map;
        }
    }

    @Override
    public void onBabiesChanged(long[] ids) {
        // Rescopes the privacy choices to the babies now selected.
        mPrivacySpinner.getPrivacyAdapter().setBabyIds(ids);
    }

    //---------------------------------------EVENT BUS-----------------------------------------------------

    public static class PhotoLocalGridInputDataEvent {
        public List<String> data;
        public boolean showBackKey = true;
        public boolean toBirthday = false;

        public PhotoLocalGridInputDataEvent(List<String> list) {
            this.data = list;
        }
    }

    /**
     * Sticky output posted by clickDone in the select modes, carrying the presenter's selected
     * set.
     */
    public static class PhotoLocalGridOutputDataEvent {
        public TreeSet<MediaEntity> data;

        public PhotoLocalGridOutputDataEvent(TreeSet<MediaEntity> list) {
            this.data = list;
        }
    }

    //---------------------------------------PRIVACY-----------------------------------------------------

    private String mPrivacy = "public";

    @Override
    public void onPrivacySelected(String privacy) {
        // The latest spinner pick, used as the privacy of every moment built in clickDone.
        mPrivacy = privacy;
    }

    //---------------------------------------clickDone-----------------------------------------------------

    private void clickDone() {
        // An empty selection shows a prompt and goes no further.
        if (getSelectedData().size() < 1) {
            THToast.show(R.string.prompt_choose_null_img);
            return;
        }

        // The AI-upload flag is nulled after one report, so the stop event is recorded only once.
        if (GlobalData.STATISTICS_4_AI_UPLOAD != null && GlobalData.STATISTICS_4_AI_UPLOAD) {
            GlobalData.STATISTICS_4_AI_UPLOAD = null;
            THStatisticsUtils.recordEvent(Long.valueOf(mBabyId), "ai_stop_upload", "count", Global.getAIStatisticsValue(getSelectedData().size()));
        }
        THStatisticsUtils.recordEvent(Long.valueOf(mBabyId), "upload_album_select_click_upload", "count", Global.getAIStatisticsValue(getSelectedData().size()));

        // Upload mode builds moments; every other mode returns the selection to the caller.
        if (mode == 0) {
            //下一步上传
            final Collection<Baby> babies = getSelectedBabies().values();
            // The array keeps babies.size() slots; a null baby or one with id -1 is skipped and
            // leaves a trailing 0.
            final long[] babyIds = new long[babies.size()];
            int i = 0;
            for (Baby baby : babies) {
                if (baby != null && baby.getId() != -1) {
                    babyIds[i++] = baby.getId();
                    // One baby that needs payment stops the whole upload and opens the policy
                    // screen instead.
                    if (baby.isNeedMoney()) {
                        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, baby.getId(), "post_photos");
                        return;
                    }
                }
            }

            // The blocking dialog covers the background work; both subscriber callbacks hide it.
            showWaitingUncancelDialog();
            Observable.just(getSelectedData())
                    .map(new Func1<TreeSet<MediaEntity>, Boolean>() {
                        @Override
                        public Boolean call(TreeSet<MediaEntity> mediaEntities) {
                            // A single item goes to the post screen and returns false, so this
                            // screen stays open behind it.
                            if (mediaEntities.size() == 1) {
                                MediaEntity file = mediaEntities.iterator().next();
                                //跳转到发布页面
                                PostActivity.launchPostActivity(NewPhotoLocalGridActivity.this, file.getFileType() == 2, file.getLocalPath(), file.getOrientation(), mPrivacy, babyIds);
                                MobclickAgent.onEvent(NewPhotoLocalGridActivity.this, "UPLOAD_SELECT_SINGLE");
                                return false;
                            }
                            ArrayList<NMoment> moments = new ArrayList<>();

                            OfflineDataCacheHelperOrm offlineDataCacheHelper = null;
                            NMomentUploadedHelperOrm nMomentUploadedHelperOrm = null;
                            // With tag_switch off, moments are saved for upload directly; with it
                            // on, they go to the tag screen instead.
                            boolean isSimpleMoments = !SharedPreferenceProvider.getInstance().getAppSPBoolean("tag_switch", false);
                            if (isSimpleMoments) {
                                offlineDataCacheHelper = OfflineDataCacheHelperOrm.getHelper();
                                nMomentUploadedHelperOrm = NMomentUploadedHelperOrm.getHelper();
                            }
                            // Marked shared when more than one baby id was collected.
                            boolean mSharedMoment = babyIds.length > 1;
                            try {
                                //根据photo创建momnet并添加到数据集合
                                for (MediaEntity local : mediaEntities) {
                                    String path = local.getLocalPath();
                                    // The taken time comes from ViewHelper.getDateTakenFromPath,
                                    // which is also given the entity's create time.
                                    long takenAt = ViewHelper.getDateTakenFromPath(path, local.getCreateTime());
                                    Date date = new Date(takenAt);
                                    NMoment moment = NMomentFactory.getInstance().createMoment(-1, path, local.getOrientation(),
                                            date, null, local.getWidth(), local.getHeight(),
                                            local.getFileType() == 2 ? local.getDuration() / 1000 : null, null).setPrivacy(mPrivacy);
                                    moment.isSharedMoment = mSharedMoment;
                                    moments.add(moment);
                                    if (isSimpleMoments) {
                                        for (Baby baby : babies) {
                                            if (baby == null) continue;
                                            // Each baby gets its own clone with a fresh UUID as
                                            // both id and client_id, so one photo for two babies
                                            // gives two stored moments.
                                            NMoment clone = moment.clone();
                                            clone.id = UUID.randomUUID() + "";
                                            clone.client_id = clone.id;
                                            clone.baby_id = baby.getId();
                                            clone.relation = baby.getRelation();
                                            MomentPostOffice.insertSimpleMoment(offlineDataCacheHelper,
                                                    nMomentUploadedHelperOrm, clone);
                                        }
                                    }
                                }
                                if (!isSimpleMoments) {
                                    // The first selected baby opens the tag screen; the moments carry the rest.
                                    AddTagActivity.launchActivity(NewPhotoLocalGridActivity.this,
                                            new AddTagActivityEnterEvent(moments, new ArrayList<Baby>(babies)),
                                            babyIds.length == 0 ? 0 : babyIds[0], "photo_local_grid");
                                }
                            } catch (Exception e) {
                                // Any failure returns false, which the subscriber treats as an
                                // error: the dialog closes and the screen stays open.
                                return false;
                            } finally {
                                // In simple mode the helpers are closed and the upload service
                                // started on every path, including after a partial failure.
                                if (isSimpleMoments) {
                                    if (offlineDataCacheHelper != null) {
                                        offlineDataCacheHelper.close();
                                    }
                                    if (nMomentUploadedHelperOrm != null) {
                                        nMomentUploadedHelperOrm.close();
                                    }
                                    THUploadService.start();
                                }
                            }
                            // Only simple mode returns true; the tag-screen path returns false and
                            // this screen stays open.
                            if (isSimpleMoments) {
                                MobclickAgent.onEvent(NewPhotoLocalGridActivity.this, "UPLOAD_SELECT_MUL");
                                return true;
                            }
                            return false;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Boolean>() {

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            hideProgressDialog();
                            // On success, the home recommendation is told to remove its upload
                            // prompt and the upload time is saved for the current baby before
                            // closing.
                            if (aBoolean) {
                                EventBus.getDefault().post(new RemoveRecommendUploadEvent());
                                Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
                                NewPhotoLocalGridActivity.this.finish();
                            } else
                                onError(null);
                        }
                    });
        } else {
            // Posted sticky before finishing, so the caller can pick up the set after RESULT_OK
            // arrives.
            EventBus.getDefault().postSticky(new PhotoLocalGridOutputDataEvent(getSelectedData()));
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Returns one picked item in the result Intent and closes. Videos (file type 2) are tagged as
     * video and also carry their duration.
     */
    public void selectSinglePhoto(MediaEntity selectedBean) {
        Intent result = new Intent();
        if (selectedBean.getFileType() == 2) {
            result.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "video");
            result.putExtra("duration", selectedBean.getDuration());
        } else {
            result.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE, "picture");
        }
        result.putExtra("width", selectedBean.getWidth());
        result.putExtra("height", selectedBean.getHeight());
        result.putExtra("taken_at", selectedBean.getCreateTime());
        result.putExtra(NEW_PHOTO_LOCAL_GRID_SELECTED_PATH, selectedBean.getLocalPath());
        // -1 is Activity.RESULT_OK.
        setResult(-1, result);
        finish();
    }

    //---------------------------------------LAUNCH-----------------------------------------------------
    public static void launchActivity(Context from, long babyId, boolean birthday) {
        Intent i = new Intent(from, NewPhotoLocalGridActivity.class);
        i.putExtra("baby_id", babyId);
        i.putExtra("birthday", birthday);
        from.startActivity(i);
    }

    /**
     * A null event returns without opening anything. The event is posted sticky before the start,
     * so it is already waiting when a subscriber registers.
     */
    public static void launchActivityByHomepageRecommend(Context from, long babyId, PhotoLocalGridInputDataEvent homepageRecommendDataEvent) {
        if (homepageRecommendDataEvent == null)
            return;

        Intent i = new Intent(from, NewPhotoLocalGridActivity.class);
        i.putExtra("baby_id", babyId);
        i.putExtra("back", homepageRecommendDataEvent.showBackKey);
        i.putExtra("birthday", homepageRecommendDataEvent.toBirthday);
        EventBus.getDefault().postSticky(homepageRecommendDataEvent);
        from.startActivity(i);
    }

    public static void launchActivityByMultiSelect(Activity from, long babyId, int minSize, int maxSize, boolean showOnlineGallery, String btn_done) {
        Intent i = new Intent(from, NewPhotoLocalGridActivity.class);
        i.putExtra("calendar_multi", true);
        i.putExtra("baby_id", babyId);
        // Stores the minimum minus one because refreshSelectedCount enables done only when count >
        // minSize; a minimum of 0 stays 0.
        i.putExtra("min_image_number", minSize > 0 ? minSize - 1 : 0);
        i.putExtra("max_image_number", maxSize);
        i.putExtra("show_online_gallery", showOnlineGallery);
        i.putExtra("DoneBtnStr", btn_done);
        from.startActivityForResult(i, NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION);
    }

    public static void launchActivityBySingleSelect(Activity from, long babyId) {
        launchActivityBySingleSelect(from, babyId, "picture", false);
    }

    public static void launchActivityBySingleSelect(Activity from, long babyId, String type, boolean showOnline) {
        launchActivityBySingleSelect(from, null, babyId, type, showOnline);
    }

    /**
     * With a fragment, the result goes to that fragment's onActivityResult instead of the
     * activity's.
     */
    public static void launchActivityBySingleSelect(Activity from, Fragment parentFragment, long babyId, String type, boolean showOnline) {
        Intent i = new Intent(from, NewPhotoLocalGridActivity.class);
        i.putExtra("pick_from_gallery_single", true);
        i.putExtra("baby_id", babyId);
        i.putExtra("type", type);
        i.putExtra("show_online_gallery", showOnline);
        if (parentFragment != null) {
            parentFragment.startActivityForResult(i, NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION);
        } else {
            from.startActivityForResult(i, NEW_PHOTO_LOCAL_GRID_SELECTED_ACTION);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_photo_local_grid_activity;
    }

}
