/*
 * Uploads a live photo as two files, the still cover image and the embedded video, and then
 * creates the matching moment on the server. The runnable from createTask checks device, network,
 * token and member limits, splits the source into cover and video files, reads the video's
 * duration, bit rate and frame rate, and uploads the cover first and the video second. The flags
 * coverUploaded and uploadingCover are shared by setProgress, setState and onFileUploadCompleted,
 * and they decide which stage a completed upload or a progress value belongs to.
 * uploadedToNotifyServer runs last, and it accepts only a server image URI for the cover and a
 * server video URI for the video.
 */
package com.seltanex.soltefen.uploader.beans;

import android.content.ContentProviderClient;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import analytics.EventTracker;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.network.ServerConfig;
import app.db2.MultiUploadDao;
import app.db2.NMomentUploadedDao;
import upload3.UploadTaskListener;
import app.livephoto.LivePhotoFiles;
import app.media.MediaItem2;
import app.babies.FamilyMemberCache;
import network.NetworkUtils;
import app.storage.FileUtils;
import upload.UploadTaskManager;
import upload.UploadTokenManager;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

public class THLivePhotoUploadTask extends THImageUploadTask {

    private String coverPath;
    /**
     * Embedded video handed in at construction, passed to LivePhotoFiles.buildLivePhotoFiles to
     * split the source into cover and video files.
     */
    private final MotionPhotoDetector.EmbeddedVideo livePhotoVideo;
    /**
     * Bit rate and frame rate of the video track, as read by getBitRateAndFrameRate; 0 means no
     * value was found.
     */
    private float bitRate;
    private float frameRate;
    private int durationS;
    /**
     * Cover picture location: a local path or an earlier server URI at first, replaced by the
     * server URI once the cover upload completes.
     */
    private String thumbPhotoPath;
    /**
     * Becomes true once the cover stage is done; from then on progress maps into the video's
     * share, and the 200/201 states are accepted.
     */
    private boolean coverUploaded;
    private boolean uploadingCover;

    public THLivePhotoUploadTask(MediaItem2 data, MotionPhotoDetector.EmbeddedVideo livePhotoVideo) {
        super(data);
        this.livePhotoVideo = livePhotoVideo;
        this.type4Statistics = "picture";
    }

    @Override
    public void clearDBPathCache() {
        super.clearDBPathCache();
        // Clearing the cover path and flag makes the next run upload the cover again instead of
        // reusing a cached server URI.
        this.thumbPhotoPath = null;
        this.coverUploaded = false;
    }

