/*
 * Connects an AddViewVH holder to its layout. The constructor finds the view with id layoutItem in
 * the row and routes its debounced clicks to the holder's onClick. unbind removes that listener
 * and drops both references. The constructor must run first, and unbind may run only once.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CertificateCategoryAdapter$AddViewVH_ViewBinding implements Unbinder {
    private CertificateCategoryAdapter.AddViewVH target;

    private View view7f0b0662;

    @UiThread
    public CertificateCategoryAdapter$AddViewVH_ViewBinding(final CertificateCategoryAdapter.AddViewVH target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layoutItem, "method 'onClick'");
        view7f0b0662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0b0662.setOnClickListener(null);
        view7f0b0662 = null;
    }
}
