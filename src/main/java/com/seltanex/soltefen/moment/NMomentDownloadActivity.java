/*
 * Downloads a batch of moments or media items one at a time and saves each file to the device
 * gallery. A static start method joins the ids into a comma list in the intent and posts a sticky
 * DownloadPayload. getIntentDataInActivityBase reads both back, and after storage permission is
 * granted a MSG_START on uiHandler advances currentIndex and calls startNextDownload, which
 * resolves the item, picks a URL and hands it to SimpleDownloader with this activity as callback.
 * Progress callbacks become animated bar updates, and onSuccess runs processDownloadedFile on an
 * IO thread to copy, tag, restore Live Photos and register the file. Its final success message
 * animates the bar to 100, whose end posts MSG_START for the next item; failures post MSG_FAILED,
 * and retry repeats the same index with a higher retryLevel.
 */
package com.seltanex.soltefen.moment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.ToastUtils;
import app.livephoto.LivePhotoRestorer;
import app.media5.MediaItem2;
import app.storage.FileUtils;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.soltefen.th_base.thread.ThreadHelper;

import eventbus.EventChannel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Desc: 动态批量下载
 */
public class NMomentDownloadActivity extends ActivityBase implements SimpleDownloader.DownloadCallback {

    /**
     * DOWNLOADING is the starting state; FAILED makes the first button post a retry, and SUCCESSED
     * is set once currentIndex passes the end of momentIds.
     */
    public enum Status {
        SUCCESSED,
        FAILED,
        DOWNLOADING
    }

    @BindView(R.id.activity_download_progress)
    ProgressBar mProgress;
    @BindView(R.id.activity_download_status_iv)
    ImageView mStatusIv;
    @BindView(R.id.activity_download_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.activity_download_cancel2_tv)
    TextView mCancel2Tv;
    @BindView(R.id.activity_download_msg_tv)
    TextView mDownMsgTv;
    @BindView(R.id.activity_download_msg_save2)
    TextView mSaveMsgTv;
    /**
     * Raw list of id strings split from the "moment_ids" extra; its order is the download order,
     * and it stays null when the extra is empty, which makes loadDataOnCreate finish at once.
     */
    List momentIds;

    /**
     * In mode 0 a moment with beauty is saved twice, first via getPicture(true) and then via
     * getPicture(false); see MSG_START in uiHandler.
     */
    int downloadMode = 0; //0:标准； 1:原图；
    private SimpleDownloader downloader;

    private Status status = Status.DOWNLOADING;
    /**
     * Starts at -1 so the first MSG_START increments it to 0 before startNextDownload reads the
     * list.
     */
    private int currentIndex = -1;
    /**
     * Raised on each retry and never reset; for videos a value above 0 switches to a signed URL,
     * and above 1 also rewrites "/original/" to "/hd/" in the fallback path.
     */
    private int retryLevel = 0;
    private static final int MSG_START = 0;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_FAILED = 2;
    private static final int MSG_UPDATE_PROGRESS = 3;
    private static final int MSG_RETRY = 4;
    /**
     * Hex of the creation time, sent with every diagnostic event so events from one activity
     * instance can be grouped.
     */
    private final String traceId = Long.toHexString(System.currentTimeMillis());
    private long startTime;
    private boolean isVideo;
    /**
     * Shared cap for save_exception and download_exception diagnostics: at most 3 events per
     * activity instance.
     */
    private int exceptionCount;
    private String sourceType = "unknown";
    /**
     * Local path chosen for the current item; replaced by the normalized path after a Live Photo
     * restore and compared by updateSavedMessage.
     */
    private String targetPath;
    private ValueAnimator progressAnimator;
    /**
     * Highest percent requested so far for the current item; intermediate updates at or below it
     * are dropped.
     */
    private int targetProgress;
    /**
     * Last value the animator applied, so a new animation starts from where the bar is.
     */
    private float currentProgress;
    /**
     * Set when a success animation begins, so later progress for the same item is ignored until
     * startNextDownload resets it.
     */
    private boolean progressCompleted;
    /**
     * Posts a payload with an empty moments list and no media items, so startNextDownload resolves
     * every id through MomentRepository. Uses request code 131 when started from an Activity,
     * otherwise a plain start.
     */
    public static void startWithIdSet(Context context, HashSet<String> momentMids, int downloadMode) {
        Intent starter = new Intent(context, NMomentDownloadActivity.class);
        starter.putExtra("moment_ids", StringFormatUtils.joinNonHyphenated(momentMids));
        starter.putExtra("downloadMode", downloadMode);
        // Posted before the activity starts so getIntentDataInActivityBase can read it.
        EventChannel.getInstance().postSticky(new DownloadPayload(new ArrayList<NMoment>()));

        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(starter, 131);
        else
            ContextCompat.startActivity(context, starter, null);
    }