    @Override
    public Runnable createTask(UploadTaskListener listener) {
        // Called for the parent's setup only; its returned runnable is discarded in favour of the
        // one below.
        super.createTask(listener);
        return () -> {
            if (isStopped()) {
                return;
            }
            try {
                // Both flags are reset so that a rerun of the same task starts again in the cover
                // stage for progress and state checks.
                uploadingCover = false;
                coverUploaded = false;
                setState(0);

                if (!DensityUtils.hasDeviceUuid() && !AppState.skipDeviceCheck) {
                    setState(613);
                    return;
                }

                if (!skipNetworkCheck && !isNetworkForUploadAvailable()) {
                    setState(501);
                    return;
                }

                if (TextUtils.isEmpty(ServerConfig.getAuthToken())) {
                    setState(655);
                    return;
                }

                // The member may be null; each member check below tests for null first, so a
                // missing member skips these limits.
                IMember baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
                if (skipVIPCheck && baby != null && baby.getBaby() != null && baby.getBaby().isNeedMoney()) {
                    setState(622);
                    return;
                }

                if (baby != null && !baby.canUpload()) {
                    setState(662);
                    return;
                }

                String uploadPath = FileUtils.toUploadPath(filePath);
                if (TextUtils.isEmpty(uploadPath) || !FileUtils.isValidMediaFile(uploadPath)) {
                    setState(602, filePath);
                    return;
                }

                File[] files;
                try {
                    // Index 0 of the returned array is used as the cover image and index 1 as the
                    // video; any exception ends the task with state 740.
                    files = LivePhotoFiles.buildLivePhotoFiles(uploadPath, livePhotoVideo);
                } catch (Exception ex) {
                    setState(740, ex.toString());
                    return;
                }
                if (isStopped()) {
                    return;
                }
                coverPath = files[0].getAbsolutePath();
                String videoPath = files[1].getAbsolutePath();

                VideoInfoBean videoInfo = VideoInfoLoader.Companion.getVideoInfo(videoPath);
                // The duration is truncated to whole seconds. For example, a 0.4 s clip with a
                // nonzero height gives 0 and is then raised to 1, while a clip with no video
                // height stays at 0 and fails with 609.
                durationS = (int) videoInfo.getDurationS();
                if (videoInfo.getDurationS() > 0 && videoInfo.getVideoHeight() > 0) {
                    durationS = Math.max(1, durationS);
                }
                if (durationS < 1) {
                    setState(609, videoPath);
                    return;
                }
                duration4Statistics = durationS;

                // Element 0 holds the bit rate and element 1 the frame rate; either is 0 when the
                // track does not report it.
                int[] bitmap = getBitRateAndFrameRate(videoPath);
                bitRate = bitmap[0];
                frameRate = bitmap[1];

                uploadToken = UploadTokenManager.getUploadToken();
                if (uploadToken == null) {
                    setState(629);
                    return;
                }

                NMoment localMoment = MomentManager.getInstance().getPublicMoment(id, false);
                // Values from a stored local moment come first, so a retry can reuse a cover or
                // video that already reached the server; the checks at the cover and video stages
                // test for these.
                thumbPhotoPath = localMoment != null ? localMoment.getRealPicture() : data.getRealPicture();
                tmpServerPath = localMoment != null ? localMoment.getVideoUrl() : data.getVideoUrl();

                if (!prepareCoverFile(baby) || isStopped()) {
                    return;
                }
                // The recorded size is that of the unprocessed cover file, not of the compressed
                // one.
                picture_raw_file_size = files[0].length();

                preparePhotoMetadata(processedFilePath, baby);
                if (isStopped()) {
                    return;
                }

                // The cover is uploaded unless thumbPhotoPath is already a server URI that is not
                // a video.
                if (!isTHServerUri(thumbPhotoPath) || isVideoFilePath(thumbPhotoPath)) {
                    uploadingCover = true;
                    setState(100);

                    String coverKey = createUploadServerFileName("picture", processedFilePath);
                    if (TextUtils.isEmpty(coverKey)) {
                        setState(629);
                        return;
                    }
                    setState(300);
                    uploadToServer(processedFilePath, coverKey);
                    holdTask();
                    // onFileUploadCompleted sets 101 only for a valid cover; any other state after
                    // holdTask returns, such as 742 or a stop, ends the task here.
                    if (getState() != 101) {
                        return;
                    }
                }
                uploadingCover = false;
                coverUploaded = true;
                if (isStopped()) {
                    return;
                }

                // A video already stored on the server is reported as done with state 200, and no
                // upload is made.
                if (isTHServerUri(tmpServerPath) && isVideoFilePath(tmpServerPath)) {
                    setState(200, tmpServerPath);
                    return;
                }

                MultiUploadDao multiUploadDao = MultiUploadDao.getInstance();
                // A server key stored earlier for the same path, token and baby is reused; a new
                // name is made only when none is stored.
                String videoKey = multiUploadDao.getServerFileKey(videoPath, uploadToken, babyId, "video");
                if (TextUtils.isEmpty(videoKey)) {
                    videoKey = createUploadServerFileName("video", videoPath);
                }
                if (TextUtils.isEmpty(videoKey)) {
                    setState(629);
                    return;
                }

                // setProgress(0) runs after coverUploaded is true, so progress starts from the
                // video's base of 0.1.
                setState(100);
                setProgress(0);
                setState(300);
                uploadToServer(videoPath, videoKey);
                holdTask();
            } catch (Throwable t) {
                // A failure after the task was stopped is dropped, so a stop is not turned into
                // error 690.
                if (!isStopped()) {
                    setState(690, t.toString());
                }
            }
        };
    }

    @Override
    public boolean usesSeparateFileCache() {
        return true;
    }

    @Override
    public boolean isUploadedFileValid(String path) {
        // Same test as in setState: the cover must be done and be a non-video server URI, and the
        // path must be a video server URI.
        return coverUploaded && isTHServerUri(thumbPhotoPath) && !isVideoFilePath(thumbPhotoPath)
                && isTHServerUri(path) && isVideoFilePath(path);
    }

