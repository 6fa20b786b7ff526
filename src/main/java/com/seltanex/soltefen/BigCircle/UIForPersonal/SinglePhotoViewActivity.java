/*
 * Shows one photo full screen in a zoomable GestureImageView. launchActivity puts the path in the
 * "photoPath" extra, getIntentDataInActivityBase reads it into photoPath, and loadDataOnCreate
 * passes it to ImageLoaderHelper with this activity as the listener. The progress bar stays
 * visible until one of the two loader callbacks hides it, and the first touch down on the image
 * closes the screen.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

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
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class SinglePhotoViewActivity extends ActivityBase implements ImageLoaderListener {
    @BindView(R.id.single_photo_view)
    GestureImageView mPhotoView;
    @BindView(R.id.single_photo_pb)
    AppMainProgressBar mPB;

    /**
     * Path of the photo, set only from the intent extra; a null or empty value makes
     * loadDataOnCreate close the activity.
     */
    private String photoPath;

    @Override
    public int onCreateBase() {
        return R.layout.single_photo_view_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        photoPath = getIntent().getStringExtra("photoPath");
        setPrimaryDarkColor(Color.BLACK);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        // Only onDown acts; the other callbacks do nothing or return false, so any touch down ends
        // the activity at once, before a tap, double tap or long press can be recognized.
        mPhotoView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent motionEvent) {
                SinglePhotoViewActivity.this.finish();
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent motionEvent) {
                return false;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent motionEvent) {

            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // With no path there is nothing to load, so the screen closes and returns before the
        // loader is called.
        if(TextUtils.isEmpty(photoPath)) {
            finish();
            return;
        }

        ImageLoaderHelper.getInstance().show(photoPath, mPhotoView, this);
    }

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    public static void launchActivity(Context context, String photoPath) {
        Intent intent = new Intent(context, SinglePhotoViewActivity.class);
        // The key must stay "photoPath", the same one getIntentDataInActivityBase reads.
        intent.putExtra("photoPath", photoPath);
        context.startActivity(intent);
    }

    @Override
    public void OnImageLoaderSuccess(String uri, Bitmap bitmap) {
        // Success and failure hide the progress bar the same way; neither callback touches the
        // image view.
        mPB.setVisibility(View.GONE);
    }

    @Override
    public void OnImageLoaderFail(String uri) {
        mPB.setVisibility(View.GONE);
    }
}
