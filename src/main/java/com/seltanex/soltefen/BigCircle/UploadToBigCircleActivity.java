/*
 * Turns an incoming picture path into a filtered post. The path and an optional caption are read
 * from the launching intent, and the activity closes at once if the path is empty. Otherwise it
 * opens GetMediaActivity for a result with that path. On success, the returned path goes on to
 * ImageFilterActivity together with the caption. The empty-path check and the picker launch both
 * read the fields filled from the intent, so those extras must be read first.
 */
package com.seltanex.soltefen.BigCircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.ImageFilter.ImageFilterActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;

public class UploadToBigCircleActivity extends ActivityBase {

    private String uploadFilePath;
    private String photoContent;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The file path arrives under the "who" key, not a key named after the path.
        uploadFilePath = getIntent().getStringExtra("who");
        photoContent = getIntent().getStringExtra("caption");
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void initActivityBaseView() {
        // A null or empty path ends the activity, because the picker has no picture to open.
        if(TextUtils.isEmpty(uploadFilePath))
            finish();
    }

    @Override
    protected void loadDataOnCreate() {
        Intent i = new Intent(this , GetMediaActivity.class);
        i.putExtra("img_path",uploadFilePath);
        i.putExtra("getMediaContentType" , 12);
        // Request code 2 is the value onActivityResult checks, so the two must stay equal.
        startActivityForResult(i, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2){
            if(resultCode == Activity.RESULT_OK){
                // The picker returns the path of its result picture in the "output" extra. That
                // path, not the original one, is the one sent on to filtering.
                String cutFilePath = data.getStringExtra("output");
                toImageFilterActivity(cutFilePath);
            }
            // 1992: the media picker failed to load the picture
            else if(resultCode == 1992){
                ViewHelper.showToast(Global.getString(R.string.prompt_loading_picture_failed));
            }
        }
    }

    private void toImageFilterActivity(String filterPhotoPath){
        Intent imgFilterIntent = new Intent(this, ImageFilterActivity.class);
        imgFilterIntent.putExtra("extra",filterPhotoPath);
        // Here "who" carries the recommend fragment's class name as the sender, unlike the
        // incoming "who" extra, which held a path.
        imgFilterIntent.putExtra("who", BigCircleRecommendFragment.class.getName());
        imgFilterIntent.putExtra("include_film_filter",true);
        // The caption is added only when it is non-empty, so otherwise the filter screen receives
        // no "caption" extra at all.
        if(!TextUtils.isEmpty(photoContent))
            imgFilterIntent.putExtra("caption",photoContent);
        startActivity(imgFilterIntent);
    }
}
