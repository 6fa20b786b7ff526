package com.seltanex.soltefen.views.upload.queue;

import android.os.Bundle;

import com.seltanex.soltefen.base.fragment.BaseFragmentV2;

import java.io.File;

import velvenor.freedom.os.io.FileUtils;

/**
 * Base for the audio/video upload fragments of {@link AVUploadActivity} (androidx fragments). The playback and upload hooks do nothing unless a
 * subclass overrides them.
 */
public abstract class AVUploadBaseFragment extends BaseFragmentV2 {

    public String mFilePath;
    public long mDuration = 0;
    public String privacy;
    public long babyId;
    /**
     * Fixed at 3, since nothing here changes it.
     */
    private long minLimit = 3;
    public boolean isPlaying;
    public int mOrientation = 0;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // getArguments() must be non-null; a missing "baby_id" key yields 0.
        babyId = getArguments().getLong("baby_id");
    }

    public long getMinLimit() {
        return minLimit;
    }

    public long getDuration() {
        return mDuration;
    }

    public void toUpload(){}

    public void play(){}

    public void onPlayStop() {}

    /**
     * Does nothing when no file exists at mFilePath. The delete() result is ignored, so a failed
     * delete goes unreported.
     */
    public void delete(){
        if(FileUtils.isFileExists(mFilePath))
        {
            File f = new File(mFilePath);
            f.delete();
        }
    }
}
