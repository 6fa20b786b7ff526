/*
 * Lets the user pick a baby photo from an online gallery or the local picker, crop it square,
 * upload it as a calendar item and then place a cartoon-avatar order for it. Each picker and the
 * cropper are started for a result, and onActivityResult chains them: a remote photo is fetched to
 * a file and cropped, a local path is cropped directly, and the cropped path lands in mUri and is
 * previewed. The buy button uploads mUri through the upload task manager; progress arrives in
 * onTHUploadTaskStateChangedListener, and a finished upload triggers the order request, which
 * opens the order screen and closes this one. When launched with a url extra, the screen only
 * previews that image.
 */
package com.seltanex.soltefen.views.shop.manga;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShopOrderInfo;
import com.seltanex.soltefen.uploader.beans.THCalendarUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.widgets.clip_photo.ClipSquareActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.UUID;

import velvenor.freedom.os.io.FileUtils;

public class MangaEditActivity extends ExtraToolbarBoundActivity implements View.OnClickListener, ITHUploadTaskListener {
    private static final int REQUEST_CODE_SELECT_REMOTE_IMAGE = 1;
    private static final int REQUEST_CODE_CLIP_PHOTO = 3;

    private View mEditLayout;
    private View mPreviewLayout;

    private View mSelect;
    private ImageView mImageView;
    private View mBuy;

    private ProgressWheel mProgressWheel;

    private long mBabyId;
    private long mVariantId;
    private String mUri;

