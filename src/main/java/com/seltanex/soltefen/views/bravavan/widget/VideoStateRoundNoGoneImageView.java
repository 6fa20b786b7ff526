/*
 * A FrameLayout that stacks a rounded image, a hidden cover image and an optional live-photo
 * player, then paints state icons and a text label over them in dispatchDraw. The state setters
 * store flags for selection, star, like, comment, video label and live photo, and most call
 * invalidate so the next draw repaints the overlays. setLivePhoto builds a key from the item and
 * returns early when the key is unchanged; otherwise it resets through clearLivePhoto, creates the
 * player once in ensureLivePhotoView and hands it a source. Styling calls go to both round image
 * views, and corner changes are also sent to the player through updatePlaybackCorners. Playback
 * callbacks fade the live-photo icon's alpha with a ValueAnimator.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.widgets.LivePhotoPlayerView;
import com.seltanex.soltefen.widgets.RoundImageView;

import app.imageloader.ImageLoader2;

import app.storage.FileUtils;

public class VideoStateRoundNoGoneImageView extends FrameLayout {
    public final RoundImageView imageView;
    public final RoundImageView coverImageView;
    public LivePhotoPlayerView livePhotoView;

    /**
     * -1 draws no selection mark, 0 draws the unpicked icon and any higher value draws the picked
     * icon; any value above -1 also pauses the player and, with a live photo, makes this layout
     * take all touches.
     */
    public int selectedState = -1;// 已选中
    public boolean starState;
    public boolean likeState;
    public boolean cmtState;

    public boolean livePhoto;
    public boolean circle;
    public String livePhotoKey;
    public boolean livePhotoMuted;
    /**
     * Width and height the player decodes the cover at; it is part of the reload key, so changing
     * it makes the next setLivePhoto reload, and its setter keeps it at least 1.
     */
    public int livePhotoCoverSize = ImageLoader2.QUARTER_SIZE;
    /**
     * Uniform radius in pixels; when above zero it overrides cornerRadii for the player, and the
     * per-corner setters reset it to 0.
     */
    public float cornerRadius;
    /**
     * Opacity of the live-photo icon from 0 to 1, driven by alphaAnimator and reset to 1 whenever
     * the player is cleared or the view is detached.
     */
    public float livePhotoAlpha = 1f;
    public ValueAnimator alphaAnimator;
    /**
     * Order is top-left, top-right, bottom-right, bottom-left, in pixels, the same order
     * updatePlaybackCorners passes to the player.
     */
    public final float[] cornerRadii = new float[4];
    /**
     * Reused for every frame's circular clip rather than allocated in dispatchDraw.
     */
    public final Path clipPath = new Path();
    /**
     * Decoded overlay bitmaps keyed by drawable resource id, filled on demand by getStateIcon and
     * kept for the life of the view.
     */
    public final SparseArray<android.graphics.Bitmap> stateIconCache = new SparseArray<>();
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoStateRoundNoGoneImageView(Context context) {
        this(context, null);
    }

    public VideoStateRoundNoGoneImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoStateRoundNoGoneImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both children get the same attrs, so they read the same styled attributes as this
        // layout; their ids are then cleared so they don't share the id this view received from
        // those attrs.
        imageView = new RoundImageView(context, attrs, defStyleAttr);
        coverImageView = new RoundImageView(context, attrs, defStyleAttr);
        imageView.setId(View.NO_ID);
        coverImageView.setId(View.NO_ID);
        // Non-clickable, non-focusable children leave touches and focus to this layout.
        imageView.setClickable(false);
        imageView.setLongClickable(false);
        imageView.setFocusable(false);
        imageView.setVisibility(VISIBLE);
        imageView.setAlpha(1f);
        imageView.setBackground(null);
        coverImageView.setImageDrawable(null);
        coverImageView.setBackground(null);
        coverImageView.setAlpha(1f);
        coverImageView.setClickable(false);
        coverImageView.setLongClickable(false);
        coverImageView.setFocusable(false);
        // The cover stays hidden until setLivePhoto gives the player a source.
        coverImageView.setVisibility(GONE);
        // Zero padding on the layout lets the children fill its full bounds.
        super.setPadding(0, 0, 0, 0);
        // imageView goes in at index 0 and coverImageView at index 1; the player is later inserted
        // at index 1, which pushes the cover above it.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Reads the same styleable as the children, so this layout knows the circle flag and
        // corner radii it needs for clipping and for the player.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        circle = typedArray.getBoolean(R.styleable.RoundImageView_riv_is_circle, false);
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius, 0);
        cornerRadii[0] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_top_left, 0);
        cornerRadii[1] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_top_right, 0);
        cornerRadii[2] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_bottom_right, 0);
        cornerRadii[3] = typedArray.getDimension(R.styleable.RoundImageView_riv_corner_radius_bottom_left, 0);
        typedArray.recycle();
    }

    /**
     * GONE is shown as VISIBLE; use {@link #fixSetVisibility(int)} to apply the value as given.
     *
     * @param visibility
     */
    @Override
    public void setVisibility(int visibility) {
        // Only GONE is remapped; for example INVISIBLE passes through unchanged.
        super.setVisibility(visibility == GONE ? VISIBLE : visibility);
    }

    public void fixSetVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public RoundImageView getImageView() {
        return imageView;
    }

    @Override
    public void setAlpha(float alpha) {
        // An alpha of 0 becomes fully opaque; any other value, such as 0.5, is applied as given,
        // so this method can never make the view fully transparent.
        super.setAlpha(alpha == 0 ? 1 : alpha);
    }

    public void setCmtState(boolean cmtState) {
        this.cmtState = cmtState;

        invalidate();
    }

    public void setLikeState(boolean likeState) {
        this.likeState = likeState;

        invalidate();
    }

    public void setStarState(boolean starState) {
        this.starState = starState;

        invalidate();
    }

    /**
     * Label drawn at the top-left beside a video icon; null hides both.
     */
    public String videoState;

    public void setVideoState(String videoState) {
        this.videoState = videoState;

        invalidate();
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
        // Entering selection stops live playback and shows the cover instead.
        if (selectedState > -1 && livePhotoView != null) {
            livePhotoView.pauseAndShowCover();
        }
        invalidate();
    }

    public void setLivePhotoMuted(boolean livePhotoMuted) {
        this.livePhotoMuted = livePhotoMuted;
        if (livePhotoView != null) {
            livePhotoView.setMuted(livePhotoMuted);
        }
    }

    public void setLivePhotoCoverSize(int livePhotoCoverSize) {
        // Zero or negative sizes are clamped, so 0 becomes 1.
        this.livePhotoCoverSize = Math.max(1, livePhotoCoverSize);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Playback is paused whenever the window stops being visible.
        if (visibility != VISIBLE && livePhotoView != null) {
            livePhotoView.pauseAndShowCover();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the fade and resetting alpha means a reattached view shows the icon fully
        // opaque rather than stuck partway through a fade.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        livePhotoAlpha = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a live photo is in selection mode this layout consumes every touch, so the player
        // child never receives it; otherwise the default handling decides.
        return (livePhoto && selectedState > -1) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The save and restore keep the clip to the children only, so the overlays below draw
        // unclipped. With a circle and a visible player, a 200x120 view clips to a circle of
        // radius 60 centred at (100, 60).
        int saveCount = canvas.save();
        if (circle && livePhotoView != null && livePhotoView.getVisibility() == VISIBLE) {
            clipPath.reset();
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
        // The label is drawn twice: a semi-transparent brown copy offset by half a dp acts as a
        // shadow, then white on top. Its text size of 32 is raw pixels, not scaled by density.
        if (videoState != null) {
            textPaint.setTextSize(32);
            textPaint.setColor(ResourceUtils.getColor(R.color.soltefenBrownSemiTrans));
            canvas.drawText(videoState, DensityUtils.dpToPxDouble(25.5), DensityUtils.dpToPxDouble(18.5), textPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(videoState, DensityUtils.dpToPx(25), DensityUtils.dpToPx(18), textPaint);
            canvas.drawBitmap(getStateIcon(R.drawable.ic_video), DensityUtils.dpToPx(7), DensityUtils.dpToPx(10), null);
        }

        if (selectedState > -1) {
            // The check icon sits 5dp in from the top-right corner, using the canvas width.
            android.graphics.Bitmap checkIcon = getStateIcon(selectedState == 0 ? R.drawable.ic_photo_collect_unpickd : R.drawable.ic_photo_collect_pickd);
            canvas.drawBitmap(checkIcon, (canvas.getWidth() - checkIcon.getWidth() - DensityUtils.dpToPx(5)), DensityUtils.dpToPx(5), null);
        }
        // Bottom-right icons stack upward in 18dp steps starting 20dp above the bottom: comment
        // lowest, like above it when comment shows, star above whichever are shown. For example,
        // all three put comment at -20dp, like at -38dp and star at -56dp, while a star alone sits
        // at -20dp.
        if (cmtState) {
            canvas.drawBitmap(getStateIcon(R.drawable.ic_video_cmt_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(20)), null);
        }

        if (likeState) {
            if (cmtState) {
                canvas.drawBitmap(getStateIcon(R.drawable.ic_video_like_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(38)), null);
            } else {
                canvas.drawBitmap(getStateIcon(R.drawable.ic_video_like_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(20)), null);
            }
        }

        if (starState) {
            if (likeState) {
                if (cmtState) {
                    canvas.drawBitmap(getStateIcon(R.drawable.ic_video_star_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(56)), null);
                } else {
                    canvas.drawBitmap(getStateIcon(R.drawable.ic_video_star_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(38)), null);
                }
            } else {
                if (cmtState) {
                    canvas.drawBitmap(getStateIcon(R.drawable.ic_video_star_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(38)), null);
                } else {
                    canvas.drawBitmap(getStateIcon(R.drawable.ic_video_star_white), canvas.getWidth() - DensityUtils.dpToPx(20), (canvas.getHeight() - DensityUtils.dpToPx(20)), null);
                }
            }
        }

        if (livePhoto) {
            // Alpha is scaled to 0..255; for example 0.5 rounds from 127.5 to 128.
            iconPaint.setAlpha(Math.round(livePhotoAlpha * 255f));
            canvas.drawBitmap(getStateIcon(R.drawable.ic_live_photo), DensityUtils.dpToPx(4), DensityUtils.dpToPx(4), iconPaint);
        }
    }

    /**
     * Also sets the layout's own circle flag, which controls the player clip in dispatchDraw.
     */
    public void isCircle(boolean isCircle) {
        circle = isCircle;
        imageView.isCircle(isCircle);
        coverImageView.isCircle(isCircle);
        invalidate();
    }

    public void isCoverSrc(boolean isCoverSrc) {
        imageView.isCoverSrc(isCoverSrc);
        coverImageView.isCoverSrc(isCoverSrc);
    }

    public void setBorderColor(int borderColor) {
        imageView.setBorderColor(borderColor);
        coverImageView.setBorderColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        imageView.setBorderWidth(borderWidth);
        coverImageView.setBorderWidth(borderWidth);
    }

    public void setCornerRadius(int cornerRadius) {
        // This int overload converts the value from dp for the layout's own field, while the
        // children receive the original int.
        this.cornerRadius = DensityUtils.dpToPx(cornerRadius);
        imageView.setCornerRadius(cornerRadius);
        coverImageView.setCornerRadius(cornerRadius);
        updatePlaybackCorners();
    }

    public void setInnerBorderColor(int innerBorderColor) {
        imageView.setInnerBorderColor(innerBorderColor);
        coverImageView.setInnerBorderColor(innerBorderColor);
    }

    public void setInnerBorderWidth(int innerBorderWidth) {
        imageView.setInnerBorderWidth(innerBorderWidth);
        coverImageView.setInnerBorderWidth(innerBorderWidth);
    }

    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        // Zeroing the uniform radius lets updatePlaybackCorners fall back to cornerRadii.
        this.cornerRadius = 0;
        cornerRadii[0] = DensityUtils.dpToPx(cornerTopLeftRadius);
        imageView.setCornerTopLeftRadius(cornerTopLeftRadius);
        coverImageView.setCornerTopLeftRadius(cornerTopLeftRadius);
        updatePlaybackCorners();
    }

    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerRadius = 0;
        cornerRadii[1] = DensityUtils.dpToPx(cornerTopRightRadius);
        imageView.setCornerTopRightRadius(cornerTopRightRadius);
        coverImageView.setCornerTopRightRadius(cornerTopRightRadius);
        updatePlaybackCorners();
    }

    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerRadius = 0;
        cornerRadii[3] = DensityUtils.dpToPx(cornerBottomLeftRadius);
        imageView.setCornerBottomLeftRadius(cornerBottomLeftRadius);
        coverImageView.setCornerBottomLeftRadius(cornerBottomLeftRadius);
        updatePlaybackCorners();
    }

    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerRadius = 0;
        cornerRadii[2] = DensityUtils.dpToPx(cornerBottomRightRadius);
        imageView.setCornerBottomRightRadius(cornerBottomRightRadius);
        coverImageView.setCornerBottomRightRadius(cornerBottomRightRadius);
        updatePlaybackCorners();
    }

    public void setCornerAllRadius(int cornerRadius, boolean[] enables) {
        this.cornerRadius = 0;
        for (int i = 0; i < cornerRadii.length; i++) {
            // enables needs at least four entries, indexed like cornerRadii, and disabled corners
            // get 0. For example, radius 8 with {true, true, false, false} rounds only the top
            // corners.
            cornerRadii[i] = enables[i] ? DensityUtils.dpToPx(cornerRadius) : 0;
        }
        imageView.setCornerAllRadius(cornerRadius, enables);
        coverImageView.setCornerAllRadius(cornerRadius, enables);
        updatePlaybackCorners();
    }

    public void setCornerRadius(float cornerRadius) {
        // This float overload stores the value as given, with no dp conversion.
        this.cornerRadius = cornerRadius;
        imageView.setCornerRadius(cornerRadius);
        coverImageView.setCornerRadius(cornerRadius);
        updatePlaybackCorners();
    }

    public void setMaskColor(int maskColor) {
        imageView.setMaskColor(maskColor);
        coverImageView.setMaskColor(maskColor);
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        // MATRIX is not forwarded, so the player keeps its previous scale type.
        if (livePhotoView != null && scaleType != ScaleType.MATRIX) {
            livePhotoView.setScaleType(scaleType);
        }
    }

    public ScaleType getScaleType() {
        return imageView.getScaleType();
    }

    public Drawable getDrawable() {
        // Returns the player's cover drawable while the player is visible, and the plain image's
        // drawable otherwise.
        return (livePhotoView != null && livePhotoView.getVisibility() == VISIBLE ? livePhotoView.getCoverView() : imageView).getDrawable();
    }

    public void setLivePhoto(@Nullable NMoment item) {
        // A null item passes a null cover; otherwise the cover defaults to the quarter-size
        // picture.
        setLivePhoto(item, item == null ? null : item.getPicture(ImageLoader2.QUARTER_SIZE));
    }

    public void setLivePhoto(@Nullable NMoment item, @Nullable String coverUrl) {
        // A null or non-live item turns live mode off and clears the player.
        if (item == null || !item.isLivePhoto()) {
            setLivePhoto(false);
            return;
        }
        // The local file is used only when the item is local and the file is a valid media file;
        // otherwise the online video URL is used.
        boolean hasLocalVideo = item.isLocal() && FileUtils.isValidMediaFile(item.local_res_path);
        String videoUrl = hasLocalVideo ? item.local_res_path : item.getVideoOnlineUrl();
        // With no video URL, or an online video without a cover, the player is cleared but
        // livePhoto stays true, so the badge still draws over the plain image.
        if (TextUtils.isEmpty(videoUrl) || (!hasLocalVideo && TextUtils.isEmpty(coverUrl))) {
            clearLivePhoto();
            livePhoto = true;
            invalidate();
            return;
        }
        // The key joins selected id, local flag, cover URL, video URL and cover size with
        // newlines; an identical key returns early, so rebinding the same item does not restart
        // loading.
        String source = item.getSelectedId() + "\n" + hasLocalVideo + "\n" + coverUrl + "\n" + videoUrl + "\n" + livePhotoCoverSize;
        livePhoto = true;
        if (TextUtils.equals(source, livePhotoKey)) {
            return;
        }
        // clearLivePhoto nulls the key, so the new key must be stored after it. Clearing Glide
        // stops a pending load into imageView from filling it after it is hidden.
        clearLivePhoto();
        ensureLivePhotoView();
        livePhotoKey = source;
        Glide.with(this).clear(imageView);
        imageView.setImageDrawable(null);
        livePhotoView.setCoverDecodeSize(livePhotoCoverSize, livePhotoCoverSize);
        // The cover is shown above the player and the plain image is hidden.
        imageView.setVisibility(GONE);
        coverImageView.setVisibility(VISIBLE);
        livePhotoView.setVisibility(VISIBLE);
        if (hasLocalVideo) {
            // Local videos are set with a null cover argument.
            livePhotoView.setLocalSource(videoUrl, null);
        } else {
            livePhotoView.setSource(coverUrl, videoUrl);
        }
        invalidate();
    }

    public void setLivePhoto(boolean enabled) {
        // Enabling takes effect only when Global.isSupportLivePhoto() returns true; otherwise
        // livePhoto stays false and the player is cleared.
        livePhoto = enabled && Global.isSupportLivePhoto();
        if (!livePhoto) {
            clearLivePhoto();
        }
        invalidate();
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageURI(@Nullable Uri uri) {
        imageView.setImageURI(uri);
    }

    public void setImageDrawable(@Nullable Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // A null drawable, like a null bitmap below, turns live mode off; setImageResource and
        // setImageURI never do.
        if (drawable == null) {
            setLivePhoto(false);
        }
    }

    public void setImageBitmap(@Nullable Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (bitmap == null) {
            setLivePhoto(false);
        }
    }

    private void ensureLivePhotoView() {
        if (livePhotoView != null) {
            return;
        }
        livePhotoView = new LivePhotoPlayerView(getContext());
        livePhotoView.setListMode(true);
        livePhotoView.setZoomable(false);
        livePhotoView.setMuted(livePhotoMuted);
        livePhotoView.setLoadingIndicatorEnabled(false);
        // MATRIX is replaced by FIT_CENTER for the player.
        livePhotoView.setScaleType(getScaleType() == ScaleType.MATRIX ? ScaleType.FIT_CENTER : getScaleType());
        // Forward clicks to the nearest ancestor that has a click listener
        livePhotoView.setOnClickListener(v -> {
            // The walk starts with this view itself and clicks only the first view found with a
            // listener; it stops when the parent is not a View.
            View view = this;
            while (view != null) {
                if (view.hasOnClickListeners()) {
                    view.performClick();
                    return;
                }
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }

        });
        // The icon fades out while playing and fades back in on pause, completion or error.
        livePhotoView.setPlaybackListener(new LivePhotoPlayerView.PlaybackListener() {
            @Override
            public void onPaused() {
                animateIconFrom(VideoStateRoundNoGoneImageView.this, 1f);
            }

            @Override
            public void onPlaying() {
                animateIconFrom(VideoStateRoundNoGoneImageView.this, 0f);
            }

            @Override
            public void onCompleted() {
                animateIconFrom(VideoStateRoundNoGoneImageView.this, 1f);
            }

            @Override
            public void onError(Exception e) {
                animateIconFrom(VideoStateRoundNoGoneImageView.this, 1f);
            }
        });
        // Index 1 puts the player above imageView and below coverImageView.
        addView(livePhotoView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updatePlaybackCorners();
    }

    /**
     * Static entry point that the anonymous playback listener uses to start the fade on this view.
     */
    public static void animateIconFrom(VideoStateRoundNoGoneImageView view, float toAlpha) {
        view.animateLivePhotoIcon(toAlpha);
    }

    private void animateLivePhotoIcon(float toAlpha) {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        // Starting from the current alpha lets a new fade continue from where an interrupted one
        // stopped, over 200ms.
        alphaAnimator = ValueAnimator.ofFloat(livePhotoAlpha, toAlpha);
        alphaAnimator.setDuration(200);
        alphaAnimator.addUpdateListener(animation -> {
            livePhotoAlpha = (Float) animation.getAnimatedValue();
            invalidate();
        });
        alphaAnimator.start();
    }

    private void clearLivePhoto() {
        // A null key makes the next setLivePhoto reload even for the same item.
        livePhotoKey = null;
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        livePhotoAlpha = 1f;
        if (livePhotoView != null) {
            livePhotoView.clearSource();
            livePhotoView.setVisibility(GONE);
        }
        // Returns to plain-image mode with the cover hidden.
        imageView.setVisibility(VISIBLE);
        coverImageView.setVisibility(GONE);
    }

    private void updatePlaybackCorners() {
        if (livePhotoView != null) {
            // A uniform radius above zero applies to all four corners; otherwise each corner comes
            // from cornerRadii, so cornerRadius 0 with {12, 12, 0, 0} rounds only the top.
            livePhotoView.setCornerRadii(
                    cornerRadius > 0 ? cornerRadius : cornerRadii[0],
                    cornerRadius > 0 ? cornerRadius : cornerRadii[1],
                    cornerRadius > 0 ? cornerRadius : cornerRadii[2],
                    cornerRadius > 0 ? cornerRadius : cornerRadii[3]
            );
        }
        invalidate();
    }

    private android.graphics.Bitmap getStateIcon(int resId) {
        // Each resource is decoded on first request and the bitmap is reused on later draws.
        android.graphics.Bitmap bitmap = stateIconCache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            stateIconCache.put(resId, bitmap);
        }
        return bitmap;
    }
}
