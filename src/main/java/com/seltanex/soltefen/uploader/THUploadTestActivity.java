/*
 * Test screen whose four buttons start UploadTestManager actions: insert test data, insert and
 * upload, reset one item's upload state, or start an upload. The base lifecycle hooks are left
 * empty, and only the layout id is supplied.
 */
package com.seltanex.soltefen.uploader;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;

import upload.UploadTestManager;

public class THUploadTestActivity extends ActivityBase {
    @Override
    public void initActivityBaseView() {

    }

    @Override
    public int onCreateBase() {
        // This layout must contain the four button ids that the generated binding looks up.
        return R.layout.uploadertest_activity_layout;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public void loadDataOnCreate() {

    }

    /**
     * The binding routes all four buttons here, and the switch chooses the action by the id of the
     * clicked view.
     */
    @OnClick({R.id.first_button, R.id.second_button, R.id.third_button, R.id.fourth_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_button:
                UploadTestManager.getInstance().insertTestData();
                break;
            case R.id.second_button:
                UploadTestManager.getInstance().insertTestDataAndUpload(true);
                break;
            case R.id.third_button:
                UploadTestManager.getInstance().resetUploadState("ed91bfb4-00ce-4355-9e34-415640a9044f");
                break;
            case R.id.fourth_button:
                UploadTestManager.getInstance().startUpload();
                break;
        }
    }
}
