/*
 * Runs a photo crop screen. It reads a source path and a width-to-height ratio from the launching
 * Intent, loads the image into both a pannable crop view and a plain preview, and returns the
 * result as the path of a cached JPEG. The ratio goes to both the crop view and the mask overlay,
 * so each computes the same centered window. A toggle switches between crop mode and a square mode
 * that captures the whole preview. Confirm only proceeds once the view for the current mode has
 * been tagged as loaded by its image callback, and each confirm path ends in saveBitmap, which
 * sets the activity result, followed by finish.
 */
package com.seltanex.soltefen.widgets.clip_photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import app.gallery.FileUtils;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import analytics.EventTracker;

import app.storage.CacheManager;

import app.imageloader.ImageLoader2;

import app.imageload.ImageLoadCallback;

import app.imageload.ImageUtils;

import schedulers.ThreadPools;

public class ClipSquareActivity extends ActivityBase implements View.OnClickListener{

    private ClipSquareImageView clipImageView;
    private ConstraintLayout clipContainer;
    private ImageView previewImageView;
    private TextView cancelView, confirmView;
    private ImageView toggleView;

    private String srcPath;
    private Bitmap cachedBitmap;
    /**
     * False means crop mode with clipImageView visible. True shows the preview container, whose
     * captured view becomes the result.
     */
    private boolean isSquareMode = false;
    /**
     * Width divided by height of the crop window. A value of 1 gives a square, and the mode toggle
     * is shown only at 1.
     */
    private float whRatio = 1f;

    // 保存截屏的Bitmap Subscription，用于在退出activity时取消操作
    Subscription loadSubscription;

    @Override
    public int onCreateBase() {
        return R.layout.activity_clip_square;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing "whRatio" extra falls back to 1, a square window.
        srcPath = getIntent().getStringExtra("path");
        whRatio = getIntent().getFloatExtra("whRatio", 1f);
    }