    /**
     * Builds the id list from moments with non-empty ids; for ids "a" and "b" the builder holds
     * "a,b," and the trailing comma is removed to give "a,b". The moments themselves go in the
     * payload for lookup.
     */
    public static void startWithMoments(Context context, ArrayList<NMoment> moments, int downloadMode) {
        Intent starter = new Intent(context, NMomentDownloadActivity.class);
        StringBuilder sb = new StringBuilder();
        for(NMoment moment : moments) {
            if(!TextUtils.isEmpty(moment.getId())) {
                sb.append(moment.getId()).append(",");
            }
        }
        if(sb.length()>1) {
            sb.deleteCharAt(sb.length()-1);
        }

        starter.putExtra("moment_ids", sb.toString());
        starter.putExtra("downloadMode", downloadMode);
        EventChannel.getInstance().postSticky(new DownloadPayload(moments));

        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(starter, 131);
        else
            ContextCompat.startActivity(context, starter, null);
    }

    /**
     * Keys the list by bundle key instead of moment id and posts the items through the
     * two-argument payload constructor, so lookup is done against payload.mediaItems.
     */
    public static void startWithMediaItems(Context context, ArrayList<MediaItem2> items, boolean orignalPic, int downloadMode) {
        Intent starter = new Intent(context, NMomentDownloadActivity.class);
        StringBuilder sb = new StringBuilder();
        for(MediaItem2 item : items) {
            if(!TextUtils.isEmpty(item.getBundleKey())) {
                sb.append(item.getBundleKey()).append(",");
            }
        }
        if(sb.length()>1) {
            sb.deleteCharAt(sb.length()-1);
        }

        starter.putExtra("moment_ids", sb.toString());
        starter.putExtra("downloadMode", downloadMode);
        EventChannel.getInstance().postSticky(new DownloadPayload(items, false));

        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(starter, 131);
        else
            ContextCompat.startActivity(context, starter, null);
    }

    /**
     * Joins the id set as in startWithIdSet but posts the given list as the payload's moments.
     */
    public static void startWithIdsAndPayload(Context context, HashSet<String> momentMids, List moments, int downloadMode) {
        Intent starter = new Intent(context, NMomentDownloadActivity.class);
        starter.putExtra("moment_ids", StringFormatUtils.joinNonHyphenated(momentMids));
        starter.putExtra("downloadMode", downloadMode);
        EventChannel.getInstance().postSticky(new DownloadPayload(moments));

        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(starter, 131);
        else
            ContextCompat.startActivity(context, starter, null);
    }

    @Override
    public int onCreateBase() {
        return 2131558514;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(getIntent() != null) {
            String momentIdsStr = getIntent().getStringExtra("moment_ids");
            downloadMode = getIntent().getIntExtra("downloadMode", 0);
            // An empty or missing extra leaves momentIds null.
            if(!TextUtils.isEmpty(momentIdsStr)) {
                momentIds = new ArrayList();
                momentIds.addAll(Arrays.asList(momentIdsStr.split(",")));
            }
        }
        // The payload is read from the sticky event posted by the start method. startWithIdSet
        // posts an empty one.
        payload = (DownloadPayload) EventChannel.getInstance().getStickyEvent(DownloadPayload.class);
    }

    @Override
    public void initActivityBaseView() {
        doNothing();
        clearStatusBarLightMode();
        enableColoredStatusBar(Color.BLACK);
        hideActionBar();

        // Starts the message at "0%" before any progress arrives.
        mDownMsgTv.setText(Global.getFormattedString(2131952592, "0%"));
    }

