/*
 * Lets the user pick a photo, crop it square, upload it and then order a cartoon avatar made from
 * it. Control runs through a chain of activity results: the online gallery can hand off to the
 * local picker with result code 1, and the local picker can hand back the same way. A remote pick
 * is first fetched to a file; either path then goes to the square-clip screen, whose returned path
 * becomes mUri and is previewed. Buying uploads mUri, and the upload listener calls order() once
 * the task reports state 201; order() then opens the order screen and closes this one. A non-empty
 * "url" extra opens the screen in read-only preview mode instead.
 */
package com.seltanex.soltefen.views.manga;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.ProgressWheel;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.BabyCalendar;
import com.seltanex.soltefen.models.manga.CartoonAvatarCreateInfo;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.uploader.beans.THCalendarUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.views.onlinegallery.OnlineGalleryActivity;
import com.seltanex.soltefen.views.shop.CreateOrderActivity;
import com.seltanex.soltefen.widgets.clip_photo.ClipSquareActivity;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.UUID;

import velvenor.freedom.os.io.FileUtils;

public class MangaEditActivity extends ExtraToolbarBoundActivity implements View.OnClickListener, ITHUploadTaskListener {
    private static final int REQUEST_CODE_SELECT_REMOTE_IMAGE = 1;
    private static final int REQUEST_CODE_CLIP_PHOTO = 3;

    /**
     * Created once per activity instance and used as the id of the uploaded BabyCalendar, so each
     * upload started from this screen carries the same id.
     */
    private final String CALENDAR_ID = UUID.randomUUID().toString();

    private View mEditLayout;
    private View mPreviewLayout;
    private ImageView mImageView;
    private View mSelect;
    private ProgressWheel mProgressWheel;
    private View mBuy;

    private long mBabyId;
    private long mVariantId;

