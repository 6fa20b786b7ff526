/*
 * Shows the device's photos and videos in two grids, one per tab, and lets the user pick items.
 * The picks are either returned to the caller or turned into moments for upload. Loading goes
 * through rebake: a worker thread builds the image and video lists from the media store and wraps
 * them, then posts INITCURRENT_LIST to mHandler. The handler swaps the lists into mGvsPhoto and
 * mGvsVideo and starts the grid for the current tab. The grids call back into this activity for
 * taps, range selection, scrolling and per-cell drawing, and all of these share mMultiSelected as
 * the one selection. Intent extras choose the mode (calendar single or multi, milestone, single
 * gallery pick, or normal upload), which decides the tabs, buttons and result path used.
 */
package com.seltanex.soltefen.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.ImageGaldaRex.FastScroller;
import com.seltanex.soltefen.ImageGaldaRex.GridViewSpecial;
import com.seltanex.soltefen.ImageGaldaRex.ImageLoader;
import com.seltanex.soltefen.ImageGaldaRex.ImageManager;
import com.seltanex.soltefen.ImageGaldaRex.Model.CameraButtonImage;
import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;
import com.seltanex.soltefen.ImageGaldaRex.Model.IImageList;
import com.seltanex.soltefen.ImageGaldaRex.Model.ImageListUber;
import com.seltanex.soltefen.ImageGaldaRex.Model.ImageListWrapper;
import com.seltanex.soltefen.views.upload.GaldaRex.PhotoLocalFullscreenActivity;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.Parcel.Model.LongListParcel;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PhotoLocalGridBabiesAdapter;
import com.seltanex.soltefen.adapters.PrivacyAdapter;
import com.seltanex.soltefen.controls.ActionBarTitleView;
import com.seltanex.soltefen.controls.DialogLocalPhotoFilter;
import com.seltanex.soltefen.controls.DialogOriginSlow;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.events.LocalMediasEvent;
import com.seltanex.soltefen.events.RecommendUploadEvent;
import com.seltanex.soltefen.events.RemoveRecommendUploadEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NotificationSettingModel;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.ImageTag.upload.AddTagActivity;
import com.seltanex.soltefen.views.ImageTag.upload.event.AddTagActivityEnterEvent;
import com.seltanex.soltefen.views.ImageTag.upload.event.FinishPhotoGridEvent;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import velvenor.freedom.tools.AnimVisibilityController;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as listener and draw adapter for both GridViewSpecial grids. Each callback therefore
 * checks the viewId against getCurrentList(), or uses isCurrentPhoto(), to decide which tab's
 * state it touches.
 */
