/*
 * Connects the six clickable views of the login options dialog to its onClick method and removes
 * those connections on unbind. The constructor looks up the dismiss, cancel and four option
 * buttons in the inflated view, keeps each one in a field and gives it a listener that forwards
 * the tapped view to the dialog. unbind may be called at most once; it drops the dialog reference
 * and every listener, so the views no longer point back at the dialog.
 */
package com.seltanex.soltefen.views.auth.login.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewFinder;

import com.seltanex.soltefen.R;

public class ThirdLoginDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value also marks the bindings as already released.
     */
    public ThirdLoginDialog target;

    /**
     * Each field keeps one bound button so that unbind can remove its listener. In order, they
     * hold the dismiss button, the cancel button and option buttons 1, 2, 3 and 4.
     */
    public View view2131362700;
    public View view2131363108;
    public View view2131364312;
    public View view2131364309;
    public View view2131364311;
    public View view2131364313;

    @UiThread
    public ThirdLoginDialog_ViewBinding(final ThirdLoginDialog target, View source) {
        this.target = target;

        View view;
        // Every listener passes the clicked view itself, so the dialog's onClick can tell the
        // buttons apart by id.
        view = ViewFinder.findRequiredView(source, R.id.dismissButton, "method 'onClick'");
        view2131362700 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.cancelButton, "method 'onClick'");
        view2131363108 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.optionButton1, "method 'onClick'");
        view2131364312 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.optionButton2, "method 'onClick'");
        view2131364309 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.optionButton3, "method 'onClick'");
        view2131364311 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.optionButton4, "method 'onClick'");
        view2131364313 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131362700.setOnClickListener(null);
        view2131362700 = null;
        view2131363108.setOnClickListener(null);
        view2131363108 = null;
        view2131364312.setOnClickListener(null);
        view2131364312 = null;
        view2131364309.setOnClickListener(null);
        view2131364309 = null;
        view2131364311.setOnClickListener(null);
        view2131364311 = null;
        view2131364313.setOnClickListener(null);
        view2131364313 = null;
    }
}
