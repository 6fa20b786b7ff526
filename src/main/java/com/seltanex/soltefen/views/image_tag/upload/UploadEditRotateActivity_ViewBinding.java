/*
 * Binds the rotate screen's image view and its four buttons, routing every button through
 * debouncing listeners to the activity's single onClick method, which tells them apart by view id.
 * The constructor keeps each button view in a field so unbind can detach the listeners after
 * clearing the activity's image field. A missing id throws at bind time, with a message naming
 * onClick or mIV.
 */
package com.seltanex.soltefen.views.image_tag.upload;

import android.view.View;

import androidx.annotation.UiThread;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UploadEditRotateActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public UploadEditRotateActivity target;

    /**
     * None of the four buttons has a field on the activity, so these fields are the only
     * references unbind has for detaching their listeners.
     */
    public View rotateRightView;

    public View rotateLeftView;

    public View doneView;

    public View backView;

    @UiThread
    public UploadEditRotateActivity_ViewBinding(UploadEditRotateActivity target, View source) {
        super(target, source);
        this.target = target;


        target.mIV = Utils.findRequiredViewAsType(source, R.id.mIV, "field 'mIV'", GestureImageView.class);
        View view;
        // The view is saved and given a listener in one step, and each button repeats this
        // pattern.
        this.rotateRightView = view =
        Utils.findRequiredView(source, R.id.btnRotateR, "method 'onClick'");
        // The debouncing base drops rapid repeat taps. Rotate taps that still arrive during an
        // animation are ignored by the activity's rotating flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.rotateLeftView = view =
        Utils.findRequiredView(source, R.id.btnRotateL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.doneView = view =
        Utils.findRequiredView(source, R.id.btnDone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.backView = view =
        Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UploadEditRotateActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIV = null;

        // Detaching matters because each listener captures target and would otherwise keep calling
        // onClick on the finished activity.
        this.rotateRightView.setOnClickListener(null);
        this.rotateRightView = null;
        this.rotateLeftView.setOnClickListener(null);
        this.rotateLeftView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;

        super.unbind();

    }


}
