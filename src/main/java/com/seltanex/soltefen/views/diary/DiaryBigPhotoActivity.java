/*
 * Full-screen viewer for one diary picture, opened with a shared-element transition. The caller's
 * model is passed as a sticky EventBus event, not in the intent. getIntentDataInActivityBase takes
 * that event off the bus before initActivityBaseView builds the view. A picture at least three
 * times wider than tall, or taller than wide, gets a zoomable SketchImageView added over the
 * PhotoView, and the PhotoView shows a quarter-size thumbnail meanwhile; any other picture loads
 * into the PhotoView itself. A DragCloseHelper sees every touch first, and a long press on the
 * PhotoView offers a download.
 */
package com.seltanex.soltefen.views.diary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close.DragCloseHelper;

import butterknife.BindView;

import app.imageloader.ImageLoader2;
import app.imageload.ImageLoadCallback;
import app.model.RichMetaWrapper;
import app.moment4.FlagBean;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import java.util.ArrayList;

import eventbus.EventBus;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import me.panpf.sketch.request.DisplayListener;

public class DiaryBigPhotoActivity extends BaseActivityV2 implements OnPhotoTapListener {
    /**
     * Set from the sticky event; when it stays null the screen finishes before anything is drawn.
     */
    public RichMetaDataModel photoModel;

