/*
 * Lets the user fill a calendar of PHOTO_COUNT pages with photos, either one page at a time
 * through onChangePhoto or all at once through the online or local picker. The launching bundle
 * supplies the pages and their placement data, and the pager and thumbnail strip are built on the
 * pager's first layout pass. Photos that are local files become upload tasks. Their state events
 * are throttled, then pushed through a PublishSubject to the main thread, which updates the
 * thumbnails and the overall progress bar. Pressing Done saves everything as JSON through Global,
 * waiting first for pending uploads, and then returns to CalendarPreviewActivity.
 */
package com.seltanex.soltefen.views.calendar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ProgressView;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.server.model.LocalCalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.PlaceHolder;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.uploader.beans.THCalendarUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

import velvenor.freedom.tools.AnimVisibilityController;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class CalendarActivity extends BoundActivity implements View.OnClickListener, ITHUploadTaskListener
{
    /**
     * Request code for the online gallery; onActivityResult matches it, while the local picker's
     * result is matched separately under 9100.
     */
    private static final int        REQUEST_CODE_MULTI_SELECT_ONLINE_IMAGE = 11;

    /**
     * Random id created per activity instance and given to every BabyCalendar upload record, so
     * all uploads from one editing session share it.
     */
    private final String            CALENDAR_ID = UUID.randomUUID().toString();
    /**
     * Static pixel sizes computed from dp in onCreate; each new instance overwrites them, and the
     * thumb animators and scrollThumbList read them.
     */
    private static int              THUMB_SIDE_LENGTH;
    private static int              THUMB_PADDING;
    private static int              THUMB_ZOOM_IN_SIDE_LENGTH;
    /**
     * Pages in a calendar; passed as both minimum and maximum to both pickers, so a bulk pick
     * returns exactly this many photos.
     */
    public static final int         PHOTO_COUNT = 13;

    private ViewPager               mViewPager;
    private ImageView               mFullscreenAnimeView;
    private GestureImageView        mFullscreenPreview;
    private ShopOrderInfo           mOrderInfo;
    private String                  mBabyId;
    private long                    mVariantId;
    private String                  mType;
    private String                  mFromDate;
    private boolean                 mShared;
    private HorizontalScrollView    mScrollView;
    private LinearListView          mThumbList;
    private AlbumTemplate           mTemplate;
    private CalendarInfo[]          mCalendarInfos;
    //存放每张照片或占位图的移动、缩放信息
    private SparseArray<PosHolder>  mPosHolders;
    //存放每张照片当前的缩放比例和位移信息
    private SparseArray<Matrix>     mSuppMatrixs = new SparseArray<>();
    private CalendarFragmentAdapter mFragmentAdapter;
    private CalendarThumbAdapter    mThumbAdapter;
    private TextView                mTitle;
    private View                    mCancel;
    private View                    mDone;
    private View                    mUploadingView;
    private ProgressView            mProgressView;
    private AnimVisibilityController mAlphaAnimController;
    private View                    mCurrentThumb;
    private View                    mLastThumb;
    private ValueAnimator           mThumbZoomOutAnimator;
    private ValueAnimator           mThumbZoomInAnimator;
    private ValueAnimator           mEnterFullscreenAnimator;
    private ValueAnimator           mExitFullscreenAnimator;
    private View                    mFullscreenBg;
    /**
     * True from startFullscreen until exitFullscreen; onBackPressed checks it first so Back leaves
     * full screen before anything else.
     */
    private boolean                 isFullScreen;
    /**
     * Scroll positions reported back by the pickers; the online one is passed to the next
     * OnlineGalleryActivity launch.
     */
    private float                   mGaldaRexScrollY;
    private int                     mOnlineGalleryScrollDay;
    private int mViewPagerHeight;
    /**
     * 0 means the online gallery and 1 the local one; each select method sets it, and the
     * multi-change button reopens the picker used last.
     */
    public int                      mSelectFromWhere = 0;

    /**
     * Created lazily on the first upload event that passes the throttle, and completed in
     * onDestroy.
     */
    private PublishSubject<THCalendarUploadTask>    refreshUploadPS;
    /**
     * Throttle state for refreshUploadState: the last task forwarded and, per task id, the
     * progress it had when forwarded.
     */
    private THCalendarUploadTask                    lastInputTask;
    private HashMap<String, Double> lastProgress;

    /**
     * Set to UPLOADING_IMAGE by uploadPhoto and back to NORMAL when the last pending upload
     * finishes.
     */
    private enum STATE
    {
        NORMAL,
        UPLOADING_IMAGE
    }
    private STATE                   mState = STATE.NORMAL;
    /**
     * Page whose thumbnail is currently enlarged; refreshCurrentThumb shrinks it before
     * onPageSelected overwrites it.
     */
    private int                     mCurrentIndex = 0;
    /**
     * Set when Done is pressed while uploads are pending; while true, the progress view shows the
     * combined progress and the last finished upload calls finishEdit. Back clears it.
     */
    private boolean                 mAutoOrder;
    /**
     * Maps page index to its pending upload record; finished pages are removed, and its size
     * decides the Done path and divides the combined progress.
     */
    private SparseArray<BabyCalendar> mUploadingPhotos = new SparseArray<>();
    /**
     * Shared by both thumb animators: the zoom-in animator resizes mCurrentThumb and the zoom-out
     * one mLastThumb, setting width and height to the same value so thumbs stay square.
     */
    private ValueAnimator.AnimatorUpdateListener mThumbSizeUpdateListener = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            View view = (animation == mThumbZoomInAnimator) ? mCurrentThumb : mLastThumb;
            int value = (int)animation.getAnimatedValue();

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = params.width = value;
            view.setLayoutParams(params);
        }
    };

    /**
     * Both are computed in fullscreen before an enter animation starts, and are reused unchanged
     * by the exit animation.
     */
    private float mScaleXEnd;
    private float mTranslateYEnd;

    /**
     * The animated value runs 0 to 1 on enter and 1 to 0 on exit. For example, with mScaleXEnd 1.5
     * and value 0.5, scale is 0.5 * 0.5 + 1 = 1.25, translation is half of mTranslateYEnd, and
     * background alpha is 0.5.
     */
    private ValueAnimator.AnimatorUpdateListener mFullscreenUpdateListener = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            float value = (float)animation.getAnimatedValue();
            float scale = value * (mScaleXEnd - 1) + 1;
            float translateY = value * mTranslateYEnd;
            mFullscreenAnimeView.setScaleX(scale);
            mFullscreenAnimeView.setScaleY(scale);
            mFullscreenAnimeView.setTranslationY(translateY);
            mFullscreenBg.setAlpha(value);
        }
    };
    /**
     * After entering, the static snapshot is swapped for the zoomable preview; after exiting, the
     * background is hidden and the snapshot faded out.
     */
    private Animator.AnimatorListener mFullscreenListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            if(animation == mEnterFullscreenAnimator) {
                mFullscreenAnimeView.setVisibility(View.INVISIBLE);
                mFullscreenPreview.setVisibility(View.VISIBLE);
            }
            else if(animation == mExitFullscreenAnimator) {
                mFullscreenBg.setVisibility(View.INVISIBLE);
                mAlphaAnimController.hide();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {
        }
    };
    /**
     * Per-page upload percent, recorded only while mAutoOrder is set; a page's entry is deleted
     * when its upload finishes.
     */
    private SparseIntArray mUploadingProgress = new SparseIntArray();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);

        Global.initialize(CalendarActivity.this);
        // Everything is read from the bundle under "data"; without it the activity closes at once.
        Bundle data = getIntent().getBundleExtra("data");
        if(data == null) {
            finish();
            return;
        }

        mBabyId = data.getString("baby_id");
        mVariantId = data.getLong("variant_id", 0);
        mType = data.getString("type");
        mFromDate = data.getString("from_date");
        mOrderInfo = data.getParcelable("order_info");
        mShared = data.getBoolean("shared");
        mTemplate = data.getParcelable("template");
        mPosHolders = data.getSparseParcelableArray("pos_holders");
        // The array is copied element by element because getParcelableArray returns a
        // Parcelable[], which cannot be cast to CalendarInfo[]. The "calendar_infos" key is
        // required.
        Parcelable[] parcelables = data.getParcelableArray("calendar_infos");
        mCalendarInfos = new CalendarInfo[parcelables.length];
        for(int i = 0; i < parcelables.length; i++) {
            mCalendarInfos[i] = (CalendarInfo)parcelables[i];
        }
        // A saved draft restores only the per-page zoom and translate matrices; placement holders
        // come from the bundle.
        String localCache = Global.getLocalCalendarInfos(mBabyId);
        if(localCache != null) {
            LocalCalendarInfo localCalendar = new Gson().fromJson(localCache, LocalCalendarInfo.class);
            mSuppMatrixs = CalendarHelper.matrixArrayToSparseArray(localCalendar.matrixes);
        }

        // These sizes must be set before setupAnimation, because the thumb animators capture them
        // as their start and end values.
        THUMB_SIDE_LENGTH = DeviceUtils.dpToPx(65.0);
        THUMB_PADDING = DeviceUtils.dpToPx(3.0);
        THUMB_ZOOM_IN_SIDE_LENGTH = DeviceUtils.dpToPx(78.0);
        init();
        setupListener();
        setupAnimation();
        // Pager setup is deferred until layout, since the page size depends on the pager's
        // measured height.
        configViewPager();
    }

    private void init()
    {
        mCancel = findViewById(R.id.calendar_back);
        mDone = findViewById(R.id.calendar_done);
        mTitle = (TextView)findViewById(R.id.calendar_title);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        mFullscreenBg = findViewById(R.id.calendar_fullscreen_bg);
        mFullscreenAnimeView = (ImageView)findViewById(R.id.calendar_anime_view);
        mFullscreenPreview = (GestureImageView)findViewById(R.id.calendar_fullscreen_preview);

        mScrollView = (HorizontalScrollView)findViewById(R.id.calendar_thumbs_block);
        mThumbList = (LinearListView)findViewById(R.id.calendar_thumb_list);
        mThumbAdapter = new CalendarThumbAdapter(getLayoutInflater());
        mThumbList.setAdapter(mThumbAdapter);

        mUploadingView = findViewById(R.id.calendar_uploading_view);
        mProgressView = (ProgressView)findViewById(R.id.calendar_uploading_progress);
        mProgressView.hideIfDone(false);
    }

    private void configViewPager()
    {
        // The adapters need the measured pager height, so they are built in the first global
        // layout pass.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removing the listener makes this run once; otherwise every later layout would
                // rebuild the adapter and reset the focus.
                mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                mViewPagerHeight = mViewPager.getMeasuredHeight();
                // Fixed ratio of page width to pager height; showGestureGuide uses the same
                // constant, so the two must stay equal for the guide to line up with the page.
                float scale = 0.6618134F;
                int animeWidth = (int)(mViewPagerHeight * scale);
                {
                    ViewGroup.LayoutParams params = mFullscreenAnimeView.getLayoutParams();
                    params.width = animeWidth;
                    mFullscreenAnimeView.setLayoutParams(params);
                }

                mFragmentAdapter = new CalendarFragmentAdapter(getSupportFragmentManager(), animeWidth,
                        mViewPagerHeight, mCalendarInfos, mBabyId, mTemplate);
                mViewPager.setAdapter(mFragmentAdapter);

                mThumbAdapter.setCalendarInfos(mCalendarInfos);
                mThumbAdapter.notifyDataSetChanged();
                // Enlarges the first thumbnail and sets the title to page 1.
                setThumbFocus(0, true);

                for(int i = mCalendarInfos.length - 1; i >= 0 ; i--) {
                    CalendarInfo calendarInfo = mCalendarInfos[i];
                }

                // Shown once; Global stores the flag that it has been seen.
                if(!Global.isCalendarGestureGuideShowed()){
                    showGestureGuide();
                    Global.setCalendarGestureGuideShowed();
                }
            }
        });
    }


    private void setupListener()
    {
        //点击缩略图进行跳转
        mThumbList.setOnItemClickListener(new LinearListView.OnItemClickListener()
        {
            @Override
            public void onItemClick(LinearListView linearListView, View view, int i, long l)
            {
                mViewPager.setCurrentItem(i, true);

                //如果该图片上传失败，就重置上传任务
                BabyCalendar oneBabyCalendar = mUploadingPhotos.get(i);
                if(oneBabyCalendar != null) {
                    THUploadTask uploadTask = THUploadTaskManager.getInstance().
                            getUploadTaskById(oneBabyCalendar.getClientId());
                    // If the manager no longer knows the task, nothing is reset.
                    if(uploadTask == null) return;
                    // Same failure codes as isFailedState; a failed upload is restarted when its
                    // thumbnail is tapped.
                    boolean isFailed = uploadTask.getState() == 400
                            || uploadTask.getState() == 500
                            || (uploadTask.getState() >= 600
                            && uploadTask.getState() <= 699);
                    if(isFailed) THUploadTaskManager.getInstance().resetTask(uploadTask.id);
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Order matters: refreshCurrentThumb reads mCurrentIndex as the old page, so the
                // index is only updated afterwards.
                refreshCurrentThumb(position);
                scrollThumbList(position);

                mCurrentIndex = position;
            }
        });

        mCancel.setOnClickListener(this);
        mDone.setOnClickListener(this);
        mFullscreenPreview.getController().setOnGesturesListener(new GestureController.OnGestureListener()
        {
            @Override
            public void onDown(@NonNull MotionEvent event)
            {
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event)
            {
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event)
            {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event)
            {
                // In full-screen preview, a confirmed single tap leaves full screen, while double
                // taps stay with the zoom gestures.
                exitFullscreen();
                return false;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event)
            {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event)
            {
            }
        });

        //页面编辑后上传中，拦截底下页面的touch事件
        mUploadingView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Returning true consumes every touch while the upload overlay is visible.
                return true;
            }
        });

        findViewById(R.id.calendar_multi_change_photos).setOnClickListener(this);
    }

    //根据当前选中的图片调整滑条位置，保证当前图片在滑条内可见
    private void scrollThumbList(int index)
    {
        // The first page scrolls the strip fully back to its start.
        if(index == 0) {
            mScrollView.smoothScrollTo(0, 0);
            return;
        }
        // For example, at index 3 the offset is 3 * (3dp + 65dp) = 204dp. The rectangle is the
        // enlarged 78dp size wide, so the zoomed thumb fits fully into view.
        int offset = (THUMB_PADDING + THUMB_SIDE_LENGTH) * index;
        Rect rect = new Rect(offset, 0, offset + THUMB_ZOOM_IN_SIDE_LENGTH, THUMB_ZOOM_IN_SIDE_LENGTH);
        mScrollView.requestChildRectangleOnScreen(mThumbList, rect, false);
    }

    private void setupAnimation()
    {
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Fades the snapshot view in and out over 200 ms; the exit-fullscreen listener uses it to
        // hide the snapshot.
        mAlphaAnimController = createAlphaVisibilityController(mFullscreenAnimeView, 200);

        // Thumbnails grow or shrink over 200 ms, and full-screen transitions take 300 ms.
        mThumbZoomInAnimator = ValueAnimator.ofInt(THUMB_SIDE_LENGTH, THUMB_ZOOM_IN_SIDE_LENGTH).setDuration(200);
        mThumbZoomInAnimator.addUpdateListener(mThumbSizeUpdateListener);
        mThumbZoomOutAnimator = ValueAnimator.ofInt(THUMB_ZOOM_IN_SIDE_LENGTH, THUMB_SIDE_LENGTH).setDuration(200);
        mThumbZoomOutAnimator.addUpdateListener(mThumbSizeUpdateListener);
        mEnterFullscreenAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        mEnterFullscreenAnimator.addUpdateListener(mFullscreenUpdateListener);
        mEnterFullscreenAnimator.addListener(mFullscreenListener);
        mExitFullscreenAnimator = ValueAnimator.ofFloat(1, 0).setDuration(300);
        mExitFullscreenAnimator.addUpdateListener(mFullscreenUpdateListener);
        mExitFullscreenAnimator.addListener(mFullscreenListener);
    }

    /**
     * Builds a visibility controller whose show and hide are linear alpha fades of the given
     * length.
     */
    public AnimVisibilityController createAlphaVisibilityController(View view, long duration)
    {
        AlphaAnimation show = getAlphaAnimation(0f, 1f, duration);
        AlphaAnimation hide = getAlphaAnimation(1f, 0f, duration);
        return new AnimVisibilityController(view, show, hide);
    }

    public AlphaAnimation getAlphaAnimation(float from, float to, long duration)
    {
        AlphaAnimation mAnimation = new AlphaAnimation(from, to);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(duration);
        return mAnimation;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.calendar_done:
                // Every page needs a photo; otherwise a toast is shown and nothing is saved.
                for(CalendarInfo calendarInfo: mCalendarInfos) {
                    if(calendarInfo.photo == null) {
                        THToast.show(R.string.calendar_photos_not_enough);
                        return;
                    }
                }

                // With uploads pending, failed ones are restarted and the overlay is shown; saving
                // then happens in the subscriber when the last upload finishes.
                if(mUploadingPhotos.size() > 0) {
                    for(int i = 0; i < mUploadingPhotos.size(); i++) {
                        //如果上传图片失败，就重置
                        BabyCalendar oneBabyCalendar = mUploadingPhotos.get(mUploadingPhotos.keyAt(i));
                        if(oneBabyCalendar != null) {
                            THUploadTask uploadTask = THUploadTaskManager.getInstance().
                                    getUploadTaskById(oneBabyCalendar.getClientId());
                            if(uploadTask == null) continue;
                            boolean isFailed = uploadTask.getState() == 400
                                    || uploadTask.getState() == 500
                                    || (uploadTask.getState() >= 600
                                    && uploadTask.getState() <= 699);
                            if(isFailed) THUploadTaskManager.getInstance().resetTask(uploadTask.id);
                        }
                    }
                    mAutoOrder = true;
                    mUploadingView.setVisibility(View.VISIBLE);
                } else {
                    // No uploads pending, so the draft is saved and the preview opened right away.
                    finishEdit();
                }

                break;
            case R.id.calendar_back:
                backToPreviewActivity();
                break;

            case R.id.calendar_multi_change_photos:
                // Reopens whichever picker was used last.
                if (mSelectFromWhere == 0) {
                    selectRemotePhotos();
                } else {
                    selectLocalPhotos();
                }
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mSuppMatrixs.clear();
        // Completes the subject so its subscriber stops receiving events once the activity is
        // gone.
        if(refreshUploadPS != null)
            refreshUploadPS.onCompleted();
    }

    @Override
    public void onBackPressed()
    {
        // Back first leaves full screen, then cancels a waiting Done, and only otherwise returns
        // to the preview.
        if(isFullScreen) {
            exitFullscreen();
        }
        else if (mAutoOrder) {
            mUploadingView.setVisibility(View.INVISIBLE);
            mAutoOrder = false;
        }
        else {
            backToPreviewActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case REQUEST_CODE_MULTI_SELECT_ONLINE_IMAGE: {
                if (resultCode == Activity.RESULT_OK) {
                    Parcelable[] photos = data.getParcelableArrayExtra("photos");
                    loadNewPhotos(photos, null);
                } else if (resultCode == 1) {
                    selectLocalPhotos();
                }
                // The scroll position is kept even when the picker was cancelled.
                if (data != null) {
                    mOnlineGalleryScrollDay = data.getIntExtra("online_gallery_last_day", 0);
                }
                break;
            }

            case 9100: {
                if (resultCode == Activity.RESULT_OK) {
                    // The local picker delivers its selection as a sticky EventBus event rather
                    // than in the intent.
                    NewPhotoLocalGridActivity.PhotoLocalGridOutputDataEvent outputDataEvent = EventBus.getDefault()
                            .getStickyEvent(NewPhotoLocalGridActivity.PhotoLocalGridOutputDataEvent.class);
                    loadNewPhotos(null, outputDataEvent);
                } else if (resultCode == 1) {
                    selectRemotePhotos();
                }
                if (data != null) {
                    mGaldaRexScrollY = data.getFloatExtra("local_gallery_last_y_position", 0);
                }
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void selectRemotePhotos()
    {
        mSelectFromWhere = 0;
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        // The baby id string is passed as a Long, parsed with Long.valueOf.
        intent.putExtra("baby_id", Long.valueOf(mBabyId));
        intent.putExtra("calendar_multi", true);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("min_image_number", PHOTO_COUNT);
        intent.putExtra("max_image_number", PHOTO_COUNT);
        intent.putExtra("online_gallery_last_day", mOnlineGalleryScrollDay);
        startActivityForResult(intent, REQUEST_CODE_MULTI_SELECT_ONLINE_IMAGE);
    }

    private void selectLocalPhotos()
    {
        mSelectFromWhere = 1;
        NewPhotoLocalGridActivity.launchActivityByMultiSelect(this, Long.valueOf(mBabyId),
                PHOTO_COUNT, PHOTO_COUNT, true, StringHelper.getString4Res(R.string.btn_done));
    }

    private void loadNewPhotos(Parcelable[] photos, NewPhotoLocalGridActivity.PhotoLocalGridOutputDataEvent outputDataEvent)
    {
        // With neither source present, there is nothing to load.
        if(photos == null && outputDataEvent == null) return;
        if(photos == null) {
            // Local picks follow the TreeSet's order. The sticky event is removed so a later
            // result cannot reread it.
            TreeSet<MediaEntity> checkedMedias = outputDataEvent.data;
            EventBus.getDefault().removeStickyEvent(NewPhotoLocalGridActivity.PhotoLocalGridOutputDataEvent.class);
            List<MediaEntity> medias = new ArrayList<>(checkedMedias);
            // The loop index addresses mCalendarInfos directly, so the selection must not exceed
            // the number of pages; both pickers request exactly PHOTO_COUNT.
            for(int i = 0; i < medias.size(); i++) {
                if(mCalendarInfos[i].photo == null)
                    mCalendarInfos[i].photo = new Photo();
                // Each local file gets its path, no service and its size, and is queued for
                // upload; its saved matrix is dropped and its placement reset.
                mCalendarInfos[i].photo.picture = medias.get(i).getLocalPath();
                mCalendarInfos[i].photo.service = null;
                mCalendarInfos[i].photo.picture_width = medias.get(i).getWidth();
                mCalendarInfos[i].photo.picture_height = medias.get(i).getHeight();
                uploadPhoto(i);
                mSuppMatrixs.remove(i);
                mPosHolders.put(i, CalendarHelper.getDefaultPosHolder(mCalendarInfos[i]));
            }
        }
        else {
            // Online photos replace the page's Photo outright and need no upload.
            for(int i = 0; i < photos.length; i++) {
                Parcelable photo = photos[i];
                if(mCalendarInfos[i].photo == null)
                    mCalendarInfos[i].photo = new Photo();
                mCalendarInfos[i].photo = (Photo)photo;
                mSuppMatrixs.remove(i);
                mPosHolders.put(i, CalendarHelper.getDefaultPosHolder(mCalendarInfos[i]));
            }
        }

        CalendarHelper.setRealUri(mCalendarInfos);

        mCurrentIndex = 0;
        // Setting the adapter to null and back forces the pager to rebuild every page with the new
        // photos.
        mViewPager.setAdapter(null);
        mViewPager.setAdapter(mFragmentAdapter);
        mThumbAdapter.notifyDataSetChanged();
        // The view returns to page 1 with its thumbnail enlarged.
        setThumbFocus(0, true);
    }

    private void finishEdit()
    {
        // The order's url and share fields are cleared before the order is stored with the draft.
        if(mOrderInfo != null) {
            mOrderInfo.url = null;
            mOrderInfo.share = null;
        }
        LocalCalendarInfo data = new LocalCalendarInfo();
        data.variantId = mVariantId;
        data.type = mType;
        data.fromDate = mFromDate;
        data.shared = mShared;
        data.template = mTemplate;
        data.calendarInfos = mCalendarInfos;
        data.orderInfo = mOrderInfo;
        data.holders = CalendarHelper.posHolderSparseArrayToArray(mPosHolders);
        data.matrixes = CalendarHelper.matrixSparseArrayToArray(mSuppMatrixs);
        // "%tF" formats today as year-month-day, for example 2000-01-31 style.
        data.makingDate = String.format("%tF", Calendar.getInstance());
        Gson gson = new Gson();
        // Stored under the baby id; onCreate reads the same entry back to restore the matrices.
        Global.saveLocalCalendarInfos(mBabyId, gson.toJson(data));
        backToPreviewActivity();
    }

    private void backToPreviewActivity()
    {
        // Only the identifying fields go to the preview; photos and placement travel through the
        // saved draft.
        Intent intent = new Intent(this, CalendarPreviewActivity.class);
        Bundle data = new Bundle();
        data.putString("baby_id", mBabyId);
        data.putLong("variant_id", mVariantId);
        data.putString("type", mType);
        data.putString("from_date", mFromDate);
        data.putBoolean("shared", mShared);
        intent.putExtra("data", data);
        startActivity(intent);
        finish();
    }

    public void setPosHolder(int index, PosHolder holder)
    {
        mPosHolders.put(index, holder);
    }

    public Matrix getSuppMatrix(int index)
    {
        return mSuppMatrixs.get(index);
    }

    public void setSuppMatrix(int index, Matrix matrix)
    {
        mSuppMatrixs.put(index, matrix);
    }

    public float getGaldaRexScrollY() {
        return mGaldaRexScrollY;
    }

    public void setGaldaRexScrollY(float galdaRexScrollY) {
        mGaldaRexScrollY = galdaRexScrollY;
    }

    public int getOnlineGalleryScrollDay() {
        return mOnlineGalleryScrollDay;
    }

    public void setOnlineGalleryScrollDay(int onlineGalleryScrollDay) {
        mOnlineGalleryScrollDay = onlineGalleryScrollDay;
    }

    /**
     * 当用户选中某一照片
     * @param photo 用户选中的图片
     */
    public void onChangePhoto(int index, Photo photo)
    {
        // A new photo invalidates the old zoom matrix and placement, so both are reset to the
        // defaults for this page.
        mCalendarInfos[index].photo = photo;
        mFragmentAdapter.changePhoto(index, photo);
        mThumbAdapter.changePhoto(index, photo);
        changeThumb(index, photo);
        mSuppMatrixs.remove(index);
        mPosHolders.put(index, CalendarHelper.getDefaultPosHolder(mCalendarInfos[index]));
        if(mCalendarInfos[index].photo.service == null
            && !(mCalendarInfos[index].photo.picture.startsWith("http://")
                || mCalendarInfos[index].photo.picture.startsWith("https://"))) {
            uploadPhoto(index);
        }
    }

    private void changeThumb(int index, Photo photo)
    {
        // Assumes the thumbnail strip already has a child at this index.
        View child = mThumbList.getChildAt(index);
        ImageView thumb = (ImageView)child.findViewById(R.id.calendar_thumb);
        ImageLoaderHelper.getInstance().show(CalendarHelper.getPhotoUri(photo), thumb);
    }

    private void refreshCurrentThumb(int currentIndex)
    {
        setThumbFocus(mCurrentIndex, false);
        setThumbFocus(currentIndex, true);
    }

    private void setThumbFocus(int position, boolean focus)
    {
        if(focus) {
            mCurrentThumb = mThumbList.getChildAt(position);
            // Cancelling before starting restarts the animation from its first value even if it is
            // still running.
            mThumbZoomInAnimator.cancel();
            mThumbZoomInAnimator.start();
            // The title shows the 1-based page number, so position 0 displays 1.
            mTitle.setText(String.format(getText(R.string.make_calendar_with_num).toString(), position+1));
        }
        else {
            mLastThumb = mThumbList.getChildAt(position);
            mThumbZoomOutAnimator.cancel();
            mThumbZoomOutAnimator.start();
        }
    }

    private void updateProgress(int index, int progress, boolean isFinish, boolean isFailed)
    {
        View child = mThumbList.getChildAt(index);
        ProgressWheel progressWheel = (ProgressWheel)child.findViewById(R.id.progress_wheel);
        View icon = child.findViewById(R.id.icon_calendar_upload_failed);
        // A finished upload hides both the wheel and the failure icon. A failed one shows only the
        // icon, and one in progress shows only the wheel with its percent.
        if(isFinish) {
            progressWheel.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.INVISIBLE);
        } else {
            if (isFailed) {
                progressWheel.setVisibility(View.INVISIBLE);
                icon.setVisibility(View.VISIBLE);
            } else {
                progressWheel.setVisibility(View.VISIBLE);
                icon.setVisibility(View.INVISIBLE);
                progressWheel.setProgress(progress);
            }
        }
    }

    public void fullscreen(View view, Rect hitRect)
    {
        float screenW = DeviceUtils.screenWPixels;
        float contentW = view.getWidth();
        // For example, a 720px page on a 1080px screen gives a scale of 1.5.
        mScaleXEnd = screenW / contentW;

        float toolBarHeight = 56 * DeviceUtils.density;
        float btnsHeight = 53 * DeviceUtils.density;
        float animeViewHeightAfterScale = view.getHeight();
        // Centers the page between the 56dp toolbar and the 53dp button bar. For example, at
        // density 3 on a 1920px screen with a 1000px page: (1920 - 1000 - 168 - 159) / 2 = 296.5.
        float animeViewOffsetY = (DeviceUtils.screenHPixels - animeViewHeightAfterScale - toolBarHeight - btnsHeight)/2;
        mTranslateYEnd = animeViewOffsetY;

        View btnPickPhoto = view.findViewById(R.id.btn_calendar_pick_photo);
        View btnFullscreen = view.findViewById(R.id.btn_calendar_fullscreen);
        // The buttons are hidden and the background turned white only around the two snapshot
        // calls, then restored.
        btnPickPhoto.setVisibility(View.INVISIBLE);
        btnFullscreen.setVisibility(View.INVISIBLE);
        view.setBackgroundColor(0xffffffff);
        mFullscreenAnimeView.setImageBitmap(view.getDrawingCache());
        mFullscreenPreview.setImageBitmap(view.getDrawingCache());
        btnPickPhoto.setVisibility(View.VISIBLE);
        btnFullscreen.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.drawable.bg_calendar_with_shadow);

        startFullscreen();
    }

    private void startFullscreen()
    {
        isFullScreen = true;
        mFullscreenAnimeView.setVisibility(View.VISIBLE);
        mFullscreenBg.setVisibility(View.VISIBLE);
        mEnterFullscreenAnimator.start();
    }

    private void exitFullscreen()
    {
        isFullScreen = false;
        // The zoomable preview is hidden and the static snapshot shown again so the exit animation
        // can shrink it.
        mFullscreenPreview.setVisibility(View.INVISIBLE);
        mFullscreenAnimeView.setVisibility(View.VISIBLE);
        mExitFullscreenAnimator.start();
    }

    /**
     * 上传一张照片
     */
    private void uploadPhoto(int index)
    {
        // The page's picture must be a local file path here, because size, modification time and
        // rotation are read from it.
        mState = STATE.UPLOADING_IMAGE;
        String photoPath = mCalendarInfos[index].photo.picture;
        int[] imageSize = CalendarHelper.getImageSize(photoPath);
        long lastModify = new File(photoPath).lastModified();
        int rotateDegree = ImageHelper.getImageRotateDegrees(photoPath);
        BabyCalendar calendar = new BabyCalendar(CALENDAR_ID, Long.valueOf(mBabyId),
                photoPath, index, 0, 0, imageSize[0], imageSize[1], lastModify, rotateDegree);

        THCalendarUploadTask task = new THCalendarUploadTask(calendar);
        // This activity listens to the task, so its state changes arrive in
        // onTHUploadTaskStateChangedListener.
        task.addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addCalendarTask(task);

        // Records the page as pending; Done waits for this map to empty.
        mUploadingPhotos.put(index, calendar);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress
            , int state, String description)
    {
        // The task is looked up by id and cast to a calendar task; if it is gone,
        // refreshUploadState ignores the event.
        THUploadTask uploadTask = THUploadTaskManager.getInstance()
                .getUploadTaskById(taskId);
        THCalendarUploadTask calendarUploadTask = null;
        if(uploadTask != null) calendarUploadTask = (THCalendarUploadTask)uploadTask;

        refreshUploadState(calendarUploadTask);
    }

    /** An upload task state that means the upload failed: 400, 500 or 600 to 699. */
    private static boolean isFailedState(int state) {
        return state == 400 || state == 500 || (state >= 600 && state <= 699);
    }

    private void refreshUploadState(THCalendarUploadTask currentTask){
        if(currentTask == null)
            return;
        if(lastProgress == null){
            lastProgress = new HashMap<>();
        }
        // Only a task that is the same as the last one forwarded and neither finished (201) nor
        // failed is throttled. It passes again once its progress has risen by at least 0.25 since
        // the last forwarded value; for example, a last value of 0.30 drops 0.50 but passes 0.56. A
        // finished or failed event, or an event from a different task, always passes.
        int currentState = currentTask.getState();
        if(currentTask == lastInputTask && currentState != 201 && !isFailedState(currentState)){
            //同一个task未完成且进度增量小于0.25时，不进行处理
            double moreProgress = currentTask.progress - lastProgress.get(currentTask.id);
            if(moreProgress < 0.25){
                return;
            }
        }
        // Recording the forwarded task and progress sets the baseline for the 0.25 throttle.
        lastInputTask = currentTask;
        lastProgress.put(currentTask.id, currentTask.progress);
        // Subscribed once with a buffer, so bursts are queued and all UI work runs on the main
        // thread.
        if(refreshUploadPS == null){
            refreshUploadPS = PublishSubject.create();
            refreshUploadPS.onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<THCalendarUploadTask>() {

                @Override
                public void onError(Throwable e) {
                    LogHelper.e("H5c", "EEE:" + e);
                }

                @Override
                public void onCompleted() {
                    LogHelper.e("H5c", "CCC");
                }

                @Override
                public void onNext(THCalendarUploadTask calendarUploadTask) {
                    BabyCalendar babyCalendar = calendarUploadTask.getData();
                    int state = calendarUploadTask.getState();
                    double progress = calendarUploadTask.progress;
                    // 201 counts as finished; failure uses the same codes as isFailedState.
                    boolean isFinish = state == 201;
                    boolean isFailed = isFailedState(state);
                    // On failure the overlay is hidden and the strip scrolled to the failed page
                    // so the user sees its failure icon.
                    if(isFailed) {
                        //失败时隐藏加载界面，并显示上传失败图标，定位到本图片，让用户确认
                        mUploadingView.setVisibility(View.INVISIBLE);
                        scrollThumbList(babyCalendar.page);
                        THToast.show(R.string.shop_upload_photos_failed);
                    }
                    // Converts the fraction to a percent, for example 0.56 becomes 56.
                    int uploadProgressValue = (int)(progress * 100);
                    updateProgress(babyCalendar.page, uploadProgressValue, isFinish, isFailed);

                    if(mAutoOrder) {
                        mUploadingProgress.put(babyCalendar.page, uploadProgressValue);
                        // Sums the recorded percents and divides by the pending count, then by
                        // 100. For example, two pending pages at 40 and 60 give 100 / 2 / 100 =
                        // 0.5. The 0.05 floor keeps the bar visibly started.
                        float totalProgress = 0f;
                        for(int i = 0; i < mUploadingProgress.size(); i++) {
                            totalProgress += mUploadingProgress.valueAt(i);
                        }
                        totalProgress /= mUploadingPhotos.size();
                        totalProgress /= 100f;

                        float progress1 = Math.max(totalProgress, 0.05f);
                        mProgressView.setProgress(progress1);
                    }

                    if(isFinish) {
                        mUploadingProgress.delete(babyCalendar.page);
                        // Finish events for pages no longer pending are ignored.
                        if(mUploadingPhotos.get(babyCalendar.page) == null) return;
                        // Copies the server id, service and picture from the upload record into
                        // the page's photo.
                        mCalendarInfos[babyCalendar.page].photo.id = babyCalendar.remote_id;
                        mCalendarInfos[babyCalendar.page].photo.service = babyCalendar.service;
                        mCalendarInfos[babyCalendar.page].photo.picture = babyCalendar.picture;
                        CalendarHelper.setRealUri(mCalendarInfos[babyCalendar.page].photo);
                        mUploadingPhotos.remove(babyCalendar.page);
                        // When the last upload finishes, the state returns to NORMAL; if Done was
                        // pressed and still waiting, the draft is saved and the preview opened.
                        if(mUploadingPhotos.size() == 0) {
                            mState = STATE.NORMAL;
                            if(mAutoOrder) {
                                finishEdit();
                            }
                        }
                    } else {
                        // An unfinished event refreshes the page's pending record with the latest
                        // one.
                        mUploadingPhotos.put(babyCalendar.page, babyCalendar);
                    }
                }
            });
        }
        refreshUploadPS.onNext(currentTask);
    }

    private void showGestureGuide()
    {
        int windowOriginY = mViewPager.getTop();
        float scale = 0.6618134F;
        int viewPagerHeight = mViewPagerHeight;
        // Page width and horizontal offset use the same ratio as configViewPager, which centers
        // the page on screen.
        int animeViewWidth = (int)(scale * viewPagerHeight);
        int animeViewOffsetX = (DeviceUtils.screenWPixels - animeViewWidth)/2;
        PlaceHolder placeHolder = mCalendarInfos[0].placeholder;
        // Placeholder coordinates are fractions of the page size. For example, x 0.1 and w 0.8 on
        // a 600px page put the image center at 300px plus the page's left offset.
        int imageX = (int)((placeHolder.x + placeHolder.w / 2.0F) * animeViewWidth) + animeViewOffsetX;
        int imageY = (int)((placeHolder.y + placeHolder.h / 2.0F) * viewPagerHeight) + windowOriginY;
        int textX = (int)(placeHolder.x * animeViewWidth) + animeViewOffsetX;
        int textY = windowOriginY + (int)((placeHolder.y + placeHolder.h) * viewPagerHeight);
        View maskView = findViewById(R.id.mask_calendar_gesture_guide);
        View imageView = findViewById(R.id.calendar_gesture_guide_image);
        View textView = findViewById(R.id.calendar_gesture_guide_text);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // Subtracting half of the 62dp guide image centers it on the placeholder's center; the
        // text goes 10dp below the placeholder's bottom-left corner.
        params.leftMargin = imageX - DeviceUtils.dpToPx(62)/2;
        params.topMargin = imageY - DeviceUtils.dpToPx(62)/2;
        params = (RelativeLayout.LayoutParams)textView.getLayoutParams();
        params.leftMargin = textX;
        params.topMargin = textY + DeviceUtils.dpToPx(10);
        maskView.setVisibility(View.VISIBLE);
        // Tapping the mask hides the guide and removes the listener, so it hides only once.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGestureGuide();
                maskView.setOnClickListener(null);
            }
        });
    }

    private void hideGestureGuide()
    {
        View maskView = findViewById(R.id.mask_calendar_gesture_guide);
        // Hides the mask through a controller built with the fade_out animation resource.
        AnimVisibilityController controller = new AnimVisibilityController(maskView, 0, R.anim.fade_out);
        controller.setVisible(0);
        controller.hide();
    }

}
