/*
 * Shows a photo together with an optional "beauty" version stacked over it, loads both
 * asynchronously, and switches between them with a wipe animation. setData stores the item and
 * calls reallyLoadPhoto. That method resolves URLs on a background thread, then on the UI thread
 * picks one of three load paths: a zoomable SketchImageView for images at least three times longer
 * one way, a rotation-aware load, or a plain load into a PhotoView. The shared showOriginal flag
 * decides which layer gets the transition name, the background alpha and the current-view role.
 * switchOriginal toggles that flag and animates flBeauty's width, with changeView sliding along
 * its edge.
 */
package com.seltanex.soltefen.views.album.beauty.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.noober.background.view.BLView;
import com.soltefen.th_base.thread.ThreadHelper;

import callback.ResultCallback2;
import display.DisplayUtils;
import app.imageloader.ImageLoader2;
import app.imageload.ImageDisplayCallback;
import app.imageload.ImageLoadCallback;
import app.imageload.ImageLoadError;
import app.media5.MediaItem2;
import app.dialog.ToastUtils;
import analytics.EventTracker;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import me.panpf.sketch.request.DisplayListener;

/**
 * Passes itself as the load and display callback to ImageLoader2, and as the tap and long-click
 * listener of both PhotoViews.
 */
@Deprecated
public class SimpleBeautyAnimImageLayout extends FrameLayout implements ImageLoadCallback
        , ImageDisplayCallback, OnPhotoTapListener , View.OnLongClickListener {

    /**
     * These fields are filled by ButterKnife.bind in the constructor. flBeauty is the container
     * whose width the switch animation changes, and changeView is the divider that slides with its
     * edge.
     */
    @BindView(R.id.flRoot)
    FrameLayout flRoot;
    @BindView(R.id.ivOriginal)
    PhotoView ivOriginal;
    @BindView(R.id.flOriginal)
    FrameLayout flOriginal;
    @BindView(R.id.ivBeauty)
    PhotoView ivBeauty;
    @BindView(R.id.flSketchBeautyImage)
    FrameLayout flSketchBeautyImage;
    @BindView(R.id.flBeauty)
    FrameLayout flBeauty;
    @BindView(R.id.changeView)
    BLView changeView;
    @BindView(R.id.progressBar)
    AppMainProgressBar progressBar;
    public boolean videoMode;
    public ImageView videoPhotoView;
    public SketchImageView sketchImageView;

    /**
     * A null value means no choice has been made yet: reallyLoadPhoto then sets it from whether
     * the item has a beauty picture. isShowOriginal and changeBackgroundAlpha treat null like
     * true.
     */
    public Boolean showOriginal;
    public MediaItem2 photo;
    /**
     * When set, load failures are reported to it with true, and the event tracking and toast are
     * skipped.
     */
    public ResultCallback2 loadCallback;

    public final long animDuration = 250;
    public final boolean beautyEnabled = true;
    /**
     * Guards resetWH so that the sizes are fixed only on the first switch.
     */
    public boolean sizeResolved = false;
    /**
     * Stays -1 until the first switch to the original records flBeauty's measured width; both
     * animations then use it as the full width.
     */
    public int beautyWidth = -1;
    /**
     * 42dp converted to pixels. The divider travels this far past the left edge so that it ends
     * fully off the container.
     */
    public final int changeViewOffset = DensityUtils.dpToPx(42);
    /**
     * Non-null only while a switch animation runs; each onAnimationEnd clears it.
     */
    public ValueAnimator animator;
    /**
     * flBeauty's own params object, mutated and reapplied on every animation frame.
     */
    public ViewGroup.LayoutParams beautyLayoutParams;


    public SimpleBeautyAnimImageLayout(@NonNull Context context) {
        this(context, null);
    }

    public SimpleBeautyAnimImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleBeautyAnimImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true before binding, so the bound fields exist before the
        // listeners below are set.
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_anim_image, this, true);
        ButterKnife.bind(this, this);

        ivBeauty.setOnPhotoTapListener(this);
        ivOriginal.setOnPhotoTapListener(this);
        // Both long-click handlers return true, so long presses are consumed.
        ivOriginal.setOnLongClickListener(this);
        ivBeauty.setOnLongClickListener(this);
        // A no-op click listener makes the layout clickable, so touches on it are consumed here.
        setOnClickListener(v -> {});
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
    }

    /**
     * Pins explicit sizes on both PhotoViews so that narrowing flBeauty does not resize ivBeauty
     * itself. A view that has a zero width or height gets the screen width and a height made of
     * the full screen height minus the status and navigation bars, e.g. 2000 - 60 - 120 = 1820.
     */
    private void resetWH() {
        if (!sizeResolved) {
            sizeResolved = true;
            // The cast throws ClassCastException unless the context is an Activity.
            int screenH = DensityUtils.getFullScreenHeight() - getBarHeight() - DensityUtils.getNavigationBarHeight((Activity) getContext());

            // reset anim view params
            if (ivBeauty.getWidth() != 0 && ivBeauty.getHeight() != 0) {
                ViewUtils.wrapMargins(ivBeauty).setWidth(ivBeauty.getWidth()).setHeight(ivBeauty.getHeight()).apply();
            } else {
                ViewUtils.wrapMargins(ivBeauty).setWidth(DensityUtils.screenWidth).setHeight(screenH).apply();
            }
            if (ivOriginal.getWidth() != 0 && ivOriginal.getHeight() != 0) {
                ViewUtils.wrapMargins(ivOriginal).setWidth(ivOriginal.getWidth()).setHeight(ivOriginal.getHeight()).apply();
            } else {
                ViewUtils.wrapMargins(ivOriginal).setWidth(DensityUtils.screenWidth).setHeight(screenH).apply();
            }
        }
    }

    /**
     * videoPhotoView is only used when isVideo is true and the item is a video.
     */
    public void setData(MediaItem2 photo, ImageView videoPhotoView, boolean isVideo) {
        this.photo = photo;
        this.videoPhotoView = videoPhotoView;
        this.videoMode = isVideo;

        reallyLoadPhoto();
    }

    /** Resolves the image urls in the background, loads the original and beauty images and sets the transition name. **/
    public void reallyLoadPhoto(){
        // Returns early once the binding has been cleared and ivOriginal is null.
        if(ivOriginal == null)
            return;
        // The local copy is captured by the lambdas; the identity check at 159 compares it with
        // the field.
        final MediaItem2 photo = this.photo;

        // On the first load the original is shown exactly when the item has no beauty picture.
        if (showOriginal == null)
            showOriginal = !photo.hadBeautyPicture();

        // URL lookups run off the UI thread; every view change is posted back to the UI thread.
        ThreadHelper.runOnBG(() -> {
            String localRes = photo.getLocalResPath();
            String quarterUrl = photo.getPicture(true, ImageLoader2.QUARTER_SIZE);
            String baseUrl = photo.getPicture(true, ImageLoader2.BASE_SIZE);
            // Items under 1048576 bytes (1 MiB) load the full picture, larger ones the base-size
            // URL. For example, 800000 bytes gives the full picture and 2000000 gives baseUrl.
            String originalUrl = photo.getPictureSize() < 1048576L ? photo.getPicture(true) : baseUrl;

            ThreadHelper.runOnUI(() -> {
                // Drops a stale result when setData has switched to another item while the lookup
                // ran.
                if (photo != this.photo)
                    return;
                // The threshold 3 means the long side must be at least three times the short side.
                if (canLoadSketchImageView(photo, quarterUrl, 3)) {
                    // load CoverUrl->Original with SketchImageView
                } else if (photo.getRotation() != 0) {
                    // load CoverUrl->ladScaledRotatedImage
                    if (videoMode && photo.isVideo()) {
                        // Rotated videos load into the external videoPhotoView, and the PhotoView
                        // is hidden.
                        ImageLoader2.getInstance().displayWithThumbnailTransform(photo.getServer(), quarterUrl, originalUrl, videoPhotoView, photo.getRotation(), this);
                        ivOriginal.setVisibility(GONE);
                    } else {
                        ImageLoader2.getInstance().displayWithSize(originalUrl, ImageLoader2.BASE_SIZE, photo.getRotation(), ivOriginal, this);
                    }
                } else {
                    // load CoverUrl->Original with PhotoView
                    ImageView originalImageView;
                    if (videoMode && photo.isVideo()) {
                        originalImageView = videoPhotoView;
                        ivOriginal.setVisibility(GONE);
                    } else {
                        originalImageView = ivOriginal;
                    }
                    ImageLoader2.getInstance().displayWithResource(originalUrl, ImageLoader2.BASE_SIZE, originalImageView, this);
                }

                // The beauty layer is shown only when the item has a beauty picture; both layers
                // get the beauty background at full opacity (255).
                if (beautyEnabled && photo.hadBeautyPicture()) {
                    ImageLoader2.getInstance().displaySizedDefault(photo.getPicture(false), ImageLoader2.BASE_SIZE, ivBeauty, this);
                    flBeauty.setVisibility(VISIBLE);

                    ivOriginal.setBackgroundResource(R.drawable.bg_beauty_view);
                    ivBeauty.setBackgroundResource(R.drawable.bg_beauty_view);

                    changeBgAlpha(ivOriginal, 255);
                    changeBgAlpha(ivBeauty, 255);
                } else {
                    flBeauty.setVisibility(GONE);
                }
            });
        });

        // Runs right after posting the background work, so it sees sketchImageView as left by any
        // earlier load.
        if (sketchImageView != null) {
            ViewCompat.setTransitionName(sketchImageView, photo.getBundleKey());
        } else if (showOriginal) {
            if (videoMode && photo.isVideo()) {
                if (videoPhotoView != null)
                    ViewCompat.setTransitionName(videoPhotoView, photo.getBundleKey());
                else
                    ViewCompat.setTransitionName(ivOriginal, photo.getBundleKey());
            } else {
                ViewCompat.setTransitionName(ivOriginal, photo.getBundleKey());
            }
        } else {
            ViewCompat.setTransitionName(ivBeauty, photo.getBundleKey());
        }
    }

    /**
     * Returns true after creating and loading a new SketchImageView when either aspect ratio
     * reaches expectation. For example, 1000x3500 gives 3.5 and true, and 1200x900 gives about
     * 1.33 and false. A zero height with a positive width yields Infinity and true, while 0x0
     * yields NaN and false.
     */
    private boolean canLoadSketchImageView(MediaItem2 model, String quarterSizeUrl, float expectation) {
        if (ivOriginal == null)
            return false;
        int w = model.getPictureWidth();
        int h = model.getPictureHeight();
        if ((w * 1.0f / h >= expectation || h * 1.0f / w >= expectation)) {
            // Replaces any earlier sketch view so that only one stays in flOriginal.
            if (sketchImageView != null)
                flOriginal.removeView(sketchImageView);
            sketchImageView = new SketchImageView(getContext());
            // The quarter-size preview sits in ivOriginal while the full image loads; onCompleted
            // hides it.
            if (!TextUtils.isEmpty(quarterSizeUrl)) {
                ivOriginal.setVisibility(VISIBLE);
                ImageLoader2.getInstance().displaySizedDefault(quarterSizeUrl, ImageLoader2.BASE_SIZE, ivOriginal, null);
            }
            sketchImageView.setOnClickListener(v -> {});
            sketchImageView.getOptions().setErrorImage(R.mipmap.v5_pictures_loading_failed);
            sketchImageView.setShowDownloadProgressEnabled(true);
            // Takes ivOriginal's params so that it occupies the same place in flOriginal.
            sketchImageView.setLayoutParams(ivOriginal.getLayoutParams());

            flOriginal.addView(sketchImageView);

            sketchImageView.setDisplayListener(new DisplayListener() {
                @Override
                public void onStarted() {
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(ErrorCause errorCause) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCanceled(CancelCause cancelCause) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        ivOriginal.setVisibility(View.GONE);
                    }
                }
            });

            sketchImageView.displayImage(model.getPicture());
            sketchImageView.setZoomEnabled(true);
            sketchImageView.getZoomer().setZoomDuration(200);
            // Only tall images (height at least 3x width) get read mode and the TRUE tag that
            // isSketchImageViewCanDrag checks.
            if (h * 1.0f / w >= expectation) {
                sketchImageView.getZoomer().setReadMode(true);
                sketchImageView.setTag(Boolean.TRUE);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the view or its background is null.
     */
    private void changeBgAlpha(View v, int alpha) {
        if (v != null && v.getBackground() != null)
            v.getBackground().setAlpha(alpha);
    }

    /**
     * Fades the visible layer's background: ivBeauty when the beauty layer is shown, otherwise
     * ivOriginal.
     */
    public void changeBackgroundAlpha(int parentAlpha) {
        if (showOriginal != null && !showOriginal) {
            changeBgAlpha(ivBeauty, parentAlpha);
        } else {
            changeBgAlpha(ivOriginal, parentAlpha);
        }
    }

    @Override
    public void OnImageLoaderSuccess(@Nullable String url, @Nullable Drawable drawable) {
        progressBar.setVisibility(GONE);
    }

    /**
     * With loadCallback set, the failure is only reported as true; otherwise it is tracked with
     * the error message and a toast is shown.
     */
    @Override
    public void OnImageLoaderFail(@Nullable String url, ImageLoadError error) {
        if (loadCallback != null) {
            loadCallback.onResult(true);
        } else {
            EventTracker.trackFailureEvent("DataLoadFail", "DLF10:" + (error != null ? error.getErrorMessage() : null));
            ToastUtils.showToastRes(R.string.data_load_failure);
        }
    }

    @Override
    public void OnImageLoaderSuccess(String url, Bitmap loadedImage) {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void OnImageLoaderFail(String url, int imageType) {
        // Passes a null error, so the tracked message becomes "DLF10:null".
        OnImageLoaderFail(url, null);
    }

    /**
     * ivOriginal underneath is revealed only while the beauty layer is the one shown; the
     * backgrounds return to full opacity either way.
     */
    public void showBottomView() {
        if (showOriginal != null && !showOriginal) {
            ivOriginal.setVisibility(View.VISIBLE);
        }
        changeBackgroundAlpha(255);
    }

    public void hideBottomView() {
        if (showOriginal != null && !showOriginal) {
            ivOriginal.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * Only a zoom-enabled sketch view has a block displayer to pause; resume undoes this.
     */
    public void pause() {
        if (sketchImageView != null && sketchImageView.isZoomEnabled()) {
            sketchImageView.getZoomer().getBlockDisplayer().setPause(true);
        }
    }

    public void resume() {
        if (sketchImageView != null && sketchImageView.isZoomEnabled()) {
            sketchImageView.getZoomer().getBlockDisplayer().setPause(false);
        }
    }

    /**
     * The beauty view takes priority, then the video view in video mode, and ivOriginal otherwise.
     */
    public ImageView getCurrentPhotoView() {
        if (showOriginal != null && !showOriginal)
            return ivBeauty;
        else if (videoMode && photo.isVideo() && videoPhotoView != null)
            return videoPhotoView;

        return ivOriginal;
    }

    public boolean isShowOriginal() {
        return showOriginal == null || showOriginal;
    }

    private int getBarHeight() {
        return DisplayUtils.getBarHeight(getContext());
    }

    /**
     * A sketch view counts as draggable only when it is tagged as a tall read-mode image.
     * Otherwise the visible PhotoView counts as draggable when it is zoomed away from scale 1.
     */
    public boolean isSketchImageViewCanDrag() {
        if (sketchImageView != null)
            return sketchImageView.getTag() != null;
        else if (showOriginal != null && !showOriginal)
            return ivBeauty.getScale() != 1f;
        else
            return ivOriginal.getScale() != 1f;
    }

    // Animation
    public boolean switchOriginal() {
        // Rejects a switch while one is animating; callers get false.
        if (animator != null) {
            return false;
        }

        resetWH();

        // These screen-based heights apply when no display rect is available.
        int h1 = DensityUtils.screenHeight - getBarHeight();
        int h2 = DensityUtils.screenHeight - getBarHeight();
        Rect r = ViewUtils.getImageDisplayRect(ivOriginal);

        if (r != null) {
            h1 = r.height();
        }

        r = ViewUtils.getImageDisplayRect(ivBeauty);
        if (r != null) {
            h2 = r.height();
        }

        // The divider gets the taller displayed height. For example, 1500 and 1200 give 1500.
        ViewUtils.wrapMargins(changeView).setHeight(Math.max(h1, h2)).apply();

        // The flag flips before animating toward the new state.
        showOriginal = !showOriginal;

        // Switching to the original shrinks flBeauty. With beautyWidth 1080 and an offset of 126,
        // x runs from 1080 to -126: the width clamps at 0 once x drops below zero, while the
        // divider keeps moving off the left edge.
        if (showOriginal) {
            // Read once while the beauty layer is still at full width.
            if (beautyWidth == -1) {
                beautyWidth = flBeauty.getMeasuredWidth();
            }
            // Resets the zoom of the layer being hidden.
            ivBeauty.setScale(1f);

            // A duration of 0 turns the divider instantly to face the other way.
            changeView.animate().rotation(180).setDuration(0).start();
            beautyLayoutParams = flBeauty.getLayoutParams();
            animator = ValueAnimator.ofFloat(beautyWidth, -changeViewOffset);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (float) animation.getAnimatedValue();
                    beautyLayoutParams.width = (int) (x < 0 ? 0 : x);
                    flBeauty.setLayoutParams(beautyLayoutParams);
                    if (changeView.getVisibility() == View.GONE) {
                        changeView.setVisibility(View.VISIBLE);
                    }
                    changeView.setX(x);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hides the divider and clears animator, so the next switch is accepted.
                    changeView.setVisibility(View.GONE);
                    animator = null;
                }
            });
            animator.start();
        } else {
            // Switching to beauty grows flBeauty. With 1080 and 126, x runs from 0 to 1206: the
            // width is capped at 1080, and the divider at x - 126 moves from -126 to 1080.
            ivOriginal.setScale(1f);
            beautyLayoutParams = flBeauty.getLayoutParams();

            changeView.animate().rotation(0).setDuration(0).start();
            animator = ValueAnimator.ofFloat(0, beautyWidth + changeViewOffset);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(250);
            animator.addUpdateListener(animation -> {
                float x = (float) animation.getAnimatedValue();
                beautyLayoutParams.width = (int) (x > beautyWidth ? beautyWidth : x);
                flBeauty.setLayoutParams(beautyLayoutParams);
                if (changeView.getVisibility() == View.GONE) {
                    changeView.setVisibility(View.VISIBLE);
                }
                changeView.setX(x - changeViewOffset);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    changeView.setVisibility(View.GONE);
                    animator = null;
                }
            });
            animator.start();
        }

        return true;
    }
}
