/*
 * Shows one moment's picture, or a video frame, with an optional beautified version laid over it,
 * and animates a divider that wipes the beautified layer away or brings it back. setMoment or
 * resetMoment stores the moment and calls reallyLoadPhoto, which chooses local or remote sources,
 * hands extreme aspect ratios to a SketchImageView added inside flOriginal, and loads the beauty
 * picture into ivBeauty when the moment has one. The boxed showOriginal field is shared by
 * loading, switchOriginal, getCurrentPhotoView and the drag check, with null meaning not decided
 * yet. Taps and long presses from the inner views are forwarded to listeners stored by the setter
 * methods.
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
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ai.data.AIFaceData;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.noober.background.view.BLView;

import app.dialog.ToastUtils;

import collection.CollectionUtils2;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import app.media.url.ImageLoader2;
import app.media.url.ImageLoadListener;

import aiface.FaceDetector;

import analytics.EventTracker;

import me.panpf.sketch.request.DisplayListener;

public class BigBeautyAnimImageLayout extends FrameLayout implements ImageLoadListener, OnPhotoTapListener, View.OnLongClickListener,
        OnOutsidePhotoTapListener {

    public static final Log LOG = LogFactory.getLog(BigBeautyAnimImageLayout.class);

    /**
     * Length in milliseconds of both switch animations, whichever direction they run.
     */
    public final long animDuration = 250l;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.iv_original)
    PhotoView ivOriginal;
    @BindView(R.id.fl_original)
    FrameLayout flOriginal;
    @BindView(R.id.iv_beauty)
    PhotoView ivBeauty;
    @BindView(R.id.fl_sketch_beauty_image)
    FrameLayout flSketchBeautyImage;
    @BindView(R.id.fl_beauty)
    FrameLayout flBeauty;
    @BindView(R.id.change_view)
    BLView changeView;
    @BindView(R.id.progressBar)
    AppMainProgressBar progressBar;

    public Fragment fragment;
    public ImageView videoView;
    public SketchImageView sketchView;
    public View.OnLongClickListener longClickListener;
    public OnPhotoTapCallback photoTapListener;
    public OnOutsideTapListener outsideTapListener;

    public NMoment moment;
    /**
     * Boxed so that null can mean "not chosen yet"; reallyLoadPhoto fills it from hadBeauty, and
     * resetMoment sets it back to null.
     */
    public Boolean showOriginal;
    /**
     * Non-null only while a switch animation runs; switchOriginal returns false until
     * onAnimationEnd clears it, so two wipes never overlap.
     */
    public ValueAnimator switchAnimator;
    public ViewGroup.LayoutParams beautyLayoutParams;
    /**
     * Set once by resetWH and never cleared, so both photo views get pinned sizes only on the
     * first switch of this instance.
     */
    public boolean sizeInitialized = false;
    /**
     * Stays -1 until the first switch to the original reads flBeauty's measured width; the return
     * wipe then restores that same width.
     */
    public int beautyWidth = -1;
    /**
     * Distance in pixels the divider travels past the edge, converted from 42dp once when the
     * object is built.
     */
    public final int offsetPx = DensityUtils.dpToPx(42);

    public interface OnOutsideTapListener {
        void onTap(View view);
    }

    public interface OnPhotoTapCallback {
        void onTap(View view);
    }

    public BigBeautyAnimImageLayout(@NonNull Context context) {
        this(context, null);
    }
    public BigBeautyAnimImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BigBeautyAnimImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true so the layout's views become children of this
        // FrameLayout; ButterKnife.bind must come next, because the listener calls below use the
        // bound fields.
        LayoutInflater.from(context).inflate(R.layout.item_big_beauty_anim_image_layout, this, true);
        ButterKnife.bind(this, this);

        // Both photo views report taps, outside taps and long presses to this layout, which
        // forwards them to whatever outer listeners are set.
        ivBeauty.setOnPhotoTapListener(this);
        ivBeauty.setOnLongClickListener(this);
        ivBeauty.setOnOutsidePhotoTapListener(this);
        ivOriginal.setOnOutsidePhotoTapListener(this);
        ivOriginal.setOnPhotoTapListener(this);
        ivOriginal.setOnLongClickListener(this);
    }

    // Very long or very tall pictures are shown in a zoomable SketchImageView on top of the original view
    private boolean canLoadSketchImageView(NMoment moment, float screenHor4KThreshold) {
        // Returns true only when a new SketchImageView now shows the picture, and callers then
        // skip their own original-image load. Any previous sketchView is removed first, so one
        // moment's sketch view is not left behind for the next.
        if (ivOriginal == null) {
            return false;
        }
        if (sketchView != null) {
            flOriginal.removeView(sketchView);
            sketchView = null;
        }
        int mpKW = moment.picture_width;
        int mpKH = moment.picture_height;
        // The 1f factor makes the division floating point. With threshold 3, a 1000x4000 picture
        // gives height/width 4, so it takes the sketch path; 1000x2000 gives 0.5 and 2, so the
        // method returns false.
        if (!(mpKW * 1f / mpKH >= screenHor4KThreshold) && !(mpKH * 1f / mpKW >= screenHor4KThreshold)) {
            return false;
        } else {
            String origin;
            // Remote moments first get a quarter-size picture in ivOriginal as a placeholder while
            // the sketch view loads; local moments get no placeholder.
            if (!moment.isLocal()) {
                origin = moment.getPicture(true, app.imageloader.ImageLoader2.QUARTER_SIZE);
            } else {
                origin = null ;
            }
            sketchView = new SketchImageView(getContext());
            if (!TextUtils.isEmpty(origin)) {
                ivOriginal.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayInFragmentSimple(fragment, moment.service, origin, ivOriginal);
            }
            // Long press and click are forwarded the same way as from the photo views; returning
            // false leaves the long press unconsumed.
            sketchView.setOnLongClickListener(v -> {
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                }
                return false;
            });
            sketchView.setOnClickListener(v -> {
                if (photoTapListener != null) {
                    photoTapListener.onTap(v);
                }
            });
            sketchView.getOptions().setErrorImage(R.drawable.photo_template_disable);
            sketchView.setShowDownloadProgressEnabled(true);
            // Reuses ivOriginal's layout params so the sketch view takes the same slot inside
            // flOriginal.
            sketchView.setLayoutParams(ivOriginal.getLayoutParams());
            flOriginal.addView(sketchView);
            // The progress bar is shown when loading starts and hidden on error, cancel or
            // completion; only completion also hides the placeholder in ivOriginal.
            sketchView.setDisplayListener(new DisplayListener() {

                @Override
                public void onStarted() {
                    if (progressBar != null) {
                        progressBar.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onError(ErrorCause cause) {
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                }

                @Override
                public void onCompleted(Drawable d, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                        ivOriginal.setVisibility(GONE);
                    }
                }

                @Override
                public void onCanceled(CancelCause cause) {
                    if (progressBar != null) {
                        progressBar.setVisibility(GONE);
                    }
                }
            });
            sketchView.displayImage(moment.getPicture());
            sketchView.setZoomEnabled(true);
            sketchView.getZoomer().setZoomDuration(200);
            // Only tall pictures get read mode and a non-null tag; isSketchImageViewCanDrag reads
            // that tag, so wide pictures report false there.
            if ((mpKH * 1f / mpKW) >= screenHor4KThreshold) {
                sketchView.getZoomer().setReadMode(true);
                sketchView.setTag(true);
            }
            return true;
        }
    }

    /**
     * Alpha runs from 0 to 255 on the background drawable; it does nothing when the view or its
     * background is null.
     */
    private void changeBgAlpha(View v, int alpha) {
        if (v != null && v.getBackground() != null) {
            v.getBackground().setAlpha(alpha);
        }
    }

    /**
     * Gives both photo views explicit widths and heights, taken from their current size once laid
     * out, or else screen width by full-screen height minus the navigation bar. The cast needs an
     * Activity context.
     */
    private void resetWH() {
        if (!sizeInitialized) {
            sizeInitialized = true;
            int height = DensityUtils.getFullScreenHeight() - DensityUtils.getNavigationBarHeight((Activity) getContext());
            if (ivBeauty.getWidth() != 0 && ivBeauty.getHeight() != 0) {
                ViewUtils.wrapMargins(ivBeauty).width(ivBeauty.getWidth()).height(ivBeauty.getHeight()).apply();
            } else {
                ViewUtils.wrapMargins(ivBeauty).width(DensityUtils.screenWidth).height(height).apply();
            }

            if (ivOriginal.getWidth() != 0 && ivOriginal.getHeight() != 0) {
                ViewUtils.wrapMargins(ivOriginal).width(ivOriginal.getWidth()).height(ivOriginal.getHeight()).apply();
            } else {
                ViewUtils.wrapMargins(ivOriginal).width(DensityUtils.screenWidth).height(height).apply();
            }
        }
    }

    @Override
    public void OnImageLoaderFail(String imgUrl, int errorCode) {
        // A failed load is recorded with its error code and URL, a toast is shown, and the
        // progress bar is hidden.
        EventTracker.trackFailureEvent("DataLoadFail", "DLF9:" + errorCode + "|" + imgUrl);
        ToastUtils.showToastRes(R.string.load_fail);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void OnImageLoaderSuccess(String imgUrl, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * ivBeauty is returned only when showOriginal is explicitly false; a null or true value falls
     * through to videoView for videos, else ivOriginal.
     */
    public ImageView getCurrentPhotoView() {
        if(showOriginal != null && !showOriginal) return ivBeauty;
        else if(moment != null && moment.isVideo()) return videoView;
        return ivOriginal;
    }

    public boolean isShowOriginal() {
        return showOriginal != null && showOriginal;
    }

    /**
     * When a sketch view exists the answer is only whether it was tagged as tall; otherwise the
     * visible photo view counts as draggable when it is zoomed away from scale 1.
     */
    public boolean isSketchImageViewCanDrag() {
        if(sketchView != null) return sketchView.getTag() != null;
        if(showOriginal != null && !showOriginal) {
            return ivBeauty.getScale() != 1f;
        } else {
            return ivOriginal.getScale() != 1f;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onLongClick(v);
        }
        // Returning false leaves the long press unconsumed by this layout.
        return false;
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        if (outsideTapListener != null) {
            outsideTapListener.onTap(imageView);
        }
    }

    @Override
    public void onPhotoTap(ImageView v, float x, float y) {
        if (photoTapListener != null) {
            photoTapListener.onTap(v);
        }
    }

    /**
     * Pauses block display only when a sketch view exists with zoom on; resume undoes it under the
     * same condition.
     */
    public void pause() {
        if(sketchView != null && sketchView.isZoomEnabled()) {
            sketchView.getZoomer().getBlockDisplayer().setPause(true);
        }
    }

    public void reallyLoadPhoto() {
        // Does nothing until a moment is set and the views are bound.
        if (ivOriginal != null && moment != null) {
            if (showOriginal == null) {
                // By default, moments without a beauty version start on the original.
                showOriginal = !moment.hadBeauty();
            }

            // Local original: loads from the local path with no service. A video draws into
            // videoView and ivOriginal is hidden. flBeauty is hidden here, but the hadBeauty block
            // below can show it again.
            if (showOriginal && moment.isLocal) {
                if (!canLoadSketchImageView(moment, 3f)) {
                    flBeauty.setVisibility(View.GONE);
                    if (moment.isVideo()) {
                        ImageLoader2.getInstance().displayForFragment(fragment, null, moment.getLocalResPath(), videoView, this);
                        ivOriginal.setVisibility(View.GONE);
                    } else {
                        ivOriginal.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().displayInFragment(fragment, null, null, moment.getLocalResPath(), ivOriginal,
                                0, moment.orientation_manual, this);
                    }
                }
            } else {
                if (!canLoadSketchImageView(moment, 3f)) {
                    // Other cases pass a full-size remote URL plus a first source: the local path
                    // for local moments, else the quarter-size timeline picture, or "" when that
                    // is empty.
                    String image_url_orign = moment.getPicture(true, app.imageloader.ImageLoader2.MAX_SIZE);
                    String local_url_orign = moment.isLocal ? moment.getLocalResPath() :
                            (!TextUtils.isEmpty(moment.getPicture4Timeline(app.imageloader.ImageLoader2.QUARTER_SIZE)) ? moment.getPicture4Timeline(app.imageloader.ImageLoader2.QUARTER_SIZE) : "");
                    if (moment.isVideo()) {
                        ImageLoader2.getInstance().displayInFragmentWithCallback(fragment, moment.service, local_url_orign, image_url_orign, videoView, null);
                        ivOriginal.setVisibility(View.GONE);
                    } else {
                        ivOriginal.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().displayInFragment(fragment, moment.service, local_url_orign, image_url_orign, ivOriginal, app.imageloader.ImageLoader2.MAX_SIZE, moment.orientation_manual, this);
                    }
                }
            }

            // The quarter-size beauty URL is the first source and the full beauty picture the
            // second. Both photo views get the same colour background at full alpha.
            if (moment.hadBeauty()) {
                String image_url_beauty = !TextUtils.isEmpty(moment.getPicture(false, app.imageloader.ImageLoader2.QUARTER_SIZE))?
                        moment.getPicture(false, app.imageloader.ImageLoader2.QUARTER_SIZE):"";
                String local_url_beauty = image_url_beauty;
                ImageLoader2.getInstance().displayInFragment(fragment, moment.service, local_url_beauty, moment.getPicture(false), ivBeauty,
                        app.imageloader.ImageLoader2.MAX_SIZE, moment.orientation_manual, this);
                flBeauty.setVisibility(View.VISIBLE);
                ivOriginal.setBackgroundResource(R.color.background_anim_token);
                ivBeauty.setBackgroundResource(R.color.background_anim_token);
                changeBgAlpha(ivOriginal, 255);
                changeBgAlpha(ivBeauty, 255);
            } else {
                flBeauty.setVisibility(View.GONE);
            }
            // The transition name goes on the view being shown, the sketch view if present, else
            // the same choice as getCurrentPhotoView. Any Throwable is caught and printed so the
            // load itself still finishes.
            try {
                if (sketchView != null) {
                    ViewCompat.setTransitionName(sketchView, moment.getSelectedId());
                } else {
                    ViewCompat.setTransitionName(showOriginal != null && !showOriginal ? ivBeauty : (moment.isVideo() ? videoView : ivOriginal), moment.getSelectedId());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        // Cancels pending loads on all three image views and drops the fragment; views and the
        // moment are left as they are.
        ImageLoader2.getInstance().cancelLoad(ivOriginal);
        ImageLoader2.getInstance().cancelLoad(ivBeauty);
        ImageLoader2.getInstance().cancelLoad(videoView);

        fragment = null;
    }

    public void resetMoment(NMoment locationMoment) {
        moment = locationMoment;
        // Clearing showOriginal lets the new moment's hadBeauty choose again; setMoment keeps the
        // previous choice instead.
        showOriginal = null;
        reallyLoadPhoto();
    }

    public void resume() {
        if(sketchView != null && sketchView.isZoomEnabled()) {
            sketchView.getZoomer().getBlockDisplayer().setPause(false);
        }
    }
    public void setFaceData(List<AIFaceData> faces) {
        // Empty face lists are ignored; faces are drawn only on ivOriginal.
        if(CollectionUtils2.isEmpty(faces)) return;
        FaceDetector.INSTANCE.drawFaces(ivOriginal, faces);
    }
    public void setMoment(Fragment fragment, NMoment moment, ImageView videoView) {
        // The fragment and videoView are stored before loading because reallyLoadPhoto passes both
        // to the image loader.
        this.fragment = fragment;
        this.moment = moment;
        this.videoView = videoView;
        reallyLoadPhoto();
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        // Stores the listener instead of registering it on this layout, so long presses reach it
        // only through the inner views' forwarding.
        this.longClickListener = l;
    }
    public void setOnOutSideClickListener(OnOutsideTapListener listener) {
        this.outsideTapListener = listener;
    }
    public void setOnPhotoTapListener(OnPhotoTapCallback listener) {
        this.photoTapListener = listener;
    }

    public boolean switchOriginal() {
        // Refuses while a wipe runs. showOriginal is unboxed below, so reallyLoadPhoto must have
        // set it first.
        if(switchAnimator != null) return false;

        resetWH();
        // The divider is made as tall as the taller displayed image rect; a null rect counts as
        // full screen height.
        int sh = DensityUtils.screenHeight;
        Rect oRect = ViewUtils.getImageDisplayRect(ivOriginal);
        int osh = oRect != null?oRect.height():sh;
        oRect = ViewUtils.getImageDisplayRect(ivBeauty);
        int bsh = oRect != null?oRect.height():sh;
        ViewUtils.wrapMargins(changeView).height(Math.max(osh, bsh)).apply();

        showOriginal = !showOriginal;
        if(showOriginal) {
            // Captured only on the first switch to the original.
            if(beautyWidth == -1) {
                beautyWidth = flBeauty.getMeasuredWidth();
            }

            ivBeauty.setScale(1f);

            // Zero duration flips the divider at once: 180 degrees on the way to the original,
            // back to 0 on return.
            ViewPropertyAnimator animation = changeView.animate().rotation(180).setDuration(0);
            animation.start();
            beautyLayoutParams = flBeauty.getLayoutParams();
            // Animates from beautyWidth to -offsetPx. The width clamps at 0 while the divider
            // keeps moving past the left edge; for example, with beautyWidth 1080 and offsetPx
            // 126, the width goes 1080 to 0 and divider x goes 1080 to -126.
            switchAnimator = ValueAnimator.ofFloat(beautyWidth, - offsetPx);
            switchAnimator.setInterpolator(new LinearInterpolator());
            switchAnimator.setDuration(animDuration);
            switchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    beautyLayoutParams.width = (int) (value < 0? 0: value);
                    flBeauty.setLayoutParams(beautyLayoutParams);
                    if(changeView.getVisibility() == GONE) {
                        changeView.setVisibility(VISIBLE);
                    }
                    changeView.setX(value);
                }
            });
            switchAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    changeView.setVisibility(GONE);
                    switchAnimator = null;
                }
            });
            switchAnimator.start();
        } else {
            // The other view is reset to scale 1 before it is revealed again.
            ivOriginal.setScale(1f);

            beautyLayoutParams = flBeauty.getLayoutParams();
            ViewPropertyAnimator animation = changeView.animate().rotation(0).setDuration(0);
            animation.start();
            // Mirrors the outgoing wipe. The value runs from 0 to beautyWidth+offsetPx, the width
            // is capped at beautyWidth, and divider x is value-offsetPx, so it moves from -126 to
            // 1080 in the example above.
            switchAnimator = ValueAnimator.ofFloat( 0, beautyWidth + offsetPx);
            switchAnimator.setInterpolator(new LinearInterpolator());
            switchAnimator.setDuration(animDuration);
            switchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    beautyLayoutParams.width = (int) (value > beautyWidth ? beautyWidth : value);
                    flBeauty.setLayoutParams(beautyLayoutParams);
                    if(changeView.getVisibility() == View.GONE) {
                        changeView.setVisibility(View.VISIBLE);
                    }
                    changeView.setX(value - offsetPx);
                }
            });
            switchAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    changeView.setVisibility(GONE);
                    switchAnimator = null;
                }
            });
            switchAnimator.start();
        }
        return true;
    }
}
