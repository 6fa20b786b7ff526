/*
 * Drives the circle post screen. It loads the bean passed in the intent and shows one of three
 * states: a single video preview, a picture grid, or the add-photo and add-video buttons. The
 * bean's type is kept in step with that state as "short_video", "picture" or "text". Publishing
 * uploads local media on NormalEngine, then sends the post through BigCircleServerFactory. A
 * successful callback posts an Add event on the EventBus and finishes through callbackSuccess.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.text.TextUtils;
import android.view.View;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.adapter.PublishFeedPicAdapter;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.eventbus.BigCircleMediaBeanEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import java.util.ArrayList;

import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;

public class CirclePostUIHelper extends CirclePostBaseUIHelper<CirclePostActivity> {

    public CirclePostUIHelper(CirclePostActivity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // The screen finishes when no bean was passed; later methods such as clickPublish
        // dereference mBean without checking.
        mBean = (BigCircleMediaBean) getUI().getIntent().getSerializableExtra("BigCircleMediaBean");
        if(mBean == null)
            getUI().finish();
        else {
            getUI().postET.setText(mBean.content);
            if(mBean.images == null)
                mBean.images = new ArrayList<>();
            // The adapter shares the bean's list instance, so edits to mBean.images appear after
            // notifyDataSetChanged.
            mAdapter = new PublishFeedPicAdapter(getUI(), mBean.images);
            getUI().picList.setAdapter(mAdapter);

            refreshPicturesList();
        }
    }

    @Override
    public void refreshPicturesList() {
        if(getUI() == null)
            return;
        // Everything is hidden first, and only one group is shown again, so video, grid and
        // buttons never appear together. The cleared tag drops a stale video reference.
        getUI().uploadPhotoBtn.setVisibility(View.GONE);
        getUI().uploadVideoBtn.setVisibility(View.GONE);
        getUI().videoFL.setVisibility(View.GONE);
        getUI().picList.setVisibility(View.GONE);
        getUI().videoIV.setTag(R.id.imageTag, null);

        if (mBean != null && mBean.images != null && mBean.images.size() >= 1) {
            // Only a single video item counts as a short video; a video among several items falls
            // into the picture grid.
            if (mBean.images.size() == 1 && mBean.images.get(0).isVideo()) {
                getUI().videoFL.setVisibility(View.VISIBLE);
                showVideo(mBean.images.get(0), getUI().videoIV);
                getUI().videoIV.setTag(R.id.imageTag, mBean.images.get(0));
                mBean.type = "short_video";
            } else {
                getUI().picList.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                mBean.type = "picture";
            }
        } else {
            getUI().uploadPhotoBtn.setVisibility(View.VISIBLE);
            getUI().uploadVideoBtn.setVisibility(View.VISIBLE);
            if (mBean != null)
                mBean.type = "text";
        }
    }

    @Override
    public void clickPublish() {
        // Publishing is refused only when there are no images, no video link and no text.
        if(((mBean.getImages() == null || mBean.getImages().size() <= 0) && TextUtils.isEmpty(getVideoLink()))
                && getUI().postET.getText().length() < 1) {
            ViewHelper.showToast(R.string.prompt_comment_send_empty);
            return;
        }

        // The flag stops a second tap from starting a parallel upload while one is running.
        if (!isUploading) {
            isUploading = true;
            setAllEnable(false);
            getUI().showDataLoadProgressDialog();

            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // This runs on a worker thread; the failure handling is posted back to the UI
                    // thread.
                    boolean result = uploadPictures();
                    if (!result) {
                        if(getUI() == null)
                            return;
                        getUI().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This is checked again because the activity may have gone by the
                                // time the posted runnable runs.
                                if (getUI() == null)
                                    return;
                                isUploading = false;
                                getUI().hideProgressDialog();
                                setAllEnable(true);
                                ViewHelper.showToast(Global.getString(R.string.uploadFailTryAgain));
                            }
                        });
                        return;
                    }
                    if(getUI() == null)
                        return;
                    mBean.content = getUI().postET.getText().toString();
                    mBean.channel = "circle";
                    // The default date is the current time in seconds; the adapter's feed date is
                    // in milliseconds, hence the division by 1000.
                    long dateTaken = System.currentTimeMillis() / 1000;
                    Integer customMinMonth = null, customMaxMonth = null;
                    String customGender = null;
                    if(mBabyAdapter != null) {
                        mBean.babies_in_photo = mBabyAdapter.getSelectedBabies();
                        dateTaken = mBabyAdapter.getFeedDate() / 1000;
                        customMinMonth = mBabyAdapter.getCustomMinMonth();
                        customMaxMonth = mBabyAdapter.getCustomMaxMonth();
                        customGender = mBabyAdapter.getCustomGender();
                    }
                    // getVideoLink is read after uploadPictures, so for a local video it now gives
                    // the uploaded url.
                    BigCircleMediaBean4UploadBean bean4Upload = new BigCircleMediaBean4UploadBean(mBean, getVideoLink(), dateTaken, customMinMonth, customMaxMonth, customGender);
                    BigCircleServerFactory.createBigCircleMedia(bean4Upload, callback);
                }
            });
        }
    }

    @Override
    protected void setAllEnable(boolean isEnable) {
        getUI().postET.setEnabled(isEnable);
        getUI().picList.setEnabled(isEnable);
    }

    /**
     * The server reports through this callback, and both branches end in the base class's shared
     * success or failure handling.
     */
    private DataCallback<BigCircleMediaBean> callback = new DataCallback<BigCircleMediaBean>() {
        @Override
        public void dataLoadSuccess(BigCircleMediaBean bigCircleMediaBean, Object... objects) {
            EventBus.getDefault().post(new BigCircleMediaBeanEvent(bigCircleMediaBean, BigCircleMediaBeanEvent.Action.Add));
            callbackSuccess(bigCircleMediaBean);
        }

        @Override
        public void dataLoadFail(Object... objects) {
            callbackFail();
        }
    };

}