    @Override
    public void loadDataOnCreate() {
        // With nothing to download the activity closes without asking for permission.
        if(momentIds==null || momentIds.size()==0) {
            finish();
            return;
        }

        downloader = SimpleDownloader.getInstance();

        // The download begins only on grant; a plain denial toasts and closes, while a permanent
        // denial opens the permission screen and keeps the activity open.
        requestStoragePermission(new AppCompatBaseActivity.PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(2131953703);
                finish();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                Analytics.onEvent("A_Download", momentIds.size()+"");
                // Routed through uiHandler so index changes always happen on the main thread.
                uiHandler.sendEmptyMessage(MSG_START);
            }
        });
    }

    /**
     * Called on every animator frame with the rounded animated value.
     */
    private void updateProgressText(int percent) {
        mProgress.setProgress(percent);
        mDownMsgTv.setText(Global.getFormattedString(2131952592, percent) + "%");
    }

    /**
     * Records start time, source kind and media type for diagnostics before the downloader starts,
     * so later error events describe this item.
     */
    private void startDownload(String sourcePath, String targetPath, long sourceSize, boolean isVideo) {
        startTime = SystemClock.elapsedRealtime();
        sourceType = classifySource(sourcePath);
        this.isVideo = isVideo;
        downloader.downloadWithSizeLimit(sourcePath, targetPath, sourceSize, this);
    }

    /**
     * Maps downloader percent to bar percent. Plain images and videos are capped at 99 so 100 is
     * reached only after saving; a Live Photo image is scaled into 0-70, leaving room for restore
     * progress, e.g. 50 becomes 35 and 100 becomes 70. A media item counts as a Live Photo when it
     * is not a video but has a video path.
     */
    @Override
    public void onProgress(int percent) {
        int mappedPercent;
        if (Global.isSupportLivePhoto()) {
            NMoment nowPlaying0 = moment;
            if (nowPlaying0 != null) {
                if (!nowPlaying0.isLivePhoto()) {
                    // 普通图片下载：0-99%
                    mappedPercent = Math.max(0, Math.min(99, percent));
                } else {
                    // Live Photo 图片下载进度：0-70%
                    mappedPercent = (Math.max(0, Math.min(100, percent))) * 70 / 100;
                }
            } else {
                MediaItem2 item0 = mediaItem;
                if (item0 != null) {
                    if (!item0.isVideo() && !TextUtils.isEmpty(mediaItem.getVideoPath())) {
                        // Live Photo 图片下载进度：0-70%
                        mappedPercent = (Math.max(0, Math.min(100, percent))) * 70 / 100;
                    } else {
                        // 普通图片下载：0-99%
                        mappedPercent = Math.max(0, Math.min(99, percent));
                    }
                } else {
                    // 普通图片下载：0-99%
                    mappedPercent = Math.max(0, Math.min(99, percent));
                }
            }
        } else {
            mappedPercent = Math.max(0, Math.min(99, percent));
        }
        // arg1 stays 0, so animateProgress treats this as an intermediate value.
        uiHandler.sendMessage(Message.obtain(uiHandler, MSG_UPDATE_PROGRESS, Integer.valueOf(mappedPercent)));
    }

    /**
     * Animates the bar toward a new target. Durations are 10 ms per percent of distance, clamped
     * to 120-400 ms: from 20 to 35 takes 150 ms, from 0 to 99 is capped at 400 ms. Only a success
     * animation that ends normally posts MSG_START to move to the next item.
     */
    private void animateProgress(int percent, boolean success) {
        if (isFinishing() || isDestroyed() || status != Status.DOWNLOADING) {
            return;
        }
        if (progressCompleted) {
            return;
        }

        // Intermediate values clamp to 99 and success to 100.
        int target = Math.max(0, Math.min(success?100:99, percent));
        // 中间进度不往后倒退；成功时允许跳到100
        if (!success && target <= targetProgress) {
            return;
        }

        // Set before the animation runs so progress messages arriving during it are dropped.
        progressCompleted = success;
        targetProgress = Math.max(targetProgress, target);
        cancelProgressAnimator();

        // Starting from currentProgress keeps the bar continuous when an earlier animation is
        // cancelled midway.
        ValueAnimator animator = ValueAnimator.ofFloat(currentProgress, targetProgress);
        progressAnimator = animator;
        long duration = Math.min(400L, Math.max(120L, (long) ((targetProgress - currentProgress) * 10f)));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> applyAnimatedProgress((ValueAnimator) animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelProgressAnimator clears the field before cancelling, and cancel also fires
                // onAnimationEnd; this check keeps a cancelled animation from advancing the batch.
                if (progressAnimator != animation) {
                    return;
                }
                progressAnimator = null;
                // Intermediate animations end without further action.
                if (!success || isFinishing() || isDestroyed()) {
                    return;
                }
                uiHandler.sendEmptyMessage(MSG_START);
            }
        });
        animator.start();
    }

    /**
     * Keeps the float value so the next animation starts from it, and rounds only for display.
     */
    private void applyAnimatedProgress(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();

        currentProgress = (Float) value;
        int percent = Math.round(currentProgress);
        updateProgressText(percent);
    }

    /**
     * Clears the field first so the end listener sees a mismatch and does nothing.
     */
    private void cancelProgressAnimator() {
        ValueAnimator animator = progressAnimator;
        if (animator == null) {
            return;
        }

        progressAnimator = null;
        animator.cancel();
    }

    /**
     * Runs on an IO thread after the downloader reports success. It checks the file, writes EXIF,
     * restores a Live Photo when a companion video exists, then registers the result with
     * MediaStore on Android Q and later or by a media scan before that. Every failure posts
     * MSG_FAILED with a numbered code; success posts a progress message with arg1 = 1.
     */
    private void processDownloadedFile(String originFile) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        String videoPathForLive = null;
        // A Live Photo is either a moment flagged as one or a non-video media item with a video
        // path; only these get a companion video.
        if (Global.isSupportLivePhoto()) {
            if (moment != null && moment.isLivePhoto()) {
                videoPathForLive = moment.getVideoOnlineUrl();
            } else if (mediaItem != null && !mediaItem.isVideo() && !TextUtils.isEmpty(mediaItem.getVideoPath())) {
                videoPathForLive = mediaItem.getVideoPath();
            }
        }
        String targetFile = originFile;
        // Only Live Photos are copied to targetPath when the downloader wrote elsewhere; other
        // downloads keep the downloader's path.
        if (!TextUtils.isEmpty(videoPathForLive) && !isSameFile(originFile, targetPath)) {
            try {
                FileUtils.copyToFile(originFile, new File(targetPath));
                targetFile = targetPath;
            } catch (Exception e) {
                reportDownloadError("108:" + Global.getStringResource(2131952591), "stage=livephoto_copy|error=" + Log.getStackTraceString(e));
                return;
            }
        }

        File resultFile = new File(targetFile);
        // An empty or missing result goes through onError, and so through reportDownloadError.
        if (!FileUtils.isNonEmptyFile(resultFile)) {
            onError("102:" + Global.getStringResource(2131952591));
            return;
        }

        // Size, elapsed time and whether the file landed on targetPath are gathered only for the
        // diagnostic events below.
        long sourceSize = resultFile.length();
        long elapsedMs = elapsedSince(startTime);
        boolean sameTarget = isSameFile(targetFile, targetPath);

        // startNextDownload sets exactly one of moment and mediaItem, so this picks the EXIF
        // source for the current item.
        if (moment != null) {
            BitmapHelper2.writeMomentExif(resultFile, moment);
        } else {
            BitmapHelper2.writeExifInfo(resultFile, mediaItem);
        }

        if (!TextUtils.isEmpty(videoPathForLive)) {
            // A one-element array lets the anonymous listener record the last stage; that stage
            // becomes the failure detail when restoring fails.
            final String[] livePhotoStage = {"stage=livephoto_restore|reason=unknown"};
            boolean success = LivePhotoRestorer.restoreLivePhoto(resultFile,
                    videoPathForLive, new LivePhotoRestorer.RestoreListener() {
                        @Override
                        public void onStage(String stage) {
                            livePhotoStage[0] = stage;
                        }

                        @Override
                        public void onProgress(int percent) {
                            // Restore progress is posted as intermediate, so only values above the
                            // current target move the bar.
                            uiHandler.sendMessage(Message.obtain(uiHandler, MSG_UPDATE_PROGRESS, percent));
                        }
                    });

            Log.d("LivePhotoRestore", "download_restore: success=" + success);
            if (!success) {
                reportDownloadError("109:" + Global.getStringResource(2131952591), livePhotoStage[0]);
                return;
            }

            try {
                resultFile = LivePhotoRestorer.normalizeExtension(resultFile);
                targetFile = resultFile.getAbsolutePath();
                // targetPath follows the normalized name so updateSavedMessage's equality check
                // passes for this file.
                targetPath = targetFile;
                String savedPath = targetFile;
                // Copied into a local for the lambda; the text change runs on the main thread.
                uiHandler.post(() -> updateSavedMessage(savedPath));
            } catch (IOException e) {
                reportDownloadError("109:" + Global.getStringResource(2131952591), "stage=normalize_filename|error=" + Log.getStackTraceString(e));
                return;
            }
            sourceSize = resultFile.length();
            // Checked again because the activity may have closed during the restore.
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (DensityUtils.isAndroidQOrLater()) {
            String saveDir25 = resolveDownloadFolder();
            // The taken date comes from the moment when present, otherwise from the media item.
            long date_taken = moment != null ? moment.taken_at_gmt : mediaItem.getTakenAtGmt();
            Uri targetUri = FileUtils.insertMediaFile(
                    saveDir25, resultFile,
                    DensityUtils.isAndroid10OrLater(),
                    resultFile.getAbsolutePath().endsWith(".mp4"), date_taken);
            if (targetUri != null) {
                MediaInfo mediaInfo = queryMediaInfo(targetUri, saveDir25);
                // The inserted row is suspicious when it cannot be read back, no size above 0 is
                // found, or its relative path differs from the expected folder. This only logs;
                // saving continues.
                boolean suspiciousFlow = !mediaInfo.rowFound
                        || mediaInfo.maxSize <= 0
                        || !mediaInfo.pathMatched;
                if (suspiciousFlow && exceptionCount < 3) {
                    exceptionCount++;
                    logDiagnostic("save_exception", "elapsed=" + elapsedMs
                            + "|source_size=" + sourceSize
                            + "|callback_target=" + sameTarget
                            + "|delete_source=" + DensityUtils.isAndroid10OrLater()
                            + "|suspicious=" + suspiciousFlow
                            + "|fast=" + (elapsedMs < 1500)
                            + "|uri=" + true
                            + "|row=" + mediaInfo.rowFound
                            + "|row_size=" + mediaInfo.rowSize
                            + "|fd_size=" + mediaInfo.fdSize
                            + "|path_match=" + mediaInfo.pathMatched
                            + "|query_error=" + (TextUtils.isEmpty(mediaInfo.queryError) ? "none" : mediaInfo.queryError));
                }

                // The companion video is saved only for Live Photos. If its insert fails the image
                // row is deleted too, so the gallery never holds the image without its video.
                File videoFile = LivePhotoRestorer.getCompanion(resultFile);
                if (!TextUtils.isEmpty(videoPathForLive) && videoFile != null && videoFile.isFile()) {
                    Uri videoUri = FileUtils.insertMediaFile(
                            saveDir25, videoFile,
                            DensityUtils.isAndroid10OrLater(),
                            true, date_taken);
                    if (videoUri == null) {
                        getContentResolver().delete(targetUri, null, null);
                        LivePhotoRestorer.forgetCompanion(resultFile);
                        reportDownloadError("110:" + Global.getStringResource(2131952591), "stage=livephoto_companion_save|reason=media_store_insert_failed|video_exists=" + videoFile.isFile() + "|video_size=" + videoFile.length());
                        return;
                    }
                    BitmapHelper2.broadcastMediaScan(SolteFenApplication.getInstance2(), videoUri);
                }
                BitmapHelper2.broadcastMediaScan(SolteFenApplication.getInstance2(), targetUri);
            } else {
                // A null URI from the image insert fails the item with code 107.
                onError("107:" + Global.getStringResource(2131952591));
                return;
            }
        } else {
            // Before Android Q a file saved away from targetPath is logged as suspicious, within
            // the shared cap of 3.
            if (!sameTarget && exceptionCount < 3) {
                exceptionCount++;
                logDiagnostic("save_exception", "elapsed=" + elapsedMs
                        + "|source_size=" + sourceSize
                        + "|callback_target=" + sameTarget
                        + "|suspicious=true"
                        + "|fast=" + (elapsedMs < 1500)
                        + "|legacy=" + true);
            }
            scanMediaFile(targetFile);
            File videoFile = LivePhotoRestorer.getCompanion(resultFile);
            if (!TextUtils.isEmpty(videoPathForLive) && videoFile != null && videoFile.isFile()) {
                scanMediaFile(videoFile.getAbsolutePath());
            }
        }

        // Clears the companion record for every path that reaches here; the companion-insert
        // failure path clears it before returning.
        LivePhotoRestorer.forgetCompanion(resultFile);
        // arg1 = 1 marks success, letting animateProgress go to 100 and then post MSG_START.
        uiHandler.sendMessage(Message.obtain(uiHandler, MSG_UPDATE_PROGRESS, 1, 0, Integer.valueOf(100)));
    }

    /**
     * While downloading, the first back press only shows a toast; a second one within 1500 ms
     * cancels the downloader and leaves. In any other state back works normally.
     */
    @Override
    public void onBackPressed() {
        if(status==Status.DOWNLOADING) {
            if(System.currentTimeMillis()-lastBackPressTime>1500) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showToastRes(2131954020);
            }
            else {
                downloader.cancel();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wall-clock time of the last back press that showed the toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    /**
     * The first button acts on status: it closes on success, cancels and closes while downloading,
     * and posts MSG_RETRY after a failure. The second button tries to open the app's DCIM folder
     * after success, clearing the open-folder flag and toasting if that throws, then always
     * cancels and closes.
     */
    @OnClick({R.id.activity_download_cancel_tv, R.id.activity_download_cancel2_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.momentDownloadActivity_cancel_tx:
                switch (status) {
                    case SUCCESSED:
                        finish();
                        break;
                    case DOWNLOADING:
                        downloader.cancel();
                        finish();
                        break;
                    case FAILED:
                        uiHandler.sendEmptyMessage(MSG_RETRY);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.momentDownloadActivity_cancel2_tx:
                if(status==Status.SUCCESSED) {
                    try {
                        BitmapHelper2.openFileManager(this, FileUtils.getDcimAppDir());
                    } catch (Exception e) {
                        Global.setOpenFolderFlag(false);
                        ToastUtils.showToastRes(2131954965);
                    }
                }

                downloader.cancel();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Needs moment or mediaItem to be set; a moment gives its own folder, while a media item's
     * folder gets a leading "/".
     */
    public String resolveDownloadFolder() {
        if(moment != null) {
            return moment.getDownloadFolder();
        }
        else {
            return "/" + mediaItem.getDownloadFolder();
        }
    }

    /**
     * Item currently being downloaded; startNextDownload sets exactly one of these and clears the
     * other.
     */
    private MediaItem2 mediaItem;
    private NMoment moment;
    /**
     * Read once from the sticky event; a null payload leaves only the repository lookup.
     */
    private DownloadPayload payload;
    /**
     * Downloads momentIds[currentIndex], or posts MSG_SUCCESS once the index passes the end.
     * Lookup order: MomentRepository when the payload has no media items, then the payload moments
     * by id, then the payload media items by bundle key. When nothing matches, the whole activity
     * finishes.
     */
    private void startNextDownload() {
        if(momentIds==null || currentIndex >= momentIds.size()) {
            uiHandler.sendEmptyMessage(MSG_SUCCESS);
            return;
        }

        // Progress state is reset per item so the previous item's 100 does not block the new
        // item's updates.
        cancelProgressAnimator();
        targetProgress = 0;
        currentProgress = 0;
        progressCompleted = false;
        updateProgressText(0);

        String mid = (String) momentIds.get(currentIndex);

        NMoment matchMoment = null;
        if(payload == null || payload.mediaItems == null || payload.mediaItems.isEmpty()) {
            matchMoment = MomentRepository.getInstance().findMomentById(mid);
        }
        if(matchMoment == null && payload != null && payload.moments != null && !payload.moments.isEmpty()) {
            for(NMoment nMoment : payload.moments) {
                if(nMoment.id.equals(mid)) {
                    matchMoment = nMoment;
                    break;
                }
            }
        }

        MediaItem2 matchMediaItem = null;
        if(matchMoment == null) {
            if(payload!=null && payload.mediaItems!=null && !payload.mediaItems.isEmpty()) {
                for(MediaItem2 item : payload.mediaItems) {
                    if(item.getBundleKey().equals(mid)) {
                        matchMediaItem = item;
                        break;
                    }
                }
            }
            if(matchMediaItem == null) {
                finish();
                return;
            }
        } else {
            // Reuses the current object for the same id so the download flags set in MSG_START
            // carry over to the second pass.
            if(moment != null && matchMoment.id.equals(moment.id)) {
                matchMoment = moment;
            }
        }

        if(matchMoment != null) {
            String picture_url;
            // The first attempt uses getVideoPath(). Retries build a signed URL from video_path,
            // falling back to original_video_path, and from the second retry on that fallback uses
            // "/hd/" instead of "/original/".
            if(matchMoment.isVideo()) {
                picture_url = matchMoment.getVideoPath();
                if(retryLevel > 0) {
                    String videoPath = matchMoment.video_path;
                    if(TextUtils.isEmpty(videoPath)) {
                        videoPath = matchMoment.original_video_path;
                        if(retryLevel > 1)
                            videoPath = videoPath.replace("/original/", "/hd/");
                    }
                    picture_url = Global.buildSignedUrl(matchMoment.service, videoPath);
                }
            } else {
                // Without beauty, beautyDownloadSuccess is set here, so MSG_START's double-pass
                // branches never fire for this moment.
                if(!matchMoment.hadBeauty()) {
                    matchMoment.beautyDownloadSuccess = true;
                }

                // Mode 1 always uses getPicture(false). Mode 0 uses it only on the second pass of
                // a moment with beauty, after originalDownloadSuccess was set; otherwise
                // getPicture(true).
                if(downloadMode==1) {
                    picture_url = matchMoment.getPicture(false);
                } else if(downloadMode==0 && matchMoment.originalDownloadSuccess && matchMoment.hadBeauty()) {
                    picture_url = matchMoment.getPicture(false);
                }
                else {
                    picture_url = matchMoment.getPicture(true);
                }
            }

            mSaveMsgTv.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(picture_url)) {
                this.moment = matchMoment;
                mediaItem =null;

                // A timestamped local name built from the item's name, media type and URL.
                String localPath = FileUtils.newTimeStampName(matchMoment.getDownloadNameStr(), matchMoment.isVideo(), picture_url);
                targetPath = localPath;
                // On Android Q and later the user sees the download folder plus the file name,
                // since the file ends up in MediaStore; before that the local path is shown.
                String displayPath = DensityUtils.isAndroidQOrLater()
                        ? FileUtils.joinPath(resolveDownloadFolder(), new File(targetPath).getName())
                        : localPath;
                // The moment's raw file size is passed as the size limit for the downloader.
                startDownload(picture_url, localPath, matchMoment.picture_raw_file_size, matchMoment.isVideo());
                mSaveMsgTv.setText(Global.getFormattedString(2131954280, displayPath));
            }
        }
        else {
            String picture_url;
            // A media item uses its video path only when it is a video and the path is non-empty;
            // otherwise it uses a picture chosen by downloadMode.
            if(matchMediaItem.isVideo() && !TextUtils.isEmpty(matchMediaItem.getVideoPath())) {
                picture_url = matchMediaItem.getVideoPath();
            }else {
                if(downloadMode==1) {
                    picture_url = matchMediaItem.getPicture(false);
                }
                else {
                    picture_url = matchMediaItem.getPicture(true);
                }
            }

            String downloadName = matchMediaItem.getDownloadFileName();

            if(!TextUtils.isEmpty(picture_url)) {
                this.moment = null;
                mediaItem = matchMediaItem;

                String localPath = FileUtils.newTimeStampName(downloadName, matchMediaItem.isVideo(), picture_url);
                targetPath = localPath;
                String displayPath = DensityUtils.isAndroidQOrLater()
                        ? FileUtils.joinPath(resolveDownloadFolder(), new File(targetPath).getName())
                        : localPath;
                // Media items pass a fixed limit of 4096 instead of a known file size.
                startDownload(picture_url, localPath, 4096L, matchMediaItem.isVideo());
                mSaveMsgTv.setVisibility(View.VISIBLE);
                mSaveMsgTv.setText(Global.getFormattedString(2131954280, displayPath));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect, and is applied only on API
        // 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(2132018535);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancels any running animation first so an animator frame cannot overwrite the status text.
     * DOWNLOADING brings back the bar at "0%"; FAILED hides the save message and shows the second
     * button; SUCCESSED shows the second button only in debug builds.
     */
    private void updateStatusUi(Status s) {
        cancelProgressAnimator();
        switch (s) {
            case DOWNLOADING:
                mProgress.setVisibility(View.VISIBLE);
                mStatusIv.setVisibility(View.INVISIBLE);
                mDownMsgTv.setText(Global.getFormattedString(2131952592, "0%"));
                mCancelTv.setText(Global.getStringResource(2131951982));
                mCancel2Tv.setVisibility(View.INVISIBLE);
                break;
            case FAILED:
                mProgress.setVisibility(View.INVISIBLE);
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(2131232074);
                mDownMsgTv.setText(Global.getStringResource(2131952591));
                mSaveMsgTv.setVisibility(View.INVISIBLE);
                mCancelTv.setText(Global.getStringResource(2131952039));
                mCancel2Tv.setVisibility(View.VISIBLE);
                break;
            case SUCCESSED:
                mProgress.setVisibility(View.INVISIBLE);
                mStatusIv.setVisibility(View.VISIBLE);
                mStatusIv.setImageResource(2131232073);
                mDownMsgTv.setText(Global.getStringResource(2131952593));
                mCancelTv.setText(Global.getStringResource(2131951997));
                if(config.BuildFlags.DEBUG) {
                    mCancel2Tv.setVisibility(View.VISIBLE);
                    mCancel2Tv.setText(2131952030);
                }
                break;
        }
    }

    /**
     * Bound to the main looper; every change to status and currentIndex happens here, so
     * downloader callbacks and IO work only post messages to it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    status = Status.DOWNLOADING;
                    // Mode-0 double pass for a moment with beauty. After its first file,
                    // originalDownloadSuccess is set and the decrement cancels the increment
                    // below, so index 0 stays 0 and is downloaded again. After the second file,
                    // beautyDownloadSuccess is set and the index moves on to 1.
                    if(moment!=null && downloadMode==0) {
                        if(!moment.originalDownloadSuccess && moment.hadBeauty()) {
                            moment.originalDownloadSuccess = true;
                            currentIndex--;
                        }else if(moment.originalDownloadSuccess && moment.hadBeauty()) {
                            moment.beautyDownloadSuccess = true;
                        }
                    }

                    currentIndex++;
                    startNextDownload();
                    break;
                case MSG_FAILED:
                    status = Status.FAILED;
                    updateStatusUi(Status.FAILED);

                    // obj is the user message passed to reportDownloadError, shown in place of the
                    // generic failure text.
                    String errorMsg = (String) msg.obj;
                    mDownMsgTv.setText(errorMsg);
                    break;
                case MSG_SUCCESS:
                    status = Status.SUCCESSED;
                    updateStatusUi(Status.SUCCESSED);
                    break;
                case MSG_UPDATE_PROGRESS:
                    // arg1 == 1 marks the final success update from processDownloadedFile.
                    animateProgress((Integer) msg.obj, msg.arg1 == 1);
                    break;
                // Retries the same index without advancing, with retryLevel raised to change the
                // video URL choice.
                case MSG_RETRY:
                    status = Status.DOWNLOADING;
                    updateStatusUi(Status.DOWNLOADING);
                    retryLevel++;
                    startNextDownload();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Compares absolute path strings only; an empty or null path on either side counts as
     * different.
     */
    private boolean isSameFile(String sourcePath, String targetFilePath) {
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(targetFilePath)) {
            return false;
        }
        return new File(sourcePath).getAbsolutePath().equals(new File(targetFilePath).getAbsolutePath());
    }

    /**
     * Returns -1 when no download has started yet, otherwise milliseconds elapsed, never negative.
     */
    private long elapsedSince(long startMs) {
        return startMs > 0 ? Math.max(0, SystemClock.elapsedRealtime() - startMs) : -1;
    }

    /**
     * Dropped when targetPath has already moved to another item, so a late post cannot show the
     * wrong file.
     */
    private void updateSavedMessage(String filePath) {
        if (isFinishing() || isDestroyed() || !TextUtils.equals(targetPath, filePath)) {
            return;
        }
        String displayPath = DensityUtils.isAndroidQOrLater()
                ? FileUtils.joinPath(resolveDownloadFolder(), new File(filePath).getName())
                : filePath;
        mSaveMsgTv.setText(Global.getFormattedString(2131954280, displayPath));
    }

    /**
     * Sizes of -1 mean unknown; an empty queryError means both probes succeeded.
     */
    private static class MediaInfo {
        boolean rowFound;
        long rowSize = -1;
        long fdSize = -1;
        long maxSize = -1;
        boolean pathMatched;
        String queryError = "";
    }

    /**
     * Probes the inserted row in two independent ways, a cursor for size and relative path and a
     * file descriptor for size, keeping the first error's class name. With saveDir "/Trip/", the
     * expected path is "DCIM/", then the normalized app name, then "/Trip".
     */
    private MediaInfo queryMediaInfo(Uri uri, String saveDir) {
        MediaInfo result = new MediaInfo();
        if (uri == null) {
            return result;
        }

        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.RELATIVE_PATH},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result.rowFound = true;
                result.rowSize = cursor.getLong(0);
                String currentPath = cursor.getString(1);
                String appPath = normalizePath(Global.getStringResource(com.github.penfeizhou.animation.gif.R.string.app_name));
                String destinationPath = normalizePath(saveDir);
                String relativePath = "DCIM/" + appPath;
                if (!TextUtils.isEmpty(destinationPath)) {
                    relativePath = relativePath + "/" + destinationPath;
                }
                result.pathMatched = normalizePath(currentPath).equals(relativePath);
            }
        } catch (Throwable t) {
            result.queryError = t.getClass().getSimpleName();
        }

        try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null) {
                result.fdSize = pfd.getStatSize();
            }
        } catch (Throwable t) {
            if (TextUtils.isEmpty(result.queryError)) {
                result.queryError = t.getClass().getSimpleName();
            }
        }
        // The larger of the two sizes; it stays -1 when both probes failed.
        result.maxSize = Math.max(result.rowSize, result.fdSize);
        return result;
    }

    /**
     * Turns backslashes into slashes and strips slashes at both ends, e.g. "\a\b\" becomes "a/b";
     * null becomes "".
     */
    private String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String result = path.replace('\\', '/');
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Legacy gallery registration: broadcasts a scan for a file URI built from the path.
     */
    private void scanMediaFile(String filePath) {
        Uri fileUri = Uri.parse(BitmapHelper2.toFileUri(filePath));
        BitmapHelper2.broadcastMediaScan(SolteFenApplication.getInstance2(), fileUri);
    }

    /**
     * Logs at most 3 diagnostics per activity instance, but always posts MSG_FAILED so the UI
     * shows the error.
     */
    private void reportDownloadError(String userMessage, String reason) {
        if (exceptionCount < 3) {
            exceptionCount++;
            logDiagnostic("download_exception", "elapsed=" + elapsedSince(startTime)
                    + "|reason_code=" + toReasonCode(userMessage)
                    + "|detail=" + reason);
        }
        uiHandler.sendMessage(Message.obtain(uiHandler, MSG_FAILED, userMessage));
    }

    /**
     * Sends one pipe-separated key=value record with shared context and the stage detail; any
     * exception is swallowed so analytics cannot break the download.
     */
    private void logDiagnostic(String stage, String detail) {
        try {
            Analytics.onEvent("moment_download_diagnostic", "v=1|trace=" + traceId
                    + "|stage=" + stage
                    + "|index=" + currentIndex
                    + "|count=" + (momentIds == null ? 0 : momentIds.size())
                    + "|mode=" + downloadMode
                    + "|sdk=" + Build.VERSION.SDK_INT
                    + "|q_mode=" + DensityUtils.isAndroidQOrLater()
                    + "|type=" + (isVideo ? "video" : "image")
                    + "|source=" + sourceType
                    + "|" + detail);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Keeps the text before the first colon when it is not at position 0, then truncates to 24
     * characters, e.g. "102:message" becomes "102".
     */
    private String toReasonCode(String error) {
        if (TextUtils.isEmpty(error)) {
            return "empty";
        }
        int index = error.indexOf(':');
        if (index > 0) {
            error = error.substring(0, index);
        }
        return error.length() > 24 ? error.substring(0, 24) : error;
    }

    /**
     * Coarse source kind for diagnostics, based only on the URI scheme prefix.
     */
    private String classifySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return "empty";
        }
        if (source.startsWith("content://")) {
            return "content";
        }
        if (source.startsWith("http://") || source.startsWith("https://")) {
            return "remote";
        }
        return "local";
    }

    /**
     * File copying, EXIF writing and MediaStore work run off the main thread.
     */
    @Override
    public void onSuccess(String localFilePath) {
        ThreadHelper.runOnIO(() -> handleDownloadedFile(localFilePath));
    }

    private void handleDownloadedFile(String localFilePath) {
        processDownloadedFile(localFilePath);
    }

    /**
     * The downloader's message serves both as the text shown to the user and as the diagnostic
     * detail.
     */
    @Override
    public void onError(String error) {
        reportDownloadError(error, error);
    }

    /**
     * Dropping queued messages stops a pending MSG_START from starting another download after
     * destroy.
     */
    @Override
    protected void onDestroy() {
        cancelProgressAnimator();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Carries the objects behind the ids; each constructor sets only one of the two lists. The
     * boolean only selects the media-item constructor and is not stored.
     */
    public static class DownloadPayload {
        public List<NMoment> moments;
        public List<MediaItem2> mediaItems;

        public DownloadPayload(List<NMoment> mList) {
            moments = mList;
        }

        public DownloadPayload(List<MediaItem2> pItems, boolean utilVideoDurationS) {
            mediaItems = pItems;
        }
    }
}
