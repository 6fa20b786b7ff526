/*
 * Wires Pig2019ChatAddBtnVH to its layout for ButterKnife. The constructor finds the required
 * invite root view and attaches a debouncing click listener that forwards to the holder's onClick,
 * and unbind reverses that.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019ChatAddBtnVH_ViewBinding implements Unbinder {
    private Pig2019ChatAddBtnVH target;

    private View view7f090d1b;

    @UiThread
    public Pig2019ChatAddBtnVH_ViewBinding(final Pig2019ChatAddBtnVH target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source; the description string names
        // the method being bound.
        view = Utils.findRequiredView(source, R.id.pig_chat_invite_4_wechat_root, "method 'onClick'");
        view7f090d1b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call throws, since target is cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous class, which holds the captured target.
        view7f090d1b.setOnClickListener(null);
        view7f090d1b = null;
    }
}
