/*
 * Connects the recovery activity's view fields and clicks to its layout: the constructor looks up
 * each required view in source, stores it in the target's fields, and sends clicks on the
 * download, cancel and OK views to target.clickView. unbind reverses this by nulling the fields
 * and removing the listeners, and it can run once per binding, since a second call finds target
 * null and throws.
 */
package com.seltanex.soltefen.views.my_info.emergency_recovery;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class EmergencyRecoveryMainActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public EmergencyRecoveryMainActivity target;
    public View downloadView;
    public View cancelView;
    public View okView;

    @UiThread
    public EmergencyRecoveryMainActivity_ViewBinding(final EmergencyRecoveryMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // If the id is missing or the view has another type, the lookup fails with the quoted
        // field description, so layout ids and field types must match.
        target.fixIcon = Utils.findRequiredViewAsType(source, R.id.img_fix, "field 'fixIcon'", ImageView.class);
        target.describeTV = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'describeTV'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_download_instructions, "field 'downloadTV' and method 'clickView'");
        target.downloadTV = Utils.castView(view, R.id.tv_download_instructions, "field 'downloadTV'", TextView.class);
        // The clickable views are kept here so that unbind can remove their listeners.
        downloadView = view;
        // The debouncing listener drops extra clicks that arrive before the first one is handled,
        // in addition to the recovering check inside clickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelBtn' and method 'clickView'");
        target.cancelBtn = Utils.castView(view, R.id.tv_cancel, "field 'cancelBtn'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'okBtn' and method 'clickView'");
        target.okBtn = Utils.castView(view, R.id.tv_ok, "field 'okBtn'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        EmergencyRecoveryMainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fixIcon = null;
        target.describeTV = null;
        target.webView = null;
        target.downloadTV = null;
        target.cancelBtn = null;
        target.okBtn = null;

        downloadView.setOnClickListener(null);
        downloadView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;

        // The base binding is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