    @Override
    public void initActivityBaseView() {
        enableColoredStatusBar(Color.BLACK);
        getHeaderHelper().bind();

        // Without a source there is nothing to load, so the screen closes before any view lookup
        // or listener setup.
        if(TextUtils.isEmpty(srcPath)) {
            ToastUtils.showToastRes(R.string.toast_clip_error);
            finish();
            return;
        }

        clipImageView = findViewById(R.id.clipImageView);
        clipContainer = findViewById(R.id.clipContainer);
        previewImageView = findViewById(R.id.previewImageView);
        cancelView = findViewById(R.id.clipCancel);
        toggleView = findViewById(R.id.clipToggle);
        confirmView = findViewById(R.id.clipConfirm);
        cancelView.setOnClickListener(this);
        toggleView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // The image view and the mask view each compute the window position from this ratio on
        // their own, so both must receive the same value.
        clipImageView.setWidthAndHeightRatio(whRatio);
        ((ClipSquareView)findViewById(R.id.clipMaskView)).setWidthAndHeightRatio(whRatio);
        // Square mode is offered only for the square ratio; with any other ratio the screen stays
        // in crop mode.
        if(whRatio != 1) {
            toggleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataOnCreate() {
        loadImages();
    }

    private void loadImages() {
        EventTracker.trackFailureEvent("ClipSquare", "clipPhotoSrcPath1=" + srcPath);
        // On Android 9 and later, a content Uri string is passed through FileUtils.getPathOrUri
        // before the loader sees it.
        if(DensityUtils.isAndroid9OrLater() && MimeType.isContent(srcPath)) {
            srcPath = FileUtils.getPathOrUri(this, Uri.parse(srcPath));
        }
        EventTracker.trackFailureEvent("ClipSquare", "clipPhotoSrcPath2=" + srcPath);
        // The crop view gets a bitmap requested at screen width and height through the loader
        // cache. Setting it triggers positioning in ClipSquareImageView, and the "loaded" tag is
        // what lets confirm proceed in crop mode.
        ImageLoader2.getInstance().preloadToCache(null,
                srcPath,
                DensityUtils.screenWidth,
                DensityUtils.screenHeight,
                new ImageLoadCallback() {
                    @Override
                    public void OnImageLoaderFail(String s, int i) {
                        ToastUtils.showToastRes(R.string.toast_clip_error);
                    }

                    @Override
                    public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                        if(clipImageView != null) {
                            clipImageView.setImageBitmap(bitmap);
                            clipImageView.setTag("loaded");
                        } else {
                            ToastUtils.showToastRes(R.string.toast_clip_error);
                        }
                    }
                });
        // The preview is loaded separately; its "loaded" tag gates confirm in square mode.
        ImageLoader2.getInstance().displayWithListener(srcPath,
                previewImageView, 0,
                new ImageLoadCallback() {
                    @Override
                    public void OnImageLoaderFail(String s, int i) {
                        ToastUtils.showToastRes(R.string.toast_clip_error);
                    }

                    @Override
                    public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                        if(previewImageView != null) {
                            previewImageView.setTag("loaded");
                        } else {
                            ToastUtils.showToastRes(R.string.toast_clip_error);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clipCancel:
                finish();
                break;
            case R.id.clipToggle:
                setSquareMode(!isSquareMode);
                break;
            case R.id.clipConfirm:
                // Confirm does nothing until the view of the active mode has had its tag set by a
                // successful load.
                if((previewImageView.getTag() != null && isSquareMode) || (clipImageView.getTag() != null && !isSquareMode)) {
                    showDataLoadProgressDialog();
                    // 保存预览图片
                    if (isSquareMode) {
                        // Capturing the preview and writing the JPEG run on a worker scheduler.
                        // The dialog is hidden and the screen closed back on the main thread in
                        // onCompleted.
                        loadSubscription = Single.just(true).map(aBoolean -> {
                            saveBitmap(BitmapHelper2.captureView(previewImageView));
                            return null;
                        }).subscribeOn(ThreadPools.otherScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
                            @Override
                            public void onCompleted() {
                                hideProgressDialog();
                                finish();
                            }
                        });
                    }
                    // 保存裁剪图片
                    else {
                        // The crop view may deliver a null bitmap, and on Android 8 and later it
                        // delivers asynchronously; saveBitmap turns null into a cancelled result.
                        clipImageView.clip(new ClipSquareImageView.ClipCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onClipped(Bitmap bitmap) {
                                saveBitmap(bitmap);
                                hideProgressDialog();
                                finish();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops a pending square-mode save from calling hideProgressDialog and
        // finish after destruction.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
        }
    }

    /**
     * Sets RESULT_OK with the file path under "bitmap" when the JPEG is written; otherwise it
     * shows a toast and sets RESULT_CANCELED. Once past the null and recycled check, the bitmap is
     * always recycled here, so callers must not use it afterwards.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtils.showToastRes(R.string.toast_save_error);
            setResult(RESULT_CANCELED);
            return;
        }

        // A millisecond timestamp in the name keeps clips made at different times from overwriting
        // each other.
        String cachePath = CacheManager.getInternalCachePath() + "/CLIP_" + System.currentTimeMillis() + ".jpg";
        try {
            // A false return from the saver is turned into an exception so it shares the cancel
            // path with thrown errors; JPEG quality is 80.
            if (!ImageUtils.Companion.saveBitmap(cachePath, bitmap, 80)) throw new java.io.IOException("clip not saved: " + cachePath);
            Intent intent = new Intent();
            intent.putExtra("bitmap", cachePath);
            setResult(RESULT_OK, intent);
        } catch (Throwable e) {
            ToastUtils.showToastRes(R.string.toast_save_error);
            setResult(RESULT_CANCELED);
        } finally {
            bitmap.recycle();
        }
    }

    private void setSquareMode(boolean isSquare) {
        // Calling with the current mode changes nothing.
        if(isSquareMode != isSquare) {
            isSquareMode = isSquare;
            // Swaps visibility between the preview container and the crop view, and changes the
            // toggle icon to match.
            if (isSquareMode) {
                toggleView.setImageResource(R.drawable.crop_icon);
                clipContainer.setVisibility(View.VISIBLE);
                clipImageView.setVisibility(View.GONE);
            } else {
                toggleView.setImageResource(R.drawable.photo_mode_switch);
                clipContainer.setVisibility(View.GONE);
                clipImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
