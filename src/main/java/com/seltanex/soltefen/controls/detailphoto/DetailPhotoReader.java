/*
 * Shows one moment (a still photo, a GIF or a video) in a detail page and can save that moment to
 * the device's DCIM folder. setContent must run first. It stores the moment and a soft reference
 * to the hosting activity, then works out the MIME type, display size and any local video file on
 * an RxJava io worker. It then posts to the UI thread to load the image, set up the play button
 * and attach the player listener. startPlayVideo and stopPlayVideo swap between the zoomable photo
 * and the player, ask the activity to hide or show its detail overlay, and refresh the
 * upload-state label. downloadPicture depends on the moment, typeFlag, gifFlag and mDate fields
 * that setContent fills; it copies a cached file into the gallery from a background engine.
 */
package com.seltanex.soltefen.controls.detailphoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.DetailPhotoLargeActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Date;

import velvenor.freedom.media.player.video.ExoBasePlayerWithController;
import velvenor.freedom.media.player.video.player.OnVideoPlayListener;
import velvenor.freedom.os.executor.NormalEngine;
import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.io.StreamHelper;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailPhotoReader extends RelativeLayout{

    /**
     * Display width and height of the moment. They are swapped for videos whose orientation is a
     * quarter turn.
     */
    private int oldWidth = 0, oldHeight = 0;

    private ProgressWheel progressWheel;

    private ExoBasePlayerWithController exoBasePlayerWithController;

    private ImageView videoViewBtn;
    private View videoViewUploadingStatus;
    private TextView tvUploadState;
    private PhotoView imgPhoto;
    private ImageView gifView;
    private ProgressBar loadingPB;
    private NMoment moment;
    /**
     * Capture time taken from taken_at_gmt. It becomes the last-modified time of every copy saved
     * by downLoadSavePicture.
     */
    private Date mDate;
    /**
     * Held softly so this view does not keep the activity alive. Code reads it only through
     * getActivity, which returns null once it is cleared.
     */
    private SoftReference<DetailPhotoLargeActivity> sActivity;

    /**
     * String form of the source that will play. The player's error handler passes it to an
     * external app.
     */
    private String videoPlayUrl;
    /**
     * A file URI when a non-empty local copy of the video exists. Otherwise it stays null until
     * the play button resolves a source.
     */
    private Uri videoPlayUri;
    /**
     * Time of the play click. onStartPlay subtracts it to get the wait time.
     */
    private long videoPlayStart;

    /**
     * MIME type derived from the picture URL, possibly null. gifFlag is true when it ends in
     * "gif", e.g. "image/gif".
     */
    private String typeFlag;
    private boolean gifFlag;

    public DetailPhotoReader(Context context) {
        this(context, null);
    }

    public DetailPhotoReader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children belong to this layout and init can find
        // them by id.
        LayoutInflater.from(context).inflate(R.layout.detail_photo, this, true);
        init();
    }

    /**
     * Caches the child views and turns on pinch zoom on the photo. It must run after inflation.
     */
    private void init(){
        loadingPB = (ProgressBar)findViewById(R.id.detail_loadingPB);
        tvUploadState = (TextView) findViewById(R.id.tvUploadState);
        exoBasePlayerWithController = (ExoBasePlayerWithController)findViewById(R.id.exoBasePlayerWithController);
        videoViewBtn = (ImageView) findViewById(R.id.videoViewBtn);
        imgPhoto = (PhotoView)findViewById(R.id.imgPhoto);
        imgPhoto.setZoomable(true);

        gifView = (ImageView) findViewById(R.id.gifView);
        progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
        videoViewUploadingStatus = findViewById(R.id.videoViewUploadingStatus);
    }

    /**
     * Returns null if no activity was set or the reference was cleared. Callers check again at
     * each use because the result can change between calls.
     */
    private DetailPhotoLargeActivity getActivity(){
        if( sActivity == null || sActivity.get() == null )
            return null;
        return sActivity.get();
    }

    /**
     * The loading bar appears at once and only the image-load success callback hides it. A null
     * moment returns right after being stored, so the bar stays visible and no content loads.
     */
    public void setContent(final NMoment moment, DetailPhotoLargeActivity mActivity){
        loadingPB.setVisibility(View.VISIBLE);

        this.sActivity = new SoftReference<>(mActivity);
        this.moment = moment;
        if(null == this.moment) {
            return ;
        }

        // The file checks and the database lookup run on an io worker. Every view change that
        // follows is posted to the activity's UI thread.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                mDate = new Date(moment.taken_at_gmt);
                // A tap on the photo toggles the activity's detail overlay.
                imgPhoto.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if (null != getActivity())
                            getActivity().switchDetailState();
                    }
                });

                String oriUrl = moment.getPicture();
                typeFlag = FileUtils.getMimeType(oriUrl);
                gifFlag = typeFlag != null && typeFlag.endsWith("gif");
                // Remote images load the big-width variant of the URL. Local moments use
                // local_res_path instead.
                final String photoUrl = ImageLoaderHelper.getFullUrlFromWith(oriUrl, ImageLoaderHelper.IMG_WIDTH_BIG);

                // Orientation 90 or 270 gives a remainder of 90, so width and height swap.
                // Orientation 0 or 180 keeps them as stored.
                if (moment.isVideo() && (moment.orientation % 180 == 90)) {
                    oldWidth = moment.picture_height;
                    oldHeight = moment.picture_width;
                } else {
                    oldHeight = moment.picture_height;
                    oldWidth = moment.picture_width;
                }

                if (moment.isVideo()) {
                    String localpath = "";
                    // A path stored on the moment wins. Otherwise the path recorded for this
                    // server id in the offline uploaded-moments table is used.
                    if (!TextUtils.isEmpty(moment.local_res_path)) {
                        localpath = moment.local_res_path;
                    } else {
                        localpath = NMomentUploadedDaoOfflineDBA.getInstance().getLocalPathForServerId(moment.id);
                    }

                    if (TextUtils.isEmpty(localpath)) {
                        videoPlayUri = null;
                    } else {
                        File tmpFile = new File(localpath);
                        // A missing or zero-length file counts as no local copy, so playback falls
                        // back to the remote video_path.
                        if (tmpFile.exists() && tmpFile.length() != 0) {
                            videoPlayUri = Uri.parse(ImageHelper.getFullFileUri(localpath));
                        } else {
                            videoPlayUri = null;
                        }
                    }
                }//if is Video

                // If the activity is already gone, the whole UI step is skipped and the page stays
                // in its loading state.
                if (null != getActivity())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoViewBtn.setVisibility(View.GONE);

                            // GIFs load into the separate gifView through a plain show call. Still
                            // images go through rotate, which applies the orientation and reports
                            // to mImageLoadingListener.
                            if (gifFlag) {
                                gifView.setVisibility(View.VISIBLE);
                                progressWheel.finishWithAnim();

                                if (moment.isLocal)
                                    ImageLoaderHelper.getInstance().show(moment.local_res_path, gifView);
                                else
                                    ImageLoaderHelper.getInstance().show(photoUrl, gifView);
                            } else {
                                if (moment.isLocal) {
                                    progressWheel.finishWithAnim();
                                    ImageLoaderHelper.rotate(moment.local_res_path, imgPhoto, moment.orientation, true, mImageLoadingListener);
                                } else {
                                    showProgressWheel();
                                    progressWheel.setProgress(0);
                                    ImageLoaderHelper.rotate(photoUrl, imgPhoto, moment.orientation, true, mImageLoadingListener);
                                }
                            }

                            // For a video, the loaded picture stays as the poster frame. The
                            // moment id is written into the activity's play-statistics object.
                            if (moment.isVideo()) {
                                if (null != getActivity())
                                    getActivity().getmVideoPlayDataForServer().id = moment.id;
                                videoViewBtn.setVisibility(View.VISIBLE);

                                progressWheel.finishWithAnim();

                                // The statistics method is tagged "local" or "remote". On the
                                // remote path videoPlayUrl takes moment.video_path, which may be
                                // empty.
                                if (null != videoPlayUri) {
                                    videoPlayUrl = videoPlayUri.toString();
                                    if (null != getActivity() && null != getActivity().getmVideoPlayDataForServer())
                                        getActivity().getmVideoPlayDataForServer().mothod = "local";
                                } else {
                                    videoPlayUrl = moment.video_path;
                                    if (null != getActivity() && null != getActivity().getmVideoPlayDataForServer())
                                        getActivity().getmVideoPlayDataForServer().mothod = "remote";
                                }

                                exoBasePlayerWithController.setOnVideoPlayListener(new OnVideoPlayListener() {

                                    @Override
                                    public void onStop() {
                                        if (null != getActivity() && null != getActivity().getmVideoPlayDataForServer())
                                            getActivity().getmVideoPlayDataForServer().finished = true;
                                        stopPlayVideo();
                                    }

                                    @Override
                                    public void onStartPlay() {
                                        if (null != getActivity() && null != getActivity().getmVideoPlayDataForServer()) {
                                            getActivity().getmVideoPlayDataForServer().wait_time = (System.currentTimeMillis() - videoPlayStart);
                                            getActivity().getmVideoPlayDataForServer().succeed = true;
                                        }
                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onPreparePlay() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        if (null != getActivity() && null != getActivity().getmVideoPlayDataForServer()) {
                                            getActivity().getmVideoPlayDataForServer().stop_times++;
                                        }

                                        stopPlayVideo();

                                        if (NetworkUtils.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(videoPlayUrl)) {
                                            LogForServer.e("视频播放失败", e.getMessage() + " 跳转播放:" + videoPlayUrl);
                                            Intent playVideoIntent = new Intent(Intent.ACTION_VIEW);
                                            playVideoIntent.setDataAndType(Uri.parse(videoPlayUrl), "video/mp4");
                                            try {
                                                getActivity().startActivity(playVideoIntent);
                                            } catch (Exception ex) {
                                                LogForServer.e("视频播放失败", "" + ex.getMessage());
                                            }
                                        }
                                    }
                                });
                                // Sets the upload-state label before the button's visibility is
                                // decided.
                                refreshMomentStatus();

                                // The button is usable when the state is empty or "ready", or when
                                // a local file exists. Otherwise it is hidden with no listener;
                                // e.g. state "uploaded" with no local file hides it while the
                                // label reads processing.
                                if (TextUtils.isEmpty(moment.state) || "ready".equalsIgnoreCase(moment.state) || null != videoPlayUri) {
                                    videoViewBtn.setVisibility(View.VISIBLE);
                                    videoViewUploadingStatus.setVisibility(View.GONE);
                                    videoViewBtn.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // If no source is known yet, it tries local_res_path,
                                            // then video_path. If both are empty it shows a toast
                                            // and plays nothing.
                                            if (null == videoPlayUri) {
                                                if (!TextUtils.isEmpty(moment.local_res_path)) {
                                                    videoPlayUri = Uri.parse(ImageHelper.getFullFileUri(moment.local_res_path));
                                                } else if (!TextUtils.isEmpty(moment.video_path)) {
                                                    videoPlayUri = Uri.parse(moment.video_path);
                                                } else {
                                                    THToast.show(R.string.prompt_loading_video_failed);
                                                }
                                            }//if

                                            if (null != videoPlayUri) {
                                                // The click toggles playback: a visible player
                                                // stops, otherwise playback starts.
                                                if (exoBasePlayerWithController.getVisibility() == View.VISIBLE) {
                                                    stopPlayVideo();
                                                } else if ("ready".equalsIgnoreCase(moment.state) || null != videoPlayUri) {
                                                    // The start time is stamped right after play is
                                                    // requested. The photo is then hidden and the player
                                                    // shown.
                                                    startLive(videoPlayUri);
                                                    videoPlayStart = System.currentTimeMillis();
                                                    imgPhoto.setVisibility(View.GONE);
                                                    startPlayVideo();
                                                }

                                            }
                                        }
                                    });
                                } else {
                                    videoViewBtn.setVisibility(View.GONE);
                                    videoViewBtn.setOnClickListener(null);
                                }

                            }
                        }
                    });
            }
        });
    }

    /**
     * Returns true when play was accepted. Besides Exception it catches VerifyError and
     * NoClassDefFoundError, which the runtime raises when player classes fail to load, and it logs
     * a separate code for each case.
     */
    public boolean startLive(Uri uri){
        boolean isSuccess = false;

        try {
            exoBasePlayerWithController.play(uri, 3, true);
            isSuccess = true;
        } catch (Exception e) {
            LogForServer.e("Exoplayer", "播放器错误 1");
        } catch (VerifyError e) {
            LogForServer.e("Exoplayer", "播放器错误 2");
        } catch (NoClassDefFoundError e) {
            LogForServer.e("Exoplayer", "播放器错误 3");
        }
        return isSuccess;
    }
    /**
     * Exposes the play button to the caller.
     */
    public View getVideoPlayBtn(){
        return videoViewBtn;
    }//function
    /**
     * True while either upload indicator is visible.
     */
    public boolean getVideoPlayUploading() {
        return (videoViewUploadingStatus.getVisibility() == View.VISIBLE || tvUploadState.getVisibility() == View.VISIBLE);
    }//function

    /**
     * Local path for the big picture, as returned by ImageLoaderHelper.getPath. downloadPicture
     * treats an empty result as failure. The moment must already be set.
     */
    public String getPath(){
        return ImageLoaderHelper.getPath(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
    }
    /**
     * Does nothing for a null moment, a local moment, or a video with no remote path. A video
     * saves from video_path and any other moment from its picture URL.
     */
    public void downloadPicture() {
        if (null == moment || moment.isLocal || (moment.isVideo() && TextUtils.isEmpty(moment.video_path) ))
            return;

        THToast.show(R.string.prompt_download_start);
        String url;
        if (moment.isVideo())
            url = moment.video_path;
        else
            url = moment.getPicture();

        // With a network, or for any GIF, the original URL is resolved to a file on the worker.
        // Offline non-GIF moments can only save the already cached big image.
        if (NetworkUtils.isNetworkAvailable(getActivity()) || gifFlag) {
            final String urlDownload = url;
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // getPath runs on the background engine. An empty result shows a failure toast
                    // on the UI thread.
                    String downLoadPath = ImageLoaderHelper.getPath(urlDownload);
                    if (TextUtils.isEmpty(downLoadPath)) {
                        if (null != getActivity() )
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    THToast.show(R.string.prompt_download_failed);
                                }
                            });
                    } else
                        downLoadSavePicture(downLoadPath, moment.isVideo());
                }
            });
        } else {
            final String currentPath = getPath();
            if (TextUtils.isEmpty(currentPath))
                THToast.show(R.string.prompt_download_failed);
            else {
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        downLoadSavePicture(currentPath, false);
                    }
                });
            }//if currentPath
        }// if network
    }
    private void downLoadSavePicture(String cacheFilePath, boolean videoFile) {
        boolean result;
        String downLoadPath = ("" + System.currentTimeMillis()).replace(" ", "");
        if (!TextUtils.isEmpty(cacheFilePath)) {
            if (videoFile) {
                String videoExt = MimeTypeMap.getFileExtensionFromUrl(moment.video_path);
                downLoadPath = SC.getDCIMPath(String.format("%s.", downLoadPath) + (TextUtils.isEmpty(videoExt) ? "mp4" : videoExt), false);
            } else if (gifFlag)
                downLoadPath = SC.getDCIMPath(String.format("%s.gif", downLoadPath), false);
            else{
                if( typeFlag != null && typeFlag.startsWith("image") )
                    downLoadPath = SC.getDCIMPath(String.format("%s.", downLoadPath) + typeFlag.substring(6), false);
                    else
                downLoadPath = SC.getDCIMPath(String.format("%s.jpg", downLoadPath), false);
            }

            // Only after a successful copy is the file dated to the capture time and announced to
            // the media scanner.
            result = StreamHelper.copyFile(cacheFilePath, downLoadPath);
            if (result) {
                File tmp = new File(downLoadPath);
                tmp.setLastModified(mDate.getTime());
                notyfyMediaAdd(downLoadPath);
            }

            // Captured as effectively final locals so the UI Runnable can read the result and the
            // path.
            boolean DOWN_SUCCESS = result;
            final String DOWN_PATH = downLoadPath;
            if (null != getActivity())
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DOWN_SUCCESS)
                            THToast.show(Global.getString(R.string.prompt_download_successfully, DOWN_PATH));
                        else
                            THToast.show(R.string.prompt_download_failed);
                    }
                });

        }// if null
    }//function
    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the new file's URI so the gallery indexes it.
     */
    private void notyfyMediaAdd(String path) {
        if (null != getActivity())
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(ImageHelper.getFullFileUri(path))));
    }

    private void showProgressWheel() {
    progressWheel.setVisibility(View.GONE);
    }

    /**
     * On success it shows the photo and hides the loading bar. It finishes the wheel only for
     * still photos, because the GIF and video paths have already finished it. A failure changes
     * nothing.
     */
    private ImageLoaderHelper.ImageLoaderListener mImageLoadingListener = new ImageLoaderHelper.ImageLoaderListener() {

        @Override
        public void OnImageLoaderSuccess(String imageUri, Bitmap bitmap) {
            if (!moment.isVideo() && !gifFlag)
                progressWheel.finishWithAnim();
            imgPhoto.setVisibility(View.VISIBLE);
            loadingPB.setVisibility(View.GONE);

        }

        @Override
        public void OnImageLoaderFail(String imgUrl) {
        }
    };

    /**
     * Applies only to videos. wait_for_upload, fatal, repeat and pause show the uploading text.
     * uploaded shows processing. ready or an empty state hides the label. Any other state leaves
     * the label as it was.
     */
    private void refreshMomentStatus() {
        if (null == moment || !moment.isVideo())
            return;

        if ("wait_for_upload".equalsIgnoreCase(moment.state) || "fatal".equalsIgnoreCase(moment.state) || "repeat".equalsIgnoreCase(moment.state)
                || "pause".equalsIgnoreCase(moment.state)) {
            videoViewUploadingStatus.setVisibility(View.GONE);
            tvUploadState.setVisibility(View.VISIBLE);
            tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_uploading));
        } else if ("uploaded".equalsIgnoreCase(moment.state)) {
            videoViewUploadingStatus.setVisibility(View.GONE);
            tvUploadState.setVisibility(View.VISIBLE);
            tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_processing));
        } else if ("ready".equalsIgnoreCase(moment.state) || TextUtils.isEmpty(moment.state)) {
            tvUploadState.setVisibility(View.GONE);
        }
    }//function

    public boolean isVideoPlaying() {
        return exoBasePlayerWithController.isPlaying();
    }

    /**
     * Shows the player, hides the button and label, and asks the activity to hide its detail
     * overlay. Exceptions are printed and do not propagate.
     */
    public void startPlayVideo() {
        try {
            exoBasePlayerWithController.setVisibility(View.VISIBLE);
            videoViewBtn.setVisibility(View.GONE);
            tvUploadState.setVisibility(View.GONE);

            if (null != getActivity())
                getActivity().hideDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses startPlayVideo. The status refresh runs first so the label matches the current
     * state. Exceptions are swallowed.
     */
    public void stopPlayVideo() {
        try {
            refreshMomentStatus();
            videoViewBtn.setVisibility(View.VISIBLE);
            exoBasePlayerWithController.setVisibility(View.GONE);
            //显示一张图
            imgPhoto.setVisibility(View.VISIBLE);
            if (null != getActivity())
                getActivity().showDetail();
        } catch (Exception e) {
        }
    }

    public void pauseVideo(){
        exoBasePlayerWithController.pause();
    }
    public void releaseVideo(){
        exoBasePlayerWithController.releasePlayer();
    }
    /**
     * Drops the player and the activity reference. Call it last: the player methods here must not
     * run after it.
     */
    public void onDestroy(){
        exoBasePlayerWithController = null;
        sActivity = null;
    }
    /**
     * Animates the photo's zoom back to scale 1.
     */
    public void resetImageScale(){
        imgPhoto.setScale(1, true);
    }
}
