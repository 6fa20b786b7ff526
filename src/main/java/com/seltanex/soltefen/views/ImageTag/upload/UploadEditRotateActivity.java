/*
 * Lets the user rotate one photo in 90-degree steps and saves the result on the item's moment.
 * launchActivity hands the item over as a sticky EnterBean. getIntentDataInActivityBase takes it
 * and computes the picture's width-to-height ratio with its stored orientation applied. Each
 * rotate button animates the image view's rotation and scale together. Done writes the net
 * rotation to orientation_manual, marks the moment edited and posts EditMomentEvent before
 * closing; Cancel closes without changes.
 */
package com.seltanex.soltefen.views.ImageTag.upload;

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
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.ImageTag.upload.bean.ImageSourceWithTag;
import com.seltanex.soltefen.views.ImageTag.upload.event.EditMomentEvent;
import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;

import org.greenrobot.eventbus.EventBus;

public class UploadEditRotateActivity extends ActivityBase {
    @BindView(R.id.ivImage)
    GestureImageView mIV;

    private IBigPhotoShower mData;
    private NMoment mMoment;
    /**
     * Accumulated rotation in degrees. It changes by 90 or -90 per tap and is never wrapped, so it
     * can go negative or past 360.
     */
    private int orientation;
    /**
     * Set while a rotation animation plays, so taps are dropped until it ends.
     */
    private boolean isRotating;
    /**
     * 宽长比
     */
    private float ratio = 1f;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the item posted by launchActivity and clears it, so a later
        // launch cannot pick up a stale item.
        EnterBean enterBean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
        if (enterBean == null || enterBean.data == null) {
            finish();
        } else {
            mData = enterBean.data;
            // The item must be an ImageSourceWithTag that carries a moment; otherwise this cast or
            // the field access fails.
            mMoment = ((ImageSourceWithTag) mData).getnMoment();
            if (mMoment.picture_width > 0 && mMoment.picture_height > 0) {
                // For example, a 4000 by 3000 picture gives 1.333, and a stored orientation of 90
                // turns that into 0.75. A missing dimension keeps the ratio at 1.
                ratio = mMoment.picture_width * 1f / mMoment.picture_height;
                if (mMoment.orientation % 180 != 0) {
                    ratio = 1f / ratio;
                }
            }
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_upload_edit_rotate;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        applyStatusBarColor(R.color.black);
        clearStatusBarLightTheme();
    }

    @Override
    protected void loadDataOnCreate() {
        if (mData != null) {
            ImageLoaderHelper.getInstance().tigerShow(mData.getPicture(), ImageLoaderHelper.IMG_WIDTH_BIG, mData.getRotation(), mIV, null);
        }
    }

    @OnClick({R.id.btnRotateClock, R.id.btnRotateCounterClock, R.id.btnDone, R.id.btnCancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnDone:
                // Only the remainder modulo 360 is saved. Four clockwise taps give 360, so nothing
                // is written or posted, while one counter-clockwise tap stores -90.
                if (orientation % 360 != 0) {
                    mMoment.orientation_manual = orientation % 360;
                    mMoment.hasEditedSeparated = true;

                    // The event lets UploadEditPhotoShowerFragment pages that show the same item
                    // reload.
                    EventBus.getDefault().post(new EditMomentEvent((ImageSourceWithTag) mData));
                }
                finish();
                break;
            case R.id.btnRotateClock:
                rotateBitmap(90);
                break;
            case R.id.btnRotateCounterClock:
                rotateBitmap(-90);
                break;
        }
    }

    private void rotateBitmap(int degrees) {
        if (isRotating) return;

        orientation += degrees;
        float targetScale;

        // Sideways orientations scale the view by ratio, and upright ones restore 1. With ratio
        // 0.75, a tap from 0 to 90 animates scale to 0.75 and rotation to 90; the next tap, to
        // 180, brings scale back to 1.
        if (orientation % 180 == 0) {
            // 旋转 0 或 180 度
            targetScale = 1.0f;
        } else {
            targetScale = ratio;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mIV, "scaleX", targetScale),
                ObjectAnimator.ofFloat(mIV, "scaleY", targetScale),
                ObjectAnimator.ofFloat(mIV, "rotation", orientation)
        );
        animatorSet.addListener(new THAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isRotating = false;
            }
        });
        animatorSet.setDuration(300).start();
        // Set after start; the listener clears it when the 300 ms animation ends.
        isRotating = true;
    }

    public static void launchActivity(Context context, IBigPhotoShower data) {
        Intent intent = new Intent(context, UploadEditRotateActivity.class);
        // The sticky post must come before startActivity so that the item is waiting when the new
        // activity reads it; the Intent carries no extras.
        EventBus.getDefault().postSticky(new EnterBean(data));

        context.startActivity(intent);
    }

    /**
     * Sticky-event holder for the item. EventBus keeps the latest sticky event per type, so a
     * newer launch replaces an unread one.
     */
    public static class EnterBean {
        IBigPhotoShower data;

        EnterBean(IBigPhotoShower data) {
            this.data = data;
        }
    }
}
