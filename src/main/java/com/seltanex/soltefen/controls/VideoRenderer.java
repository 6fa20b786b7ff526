/*
 * Shows a moment's picture and, for video moments, a play button that swaps the picture for an
 * inline VideoView. setContent (or setContentByObmeTix, which first stores the ObmeTix whose
 * "sealed" state hides the button) loads the image through ImageLoader. It then starts a
 * background thread that resolves a local video file and posts back to the UI thread to set up the
 * player's listeners, source URI and play-button handler. startPlayVideo and stopPlayVideo switch
 * between picture and player and call the activity's hideDetail and showDetail. When a
 * VideoPlayDataForServer is passed, the handlers record into it the play mothod, wait time,
 * success, completion and stop count.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.ProgressWheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.db.adapter.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.VideoPlayDataForServer;
import com.seltanex.soltefen.views.impl.activity.ActivityFragmentFlurry;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.lang.ref.SoftReference;

import me.garvanor.foundation.helper.LogHelper;

/**
 * The view registers itself as its own click listener in init, so taps on the container that no
 * child consumes reach onClick below.
 */
public class VideoRenderer extends RelativeLayout implements View.OnClickListener{
    private ImageView imgPhoto;
    public VideoView videoView;
    private TextView tvUploadState;
    private ImageView videoViewBtn;
    private LinearLayout videoViewPgb;
    private MediaController mediaController;
    private ProgressWheel progressWheel;
    private ObmeTix mTC;
    /**
     * Video frame size after the orientation swap in setContent; handed to setVideoMHWithMP when
     * playback starts.
     */
    private int oldWidth;
    private int oldHeight;
    private String path;
    /**
     * Wall-clock millis taken when play is tapped; onPrepared subtracts it to get wait_time.
     */
    private long videoPlayStart;
    /**
     * Written only on the UI thread: null when the background lookup found no usable file, and
     * possibly filled later by the play handler from local_res_path or video_path.
     */
    private String videoLocalPath;
    private Uri mUri;
    private NMoment moment;
    private String oriUrl;
    private ActivityFragmentFlurry mActivity;

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, which
     * init's findViewById calls need, so init must run after the inflate.
     */
    public VideoRenderer(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.video_renderer, this, true);
        init();
    }

    private SoftReference<ImageLoadingProgressListener> imageLoadingProgressListenerSoftReference;
    /**
     * Resets the wheel to 0, then reuses the cached listener while the soft reference still holds
     * it and otherwise builds and caches a new one.
     */
    private ImageLoadingProgressListener getImageLoadingProgressListener() {
        progressWheel.setProgress(0);
        ImageLoadingProgressListener imageLoadingProgressListener = null;
        if (imageLoadingProgressListenerSoftReference != null) {
            imageLoadingProgressListener = imageLoadingProgressListenerSoftReference.get();
            if (imageLoadingProgressListener != null) {
                return imageLoadingProgressListener;
            }
        }
        imageLoadingProgressListener = new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Converts bytes to a percent, with 100 as the divisor when total is 0: current
                // 512 and total 2048 give 51200 / 2048 = 25.
                int progress = (int) (current * 100) / (total == 0 ? 100 : total);
                progressWheel.setProgress(progress < 0 ?0:progress);
            }
        };
        imageLoadingProgressListenerSoftReference = new SoftReference(imageLoadingProgressListener);
        return imageLoadingProgressListener;
    }

    private SoftReference<ImageLoadingListener> imageLoadingListenerSoftReference;
    /**
     * Same soft-reference caching as the progress listener; only onLoadingComplete does anything.
     */
    private ImageLoadingListener getImageLoadingListener() {
        ImageLoadingListener imageLoadingListener = null;
        if (imageLoadingListenerSoftReference != null) {
            imageLoadingListener = imageLoadingListenerSoftReference.get();
            if (imageLoadingListener != null) {
                return imageLoadingListener;
            }
        }
        imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(final String imageUri, final View view, Bitmap bmp) {
                // The wheel is touched only through runOnUiThread, and moment is read when the
                // runnable runs, so it reflects whichever moment is bound at that moment.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!moment.isVideo()) {
                            progressWheel.finishWithAnim();
                        }
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        imageLoadingListenerSoftReference = new SoftReference(imageLoadingListener);
        return imageLoadingListener;
    }

    /**
     * Looks up the inflated children once; the wheel starts hidden, and a tap on the progress
     * overlay toggles the media controls instead of reaching onClick.
     */
    private void init(){
        tvUploadState = (TextView)findViewById(R.id.tvUploadState);
        videoViewPgb = (LinearLayout)findViewById(R.id.videoViewPgb);
        videoView = (VideoView)findViewById(R.id.videoView);
        videoView.showMediaController(false);
        videoView.setVideoRendererMode();
        mediaController = (MediaController)findViewById(R.id.mediaController);
        videoViewBtn = (ImageView)findViewById(R.id.videoViewBtn);
        imgPhoto = (ImageView)findViewById(R.id.imgPhoto);
        progressWheel = (ProgressWheel)findViewById(R.id.progressWheel);
        progressWheel.setVisibility(GONE);

        this.setOnClickListener(this);
        videoViewPgb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.toggleMediaControlsVisiblity();
            }
        });
    }

    /**
     * mTC must be set before setContent, because the UI-thread block it schedules reads mTC to
     * decide whether the play button is shown.
     */
    public void setContentByObmeTix(ObmeTix tc, final NMoment moment, final ActivityFragmentFlurry mActivity, final VideoPlayDataForServer videoServer) {
        mTC = tc;
        setContent(moment, mActivity, videoServer);
    }
    /**
     * mActivity is stored before the null check, so a null moment updates the activity but leaves
     * the previously bound moment and views as they were.
     */
    public void setContent(final NMoment moment, final ActivityFragmentFlurry mActivity, final VideoPlayDataForServer videoServer) {
        this.mActivity = mActivity;
        if(moment == null)
            return;
        this.moment = moment;
        if(mActivity instanceof View.OnClickListener)
            imgPhoto.setOnClickListener((View.OnClickListener)mActivity);

        oriUrl = moment.getPicture();
        // Only rotated videos swap axes: orientation 90 or 270 with a 1920 by 1080 picture gives
        // oldWidth 1080 and oldHeight 1920, while 0 or 180 keeps them as stored.
        if(moment.orientation % 180 == 90 && moment.isVideo()) {
            oldWidth = moment.picture_height;
            oldHeight = moment.picture_width;
        } else {
            oldHeight = moment.picture_height;
            oldWidth = moment.picture_width;
        }

        progressWheel.finishWithAnim();
        // Local moments load from the file URI of local_res_path and remote ones from the picture
        // URL.
        if (moment.isLocal) {
            ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(moment.local_res_path), imgPhoto);
        } else {
            ImageLoader.getInstance().displayImage(oriUrl, imgPhoto);
        }

        // The second load passes orientation-based display options and the shared listener.
        if (moment.isLocal) {
            progressWheel.finishWithAnim();
            ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(moment.local_res_path), imgPhoto,
                    SolteFenImageLoaderHelper.getDisplayImageOptions(moment.orientation), getImageLoadingListener());
        } else {
            progressWheel.finishWithAnim();
            SolteFenImageLoaderHelper.displayImage(imgPhoto, oriUrl, getImageLoadingListener(), null);
        }

        // Button and overlay stay hidden until the background lookup posts back, so playback
        // cannot start before videoLocalPath is decided.
        videoViewPgb.setVisibility(View.GONE);
        videoViewBtn.setVisibility(View.GONE);

        // The database lookup and the File checks do disk I/O, so they run off the UI thread.
        // The result is stored in videoLocalPath later on the UI thread.
        new Thread(new Runnable() {// 在后台线程查找本地视频文件
            @Override
            public void run() {
                // Resolution order: local_res_path if set, else the offline upload table keyed by
                // the server id; an empty path, a missing file or a zero-length file all become
                // null.
                if(moment.isVideo()) {
                    String localPath;
                    if (!TextUtils.isEmpty(moment.local_res_path)) {
                        localPath = moment.local_res_path;
                    } else {
                        localPath = NMomentUploadedDaoOfflineDBA.getInstance(SolteFenApplication.getInstance()).getLocalPathForServerId(moment.id);
                    }
                    if(TextUtils.isEmpty(localPath)){
                        localPath = null;
                    }else{
                        File tmpFile = new File(localPath);
                        if(!tmpFile.exists() || tmpFile.length() <= 0){
                            localPath = null;
                        }
                    }
                    // A final copy is needed so the UI-thread runnable can capture the result.
                    final String foundPath = localPath;

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If setContent bound another moment while the lookup ran, this stale
                            // result is dropped rather than wiring the player to the wrong video.
                            if (VideoRenderer.this.moment != moment) {
                                return;
                            }
                            videoLocalPath = foundPath;
                            if (videoServer != null) {
                                videoServer.id = moment.id;
                            }
                            videoViewBtn.setVisibility(VISIBLE);
                            videoViewPgb.setVisibility(View.GONE);
                            progressWheel.finishWithAnim();
                            videoView.setMediaController(mediaController);
                            // Duration is multiplied by 1000 as a long, so 12 becomes 12000L.
                            mediaController.setTotalTime(moment.duration * 1000L);
                            // A playback error counts one stop in the report and restores the
                            // picture through stopPlayVideo.
                            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    if (videoServer != null) {
                                        videoServer.stop_times++;
                                    }
                                    stopPlayVideo();
                                    return false;
                                }
                            });

                            // Without a local file the remote video_path is used if present and
                            // the report says "remote"; otherwise the local path is used and it
                            // says "local".
                            if (TextUtils.isEmpty(videoLocalPath)) {
                                if (!TextUtils.isEmpty(moment.video_path)) {
                                    videoView.setVideoURI(Uri.parse(moment.video_path));
                                }
                                if (videoServer != null) {
                                    videoServer.mothod = "remote";
                                }
                            } else {
                                videoView.setVideoURI(Uri.parse(videoLocalPath));
                                if (videoServer != null) {
                                    videoServer.mothod = "local";
                                }
                            }
                            // Preparation hides the loading overlay and records the time since the
                            // play tap plus success.
                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    videoViewPgb.setVisibility(View.GONE);
                                    if (videoServer != null) {
                                        videoServer.wait_time = System.currentTimeMillis() - videoPlayStart;
                                        videoServer.succeed = true;
                                    }
                                }
                            });

                            refreshMomentStatus();
                            // A sealed ObmeTix always hides the button; otherwise a non-empty
                            // state other than "ready" with no local file hides it, and every
                            // other case shows it and hides the uploading-status view.
                            if (mTC != null && "sealed".equals(mTC.state)) {
                                videoViewBtn.setVisibility(View.GONE);
                                videoViewBtn.setOnClickListener(null);
                            } else {
                                if (!TextUtils.isEmpty(moment.state) && !"ready".equalsIgnoreCase(moment.state) && TextUtils.isEmpty(videoLocalPath)) {
                                    videoViewBtn.setVisibility(View.GONE);
                                    videoViewBtn.setOnClickListener(null);
                                } else {
                                    videoViewBtn.setVisibility(View.VISIBLE);
                                    findViewById(R.id.videoViewUploadingStatus).setVisibility(View.GONE);
                                    videoViewBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // When no local file was found, a tap falls back to
                                            // local_res_path, then video_path, and only shows the
                                            // failure toast when both are empty.
                                            if (TextUtils.isEmpty(videoLocalPath)) {
                                                if (!TextUtils.isEmpty(moment.local_res_path)) {
                                                    videoLocalPath = moment.local_res_path;
                                                } else if (!TextUtils.isEmpty(moment.video_path)) {
                                                    videoLocalPath = moment.video_path;
                                                } else {
                                                    //全部取不到时提示
                                                    ViewHelper.showToast(mActivity, R.string.prompt_loading_video_failed);
                                                }
                                            }
                                            if (!TextUtils.isEmpty(videoLocalPath)) {
                                                // The button toggles: a visible player is stopped,
                                                // otherwise the source is set and playback begins.
                                                if (videoView.getVisibility() == View.VISIBLE) {
                                                    stopPlayVideo();
                                                } else {
                                                    if ("ready".equalsIgnoreCase(moment.state) || !TextUtils.isEmpty(videoLocalPath)) {
                                                        videoView.setVideoURI(Uri.parse(videoLocalPath));
                                                        // The start time is taken before start so wait_time
                                                        // covers the whole prepare period.
                                                        videoPlayStart = System.currentTimeMillis();
                                                        imgPhoto.setVisibility(View.GONE);
                                                        // The player is sized with the swapped dimensions
                                                        // before start, then startPlayVideo shows it.
                                                        videoView.setVideoMHWithMP(oldWidth, oldHeight);
                                                        videoView.start();
                                                        startPlayVideo();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // Natural completion marks the report finished before returning to the
                            // picture.
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (videoServer != null) {
                                        videoServer.finished = true;
                                    }
                                    stopPlayVideo();
                                }
                            });
                        }
                    });
                }else{
                    // Non-video moments still go through the UI thread with the same stale check,
                    // only to keep the video controls hidden.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (VideoRenderer.this.moment != moment) {
                                return;
                            }
                            videoViewPgb.setVisibility(View.GONE);
                            videoViewBtn.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows the player and loading overlay, hides the button and asks the activity to hide its
     * detail; an exception is caught and ignored, leaving any visibility changes made before it.
     */
    public void startPlayVideo() {
        try {
            videoView.setVisibility(View.VISIBLE);
            videoViewPgb.setVisibility(View.VISIBLE);
            videoViewBtn.setVisibility(View.GONE);
            mActivity.hideDetail();
        } catch (Exception ex) {
        }
    }
    /**
     * Reverses startPlayVideo: status label first, then the button and picture come back, player,
     * controller and overlay are hidden, playback is paused and the activity detail is shown
     * again; exceptions are ignored as in startPlayVideo.
     */
    public void stopPlayVideo() {
        try {
            refreshMomentStatus();
            videoViewBtn.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.VISIBLE);
            mediaController.setVisibility(View.GONE);
            videoViewPgb.setVisibility(View.GONE);
            videoView.pause();
            mActivity.showDetail();
        } catch (Exception ex) {
        }
    }
    public boolean isPlaying(){
        return videoView.isPlaying();
    }

    /**
     * Only video moments are touched: state "uploaded" hides the uploading view and shows the
     * processing label, and any other state hides the label.
     */
    private void refreshMomentStatus() {
        if (moment != null && moment.isVideo()) {
            if ("uploaded".equalsIgnoreCase(moment.state)) {
                findViewById(R.id.videoViewUploadingStatus).setVisibility(View.GONE);
                tvUploadState.setVisibility(View.VISIBLE);
                tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_processing));
            } else {
                tvUploadState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Taps on the container only write a log line chosen by whether the video is playing; playback
     * itself is controlled by the play button.
     */
    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            LogHelper.e("H6c","暂停");
        } else {
            LogHelper.e("H6c", "播放");
        }

    }
}
