/*
 * Explains one missing permission. The integer extra under KEY_PERMISSION_TAG selects which title
 * and content strings appear. The settings button closes the screen with RESULT_OK, which lets the
 * caller tell that tap apart from leaving any other way.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseBoundActivity;

public class RequestPermissionActivity extends ActivityBaseBoundActivity {

    public static final String KEY_PERMISSION_TAG = "permission";
    private int mPermissionTag;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView mContent;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches no case below, so the title and content keep
        // whatever the layout defines.
        mPermissionTag = getIntent().getIntExtra(KEY_PERMISSION_TAG, 0);
    }

    @Override
    protected void initActivityBaseView() {
        // Request codes: 112 storage, 113 camera, 114 contacts, 115 location, 116 record audio
        switch (mPermissionTag) {
            case 114:
                mTitle.setText(R.string.no_permission_contacts_title);
                mContent.setText(R.string.no_permission_contacts_content);
                break;
            case 116:
                mTitle.setText(R.string.no_permission_record_title);
                mContent.setText(R.string.no_permission_record_content);
                break;
            case 113:
                mTitle.setText(R.string.no_permission_camera_title);
                mContent.setText(R.string.no_permission_camera_content);
                break;
            case 115:
                mTitle.setText(R.string.no_permission_location_title);
                mContent.setText(R.string.no_permission_location_content);
                break;
            case 112:
                mTitle.setText(R.string.no_permission_storage_title);
                mContent.setText(R.string.no_permission_storage_content);
                break;
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    /**
     * Only this button sets RESULT_OK. Leaving by back keeps Android's default RESULT_CANCELED.
     */
    @OnClick(R.id.settings)
    void onClickSettings() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_request_permission;
    }
}
