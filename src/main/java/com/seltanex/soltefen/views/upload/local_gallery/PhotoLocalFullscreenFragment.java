/*
 * Shows one local media file full screen in one of three modes chosen from its arguments: a video
 * player, a Live Photo player, or a zoomable PhotoView. newInstance packs the arguments,
 * getIntentDataInActivityBase reads them back, initViews configures the view for the mode, and
 * loadDataOnCreate loads the still image. onVisible and onInvisible start and stop playback as the
 * page gains or loses visibility. Taps go to the hosting PhotoLocalFullscreenActivity to show or
 * hide its bars, and the mode flags decide which image view the loaders and accessors target.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import config.BuildFlags;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.LivePhotoPlayerView;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.LazyFragment;
import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import java.util.concurrent.TimeUnit;

import app.imageloader.ImageLoader2;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import app.imageload.ImageDisplayCallback;
import imageload.ImageInfoUtils;
import app.imageload.ImageLoadCallback;
import app.imageload.ImageLoadError;
import app.imageload.ImageUtils;

public class PhotoLocalFullscreenFragment extends LazyFragment {
    public int index;
    public String path;
    public String mimeType;
    /**
     * initViews and getCurrentImageView test isVideo before isMotionPhoto, so an item with both
     * flags is handled as a video.
     */
    public boolean isVideo;
    public boolean isMotionPhoto; // Live Photo（动图）

    /**
     * The bundle keys here must match the ones read back in getIntentDataInActivityBase.
     */
    public static PhotoLocalFullscreenFragment newInstance(int index, String path, String mimeType, boolean isVideo, boolean isMotionPhoto) {
        PhotoLocalFullscreenFragment pif = new PhotoLocalFullscreenFragment();
        Bundle b = new Bundle();
        b.putInt("index", index);
        b.putString("path", path);
        b.putString("mimeType", mimeType);
        b.putBoolean("isVideo", isVideo);
        b.putBoolean("isMotionPhoto", isMotionPhoto);
        pif.setArguments(b);
        return pif;
    }

    @BindView(R.id.photoView)
    public PhotoView photoView;

    @BindView(R.id.mVideoPlayerView)
    public THVideo2022View mVideoPlayerView;

    @BindView(R.id.mLivePhotoPlayerView)
    public LivePhotoPlayerView mLivePhotoPlayerView;

    @BindView(R.id.progress_bar)
    public AppMainProgressBar mProgressBar;

    /**
     * Holds the pending delayed play started in onVisible, so that onInvisible can cancel it.
     */
    public Subscription videoSubscription;

    @Override
    public void initViews() {
        if(isVideo){
            photoView.setVisibility(View.GONE);
            mLivePhotoPlayerView.setVisibility(View.GONE);
            // A tap on the player sets the activity's bars to the opposite of their current
            // visibility. The cast requires the host to be PhotoLocalFullscreenActivity.
            mVideoPlayerView.init()
                    .showControlBar()
                    .controllerHideOnTouch(true)
                    .setLooping(false)
                    .setUrl(path)
                    .playerViewClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PhotoLocalFullscreenActivity)mActivity).animateBars(!((PhotoLocalFullscreenActivity)mActivity).isBarsVisible());
                        }
                    });
        }
        else if(isMotionPhoto){
            photoView.setVisibility(View.GONE);
            // The transition name moves from photoView to the cover, so only the visible Live
            // Photo view carries "share_photo".
            photoView.setTransitionName(null);

            mVideoPlayerView.setVisibility(View.GONE);
            mLivePhotoPlayerView.setVisibility(View.VISIBLE);
            mLivePhotoPlayerView.getCoverView().setTransitionName("share_photo");
            mLivePhotoPlayerView.setZoomable(true);
            mLivePhotoPlayerView.setAutoPlayControlEnabled(false); // 禁用自动播放，避免自动循环
            mLivePhotoPlayerView.setLivePhotoIndicatorEnabled(true); // 显示Live Photo标识
            mLivePhotoPlayerView.setLoadingIndicatorEnabled(false); // 隐藏Loading指示器
            mLivePhotoPlayerView.setContentBackgroundColor(android.graphics.Color.TRANSPARENT); // 透明背景，让外层背景显示
            mLivePhotoPlayerView.setRepeatMode(false); // 禁用循环播放
            
            // 添加单击事件，切换导航栏显示/隐藏（与普通照片一致）
            mLivePhotoPlayerView.setOnClickListener(v -> {
                onMediaClick(v);
            });
            
            // The Live Photo view loads its own source here, which is why loadDataOnCreate skips
            // the image loader in this mode.
            mLivePhotoPlayerView.setLocalSource(path, mimeType);
        }
        else{
            // Plain photos toggle the bars through photoTapListener rather than through a click
            // listener.
            photoView.setZoomable(true);
            photoView.setOnPhotoTapListener(photoTapListener);

            mVideoPlayerView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    private void onMediaClick(View view) {
        toggleFullscreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_local_fullscreen;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if(isVideo){
            // Cancelling the pending play first keeps the 300 ms timer from starting playback
            // after the page has become invisible.
            if(videoSubscription != null && !videoSubscription.isUnsubscribed()){
                videoSubscription.unsubscribe();
                videoSubscription = null;
            }

            mVideoPlayerView.pause();
        }
        else if(isMotionPhoto){
            // 切换页面时暂停Live Photo播放
            mLivePhotoPlayerView.pauseAndShowCover();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isVideo) {
            // Playback starts 300 ms after the page becomes visible, on the main thread. The
            // player is made visible and the progress bar hidden only at that point.
            videoSubscription = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void onNext(Long unused) {
                            playVideo(unused);
                        }

                        public void playVideo(Long unused) {
                            // Returns if the bound player field is already null when the timer
                            // fires.
                            if(null==mVideoPlayerView) return;
                            mVideoPlayerView.play();
                            mVideoPlayerView.setVisibility(View.VISIBLE);
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        ((PhotoLocalFullscreenActivity) mActivity).restoreBarsState(isVideo);
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        index = getArguments().getInt("index");
        path = getArguments().getString("path");
        mimeType = getArguments().getString("mimeType");
        isVideo = getArguments().getBoolean("isVideo");
        // Live Photo mode needs both platform support and the argument. Without support, a motion
        // photo falls back to plain photo or video handling.
        isMotionPhoto = Global.isSupportLivePhoto() && getArguments().getBoolean("isMotionPhoto");
    }

    public final OnPhotoTapListener photoTapListener = (view, x, y) -> onPhotoTap(view, x, y);

    public final void onPhotoTap(ImageView view, float x, float y) {
        toggleFullscreen();
    }

    public final void toggleFullscreen() {
        // In DEBUG builds a tap shows file details instead of toggling the bars, and gathers them
        // off the main thread.
        if (BuildFlags.DEBUG) {
            ThreadHelper.runOnIO(this::logFileInfo);
        } else {
            if (getActivity() != null) {
                PhotoLocalFullscreenActivity activity = (PhotoLocalFullscreenActivity) getActivity();
                // Visible bars are hidden with the override flag; hidden bars are requested back,
                // passing whether this page is a video.
                if (activity.isBarsVisible()) {
                    activity.hideBarsWithOverride(true);
                } else {
                    activity.requestBarsShown(true, isVideo);
                }
            }
        }
    }

    public final void logFileInfo() {
        Lnglat lnglat = ViewUtils.readGeoLocation(THUploadTask.isVideoFilePath(path), path);
        // The toast shows the path, the file description and the latitude, or -999.0 when no
        // location is read.
        ToastUtils.showToastText(path + "====" +
                ImageInfoUtils.INSTANCE.describe(path) +
                "=" + (lnglat != null ? lnglat.lat : -999.0));
    }

    @Override
    public void loadDataOnCreate() {
        if (isMotionPhoto) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // The first image goes into getCurrentImageView at QUARTER_SIZE. Success and failure
            // both call refreshCover, which starts a second load at the default size that replaces
            // the bitmap and hides the spinner.
            ImageLoader2.getInstance().displaySizedDefault(path, ImageLoader2.QUARTER_SIZE, getCurrentImageView(), new ImageDisplayCallback(){
                @Override
                public void OnImageLoaderFail(String link, ImageLoadError error) {
                    refreshCover(PhotoLocalFullscreenFragment.this);
                }

                @Override
                public void OnImageLoaderSuccess(String link, Drawable drawable) {
                    refreshCover(PhotoLocalFullscreenFragment.this);
                }
            });
        }
    }

    public static void refreshCover(PhotoLocalFullscreenFragment fragment) {
        fragment.loadThumbnail();
    }

    // 判断是否正在长按播放Live Photo
    public boolean isLongPressPlaying() {
        if (isMotionPhoto && mLivePhotoPlayerView != null) {
            return mLivePhotoPlayerView.isPlayingByLongPress();
        }
        return false;
    }

    /**
     * A video page uses the player's thumbnail view, a Live Photo page the cover view, and any
     * other page photoView. Both image loads target this view.
     */
    public final ImageView getCurrentImageView() {
        if (isVideo) return mVideoPlayerView.getThumbnailView();
        return isMotionPhoto ? mLivePhotoPlayerView.getCoverView() : photoView;
    }

    public PhotoView getPhotoView() {
        // Unlike getCurrentImageView, this does not check isVideo, so video pages get photoView.
        return isMotionPhoto ? mLivePhotoPlayerView.getCoverView() : photoView;
    }

    @Override
    public void onDestroyView() {
        // Both players are released whatever the mode, before the base class tears the view down.
        if (mVideoPlayerView != null) {
            mVideoPlayerView.release();
        }
        if (mLivePhotoPlayerView != null) {
            mLivePhotoPlayerView.release();
        }
        super.onDestroyView();
    }

    public void pauseLivePhoto() {
        if (isMotionPhoto && mLivePhotoPlayerView != null) {
            mLivePhotoPlayerView.pauseAndShowCover();
        }
    }

    public static ImageView getTargetImageView(PhotoLocalFullscreenFragment fragment) {
        return fragment.getCurrentImageView();
    }

    public final void loadThumbnail() {
        ImageLoader2.getInstance().preloadWithSize(getContext(), path, ImageUtils.INSTANCE.getDefaultSize(), new ImageLoadCallback() {
            @Override
            public void OnImageLoaderFail(String link, int errorCode) {
                // On failure, the image already shown stays and only the spinner is hidden.
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void OnImageLoaderSuccess(String link, Bitmap bitmap) {
                // Skips all view work once viewDestroyed is set, so a late result does not touch
                // the views of a destroyed page.
                if (viewDestroyed) return;

                // The mVideoPlayerView check applies in every mode, not only video.
                if (bitmap != null && !bitmap.isRecycled() && mVideoPlayerView != null) {
                    ImageView imageView = getTargetImageView(PhotoLocalFullscreenFragment.this);
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);

            }
        });
    }

}