    /**
     * Holds the "url" extra in preview mode, or the path returned by the clip screen; uploadPhoto
     * reads it as a local file path for size, modification time and rotation.
     */
    private String mUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_edit);
        initViews();
        initListeners();
        initDatas();
    }

    /**
     * The title is set here rather than in onCreate, after initDatas has filled mBabyId.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getActionbarBase().setTitle(getString(R.string.manga_title, BabyProvider.getInstance().getBabyById(mBabyId).getDisplayName()));
    }

    private void initViews() {
        getActionbarBase().setHomeAsUpIndicator(null);
        mEditLayout = findViewById(R.id.layout_edit);
        mPreviewLayout = findViewById(R.id.layout_preview);
        mImageView = (ImageView) findViewById(R.id.image);
        mSelect = findViewById(R.id.btn_select);
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mBuy = findViewById(R.id.btn_buy);
    }

    private void initListeners() {
        mSelect.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mBuy.setOnClickListener(this);
    }

    private void initDatas() {
        // baby_id arrives as a String extra and must parse as a long; a missing or non-numeric
        // value makes Long.valueOf throw. variant_id falls back to 0.
        mBabyId = Long.valueOf(getIntent().getStringExtra("baby_id"));
        mVariantId = getIntent().getLongExtra("variant_id", 0);
        mUri = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(mUri)) {
            previewMode();
        }
    }

    /**
     * Switches to read-only display of the given url: hides the edit and buy layouts, loads the
     * image at IMG_WIDTH_BIG and shows the painting hint.
     */
    private void previewMode() {
        mEditLayout.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
        int designSize = ImageLoaderHelper.IMG_WIDTH_BIG;
        ImageLoaderHelper.getInstance().show(ImageLoaderHelper.getFullUrlFromWith(mUri, designSize), mImageView);
        // With clicks off, tapping the image no longer reaches onClick and so cannot reopen the
        // gallery.
        mImageView.setClickable(false);
        findViewById(R.id.layout_buy).setVisibility(View.GONE);
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(R.string.cartoon_avatar_hint_4);
        findViewById(R.id.image_painting).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                uploadPhoto();
                break;
            case R.id.btn_select:
            case R.id.image:
                selectRemotePhoto();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_REMOTE_IMAGE:
                if(resultCode == Activity.RESULT_OK) {
                    Photo photo = data.getParcelableExtra("photo");
                    // The photo is requested at screen width before it is fetched and cropped.
                    int designSize = DeviceUtils.screenWPixels;
                    downloadPhoto(CalendarHelper.getPhotoUri(photo, designSize));
                }
                else if(resultCode == 1) {
                    selectLocalPhoto();
                }
                break;
            // Handled as the local picker's result, since selectLocalPhoto passes no request code
            // of its own; result code 1 there returns to the online gallery.
            case 9100:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    clipPhoto(path);
                } else if (resultCode == 1) {
                    selectRemotePhoto();
                }
                break;
            case REQUEST_CODE_CLIP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The clip screen returns the path of the cropped image under "bitmap".
                    mUri = data.getStringExtra("bitmap");
                    showPreview();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void selectRemotePhoto() {
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("baby_id", mBabyId);
        intent.putExtra("calendar_single", true);
        intent.putExtra("hide_select_all", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_REMOTE_IMAGE);
    }

    private void selectLocalPhoto() {
        // Single-select local picker; its result arrives under request code 9100 with the chosen
        // path.
        NewPhotoLocalGridActivity.launchActivityBySingleSelect(this, -1, "picture", true);
    }

    /**
     * Makes one fetch attempt on the calling thread and clips at once if a file comes back.
     * Otherwise it shows a progress dialog and repeats the fetch on a background thread, posting
     * back to the UI thread either way. If the file still does not exist, only the dialog is
     * hidden and the screen stays as it was.
     */
    private void downloadPhoto(final String uri) {
        File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(uri);
        if (file != null) {
            clipPhoto(file.getPath());
        } else {
            showDataLoadProgressDialog();
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    final File file = ImageLoaderHelper.getInstance().syncGetBmpAsFile(uri);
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

    private void clipPhoto(String path) {
        Intent intent = new Intent(this, ClipSquareActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }

    private void showPreview() {
        mEditLayout.setVisibility(View.GONE);
        mPreviewLayout.setVisibility(View.VISIBLE);
        String uri = CalendarHelper.getPhotoUri(mUri);
        ImageLoaderHelper.getInstance().show(uri, mImageView);
    }

    /**
     * The buy button stays unclickable until an upload error or a failed order turns it back on.
     * The record carries the image's pixel size, its file modification time as the date taken and
     * its rotation. This activity registers as listener before the task is queued, so it receives
     * the task's state changes.
     */
    private void uploadPhoto() {
        showWaitingUncancelDialog();
        mBuy.setClickable(false);
        int[] size = CalendarHelper.getImageSize(mUri);
        long dateTaken = new File(mUri).lastModified();
        int degree = ImageHelper.getImageRotateDegrees(mUri);
        BabyCalendar data = new BabyCalendar(CALENDAR_ID, mBabyId, mUri, 0, 0, 0, size[0], size[1], dateTaken, degree);
        THCalendarUploadTask task = new THCalendarUploadTask(data);
        task.addUploadTaskListener(this);
        THUploadTaskManager.getInstance().addCalendarTask(task);
    }

    @Override
    public void onTHUploadTaskStateChangedListener(String taskId, double progress, int state, String errorMsg) {
        // State updates are matched to a task by id. Ids the manager no longer knows are ignored.
        THUploadTask task = THUploadTaskManager.getInstance().getUploadTaskById(taskId);
        if (task == null) {
            return;
        }
        BabyCalendar data = ((THCalendarUploadTask)task).getData();
        // 201 means done; 400, 500 and 600–699 mean failure; any other state is treated as
        // progress. For example, progress 0.42 sets the wheel to 42.
        boolean complete = state == 201;
        boolean error = state == 400 ||
                state == 500 ||
                (state >= 600 && state <= 699);
        if (error) {
            hideProgressDialog();
            mBuy.setClickable(true);
            mProgressWheel.setVisibility(View.INVISIBLE);
        } else if (complete) {
            // On success the waiting dialog stays up; the order callback hides it.
            order(data.remote_id);
            mProgressWheel.setVisibility(View.INVISIBLE);
        } else {
            mProgressWheel.setVisibility(View.VISIBLE);
            mProgressWheel.setProgress((int) (progress * 100));
        }
    }

    /**
     * Sends the baby, the variant and the uploaded record's remote id. On success it opens the
     * order screen with the variant and customize id the server returned, then finishes. On
     * failure it hides the dialog and lets the user tap buy again.
     */
    private void order(long calendarId) {
        CartoonAvatarCreateInfo createInfo = new CartoonAvatarCreateInfo(mBabyId, mVariantId, calendarId);
        CalendarServerFactory.orderAvatar(createInfo, new DataCallback<ShopOrderInfo>() {
            @Override
            public void dataLoadSuccess(ShopOrderInfo info, Object... ext) {
                hideProgressDialog();
                Intent intent = new Intent(MangaEditActivity.this, CreateOrderActivity.class);
                intent.putExtra("variant_id", info.variant_id);
                intent.putExtra("customizable_id", info.customize_info.id);
                MangaEditActivity.this.startActivity(intent);
                MangaEditActivity.this.finish();
            }

            @Override
            public void dataLoadFail(Object... ext) {
                hideProgressDialog();
                mBuy.setClickable(true);
            }
        });
    }
}
