/*
 * Opens the screens that the home fragment leads to: the local photo grid, the letter writer, the
 * post editor, the diary and the system camera. Each method builds an intent and starts it through
 * the held fragment. The two launches that expect a result use request codes 254 (photo grid) and
 * 2 (camera), so those results come back to that fragment. The camera path also stores its output
 * Uri on the fragment and hands the file path to GetContentHelper before launching.
 */
package com.seltanex.soltefen.views.home.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.seltanex.soltefen.ForFuture.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.diary.DiaryActivity;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;
import com.seltanex.soltefen.views.PostActivity;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.helper.Util;

public class HomeActivitySwitchHelper {
    private HomeBaseFragment mHomeBaseFragment;

    public HomeActivitySwitchHelper(HomeBaseFragment mHomeBaseFragment) {
        this.mHomeBaseFragment = mHomeBaseFragment;
    }
    public void startPhotosUploadActivity(String type) {
        Intent intent = new Intent(mHomeBaseFragment.getActivity(),
                PhotoLocalGridActivity.class);
        intent.putExtra("id", BabyProvider.getInstance().getCurrentBabyId());
        intent.putExtra("type", type);
        // 254 is the request code the fragment must match to handle the picked photos.
        mHomeBaseFragment.startActivityForResult(intent, 254);
    }
    public void startMessageRecord() {
        // When no fragment is held, nothing is launched.
        if(mHomeBaseFragment!=null) {
            Intent i = new Intent(mHomeBaseFragment.getActivity(), FutureLetterWriteActivity.class);
            mHomeBaseFragment.startActivity(i);
        }
    }
    public void startPostActivity(String type, String pictureFilePath) {
        Intent intent = new Intent(mHomeBaseFragment.getActivity(), PostActivity.class);
        intent.putExtra("type", type);
        // The file name is added only when the path passes the emptiness check; otherwise
        // PostActivity receives just the type.
        if(!Util.isNullOrEmpty(pictureFilePath)) {
            intent.putExtra("filename", pictureFilePath);
        }
        mHomeBaseFragment.startActivity(intent);
    }
    public void startDiaryActivity() {
        Intent intent = new Intent(mHomeBaseFragment.getActivity(), DiaryActivity.class);
        mHomeBaseFragment.startActivity(intent);
    }

    public final void startTakePhotoActivity() {
        try {
            // The file is named after the current time in milliseconds, e.g. "<millis>.png", in
            // the camera folder, so each shot gets a new name. The Uri is kept on the fragment so
            // the result handler can find the picture once the camera returns.
            mHomeBaseFragment.tempUri = Uri.fromFile(new File(SC.getDCIMPath(String.format("%d.png", System.currentTimeMillis()), false)));
            GetContentHelper.setLastTempPic(mHomeBaseFragment.tempUri.getPath());
            if(mHomeBaseFragment.tempUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mHomeBaseFragment.tempUri);
                // Request code 2 marks this as a camera result for the fragment.
                mHomeBaseFragment.startActivityForResult(intent, 2);
            }
        }
        catch(ActivityNotFoundException anf) {
            // Thrown when no app can handle the capture intent.
            THToast.show(R.string.prompt_not_found_camera);
        }
        catch(Exception e) {
            // Any other failure, such as a bad path, is only logged, and no camera is opened.
            LogHelper.e("velvenor", ""+e.getMessage());
        }
    }
}
