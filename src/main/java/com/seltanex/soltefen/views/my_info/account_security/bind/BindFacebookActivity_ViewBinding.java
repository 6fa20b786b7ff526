/*
 * Connects the Facebook bind screen's two buttons to bindClick and disconnects them on unbind.
 * Both views are looked up as required, so a layout missing either id fails at binding time, and
 * each tap passes through a debouncing listener that drops rapid repeat taps.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BindFacebookActivity_ViewBinding implements Unbinder {
    private BindFacebookActivity target;
    private View bindFacebookView;
    private View skipView;

    @UiThread
    public BindFacebookActivity_ViewBinding(final BindFacebookActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tvBindFacebook, "method 'bindClick'");
        bindFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.bindClick(p0); 
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNextRegisterBind, "method 'bindClick'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.bindClick(p0); 
            }
        });
    }

    @Override
    public void unbind() {
        // unbind is one-shot: the nulled target marks it done, so a second call throws instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer reference it.
        bindFacebookView.setOnClickListener(null);
        bindFacebookView = null;
        skipView.setOnClickListener(null);
        skipView = null;

    }
}
