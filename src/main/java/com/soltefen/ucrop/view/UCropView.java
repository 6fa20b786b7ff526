package com.soltefen.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltefen.ucrop.callback.OverlayViewChangeListener;

/**
 * The crop widget (fork of uCrop's UCropView): a GestureCropImageView with an OverlayView on top
 * that follows its crop rectangle. While disabled it ignores touches.
 */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;
    private OverlayViewChangeListener overlayViewChangeListener;
    private boolean moveActive;

    public UCropView(@NonNull Context context) {
        this(context, null);
    }

    public UCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cropImageView.setCropBoundsListener(new GestureCropImageView.CropBoundsListener() {
            @Override
            public void onCropBoundsChanged(RectF cropRect) {
                overlayView.setCropRect(cropRect);
                if (overlayViewChangeListener != null) {
                    overlayViewChangeListener.onCropRectUpdated(cropRect);
                }
            }
        });
    }

    @NonNull
    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.overlayViewChangeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            int disabledAction = ev.getActionMasked();
            if (moveActive && (disabledAction == MotionEvent.ACTION_UP || disabledAction == MotionEvent.ACTION_CANCEL)) {
                moveActive = false;
                overlayView.endMove();
            }
            return false;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            moveActive = true;
            overlayView.startMove();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            moveActive = false;
            overlayView.endMove();
        }
        return handled;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
