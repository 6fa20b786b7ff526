/*
 * Shows a swipeable full-screen pager of media and lets the user check or uncheck the item on
 * screen, up to a size limit. For local media, launchActivity posts the list, the tapped position,
 * the current selection and the limit as a sticky EventBus event. getIntentDataInActivityBase
 * takes that event once, and init builds the pager, the bottom strip and the selected-images view
 * from it. The online and milestone modes instead take moment lists out of GlobalData. Each toggle
 * updates currentSelectData, the strip adapter, the selected-images view and newlyPosition
 * together. Leaving by back or by drag reports the last page and the newly selected positions to
 * the grid.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PhotoLocalFullscreeSelectedPhotosAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.event.ScrollPhotoGridEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.event.SelectNewlyPhotoEvent;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close.DragCloseHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.lego.entity.MediaEntity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class PhotoLocalFullscreenActivity extends BaseActivityV2 implements View.OnClickListener, PhotoLocalFullscreeSelectedPhotosAdapter.PhotoLocalFullscreeSelectedPhotosListener {
    /**
     * Request code that both launchActivity overloads pass to startActivityForResult.
     */
    public static final int PHOTO_LOCAL_FULL_SCREEN_ENTER = 9200;

    /**
     * Modes start at MODE_OLD_LOCAL. The extras can switch to ONLINE or MILESTONE, but sticky
     * input data always forces MODE_NEW_LOCAL because it is checked last.
     */
    public static final int MODE_ONLINE = 1;
    public static final int MODE_OLD_LOCAL = 2;
    public static final int MODE_NEW_LOCAL = 3;
    public static final int MODE_MILESTONE = 4;

    private TextView mCountTV;
    private ImageView mSelectStamp;

    private AnimatorSet mSelectAnimatorSet;
    private AnimatorSet mUnselectAnimatorSet;

    private TextView mTitle;
    private TextView mTimeTV;
    private ImageView mCB;
    @BindView(R.id.cl_root_view)
    ConstraintLayout clRootView;

    /**
     * Page count that the pager adapter returns. It is the size of mAllMoments in online or
     * milestone mode, and the size of mNewData.data otherwise.
     */
    private int COUNT;
    public ViewPager mViewPager;
    private RecyclerView mRV;
    private BottomSelectedImagesView mvSelectedView;
    private LinearLayoutManager mLLM;
    private FrameLayout mTopBar;
    private LinearLayout mBottomBar;
    /**
     * Read position last reported to the grid through ScrollPhotoGridEvent. dragStart and
     * onBackPressed compare it with mItemPosition, so an event is posted only when the page has
     * changed since the last report.
     */
    private int mLastRealPosition;
    /**
     * Read position of the item on screen, as opposed to its pager index. onPageSelected updates
     * it.
     */
    private int mItemPosition;
    /**
     * True while the pager is dragging or settling. The drag-close intercept reads it.
     */
    private boolean scrolling;
    private AlbumViewPagerAdapter mAlbumViewPagerAdapter;
    private DragCloseHelper dragCloseHelper;
    private int mode = MODE_OLD_LOCAL;
    private PhotoLocalFullScreenInputData mNewData;
    private long mBabyId;
    /**
     * Comes from the input data. It stays 0 without input, and isMoreThanMaxSize applies no limit
     * when it is 0.
     */
    private int mMaxImageSize;
    /**
     * When set, selecting an item finishes the activity at once.
     */
    private boolean mSingleMode;

    private String from;

    private PhotoLocalFullscreeSelectedPhotosAdapter mAdapter;
    /**
     * Shallow clone of the caller's set, so adding and removing here leaves the caller's set
     * unchanged. The MediaEntity objects and their checked flags are still shared with the caller.
     */
    private TreeSet<MediaEntity> currentSelectData;
    /**
     * Read positions of the selected items, in the order they were added. The whole list is posted
     * in SelectNewlyPhotoEvent when leaving.
     */
    private final ArrayList<Integer> newlyPosition = new ArrayList<>();

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Reads the "from" extra and the mode flags first. Sticky input data, if present, then
        // overrides the mode.
        LogHelper.d("PhotoLocalFullscreenActivity", "  进入");
        from = getIntent().getStringExtra("from");
        if (getIntent().getBooleanExtra("online_gallery", false)) {
            mode = MODE_ONLINE;
        }
        if (getIntent().getBooleanExtra("isMilestone", false)) {
            mode = MODE_MILESTONE;
        }
        PhotoLocalFullScreenInputData data = EventBus.getDefault().getStickyEvent(PhotoLocalFullScreenInputData.class);
        if (data != null) {
            mNewData = data;
            // Starts at the tapped item's read position, so no scroll event is sent unless the
            // user actually pages away.
            mLastRealPosition = data.data.get(mNewData.position).getReadPosition();
            mMaxImageSize = data.maxSize;
            mode = MODE_NEW_LOCAL;
            currentSelectData = (TreeSet<MediaEntity>) mNewData.selectedData.clone();
            // The sticky event is removed once read, so a later launch without fresh data does not
            // pick up this list again.
            EventBus.getDefault().removeStickyEvent(PhotoLocalFullScreenInputData.class);
        }

        mBabyId = getIntent().getLongExtra("baby_id", -1);

        boolean landscape = getIntent().getBooleanExtra("landscape", false);

        // Fixes the orientation from the "landscape" extra. Any failure to set it is ignored,
        // leaving the default orientation.
        try {
            setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable e) {
            //ignore
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Binding has to come before init, because initDragHelper passes the bound clRootView.
        ButterKnife.bind(this);
        hideActionBar();

        init();
        // refreshUI runs before setupAnimator. This works because it passes cameraStyle false and
        // never touches the animator sets, which stay null until setupAnimator.
        refreshUI();

        setupAnimator();
    }

    private void init() {
        // The moment lists are moved out of GlobalData and the GlobalData fields are cleared, so
        // each hand-off is consumed exactly once.
        if (mode == MODE_ONLINE || mode == MODE_MILESTONE) {
            mAllMoments = GlobalData.allMoments;
            mSelectedMoments = GlobalData.selectedMoments;
            COUNT = mAllMoments != null ? mAllMoments.size() : 0;
            GlobalData.allMoments = null;
            GlobalData.selectedMoments = null;
        } else {
            COUNT = mNewData != null && mNewData.data != null ? mNewData.data.size() : 0;
        }
        // Read position of the tapped item. It is 0 when there is no input data.
        mItemPosition = mNewData != null && mNewData.data != null ? mNewData.data.get(mNewData.position).getReadPosition() : 0;

        mSingleMode = getIntent().getBooleanExtra("single_mode", false);

        mvSelectedView = findViewById(R.id.mv_selected_view);
        // The "next" action needs exactly mMaxImageSize items. For example, with a limit of 9 and
        // 8 selected it only shows a toast. Otherwise it returns the photos in the result and
        // finishes.
        mvSelectedView.max(mMaxImageSize).onClickNext(() -> {
            LinkedHashSet<MediaEntity> linkedHashSet = new LinkedHashSet<>(currentSelectData);
            if (linkedHashSet.size() != mMaxImageSize) {
                String content = getString(R.string.prompt_upload_photo_not_enough_num, mMaxImageSize);
                THToast.show(content);
                return null;
            }
            ArrayList<Photo> newPhotoList = new ArrayList<>();
            for (Object o : linkedHashSet) {
                if (o instanceof MediaEntity) {
                    MediaEntity m = (MediaEntity) o;
                    Photo photo = new Photo();
                    photo.picture = m.getLocalPath();
                    photo.taken_at_gmt = m.getCreateTime();
                    newPhotoList.add(photo);
                }
            }
            // The list was built in the TreeSet's iteration order. Reversing it gives the same
            // reversed order used for mvSelectedView at setup.
            Collections.reverse(newPhotoList);

            Photo[] photos = new Photo[newPhotoList.size()];
            photos = newPhotoList.toArray(photos);

            Intent intent = new Intent();
            intent.putExtra("photos", photos);

            setResult(RESULT_OK, intent);
            finish();
            return null;
        }).onDelete(path -> {
            setResult(RESULT_OK);
            for (MediaEntity entity : currentSelectData) {
                if (TextUtils.equals(entity.getLocalPath(), path)) {
                    // The break right after removing is required. Continuing to iterate a TreeSet
                    // after modifying it would throw ConcurrentModificationException.
                    currentSelectData.remove(entity);
                    // The Integer cast selects remove(Object), so the value is removed rather than
                    // the element at that index.
                    newlyPosition.remove((Integer) entity.readPosition);
                    break;
                }
            }
            for (MediaEntity entity : mAdapter.getLocalData()) {
                if (TextUtils.equals(entity.getLocalPath(), path)) {
                    entity.setChecked(false);
                    // Redraws the check button without animation for whichever item is on screen.
                    refreshSelectButton(false);
                    break;
                }
            }
            return null;
        });

        mViewPager = findViewById(R.id.album_view_pager);
        // This must come after mViewPager is assigned, because the helper receives the pager as a
        // drag view.
        initDragHelper();
        mTitle = findViewById(R.id.album_title_bar);
        mTimeTV = findViewById(R.id.album_title_timeTV);
        mCB = findViewById(R.id.album_title_cb);
        mCB.setOnClickListener(this);
        mTopBar = findViewById(R.id.photo_local_grid_fullscreen_topBar);
        mBottomBar = findViewById(R.id.photo_local_grid_fullscreen_bottomBar);
        mRV = findViewById(R.id.photo_local_grid_fullscreen_bottomRV);
        mLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRV.setLayoutManager(mLLM);
        mAdapter = new PhotoLocalFullscreeSelectedPhotosAdapter();
        mAdapter.setListener(this);
        mRV.setAdapter(mAdapter);
        // mSelectedMoments is null in local modes.
        mAdapter.setOnlineData(mSelectedMoments);
        // Seeds the strip, the selected-images view and newlyPosition from the cloned selection.
        // The paths are reversed for mvSelectedView, which matches the reversal in the "next"
        // action.
        if (mode != MODE_ONLINE) {
            if (currentSelectData != null) {
                List<String> paths = currentSelectData.stream().map(MediaEntity::getLocalPath).collect(Collectors.toList());
                Collections.reverse(paths);
                mvSelectedView.setList(paths);
                mAdapter.setLocalData(currentSelectData);
                for (MediaEntity entity : currentSelectData) {
                    newlyPosition.add(entity.readPosition);
                }
            } else {
                mAdapter.setLocalData(null);
                mvSelectedView.setList(null);
            }
        }

        mCountTV = findViewById(R.id.album_select_text);
        mSelectStamp = findViewById(R.id.album_select_stamp);

        findViewById(R.id.album_done).setOnClickListener(this);

        mAlbumViewPagerAdapter = new AlbumViewPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAlbumViewPagerAdapter);
        // Opens on the tapped position from the input data, or on the "num" extra otherwise.
        mViewPager.setCurrentItem(mNewData != null ? mNewData.position : getIntent().getIntExtra("num", 0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the pager index into the item's read position, then redraws the title,
                // count and check button.
                mItemPosition = mNewData.data.get(position).getReadPosition();
                refreshUI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrolling = (state != ViewPager.SCROLL_STATE_IDLE);
            }
        });

        // Both bars start hidden. The fake play button appears only when the tapped item is a
        // video.
        mTopBar.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.GONE);
        if (mNewData != null && mNewData.data != null && mNewData.data.get(mNewData.position).isVideo()) {
            findViewById(R.id.photo_local_grid_fullscreen_fake_play_btn).setVisibility(View.VISIBLE);
        }
        // Without sticky input data the activity finishes here, before the bars are shown.
        if (mNewData == null) {
            finish();
            return;
        }
        mTopBar.setVisibility(View.VISIBLE);
        // Callers that pass "mv_maker" use the selected-images view instead of the bottom bar.
        // Every other caller gets the bottom bar.
        if (TextUtils.equals(from, "mv_maker")) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mvSelectedView.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.VISIBLE);

        }
        findViewById(R.id.back_image_view).setOnClickListener(this);
        // Sets the selected-images view to 186dp minus the navigation bar height.
        ViewHelper.resetLayoutParams(mvSelectedView).setHeight(DeviceUtils.dpToPx(186) - DeviceUtils.getNavigationBarHeight(this)).requestLayout();
    }

    /**
     * Connects drag-to-close on the root and pager to the bar fading, the grid sync and the exit
     * path.
     */
    private void initDragHelper() {
        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(clRootView, mViewPager);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            private final boolean firstTime = false;

            @Override
            public boolean intercept() {
                if (mAlbumViewPagerAdapter != null && mAlbumViewPagerAdapter.getFragment() != null) {
                    PhotoView photoView = mAlbumViewPagerAdapter.getFragment().getShareElement();
                    if (photoView != null) {
                        return scrolling || (photoView.getScale() != 1);
                    } else {
                        return scrolling;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public void dragStart() {
                if (mLastRealPosition != mItemPosition) {
                    ScrollPhotoGridEvent event = new ScrollPhotoGridEvent(mItemPosition);
                    EventBus.getDefault().post(event);
                    mLastRealPosition = mItemPosition;
                }
                mTopBar.setAlpha(1f);
                mBottomBar.setAlpha(1f);
            }

            @Override
            public void dragging(float percent) {
                mTopBar.setAlpha(percent);
                mBottomBar.setAlpha(percent);
            }

            @Override
            public void dragCancel() {
                mTopBar.setAlpha(1f);
                mBottomBar.setAlpha(1f);
            }

            @Override
            public void dragClose(boolean dragByUser) {
                PhotoLocalFullscreenFragment fragment = mAlbumViewPagerAdapter.getFragment();
                if (fragment != null && fragment.mVideoPlayerView != null)
                    fragment.mVideoPlayerView.setVisibility(View.GONE);
                if (dragByUser) {
                    onBackPressed();
                } else {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Builds the stamp animations used by refreshSelectButton when cameraStyle is true.
     */
    private void setupAnimator() {
        // The select animation scales from 0.5 to 1 in 100ms, with alpha following scale * 2 - 1.
        // For example, scale 0.75 gives alpha 0.5. After a 200ms delay the stamp then fades from 1
        // to 0 in 100ms.
        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        scaleUpAnimator.setDuration(100);
        scaleUpAnimator.setInterpolator(new AccelerateInterpolator());

        scaleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // The pivot is recomputed each frame from the current size. Integer division
                // truncates odd widths.
                mSelectStamp.setPivotX(mSelectStamp.getWidth() / 2);
                mSelectStamp.setPivotY(mSelectStamp.getHeight() / 2);
                mSelectStamp.setScaleX(scale);
                mSelectStamp.setScaleY(scale);
                mSelectStamp.setAlpha(scale * 2f - 1);
            }
        });

        ValueAnimator alphaDownAnimator = ValueAnimator.ofFloat(1f, 0f);
        alphaDownAnimator.setStartDelay(200);
        alphaDownAnimator.setDuration(100);
        alphaDownAnimator.setInterpolator(new AccelerateInterpolator());

        alphaDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                mSelectStamp.setAlpha(alpha);
            }
        });

        mSelectAnimatorSet = new AnimatorSet();
        mSelectAnimatorSet.playSequentially(scaleUpAnimator, alphaDownAnimator);
        mSelectAnimatorSet.addListener(mAnimatorListener);

        // The unselect animation fades the stamp in over 200ms. It then shrinks from 1 to 0.5 over
        // 200ms while alpha falls back to 0 through the same formula.
        ValueAnimator alphaUpAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaUpAnimator.setDuration(200);
        alphaUpAnimator.setInterpolator(new DecelerateInterpolator());

        alphaUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                mSelectStamp.setAlpha(alpha);
            }
        });

        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1f, 0.5f);
        scaleDownAnimator.setDuration(200);
        scaleDownAnimator.setInterpolator(new AccelerateInterpolator());

        scaleDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                mSelectStamp.setPivotX(mSelectStamp.getWidth() / 2);
                mSelectStamp.setPivotY(mSelectStamp.getHeight() / 2);
                mSelectStamp.setScaleX(scale);
                mSelectStamp.setScaleY(scale);
                mSelectStamp.setAlpha(scale * 2f - 1);
            }
        });

        mUnselectAnimatorSet = new AnimatorSet();
        mUnselectAnimatorSet.playSequentially(alphaUpAnimator, scaleDownAnimator);
        mUnselectAnimatorSet.addListener(mAnimatorListener);
    }

    @Override
    public void onClick(View v) {
        // Back and done both leave through onBackPressed. The checkbox toggles the current item
        // and then redraws the count and strip.
        switch (v.getId()) {
            case R.id.back_image_view:
            case R.id.album_done:
                onBackPressed();
                break;
            case R.id.album_title_cb:
                selectOrDeselectPhoto(false);
                refreshUI();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The static moment lists are cleared so they do not outlive this screen.
        mNewData = null;
        mAllMoments = null;
        mSelectedMoments = null;
        super.onDestroy();
    }

    private void refreshUI() {
        refreshTimeInfo();
        refreshSelectButton(false);
    }

    /**
     * Toggles the current item, playing the stamp animation when cameraStyle is true. setResult
     * runs first, so any toggle marks the result OK. A rejected selection returns before the
     * button is redrawn. newlyPosition is updated only when there is local media, because
     * getCurrentMedia is null without input data.
     */
    void selectOrDeselectPhoto(boolean cameraStyle) {
        setResult(RESULT_OK);
        if (isCurrentImageSelected()) {
            removeCurrentPhoto();
            if (getCurrentMedia() != null)
                newlyPosition.remove((Integer) getCurrentMedia().readPosition);
        } else {
            if (checkSelectedMedia()) {
                addCurrentPhoto();
                if (getCurrentMedia() != null)
                    newlyPosition.add(getCurrentMedia().readPosition);
                if (mSingleMode) {
                    finish();
                    return;
                }
            } else {
                return;
            }
        }
        refreshSelectButton(cameraStyle);
    }

    /**
     * Moment at the current pager index, or null when there are no moments.
     */
    private NMoment getCurrentMoment() {
        return mAllMoments != null && mViewPager != null ? mAllMoments.get(mViewPager.getCurrentItem()) : null;
    }

    /**
     * Returns -1 when the pager is not set up.
     */
    public int getCurrentVPIndex() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        return -1;
    }

    private MediaEntity getCurrentMedia() {
        return mNewData != null && mNewData.data != null ? mNewData.data.get(mViewPager.getCurrentItem()) : null;
    }

    /**
     * Online and milestone modes check membership in mSelectedMoments. The new local mode checks
     * the entity's checked flag. MODE_OLD_LOCAL always reports false.
     */
    private boolean isCurrentImageSelected() {
        switch (mode) {
            case MODE_ONLINE:
            case MODE_MILESTONE:
                return mSelectedMoments != null && mSelectedMoments.contains(getCurrentMoment());
            case MODE_NEW_LOCAL:
                return getCurrentMedia().isChecked();
        }
        return false;
    }

    /**
     * In local modes the item is removed from the set, the strip adapter and the selected-images
     * view, after its checked flag is cleared.
     */
    private void removeCurrentPhoto() {
        if (mode == MODE_ONLINE || mode == MODE_MILESTONE) {
            mSelectedMoments.remove(getCurrentMoment());
        } else {
            getCurrentMedia().setChecked(false);
            currentSelectData.remove(getCurrentMedia());
            mAdapter.removeLocalData(getCurrentMedia());
            mvSelectedView.removeData(getCurrentMedia().getLocalPath());
        }
    }

    /**
     * In local modes the checked flag is set first. An entity in error or not valid then gets a
     * toast, and the method returns before it is added to the set, the strip or the
     * selected-images view.
     */
    private void addCurrentPhoto() {
        if (mode == MODE_ONLINE || mode == MODE_MILESTONE) {
            mSelectedMoments.add(getCurrentMoment());
        } else {
            getCurrentMedia().setChecked(true);
            MediaEntity entity = getCurrentMedia();
            if (entity.isError() || !entity.isValid()) {
                THToast.show(R.string.system_download_error_file_error);
                return;
            }
            currentSelectData.add(entity);
            mAdapter.addLocalData(getCurrentMedia());
            mvSelectedView.addData(getCurrentMedia().getLocalPath());
        }
    }

    /**
     * Fills the title and time from the current item, then updates the selected count and the
     * strip.
     */
    private void refreshTimeInfo() {
        int currentItem = mViewPager.getCurrentItem();
        String date = null, time = null, selectItemPath = null;
        try {
            Baby baby = BabyProvider.getInstance().getBabyById(mBabyId);
            if (mAllMoments != null) {
                NMoment moment = mAllMoments.get(currentItem);
                if (moment != null) {
                    // With a baby birthday known, the title shows the age-style date and the time
                    // view shows the prettified date in parentheses. Without one, only the title
                    // is shown, with the prettified date.
                    if (baby != null && baby.getBirthday() != null) {
                        date = DateHelper.ymddayFromMD(moment.months, moment.days);
                        time = "(" + DateHelper.prettifyDate(new Date(moment.taken_at_gmt)) + ")";
                    } else {
                        date = DateHelper.prettifyDate(new Date(moment.taken_at_gmt));
                    }

                    // This path is used to highlight the current item in the strip.
                    selectItemPath = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
                }

            } else {
                MediaEntity entity = mNewData.data.get(currentItem);
                if (baby != null && baby.getBirthday() != null) {
                    date = DateHelper.ymddayFromBirthday(baby.getBirthday(), new Date(entity.getCreateTime()));
                    time = "(" + DateHelper.prettifyDate(new Date(entity.getCreateTime())) + ")";
                } else {
                    date = DateHelper.prettifyDate(new Date((entity.getCreateTime())));
                }

                selectItemPath = entity.getLocalPath();
            }
        } catch (Exception e) {
            // whatever could not be resolved stays empty
        }

        if (TextUtils.isEmpty(date)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(date);
            mTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(time)) {
            mTimeTV.setVisibility(View.GONE);
        } else {
            mTimeTV.setText(time);
            mTimeTV.setVisibility(View.VISIBLE);
        }

        int count = 0;
        if (mNewData != null) {
            // This is simply the set's size, or 0 when the set is null.
            count = currentSelectData != null && currentSelectData.size() >= 1 ? currentSelectData.size() : 0;
        } else {
            count = mSelectedMoments != null && mSelectedMoments.size() >= 1 ? mSelectedMoments.size() : 0;
        }

        // With nothing selected, the count and the strip are hidden. Otherwise the strip marks the
        // current path and scrolls to it when the adapter finds it (index 0 or higher).
        if (count < 1) {
            mCountTV.setVisibility(View.GONE);
            mRV.setVisibility(View.GONE);
        } else {
            mCountTV.setText(Global.getString(R.string.selected_count, count));
            mCountTV.setVisibility(View.VISIBLE);
            mRV.setVisibility(View.VISIBLE);
            int selectItemIndex = mAdapter.setCurrentSelectPath(selectItemPath);
            if (selectItemIndex >= 0) {
                mLLM.scrollToPosition(selectItemIndex);
            }
        }
    }

    /**
     * The check icon always follows the current state. With cameraStyle, the opposite animation is
     * cancelled first so the two sets never drive the stamp at the same time.
     */
    private void refreshSelectButton(boolean cameraStyle) {
        if (isCurrentImageSelected()) {
            if (cameraStyle) {
                mUnselectAnimatorSet.cancel();
                mSelectStamp.setImageResource(R.drawable.image_select_photo_big);
                mSelectAnimatorSet.start();
            }
            mCB.setImageResource(R.drawable.chk_selected);
        } else {
            if (cameraStyle) {
                mSelectAnimatorSet.cancel();
                mSelectStamp.setImageResource(R.drawable.image_unselect_photo_big);
                mUnselectAnimatorSet.start();
            }
            mCB.setImageResource(R.drawable.btn_unselect_photo);
        }
    }

    /**
     * Shared by both animator sets. It shows the stamp when a set starts, and hides it and resets
     * its scale when the set ends. Alpha is left at its last value.
     */
    private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(final Animator animator) {
            mSelectStamp.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(final Animator animator) {
            mSelectStamp.setVisibility(View.INVISIBLE);
            mSelectStamp.setScaleX(1f);
            mSelectStamp.setScaleY(1f);
        }

        @Override
        public void onAnimationCancel(final Animator animator) {

        }

        @Override
        public void onAnimationRepeat(final Animator animator) {

        }
    };

    /**
     * Online mode checks the count limit and then the photo resolution. Every other mode,
     * milestone included, validates the current media entity.
     */
    private boolean checkSelectedMedia() {
        switch (mode) {
            case MODE_ONLINE:
                return !isMoreThanMaxSize() && !isPhotoToSmall();
            default:
                return checkSelectedMedia(getCurrentMedia());
        }
    }

    /**
     * Rejects when a positive limit is already reached. For example, with a limit of 9 and 9
     * selected, a tenth item shows a toast and returns true. A limit of 0 never rejects.
     */
    private boolean isMoreThanMaxSize() {
        int count;
        switch (mode) {
            case MODE_ONLINE:
            case MODE_MILESTONE:
                count = mSelectedMoments.size();
                break;
            default:
                count = mNewData != null ? currentSelectData.size() : 0;
                break;
        }

        if (mMaxImageSize > 0 && count >= mMaxImageSize) {
            THToast.show(Global.getString(R.string.prompt_upload_photo_toomany_num, mMaxImageSize));
            return true;
        }
        return false;
    }

    private boolean isPhotoToSmall() {
        boolean tooSmall = CalendarHelper.isPhotoTooSmall(getCurrentMoment());
        if (tooSmall) {
            THToast.show(R.string.online_gallery_resolution_alert);
        }
        return tooSmall;
    }

    private boolean checkSelectedMedia(MediaEntity entity) {
        // The limit is checked first, so its toast appears even when the entity is null. A failed
        // entity gets a toast specific to video or to photo.
        if (!isMoreThanMaxSize() && entity != null) {
            if (!entity.isError() && entity.isValid()) {
                return true;
            } else if (entity.isVideo()) {
                THToast.show(R.string.prompt_upload_video_fault);
                return false;
            } else {
                THToast.show(R.string.prompt_upload_photo_fault);
                return false;
            }
        }
        return false;
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    public int onCreateBase() {
        return R.layout.photo_local_grid_fullscreen;
    }

    /**
     * Builds one fragment per page, from a moment's big-image URL or a local path. It also
     * remembers the primary fragment so the drag logic can reach the visible photo.
     */
    private class AlbumViewPagerAdapter extends FragmentStatePagerAdapter {
        private PhotoLocalFullscreenFragment mFragment;
        private final SoftReference<PhotoLocalFullscreenActivity> sActivity;

        public AlbumViewPagerAdapter(FragmentManager fm, PhotoLocalFullscreenActivity activity) {
            super(fm);
            sActivity = new SoftReference<>(activity);
        }

        @Override
        public Fragment getItem(int position) {
            boolean video;
            String path;
            // The mode and input data are read through the soft reference. The online branch reads
            // the static mAllMoments directly.
            if (sActivity.get().mode == MODE_ONLINE || sActivity.get().mode == MODE_MILESTONE) {
                NMoment moment = mAllMoments.get(position);
                video = moment.isVideo();
                path = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);
            } else {
                MediaEntity entity = sActivity.get().mNewData.data.get(position);
                video = entity.isVideo();
                path = entity.getLocalPath();
            }
            return PhotoLocalFullscreenFragment.newInstance(position, path, video);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mFragment = (PhotoLocalFullscreenFragment) object;
        }

        public PhotoLocalFullscreenFragment getFragment() {
            return mFragment;
        }

        @Override
        public int getCount() {
            return sActivity.get().COUNT;
        }
    }

    /**
     * A strip tap moves the pager to the entity's index in the full list. Online taps arrive with
     * a null entity and are ignored.
     */
    @Override
    public void onPhotoLocalFullscreenSPClicken(MediaEntity entity, NMoment entity2) {
        if (entity != null) {
            mViewPager.setCurrentItem(mNewData.data.indexOf(entity));
        }
    }


    /**
     * Carrier posted as a sticky event by launchActivity and consumed once in
     * getIntentDataInActivityBase. position is an index into data.
     */
    public static class PhotoLocalFullScreenInputData {
        public int position;//  点击到的item位置
        public List<MediaEntity> data;
        public TreeSet<MediaEntity> selectedData;
        public int maxSize;

        public PhotoLocalFullScreenInputData(int position, List<MediaEntity> data,TreeSet<MediaEntity> selectedData ,  int maxSize) {
            this.position = position;
            this.data = data;
            this.selectedData = selectedData;
            this.maxSize = maxSize;
        }

    }

    /**
     * Filled from GlobalData in init, and cleared again in onDestroy.
     */
    public static List<NMoment> mAllMoments;
    private static List<NMoment> mSelectedMoments;

    public static final void launchActivity(AppCompatActivity activity, int position, View view, String transitionName, List<MediaEntity> datas, TreeSet<MediaEntity> selectedData, int maxSize, Bundle bundle) {
        // Posting the sticky event before starting the activity makes the input available when
        // getIntentDataInActivityBase runs.
        EventBus.getDefault().postSticky(new PhotoLocalFullScreenInputData(position, datas,selectedData,  maxSize));
        final Intent intent = new Intent(activity, PhotoLocalFullscreenActivity.class);
        activity.startActivityForResult(intent, PHOTO_LOCAL_FULL_SCREEN_ENTER, null);
    }

    public static final void launchActivity(AppCompatActivity activity, int position, View view, String transitionName, List<MediaEntity> datas, TreeSet<MediaEntity> selectedData, int maxSize, Bundle bundle, String from) {
        EventBus.getDefault().postSticky(new PhotoLocalFullScreenInputData(position, datas,selectedData,  maxSize));
        final Intent intent = new Intent(activity, PhotoLocalFullscreenActivity.class);
        // The "from" value decides between the bottom bar and the selected-images view in init.
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, PHOTO_LOCAL_FULL_SCREEN_ENTER, null);
    }

    /**
     * Reflects the target state, which is committed when a bar animation ends.
     */
    public boolean isTopAndBottomBarShowing() {
        return isTopAndBottomBarShowing;
    }

    /**
     * With onlyByUser set, non-user calls are ignored. A user-driven show is remembered, so
     * autoShowHide later restores it.
     */
    public void showControlBar(boolean byUser, boolean onlyByUser) {
        if (onlyByUser && !byUser) return;
        if (byUser) {
            isUserHandleState = true;
        }
        showOrHideControlBar(true);
    }

    /**
     * A user-driven hide is remembered as the user's choice.
     */
    public void hideControlBar(boolean byUser) {
        if (byUser) isUserHandleState = false;
        showOrHideControlBar(false);
    }

    /**
     * true hides the bars. false restores the user's last choice, or shows the bars when the user
     * has never chosen.
     */
    public void autoShowHide(boolean readyToShow) {
        if (readyToShow) {
            showOrHideControlBar(false);
        } else {
            if (isUserHandleState != null) {
                showOrHideControlBar(isUserHandleState);
            } else {
                showOrHideControlBar(true);
            }
        }
    }

    private ValueAnimator showAndHideControlBarAnim;
    private boolean isTopAndBottomBarShowing = true;
    /**
     * null means the user has not shown or hidden the bars yet.
     */
    private Boolean isUserHandleState = null;

    public void showOrHideControlBar(boolean show) {
        // The state flag changes when an animation ends, or at once when the bars are not laid out
        // yet. Cancelling a running animation fires its end listener, which commits that
        // animation's target state first.
        if (isTopAndBottomBarShowing == show) return;
        if (showAndHideControlBarAnim != null) {
            showAndHideControlBarAnim.cancel();
        }
        int titleBarHeight, bottomBarHeight;
        // Unmeasured bars fall back to 44dp for the top, and to 124dp for the bottom when the
        // strip is visible (44dp otherwise).
        titleBarHeight = mTopBar.getMeasuredHeight() != 0 ? mTopBar.getMeasuredHeight() : DeviceUtils.dpToPx(44);
        bottomBarHeight = mBottomBar.getMeasuredHeight() != 0 ? mBottomBar.getMeasuredHeight() : DeviceUtils.dpToPx(mRV.getVisibility() == View.VISIBLE ? 124 : 44);
        if (mTopBar.getMeasuredHeight() == 0) {
            isTopAndBottomBarShowing = show;
            // The translation is posted so it is applied after layout, when the bars can be moved.
            mTopBar.post(() -> {
                if (show) {
                    mTopBar.setTranslationY(0);
                    mBottomBar.setTranslationY(0);
                } else {
                    mTopBar.setTranslationY(-titleBarHeight);
                    mBottomBar.setTranslationY(bottomBarHeight);
                }
            });

        } else {
            // The value runs from 0 to 1 over 400ms. For a 120px bar at 0.5, hiding sets the top
            // to -60 and the bottom to +60, and showing runs the same distances from 1 - value.
            // Offsets are truncated to int.
            showAndHideControlBarAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
            showAndHideControlBarAnim.setDuration(400);// 设置动画时长
            showAndHideControlBarAnim.setInterpolator(new AccelerateInterpolator());//设置动画插入器
            showAndHideControlBarAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isTopAndBottomBarShowing = show;
                    // Clearing the listeners and the field tells the next call that no animation
                    // is running.
                    showAndHideControlBarAnim.removeAllUpdateListeners();
                    showAndHideControlBarAnim.removeAllListeners();
                    showAndHideControlBarAnim = null;
                }
            });
            showAndHideControlBarAnim.addUpdateListener(animation -> {
                float hideValue = (float) animation.getAnimatedValue();
                if (!show) {
                    mTopBar.setTranslationY((int) -(titleBarHeight * hideValue));
                    mBottomBar.setTranslationY((int) (bottomBarHeight * hideValue));
                } else {
                    //  逆运行
                    mTopBar.setTranslationY((int) -(titleBarHeight * (1.0f - hideValue)));
                    mBottomBar.setTranslationY((int) (bottomBarHeight * (1.0f - hideValue)));
                }
            });
            showAndHideControlBarAnim.start();//启动动画
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the final page to the grid if it moved, along with the newly selected positions.
        // The result carries exitPosition, which equals mItemPosition at this point.
        if (mLastRealPosition != mItemPosition) {
            ScrollPhotoGridEvent event = new ScrollPhotoGridEvent(mItemPosition);
            EventBus.getDefault().post(event);
            mLastRealPosition = mItemPosition;
        }
        EventBus.getDefault().post(new SelectNewlyPhotoEvent(newlyPosition));
        final Intent intent = new Intent();
        intent.putExtra("exitPosition", mLastRealPosition);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drag helper sees every touch first, and any event it consumes stops here. Exceptions
        // from normal dispatch are printed and the event is reported as not handled.
        if (dragCloseHelper != null && dragCloseHelper.handleEvent(ev)) {
            return true;
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
