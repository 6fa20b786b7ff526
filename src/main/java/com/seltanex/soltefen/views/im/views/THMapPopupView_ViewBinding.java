/*
 * Wires THMapPopupView to its layout by finding the required layoutPanel view and routing its
 * clicks to onClickPanel. unbind undoes that wiring. The binding keeps the clicked view so unbind
 * can detach its listener, and unbind may run only once.
 */
package com.seltanex.soltefen.views.im.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class THMapPopupView_ViewBinding implements Unbinder {
    private THMapPopupView target;

    private View layoutPanelView;

    /**
     * Uses the popup itself as the root to search, so layoutPanel must be inside the target view.
     */
    public THMapPopupView_ViewBinding(THMapPopupView target) {
        this(target, target);
    }

    public THMapPopupView_ViewBinding(final THMapPopupView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layoutPanel, "method 'onClickPanel'");
        layoutPanelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPanel();
            }
        });
    }

    @Override
    public void unbind() {
        THMapPopupView target = this.target;
        // A second unbind call fails here, before any of the already nulled fields are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        layoutPanelView.setOnClickListener(null);
        layoutPanelView = null;
    }
}