    @Override
    public void onFileUploadCompleted(String path) {
        if (isStopped()) {
            return;
        }
        // uploadingCover tells the two stages apart. A cover result sets 101 or 742 through the
        // parent's setState directly, and a video result goes through this class's checked
        // setState with 200.
        if (uploadingCover) {
            if (isTHServerUri(path) && !isVideoFilePath(path)) {
                thumbPhotoPath = path;
                try {
                    NMoment localMoment = MomentManager.getInstance().getPublicMoment(id, false);
                    // Only a moment that is still local gets the server cover URI, so a retry can
                    // skip the cover upload.
                    if (localMoment != null && localMoment.isLocal) {
                        localMoment.setPicture(thumbPhotoPath);
                        MomentManager.getInstance().insertMoment(localMoment, "LivePhotoCover");
                    }
                } catch (Exception e) {
                    super.setState(742, e.toString());
                    return;
                }
                super.setState(101, path);
            } else {
                super.setState(742, "Invalid cover: " + path);
            }
        } else {
            setState(200, path);
        }
    }

    // The cover takes the first 10% of the progress, the video the remaining 90%.
    @Override
    public void setProgress(double progress) {
        // For example, a reported 0.5 gives 0.05 while the cover uploads, and 0.1 + 0.45 = 0.55
        // while the video uploads.
        this.progress = coverUploaded ? progress * 0.9 + 0.1 : progress * 0.1;
    }

    @Override
    public void setState(int state, String info) {
        // After a stop, progress and success states are dropped, so a late callback cannot undo
        // the stop.
        if (isStopped() && (state == 200 || state == 101
                || state == 100 || state == 300)) {
            return;
        }
        // State 200 carries the video URI in info; for 201, the serverPath field is checked
        // instead.
        String fileUrl = state == 200 ? info : serverPath;
        // States 200 and 201 pass only with a finished server cover that is not a video and a
        // server video URI. Any other pairing becomes 742 and records both paths.
        if ((state != 200 && state != 201) || (coverUploaded && isTHServerUri(thumbPhotoPath) && !isVideoFilePath(thumbPhotoPath)
                && isTHServerUri(fileUrl) && isVideoFilePath(fileUrl))) {
            super.setState(state, info);
        } else {
            super.setState(742, "cover=" + thumbPhotoPath + ", video=" + fileUrl);
        }
    }

    @Override
    public void uploadedToNotifyServer(String videoUrl) {
        // Checks the same cover and video rule again, because this step writes both URIs into the
        // moment.
        if (!coverUploaded || !isTHServerUri(thumbPhotoPath) || isVideoFilePath(thumbPhotoPath)
                || !isTHServerUri(videoUrl) || !isVideoFilePath(videoUrl)) {
            setState(742, "Missing cover or video");
            return;
        }
        try {
            NMoment localMoment = MomentManager.getInstance().getPublicMoment(id, false);
            if (localMoment == null || !localMoment.isLocal) {
                setState(742, "Missing local moment: " + id);
                return;
            }
            localMoment.type = "picture";
            localMoment.setPicture(thumbPhotoPath);
            localMoment.setVideoPath(videoUrl);
            localMoment.isSharedMoment = isShareUrl;
            // A rate of 0 is stored as null rather than as zero.
            localMoment.data_rate = bitRate != 0 ? bitRate : null;
            localMoment.frame_rate = frameRate != 0 ? frameRate : null;
            localMoment.duration = durationS;
            localMoment.picture_raw_file_size = picture_raw_file_size;
            MomentManager.getInstance().insertMoment(localMoment, "LivePhotoFiles");

            if (uniqueKey != null) {
                // The uniqueKey prefix sets the upload type: "ai" gives 1, "scan" gives 2, and
                // other keys leave it unchanged.
                if (uniqueKey.startsWith("ai")) {
                    localMoment.a_upload_type = 1;
                } else if (uniqueKey.startsWith("scan")) {
                    localMoment.a_upload_type = 2;
                }
            }
            NMoment newMoment = createMomentToServer(localMoment);
            if (newMoment == null) {
                // With no network the task gets 501; otherwise an error state set during
                // createMomentToServer is kept, and 620 is set only when none exists.
                if (!NetworkUtils.isNetworkAvailable()) {
                    setState(501);
                } else if (!isErrorState()) {
                    setState(620, "LivePhoto create failed: " + serverErrorCode);
                }
                return;
            }

            // The hidden key is the MD5 of the server baby id joined with the local file path.
            UploadTaskManager.getInstance().addHiddenKey(StringFormatUtils.md5(newMoment.baby_id + filePath));

            // The server moment takes the local client id and upload time before it is saved.
            newMoment.client_id = localMoment.client_id;
            newMoment.upload_at = localMoment.upload_at;
            if (localMoment.isUploadedInTag()) {
                MomentManager.getInstance().deleteLocalMomentById(localMoment.id);
            }
            MomentManager.getInstance().saveMoment(newMoment, "LivePhotoDone");
            NMomentUploadedDao.getInstance().saveMomentWithPath(newMoment.id, localMoment);
            savePhotoVector(newMoment);

            // Reaches the overridden setState, which checks serverPath as the video URI before
            // passing 201 on.
            setState(201);
        } catch (Exception e) {
            setState(620, e.toString());
        }
    }

