/*
 * Hosts a camera view that records video or takes a photo in response to AVUploadActionEvent
 * messages, and switches camera on AVVideoSwitchCameraEvent. Recording progress arrives through
 * videoRecordStateChange, which updates mDuration, the activity title and the progress bar, and
 * stops recording past the cap. The finished video or photo path is kept in mFilePath. toUpload
 * posts an AVUploadingEvent typed "video" when mDuration is positive and "picture" otherwise. An
 * orientation listener, enabled in loadDataOnCreate and disabled in onDestroyView, snaps the
 * device rotation into the inherited mOrientation.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import com.seltanex.soltefen.helper.DateHelper;
import android.view.OrientationEventListener;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;
import com.soltefen.th_video.THVideoPlayActivity;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.views.upload.queue.event.AVUploadingEvent;
import com.seltanex.soltefen.events.AVVideoSwitchCameraEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_camera.presenters.ITHCameraTakeAPictureListener;
import com.soltefen.th_camera.presenters.ITHCameraVideoStateListener;
import com.soltefen.th_camera.views.THCameraView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AVCameraFragment extends AVUploadBaseFragment implements ITHCameraVideoStateListener, ITHCameraTakeAPictureListener{

    @Override
    public int onCreateBase() {
        return R.layout.av_camera_fragment;
    }

    @BindView(R.id.av_video_cameraView)
    THCameraView mTHCameraView;
    /**
     * Video cap in seconds, used both for the progress percentage and to end recording.
     */
    public static final long maxDuration = 180L;

    public static AVCameraFragment newInstance(long baby_id) {
        AVCameraFragment fragment = new AVCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("baby_id", baby_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initActivityBaseView() {
        // This fragment becomes the camera's video-state listener, so the recording callbacks
        // below arrive here.
        mTHCameraView.getCamera().setVideoStateListener(this);
    }

    @Override
    protected void loadDataOnCreate() {
        EventBus.getDefault().register(this);
        // canDetectOrientation is false on devices without a suitable sensor, and there the
        // listener stays disabled.
        mAlbumOrientationEventListener = new AlbumOrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        if (mAlbumOrientationEventListener.canDetectOrientation()){
            mAlbumOrientationEventListener.enable();
        }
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
        if(mTHCameraView!=null) {
            mTHCameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mTHCameraView!=null) {
            mTHCameraView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTHCameraView!=null) {
            mTHCameraView.onDestory();
        }
    }

    @Override
    public long getDuration(){
        return mDuration;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVVideoSwitchCameraEvent event) {
        mTHCameraView.getCamera().switchCamera();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadActionEvent event) {
        // Video uses state 1 to start and 2 to stop. Pictures react only to state 1, so the
        // "picture"/2 event posted after a capture is ignored here.
        if("video".equals(event.mode)) {
            if (event.state == 1) {
                startRecording();
            } else if (event.state == 2) {
                stopRecording();
            }
        } else if("picture".equals(event.mode)){
            if (event.state == 1) {
                takeAPhoto();
            }
        }
    }

    public void takeAPhoto(){
        // Zeroing the duration is what makes toUpload label the captured file "picture".
        mDuration = 0;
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
    public void videoRecordStateChange(int state, long time, String path) {
        // State 1 is a progress tick with time in seconds. For example, 90 seconds gives a
        // progress of 90 / 180 * 100 = 50. Any other state carries the finished file path.
        if(state == 1) {
            mDuration = time;
            getActivity().setTitle(DateHelper.convertMillis2Time(time * 1000));
            ((AVUploadActivity)getActivity()).setUploadingProgress((int)(time / (float)maxDuration * 100));
            // The check is strictly greater than, so stopping begins on the first tick past 180.
            if(time > maxDuration) {
                stopRecording();
                THToast.show(R.string.maxVideoRecordingTips);
            }
        } else {
            mFilePath = path;
        }
    }

    @Override
    public void onTakeAPictureDone(String path) {
        mFilePath = path;
        EventBus.getDefault().post(new AVUploadActionEvent("picture", 2));
    }

    @Override
    public void play() {
        if(!TextUtils.isEmpty(mFilePath)) {
            THVideoPlayActivity.play(getContext(), mFilePath, null);
            Global.toMonitorPlayException("J");
        }
    }

    @Override
    public void toUpload() {
        if(TextUtils.isEmpty(mFilePath)) {
            return;
        }
        privacy = "public";
        if(getActivity()!=null) {
            privacy = ((AVUploadActivity)getActivity()).mPrivacyBar.getPrivacy();
        }
        // A positive duration means a video was recorded, since takeAPhoto resets it to zero.
        EventBus.getDefault().post(new AVUploadingEvent(new AVUploadDTO(mDuration>0? "video":"picture", mFilePath, mDuration, babyId, privacy)));
    }

    private AlbumOrientationEventListener mAlbumOrientationEventListener;
    /**
     * The orientation at which autoForce last ran. Only a move of more than 5 degrees from it
     * calls autoForce again.
     */
    private int orientation4Force = 0;
    private void autoForce() {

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

            if (orientation == ORIENTATION_UNKNOWN) return;
            // Snap to the nearest multiple of 90 degrees
            int ceil = (orientation + 45) / 90;
            ceil = ceil * 90 % 360;
            int mOrientation = 90;

            // 90 maps to 270 and 180 stays 180. A snapped 270 falls through both inner tests and
            // keeps the default of 90.
            if (Math.abs(ceil) > 45 && Math.abs(ceil) <= 45 * 7) {
                if (Math.abs(ceil) > 45 && Math.abs(ceil) <= 45 * 3)
                    mOrientation = 270;
                else if (Math.abs(ceil) > 45 * 3 && Math.abs(ceil) <= 45 * 5)
                    mOrientation = 180;
            } else {
                mOrientation = 0;
            }
            if (mOrientation != AVCameraFragment.this.mOrientation) {
                AVCameraFragment.this.mOrientation = mOrientation;
            }
            if (Math.abs(orientation - orientation4Force) > 5) {
                orientation4Force = orientation;
                autoForce();
            }
        }
    }
}
