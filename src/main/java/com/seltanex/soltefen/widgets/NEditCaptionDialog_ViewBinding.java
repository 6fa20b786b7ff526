/*
 * Binds NEditCaptionDialog's EditText and sends taps on cancel and confirm to onViewClick. unbind
 * undoes all of this and may be called only once.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.seltanex.soltefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NEditCaptionDialog_ViewBinding implements Unbinder {
    public NEditCaptionDialog target;
    public View cancelView;
    public View confirmView;

    @UiThread
    public NEditCaptionDialog_ViewBinding(final NEditCaptionDialog target, View source) {
        this.target = target;
        // Throws if R.id.et is missing or isn't an EditText. The quoted text names the field in
        // that error.
        target.mET = Utils.findRequiredViewAsType(source, R.id.et, "field 'mET'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClick'");
        this.cancelView = view;
        // DebouncingOnClickListener drops further clicks until it resets, so a quick double tap
        // reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClick) {
                target.onViewClick(onClick);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClick'");
        this.confirmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View onClick) {
                target.onViewClick(onClick);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NEditCaptionDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mET = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
