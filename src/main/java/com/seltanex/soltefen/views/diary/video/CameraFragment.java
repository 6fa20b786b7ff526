/*
 * Records one video clip from a CameraView into a new .mp4 file and returns its absolute path to
 * the hosting activity as the "output" extra with RESULT_OK. A press of the record button, the
 * progress bar's finish callback and onPause all stop recording through stopRecording. The
 * CameraView listener then handles the end of recording: onVideoTaken either finishes with the
 * result or deletes an empty file. isRecording is set when a snapshot is requested and cleared by
 * onVideoRecordingEnd, so it gates every stop request. An orientation listener keeps the latest
 * device angle and follows the fragment's pause and resume.
 */
package com.seltanex.soltefen.views.diary.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.views.diary.view.SimpleProgressView;
import com.seltanex.soltefen.widgets.PressImageView;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;

import app.talravo.EvveLiaDirectory;
import app.dialog.ToastUtils;
import app.task.RecordFinishListener;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.VideoResult;
import view.Logger2;

import java.io.File;
import java.io.IOException;

public class CameraFragment extends FragmentBase{

    @BindView(R.id.camera_cameraview)
    public CameraView mCameraView;
    @BindView(R.id.camera_bottom_view)
    public RelativeLayout bottomView;
    @BindView(R.id.camera_close)
    public PressImageView mCloseIv;
    @BindView(R.id.camera_switch)
    public PressImageView mSwitchIv;
    @BindView(R.id.camera_record)
    public PressImageView mRecordIv;
    @BindView(R.id.camera_progress)
    public SimpleProgressView mProgressBar;

    /**
     * Thirty seconds in milliseconds, given to the progress bar as its total time; the bar's
     * finish callback then ends the recording.
     */
    public final int recordDurationMs = 30 * 1000;
    public boolean isRecording = false;
    public File outputFile;
    public OrientationEventListener orientationListener;
    public int deviceOrientation;
    /**
     * Method reference handed to the progress bar, so a full bar lands in onRecordFinish.
     */
    public final RecordFinishListener recordFinishListener = this::onRecordFinish;

    @Override
    public int getLayoutId() {
        return 2131558814;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    /**
     * While recording, a full bar only stops the video, and the result is sent later from
     * onVideoTaken; when nothing is recording it finishes at once with the current outputFile.
     */
    private void onRecordFinish() {
        if(isRecording){
            stopRecording();
        }else{
            finishWithResult();
        }
    }

    /**
     * Reads outputFile, so a prior startRecording must have set it.
     */
    public final void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("output", outputFile.getAbsolutePath());

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void loadDataOnCreate(){
        // Binding the camera to the view lifecycle owner lets CameraView open and close the camera
        // along with the fragment's view.
        mCameraView.setLifecycleOwner(this.getViewLifecycleOwner());
        mCameraView.addCameraListener(new CameraListener(){

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();

                // Once recording starts, the progress bar runs and the close and switch buttons
                // are hidden, so neither can be pressed during the clip.
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.start();
                mCloseIv.setVisibility(View.GONE);
                mSwitchIv.setVisibility(View.GONE);
                mRecordIv.setImageResource(2131232121);
            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
                // The flag is cleared here, not in stopRecording, so later stop calls become
                // no-ops only once the camera has really stopped.
                isRecording = false;
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
                // The result is returned only when the file holds data; otherwise a toast is
                // shown and the activity stays open.
                if(outputFile.length() > 0) {
                    showDataLoadingDialog();
                    finishWithResult();
                }else {
                    ToastUtils.showToastRes(2131954969);
                    outputFile.delete();
                }
            }
        });

        mProgressBar.setTotalTime(recordDurationMs);
        mProgressBar.setOnRecordFinishListener(recordFinishListener);

        // OrientationEventListener reports degrees from 0 to 359, or ORIENTATION_UNKNOWN when the
        // device lies flat; only the latest value is kept.
        orientationListener = new OrientationEventListener(getActivity()){
            @Override
            public void onOrientationChanged(int orientation) {
                deviceOrientation = orientation;
            }
        };
        orientationListener.enable();
    }

    @OnClick({R.id.camera_close, R.id.camera_record, R.id.camera_switch})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.camera_close:
                // Leaves without calling setResult, so the caller receives the default cancelled
                // result.
                getActivity().finish();
                break;

            case R.id.camera_switch:
                // Any facing other than FRONT switches to FRONT.
                if(mCameraView.getFacing() == Facing.FRONT){
                    mCameraView.setFacing(Facing.BACK);
                }else {
                    mCameraView.setFacing(Facing.FRONT);
                }
                break;

            case R.id.camera_record:
                if(isRecording){
                    stopRecording();
                }else {
                    startRecording();
                }
                break;
        }
    }

    public final void startRecording() {
        Logger2.logInfo("startRecording:");
        // The file name comes from the current time in milliseconds, so each recording gets its
        // own file in that directory.
        outputFile = new File(EvveLiaDirectory.getEvveLiaDir(getContext()), System.currentTimeMillis() + ".mp4");
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();

            // Set before takeVideoSnapshot so that a press or a full progress bar during the clip
            // turns into a stop request.
            isRecording = true;
            mCameraView.takeVideoSnapshot(outputFile);

        } catch (IOException e) {
            // On a file error the flag stays false and no video is taken; the toast tells the
            // user.
            e.printStackTrace();
            ToastUtils.showToastRes(R.string.video_record_failed);
        }
    }

    public final void stopRecording() {
        // These guards make the method callable at any time from onPause and onRecordFinish;
        // mCameraView is null once the view binding has been cleared.
        if (!isRecording) return;
        if (mCameraView == null) return;
        mCameraView.stopVideo();
    }

    @Override
    public void onPause() {
        Log.v("CameraFragment", "onPause:");
        // Stopping here ends the clip when the fragment goes to the background, and the camera
        // listener then handles the file as usual.
        stopRecording();
        if(orientationListener != null){
            orientationListener.disable();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v("CameraFragment", "onResume:");
        // Re-enables the listener that onPause disabled; it was first enabled in loadDataOnCreate.
        if(orientationListener != null){
            orientationListener.enable();
        }
    }
}