    private boolean prepareCoverFile(IMember baby) {
        try {
            // Element 0 of the result is the processed file path and element 2 is the error detail
            // used when that path is empty.
            String[] args = compressPhotoSource(coverPath, baby);
            processedFilePath = args[0];
            if (TextUtils.isEmpty(processedFilePath)) {
                setState(741, args[2]);
                return false;
            }
            // A processed file that is not valid media falls back to the original cover; if that
            // is not valid either, the task ends with 741.
            if (!FileUtils.isValidMediaFile(processedFilePath)) {
                processedFilePath = coverPath;
            }
            if (!FileUtils.isValidMediaFile(processedFilePath)) {
                setState(741, coverPath);
                return false;
            }
        } catch (Exception e) {
            if (!isStopped()) {
                setState(741, e.toString());
            }
            return false;
        }
        return true;

    }

    /**
     * Returns {bit rate, frame rate} from the video tracks, and a later video track overwrites an
     * earlier one. Read failures are only printed, so the result stays {0, 0} or partly filled.
     */
    private int[] getBitRateAndFrameRate(String filePath) {
        int[] res = new int[2];
        MediaExtractor extractor = new MediaExtractor();
        ContentProviderClient client = null;
        ParcelFileDescriptor pfd = null;
        try {
            // A content URI is opened through a content provider client and read by file
            // descriptor; other strings are passed to the extractor as file paths.
            if (MimeType.isContent(filePath)) {
                Uri uri = Uri.parse(filePath);
                client = SolteFenApplication.getInstance2().getContentResolver().acquireContentProviderClient(uri);
                pfd = client.openFile(uri, "r");
                extractor.setDataSource(pfd.getFileDescriptor());
            } else {
                extractor.setDataSource(filePath);
            }
            for (int i = 0; i < extractor.getTrackCount(); ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (!TextUtils.isEmpty(mime) && mime.startsWith("video")) {
                    if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        res[0] = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        res[1] = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed before the client is released, and the extractor is
            // released even when reading failed.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.release();
            }
            extractor.release();
        }
        return res;
    }

    private boolean isStopped() {
        // States 500 and 400 count as stopped, and every stage checks this before going on.
        return getState() == 500 || getState() == 400;
    }

    /**
     * Counts the picture moments in the list, and how many of them have a local path that resolves
     * as a live photo, then logs the two counts. Nothing is logged when live photo support is off,
     * the list is null or empty, or it holds no pictures.
     */
    public static void recordUploadStatistics(List<NMoment> server) {
        if (!Global.isSupportLivePhoto() || server == null || server.isEmpty()) {
            return;
        }
        int p = 0;
        int l = 0;
        for (NMoment moment : server) {
            if (moment != null && moment.isPicture()) {
                ++p;
                if (LivePhotoFiles.resolveMediaInfo(moment.getLocalResPath()) != null) {
                    ++l;
                }
            }
        }
        if (p > 0) {
            EventTracker.trackFailureReasons("upload_image_live_photo", String.valueOf(l), String.valueOf(p));
        }
    }

}
