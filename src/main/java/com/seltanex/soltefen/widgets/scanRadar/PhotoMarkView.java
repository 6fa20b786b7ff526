/*
 * Shows one image thumbnail as a radar mark that scales and fades in after creation and, when
 * asked, fades out and detaches itself from its parent. The constructor inflates the layout into
 * this frame, wires the optional click callback with the image path, starts the image load and
 * posts the entrance animation. Both animations act on the inner root view, so any scale or alpha
 * the owner sets on this frame stays separate.
 */
package com.seltanex.soltefen.widgets.scanRadar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;

public class PhotoMarkView extends FrameLayout {
    /**
     * Length in ms of both the entrance animation and the fade-out.
     */
    private final long duration;
    private final View view;
    private final ImageView imageView;

    public PhotoMarkView(Context context, String path, long duration, final ScanFaceRadarView.OnRadarImageClickListener listener) {
        super(context);
        this.duration = duration;
        LayoutInflater.from(context).inflate(R.layout.view_scan_face_photo, this, true);
        view = findViewById(R.id.ll_root);
        imageView = findViewById(R.id.iv_face);
        // The listener may be null, and the click then does nothing.
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(imageView, path);
            }
        });
        ImageLoaderHelper.getInstance().tigerShow(path, ImageLoaderHelper.IMG_WIDTH_SMALL, imageView, null);
        post(this::startScaleAnimation);
    }

    public void startScaleAnimation() {
        ObjectAnimator alphaScale = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaScale, scaleX, scaleY);

        animatorSet.setDuration(duration);
        // The entrance waits 500 ms, so with a 600 ms duration the mark is fully shown about 1100
        // ms after this call.
        animatorSet.setStartDelay(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    public void startRemoveAnimation() {
        ObjectAnimator alphaReverse = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);

        alphaReverse.setDuration(duration);
        alphaReverse.setInterpolator(new LinearInterpolator());
        alphaReverse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal happens only if a parent still exists when the fade ends.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(PhotoMarkView.this);
                }
            }
        });
        alphaReverse.start();
    }
}
