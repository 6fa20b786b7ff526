/*
 * Screen for writing a circle post with text, photos or a video. Its click handlers, action bar
 * buttons, permission result and teardown all go to a CirclePostUIHelper, which
 * initActivityBaseView creates and stores in the inherited mUIHelper field. loadDataOnCreate then
 * sets up the action bar, lets the helper build the view and opens the keyboard.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.widget.TSActionBar;
import com.seltanex.soltefen.R;

public class CirclePostActivity extends CirclePostBaseActivity {

    @Bind(R.id.circle_post_AB)
    public TSActionBar actionBar;

    @Bind(R.id.circle_post_activity_postET)
    public EditText postET;

    @Bind(R.id.circle_post_activity_videoFL)
    public FrameLayout videoFL;

    @Bind(R.id.circle_post_activity_videoIV)
    public ImageView videoIV;

    @Bind(R.id.circle_post_activity_picList)
    public LinearListView picList;

    @Bind(R.id.post_upload_guide_photoBtn)
    public LinearLayout uploadPhotoBtn;

    @Bind(R.id.post_upload_guide_videoBtn)
    public LinearLayout uploadVideoBtn;

    /* Activity控件－开始 */

    @OnClick(R.id.post_upload_guide_photoBtn)
    void uploadPhoto() {
        mUIHelper.toUploadPhoto();
    }

    @OnClick(R.id.post_upload_guide_videoBtn)
    void uploadVideo() {
        mUIHelper.toUploadVideo();
    }

    @OnClick(R.id.circle_post_activity_videoCorner)
    void deleteVideo() {
        mUIHelper.deleteVideo();
    }

    @OnClick(R.id.circle_post_activity_videoIV)
    void playVideo(View v) {
        // Plays only when the tag under R.id.imageTag is a BigCircleImage. A null view, an empty
        // tag or any other tag type is ignored.
        if(v != null && v.getTag(R.id.imageTag) != null && v.getTag(R.id.imageTag) instanceof BigCircleImage) {
            BigCircleHelper.playVideo(this, (BigCircleImage) v.getTag(R.id.imageTag));
        }
    }

    /* Activity控件－结束 */

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.circle_post_activity;
    }

    @Override
    protected void initActivityBaseView() {
        // The screen uses its own TSActionBar instead of the toolbar.
        hideToolbar();

        mUIHelper = new CirclePostUIHelper(this);
    }

    @Override
    protected void loadDataOnCreate() {
        actionBar.setTitle(R.string.circle_post_title);
        actionBar.setLeftMenuIcon(R.drawable.btn_header_back);
        actionBar.setRightMenuText(R.string.postIt);
        actionBar.setListener(new TSActionBar.TSActionBarListener() {
            @Override
            public void onActionBarClickListener(int buttonPosition) {
                // Position 0, the left back icon, acts like back. Position 1, the right post text,
                // publishes.
                if(buttonPosition == 0)
                    onBackPressed();
                else if(buttonPosition == 1) {
                    mUIHelper.clickPublish();
                }
            }
        });

        mUIHelper.initView();

        showSoftInput();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // The camera opens only for request code 4 when every requested permission was granted. An
        // empty grant array, as from a cancelled request, does nothing.
        if (requestCode == 4
                && grantResults != null
                && grantResults.length > 0) {
            for(int result : grantResults) {
                if(result != PackageManager.PERMISSION_GRANTED)
                    return;
            }
            if(mUIHelper != null)
                mUIHelper.onOpenCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any launched activity returns, the keyboard is shown again on the post text.
        showSoftInput(postET);
    }

    @Override
    public void showExitDialog() {
        String txt = postET.getText().toString();
        // Empty text has nothing to lose, so the screen closes without asking; otherwise the base
        // class's exit dialog is shown.
        if(TextUtils.isEmpty(txt))
            finish();
        else
            super.showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released after the base class has finished its own teardown.
        mUIHelper.destory();
    }
}
