/*
 * Runs a camera page where a tap takes a photo and a long press records a video, then previews the
 * capture and hands it on as a MediaEntity. RecordButton callbacks first ask the activity for
 * camera and audio permission, and only a grant starts a CameraView snapshot. Photos go from
 * onPictureTaken through processPhoto, which saves and scales them off the main thread, to
 * showPhotoPreview. Videos are written to a timestamped .mp4 and looped by onVideoTaken. Done runs
 * submitCapturedMedia and then onMediaReady. capturedFile, mediaEntity, subscription and
 * photoTakeId are shared between these paths, and a reset bumps photoTakeId under the fragment's
 * lock so that an in-flight photo save is skipped.
 */
package com.seltanex.soltefen.views.evvelia.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.h3c.video.views.THVideo2022View;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.evvelia.dialog.RepetitionEvveLiaDateDialog;
import com.seltanex.soltefen.views.evvelia.ui.EvveLiaListActivity;
import com.seltanex.soltefen.views.evvelia.widget.RecordButton;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.soltefen.lego.entity.MediaEntity;

import app.soldetro.EvveLiaPageFragment;
import app.talravo.EvveLiaDirectory;
import app.db2.EvveLiaRepository;
import dialog.ToastHelper;
import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import com.otaliastudios.cameraview.CameraListener;

public class ShootByCameraFragment extends EvveLiaPageFragment implements RecordButton.RecordButtonListener {
    @BindView(2131363922)
    ImageView ivBabyAvatar;
    @BindView(2131365966)
    TextView tvBabyShootTitle;
    @BindView(2131365964)
    TextView tvBabyAge;

    @BindView(2131362698)
    CameraView cameraView;

    @BindView(2131364027)
    ImageView ivTakePhoto;
    @BindView(2131366347)
    THVideo2022View videoView;

    @BindView(2131362632)
    RecordButton btnTakePhoto;

    @BindView(2131362873)
    ConstraintLayout clTakePhoto;
    @BindView(2131362524)
    PressTextView btnCloseCamera;
    @BindView(2131362600)
    PressTextView btnResetTake;
    @BindView(2131362631)
    PressTextView btnTakeDone;
    @BindView(2131366377)
    TextView viewPressTip;
    @BindView(2131362621)
    PressImageView btnSwitchCameraFacing;
    /**
     * Latest capture on disk. It is replaced by each granted recording or each saved photo, and
     * deleted on a camera error, a too-short recording or a reset.
     */
    public File capturedFile;
    /**
     * Entity cached by onMediaReady so that buildMediaEntity can return it again. It is cleared at
     * the start of every capture and on reset.
     */
    public MediaEntity mediaEntity;
    /**
     * Holds only the photo-processing stream from processPhoto, not the submit stream. It is
     * unsubscribed on reset, in isEditable and in onDestroyView.
     */
    public Subscription subscription;
    /**
     * Generation counter. processPhoto captures its incremented value, a reset increments it
     * again, and saveIfCurrentTake compares the two to decide whether its take is still wanted.
     */
    private volatile int photoTakeId;
    /**
     * Set before each permission request. The permanently-denied branch acts only while this is
     * true and then clears it, so settings open once per request.
     */
    public boolean waitingForSettings;

    private void playCapturedVideoFor() {
        videoView.setVisibility(View.VISIBLE);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setUrl("file://" + capturedFile.getAbsolutePath());
        videoView.setLooping(true);
        videoView.play();
    }

    @Override
    public int getLayoutId() {
        return Global.isScreenTallerThan16By9() ? 2131558829 : 2131558828;
    }

