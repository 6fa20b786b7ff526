/*
 * A photo marker that inflates a layout holding an image and an animated container, loads a
 * reduced-size image from the given path and forwards taps to an optional listener. It queues its
 * own grow-and-fade-in entrance on construction. A caller later runs startRemoveAnimation, which
 * fades the container out and then detaches the marker from its parent.
 */
package com.seltanex.soltefen.widgets.scan_radar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.R;

import app.imageloader.ImageLoader2;

public class PhotoMarkView extends FrameLayout {
    /**
     * Length in milliseconds of both the entrance and the removal animation.
     */
    public final long duration;
    public final ImageView photo;
    public final View content;

    public PhotoMarkView(Context context, String photoPath, long duration, ScanFaceRadarView.PhotoClickListener listener) {
        super(context);

        this.duration = duration;

        LayoutInflater.from(context).inflate(R.layout.layout_scan_result_photo, this, true);
        content = findViewById(R.id.v_anim);
        photo = findViewById(R.id.iv_photo);
        // Only the image reacts to taps, and a null listener makes taps do nothing.
        photo.setOnClickListener(v -> {
            if(listener != null)    listener.onPhotoClick(photo, photoPath);
        });
        ImageLoader2.getInstance().displaySizedDefault(photoPath, ImageLoader2.QUARTER_SIZE, photo, null);

        // Posting instead of calling directly starts the entrance from the message loop once
        // construction has returned.
        post(this::startScaleAnimation);
    }

    public void startRemoveAnimation() {
        final ValueAnimator alphaAnim = ObjectAnimator.ofFloat(this.content, "alpha", 1f, 0f);
        alphaAnim.setDuration(duration);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) getParent();
                // The marker is removed only while it still has a parent and is attached, so a
                // marker its parent already dropped is left alone.
                if(parent != null && isAttachedToWindow()){
                    parent.removeView(PhotoMarkView.this);
                }
            }
        });
        alphaAnim.start();
    }

    public void startScaleAnimation(){
        final ValueAnimator alphaAnim = ObjectAnimator.ofFloat(this.content, "alpha", 0f, 1f);
        final ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(this.content, "scaleX", 0f, 1f);
        final ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(this.content, "scaleY", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnim,scaleAnimX,scaleAnimY);
        set.setDuration(duration);
        // The container waits 500 ms, then grows from zero scale and full transparency to full
        // size and opacity in one step.
        set.setStartDelay(500);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }

}
