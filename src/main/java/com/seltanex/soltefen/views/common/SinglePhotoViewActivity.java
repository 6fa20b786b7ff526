/*
 * Full-screen viewer for a single image whose path arrives as the "photoPath" intent extra written
 * by launchActivity. getIntentDataInActivityBase stores the path and loadDataOnCreate uses it, so
 * the path must be read before data loading starts. An empty path closes the screen; otherwise
 * ImageLoaderHelper loads the image into the gesture view and reports back through the two
 * ImageLoaderListener callbacks, which only hide the progress bar. Touching the image at any point
 * closes the activity.
 */
package com.seltanex.soltefen.views.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class SinglePhotoViewActivity extends ActivityBase implements ImageLoaderListener {

    private String photoPath;
    @BindView(R.id.single_photo_view)
    GestureImageView mPhotoView;
    @BindView(R.id.single_photo_pb)
    AppMainProgressBar mPB;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Null when the extra is absent; loadDataOnCreate treats null and empty alike, because
        // TextUtils.isEmpty returns true for both.
        photoPath = getIntent().getStringExtra("photoPath");

        setPrimaryDarkColor(Color.BLACK);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        mPhotoView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent event) {
                // onDown fires on the first finger contact, so any touch, including the start of a
                // pinch or drag, ends the activity.
                finish();
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event) {

            }

            // Returning false from the tap callbacks leaves those events unconsumed; only onDown
            // acts.
            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // With no path there is nothing to load, so the screen closes instead of passing an empty
        // value to the loader.
        if(TextUtils.isEmpty(photoPath)) {
            finish();
        }else{
            ImageLoaderHelper.getInstance().show(photoPath, mPhotoView, this);
        }
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    /**
     * A null or empty photoPath is still sent; the started activity then finishes itself in
     * loadDataOnCreate.
     */
    public static void launchActivity(Context context, String photoPath) {
        Intent intent = new Intent(context, SinglePhotoViewActivity.class);
        intent.putExtra("photoPath", photoPath);
        context.startActivity(intent);
    }

    @Override
    public void OnImageLoaderSuccess(String path, Bitmap bitmap) {
        // Success and failure both only hide the progress bar; on failure the image view is left
        // as it was.
        mPB.setVisibility(View.GONE);
    }

    @Override
    public void OnImageLoaderFail(String path) {
        mPB.setVisibility(View.GONE);
    }

    @Override
    public int onCreateBase() {
        return R.layout.single_photo_view_activity;
    }
}
