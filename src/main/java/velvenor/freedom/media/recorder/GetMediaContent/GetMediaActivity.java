/*
 * Obtains one image for the caller from the camera, the device gallery, an online gallery, a local
 * single-photo picker or a path passed in, and can send it to ClipSquareActivity for cropping.
 * onCreate picks the flow from the integer "getMediaContentType" extra, and each flow asks for the
 * permissions it needs before starting a child activity. onActivityResult passes the child's
 * answer to handleActivityResultData, which resolves a local path on an IO thread and then either
 * returns it or starts the crop. Size and aspect extras, read into fields by readIntentExtras,
 * decide whether cropping happens. Results carry the path under "output".
 */
package velvenor.freedom.media.recorder.GetMediaContent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import app.imageloader.ImageLoader2;
import app.media4.MediaUtils;
import app.storage.FileUtils;
import app.support.SimpleSubscriber;
import schedulers.ThreadPools;
import analytics.EventTracker;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.clip_photo.ClipSquareActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import events.PhotoPathEvent;

import eventbus.EventDispatcher;

import storage.AppStorage;

import java.io.File;
import java.util.UUID;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class GetMediaActivity extends BoundActivity implements View.OnClickListener {
    @BindView(R.id.stub_permission)
    ViewStub stubPermission;
    /**
     * These views are assigned only by bindViews in chooser mode 0, so they stay null in every
     * other mode; onBackPressed relies on that.
     */
    public LinearLayout backgroundLayout;
    public TextView cameraButton;
    public TextView galleryButton;
    public View permissionView;

    /**
     * Created only by initFadeAnimations in mode 0. The fade-out's end listener is what finishes
     * the activity after a back press.
     */
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;

    /**
     * Local path of the chosen or captured image. It is set by mode 12 in onCreate, by
     * handleActivityResultData or by loadPathAsync, and read when the crop starts and when results
     * are built.
     */
    public String contentPath;
    /**
     * Data Uri of the picker's result, copied into the final result intents. It is null when the
     * result carried no intent.
     */
    public Uri originalUri;
    /**
     * Starts as the launch intent, which readIntentExtras reads. startClipSquareActivity and the
     * crop-result branches then replace it, so a readIntentExtras call made after a crop has
     * started would read the crop intent instead.
     */
    public Intent resultIntent;
    /**
     * Requested output size, 0 when the extra is absent. Together with the aspect fields and
     * clipSquare, these decide whether a picked image goes to the crop screen, and outputX /
     * outputY becomes the crop ratio.
     */
    public int outputX;
    public int outputY;
    public int aspectX;
    public int aspectY;
    public boolean clipSquare;
    public String mimeType;
    public File captureFile;
    /**
     * These flags keep their defaults unless the launch intent carries extras of the same names.
     * All four are only used to configure OnlineGalleryActivity, and showGaldaRex is sent as
     * "show_local_gallery".
     */
    public boolean showSwitchBaby = true;
    public boolean pickPhotoSingle = true;
    public boolean showGaldaRex = false;
    public boolean showOpenSettings = true;
    /**
     * Path returned by the crop screen under the "bitmap" extra, read in the 10081 branch of
     * onActivityResult.
     */
    public String cropResultPath;
    /**
     * Text placed in the permission panel by showPermissionView. When it is null, the panel keeps
     * its layout text.
     */
    public @Nullable String permissionDesc;

    /**
     * Tracking tag. onCreate overwrites it with the "from" extra, which is null for
     * launchToSquareActivity and launchToCustomActivity because they never put it.
     */
    public String fromSource = "unknown";

    /**
     * @param permissionDesc 权限申请提示文案
     * @param from 再哪个页面打开的相册
     */
    public static void launchGetMedia(@NonNull AppCompatActivity activity, int mode, int outputX, int outputY, @Nullable String permissionDesc, @NonNull String from) {
        // Every AppCompatActivity launcher ends here with the open-settings option on, so the
        // caller receives the answer under request code 8000.
        launchGetMediaWithSettings(activity, mode, outputX, outputY, permissionDesc, from, true);
    }
    /**
     * Passes a size of 0 x 0 and no aspect or clipSquare extras, so handleActivityResultData
     * returns the picked path without cropping.
     */
    public static void launchGetMediaUnsized(@NonNull AppCompatActivity activity, int mode, @Nullable String permissionDesc, @NonNull String from) {
        launchGetMedia(activity, mode, 0, 0, permissionDesc, from);
    }

    /**
     * A size of 200 x 200 makes every picked image go to the crop screen with ratio 200 / 200 =
     * 1.0.
     */
    public static void launchGetMediaSquare(@NonNull AppCompatActivity activity, int mode, @Nullable String permissionDesc, @NonNull String from) {
        launchGetMedia(activity, mode, 200, 200, permissionDesc, from);
    }
    /**
     * For any Activity (also the support-library screens): the bottom chooser (camera or gallery)
     * with the picked image cropped square, 200 x 200; the result comes back under request code
     * 8000 as with launchGetMediaSquare.
     */
    public static void launchToSquareActivity(@NonNull Activity activity) {
        Intent intent = new Intent(activity, GetMediaActivity.class);
        intent.putExtra("getMediaContentType", 0);
        intent.setType("image/*");
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("showOpenSettings", true);
        activity.startActivityForResult(intent, 8000);
    }

    /**
     * Crops an image that is already on the device (mode 12) to outputX : outputY; the result
     * comes back under requestCode.
     */
    public static void launchToCustomActivity(@NonNull Activity activity, int requestCode, @NonNull Uri imageUri, int outputX, int outputY) {
        Intent intent = new Intent(activity, GetMediaActivity.class);
        intent.putExtra("getMediaContentType", 12);
        intent.setType("image/*");
        intent.putExtra("img_path", "file".equals(imageUri.getScheme()) ? imageUri.getPath() : imageUri.toString());
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * On success the caller receives RESULT_OK with the path under "output". The code returns 1992
     * when no image was obtained, and 1993 when storage permission is permanently denied in mode
     * 9101. permissionDesc and from may be null.
     */
    public static void launchGetMediaWithSettings(@NonNull AppCompatActivity activity, int mode, int outputX, int outputY, @Nullable String permissionDesc, @NonNull String from, boolean showOpenSettings) {
        if (activity == null) return;
        Intent intent = new Intent(activity, GetMediaActivity.class);
        intent.putExtra("getMediaContentType", mode);
        intent.setType("image/*");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("showOpenSettings", showOpenSettings);
        intent.putExtra("permission_desc", permissionDesc);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 8000);
    }
    @Override
    public PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    /**
     * Every mode except 12 sets a layout before starting its flow. Mode 12 sets none and goes
     * straight to the crop screen. An unknown type starts nothing and leaves the activity open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doNothing();
        setStatusBarTransparent();

        int type;
        resultIntent = getIntent();
        type = resultIntent.getIntExtra("getMediaContentType", 0);
        showSwitchBaby = resultIntent.getBooleanExtra("showSwitchBaby", showSwitchBaby);
        pickPhotoSingle = resultIntent.getBooleanExtra("pickPhotoSingle", pickPhotoSingle);
        showGaldaRex = resultIntent.getBooleanExtra("showGaldaRex", showGaldaRex);
        permissionDesc = resultIntent.getStringExtra("permission_desc");
        showOpenSettings = resultIntent.getBooleanExtra("showOpenSettings", true);
        mimeType = resultIntent.getType();
        fromSource = resultIntent.getStringExtra("from");
        EventTracker.trackFailureEvent("GetMediaEnter", fromSource);
        // Modes: 0 is the bottom chooser and 1 the camera after camera+audio and storage
        // permission. 2 is the device gallery and 4 the online gallery. 5 is the camera after
        // camera and storage permission, and 11 a path taken from this same launch intent. 12
        // crops the img_path extra, and 9101 is the local single-photo picker after storage
        // permission.
        switch (type) {
            case 4: {
                setContentView(R.layout.activity_get_media);
                openOnlineGallery();
                break;
            }
            case 5: {
                setContentView(R.layout.activity_get_media);
                requestCameraPermission();
                break;
            }
            case 11: {
                setContentView(R.layout.activity_get_media);
                loadPathAsync(getIntent());
                break;
            }
            case 12: {
                // An empty path finishes without calling setResult, so the caller gets the default
                // canceled result.
                contentPath = getIntent().getStringExtra("img_path");
                if (TextUtils.isEmpty(contentPath)) {
                    finish();
                    break;
                }
                // Must run before startClipSquareActivity, which replaces resultIntent. clipSquare
                // is then forced on whatever the extra said.
                readIntentExtras();
                clipSquare = true;
                startClipSquareActivity(getIntent());
                break;
            }
            case 9101: {
                setContentView(R.layout.activity_get_media);
                requestWritePermissionAndPick();
                break;
            }
            case 1: {
                setContentView(R.layout.activity_get_media);
                openCamera();
                break;
            }
            case 2: {
                setContentView(R.layout.activity_get_media);
                // Paints the window black behind the system gallery when
                // DensityUtils.useDarkBackground() is true.
                if (DensityUtils.useDarkBackground())
                    getWindow().getDecorView().setBackgroundColor(Color.BLACK);
                openGallery();
                break;
            }
            case 0: {
                setContentView(R.layout.activity_get_media_bottom);

                // Must come before bindViews, because bindViews starts fadeInAnimation right away.
                initFadeAnimations();

                bindViews();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs for mode 9101 and again when that picker answers with result code 1. Once storage
     * permission is granted it opens SinglePhotoSelectActivity. onActivityResult treats request
     * code 9101 as this picker's answer, and handleActivityResultData reads the path from
     * NEW_PHOTO_LOCAL_GRID_SELECTED_PATH.
     */
    public final void requestWritePermissionAndPick() {
        boolean result = requestStoragePermission(new PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(R.string.request_storage_permission_failed_tips);
                // A plain denial returns 1992. The reason is tracked only when the screen was
                // opened from "AddBabyForRegister".
                setResult(1992);
                finish();
                showPermissionView(false);
                if (TextUtils.equals(fromSource, "AddBabyForRegister"))
                    EventTracker.trackFailureReasons("requestWriteStoragePermission", fromSource, "Fail");
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                // A permanent denial sets 1993 before either opening the permission settings
                // screen, or finishing when showOpenSettings is false.
                setResult(1993);
                showPermissionView(false);
                if (showOpenSettings)
                    openRequestPermissionActivity(requestCode);
                else
                    finish();
                if (TextUtils.equals(fromSource, "AddBabyForRegister"))
                    EventTracker.trackFailureReasons("requestWriteStoragePermission", fromSource, "NeverAskAgain");
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                readIntentExtras();

                SinglePhotoSelectActivity.launchWithCamera(GetMediaActivity.this, false);
                showPermissionView(false);
            }
        });
        // When requestStoragePermission returns false, the explanation panel is shown. The panel
        // is hidden again in the permanently-denied and granted callbacks.
        if(!result)
            showPermissionView(true);
    }

    /**
     * Asks for camera permission first and storage permission second, nesting the calls so the
     * capture only starts after both are granted. A plain denial of either one shows a toast and
     * finishes. A permanent denial opens the settings request screen.
     */
    public final void requestCameraPermission() {
        requestCameraPermission(new PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(R.string.request_camera_permission_failed_tips);
                finish();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                requestStoragePermission(new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(int requestCode) {
                        ToastUtils.showToastRes(R.string.request_storage_permission_failed_tips);
                        finish();
                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode) {
                        openRequestPermissionActivity(requestCode);
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        readIntentExtras();

                        // A random UUID gives each capture its own .jpg in the capture directory,
                        // so earlier shots are not overwritten. The camera app writes the full
                        // image through the FileProvider Uri.
                        captureFile = new File(AppStorage.getCaptureDir(GetMediaActivity.this), UUID.randomUUID().toString() + ".jpg");
                        Uri photoUri = FileProvider.getUriForFile(GetMediaActivity.this, "com.seltanex.soltefen.provider", captureFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The 1990 branch of handleActivityResultData reads the path back from
                        // MediaUtils.getLastTempPicPath, not from captureFile.
                        MediaUtils.setLastTempPicPath(captureFile.getPath());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        // With no activity able to handle ACTION_IMAGE_CAPTURE, a toast is shown
                        // and the screen closes without setting a result.
                        try {
                            startActivityForResult(intent, 1990);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToastRes(R.string.no_available_camera_app_tips);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Same capture flow as requestCameraPermission, but it asks for camera plus audio permission
     * first. It runs for mode 1 and for the chooser's camera button.
     */
    public final void openCamera() {
        requestCameraAudioPermission(new PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(R.string.request_camera_permission_failed_tips);
                finish();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                requestStoragePermission(new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(int requestCode) {
                        ToastUtils.showToastRes(R.string.request_storage_permission_failed_tips);
                        finish();
                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode) {
                        openRequestPermissionActivity(requestCode);
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        readIntentExtras();

                        captureFile = new File(AppStorage.getCaptureDir(GetMediaActivity.this), UUID.randomUUID().toString() + ".jpg");
                        Uri photoUri = FileProvider.getUriForFile(GetMediaActivity.this, "com.seltanex.soltefen.provider", captureFile);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        MediaUtils.setLastTempPicPath(captureFile.getPath());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        try {
                            startActivityForResult(intent, 1990);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showToastRes(R.string.no_available_camera_app_tips);
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Needs a current family member from FamilyMemberCache for the baby id. The answer comes back
     * under request code 4, and result code 1 reopens this gallery.
     */
    public final void openOnlineGallery() {
        readIntentExtras();

        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("baby_id", FamilyMemberCache.getInstance().getCurrentMember().getBabyId());

        intent.putExtra("calendar_single", pickPhotoSingle);
        intent.putExtra("hide_select_all", true);
        intent.putExtra("show_local_gallery", showGaldaRex);
        intent.putExtra("show_change_baby", showSwitchBaby);
        startActivityForResult(intent, 4);
    }

    /**
     * Reads the size extras first, so the crop decision is ready when the gallery's answer
     * arrives.
     */
    public final void openGallery() {
        readIntentExtras();
        Global.pickImageFromGallery(this);
    }

    /**
     * Missing extras read as 0 or false. For example, launchGetMediaSquare gives outputX = outputY
     * = 200 with aspectX = aspectY = 0 and clipSquare false, and that image is still cropped
     * because the size is non-zero.
     */
    public final void readIntentExtras() {
        outputX = resultIntent.getIntExtra("outputX", 0);
        outputY = resultIntent.getIntExtra("outputY", 0);
        aspectX = resultIntent.getIntExtra("aspectX", 0);
        aspectY = resultIntent.getIntExtra("aspectY", 0);
        clipSquare = resultIntent.getBooleanExtra("clipSquare", false);
    }

    /**
     * The data argument is not used.
     */
    public final void startClipSquareActivity(Intent data) {
        resultIntent = new Intent(this, ClipSquareActivity.class);
        resultIntent.putExtra("path", contentPath);
        // Float division: 200 and 200 give a ratio of 1.0. An outputY of 0 gives Infinity, or NaN
        // when outputX is 0 too.
        resultIntent.putExtra("whRatio", (float) outputX / (float) outputY);
        // square crop, result handled in onActivityResult
        startActivityForResult(resultIntent, 10081);
    }

    /**
     * May be called from a worker thread, so the progress dialog is hidden through runOnUiThread.
     * RESULT_OK is possible only for a square request and a non-empty compressed path. For
     * example, with outputX = outputY = 200 and data null, absolutePath stays null, so the caller
     * gets 1992 with the uncropped path.
     */
    public final void finishWithResultPath(Intent data, String path) {
        runOnUiThread(hideProgressRunnable);
        Intent intent = new Intent();
        if ((aspectX != 0 && aspectY != 0 && aspectY == aspectX)
                || (outputX != 0 && outputY != 0 && outputY == outputX)) {

            String absolutePath = null;

            if (data != null)
                absolutePath = MediaUtils.compressIntentImage(data, this);

            if(!TextUtils.isEmpty(absolutePath)){
                intent.putExtra("output", absolutePath);
                setResult(Activity.RESULT_OK, intent);
            }else {
                intent.putExtra("output", path);
                setResult(1992, intent);
            }
        } else {
            intent.putExtra("output", path);
            setResult(1992, intent);
        }
        finish();
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK answers are processed. Result code 1 restarts some flows, and any other
        // code closes the screen.
        if (resultCode == Activity.RESULT_OK) {
            //处理裁减之前的结果
            if (8000 == requestCode
                    || 9101 == requestCode
                    || 4 == requestCode
                    || 1990 == requestCode) {

                // For a request-8000 answer that has a data Uri, the code keeps a persistable read
                // grant on it. If the provider refuses, the exception is only logged and
                // processing goes on.
                if (requestCode == 8000 && data.getData() != null) {
                    try {
                        EventTracker.trackFailureEvent("GetMedia", "data.getData()=" + data.getData());
                        getContentResolver().takePersistableUriPermission(data.getData(),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        EventTracker.trackFailureEvent("GetMedia", "takePersistableUriPermissionError: " + e.toString());
                        e.printStackTrace();
                    }
                }

                handleActivityResultData(requestCode, data);
            } else if (10080 == requestCode) {
                EventTracker.trackFailureEvent("GetMedia", "CROP_PHOTO getContentPath:" + contentPath + ", cropResultPath: " + cropResultPath);
                // Falls back to finishWithResultPath when no crop file exists at cropResultPath.
                // Otherwise it returns the crop under "output" and the source path under "outRes".
                if (TextUtils.isEmpty(cropResultPath)
                        || !(new File(cropResultPath).exists()
                        && cropResultPath.length() > 0)) {

                    finishWithResultPath(null, contentPath);
                } else {
                    resultIntent = new Intent();
                    resultIntent.putExtra("output", cropResultPath);
                    resultIntent.putExtra("outRes", contentPath);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else if (10081 == requestCode) {
                // The "bitmap" extra is read on an IO thread, with a progress dialog shown
                // meanwhile. An empty value falls back to finishWithResultPath with null data. On
                // success the result carries the crop under "output", the source path under
                // "original" and originalUri as its data.
                showDataLoadProgressDialog();
                ThreadHelper.runOnIO(new Runnable() {
                    @Override
                    public void run() {
                        cropResultPath = data.getStringExtra("bitmap");
                        EventTracker.trackFailureEvent("GetMedia", "CROP_PHOTO_SQUARE getContentPath:" + contentPath + ", cropResultPath: " + cropResultPath);

                        if (TextUtils.isEmpty(cropResultPath)) {
                            finishWithResultPath(null, contentPath);
                        } else {
                            resultIntent = new Intent();
                            resultIntent.putExtra("output", cropResultPath);
                            resultIntent.putExtra("original", contentPath);
                            resultIntent.setData(originalUri);
                            setResult(RESULT_OK, resultIntent);
                            runOnUiThread(hideProgressRunnable);
                            finish();
                        }
                    }
                });
            } else {
                finish();
            }
        } else if (resultCode == 1) {
            // Result code 1 from the local picker (9101) or the online gallery (4) starts that
            // same flow again. For any other request the screen closes.
            if (requestCode == 9101) {
                requestWritePermissionAndPick();
            } else if (requestCode == 4) {
                openOnlineGallery();
            } else{
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * In chooser mode the back press plays the fade-out, and its end listener finishes the
     * activity. Other modes finish at once through the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (backgroundLayout != null && fadeOutAnimation != null)
            backgroundLayout.startAnimation(fadeOutAnimation);
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the dimmed container outside the buttons dismisses the chooser like a back
            // press.
            case R.id.container: {
                onBackPressed();
                break;
            }
            case R.id.btn_camera: {
                openCamera();
                break;
            }
            case R.id.btn_gallery: {
                openGallery();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs the whole resolution on an IO thread. Each branch sets contentPath from its own source,
     * and any other request code clears it. Every path ends with setResult and finish, or with the
     * crop screen.
     */
    public final void handleActivityResultData(final int requestCode, final Intent data) {
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (requestCode == 1990) {
                    // photo taken with the camera app
                    contentPath = MediaUtils.getLastTempPicPath();
                } else if (requestCode == 8000) {
                    contentPath = MediaUtils.getPathFromIntent(data, GetMediaActivity.this);
                } else if (requestCode == 4) {
                    // online gallery: download the picture to a local .jpg copy
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDataLoadProgressDialog();
                        }
                    });
                    // Online gallery answer: the picked Photo is downloaded and the local path
                    // comes from that file.
                    Photo photo = data.getParcelableExtra("photo");
                    File file = ImageLoader2.getInstance().downloadFile(photo.service, photo.picture);
                    if (file != null) {
                        File to = new File(file.getPath() + ".jpg");
                        // The copy goes to the downloaded path plus ".jpg" unless a non-empty copy
                        // is already there, so repeated picks reuse it. A failed copy is only
                        // logged, yet contentPath still names the .jpg. If the download returns
                        // null, contentPath keeps its previous value.
                        if (!to.exists() || to.length() == 0) {
                            try {
                                FileUtils.copyFile(file, to);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        contentPath = to.getPath();
                    }
                    runOnUiThread(hideProgressRunnable);
                } else if (requestCode == 9101) {
                    contentPath = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                } else {
                    contentPath = null;
                }
                originalUri = data != null ? data.getData() : null;

                EventTracker.trackFailureEvent("GetMedia", "dealResult getContentPath=" + contentPath + ", originalUri=" + originalUri);

                if (!TextUtils.isEmpty(contentPath)) {
                    // The PhotoPathEvent is posted for every resolved path, whether or not a crop
                    // follows.
                    EventDispatcher.getInstance().post(new PhotoPathEvent(contentPath));
                    // The image is returned uncropped only when all four sizes are 0 and
                    // clipSquare is false. For example, a call from launchGetMediaUnsized returns
                    // at once, while outputX = 200 leads to the crop screen.
                    if (outputX == 0 && outputY == 0 && aspectX == 0 && aspectY == 0 && !clipSquare) {
                        EventTracker.trackFailureEvent("GetMedia", "dealResult RESULT_OK 不用裁切");
                        Intent intent = new Intent();
                        intent.putExtra("output", contentPath);
                        intent.setData(originalUri);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        EventTracker.trackFailureEvent("GetMedia", "dealResult RESULT_OK 需要裁减");
                        startClipSquareActivity(data);
                    }
                } else {
                    // With no path found, any held PhotoPathEvent is dropped and the caller gets
                    // 1992.
                    EventDispatcher.getInstance().removeEvent(PhotoPathEvent.class);
                    EventTracker.trackFailureEvent("GetMedia", "dealResult RESULT_FAIL");
                    setResult(1992);
                    finish();
                }
            }
        });
    }

    /**
     * The fade-in takes 150 ms and the fade-out 200 ms. setFillAfter keeps the last alpha, so the
     * faded panel stays invisible until finish takes effect.
     */
    public final void initFadeAnimations() {
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(150);
        fadeInAnimation.setFillAfter(true);

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(200);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GetMediaActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Works only with the activity_get_media_bottom layout used by mode 0, which holds the
     * container and both buttons.
     */
    public final void bindViews() {
        backgroundLayout = (LinearLayout) findViewById(R.id.container);
        backgroundLayout.setOnClickListener(this);

        galleryButton = findViewById(R.id.btn_gallery);
        galleryButton.setOnClickListener(this);
        cameraButton = findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(this);

        backgroundLayout.startAnimation(fadeInAnimation);
    }

    /**
     * The result argument is not used; the path comes only from data.
     */
    public final String cropPathFromIntent(Intent data, Intent result){
        return MediaUtils.getPathFromIntent(data, GetMediaActivity.this);
    }

    /**
     * Mode 11 resolves a path from the launch intent itself on a background scheduler and handles
     * it on the main thread. Unlike handleActivityResultData, it ignores clipSquare and posts no
     * PhotoPathEvent.
     */
    public final void loadPathAsync(final Intent data) {

        readIntentExtras();

        Single.just(data)
                .map((intent)->cropPathFromIntent(data, intent))
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String path) {
                        contentPath = path;
                        if (TextUtils.isEmpty(contentPath)) {
                            setResult(1992);
                            finish();
                        } else {
                            if (outputX == 0 && outputY == 0 && aspectX == 0 && aspectY == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("output", contentPath);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                startClipSquareActivity(data);
                            }
                        }
                    }
                });
    }

    /**
     * A single shared Runnable that worker threads pass to runOnUiThread to close the progress
     * dialog.
     */
    public final Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

    /**
     * Does anything only when Global.isChineseMainlandLocale() is true. The stub is inflated once
     * and the view is cached, because a ViewStub can only be inflated a single time.
     */
    public final void showPermissionView(boolean show) {
        if(Global.isChineseMainlandLocale()) {
            if (permissionView == null)
                permissionView = stubPermission.inflate();
            if (permissionView != null) {
                permissionView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (permissionDesc != null) {
                    TextView descText = permissionView.findViewById(R.id.tv_permission_desc);
                    descText.setText(permissionDesc);
                }
            }
        }
    }
}
