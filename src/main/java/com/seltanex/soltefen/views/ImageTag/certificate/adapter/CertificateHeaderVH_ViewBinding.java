/*
 * Connects a CertificateHeaderVH to its layout. The constructor finds the title TextView for the
 * holder's field and routes debounced clicks on tv_certificate_add to the holder's onClick. unbind
 * nulls the field, removes that listener and drops its own references. A missing view makes the
 * lookup throw, and calling unbind twice throws.
 */
package com.seltanex.soltefen.views.ImageTag.certificate.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class CertificateHeaderVH_ViewBinding implements Unbinder {
    private CertificateHeaderVH target;

    private View view7f0b1825;

    @UiThread
    public CertificateHeaderVH_ViewBinding(final CertificateHeaderVH target, View source) {
        this.target = target;

        View view;
        // The title is looked up and cast to TextView in one step, so a view of another type fails
        // here instead of later when text is set.
        target.mCertificateNameTv = Utils.findRequiredViewAsType(source, R.id.tv_certificate_title, "field 'mCertificateNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_certificate_add, "method 'onClick'");
        view7f0b1825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CertificateHeaderVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCertificateNameTv = null;

        view7f0b1825.setOnClickListener(null);
        view7f0b1825 = null;
    }
}
