/*
 * Shares recording logic among the video capture fragments. EventBus action events for video mode
 * start and stop a recording, and a one-second main-thread Rx ticker counts recorded seconds into
 * mDuration and refreshes the title and progress. Recording is forced to stop at the three-minute
 * cap. Subclasses drive the camera and hand the finished file to toUpload(filePath, duration),
 * which keeps path, length and privacy; toUpload() then posts them as an upload event, and play
 * opens the kept file.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.text.TextUtils;
import com.seltanex.soltefen.helper.DateHelper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.models.AVUploadDTO;
import com.seltanex.soltefen.events.AVUploadActionEvent;
import com.seltanex.soltefen.events.AVUploadingEvent;
import com.seltanex.soltefen.events.AVVideoSwitchCameraEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class AVVideoBaseFragment extends AVUploadBaseFragment
{
    public Subscriber mDurationSubscriber;
    public boolean isRecording;

    /**
     * Recording cap in milliseconds: 60 * 1000 * 3 = 180000, reached after 180 one-second ticks.
     */
    public static final long maxDuration = 60 * 1000 * 3;

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration subclasses do when they build their view,
        // and stopping the ticker ends further title updates.
        EventBus.getDefault().unregister(this);
        stopDuration();
    }

    public void refreshDuration(long duration) {
        // duration is in seconds here. For example, 75 gives 01:15.
        getActivity().setTitle(DateHelper.convertMillis2Time(duration * 1000));
        ((AVUploadActivity)getActivity()).setUploadingProgress((int) ((float)duration/ AVVideoBaseFragment.maxDuration *100));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVUploadActionEvent event) {
        // Only events for video mode are handled: state 1 starts, state 2 stops, and other states
        // are ignored.
        if("video".equals(event.mode)) {
            switch (event.state) {
                case 1: {
                    startRecording();
                    break;
                }
                case 2: {
                    stopRecording();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVVideoSwitchCameraEvent event) {
        switchCamera();
    }

    public abstract void switchCamera();

    public void startRecording() {
        if(isRecording) {
            return;
        }

        isRecording = true;

        mDurationSubscriber = new BaseRxSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                if(isRecording) {
                    mDuration++;
                    refreshDuration(mDuration);
                    // At 180 ticks, 180 * 1000 = 180000 reaches the cap. The ticker is stopped at
                    // once, but isRecording stays true until the posted stop event reaches
                    // stopRecording through onEvent.
                    if(mDuration * 1000 >= maxDuration) {
                        stopDuration();
                        THToast.show(R.string.maxVideoRecordingTips);
                        EventBus.getDefault().post(new AVUploadActionEvent("video", 2));
                    }
                }
            }
        };
        // The first tick comes one second after subscribing, so the reset of mDuration below still
        // takes effect before it.
        Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(mDurationSubscriber);

        mDuration = 0;
        mFilePath = null;
        refreshDuration(0);
    }

    public boolean stopRecording() {
        if(!isRecording) {
            // Returning false tells subclasses that no recording was active, so they skip stopping
            // the camera.
            return false;
        }

        isRecording = false;
        stopDuration();

        return true;
    }

    private void stopDuration() {
        if(mDurationSubscriber != null) {
            mDurationSubscriber.unsubscribe();
            mDurationSubscriber = null;
        }
    }

    public void toUpload(String filePath, long duration) {
        privacy = "public";
        if(getActivity() != null) {
            privacy = ((AVUploadActivity)getActivity()).mPrivacyBar.getPrivacy();
        }

        mDuration = duration;
        mFilePath = filePath;
    }


    @Override
    public void play() {
        if(!TextUtils.isEmpty(mFilePath)) {
            THVideoPlayActivity.play(getContext(), mFilePath, null);
        }
    }

    @Override
    public void toUpload() {
        super.toUpload();
        if(TextUtils.isEmpty(mFilePath)) {
            return;
        }
        EventBus.getDefault().post(new AVUploadingEvent(new AVUploadDTO("video", mFilePath, mDuration, babyId, privacy)));
    }
}