    @Override
    public void initViews() {
        // Ties the camera to the fragment's view lifecycle, so CameraView opens and closes with
        // the view rather than with the fragment.
        cameraView.setLifecycleOwner(getViewLifecycleOwner());
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onCameraError(CameraException exception) {
                super.onCameraError(exception);
                // The UI is reset only when a capture file is actually on disk; in that case the
                // file is deleted and the idle capture controls come back.
                if (capturedFile != null && capturedFile.exists()) {
                    ToastHelper.showToastRes(2131954969);
                    capturedFile.delete();
                    btnTakePhoto.cancelProgress();
                    btnTakePhoto.setVisibility(View.VISIBLE);
                    ivTakePhoto.setVisibility(View.GONE);
                    ivTakePhoto.setImageBitmap(null);
                    clTakePhoto.setVisibility(View.GONE);
                    btnCloseCamera.setVisibility(View.VISIBLE);
                    btnSwitchCameraFacing.setVisibility(View.VISIBLE);
                    activity.setTabIndicatorVisible(true);
                }
            }

            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // The facing is read from this result, so the mirroring choice matches the camera
                // that took this shot even if the user has switched since.
                result.toBitmap(bitmap->{
                    processPhoto(result.getFacing() == Facing.FRONT, bitmap);
                });
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
                // Progress is started here because setAutoStartProgress(false) leaves the ring
                // stopped until recording really begins.
                if (capturedFile.exists()) {
                    btnTakePhoto.startProgress();
                }
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
                // Ends the loading shown by onRecordEnd. If a file exists, the recording is kept
                // and previewed; if it is missing (for example, deleted as too short), the idle
                // controls are restored.
                hideLoading();
                if (capturedFile.exists()) {
                    clTakePhoto.setVisibility(View.VISIBLE);
                    btnCloseCamera.setVisibility(View.GONE);
                    btnSwitchCameraFacing.setVisibility(View.GONE);
                    activity.setTabIndicatorVisible(false);
                    btnTakeDone.setEnabled(true);
                    playCapturedVideoFor();
                } else {
                    btnTakePhoto.cancelProgress();
                    clTakePhoto.setVisibility(View.GONE);
                    btnCloseCamera.setVisibility(View.VISIBLE);
                    btnSwitchCameraFacing.setVisibility(View.VISIBLE);
                    activity.setTabIndicatorVisible(true);
                }
            }
        });
        // Only a granted long-press recording marks the tip as shown; a tap just hides it for this
        // view.
        if (!Global.isEvveLiaLongPressShown()) {
            viewPressTip.setVisibility(View.VISIBLE);
        }
        btnTakePhoto.setAutoStartProgress(false);
        btnTakePhoto.setRecordButtonListener(this);
    }

    @Override
    public void loadDataOnCreate() {
        // With no member, the header views keep their layout defaults.
        IMember member = activity.getMember();
        if (member != null) {
            member.showMemberAvatar(ivBabyAvatar);
            tvBabyShootTitle.setText(String.format(Global.getStringResource(2131953252), member.getMDisplayName()));
            tvBabyAge.setText(member.getMDisplayBirthdayAge());
        }
    }

    @Override
    public void onRecordStart() {
        // Long-press path. Clearing the cached entity makes the next Done build a new one for this
        // recording.
        mediaEntity = null;
        waitingForSettings = true;
        activity.requestCameraAndAudioPermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastHelper.showToastRes(2131953695);
                btnTakePhoto.cancelProgress();
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                if (viewPressTip.getVisibility() == View.VISIBLE) {
                    viewPressTip.setVisibility(View.GONE);
                    Global.markEvveLiaLongPressShown();
                }
                // The name is the current millis plus .mp4. That extension is what
                // buildMediaEntity and the reset handler test to tell a video from a photo.
                capturedFile = new File(EvveLiaDirectory.getEvveLiaDir(activity), System.currentTimeMillis() + ".mp4");
                try {
                    // Leaves an empty file in place. An IOException is only printed, and recording
                    // is still started on the same path.
                    if (capturedFile.exists()) {
                        capturedFile.delete();
                    }
                    capturedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Records into the file until onRecordEnd calls stopVideo; onVideoTaken reports
                // the result.
                cameraView.takeVideoSnapshot(capturedFile);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                if (waitingForSettings) {
                    // Stops the progress ring that the long press may have shown before sending
                    // the user to the app settings.
                    btnTakePhoto.cancelProgress();
                    waitingForSettings = false;
                    activity.openAppSettings();
                }
            }
        });
    }

    @Override
    public void onRecordEnd(boolean longEnough) {
        // cameraView is nulled when the bindings are cleared, so a release arriving after that
        // returns here.
        if (cameraView == null) {
            return;
        }
        cameraView.stopVideo();
        if (capturedFile == null)
            return;

        // A too-short recording is deleted, so when onVideoTaken arrives it takes its no-file
        // branch and restores the idle controls.
        if (!longEnough) {
            ToastHelper.showToastRes(2131954969);
            capturedFile.delete();
        } else if (capturedFile.exists()) {
            // The loading view stays up until onVideoTaken hides it.
            showLoading();
        }
    }

    public final MediaEntity buildMediaEntity(File file) {
        // Returns the cached entity if there is one. Otherwise it reads capturedFile and picks
        // video or JPEG by whether the name contains .mp4.
        if (mediaEntity != null) {
            return mediaEntity;
        }
        if (capturedFile.getName().contains(".mp4")) {
            VideoInfoBean videoInfoBean = VideoInfoLoader.Companion.getVideoInfo(capturedFile.getAbsolutePath());

            return MediaEntity.newBuilder()
                    .localPath(capturedFile.getAbsolutePath())
                    .createTime(System.currentTimeMillis())
                    .takenTime(System.currentTimeMillis())
                    .width(videoInfoBean.getVideoWidth())
                    .height(videoInfoBean.getVideoHeight())
                    .duration(videoInfoBean.getDurationS() * 1000L)
                    .mimeType("video/mp4")
                    .build();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds into options.outWidth and options.outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(capturedFile.getAbsolutePath(), options);

            return MediaEntity.newBuilder()
                    .localPath(capturedFile.getAbsolutePath())
                    .createTime(System.currentTimeMillis())
                    .takenTime(System.currentTimeMillis())
                    .width(options.outWidth)
                    .height(options.outHeight)
                    .mimeType("image/jpeg")
                    .build();
        }
    }

    public final void onMediaReady(MediaEntity entity) {
        // Caches the entity so that a repeated Done skips rebuilding, then opens the tag screen
        // with the member id, tag id and this entity.
        mediaEntity = entity;
        hideLoading();
        EvveLiaListActivity.launchAddTag(activity, activity.getMember().getMId(), activity.getTagId(), entity);
    }

    public final void submitCapturedMedia() {
        showLoading();
        // Builds the entity on the background scheduler and delivers it on the main thread. This
        // stream is not stored, so reset does not cancel it.
        Observable.just(capturedFile)
                .map(this::buildMediaEntity)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMediaReady);
    }

    @Override
    public boolean isEditable() {
        // While the preview controls are shown, it performs the reset click and returns true.
        // Otherwise it cancels pending photo processing and defers to the base class.
        if (clTakePhoto.getVisibility() == View.VISIBLE) {
            btnResetTake.performClick();
            return true;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        return super.isEditable();
    }

    @Override
    public void onSingleClick() {
        // Tap path. Like the record path, it clears the cached entity and arms the settings
        // redirect.
        mediaEntity = null;
        waitingForSettings = true;
        activity.requestCameraAndAudioPermission(new BaseActivityV2.PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastHelper.showToastRes(2131953695);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                if (viewPressTip.getVisibility() == View.VISIBLE) {
                    viewPressTip.setVisibility(View.GONE);
                }
                // The preview controls switch at once, but Done stays disabled until
                // showPhotoPreview receives the processed bitmap.
                btnTakeDone.setEnabled(false);
                cameraView.takePictureSnapshot();
                ivTakePhoto.setVisibility(View.VISIBLE);
                btnTakePhoto.setVisibility(View.GONE);
                clTakePhoto.setVisibility(View.VISIBLE);
                btnCloseCamera.setVisibility(View.GONE);
                btnSwitchCameraFacing.setVisibility(View.GONE);
                activity.setTabIndicatorVisible(false);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                if (waitingForSettings) {
                    waitingForSettings = false;
                    activity.openAppSettings();
                }
            }
        });
    }

    public final Bitmap scaleBitmap(Bitmap rawBitmap) {
        // Caps the longer side at the screen width, with at least 1 pixel. For example, a width of
        // 1080 and a 4000x3000 bitmap give a ratio of 0.27 and a 1080x810 result; a bitmap already
        // within the limit is returned as the same instance.
        int targetSize = Math.max(1, DensityUtils.screenWidth);
        int largestSide = Math.max(rawBitmap.getWidth(), rawBitmap.getHeight());
        if (largestSide <= targetSize) {
            return rawBitmap;
        }
        float ratio = targetSize / (float) largestSide;
        int scaledWidth = Math.max(1, Math.round(rawBitmap.getWidth() * ratio));
        int scaledHeight = Math.max(1, Math.round(rawBitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(rawBitmap, scaledWidth, scaledHeight, true);
    }

    public final Bitmap saveCapturedBitmap(boolean isFrontCamera, Bitmap rawBitmap, Bitmap bitmap) {
        // A front-camera shot is flipped horizontally from rawBitmap, and the flipped copy
        // replaces the passed bitmap.
        if (isFrontCamera) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(rawBitmap, 0, 0, rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
        }
        // Each photo gets a new millis-named .jpg, and the full-size bitmap is written there
        // before any scaling.
        capturedFile = new File(EvveLiaDirectory.getEvveLiaDir(activity),System.currentTimeMillis()+".jpg");
        try {
            if (capturedFile.exists()) {
                capturedFile.delete();
            }
            capturedFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapHelper2.saveBitmapOptionalScan(bitmap, capturedFile.getPath(), false);

        Bitmap scaledBitmap = scaleBitmap(bitmap);
        // The full-size bitmap is recycled only when scaling produced a new one, so the returned
        // bitmap is never recycled here.
        if (scaledBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    public final void showPhotoPreview(Bitmap bitmap) {
        ivTakePhoto.setImageBitmap(bitmap);
        btnTakeDone.setEnabled(true);
    }

    public final void processPhoto(boolean isFrontCamera, Bitmap rawBitmap) {
        // Done stays disabled until this take's preview arrives. The captured takeId marks this
        // take, so a later reset can invalidate it.
        btnTakeDone.setEnabled(false);
        int takeId = ++photoTakeId;
        // Replaces any earlier photo stream. The save runs on the background scheduler, and the
        // preview is set on the main thread.
        subscription = Observable.just(rawBitmap)
                .subscribeOn(ThreadPools.otherScheduler())
                .map(bitmap -> saveIfCurrentTake(takeId, isFrontCamera, rawBitmap, bitmap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPhotoPreview);
    }

    // Skips the save when a reset has dropped this take; the lock is held while the file is written.
    private synchronized Bitmap saveIfCurrentTake(int takeId, boolean isFrontCamera, Bitmap rawBitmap, Bitmap bitmap) {
        // For example, if take 3 is in flight and a reset raises the counter to 4, the comparison
        // fails. The input bitmap is then passed through unsaved, and no file is written.
        if (takeId != photoTakeId) {
            return bitmap;
        }
        return saveCapturedBitmap(isFrontCamera, rawBitmap, bitmap);
    }

    @Override
    public void onDestroyView() {
        // Stops photo processing before the video view is released, so no preview is set on a
        // torn-down view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        videoView.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Looped playback pauses and resumes with the fragment.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.play();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @OnClick(value = {2131362524, 2131362631, 2131362600, 2131362621})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close_camera:
                activity.finish();
                break;
            case R.id.btn_take_done:
                // If a record already exists for this baby today, submitting waits for the dialog
                // callback; otherwise it submits at once.
                if (EvveLiaRepository.getInstance().hasDailyOnDay(activity.getBabyId(), System.currentTimeMillis())) {
                    RepetitionEvveLiaDateDialog.show(System.currentTimeMillis(), getFragmentManager(), () -> {
                        submitCapturedMedia();
                    });
                } else {
                    submitCapturedMedia();
                }
                break;
            case R.id.btn_take_again:
                // Reset. This cancels pending photo processing and returns every control to its
                // idle state.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                btnTakePhoto.setVisibility(View.VISIBLE);
                videoView.release();
                videoView.setVisibility(View.GONE);
                clTakePhoto.setVisibility(View.GONE);
                btnCloseCamera.setVisibility(View.VISIBLE);
                btnSwitchCameraFacing.setVisibility(View.VISIBLE);
                activity.setTabIndicatorVisible(true);
                ivTakePhoto.setVisibility(View.GONE);
                ivTakePhoto.setImageBitmap(null);
                mediaEntity = null;
                // This uses the same lock as saveIfCurrentTake. Either a save has already finished
                // and its file is deleted here, or the save will see the new id and skip writing.
                synchronized (this) {
                    photoTakeId++;
                    if (capturedFile != null) {
                        // Only a video has a running progress ring to cancel.
                        if (capturedFile.getName().contains(".mp4")) {
                            btnTakePhoto.cancelProgress();
                        }
                        capturedFile.delete();
                    }
                }
                break;
            case R.id.btn_switch_camera_facing:
                // Toggles between the front and back cameras.
                if (cameraView.getFacing() == Facing.FRONT) {
                    cameraView.setFacing(Facing.BACK);
                } else {
                    cameraView.setFacing(Facing.FRONT);
                }
                break;
        }
    }
}
