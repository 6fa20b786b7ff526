/*
 * Binds RectFragment's six buttons. Each one is found as a required view, cast to BLTextView, kept
 * in a view field here, and given a debounced listener that calls onViewClicked. That method tells
 * the buttons apart only by view id. unbind clears the fragment's fields and then detaches the
 * listeners through the view fields kept here, so a second call throws instead of touching
 * released views.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.rect;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLTextView;

public class RectFragment_ViewBinding implements Unbinder {
    public RectFragment target;

    @UiThread
    public RectFragment_ViewBinding(RectFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the message names both the field and the
        // click method it serves.
        view = Utils.findRequiredView(source, R.id.btn_original, "field 'btnOriginal' and method 'onViewClicked'");
        // Throws if the view found is not a BLTextView.
        target.btnOriginal = Utils.castView(view, R.id.btn_original, "field 'btnOriginal'", BLTextView.class);
        // The raw view is kept here so unbind can still reach it after the fragment's field has
        // been nulled.
        this.viewOriginal = view;
        // All six listeners share one handler, so every bound id must match a case in
        // onViewClicked, or the tap does nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_1_1, "field 'btn11' and method 'onViewClicked'");
        target.btn11 = Utils.castView(view, R.id.btn_1_1, "field 'btn11'", BLTextView.class);
        this.view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_4_3, "field 'btn43' and method 'onViewClicked'");
        target.btn43 = Utils.castView(view, R.id.btn_4_3, "field 'btn43'", BLTextView.class);
        this.view43 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_16_9, "field 'btn169' and method 'onViewClicked'");
        target.btn169 = Utils.castView(view, R.id.btn_16_9, "field 'btn169'", BLTextView.class);
        this.view169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rotate_photo, "field 'btnRotatePhoto' and method 'onViewClicked'");
        target.btnRotatePhoto = Utils.castView(view, R.id.btn_rotate_photo, "field 'btnRotatePhoto'", BLTextView.class);
        this.viewRotatePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_flip_photo, "field 'btnFlipPhoto' and method 'onViewClicked'");
        target.btnFlipPhoto = Utils.castView(view, R.id.btn_flip_photo, "field 'btnFlipPhoto'", BLTextView.class);
        this.viewFlipPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RectFragment target = this.target;
        // The target is cleared first, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnOriginal = null;
        target.btn11 = null;
        target.btn43 = null;
        target.btn169 = null;
        target.btnRotatePhoto = null;
        target.btnFlipPhoto = null;
        // Listeners are removed through the views kept here because the fragment's fields were
        // already nulled above; removing them releases each listener's reference to the fragment.
        viewOriginal.setOnClickListener(null);
        this.viewOriginal = null;
        view11.setOnClickListener(null);
        this.view11 = null;
        view43.setOnClickListener(null);
        this.view43 = null;
        view169.setOnClickListener(null);
        this.view169 = null;
        viewRotatePhoto.setOnClickListener(null);
        this.viewRotatePhoto = null;
        viewFlipPhoto.setOnClickListener(null);
        this.viewFlipPhoto = null;
    }
    /**
     * These fields are set in the constructor and read only by unbind, which nulls each one after
     * detaching its listener.
     */
    public View viewOriginal;
    public View view11;
    public View view43;
    public View view169;
    public View viewRotatePhoto;
    public View viewFlipPhoto;
}