    @BindView(R.id.clRootView)
    ConstraintLayout mClRootView;
    @BindView(R.id.fl_photo)
    FrameLayout flPhoto;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.progress_bar)
    AppMainProgressBar mPB;

    /**
     * Created only for very wide or very tall pictures and null otherwise; several checks below
     * rely on that null to tell the two display paths apart.
     */
    public SketchImageView sketchImageView;
    /**
     * The model is posted sticky before the start, so the new activity can still pick it up after
     * it is created. That activity names its image view after photoModel.id, so shareName must
     * equal the model's id for the transition to find its target.
     */
    public static void startWithTransition(Activity activity, RichMetaDataModel model, ImageView shareView, String shareName){
        Intent intent = new Intent(activity, DiaryBigPhotoActivity.class);
        EventBus.getDefault().postSticky(new RichMetaWrapper(model));

        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareView, shareName);
        activity.startActivity(intent, activityOptionsCompat.toBundle());
    }
    @Override
    public int onCreateBase() {
        return R.layout.activity_diary_big_photo;
    }

    @Override
    public void loadDataOnCreate() {
    }

    /**
     * Created at the end of initActivityBaseView; until then touches go straight to the normal
     * dispatch.
     */
    public DragCloseHelper gestureHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The drag helper sees each event first; when it consumes one, no view receives it.
        if (gestureHelper != null && gestureHelper.handleEvent(ev)) return true;
        // A RuntimeException thrown while dispatching is printed and the event is reported as
        // consumed, so it does not end the activity.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return true;
        }
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Only API level 26 gets the requested orientation; every other level is locked to
        // portrait whatever value is passed.
        if (Build.VERSION.SDK_INT == 26) {
            super.setRequestedOrientation(requestedOrientation);
        } else {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        setStatusBarTransparentWithoutNavBar();

        // removeStickyEvent reads and clears the model in one step, so a later opening cannot see
        // it again; with nothing posted the screen closes.
        RichMetaWrapper wrapper = EventBus.getDefault().removeStickyEvent(RichMetaWrapper.class);
        if(wrapper == null) {
            finish();
            return;
        }
        photoModel = wrapper.metaData;
    }

    @Override
    public void initActivityBaseView() {
        // Covers the case where the sticky event was missing and finish() has already run.
        if(photoModel == null){
            finish();
            return;
        }
        int width = photoModel.picture_width;
        int height = photoModel.picture_height;
        // Float ratios: 3000x900 gives 3.33 and counts as wide, and 1000x3000 gives exactly 3.0
        // and counts as long. A zero height with a positive width divides to infinity and counts
        // as wide, while both zero gives NaN and matches neither.
        boolean t = 1.0f * width / height >= 3.0f;
        boolean longP = 1.0f * height / width >= 3.0f;

        if(t|| longP){
            // Very wide or very tall images are shown in a zoomable SketchImageView

            mPhotoView.setZoomable(false);
            // Local pictures get no thumbnail, so the PhotoView stays as laid out while the full
            // image loads.
            String thumbnailUrl = null;
            if(!photoModel.isLocal())
                thumbnailUrl = photoModel.getPicture(ImageLoader2.QUARTER_SIZE);

            sketchImageView = new SketchImageView(mPhotoView.getContext());
            if(!TextUtils.isEmpty(thumbnailUrl)) {
                mPhotoView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().display(thumbnailUrl, mPhotoView);
            }
            sketchImageView.setOnClickListener(DiaryBigPhotoActivity::onSketchImageClick);
            sketchImageView.getOptions().setLoadingImage(2131232509);
            sketchImageView.setShowDownloadProgressEnabled(true);
            // Shares the PhotoView's layout params so the added view covers the same area inside
            // flPhoto.
            sketchImageView.setLayoutParams(mPhotoView.getLayoutParams());
            flPhoto.addView(sketchImageView);

            sketchImageView.setDisplayListener(new DisplayListener() {
                @Override
                public void onStarted() {
                    if(mPB != null){
                        mPB.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(ErrorCause cause) {
                    if(mPB != null) {
                        mPB.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCanceled(CancelCause cause) {
                    if(mPB != null) {
                        mPB.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCompleted(Drawable drawable, ImageFrom from, ImageAttrs info) {
                    // Once the full picture is drawn, the thumbnail PhotoView beneath it is
                    // hidden.
                    if(mPB != null) {
                        mPB.setVisibility(View.GONE);
                        mPhotoView.setVisibility(View.GONE);
                    }
                }
            });
            sketchImageView.displayImage(photoModel.getPicture());
            sketchImageView.setZoomEnabled(true);
            // A tap on the long image closes the screen.
            sketchImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            sketchImageView.getZoomer().setZoomDuration(200);
            // Read mode is turned on only for tall pictures; wide ones keep the default zoom
            // behaviour.
            if(longP) {
                sketchImageView.getZoomer().setReadMode(true);
                sketchImageView.setTag(true);
            }
        }

        else{
            // Regular pictures load at BASE_SIZE, resized to the screen size, into the zoomable
            // PhotoView; either callback hides the progress bar.
            mPhotoView.setZoomable(true);
            ImageLoader2.getInstance().displayResized(photoModel.getPicture(ImageLoader2.BASE_SIZE), mPhotoView, DensityUtils.screenWidth, DensityUtils.screenHeight, new ImageLoadCallback() {
                @Override
                public void OnImageLoaderFail(String fileUri, int errorType) {
                    if(mPB != null) {
                        mPB.setVisibility(View.GONE);
                    }
                }

                @Override
                public void OnImageLoaderSuccess(String fileUri, Bitmap loadBmp) {
                    if(mPB != null) {
                        mPB.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Puts the transition name on whichever view shows the picture, so it matches the
        // shareName the caller used.
        if (sketchImageView != null) {
            ViewCompat.setTransitionName(sketchImageView, photoModel.id);
        } else {
            ViewCompat.setTransitionName(mPhotoView, photoModel.id);
        }

        // The long press is attached to the PhotoView on both paths, because that view exists in
        // either.
        mPhotoView.setOnLongClickListener(v -> {
            showDownloadPopup(v);
            return true;
        });

        gestureHelper = new DragCloseHelper(this);
        gestureHelper.setShareElementMode(true);
        gestureHelper.setDragCloseViews(mClRootView, mPhotoView);
        gestureHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public void dragClose(boolean edit) {
                onBackPressed();
            }

            @Override
            public boolean intercept() {
                // True while the PhotoView's scale is anything other than 1, and always on the
                // long-image path; DragCloseHelper is given this answer during drags.
                return mPhotoView.getScale() != 1f || (sketchImageView != null);
            }

            @Override
            public void dragCancel() {

            }

            @Override
            public void dragStart() {

            }

            @Override
            public void dragging(float y) {
            }
        });

    }

    private static void onSketchImageClick(View v)
    {
        EventBus.getDefault().post(new FlagBean());
    }
    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        onBackPressed();
    }

    /**
     * photoModel.init() runs before the model is handed on as a one-element NMoment list that
     * starts at index 0.
     */
    private boolean showDownloadPopup(View view){
        new DownloadBottomPopup(this)
                .setCallback(it -> {
                    it.dismiss();
                    photoModel.init();
                    ArrayList<NMoment> list = new ArrayList<>();
                    list.add(photoModel);
                    NMomentDownloadActivity.startWithMoments(this, list, 0);
                    return null;
                })
                .show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tiled display of the large picture resumes when the screen returns to the foreground and
        // pauses in onPause below.
        if(sketchImageView != null && sketchImageView.isZoomEnabled()){
            sketchImageView.getZoomer().getBlockDisplayer().setPause(false);
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        if(sketchImageView != null && sketchImageView.isZoomEnabled()){
            sketchImageView.getZoomer().getBlockDisplayer().setPause(true);
        }
    }

}
