/*
 * Lets the user turn one picture in 90-degree steps and save the result on its moment. start()
 * hands the item over through a sticky event-bus post, and the new activity removes it while
 * reading its intent data, working out the picture's aspect ratio from the moment. Each rotate tap
 * animates the image's rotation and scale together. Done writes the accumulated rotation to the
 * moment and posts a TaggedSource so listeners reload the item. Back and Done both close the
 * screen, and Done saves nothing when the net rotation is a whole number of turns.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.upload.bean.ImageSourceWithTag;

import app.imageloader.ImageLoader2;
import app.media5.MediaItem2;
import imagetag.TaggedSource;
import eventbus.EventBus;
import ui.listener.SimpleAnimatorListener;

public class UploadEditRotateActivity extends ActivityBase {
    @BindView(R.id.mIV)
    GestureImageView mIV;

    /**
     * True while a rotate animation runs; rotateBy ignores taps until the animation ends.
     */
    public boolean rotating;
    public MediaItem2 imageSource;
    public NMoment moment;
    /**
     * Net degrees turned, never wrapped: three right turns give 270 and four give 360.
     */
    public int rotation;
    /**
     * Width over height of the picture as displayed, used as the scale factor when the image is
     * turned sideways. It stays 1.0 when the moment has no size.
     */
    public float aspectRatio = 1.0f;

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // This is the holder that start() passes through the event bus. Without it the activity finishes.
        ImageSourceHolder holder = EventBus.getDefault().removeStickyEvent(ImageSourceHolder.class);
        if (holder != null && holder.source != null) {
            imageSource = holder.source;
            moment = ((ImageSourceWithTag) imageSource).getnMoment();
            if (moment.picture_width > 0 && moment.picture_height > 0) {
                // For example, 4000 by 3000 gives 1.333. With orientation 90 the picture is shown
                // sideways, so the ratio flips to 0.75.
                aspectRatio = moment.picture_width * 1.0f / moment.picture_height;
                if (moment.orientation % 180 != 0) {
                    aspectRatio = 1 / aspectRatio;
                }
            }
        } else
            finish();
    }

    @Override
    public AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    public void initActivityBaseView() {
        hideActionBar();
        applyStatusBarColor(R.color.black);
        clearStatusBarLightMode();
    }

    @Override
    public void loadDataOnCreate() {
        // The item's own rotation goes to the loader, and turns made on this screen are applied on
        // top through the view's rotation property.
        if (imageSource != null)
            ImageLoader2.getInstance().displayWithSize(imageSource.getPicture(), ImageLoader2.BASE_SIZE, imageSource.getRotation(), mIV, null);
    }

    @OnClick({R.id.btnRotateR, R.id.btnRotateL, R.id.btnDone, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnDone:
                // Java's % keeps the sign, so one left turn stores -90 and three right turns store
                // 270. A net 360 or -360 counts as no change.
                if (rotation % 360 != 0) {
                    moment.orientation_manual = (rotation % 360);
                    moment.hasEditedSeparated = true;
                    // UploadEditPhotoShowerFragment reloads its image when it receives this post
                    // for its own item.
                    EventBus.getDefault().post(new TaggedSource((ImageSourceWithTag) imageSource));
                }
                finish();
                break;
            case R.id.btnRotateR:
                rotateBy(90);
                break;
            case R.id.btnRotateL:
                rotateBy(-90);
                break;
        }
    }

    public final void rotateBy(int degree) {
        if (rotating) return;

        rotation += degree;

        // At 90 or 270 degrees the view is scaled by aspectRatio, and at 0 or 180 it goes back to
        // 1. With a ratio of 0.75, turning from 0 to 90 scales to 0.75 and the next turn, to 180,
        // restores 1.
        final float scale = rotation % 180 == 0 ? 1 : aspectRatio;
        final AnimatorSet set = new AnimatorSet();
        // The animators target absolute values rather than deltas, so when an animation ends the
        // view's rotation equals the rotation field.
        set.playTogether(ObjectAnimator.ofFloat(mIV, "scaleX", scale), ObjectAnimator.ofFloat(mIV, "scaleY", scale), ObjectAnimator.ofFloat(mIV, "rotation", rotation));
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
            }
        });
        set.setDuration(300).start();

        rotating = true;
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_edit_rotate;
    }

    

    public static void start(Context context, MediaItem2 source) {
        // Only tagged items whose moment is a picture and not a live photo open the screen; any
        // other call does nothing.
        if (source instanceof ImageSourceWithTag) {
            NMoment moment = ((ImageSourceWithTag) source).getnMoment();
            if (moment == null || !moment.isPicture() || moment.isLivePhoto())
                return;

            Intent intent = new Intent(context, UploadEditRotateActivity.class);
            // The event is posted sticky before the activity starts so it is still there when the
            // activity reads it. The activity then removes it, so a later launch cannot pick up a
            // stale item.
            EventBus.getDefault().postSticky(new ImageSourceHolder(source));
            context.startActivity(intent);
        }
    }

    /**
     * Carries the item through the event bus instead of the intent.
     */
    public static class ImageSourceHolder {
        public MediaItem2 source;

        public ImageSourceHolder(MediaItem2 source) {
            this.source = source;
        }
    }
}
