/*
 * Shows the outcome of an image edit: it previews the edited file, uploads it on a background
 * thread, then creates a moment on the server from the returned URL so the user can share it. The
 * intent supplies the image path and a required ImageData, and the activity finishes early without
 * the latter. initActivityBaseView shows the thumbnail and starts uploadImage, which submits an
 * UploadImageTask. That task reports progress or errors through refreshProgress, and on a
 * non-empty URL it calls sendMomentRequest and then uploadSuccessed. UI updates from the worker
 * are posted with runOnUiThread, and the share handlers act only once the created moment is stored
 * in result.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRunnableInnerClass;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.dragToOff.DragToOffHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.ImageEdit.bean.ImageData;
import com.seltanex.soltefen.views.ImageEdit.event.ImageEditCreateEvent;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.OnProgressChangedListener;

import org.greenrobot.eventbus.EventBus;

public class ImageEditResultActivity extends SNSBaseActivity {
    public static final String PARAM_IMAGE_PATH = "imagePath";
    public static final String PARAM_MOMENT_ID = "momentId";
    /**
     * Read only in getIntentDataInActivityBase, where a non-empty value is handed to
     * sendUmengPackage.
     */
    public static final String PARAM_FODDER_PACKAGE = "fodderPackage";

    private TextView tvMsgSave;
    private TextView tvShare;
    private TextView tvMsgError;
    private TextView tvBtnRetry;
    private ProgressBar progressBar;

    /**
     * 分享
     */
    private ImageView ivShareCircle;
    private ImageView ivShareWechat;
    private ImageView ivActiveShareCircle;
    private ImageView ivActiveShareWechat;
    //是否使用活动分享
    private boolean hasActiveShare = false;

    private ImageView ivResultThumb;//图片缩略图
    /**
     * Set only when the intent extra is non-empty; while it stays null no upload starts, and
     * tapping the thumbnail shows a load-failed toast instead.
     */
    private String imagePath;
    /**
     * Required input: it supplies the baby id, time, relation, privacy, parent and fodder ids for
     * the new moment.
     */
    private ImageData imageData;
    private String momentId;

    /**
     * Assigned at the end of initActivityBaseView, before any thumbnail click can be delivered;
     * onBackPressed still checks it for null.
     */
    private DragToOffHelper dtoHelper;

    /**
     * Used for progress updates, not final success: refreshProgress treats this tag as a new 0–100
     * value for the progress bar.
     */
    private static final int TAG_UPLOAD_SUCCESSED = 0;
    private static final int TAG_UPLOAD_FAILED = 1;
    /**
     * Null until sendMomentRequest succeeds on the upload thread; both share handlers do nothing
     * while it is null.
     */
    private NMoment result;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Without an intent, imagePath and imageData stay null and the screen stays in its initial
        // state.
        if(getIntent() == null)
            return;

        String tImagePath = getIntent().getStringExtra(PARAM_IMAGE_PATH);
        // Read with the literal key "IMAGE_DATA", not one of the PARAM_ constants.
        imageData = getIntent().getParcelableExtra("IMAGE_DATA");
        if(!TextUtils.isEmpty(tImagePath)) {
            imagePath = tImagePath;
        }
        // The path is taken before this check, but without ImageData the activity closes and
        // nothing after this step runs.
        if(imageData == null) {
            finish();
            return;
        }

        String fodderPackage = getIntent().getStringExtra(PARAM_FODDER_PACKAGE);

        if(!TextUtils.isEmpty(fodderPackage)) {
            sendUmengPackage(fodderPackage);
        }
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBar();

        tvMsgSave = (TextView) findViewById(R.id.tv_msg_save);
        tvShare = (TextView) findViewById(R.id.tv_msg_share);
        tvMsgError = (TextView) findViewById(R.id.tv_msg_error);
        tvBtnRetry = (TextView) findViewById(R.id.tv_btn_retry);
        progressBar = (ProgressBar) findViewById(R.id.pb_share_progress);
        ivShareCircle = (ImageView) findViewById(R.id.iv_share_circle);
        ivShareWechat = (ImageView) findViewById(R.id.iv_share_wechat);
        ivActiveShareCircle = (ImageView) findViewById(R.id.iv_share_circle_active);
        ivActiveShareWechat = (ImageView) findViewById(R.id.iv_share_wechat_active);

        ivResultThumb = (ImageView) findViewById(R.id.iv_result_thumb);
        // The listener reads imagePath at click time, so it sees whatever value
        // getIntentDataInActivityBase left.
        ivResultThumb.setOnClickListener(v->{
            if(!TextUtils.isEmpty(imagePath)) {
                dtoHelper.showSinglePhoto(ivResultThumb, imagePath);
            }else {
                THToast.show(R.string.load_failed);
            }
        });

        // The upload starts only with a path, so the first call of uploadImage happens here before
        // initIcon and before dtoHelper exist.
        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoaderHelper.getInstance().show(imagePath, ivResultThumb);
            uploadImage();
        }

        initIcon();
        dtoHelper = new DragToOffHelper(this);
    }

    @Override
    public void onBackPressed() {
        // The helper may consume the back press; only when it is absent or reports it did not
        // handle the press does the activity close normally.
        if(dtoHelper == null || !dtoHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_image_edit_callback;
    }

    /**
     * Loads the remote "large" icons into the active image views and sets hasActiveShare if either
     * URL is non-empty. It also picks the default round drawables by region, but it changes no
     * visibility; checkActiveShow does that after a successful upload.
     */
    private void initIcon() {
        ShareIconListModel shareIconConfig = Global.getShareIconConfig();
        if(shareIconConfig != null) {
            String wechatUrl = shareIconConfig.getLargeWeChatIcon();
            if (!TextUtils.isEmpty(wechatUrl)) {
                ImageLoaderHelper.getInstance().show(wechatUrl, ivActiveShareWechat);
                hasActiveShare = true;
            }

            String circleUrl = shareIconConfig.getLargeCircleIcon();
            if (!TextUtils.isEmpty(circleUrl)) {
                ImageLoaderHelper.getInstance().show(circleUrl, ivActiveShareCircle);
                hasActiveShare = true;
            }
        }
        if(Global.isMainland()) {
            ivShareWechat.setBackgroundResource(R.drawable.wechat_icon_round);
            ivShareCircle.setBackgroundResource(R.drawable.icon_circle_round);
        } else {
            ivShareWechat.setBackgroundResource(R.drawable.facebook_icon_round_big);
            ivShareCircle.setBackgroundResource(R.drawable.btn_photo_share_gram);
        }
    }

    /**
     * The active pair replaces the default pair only when a configured icon exists and the region
     * is mainland. Both active views are shown even if only one of the two URLs was configured.
     */
    private void checkActiveShow() {
        if(hasActiveShare && Global.isMainland()) {
            ivActiveShareCircle.setVisibility(View.VISIBLE);
            ivActiveShareWechat.setVisibility(View.VISIBLE);
            ivShareCircle.setVisibility(View.GONE);
            ivShareWechat.setVisibility(View.GONE);
        } else {
            ivActiveShareCircle.setVisibility(View.GONE);
            ivActiveShareWechat.setVisibility(View.GONE);
            ivShareCircle.setVisibility(View.VISIBLE);
            ivShareWechat.setVisibility(View.VISIBLE);
        }
    }

    private void sendUmengPackage(String fodderPackage) {

    }

    /**
     * Resets the screen to the uploading state and submits a new task. It serves both the first
     * upload and each retry, so every call starts a separate upload of the same path.
     */
    private void uploadImage(){
        tvShare.setText(ResourceUtils.getString(R.string.image_edit_uploading));
        tvMsgError.setVisibility(View.GONE);
        tvMsgSave.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        tvMsgError.setVisibility(View.GONE);
        tvBtnRetry.setVisibility(View.GONE);
        ThreadHelper.runOnPrimeThread(new UploadImageTask(this, imagePath));
    }

    /**
     * Called from the worker thread. The message is copied into a final local so the posted
     * Runnable can capture it.
     */
    public void refreshProgress(final int tag, final int progress, String msg) {
        final String msgForShow = msg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure hides the progress bar and shows the message with the retry button; a
                // progress tag only moves the bar.
                if(TAG_UPLOAD_FAILED == tag){
                    tvShare.setText(ResourceUtils.getString(R.string.image_edit_uploading_failed));

                    tvMsgError.setText(msgForShow);
                    progressBar.setVisibility(View.GONE);

                    tvMsgError.setVisibility(View.VISIBLE);
                    tvBtnRetry.setVisibility(View.VISIBLE);
                }else if(TAG_UPLOAD_SUCCESSED == tag){
                    progressBar.setProgress(progress);
                }
            }
        });
    }

    /**
     * Posted to the UI thread after the moment was created. The progress bar stays visible with
     * its last value, the save message appears, and the share icons are switched by
     * checkActiveShow.
     */
    public void uploadSuccessed(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvShare.setText(ResourceUtils.getString(R.string.image_edit_image_share));

                tvMsgError.setVisibility(View.GONE);
                tvMsgSave.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                tvMsgError.setVisibility(View.GONE);
                tvBtnRetry.setVisibility(View.GONE);
                checkActiveShow();
            }
        });
    }

    /**
     * Static so it does not hold the activity implicitly; it reaches the activity through
     * getReference, which every callback checks for null before use.
     */
    private static class UploadImageTask extends BaseRunnableInnerClass<ImageEditResultActivity> {
        private String imagePath;
        /**
         * Both values are created fresh per task and passed to uploadFileDirect; the second is a
         * random UUID string.
         */
        private AtomicInteger uploadingQiNiuTask;
        private String uploadingAmazonTask;

        private String resultUrl;

        public UploadImageTask(ImageEditResultActivity reference, String imagePath) {
            super(reference);
            this.imagePath = imagePath;
            uploadingQiNiuTask = new AtomicInteger();
            uploadingAmazonTask = UUID.randomUUID().toString();
        }

        @Override
        public void run() {
            // The token is used again after the upload, because its service value is stored on the
            // created moment.
            UploadTokenFile token = UploadTokenFile.getUplaodTokenInstance();
            resultUrl = UploadFileHelper.uploadFileDirect(token, imagePath, uploadingQiNiuTask, uploadingAmazonTask, "picture", new OnProgressChangedListener() {
                @Override
                public void onChange(long totalByteTosend, long totalByteSend) {
                    // Skips updates when the total is unknown or zero, which would otherwise
                    // divide by zero.
                    if(totalByteTosend <= 0)
                        return;
                    if(getReference() != null) {
                        // Multiplies before dividing in long arithmetic: 512000 of 2048000 bytes
                        // gives 51200000 / 2048000 = 25, whereas dividing first would truncate to
                        // 0.
                        int lp = (int) (totalByteSend * 100 / totalByteTosend);
                        getReference().refreshProgress(TAG_UPLOAD_SUCCESSED, lp, "");
                    }
                }

                @Override
                public void onError(Exception e, String msg) {
                    if(getReference() != null) {
                        getReference().refreshProgress(TAG_UPLOAD_FAILED, 0, msg);
                    }
                }
            });
            // An empty URL ends the task here, so the failure UI comes only from onError. If the
            // activity reference is gone, the moment is never created.
            if(!TextUtils.isEmpty(resultUrl) && getReference() != null) {
                // The server call runs on this worker thread, and any failure to create the moment
                // shows the error state with an empty message.
                if(getReference().sendMomentRequest(token.service, resultUrl)) {
                    getReference().uploadSuccessed();
                } else {
                    getReference().refreshProgress(TAG_UPLOAD_FAILED, 0, "");
                }
                L.e("resultURL : " + resultUrl);
            }
        }
    }

    /**
     * Builds an NMoment from ImageData and the uploaded URL, sends it to the server and stores it
     * locally. It returns true only when the server returns a moment. It runs on the upload
     * thread.
     */
    public boolean sendMomentRequest(String service, String resultUrl) {
        L.e("创建moment并更新到服务器");
        if(imageData == null)
            return false;

        // Links the edited image to the parent of the source moment when there is one, otherwise
        // to the source moment itself.
        String parentId = null;
        if(!TextUtils.isEmpty(imageData.parentId)) {
            parentId = imageData.parentId;
        } else {
            parentId = imageData.momentId;
        }

        // taken_at_gmt is in seconds and Date needs milliseconds, so 1500 becomes 1500000L; the
        // long literal keeps the product from overflowing int.
        result = NMomentFactory.getInstance().createMoment(imageData.baby_id, resultUrl, 0, new Date(imageData.taken_at_gmt * 1000L), imageData.relation
                , null, null, null, "picture")
                .setPrivacy(imageData.privacy);
        result.parentId = parentId;

        result.service = service;
        // Fodder ids are copied only when a parent id was found.
        if(!TextUtils.isEmpty(parentId)) {
            result.fodder_ids = imageData.fodder_ids;
        }
        // With inJustDecodeBounds set, decodeFile fills only the size fields and allocates no
        // pixel data.
        BitmapFactory.Options outOption = new BitmapFactory.Options();
        outOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, outOption);
        result.picture_height = outOption.outHeight;
        result.picture_width = outOption.outWidth;
        result.isForceCreate = true;
        NEventsFactory.getInstance().getEventById(imageData.event_id);

        try {
            result = NMomentFactory.getInstance().createMomentToServer(result);
            // If the server copy comes back without a parent id, the locally derived one is
            // restored.
            if(result.parentId == null) {
                result.parentId = parentId;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }
        // On success the moment is attached to its event, cached, given its local file path, saved
        // to the offline uploaded table and broadcast over EventBus.
        if(result != null) {
            NEventsFactory.getInstance().addMomentToEvent(result);
            NMomentFactory.getInstance().addOrUpdateData(result, getClass().getSimpleName() + ":280");
            result.local_res_path = imagePath;
            NMomentUploadedDaoOfflineDBA.getInstance().addData(result);
            EventBus.getDefault().post(new ImageEditCreateEvent(result));
            // Copied into a final local for the Runnable, which rebuilds the navigation page on
            // another thread after this method has returned.
            final long babyId = imageData.baby_id;
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(babyId);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            THToast.show(R.string.album_edit_create_failed);
        }
        return false;
    }

    /**
     * The region selects the channel string; the config decides whether the channel is special and
     * supplies the large circle theme. Both are passed as null or false when no config is loaded.
     */
    public void onCircleShareClick(View v) {
        if(result != null) {
            String channel;
            if(!Global.isMainland()) {
                channel = "SHARE_INSTAGRAM";
            } else {
                channel = "WX_FRIEND";
            }
            ShareIconListModel shareIconConfig = Global.getShareIconConfig();
            boolean isSpecial = false;
            if(shareIconConfig != null) {
                isSpecial = shareIconConfig.isSpecial(channel, true);
            }
            ActivitySocialHelper.shareTo(this, shareDialog, result, shareIconConfig != null ? shareIconConfig.getLargeCircleTheme() : null, isSpecial, channel, null);
        }
    }

    /**
     * Mirrors onCircleShareClick but uses the other channel pair and the large group theme.
     */
    public void onWechatShareClick(View v) {
        if(result != null) {
            String channel;
            if(!Global.isMainland()) {
                channel = "facebook";
            } else {
                channel = "weixin";
            }
            ShareIconListModel shareIconConfig = Global.getShareIconConfig();
            boolean isSpecial = false;
            if(shareIconConfig != null) {
                isSpecial = shareIconConfig.isSpecial(channel, true);
            }
            ActivitySocialHelper.shareTo(this, shareDialog, result, shareIconConfig != null ? shareIconConfig.getLargeGroupTheme() : null,isSpecial, channel, null);
        }
    }

    public void onCloseShareClick(View v) {
        finish();
    }

    /**
     * Starts a new UploadImageTask; a moment already created by an earlier successful run is not
     * reused.
     */
    public void onRetryClick(View v){
        uploadImage();
    }

    /**
     * Removes the image at imagePath, but only when it exists and is a regular file, not a
     * directory.
     */
    private void delectLoadImage() {
        File file = new File(imagePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }
}
