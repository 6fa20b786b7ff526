/*
 * Drives the in-app camera for the upload screen, recording videos or taking photos and handing
 * the result on for upload. AVUploadActionEvent with mode "video" starts (state 1) or stops (state
 * 2) recording, mode "picture" with state 1 takes a photo, and AVVideoSwitchCameraEvent flips the
 * camera. The camera reports back through videoRecordStateChange and onTakeAPictureDone, which set
 * mDuration and mFilePath, and toUpload turns these into an AVUploadingEvent. The camera view
 * follows the fragment's resume, pause and destroy, and an orientation listener keeps mOrientation
 * at a right angle.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import com.seltanex.soltefen.helper.DateHelper;
import android.view.OrientationEventListener;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.models.AVUploadDTO;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.events.AVUploadingEvent;
import com.seltanex.soltefen.events.AVVideoSwitchCameraEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_camera.presenters.ITHCameraTakeAPictureListener;
import com.soltefen.th_camera.presenters.ITHCameraVideoStateListener;
import com.soltefen.th_camera.views.THCameraView;
import com.soltefen.th_video.THVideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AVCameraFragment extends AVUploadBaseFragment implements ITHCameraVideoStateListener, ITHCameraTakeAPictureListener {
    @BindView(R.id.av_video_cameraView) THCameraView mTHCameraView;

    private AlbumOrientationEventListener mAlbumOrientationEventListener;

    /**
     * Video cap in seconds (180); also the 100% mark of the progress bar.
     */
    public static final long maxDuration = 3 * 60;

    public static AVCameraFragment newInstance(long babyId) {
        AVCameraFragment fragment = new AVCameraFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onCreateBase() {
        return R.layout.av_camera_fragment;
    }

    @Override
    protected void initActivityBaseView(){
        mTHCameraView.getCamera().setVideoStateListener(this);
    }

    @Override
    protected void loadDataOnCreate(){
        // Both registrations here are undone in onDestroyView.
        EventBus.getDefault().register(this);
        mAlbumOrientationEventListener = new AlbumOrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        // Where no orientation sensor is found the listener stays off and mOrientation is not
        // updated.
        if(mAlbumOrientationEventListener.canDetectOrientation())
            mAlbumOrientationEventListener.enable();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        mAlbumOrientationEventListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();

        autoForce();
        // The bound view is null once bindings are cleared, hence the checks in these lifecycle
        // calls.
        if(mTHCameraView!=null)
            mTHCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mTHCameraView!=null)
            mTHCameraView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTHCameraView != null)
            mTHCameraView.onDestory();
    }

    @Override
    public long getDuration(){
        return mDuration;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVVideoSwitchCameraEvent event){
        mTHCameraView.getCamera().switchCamera();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadActionEvent event){
        // Other modes are ignored; the picture state 2 event this fragment posts after a photo
        // matches no branch.
        if("video".equals(event.mode) && event.state == 1){
            startRecording();
        }
        else if("video".equals(event.mode) && event.state == 2){
            stopRecording();
        }
        else if("picture".equals(event.mode) && event.state == 1){
            takeAPhoto();
        }
    }

    public void takeAPhoto(){
        // A zero duration marks the result as a picture in toUpload.
        mDuration = 0L;
        mTHCameraView.getCamera().takeAPicture(this);
    }

    public void startRecording(){
        mDuration = 0;
        autoForce();
        mTHCameraView.getCamera().startVideo();
    }

    public boolean stopRecording(){
        mTHCameraView.getCamera().stopVideo();
        return true;
    }

    @Override
    public void videoRecordStateChange(int state, long second, @NotNull String filePath) {
        // State 1 is a progress tick carrying elapsed seconds; any other state delivers the
        // finished file path.
        if (state == 1) {
            // Progress is the share of the cap, for example 90 s gives 90 / 180 * 100 = 50;
            // recording stops once the count goes past 180.
            mDuration = second;
            getActivity().setTitle(DateHelper.convertMillis2Time(second * 1000));
            ((AVUploadActivity)getActivity()).setUploadingProgress((int)(mDuration / (float) maxDuration * 100f));
            if (second > maxDuration) {
                stopRecording();
                THToast.show(R.string.maxVideoRecordingTips);
            }
        } else {
            mFilePath = filePath;
        }
    }

    @Override
    public void onTakeAPictureDone(@NotNull String filePath) {
        mFilePath = filePath;
        // Announces the finished photo with a picture-mode state 2 event.
        EventBus.getDefault().post(new AVUploadActionEvent("picture", 2));
    }

    @Override
    public void play(){
        if(!TextUtils.isEmpty(mFilePath)) {
            THVideoPlayActivity.play(getContext(), mFilePath, null);
        }
    }

    @Override
    public void toUpload() {
        if(TextUtils.isEmpty(this.mFilePath))
            return;

        privacy = "public";
        if(getActivity() != null)
            privacy = ((AVUploadActivity)getActivity()).mPrivacyBar.getPrivacy();
        // Type follows the duration: a recorded video has a positive mDuration, a photo has 0.
        EventBus.getDefault().post(new AVUploadingEvent(new AVUploadDTO(mDuration > 0 ? "video" : "picture", mFilePath, mDuration, babyId, privacy)));
    }

    private int orientation4Force = 0;
    private void autoForce(){
    }

    private class AlbumOrientationEventListener extends OrientationEventListener {
        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // We keep the last known orientation. So if the user first orient
            // the camera then point the camera to floor or sky, we still have
            // the correct orientation.
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            int newOrientation = 90;
            // Rounds the raw angle to the nearest multiple of 90 in 0..270, for example 100 gives
            // 145 / 90 = 1, so 90, and 350 gives 395 / 90 = 4, then 360 % 360 = 0.
            int roundOrientation = (orientation + 45) / 90 * 90 % 360;
            // Maps rounded 0 to 0, 90 to 270, 180 to 180, and 270 keeps the default 90.
            if (Math.abs(roundOrientation) > 45 && Math.abs(roundOrientation) <= 315){
                if(Math.abs(roundOrientation) > 45 && Math.abs(roundOrientation) <= 135){
                    newOrientation = 270;
                }
                else if(Math.abs(roundOrientation) > 135 && Math.abs(roundOrientation) <= 225){
                    newOrientation = 180;
                }
            }
            else
                newOrientation = 0;

            if (newOrientation != mOrientation) {
                mOrientation = newOrientation;
            }

            // autoForce runs again only after the raw angle moves more than 5 degrees from the
            // value stored at its last call.
            if(Math.abs(orientation - orientation4Force) > 5){
                orientation4Force = orientation;
                autoForce();
            }
        }
    }
}
