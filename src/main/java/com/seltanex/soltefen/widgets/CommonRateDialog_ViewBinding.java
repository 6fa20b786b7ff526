/*
 * Wires the rating dialog's three buttons to its onViewClick handler and undoes that wiring on
 * unbind. The constructor finds each button in the inflated view, keeps it in a field and attaches
 * a debounced listener that forwards the clicked view. unbind releases the target and every
 * button.
 */
package com.seltanex.soltefen.widgets;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CommonRateDialog_ViewBinding implements Unbinder {
    public CommonRateDialog target;

    public View rate3Button;
    public View rate5Button;
    public View laterButton;

    @UiThread
    public CommonRateDialog_ViewBinding(final CommonRateDialog target, View source) {
        this.target = target;

        View view;

        // The lookup fails if the id is absent from the inflated layout; the text names the
        // handler in that error message.
        view = Utils.findRequiredView(source, R.id.rate_3_button, "method 'onViewClick'");
        rate3Button = view;
        // The debounced listener drops rapid repeat taps, so one quick double tap does not run
        // onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rate_5_button, "method 'onViewClick'");
        rate5Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.later_button, "method 'onViewClick'");
        laterButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because target is already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the listeners stops the buttons from holding references into the dialog.
            this.rate3Button.setOnClickListener(null);
            this.rate3Button = null;
            this.rate5Button.setOnClickListener(null);
            this.rate5Button = null;
            this.laterButton.setOnClickListener(null);
            this.laterButton = null;
        }
    }
}