    /**
     * One random id per activity instance, used as the calendar id for each upload started here,
     * so a retry after a failure reuses the same id.
     */
    private final String CALENDAR_ID = UUID.randomUUID().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_edit);

        // initDatas runs last because a url extra switches straight to preview mode, which needs
        // the views found by initViews.
        initViews();
        initListeners();
        initDatas();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Relies on mBabyId having been set by initDatas during onCreate, which runs before
        // onPostCreate.
        getActionbarBase().setTitle(getString(R.string.manga_title, BabyProvider.getInstance().getBabyById(mBabyId).getDisplayName()));
    }

    private void initViews () {
        getActionbarBase().setHomeAsUpIndicator(null);
        mEditLayout = findViewById(R.id.layout_edit);
        mPreviewLayout = findViewById(R.id.layout_preview);

        mImageView = findViewById(R.id.image);
        mSelect = findViewById(R.id.btn_select);
        mProgressWheel = findViewById(R.id.progress_wheel);
        mBuy = findViewById(R.id.btn_buy);
    }

    private void initListeners () {
        mSelect.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mBuy.setOnClickListener(this);
    }

    private void initDatas () {
        // The baby id arrives as a string extra and is parsed, so a missing or non-numeric value
        // makes Long.valueOf throw a NumberFormatException; variant_id defaults to 0 when absent.
        mBabyId = Long.valueOf(getIntent().getStringExtra("baby_id"));
        mVariantId = getIntent().getLongExtra("variant_id", 0);
        mUri = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(mUri)) {
            previewMode();
        }
    }

    private void previewMode () {
        mEditLayout.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
        // Loads the given remote image at the big width and disables clicks on it, so tapping the
        // image no longer reopens the gallery; the purchase block is then hidden and a hint plus
        // the painting marker are shown instead.
        ImageLoaderHelper.getInstance().show(ImageLoaderHelper.getFullUrlFromWith(mUri, ImageLoaderHelper.IMG_WIDTH_BIG), mImageView);
        mImageView.setClickable(false);

        findViewById(R.id.layout_buy).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.message)).setText(R.string.cartoon_avatar_hint_4);
        findViewById(R.id.image_painting).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the image and the select button both open the online gallery first.
            case R.id.image:
            case R.id.btn_select:
                selectRemotePhoto();
                break;
            case R.id.btn_buy:
                uploadPhoto();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_REMOTE_IMAGE:
                if (resultCode == RESULT_OK) {
                    Photo photo = data.getParcelableExtra("photo");
                    // The chosen photo becomes a URI sized to the screen width, which is fetched
                    // to a file before cropping.
                    downloadPhoto(CalendarHelper.getPhotoUri(photo, DeviceUtils.screenWPixels));
                } else if (resultCode == 1) {
                    // user chose to switch to the local gallery
                    selectLocalPhoto();
                }
                break;
            case REQUEST_CODE_CLIP_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The cropper returns the cropped image's path under the bitmap key; it
                    // replaces mUri and later serves as the local file to upload.
                    mUri = data.getStringExtra("bitmap");
                    showPreview();
                }
                break;
            case 9101:
                // result of the local single photo picker
                if (resultCode == RESULT_OK) {
                    clipPhoto(data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH"));
                } else if (resultCode == 1) {
                    // user chose to switch to the online gallery
                    selectRemotePhoto();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void selectRemotePhoto () {
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("baby_id", mBabyId);
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_REMOTE_IMAGE);
    }

    private void selectLocalPhoto () {
        SinglePhotoSelectActivity.launchActivity(this, true);
    }

    private void downloadPhoto (final String uri) {
        // Tries the lookup right away; only when it yields no file is it repeated inside
        // ThreadHelper.runOnPrimeThread behind a progress dialog.
        File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(uri);
        if (file != null) {
            clipPhoto(file.getPath());
        } else {
            showDataLoadProgressDialog();
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(uri);
                    // Results go back through runOnUiThread because the dialog and the cropper's
                    // start belong on the UI thread; on a failed fetch the dialog is simply closed
                    // and no crop starts.
                    if (FileUtils.isFileExists(file)) {
                        final String path = file.getAbsolutePath();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                clipPhoto(path);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    private void clipPhoto (String path) {
        Intent intent = new Intent(this, ClipSquareActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }

    private void showPreview () {
        mEditLayout.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance().show(CalendarHelper.getPhotoUri(mUri), mImageView);
    }

    private void uploadPhoto () {
        showWaitingUncancelDialog();
        // Stays disabled until the upload fails or the order request fails, so repeated taps
        // cannot queue more uploads.
        mBuy.setClickable(false);
        int[] imageSize = CalendarHelper.getImageSize(mUri);
        // The file's last-modified time is used as the date taken, and the rotation in degrees is
        // read from the same path.
        long datetaken = new File(mUri).lastModified();
        int rotate =ImageHelper.getImageRotateDegrees(mUri);
        BabyCalendar calendar = new BabyCalendar(CALENDAR_ID, mBabyId,
                mUri, 0, 0.0f, 0.0f, imageSize[0], imageSize[1], datetaken, rotate);
        THCalendarUploadTask uploadTask = new THCalendarUploadTask(calendar);
        uploadTask.addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addCalendarTask(uploadTask);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String artifactId, double progress, int state, String message) {
        // Looks the task up again by the reported id; unknown ids are ignored, and the cast
        // expects every task reported here to be a calendar task.
        THUploadTask uploadTask = THUploadTaskManager.getInstance().getUploadTaskById(artifactId);
        if (uploadTask == null)
            return;
        BabyCalendar calendar = ((THCalendarUploadTask)uploadTask).getData();
        // 201 finished; 400, 500 and 600-699 are failure states
        boolean isFinished = state == 201;
        boolean isFailed = state == 400
                || state == 500
                || (state >= 600 && state <= 699);

        if (isFailed) {
            hideProgressDialog();
            mBuy.setClickable(true);
            mProgressWheel.setVisibility(View.INVISIBLE);
        } else {
            if (isFinished) {
                // The server-side id of the finished upload identifies the photo in the order; the
                // waiting dialog stays up until the order call returns.
                order(calendar.remote_id);
                mProgressWheel.setVisibility(View.INVISIBLE);
            } else {
                mProgressWheel.setVisibility(View.VISIBLE);
                // Progress is treated as a fraction scaled to percent, so 0.37 shows as 37 on the
                // wheel.
                mProgressWheel.setProgress((int)(100 * progress));
            }
        }
    }

    private void order (long calendarId) {
        // Sends the baby, variant and uploaded calendar ids; on success the order screen receives
        // the returned variant and customization ids and this activity finishes, while on failure
        // only the dialog and the buy button are restored.
        CalendarServerFactory.orderAvatar(new CartoonAvatarCreateInfo(mBabyId, mVariantId, calendarId), new THDataCallback<ShopOrderInfo>() {
            @Override
            public void dataLoadSuccess(int flag, ShopOrderInfo data) {
                hideProgressDialog();
                Intent intent = new Intent(MangaEditActivity.this, CreateOrderActivity.class);
                intent.putExtra("from", MangaEditActivity.class.getSimpleName());
                intent.putExtra("variant_id", data.variant_id);
                intent.putExtra("customizable_id", data.customize_info.id);
                startActivity(intent);
                finish();
            }

            @Override
            public void dataLoadFail(int flag, ServerError error) {
                hideProgressDialog();
                mBuy.setClickable(true);
            }
        });
    }
}