public class PhotoLocalGridActivity extends ActivityBase implements GridViewSpecial.Listener,
        GridViewSpecial.DrawAdapter, View.OnClickListener, PrivacySpinner.PrivacySelectListener, PhotoLocalGridBabiesAdapter.BabiesChangedListener {
    /**
     * Intent extra key for a custom done-button label. When it is set, refreshButton shows it
     * while nothing is picked and switches to the stock done text once at least one item is
     * selected. onClick also lets the done path run with an empty selection only when this label
     * was given.
     */
    public static final String BtnDoneText = "BtnDoneText";
    /** Permissions the picker needs to read the device's photos and videos. */
    public static final String[] NeedPermissions = com.seltanex.soltefen.helper.DensityUtils.isAndroid13OrLater()
            ? new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int CHECKBOX_PADDING = 4;
    /**
     * Marks a tab's scroll position as unset. onLayoutComplete then scrolls that grid to its first
     * image instead of restoring a position, and a folder change resets both tabs to it.
     */
    private static final float INVALID_POSITION = -1f;
    /**
     * Request code for the long-press preview. onActivityResult either returns the single pick or
     * redraws the selection when that preview closes.
     */
    private static final int REQUEST_CODE_FULL_SCREEN = 888;
    /**
     * Bundle keys that keep each tab's scroll position and selected index across activity
     * recreation.
     */
    private static final String STATE_SCROLL_POSITION = "scroll_position";
    private static final String STATE_SCROLL_POSITION_VIDEO = "scroll_position_VIDEO";
    private static final String STATE_SELECTED_INDEX = "first_index";
    private static final String STATE_SELECTED_INDEX_VIDEO = "first_index_VIDEO";
    /**
     * Message codes handled by mHandler. The visible and invisible pairs fade the per-tab date
     * headers, and INITCURRENT_LIST carries freshly built lists from rebake's worker thread.
     * LOAD_DATA starts the first load, and REFRESH_BUTTON passes a selected count in arg1.
     */
    static final int PICTURE_VISIBLE = 1;
    static final int PICTURE_INVISIBLE = 2;
    static final int VIDEO_VISIBLE = 3;
    static final int VIDEO_INVISIBLE = 4;
    static final int HIDE_DIALOG = 5;
    static final int INITCURRENT_LIST = 7;
    static final int LOAD_DATA_DONE = 8;
    static final int REFRESH_BUTTON = 9;
    static final int LOAD_DATA = 10;
    /**
     * Positions of the two tabs in mTabLayout, in the order they are added. mSelectedTabIndex
     * always holds one of these.
     */
    private static final int TAB_PICTURE = 0;
    private static final int TAB_VIDEO = 1;

    /**
     * Default selection limit, used when the caller passes no max_image_number extra. The field is
     * static and getIntentDataInActivityBase can raise it to 500, so a raised value stays in place
     * for later instances in the same process.
     */
    private static int MAX_IMAGE_SIZE = 100;

    /**
     * Pixel height of a sample string drawn with mTextPaint. initTextPaint sets it, and drawImage
     * uses it to centre the video duration text vertically against its icon.
     */
    private int TEXT_HEIGHT;
    private AnimVisibilityController animVisibilityControllerPicture;
    private AnimVisibilityController animVisibilityControllerVideo;
    private TextView btnDeselect;
    private FrameLayout contentLayout;
    private ImageView imgSelectMilestone;
    private ImageView imgSelectOrigin;
    public String initType;
    /**
     * True while an upload is being prepared. During that time onClick only shows the waiting
     * dialog, taps are ignored and back does nothing. It is cleared on a subscriber error, on a
     * false result, or when request 309 returns code 0.
     */
    private boolean isUploading;
    private LinearLayout layoutSelectMilestone;
    private LinearLayout layoutSelectOrigin;

    private RelativeLayout layoutWarn;
    private ActionBarTitleView mActionBarTitleView;
    public HashMap<Long, NMoment> mAdd = new HashMap<>();

    /**
     * The lists currently on screen, and this activity closes them. The INITCURRENT_LIST case and
     * onDestroy close the old ones before dropping them. mAllImages may be a merged list that
     * holds both images and videos, and mAllVideos may be an EmptyImageList.
     */
    private IImageList mAllImages;
    private IImageList mAllVideos;
    /**
     * Created only by initBabyList, so it stays null in every picker mode. getSelectedBabies and
     * the upload code check it, or check isShowBabyList(), before using it.
     */
    private PhotoLocalGridBabiesAdapter mBabiesAdapter;
    private TextView mBtnDone;
    private TextView mBtnUpload;
    private Drawable mCameraIcon;
    private GridViewSpecial mGvsPhoto;

    private GridViewSpecial mGvsVideo;
    private int mInclusionImage;
    private int mInclusionVideo;
    private Drawable mIsUploadedFalse;
    private Drawable mIsUploadedTrue;
    private ImageLoader mLoader;
    /**
     * Whether the user has already opened the preview by long press, read from Global. When it is
     * false, a hint toast is shown at start (except in calendar single mode), and onFullScreen
     * records the first use.
     */
    private boolean mLongPressed;
    /**
     * Upper bound on the selection size. onImageTapped enforces it when adding a single item, and
     * onSelectAll enforces it before adding a range.
     */
    private int mMaxImageSize;
    private ProgressDialog mMediaScanningDialog;
    @BindView(R.id.photo_local_milestone_menuVS)
    ViewStub mMilestoneMenu;
    /**
     * Minimum number of picks required, checked only in milestone and calendar multi modes before
     * the picks are returned to the caller.
     */
    private int mMinImageSize;
    /**
     * Placeholder bitmaps for cells whose thumbnail failed to load. They are held by soft
     * references so memory pressure can clear them, and getErrorBitmap reloads one when its
     * reference was cleared or the bitmap recycled.
     */
    private SoftReference<Bitmap> mMissingImageThumbnailBitmap;
    private SoftReference<Bitmap> mMissingVideoThumbnailBitmap;
    /**
     * Checkbox and uploaded-mark drawables, loaded on first use by initializeMultiSelectDrawables
     * during drawing.
     */
    private Drawable mMultiSelectFalse;
    private Drawable mMultiSelectFalsePress;
    private Drawable mMultiSelectTrue;
    private Drawable mMultiSelectTruePress;
    private View mNoImagesView;
    private View mNoVideoView;
    private DialogLocalPhotoFilter mPhotoFilterDialog;
    @BindView(R.id.spinner_privacy_for_batch_plgv)
    PrivacySpinner mPrivacySpinner;
    private TextView mSelectedCount;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private Paint mTextPaint;
    /**
     * Filled from the LongListParcel in the json extra when one is present, and left null
     * otherwise.
     */
    public ArrayList<String> mVector;
    private Drawable mVideoMark;
    private TextView tvDue;
    private TextView tvHeaderCurrentDatePicture;
    private TextView tvHeaderCurrentDateVideo;
    private TextView tvSelectMilestone;
    private TextView tvSelectOrigin;
    /**
     * Track whether each tab's fading date header is showing. showHeader and hideHeader use them
     * to post a show or hide message only on a change, not on every scroll event.
     */
    private boolean tvHeaderCurrentDateVisiblePicture = false;
    private boolean tvHeaderCurrentDateVisibleVideo = false;

    /**
     * Read from the birthday extra. The first completed load scrolls the photo grid to the
     * birthday row and clears this flag, so later reloads restore the saved scroll position
     * instead.
     */
    public boolean isJumpToBirthday = false;
    private BroadcastReceiver mReceiver = null;
    /**
     * Per-tab index and scroll position, saved and restored with the instance state. onScroll
     * keeps the scroll positions current, and onLayoutComplete uses them to put each grid back
     * where it was.
     */
    private int mSelectedIndexPhoto = -1;
    private float mScrollPositionPhoto = INVALID_POSITION;
    private int mSelectedIndexVideo = -1;
    private float mScrollPositionVideo = INVALID_POSITION;
    /**
     * The one selection shared by both tabs, created in loadDataOnCreate; membership follows
     * IImage equals and hashCode. A recommend-upload event can pre-fill it from the loader thread.
     * onFullScreen hands this same set object to the preview through GlobalData.
     */
    private HashSet<IImage> mMultiSelected = null;
    /**
     * Indexes of cells whose thumbnail could not be drawn, collected by drawImage. Taps and
     * select-all treat these items as unusable, and the list goes to the preview. It is cleared
     * whenever a load starts or the tab changes, because the indexes refer to the current list.
     */
    private ArrayList<Integer> mBrokenImage = new ArrayList<>();
    /**
     * Passed to makeImageList only for the all-folders image query. A chosen folder is always
     * queried with false.
     */
    private boolean mCouldFilterSmallPic = Build.VERSION.SDK_INT >= 14;
    /**
     * Folder path being shown, or null for all folders. It is mirrored in Global so the choice
     * carries over to the next opening, and rebake resets it to null when the folder yields no
     * media at all.
     */
    private String mCurrentPath = null;
    /**
     * True from the start of rebake until the handler has installed the new lists. While it is
     * set, a second rebake, tab switches, the folder dialog, the deselect button and back are all
     * refused.
     */
    private boolean mImageLoading = false;
    private boolean mCalendarSingleMode = false;
    private boolean mCalendarMultiMode = false;
    private boolean mMilestoneMode = false;
    private boolean mNormalGallerySigleMode = false;
    private boolean mHideSelectAllBtn = false;
    private boolean showOnlineGallery = false;
    private boolean mHideBabyAge = false;
    private boolean showCameraButton = false;
    /**
     * Holds TAB_PICTURE or TAB_VIDEO. Every current-tab helper (getCurrentList,
     * getCurrentIImageList, getCurrentNoView, getCurrentListPostion) derives its answer from it.
     */
    private int mSelectedTabIndex = 0;
    private String btnDoneText = null;
    private String folder = null;

    /**
     * Timeline of load stages, one stage tag plus a millisecond timestamp per line. It is appended
     * to from both the loader thread and the main thread, and StringBuffer's synchronized appends
     * keep each append whole.
     */
    private StringBuffer debugSB = new StringBuffer();

    @SuppressLint({"HandlerLeak"})
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PICTURE_VISIBLE:
                    PhotoLocalGridActivity.this.animVisibilityControllerPicture.show();
                    break;
                // Installs a finished load. Both grids are stopped before the old lists are
                // closed. The new objects are taken in the order rebake packed them: images,
                // videos, image wrapper, video wrapper. The current grid is then started and its
                // position restored.
                case INITCURRENT_LIST:

                    PhotoLocalGridActivity.this.debugSB.append("EN8:"+ System.currentTimeMillis()+"\n");

                    PhotoLocalGridActivity.this.mGvsVideo.stop();
                    PhotoLocalGridActivity.this.mGvsPhoto.stop();

                    if (PhotoLocalGridActivity.this.mAllImages != null) {
                        PhotoLocalGridActivity.this.mAllImages.close();
                        PhotoLocalGridActivity.this.mAllImages = null;
                    }
                    if (PhotoLocalGridActivity.this.mAllVideos != null) {
                        PhotoLocalGridActivity.this.mAllVideos.close();
                        PhotoLocalGridActivity.this.mAllVideos = null;
                    }

                    Object[] objs = (Object[]) ((Object[]) msg.obj);

                    mAllImages = (IImageList) objs[0];
                    mAllVideos = (IImageList) objs[1];

                    ImageListWrapper mImageListWrapper = (ImageListWrapper) objs[2];
                    ImageListWrapper mVideoListWrapper = (ImageListWrapper) objs[3];

                    mGvsPhoto.setImageList(mImageListWrapper);
                    mGvsVideo.setImageList(mVideoListWrapper);

                    // Counting of fully selected days is deferred to the next global layout of the
                    // current grid, which now holds its new wrapper.
                    countSelectedImagesAfterRelayout();

                    debugSB.append("EN9:"+ System.currentTimeMillis()+"\n");

                    initCurrentList();

                    try {
                        if(isJumpToBirthday) {
                            isJumpToBirthday = false;
                            mImageLoading = false;
                            int photoBirthdayIndex = ((ImageListWrapper) mGvsPhoto.getImageList()).getBirthdayRowIndex();
                            // A negative birthday row index means no birthday row was found. The
                            // toast is shown, result 309 is set, and the method returns before the
                            // scroll restore and the rest of this case.
                            if ( photoBirthdayIndex < 0) {
                                THToast.show(R.string.prompt_search_result_empty);
                                PhotoLocalGridActivity.this.setResult(309);
                                return;
                            }
                            mGvsPhoto.scrollToImage(photoBirthdayIndex);
                        } else {
                            if(PhotoLocalGridActivity.this.isCurrentPhoto()) {
                                getCurrentList().scrollTo(mScrollPositionPhoto);
                            } else {
                                getCurrentList().scrollTo(mScrollPositionVideo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    debugSB.append("EN10:"+ System.currentTimeMillis()+"\n");

                    if(UserProvider.getUserId() == 1164965 || UserProvider.getUserId() == 537912967) {
                        LogHelper.e("QQQ===:"+PhotoLocalGridActivity.this.debugSB.toString());
                        LogForServer.e("无法加载本地图片", "E:"+PhotoLocalGridActivity.this.debugSB.toString());
                    }

                    PhotoLocalGridActivity.this.hideProgressDialog();
                    mImageLoading = false;
                    break;

                case HIDE_DIALOG:
                    hideProgressDialog();
                    break;

                case LOAD_DATA_DONE:
                    hideProgressDialog();
                    break;

                case PICTURE_INVISIBLE:
                    PhotoLocalGridActivity.this.animVisibilityControllerPicture.hide();
                    break;

                case VIDEO_VISIBLE:
                    PhotoLocalGridActivity.this.animVisibilityControllerVideo.show();
                    break;

                case VIDEO_INVISIBLE:
                    PhotoLocalGridActivity.this.animVisibilityControllerVideo.hide();
                    break;

                case REFRESH_BUTTON:
                    int checkImg = msg.arg1;
                    refreshButton(checkImg);
                    break;
                // Sent with a 250 ms delay by loadImages, so the first load starts only after the
                // storage receiver is registered.
                case LOAD_DATA:
                    rebake(false, false);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Opens the folder dialog, built once and then reused, and does nothing while a load runs. The
     * title is disabled while the dialog shows, and onDialogDismissListener enables it again.
     */
    private View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!PhotoLocalGridActivity.this.mImageLoading) {
                if (mPhotoFilterDialog == null) {
                    mPhotoFilterDialog = new DialogLocalPhotoFilter(PhotoLocalGridActivity.this, PhotoLocalGridActivity.this.mLoader, PhotoLocalGridActivity.this.onFolderClickListener);
                    mPhotoFilterDialog.setOnDismissListener(PhotoLocalGridActivity.this.onDialogDismissListener);
                }
                PhotoLocalGridActivity.this.mActionBarTitleView.setTitleEnabled(false);
                PhotoLocalGridActivity.this.mPhotoFilterDialog.show();
            }
        }
    };
    /**
     * Picking the folder already shown does nothing. Otherwise the selection is cleared, because
     * items and broken indexes from the old folder no longer apply. The path is stored in Global,
     * both saved scroll positions are reset so the new folder opens at its top, and a reload
     * starts.
     */
    private DialogLocalPhotoFilter.OnFolderClickListener onFolderClickListener = new DialogLocalPhotoFilter.OnFolderClickListener() {
        public void onClick(String folder, String path) {
            if (!TextUtils.equals(PhotoLocalGridActivity.this.mCurrentPath, path)) {
                PhotoLocalGridActivity.this.deselectAll();
                PhotoLocalGridActivity.this.mCurrentPath = path;
                Global.setAlbumFolderPath(path);
                PhotoLocalGridActivity.this.refreshFolderName(folder);
                PhotoLocalGridActivity.this.mScrollPositionPhoto = INVALID_POSITION;
                PhotoLocalGridActivity.this.mScrollPositionVideo = INVALID_POSITION;
                PhotoLocalGridActivity.this.rebake(false, false);
            }
        }
    };
    private DialogInterface.OnDismissListener onDialogDismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            PhotoLocalGridActivity.this.mActionBarTitleView.setTitleEnabled(true);
        }
    };
    /**
     * Per-tab index of the item whose date the header last showed. refreshHeader skips the lookup
     * when asked for the same position again.
     */
    private int currentPositionPhoto = -1;
    private int currentPositionVideo = -1;

    /**
     * Reused by every draw call, so drawing allocates no rectangles. mSrcRect is also borrowed as
     * plain bounds for drawables, so each use sets all four edges before reading it.
     */
    private final Rect mSrcRect = new Rect();
    private final Rect mDstRect = new Rect();
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so stretched thumbnails are filtered. The same paint is
     * also recoloured for the camera cell and the selection shade, and drawDecoration restores its
     * colour afterwards.
     */
    private final Paint mPaint = new Paint(2);
    private PrivacyAdapter mPrivacyAdapter = new PrivacyAdapter();
    /**
     * Privacy value given to new moments and to PostActivity. It starts as public and
     * onPrivacySelected replaces it.
     */
    private String mPrivacy = "public";

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * Copies the launch options from the intent into fields. The mode flags read here decide the
     * tabs, buttons and result path used by the rest of the class.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        btnDoneText = getIntent().getStringExtra(BtnDoneText);
        mCalendarSingleMode = getIntent().getBooleanExtra("calendar_single", false);
        mCalendarMultiMode = getIntent().getBooleanExtra("calendar_multi", false);
        mMilestoneMode = getIntent().getBooleanExtra("milestone_pick", false);
        mMinImageSize = getIntent().getIntExtra("min_image_number", 0);
        mHideSelectAllBtn = getIntent().getBooleanExtra("hide_select_all", false);
        mHideBabyAge = getIntent().getBooleanExtra("hide_age", false);
        if (UserProvider.getUserId() == 292986 || UserProvider.getUserId() == 293978 || UserProvider.getUserId() == 293962 || UserProvider.getUserId() == 301371)
            MAX_IMAGE_SIZE = 500;
        // An explicit max_image_number extra takes precedence over MAX_IMAGE_SIZE.
        mMaxImageSize = getIntent().getIntExtra("max_image_number", MAX_IMAGE_SIZE);
        showOnlineGallery = getIntent().getBooleanExtra("show_online_gallery", false);
        mNormalGallerySigleMode = getIntent().getBooleanExtra("pick_from_gallery_single", false);
        showCameraButton = getIntent().getBooleanExtra("show_camera_button", false);

        isJumpToBirthday = getIntent().getBooleanExtra("birthday", false);

        // "video" opens the video tab first
        initType = getIntent().getStringExtra("type");

        // A missing or unreadable json parcel is ignored and mVector stays null.
        try {
            LongListParcel llp = getIntent().getParcelableExtra("json");
            if (llp != null) {
                mVector = llp.getArrayList();
            }
        } catch (Exception e) {
        }

        debugSB.append("EN1:"+ System.currentTimeMillis()+"\n");
    }

    @Override
    public int onCreateBase() {
        return R.layout.photo_local_grid_view;
    }

    /**
     * Registers with EventBus (undone in onDestroy) and builds the title from the saved folder. It
     * then finds the views and wires both grids to this activity, using the baby id from the
     * intent or, by default, the current baby.
     */
    @Override
    protected void initActivityBaseView() {
        EventBus.getDefault().register(this);

        this.mCurrentPath = Global.getAlbumFolderPath();
        if (this.mCurrentPath == null) {
            this.folder = getString(R.string.all_folders);
        } else {
            // Takes the text after the last slash as the folder name; for example
            // /sdcard/DCIM/Camera gives Camera. With no slash, lastIndexOf gives -1, the index
            // becomes 0 and the whole path is used.
            int index = this.mCurrentPath.lastIndexOf("/") + 1;
            if (this.mCurrentPath.length() >= index) {
                this.folder = this.mCurrentPath.substring(index);
            }
        }
        this.mActionBarTitleView = new ActionBarTitleView(this, this.folder).setActionBackVisible(View.GONE).setTitleBackground(R.drawable.btn_change_album).setTitleOnClickListener(this.onFilterClickListener);

        getActionbarBase().setTitleView(this.mActionBarTitleView);
        getActionbarBase().setElevation(0);

        this.layoutWarn = (RelativeLayout) findViewById(R.id.layoutWarn);
        this.tvDue = (TextView) findViewById(R.id.tvDue);
        this.contentLayout = (FrameLayout) findViewById(android.R.id.tabcontent);

        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.tab_item_local_grid_photo));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(R.layout.tab_item_local_grid_video));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case TAB_PICTURE:
                        selectTab(TAB_PICTURE);
                        break;
                    case TAB_VIDEO:
                        selectTab(TAB_VIDEO);
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        this.layoutSelectOrigin = (LinearLayout) findViewById(R.id.layoutSelectOrigin);
        this.imgSelectOrigin = (ImageView) findViewById(R.id.imgSelectOrigin);
        this.tvSelectOrigin = (TextView) findViewById(R.id.tvSelectOrigin);
        this.layoutSelectMilestone = (LinearLayout) findViewById(R.id.layoutSelectMilestone);
        this.imgSelectMilestone = (ImageView) findViewById(R.id.imgSelectMilestone);
        this.tvSelectMilestone = (TextView) findViewById(R.id.tvSelectMilestone);
        this.layoutSelectMilestone.setOnClickListener(this);
        this.layoutSelectOrigin.setOnClickListener(this);
        this.mBtnUpload = (TextView) findViewById(R.id.btn_upload);
        this.mBtnDone = (TextView) findViewById(R.id.gallery_done);
        if (!TextUtils.isEmpty(this.btnDoneText)) {
            this.mBtnDone.setText(this.btnDoneText);
        }
        this.mSelectedCount = (TextView) findViewById(R.id.gallery_text_selected_count);
        this.btnDeselect = (TextView) findViewById(R.id.btnDeselect);
        this.tvHeaderCurrentDatePicture = (TextView) findViewById(R.id.tvHeaderCurrentDatePicture);
        this.animVisibilityControllerPicture = new AnimVisibilityController(this.tvHeaderCurrentDatePicture, R.anim.fade_in, R.anim.fade_out);
        // 4 is View.INVISIBLE, so a hidden date header keeps its place in the layout.
        this.animVisibilityControllerPicture.setVisibilityWhenHide(4);

        this.tvHeaderCurrentDateVideo = (TextView) findViewById(R.id.tvHeaderCurrentDateVideo);
        this.animVisibilityControllerVideo = new AnimVisibilityController(this.tvHeaderCurrentDateVideo, R.anim.fade_in, R.anim.fade_out);
        this.animVisibilityControllerVideo.setVisibilityWhenHide(4);

        this.mBtnUpload.setOnClickListener(this);
        this.mBtnDone.setOnClickListener(this);
        this.btnDeselect.setOnClickListener(this);
        this.mPrivacySpinner.setOnPrivacySelectListener(this);
        this.mNoImagesView = findViewById(R.id.layoutNoPhoto);
        this.mNoVideoView = findViewById(R.id.layoutNoVideo);

        this.mGvsPhoto = (GridViewSpecial) findViewById(R.id.gridPicture);
        this.mGvsVideo = (GridViewSpecial) findViewById(R.id.gridVideo);

        // A single FastScroller instance is shared by both grids.
        FastScroller fastScroller = new FastScroller(this);
        this.mGvsPhoto.setFastScroller(fastScroller);
        this.mGvsVideo.setFastScroller(fastScroller);

        long babyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());

        mPrivacyAdapter.setBabyIds(new long[]{babyId});

        this.mGvsPhoto.setBabyId(babyId);
        this.mGvsVideo.setBabyId(babyId);
        this.mGvsPhoto.setListener(this);
        this.mGvsVideo.setListener(this);

        if (this.mHideSelectAllBtn) {
            this.mGvsPhoto.hideSelectAll(true);
            this.mGvsVideo.hideSelectAll(true);
        }

        // Age labels are hidden either on request through hide_age or whenever the baby list is
        // shown.
        this.mGvsPhoto.hideAge(this.mHideBabyAge || isShowBabyList());
        this.mGvsVideo.hideAge(this.mHideBabyAge || isShowBabyList());

        View layoutBabies = findViewById(R.id.layoutBabies);
        layoutBabies.setVisibility(isShowBabyList() ? View.VISIBLE : View.GONE);

        this.mLongPressed = Global.isAlbumLongPressed();
        if (!this.mLongPressed && !this.mCalendarSingleMode) {
            this.showToastHint();
        }
    }

    /**
     * The selection set is created first because setupInclusion posts a selectTab, and the
     * counting it triggers iterates mMultiSelected. The media load starts only after the storage
     * permission is granted, through loadImages. A denial shows a toast and finishes, and
     * never-ask-again opens the permission screen.
     */
    @Override
    protected void loadDataOnCreate() {
        this.mMultiSelected = new HashSet<>();
        this.setupInclusion();
        refreshTopWarnLayout();

        if (isShowBabyList()) {
            initBabyList();
        }

        refreshQualityUI();

        this.mLoader = new ImageLoader(this, getContentResolver(), mHandler);
        requestWriteStoragePermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int permission) {
                loadImages();
            }

            @Override
            public void requestPermissionFail(int permission) {
                THToast.show(R.string.no_permission_storage_content);
                finish();
            }

            @Override
            public void requestPermissionNeverAskAgain(int permission) {
                openRequestPermissionActivity(permission);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showOnlineGallery) {
            getMenuInflater().inflate(R.menu.local_gallery, menu);
            menu.findItem(R.id.local_gallery_online).getActionView().setOnClickListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * True only in the normal upload mode, meaning none of the four picker flags is set. This
     * single test decides the baby list, age hiding, the paid-plan check and which baby ids an
     * upload targets.
     */
    private boolean isShowBabyList() {
        return !this.mCalendarMultiMode && !this.mCalendarSingleMode && !this.mNormalGallerySigleMode && !this.mMilestoneMode;
    }

    /**
     * Without the babies adapter, as in every picker mode, it returns a new map holding only the
     * current baby.
     */
    private Map<Long, Baby> getSelectedBabies() {
        Map<Long, Baby> babies;
        if (mBabiesAdapter != null) {
            babies = mBabiesAdapter.getSelectedBabys();
        } else {
            babies = new HashMap<>();
            babies.put(BabyProvider.getInstance().getCurrentBabyId(), BabyProvider.getInstance().getCurrentBaby());
        }

        return babies;
    }

    private void initBabyList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_babies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mBabiesAdapter = new PhotoLocalGridBabiesAdapter();
        mBabiesAdapter.setListener(this);

        recyclerView.setAdapter(mBabiesAdapter);

    }

    /**
     * The index is stored even while a load runs, so the INITCURRENT_LIST case later starts the
     * right grid. Otherwise it stops the other grid and clears broken indexes, since they belong
     * to the previous list. It then recounts after layout, starts the current grid and hides the
     * dialog through the handler.
     */
    private void selectTab(int index) {
        mSelectedTabIndex = index;
        if (!this.mImageLoading) {
            this.showDataLoadProgressDialog();
            this.mBrokenImage.clear();
            getCurrentList().requestFocus();
            if (isCurrentPhoto()) {
                this.mGvsVideo.stop();
            } else {
                this.mGvsPhoto.stop();
            }
            this.countSelectedImagesAfterRelayout();
            this.initCurrentList();
            this.mHandler.sendEmptyMessage(HIDE_DIALOG);
        }
    }

    /**
     * Runs once on the next layout of the current grid, removing itself first, then recomputes the
     * fully selected days and redraws. A local_gallery_last_y_position extra other than -1 is
     * applied once: the grid scrolls there and it becomes the photo position. The extra is then
     * overwritten with -1 so later layouts ignore it.
     */
    private void countSelectedImagesAfterRelayout(){
        getCurrentList().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getCurrentList().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                countSelectedImages();
                invalidateList();

                float position = getIntent().getFloatExtra("local_gallery_last_y_position", -1);
                if(position != -1){
                    getCurrentList().scrollTo(position);
                    mScrollPositionPhoto = position;
                    getIntent().putExtra("local_gallery_last_y_position", -1f);
                }
            }
        });
    }

    /**
     * Shows the all-folders label whenever mCurrentPath is null, whatever name is passed. rebake
     * relies on this when it falls back to all folders and passes null.
     */
    private void refreshFolderName(String folder) {
        if (this.mCurrentPath == null) {
            this.mActionBarTitleView.setTitleString(getString(R.string.all_folders));
        } else {
            this.mActionBarTitleView.setTitleString(folder);
        }
    }

    /**
     * Posts the fade-out through mHandler only when the current tab's header is actually showing.
     */
    private void hideHeader() {
        if (isCurrentPhoto()) {
            if (this.tvHeaderCurrentDateVisiblePicture) {
                this.mHandler.sendEmptyMessage(PICTURE_INVISIBLE);
                this.tvHeaderCurrentDateVisiblePicture = false;
            }
        } else if (this.tvHeaderCurrentDateVisibleVideo) {
            this.mHandler.sendEmptyMessage(VIDEO_INVISIBLE);
            this.tvHeaderCurrentDateVisibleVideo = false;
        }
    }

    /**
     * Sets the header text from the remembered position before fading it in, so the date is filled
     * in when the header appears.
     */
    private void showHeader() {
        if (isCurrentPhoto()) {
            if (!this.tvHeaderCurrentDateVisiblePicture) {
                refreshHeader(getCurrentList().getId(), this.currentPositionPhoto);
                this.mHandler.sendEmptyMessage(PICTURE_VISIBLE);
                this.tvHeaderCurrentDateVisiblePicture = true;
            }
        } else if (!this.tvHeaderCurrentDateVisibleVideo) {
            refreshHeader(getCurrentList().getId(), this.currentPositionVideo);
            this.mHandler.sendEmptyMessage(VIDEO_VISIBLE);
            this.tvHeaderCurrentDateVisibleVideo = true;
        }
    }

    /**
     * Single click handler for every button and row. While an upload is being prepared, every
     * click only shows the waiting dialog. Branches that return instead of breaking skip the
     * hideProgressDialog call at the end.
     */
    public void onClick(View view) {
        if (isUploading) {
            showWaitingUncancelDialog();
        } else {
            switch (view.getId()) {
                case R.id.btnCancel:
                    onBackPressed();
                    break;
                case R.id.btnSelect:
                case R.id.btn_upload:
                case R.id.gallery_done:
                case R.id.photo_local_milestone_addBtn:
                    // An empty selection passes only when a custom done label was given.
                    if (this.mMultiSelected.size() == 0 && TextUtils.isEmpty(btnDoneText)) {
                        THToast.show(R.string.prompt_choose_null_img);
                        break;
                    } else {
                        
                        // Milestone and calendar multi modes return the picks instead of
                        // uploading. The picks must meet mMinImageSize and are sorted by date
                        // taken, ascending. The result carries their uris, a date and the photo
                        // scroll position. The date is the last non-zero date taken in that order,
                        // so the latest one, and it stays the current time if all are zero.
                        // Example: taken dates 0, 100 and 300 give 300.
                        if (mMilestoneMode || mCalendarMultiMode) {
                            if (mMultiSelected.size() < mMinImageSize) {
                                THToast.show(Global.getString(R.string.prompt_upload_photo_not_enough_num, mMinImageSize));
                                return;
                            }

                            IImage[] images = mMultiSelected.toArray(new IImage[mMultiSelected.size()]);
                            Arrays.sort(images, new Comparator<IImage>() {
                                @Override
                                public int compare(IImage lhs, IImage rhs) {
                                    // Compares with explicit tests rather than subtracting the
                                    // longs, because a difference cast to int could overflow and
                                    // flip the order.
                                    return lhs.getDateTaken() < rhs.getDateTaken() ? -1 : (lhs.getDateTaken() > rhs.getDateTaken() ? 1 : 0);
                                }
                            });

                            final List<Uri> uris = new ArrayList<Uri>();
                            long date = System.currentTimeMillis();

                            for (IImage iImage : images) {
                                uris.add(iImage.fullSizeImageUri());
                                if (iImage.getDateTaken() != 0) {
                                    date = iImage.getDateTaken();
                                }
                            }

                            Intent intent = new Intent();
                            intent.putExtra("uris", uris.toArray(new Uri[uris.size()]));
                            intent.putExtra("date", date);
                            intent.putExtra("local_gallery_last_y_position", mScrollPositionPhoto);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        }
                        
                        // a selected baby that needs a paid plan stops the upload
                        if(isShowBabyList()
                                && getSelectedBabies() != null){
                            Collection<Baby> babies = getSelectedBabies().values();
                            if(babies != null){
                                for(Baby baby: babies){
                                    if(baby != null && baby.isNeedMoney()){
                                        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, baby.getId(), "post_photos");
                                        return;
                                    }
                                }
                            }
                        }

                        // isUploading is set before the work starts, so further clicks, taps and
                        // back are refused until the subscriber clears it or the activity
                        // finishes. The NEW_BABY_UPLOAD_TAG preference is removed at this point.
                        this.isUploading = true;
                        showWaitingUncancelDialog();
                        SharedPreferenceProvider.getInstance().removeAppSP("NEW_BABY_UPLOAD_TAG");

                        // The first map copies the selection set on the io thread, so later
                        // changes to mMultiSelected do not reach this upload. The moment building
                        // runs on a computation thread, and the result is delivered on the main
                        // thread.
                        Observable.just(0).map(new Func1<Integer, HashSet<IImage>>() {
                            @Override
                            public HashSet<IImage> call(Integer integer) {
                                HashSet<IImage> data = (HashSet<IImage>) mMultiSelected.clone();
                                if (data == null) {
                                    data = null;
                                }
                                return data;
                            }
                        }).observeOn(Schedulers.computation()).map(new Func1<HashSet<IImage>, Boolean>() {
                            @Override
                            public Boolean call(final HashSet<IImage> data) {
                                if (data != null) {
                                    long[] babyIds;
                                    // In normal mode the targets are the babies ticked in the
                                    // adapter; in any other mode the only target is the current
                                    // baby.
                                    if (isShowBabyList()){
                                        babyIds = mBabiesAdapter.getBabyIds();
                                    } else {
                                        babyIds = new long[]{BabyProvider.getInstance().getCurrentBabyId()};
                                    }
                                    // A single item goes to PostActivity for editing and posting,
                                    // with its path, rotation, the chosen privacy and the target
                                    // babies.
                                    if (data.size() == 1) {
                                        for (IImage iImage : data) {
                                            PostActivity.launchPostActivity(PhotoLocalGridActivity.this, iImage.isVideo(), iImage.getDataPath(), iImage.getDegreesRotated(), getPrivacy(), babyIds);
                                            break;
                                        }
                                        MobclickAgent.onEvent(PhotoLocalGridActivity.this, "UPLOAD_SELECT_SINGLE");
                                        return true;
                                    } else {
                                        // Buddy babies and ids with no loaded baby are left out of
                                        // the targets.
                                        List<Baby> babies = new ArrayList<>();

                                        for (long babyId : babyIds) {
                                            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
                                            if (baby == null || baby.isBuddy()) {
                                                continue;
                                            }
                                            babies.add(baby);
                                        }
                                        // skipTag is true when the tag_switch preference is off,
                                        // which is its default. In that case moments are written
                                        // straight into the local databases and the upload service
                                        // is started. When the preference is on, no database is
                                        // opened and every moment goes to AddTagActivity instead.
                                        boolean skipTag = !SharedPreferenceProvider.getInstance().getAppSPBoolean("tag_switch", false);
                                        OfflineDataCacheHelperOrm db = skipTag?OfflineDataCacheHelperOrm.getHelper():null;
                                        NMomentUploadedHelperOrm markDB = skipTag?NMomentUploadedHelperOrm.getHelper():null;

                                        // A moment is marked shared when it is posted to more than
                                        // one baby.
                                        boolean isSharedMoment = babies.size() > 1;

                                        List<NMoment> moments = new ArrayList<>();
                                        long taken = 0;

                                        try{
                                            String privacy = getPrivacy();
                                            for (IImage image : data) {
                                                String filePath = image.getDataPath();

                                                // The moment date comes from ViewHelper, which is
                                                // given both the file path and the media store's
                                                // date taken.
                                                Date date = new Date(ViewHelper.getDateTakenFromPath(filePath, image.getDateTaken()));
                                                // Baby and relation are set per baby below; a video gets its duration in seconds.
                                                NMoment tmp = NMomentFactory.getInstance().createMoment(0, filePath,
                                                        image.getDegreesRotated(), date, null, image.getWidth(), image.getHeight(),
                                                        image.isVideo() ? Long.valueOf(image.getDuratation() / 1000) : null, null).setPrivacy(privacy);

                                                tmp.orientation = image.getDegreesRotated();
                                                tmp.isSharedMoment = isSharedMoment;
                                                // Forces the video type when the factory did not
                                                // already mark a video item as one.
                                                if (image.isVideo() && !tmp.isVideo()) {
                                                    tmp.type = "video";
                                                }

                                                if (date.getTime() > taken) {
                                                    taken = date.getTime();
                                                }
                                                moments.add(tmp);

                                                // Each target baby gets its own copy. The copy has a
                                                // fresh random id, also used as client_id, plus that
                                                // baby's id, relation and date fields, and is then
                                                // inserted for upload. Example: 3 images for 2
                                                // babies insert 6 moments.
                                                if(skipTag) {
                                                    for (Baby baby : babies) {
                                                        NMoment moment = new NMoment(tmp);
                                                        moment.id = UUID.randomUUID() + "";
                                                        moment.client_id = moment.id;

                                                        moment.baby_id = baby.getId();
                                                        moment.setDateToMoment();
                                                        moment.relation = baby.getRelation();
                                                        MomentPostOffice.insertSimpleMoment(db, markDB, moment);
                                                    }
                                                }
                                            }
                                            // With tagging on, a single launch carries every
                                            // moment and baby. The first baby's id, or 0 when no
                                            // baby remains, is passed as the main one.
                                            if(!skipTag){
                                                AddTagActivity.launchActivity(PhotoLocalGridActivity.this,
                                                        new AddTagActivityEnterEvent(moments, babies),
                                                        babies.isEmpty() ? 0 : babies.get(0).getId(), "photo_local_grid");
                                            }
                                        }catch (Exception e){

                                        }finally {
                                            // The databases are closed and the upload service
                                            // started even when an insert throws part way through.
                                            if(skipTag) {
                                                if (db != null)
                                                    db.close();
                                                if (markDB != null)
                                                    markDB.close();

                                                THUploadService.start();
                                            }
                                        }
                                        // The last-upload time is saved for each target baby here.
                                        // The subscriber saves it again for the current baby when
                                        // the result is true.
                                        if(skipTag){
                                            for (Baby baby : babies) {
                                                Global.saveLastUploadPhotoTime(baby.getId());
                                            }
                                            MobclickAgent.onEvent(PhotoLocalGridActivity.this, "UPLOAD_SELECT_MUL");
                                            return true;
                                        }
                                    }
                                } else {
                                    return null;
                                }
                                return false;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean flag) {
                                if (flag != null) {
                                    if (flag) {
                                        Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
                                        PhotoLocalGridActivity.this.finish();
                                    } else {
                                        PhotoLocalGridActivity.this.deselectAll();
                                        PhotoLocalGridActivity.this.isUploading = false;
                                    }
                                } else {
                                    onError(null);
                                }
                                RecommendUploadHelper.ignore();
                                PhotoLocalGridActivity.this.hideProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                PhotoLocalGridActivity.this.isUploading = false;
                                PhotoLocalGridActivity.this.hideProgressDialog();
                            }
                        });
                        break;
                    }

                // Both quality rows toggle the same per-baby upload-original setting. setOrigin
                // refreshes the checkboxes again once the server call ends.
                case R.id.layoutSelectOrigin:
                case R.id.layoutSelectMilestone:
                    if(Global.getUploadOriginal(BabyProvider.getInstance().getCurrentBabyId())){
                        setOrigin(false);
                        refreshQualityUI();
                    } else {
                        setOrigin(true);
                        refreshQualityUI();
                    }
                    break;
                // Clears the selection and removes each selected item's media id from mAdd. While
                // a load runs, the branch returns and skips the final hideProgressDialog.
                case R.id.btnDeselect:
                    if (!this.mImageLoading) {
                        if (this.mMultiSelected.size() > 0) {
                            for (IImage iImage : this.mMultiSelected) {
                                this.mAdd.remove(iImage.getAndroidId());
                            }
                            this.mMultiSelected.clear();

                            refreshAfterClick();
                        }
                        break;
                    }
                    return;
                // This row only receives click events after showWarnLayout has shown it and
                // attached this listener.
                case R.id.layoutWarn:
                    Baby baby = BabyProvider.getInstance().getCurrentBaby();
                    CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, baby.id, "trial_tip");
                    break;
                // The online gallery menu item finishes with result code 1.
                case R.id.local_gallery_online:
                    setResult(1);
                    finish();
                    break;
            }
            hideProgressDialog();
        }
    }

    /**
     * Clears only the selection and redraws; mAdd is left unchanged, unlike with the deselect
     * button.
     */
    private void deselectAll() {
        this.mMultiSelected.clear();
        refreshAfterClick();
    }

    private void invalidateList() {
        getCurrentList().invalidate();
    }

    /**
     * Example: with 3 picked, the upload button shows its label followed by (3). In calendar modes
     * the count label shows mMultiSelected's size over mMaxImageSize, whatever checkImg is.
     */
    public void refreshButton(int checkImg) {
        String str = Global.getString(R.string.btn_upload);
        if (checkImg > 0) {
            str = str + "(" + checkImg + ")";
        }
        this.mBtnUpload.setText(str);
        if (mCalendarSingleMode || mCalendarMultiMode) {
            this.mSelectedCount.setText(Global.getString(R.string.gallery_selected_count, mMultiSelected.size(), mMaxImageSize));
        }
        if (!TextUtils.isEmpty(this.btnDoneText)) {
            if (checkImg == 0) {
                this.mBtnDone.setText(this.btnDoneText);
            } else {
                this.mBtnDone.setText(R.string.btn_done);
            }
        }
    }

    /**
     * Stops the loader and both grids before closing the lists they read, and unregisters the
     * media receiver. It also removes the sticky LocalMediasEvent posted for the preview, so that
     * event does not outlive this activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.mLoader.stop();
        this.mGvsPhoto.stop();
        this.mGvsVideo.stop();
        if (this.mReceiver != null) {
            unregisterReceiver(this.mReceiver);
            this.mReceiver = null;
        }
        if (this.mAllImages != null) {
            this.mAllImages.close();
            this.mAllImages = null;
        }
        if (this.mAllVideos != null) {
            this.mAllVideos.close();
            this.mAllVideos = null;
        }

        EventBus.getDefault().removeStickyEvent(LocalMediasEvent.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads both media lists off the main thread. If storage is unmounted or a scan is running,
     * the queries use empty parameters. A scan also shows a cancellable waiting dialog in place of
     * the normal load dialog. Calls made while a load is running are dropped, not queued.
     */
    private void rebake(final boolean unmounted, final boolean scanning) {

        debugSB.append("EN3:"+ System.currentTimeMillis()+"\n");

        if (!this.mImageLoading) {
            this.mImageLoading = true;
            this.mBrokenImage.clear();
            if (this.mMediaScanningDialog != null) {
                this.mMediaScanningDialog.cancel();
                this.mMediaScanningDialog = null;
            }
            if (scanning) {
                this.mMediaScanningDialog = ProgressDialog.show(this, null, getResources().getString(R.string.dlg_waiting_for_deleting), true, true);
            } else {
                this.showDataLoadProgressDialog();
            }
            // The folder is captured before the thread starts, so a folder change during the load
            // cannot mix into this query.
            final String currentPath = this.mCurrentPath;
            debugSB.append("EN4:"+ System.currentTimeMillis()+"\n");

            new Thread(new Runnable() {
                public void run() {

                    debugSB.append("EN5:"+ System.currentTimeMillis()+"\n");

                    ImageManager.ImageListParam mParamImage = PhotoLocalGridActivity.this.allImages(!unmounted && !scanning);
                    ImageManager.ImageListParam mParamVideo = PhotoLocalGridActivity.this.allVideo(!unmounted && !scanning);

                    IImageList allImages;
                    IImageList allVideos;
                    List<IImageList> allMedias = new ArrayList<>();

                    // Small-picture filtering applies only to the all-folders image query. Videos
                    // always use the captured folder.
                    if (currentPath == null) {
                        allImages = ImageManager.makeImageList(getContentResolver(), mParamImage, mCouldFilterSmallPic, null);
                    } else {
                        allImages = ImageManager.makeImageList(getContentResolver(), mParamImage, false, currentPath);
                    }

                    allVideos = ImageManager.makeImageList(getContentResolver(), mParamVideo, false, currentPath);

                    debugSB.append("EN6:"+ System.currentTimeMillis()+"="+"P:"+allImages.getCount()+"="+"V:"+allVideos.getCount()+"\n");

                    // An empty chosen folder falls back to all folders. The saved path is cleared,
                    // the title is reset on the main thread, and both lists are rebuilt for all
                    // folders without small-picture filtering.
                    if (allImages.getCount() == 0 && allVideos.getCount() == 0) {
                        Global.setAlbumFolderPath(null);
                        PhotoLocalGridActivity.this.mCurrentPath = null;
                        PhotoLocalGridActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                PhotoLocalGridActivity.this.refreshFolderName(null);
                            }
                        });
                        allImages = ImageManager.makeImageList(getContentResolver(), mParamImage, false, null);
                        allVideos = ImageManager.makeImageList(getContentResolver(), mParamVideo, false, null);
                    }

                    // A recommend-upload sticky event, as posted by
                    // launchActivityByHomepageRecommend, is used once. It is removed, then allowed
                    // to pre-select photos from the new image list.
                    RecommendUploadEvent recommendUploadEvent = EventBus.getDefault().getStickyEvent(RecommendUploadEvent.class);
                    if (recommendUploadEvent != null) {
                        EventBus.getDefault().removeStickyEvent(RecommendUploadEvent.class);
                        if (mMultiSelected == null) {
                            mMultiSelected = new HashSet<>();
                        }
                        recommendUploadEvent.checkSelectPhotos(allImages, mMultiSelected);
                    }

                    if (allImages != null) {
                        allMedias.add(allImages);
                    }
                    // Videos join the photo tab's list only in modes that accept video. Calendar
                    // single, single gallery pick and milestone get images only.
                    if (allVideos != null && !mCalendarSingleMode && !mNormalGallerySigleMode && !mMilestoneMode) {
                        allMedias.add(allVideos);
                    }

                    // Empty lists are closed and removed. If the video list was among them, the
                    // video tab later gets an EmptyImageList instead.
                    for (Iterator<IImageList> iter = allMedias.iterator(); iter.hasNext(); ) {
                        IImageList sublist = iter.next();
                        if (sublist.isEmpty()) {
                            sublist.close();
                            iter.remove();
                            if (sublist == allVideos) {
                                allVideos = null;
                            }
                        }
                    }

                    if (allMedias.size() == 0 && TextUtils.isEmpty(mCurrentPath)) {
                        THToast.show(R.string.prompt_media_empty);
                        mImageLoading = false;
                        finish();
                    } else {
                        IImageList allImages1;

                        // One remaining list is shown as it is. Two are merged by ImageListUber in
                        // the image query's sort order, so the photo tab shows images and videos
                        // together while the video tab shows only videos.
                        if (allMedias.size() == 1) {
                            allImages1 = allMedias.get(0);
                        } else {
                            allImages1 = new ImageListUber(allMedias.toArray(new IImageList[allMedias.size()]), mParamImage.mSort);
                        }

                        // 避免空图片，影响后面逻辑判断
                        if (allVideos == null) {
                            allVideos = new ImageManager.EmptyImageList();
                        }

                        // showCameraButton is passed to both wrappers; drawImage draws any
                        // CameraButtonImage cell as a coloured camera tile.
                        final ImageListWrapper mImageListWrapper = new ImageListWrapper(allImages1, showCameraButton);
                        final ImageListWrapper mVideoListWrapper = new ImageListWrapper(allVideos, showCameraButton);

                        debugSB.append("EN7:"+ System.currentTimeMillis()+"\n");
                        // The four objects are packed in the order the INITCURRENT_LIST case
                        // unpacks them.
                        Message msg = mHandler.obtainMessage();
                        msg.what = INITCURRENT_LIST;
                        msg.obj = new Object[]{allImages1, allVideos, mImageListWrapper, mVideoListWrapper};
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * Back is ignored while a load or an upload is running. Otherwise it cancels, returning the
     * photo scroll position under local_gallery_last_y_position, the same key
     * countSelectedImagesAfterRelayout reads on launch.
     */
    public void onBackPressed() {
        if (!this.isUploading && !this.mImageLoading) {
            Intent intent = new Intent();
            intent.putExtra("local_gallery_last_y_position", mScrollPositionPhoto);
            setResult(RESULT_CANCELED, intent);
            super.onBackPressed();
        }
    }

    /**
     * Gives the current grid this activity as its draw adapter and the shared loader, and hides
     * its tab widget in picker modes. It then starts the grid and shows that tab's empty view only
     * when the list has no items. Each step is recorded in debugSB, and errors in the guarded
     * block are recorded there too.
     */
    private void initCurrentList() {

        GridViewSpecial currentViewSpecial = getCurrentList();

        debugSB.append("ZN1:"+ System.currentTimeMillis()+"="+currentViewSpecial+"\n");

        if(currentViewSpecial != null) {
            try {
                currentViewSpecial.setDrawAdapter(this);
                currentViewSpecial.setLoader(this.mLoader);

                if (this.mCalendarSingleMode || this.mCalendarMultiMode || this.mNormalGallerySigleMode || this.mMilestoneMode) {
                    currentViewSpecial.hideTabWidget();
                }

                debugSB.append("ZN2:" + System.currentTimeMillis() + "=" + mLoader + "\n");

                currentViewSpecial.start();

                debugSB.append("ZN3:" + System.currentTimeMillis() + "=" + getCurrentIImageList() + "\n");

                if(getCurrentIImageList() != null) {
                    debugSB.append("ZN4:" + System.currentTimeMillis() + "=" + getCurrentIImageList().getCount() + "\n");
                    getCurrentNoView().setVisibility(getCurrentIImageList().getCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }catch (Error e){
                debugSB.append("ZN5:" + System.currentTimeMillis() + "=" + e + "\n");
            }catch (Exception e){
                debugSB.append("ZN6:" + System.currentTimeMillis() + "=" + e + "\n");
            }


            debugSB.append("ZN7:" + System.currentTimeMillis() + "=" + mLoader + "\n");

            currentViewSpecial.setLoader(this.mLoader);
            if (this.mCalendarSingleMode || this.mCalendarMultiMode || this.mNormalGallerySigleMode || this.mMilestoneMode) {
                currentViewSpecial.hideTabWidget();
            }
            currentViewSpecial.start();

            debugSB.append("ZN8:" + System.currentTimeMillis() + "=" + currentViewSpecial+"\n");

            mNoImagesView.setVisibility(View.GONE);
            mNoVideoView.setVisibility(View.GONE);

            debugSB.append("ZN9:" + System.currentTimeMillis() + "=" + getCurrentIImageList()+"\n");

            if(getCurrentIImageList() !=null) {
                debugSB.append("ZN10:" + System.currentTimeMillis() + "=" + getCurrentIImageList().getCount() + "\n");
                getCurrentNoView().setVisibility(getCurrentIImageList().getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putFloat(STATE_SCROLL_POSITION, this.mScrollPositionPhoto);
        state.putInt(STATE_SELECTED_INDEX, this.mSelectedIndexPhoto);
        state.putFloat(STATE_SCROLL_POSITION_VIDEO, this.mScrollPositionVideo);
        state.putInt(STATE_SELECTED_INDEX_VIDEO, this.mSelectedIndexVideo);
    }

    /**
     * A missing scroll key restores INVALID_POSITION, so that tab opens at its first image.
     */
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        this.mScrollPositionPhoto = state.getFloat(STATE_SCROLL_POSITION, INVALID_POSITION);
        this.mSelectedIndexPhoto = state.getInt(STATE_SELECTED_INDEX, 0);
        this.mScrollPositionVideo = state.getFloat(STATE_SCROLL_POSITION_VIDEO, INVALID_POSITION);
        this.mSelectedIndexVideo = state.getInt(STATE_SELECTED_INDEX_VIDEO, 0);
    }

    private float getCurrentListPostion() {
        if (isCurrentPhoto()) {
            return this.mScrollPositionPhoto;
        }
        return this.mScrollPositionVideo;
    }

    private View getCurrentNoView() {
        return isCurrentPhoto() ? this.mNoImagesView : this.mNoVideoView;
    }

    public GridViewSpecial getCurrentList() {
        return isCurrentPhoto() ? this.mGvsPhoto : this.mGvsVideo;
    }

    private IImageList getCurrentIImageList(){
        return isCurrentPhoto() ? this.mAllImages : this.mAllVideos;
    }

    /**
     * Listens for storage broadcasts with the file scheme. Unmount and eject reload with empty
     * queries, and a finished scan reloads normally; mount and scan start are ignored. The first
     * load is not run here but posted 250 ms later as LOAD_DATA.
     */
    private void loadImages() {
        getCurrentList().requestFocus();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        intentFilter.addAction("android.intent.action.MEDIA_EJECT");
        intentFilter.addDataScheme("file");
        this.mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
                    return;
                }
                if (action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
                    PhotoLocalGridActivity.this.rebake(true, false);
                } else if (action.equals("android.intent.action.MEDIA_SCANNER_STARTED")) {
                } else {
                    if (action.equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
                        PhotoLocalGridActivity.this.rebake(false, false);
                    } else if (action.equals("android.intent.action.MEDIA_EJECT")) {
                        PhotoLocalGridActivity.this.rebake(true, false);
                    }
                }
            }
        };
        registerReceiver(this.mReceiver, intentFilter);
        debugSB.append("EN2:"+ System.currentTimeMillis()+"\n");
        mHandler.sendEmptyMessageDelayed(LOAD_DATA, 250);
    }

    /**
     * Shows the long-press hint as a custom-view toast.
     */
    private void showToastHint() {
        View layout = getLayoutInflater().inflate(R.layout.photo_local_grid_toast, (ViewGroup) findViewById(R.id.album_toast_layout_root));
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // 80 is Gravity.BOTTOM, so the hint sits 45 dp above the bottom edge.
        toast.setGravity(80, 0, DeviceUtils.dpToPx(45.0d));
        toast.show();
    }

    /**
     * Sets the image and video inclusion flags. In picker modes it hides the tabs and the main
     * button bar. Calendar multi shows the shop-mode bar with a zero count. Milestone inflates its
     * menu stub, wires the add button and adds 130 dp of bottom padding to the photo grid. The
     * first tab is chosen in a runnable posted to mHandler, so it runs after the current creation
     * work.
     */
    private void setupInclusion() {
        this.mInclusionImage = 1;
        this.mInclusionVideo = 4;

        if (this.mCalendarSingleMode || this.mCalendarMultiMode  || this.mNormalGallerySigleMode || this.mMilestoneMode) {
            this.mTabLayout.setVisibility(View.GONE);
            findViewById(R.id.layoutButtonMain).setVisibility(View.GONE);
            if (mCalendarMultiMode) {
                findViewById(R.id.layoutButtonShopMode).setVisibility(View.VISIBLE);
                refreshButton(0);
            } else if(mMilestoneMode){
                mMilestoneMenu.inflate();

                findViewById(R.id.photo_local_milestone_addBtn).setOnClickListener(this);

                mGvsPhoto.setPaddingBottom(DeviceUtils.dpToPx(130));
            }
        } else {
            this.mTabLayout.setVisibility(View.VISIBLE);
        }
        this.mHandler.post(new Runnable() {
            public void run() {
                if("video".equalsIgnoreCase(initType))
                    selectTab(1);
                else
                    selectTab(0);
            }
        });
    }

    /**
     * Every selection change ends here: the fully selected days are recounted, the grid redrawn
     * and the button labels updated.
     */
    private void refreshAfterClick() {
        countSelectedImages();
        invalidateList();
        refreshButton(this.mMultiSelected.size());
    }

    /**
     * HashSet.add returns false when the item was already present, which turns the tap into a
     * removal.
     */
    private void toggleMultiSelected(IImage item) {
        if (!this.mMultiSelected.add(item)) {
            deleteIImage(item);
        }
        refreshAfterClick();
    }

    /**
     * With isAvailable false, an empty parameter set is used, so the query yields nothing.
     * Otherwise it queries external storage with sort 2, passing the bucketId query parameter of
     * the intent's data uri, or null when there is no uri.
     */
    private ImageManager.ImageListParam allImages(boolean isAvailable) {
        ImageManager.ImageListParam mParamData;
        int sort;
        if (!isAvailable) {
            mParamData = ImageManager.getEmptyImageListParam();
        } else {
            sort = 2;
            Uri uri = getIntent().getData();
            mParamData = ImageManager.getImageListParam(ImageManager.DataLocation.EXTERNAL, this.mInclusionImage, sort, uri != null ? uri.getQueryParameter("bucketId") : null);
        }
        return mParamData;
    }

    private ImageManager.ImageListParam allVideo(boolean isAvailable) {
        ImageManager.ImageListParam mParamData;
        int sort;
        if (!isAvailable) {
            mParamData = ImageManager.getEmptyImageListParam();
        } else {
            sort = 2;
            Uri uri = getIntent().getData();
            mParamData = ImageManager.getImageListParam(ImageManager.DataLocation.EXTERNAL, this.mInclusionVideo, sort, uri != null ? uri.getQueryParameter("bucketId") : null);
        }
        return mParamData;
    }

    /**
     * Groups the selection by the day key from DateHelper, then compares each day's count with the
     * grid's count of items on that day. Days where the two match send their milestone index to
     * the grid as fully selected. Example: 4 picks on a day holding 4 items adds that day; 3 of 4
     * adds nothing.
     */
    private void countSelectedImages() {
        Date date = new Date();

        SparseIntArray countArray = new SparseIntArray();

        for (IImage image : mMultiSelected) {
            date.setTime(image.getDateTaken());
            int ymd = DateHelper.notThreadSafetyGetYYYYMMDD(date);
            int count = countArray.get(ymd) + 1;
            countArray.put(ymd, count);
        }

        List<Integer> allSelectedMilestones = new ArrayList<>();
        ImageListWrapper allImages = (ImageListWrapper) getCurrentList().getImageList();
        for (int j = 0; j < countArray.size(); j++) {
            int ymd = countArray.keyAt(j);
            int count = countArray.valueAt(j);
            if (allImages.getImageCountByDay(ymd) == count) {
                allSelectedMilestones.add(allImages.getMilestoneIndex(ymd));
            }
        }
        getCurrentList().setAllSelectedMilestones(allSelectedMilestones);
    }

    private void deleteIImage(IImage item) {
        this.mMultiSelected.remove(item);
    }


    /**
     * Ignored while uploading, for a grid that is not current, or before any list is loaded. The
     * item is looked up by index in mAllImages or mAllVideos, depending on which grid was tapped.
     */
    public void onImageTapped(int viewId, int index) {
        if (!this.isUploading) {
            if (viewId == getCurrentList().getId()
                    && getCurrentList() != null
                    && this.mAllImages != null) {
                getCurrentList().setSelectedIndex(index);
                IImage iImage;

                if (viewId == mGvsPhoto.getId()) {
                    iImage = mAllImages.getImageAt(index);
                } else {
                    iImage = mAllVideos.getImageAt(index);
                }

                if (iImage != null) {
                    File file = new File(iImage.getDataPath());
                    // A missing file, an empty file or an index already known as broken only shows
                    // the photo or video fault toast.
                    if (mBrokenImage.contains(index) || !file.exists() || file.length() == 0) {
                        if (iImage.isVideo()) {
                            THToast.show(R.string.prompt_upload_video_fault);
                        }else {
                            THToast.show(R.string.prompt_upload_photo_fault);
                        }
                    } else if (this.mCalendarSingleMode || this.mNormalGallerySigleMode) {
                        Intent intent = new Intent();
                        intent.setData(iImage.fullSizeImageUri());
                        intent.putExtra("local_gallery_last_y_position", mScrollPositionPhoto);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (!this.mMultiSelected.contains(iImage)) {
                            // The size limit and the video space check apply only when adding, so
                            // removing an item is always allowed. Example: with max 100 and 100
                            // picked, tapping a new item only shows the limit toast.
                            if (this.mMultiSelected.size() >= this.mMaxImageSize) {
                                THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, this.mMaxImageSize));
                                return;
                            }

                            //检查空间
                            boolean returnNow = false;
                            try{
                                // The space check runs only for videos, and only when the babies
                                // adapter exists. An exception from it is treated as a fault and
                                // blocks the pick.
                                if(iImage.isVideo() && mBabiesAdapter != null
                                        && isOverSpace(this, getSelectedBabies())){
                                    returnNow = true;
                                }
                            }catch (Exception e){
                                THToast.show(R.string.prompt_upload_photo_fault);
                                returnNow = true;
                            }
                            if(returnNow) return;
                        }

                        toggleMultiSelected(iImage);
                    }
                }
            }
        }
    }

    public void onOpenCamera() {
    }

    /**
     * Checks the whole inclusive range before changing anything. The number of new items must keep
     * the selection within mMaxImageSize, and any video in the range triggers the space check.
     * Example: 98 picked, max 100, and a range of 3 new items fails with the limit toast. Only
     * items whose file exists, is non-empty and is not broken are then added.
     */
    public void onSelectAll(int startIndex, int endIndex) {
        IImageList allMedias = getCurrentIImageList();
        int addCount = 0;
        boolean containVideo = false;

        for (int i = startIndex; i <= endIndex; i++) {
            IImage iImage = allMedias.getImageAt(i);
            if (!mMultiSelected.contains(iImage)) {
                addCount++;
            }
            if (!containVideo && iImage != null) {
                containVideo = iImage.isVideo();
            }
        }

        if (mMultiSelected.size() + addCount > mMaxImageSize) {
            THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxImageSize));
            return;
        }

        if(containVideo && isOverSpace(this, getSelectedBabies())){
            return;
        }

        for (int i = startIndex; i <= endIndex; i++) {
            IImage iImage = allMedias.getImageAt(i);
            if (iImage != null && !TextUtils.isEmpty(iImage.getDataPath())) {
                File file = new File(iImage.getDataPath());
                if (!mBrokenImage.contains(i) && file.exists() && file.length() != 0) {
                    mMultiSelected.add(iImage);
                    refreshAfterClick();
                }
            }
        }
    }

    /**
     * Removes every item in the inclusive range from the selection, whether or not it was
     * selected, refreshing after each removal.
     */
    public void onDeselectAll(int startIndex, int endIndex) {
        IImageList allMedias = isCurrentPhoto() ? mAllImages : mAllVideos;
        for (int i = startIndex; i <= endIndex; i++) {
            IImage iImage = allMedias.getImageAt(i);
            mMultiSelected.remove(iImage);
            refreshAfterClick();
        }
    }

    /**
     * Long-press preview: records the first long press and vibrates for 50 ms. It posts the
     * current list and the selected babies as sticky events, and shares the live selection through
     * GlobalData. The maximum size, single-mode flag and broken indexes go in the intent.
     */
    public void onFullScreen(int index) {
        if (!this.mLongPressed) {
            Global.setAlbumLongPressed();
        }
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
        EventBus.getDefault().postSticky(new LocalMediasEvent(getCurrentIImageList()));
        GlobalData.selectedMedias = this.mMultiSelected;
        Intent intent = new Intent(this, PhotoLocalFullscreenActivity.class);
        intent.putExtra("num", index);
        EventBus.getDefault().postSticky(getSelectedBabies());
        intent.putExtra("max_image_size", this.mMaxImageSize);
        if (this.mCalendarSingleMode || this.mNormalGallerySigleMode) {
            intent.putExtra("single_mode", true);
        }
        intent.putIntegerArrayListExtra("broken_image", this.mBrokenImage);
        startActivityForResult(intent, REQUEST_CODE_FULL_SCREEN);
    }

    /**
     * After the preview in a single-pick mode, an OK result returns whichever item the selection
     * holds. Any other preview result just redraws the selection and counts.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FULL_SCREEN) {
            if (resultCode == RESULT_OK && (mCalendarSingleMode || mNormalGallerySigleMode)) {
                IImage iImage = null;
                for (IImage tmpImage : mMultiSelected) {
                    iImage = tmpImage;
                    break;
                }
                if (iImage != null) {
                    Intent intent = new Intent();
                    intent.setData(iImage.fullSizeImageUri());
                    intent.putExtra("local_gallery_last_y_position", mScrollPositionPhoto);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                refreshAfterClick();
            }
        } else if (requestCode == 309) {
            // For request 309, OK finishes this activity, and result 0 clears isUploading so
            // clicks and taps work again.
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == 0) {
                this.isUploading = false;
            }
        } else if (requestCode == 318) {
            // For request 318, only an OK result that carries big_circle_image is passed on to the
            // caller, and this activity then finishes.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("big_circle_image")) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * After each layout of the current grid, restores that tab's saved scroll position, or scrolls
     * to the first image when none is saved.
     */
    public void onLayoutComplete(int viewId, boolean changed) {
        if (viewId == getCurrentList().getId()) {
            if (getCurrentListPostion() == INVALID_POSITION) {
                getCurrentList().scrollToImage(0);
            } else {
                getCurrentList().scrollTo(getCurrentListPostion());
            }
        }

    }

    private boolean isCurrentPhoto() {
        return this.mSelectedTabIndex == TAB_PICTURE;
    }

    /**
     * Sets the current tab's header to the date taken of the item at position in the current
     * grid's list. It skips repeated positions, negative positions and calls made before a list is
     * loaded, and only logs lookup failures.
     */
    public void refreshHeader(int viewId, int position) {
        if (viewId == getCurrentList().getId()) {
            if (isCurrentPhoto() && this.currentPositionPhoto != position && position >= 0 && this.mAllImages != null) {
                try {
                    IImage tmpIImage = getCurrentList().getImageList().getImageAt(position);
                    if (tmpIImage != null) {
                        Date tmpDate = new Date(tmpIImage.getDateTaken());
                        this.tvHeaderCurrentDatePicture.setText(DateHelper.prettifyDate(tmpDate));
                        this.currentPositionPhoto = position;
                    }
                } catch (Exception e) {
                    LogHelper.e("refreshHeader", e.getMessage());
                }
            } else if (!isCurrentPhoto() && this.currentPositionVideo != position && position >= 0 && this.mAllVideos != null) {
                try {
                    IImage tmpIImage = getCurrentList().getImageList().getImageAt(position);
                    if (tmpIImage != null) {
                        Date tmpDate = new Date(tmpIImage.getDateTaken());
                        this.tvHeaderCurrentDateVideo.setText(DateHelper.prettifyDate(tmpDate));
                        this.currentPositionVideo = position;
                    }
                } catch (Exception e) {
                    LogHelper.e("refreshHeader", e.getMessage());
                }
            }
        }
    }

    /**
     * Records the scroll position per tab on every scroll, which onLayoutComplete later restores.
     * The date header appears only for finger scrolls past the top, not for fast-scroller drags.
     */
    public void onScroll(int viewId, float scrollPosition, boolean byFastScroll) {
        if (viewId == getCurrentList().getId()) {
            if (isCurrentPhoto()) {
                this.mScrollPositionPhoto = scrollPosition;
            } else {
                this.mScrollPositionVideo = scrollPosition;
            }
            if (!byFastScroll && scrollPosition > 0.0f) {
                showHeader();
            }
        }
    }

    public void onScrollStopped() {
        hideHeader();
    }


    /**
     * Moves the tab bar with the gesture by adjusting its top margin, clamped between minus its
     * height (fully hidden) and 0 (fully shown). The warning bar stays just below it. Example:
     * height 48, margin 0 and arg 20 give -20; a further arg of 40 gives -60, which is clamped to
     * -48.
     */
    public void onGestureScroll(float arg) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.mTabLayout.getLayoutParams();
        int top = params.topMargin - ((int) arg);
        if (top > 0) {
            top = 0;
        } else if (top < (-params.height)) {
            top = -params.height;
        }

        params.topMargin = top;
        this.mTabLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams paramsTips = (RelativeLayout.LayoutParams) this.layoutWarn.getLayoutParams();
        paramsTips.topMargin = (int) ResourceUtils.getDimension(R.dimen.tab_height) + top;
        this.layoutWarn.setLayoutParams(paramsTips);
    }

    /**
     * Draws one grid cell. A loaded bitmap is drawn if there is one; otherwise the camera tile or
     * a placeholder is drawn. Every video item then gets a mark and its duration on top.
     */
    public void drawImage(Canvas canvas, IImage image, Bitmap b, int xPos, int yPos, int w, int h) {
        if (b != null) {
            int bw, bh;
            Rect src;
            Rect dst;
            if (ImageManager.isVideo(image)) {
                LogHelper.v("drawImage",image.getDataPath());
            }
            bw = b.getWidth();
            bh = b.getHeight();
            int dw = bw - w;
            int dh = bh - h;
            // a bitmap only slightly larger than the cell is cropped evenly instead of scaled
            if (dw >= 0 && dw < 10 && dh >= 0 && dh < 10) {
                src = mSrcRect;
                dst = mDstRect;
                // Example: a 104x102 bitmap in a 100x100 cell gives offsets 2 and 1, so the source
                // is 2,1 to 102,101, exactly 100x100, and is copied without scaling.
                dw = dw / 2;
                dh = dh / 2;
                src.set(dw, dh, bw - dw, bh - dh);
                dst.set(xPos, yPos, xPos + w, yPos + h);
                canvas.drawBitmap(b, src, dst, null);
            } else {
                // Any other size is stretched to fill the whole cell with the filtering paint,
                // without keeping the aspect ratio.
                src = mSrcRect;
                dst = mDstRect;
                src.set(0, 0, bw, bh);
                dst.set(xPos, yPos, xPos + w, yPos + h);
                canvas.drawBitmap(b, src, dst, mPaint);
            }
        } else {
            // Fills the cell with the primary colour and centres the icon, raised by 6 dp. The
            // label is centred horizontally, with its baseline 6 dp plus the text height below the
            // icon's bottom.
            if (image instanceof CameraButtonImage) {
                mPaint.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
                canvas.drawRect(xPos, yPos, xPos + w, yPos + h, mPaint);

                if (mCameraIcon == null) {
                    mCameraIcon = ContextCompat.getDrawable(this, R.drawable.icon_street_post_video);
                }
                int vertical = DeviceUtils.dpToPx(6);
                int horizontal = DeviceUtils.dpToPx(6);
                int intrinsicWidth = mCameraIcon.getIntrinsicWidth();
                int intrinsicHeight = mCameraIcon.getIntrinsicHeight();

                int deltaX = (w - intrinsicWidth) / 2;
                int deltaY = (h - intrinsicHeight) / 2 - vertical;
                mSrcRect.set(xPos + deltaX, yPos + deltaY, xPos + deltaX + intrinsicWidth, yPos + deltaY + intrinsicHeight);
                mCameraIcon.setBounds(mSrcRect);
                mCameraIcon.draw(canvas);

                if (mTextPaint == null) {
                    initTextPaint();
                }

                String text = getString(R.string.circle_video);
                Rect bounds = new Rect();
                mTextPaint.getTextBounds(text, 0, text.length(), bounds);

                canvas.drawText(text,
                        xPos + (w - bounds.width()) / 2,
                        yPos + deltaY + intrinsicHeight + bounds.height() + horizontal,
                        mTextPaint);
            } else {
                // A null bitmap for an ordinary item means its thumbnail failed. The placeholder
                // is drawn, and the item's real index, mapped back through the wrapper, is added
                // to mBrokenImage once.
                int bw = 0;
                int bh = 0;

                Bitmap error = getErrorBitmap(image);
                if (error != null && !error.isRecycled()) {
                    bw = error.getWidth();
                    bh = error.getHeight();
                }
                mSrcRect.set(0, 0, bw, bh);
                mDstRect.set(xPos, yPos, xPos + w, yPos + h);
                if (error != null && !error.isRecycled()) {
                    canvas.drawBitmap(error, mSrcRect, mDstRect, null);
                }
                ImageListWrapper allImages = (ImageListWrapper) getCurrentList().getImageList();
                int index = allImages.getRealImageIndex(allImages.getImageIndex(image));
                if (!this.mBrokenImage.contains(index)) {
                    this.mBrokenImage.add(index);
                }
            }
        }

        // The mark sits 4 dp from the left and bottom edges, with the duration text 4 dp to its
        // right. When the media store gives no duration, one is read by creating a MediaPlayer for
        // the item's uri.
        if (ImageManager.isVideo(image)) {
            if (mVideoMark == null)
                mVideoMark = getResources().getDrawable(R.drawable.icon_home_video);

            int measuredHeight = mVideoMark.getIntrinsicHeight();
            int measuredWidth = mVideoMark.getIntrinsicWidth();
            int leftMargin = xPos + DeviceUtils.dpToPx(4);
            int margin = DeviceUtils.dpToPx(4);
            int topMargin = yPos + h - measuredHeight - margin;
            mSrcRect.set(leftMargin, topMargin, leftMargin + measuredWidth, topMargin + measuredHeight);
            mVideoMark.setBounds(mSrcRect);
            mVideoMark.draw(canvas);

            if (mTextPaint == null) {
                initTextPaint();
            }
            long size = image.getDuratation();
            if(size <= 0){
                size = getDuration(image.fullSizeImageUri());
            }
            String duration = DateHelper.getDurationFromMill(size);
            // A baseline at the icon top plus half of icon height plus text height centres the
            // text on the icon. Example: icon 24 and text 12 put the baseline 18 below the top, so
            // the text spans 6 to 18.
            canvas.drawText(duration, leftMargin + measuredWidth + DeviceUtils.dpToPx(4), topMargin + (measuredHeight + TEXT_HEIGHT)/2, mTextPaint);
        }
    }

    /**
     * Returns 0 when MediaPlayer cannot be created for the uri. Otherwise the player is released
     * right after its length is read.
     */
    private long getDuration(Uri uri){
        long duration = 0;
        MediaPlayer mp = MediaPlayer.create(SolteFenApplication.getInstance(), uri);
        if(mp != null) {
            duration = mp.getDuration();
            mp.release();
        }
        return duration;
    }

    /**
     * Measures a fixed sample string once to set TEXT_HEIGHT, which the video duration text uses.
     */
    private void initTextPaint() {
        mTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        mTextPaint.setColor(ResourceUtils.getColorResource(R.color.white));
        mTextPaint.setTextSize(ResourceUtils.getDimension(R.dimen.font_size_12sp));
        mTextPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        String temp = "SolteFen";
        mTextPaint.getTextBounds(temp, 0, temp.length(), bounds);
        TEXT_HEIGHT = bounds.height();
    }

    /**
     * Draws the uploaded mark flush with the cell's top-right corner.
     */
    public void drawDecorationFlag(Canvas canvas, boolean uploaded, IImage image, int xPos, int yPos, int w, int h) {
        // 有“已上传”的只在全部里才显示
        if (uploaded && !this.mCalendarSingleMode && !this.mCalendarMultiMode && !this.mNormalGallerySigleMode) {
            initializeMultiSelectDrawables();
            int intrinsicWidth = this.mIsUploadedTrue.getIntrinsicWidth();
            int intrinsicHeight = this.mIsUploadedTrue.getIntrinsicHeight();
            int leftMargin = (xPos + w) - intrinsicWidth;
            int rightMargin = yPos;
            this.mSrcRect.set(leftMargin, rightMargin, leftMargin + intrinsicWidth, rightMargin + intrinsicHeight);
            this.mIsUploadedTrue.setBounds(this.mSrcRect);
            this.mIsUploadedTrue.draw(canvas);
        }
    }

    /**
     * For a selected item, shades the cell with the black_50 colour and then restores the shared
     * paint's previous colour for drawImage. It draws the checkbox 4 dp in from the top-left
     * corner. pressType 0 uses the normal checkbox drawable, and any other value uses the pressed
     * one.
     */
    public void drawDecoration(Canvas canvas, int pressType, IImage image, int xPos, int yPos, int w, int h) {
        if (this.mMultiSelected != null && this.mMultiSelected.contains(image)) {
            int oldColor = this.mPaint.getColor();
            mPaint.setColor(ResourceUtils.getColorResource(R.color.black_50));
            canvas.drawRect(xPos, yPos, xPos + w, yPos + h, mPaint);
            this.mPaint.setColor(oldColor);

            initializeMultiSelectDrawables();
            int padding = DeviceUtils.dpToPx(CHECKBOX_PADDING);
            Drawable chk = pressType == 0
                    ? this.mMultiSelectTrue
                    : this.mMultiSelectTruePress;
            int measuredWidth = chk.getIntrinsicWidth();
            int measuredHeight = chk.getIntrinsicHeight();

            int leftMargin = xPos + padding;
            int topMargin = yPos + padding;
            this.mSrcRect.set(leftMargin, topMargin, leftMargin + measuredWidth, topMargin + measuredHeight);
            chk.setBounds(this.mSrcRect);
            chk.draw(canvas);
        }
    }

    /**
     * Loads each drawable only while its field is null, so repeated calls from drawing cost
     * nothing after the first.
     */
    private void initializeMultiSelectDrawables() {
        if (this.mIsUploadedTrue == null) {
            this.mIsUploadedTrue = getResources().getDrawable(R.drawable.icon_mark_uploaded);
        }
        if (this.mIsUploadedFalse == null) {
            this.mIsUploadedFalse = getResources().getDrawable(R.drawable.transparent);
        }
        if (this.mMultiSelectTrue == null) {
            this.mMultiSelectTrue = getResources().getDrawable(R.drawable.chk_selected);
        }
        if (this.mMultiSelectTruePress == null) {
            this.mMultiSelectTruePress = getResources().getDrawable(R.drawable.chk_selected);
        }
        if (this.mMultiSelectFalse == null) {
            this.mMultiSelectFalse = getResources().getDrawable(R.drawable.chk_unselect);
        }
        if (this.mMultiSelectFalsePress == null) {
            this.mMultiSelectFalsePress = getResources().getDrawable(R.drawable.chk_unselect);
        }
    }

    /**
     * Keeps separate soft-cached placeholders for images and for everything else, both read from
     * the same drawable. Each is reloaded when its cache was cleared or its bitmap recycled.
     */
    public Bitmap getErrorBitmap(IImage iImage) {
        Bitmap tmpBmp;
        if (ImageManager.isImage(iImage)) {
            if (this.mMissingImageThumbnailBitmap == null || (tmpBmp = this.mMissingImageThumbnailBitmap.get()) == null || tmpBmp.isRecycled()) {
                tmpBmp = ImageHelper.readBitmap(R.drawable.photo_template_disable);
                this.mMissingImageThumbnailBitmap = new SoftReference<>(tmpBmp);
            }
        } else if (this.mMissingVideoThumbnailBitmap == null || (tmpBmp = this.mMissingVideoThumbnailBitmap.get()) == null || tmpBmp.isRecycled()) {
            tmpBmp = ImageHelper.readBitmap(R.drawable.photo_template_disable);
            this.mMissingVideoThumbnailBitmap = new SoftReference<>(tmpBmp);
        }
        return tmpBmp;
    }

    /**
     * On an io thread, builds the over-space tip when the current baby's space_overflow flag is
     * set and the server copy contains vip.space_overflow. The %{name} placeholder is replaced
     * with the baby's display name. A null, empty or spaces-only result hides the warning bar
     * instead.
     */
    public void refreshTopWarnLayout(){
        Single.just(0).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer i) {
                String space_overflow_tip = null;
                Baby baby = BabyProvider.getInstance().getCurrentBaby();
                if(baby != null && baby.space_overflow) {
                    HashMap<String, String> values = NormalServerFactory.getSharCopywritings();
                    if(values != null && values.containsKey("vip.space_overflow")) {
                        space_overflow_tip = values.get("vip.space_overflow").replace("%{name}", baby.getDisplayName());
                    }
                }
                return space_overflow_tip;
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<String>() {
                    @Override
                    public void onNext(String o) {
                        if(TextUtils.isEmpty(o) || TextUtils.isEmpty(o.replace(" ", ""))){
                            showWarnLayout(false);
                        } else {
                            tvDue.setText(o);
                            showWarnLayout(true);
                        }
                    }
                });
    }

    /**
     * Showing the bar pushes the content down by 44 dp and makes it clickable; hiding it removes
     * that margin again.
     */
    private void showWarnLayout(boolean flag){
        if(flag){
            layoutWarn.setVisibility(View.VISIBLE);
            layoutWarn.setOnClickListener(PhotoLocalGridActivity.this);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.setMargins(0, DeviceUtils.dpToPx(44), 0, 0);
            contentLayout.setLayoutParams(lp);
        } else {
            layoutWarn.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(lp);
        }
    }

    public static boolean isOverSpace(AppCompatActivity activity, Map<Long, Baby> selectedBabies){
        return false;
    }

    /**
     * Copies the current baby's upload-original setting onto the quality checkboxes. The milestone
     * one is updated only when its row view was found.
     */
    private void refreshQualityUI(){
        boolean uploadHDFlag = Global.getUploadOriginal(BabyProvider.getInstance().getCurrentBabyId());

        if(tvSelectOrigin != null){
            imgSelectOrigin.setSelected(uploadHDFlag);

            if(tvSelectMilestone != null)
                imgSelectMilestone.setSelected(uploadHDFlag);
        }
    }

    /**
     * Needs a network connection; without one it shows a toast and changes nothing. The new
     * setting is sent on a background thread, and the returned model is stored. The checkboxes are
     * then refreshed on the main thread from the stored value, so a call that returns no model
     * leaves them showing the old state. The slow-upload dialog appears only when turning the
     * setting on took effect.
     */
    private void setOrigin(final boolean flag){
        if(!NetworkUtils.isNetworkAvailable()){
            THToast.show(R.string.prompt_network_error);
            return;
        }

        showWaitingUncancelDialog();

        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                NotificationSettingModel model = UserServerFactory.putNotificationSettingsForUpload_raw(flag);
                if(model != null)
                    model.saveNotificationSettingModel();

                hideProgressDialog();

                PhotoLocalGridActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshQualityUI();

                        if(flag && Global.getUploadOriginal(BabyProvider.getInstance().getCurrentBabyId())) {
                            new DialogOriginSlow().show(getSupportFragmentManager());
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps the privacy adapter's baby ids in step with the babies ticked in the list.
     */
    @Override
    public void onBabiesChanged(long[] ids) {
        mPrivacyAdapter.setBabyIds(ids);
    }

    private String getPrivacy(){
        return mPrivacy;
    }

    @Override
    public void onPrivacySelected(String privacy) {
        mPrivacy = privacy;
    }

    /**
     * Posts RemoveRecommendUploadEvent before opening, then starts this activity for a result with
     * request code 3422 and the given baby id and type.
     */
    public static void launchActivity(Activity activity, long babyId, String type) {
        EventBus.getDefault().post(new RemoveRecommendUploadEvent());
        Intent intent = new Intent(activity, PhotoLocalGridActivity.class);

        intent.putExtra("baby_id", babyId);
        intent.putExtra("type", type);

        activity.startActivityForResult(intent, 3422);
    }

    /**
     * Posts the recommend data as a sticky event, which rebake's first load consumes to pre-select
     * photos. The activity is started without asking for a result.
     */
    public static void launchActivityByHomepageRecommend(Context activity, long babyId, RecommendUploadEvent data) {
        Intent intent = new Intent(activity, PhotoLocalGridActivity.class);

        intent.putExtra("baby_id", babyId);

        if (data != null) EventBus.getDefault().postSticky(data);

        activity.startActivity(intent);
    }

    /**
     * Closes this activity on the main thread whenever a FinishPhotoGridEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishPhotoGridEvent event){
        finish();
    }

}
