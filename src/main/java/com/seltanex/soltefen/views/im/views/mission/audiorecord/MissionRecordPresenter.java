/*
 * Drives a recorder for the audio record view. Starting creates a recorder on first use that
 * writes into the cache folder. Stopping stops the recorder and drops it, so the next start builds
 * a fresh one. The recorder's stop callback stores the file path and passes it to the panel's
 * record view, which measures and checks the duration.
 */
package com.seltanex.soltefen.views.im.views.mission.audiorecord;

import velvenor.freedom.media.recorder.XAudioRecorder;
import velvenor.freedom.os.io.IOHelper;

public class MissionRecordPresenter {
    private MissionAudioRecordPanel missionAudioRecordPanel;
    public String mFilePath;

    public MissionRecordPresenter(MissionAudioRecordPanel missionAudioRecordPanel) {
        this.missionAudioRecordPanel = missionAudioRecordPanel;

    }

    private XAudioRecorder mAudioRecorder;
    private XAudioRecorder.AudioRecordListener audioRecordListener = new XAudioRecorder.AudioRecordListener() {
        @Override
        public void onAudioRecordMicStatusChanged(double db) {
        }

        @Override
        public void onAudioRecordStop(String filePath) {
            mFilePath = filePath;
            missionAudioRecordPanel.missionAudioRecordView.onAudioRecordStop(mFilePath);
        }
    };

    public void startRecord() {
        if (mAudioRecorder == null) {
            mAudioRecorder = new XAudioRecorder(IOHelper.getCacheFolder());
            mAudioRecorder.setRecordSpace(30);
        }
        mAudioRecorder.start(audioRecordListener);
    }

    public void stopRecord() {
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
            // Dropping the instance means a second stopRecord call does nothing, and the next
            // startRecord creates a new recorder.
            mAudioRecorder = null;
        }
    }

    /**
     * Stops any recording in progress; the recorder is dropped and the stored file path is kept.
     */
    public void onDestroy() {
        stopRecord();
    }
}
