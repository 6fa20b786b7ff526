/*
 * Wires ScanQRCode2019Activity's label field and click handlers to the layout. The constructor
 * binds qrcodeTv and sends clicks on the label, the back button and the gallery button to the
 * activity's onClick. It keeps each of these views so unbind can remove their listeners before it
 * clears the field and unbinds the parent.
 */
package com.seltanex.soltefen.views.familytree.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

import binding.ClickListener;
import binding.ViewFinder;

public class ScanQRCode2019Activity_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    /**
     * Null after unbind, so a second unbind throws.
     */
    public ScanQRCode2019Activity target72;

    /**
     * These three views are kept only so unbind can detach their listeners.
     */
    public View qrcodeTvView;
    public View backButtonView;
    public View galleryButtonView;

    @UiThread
    public ScanQRCode2019Activity_ViewBinding(ScanQRCode2019Activity target, View source) {
        super(target, source);

        this.target72 = target;

        View view;
        // The label is both a bound field and a click target, so it is looked up once and cast
        // afterwards.
        view = ViewFinder.findRequiredView(source, R.id.qrcodeTv, "field 'qrcodeTv' and method 'onClick'");
        target.qrcodeTv = ViewFinder.castView(view, R.id.qrcodeTv, "field 'qrcodeTv'", TextView.class);
        qrcodeTvView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back and gallery buttons are click targets only and have no field on the activity.
        view = ViewFinder.findRequiredView(source, R.id.back_button, "method 'onClick'");
        backButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.galleryButton, "method 'onClick'");
        galleryButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanQRCode2019Activity target = this.target72;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target72 = null;

        target.qrcodeTv = null;

        qrcodeTvView.setOnClickListener(null);
        this.qrcodeTvView = null;
        backButtonView.setOnClickListener(null);
        this.backButtonView = null;
        galleryButtonView.setOnClickListener(null);
        this.galleryButtonView = null;

        // The parent is unbound after this class's listeners are removed.
        super.unbind();
    }
}
