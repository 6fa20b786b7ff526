/*
 * Binding for the phone-binding screen: after the superclass constructor binds its own part, it
 * fills nine view fields of the activity from the source view. Three of them, the area code, start
 * and get-code views, also get click listeners that route to target.onClick. Those three are kept
 * in fields so that unbind can detach them after clearing the activity's fields and before calling
 * the superclass unbind.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;

import binding.ClickListener;
import binding.ViewFinder;

public class NewBindPhoneActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    public NewBindPhoneActivity target;

    public View view2131365957;
    public View view2131362480;
    public View view2131365314;

    @UiThread
    public NewBindPhoneActivity_ViewBinding(final NewBindPhoneActivity target, View source) {
        // The superclass binds first, so its part is ready before this class fills its own fields.
        super(target, source);

        this.target = target;

        View view;
        // skipBtn is declared as a plain View, so it is found without a type cast; the other
        // fields are checked against their declared widget types.
        target.skipBtn = ViewFinder.findView(source, R.id.skipBtn, "field 'skipBtn'");
        target.startLayout = ViewFinder.findViewAsType(source, R.id.startLayout, "field 'startLayout'", ViewGroup.class);
        // Clickable fields are found once as a View, cast for the field, and the same View is kept
        // for the listener.
        view = ViewFinder.findView(source, R.id.areaCodeTv, "field 'areaCodeTv' and method 'onClick'");
        target.areaCodeTv = ViewFinder.castView(view, R.id.areaCodeTv, "field 'areaCodeTv'", TextView.class);
        view2131365957 = view;
        // Every listener forwards to the single onClick, which tells the three views apart by
        // their id.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneET = ViewFinder.findViewAsType(source, R.id.phoneET, "field 'phoneET'", EditText.class);
        view = ViewFinder.findView(source, R.id.btnStartLogin, "field 'btnStartLogin' and method 'onClick'");
        target.btnStartLogin = ViewFinder.castView(view, R.id.btnStartLogin, "field 'btnStartLogin'", TextView.class);
        view2131362480 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View p0) {
                target.onClick(p0);
            }
        });
        target.verifyLayout = ViewFinder.findViewAsType(source, R.id.verifyLayout, "field 'verifyLayout'", LinearLayout.class);
        target.verificationCodeView = ViewFinder.findViewAsType(source, R.id.verificationCodeView, "field 'verificationCodeView'", VerificationCodeView.class);
        target.verifyTipsTv = ViewFinder.findViewAsType(source, R.id.verifyTipsTv, "field 'verifyTipsTv'", TextView.class);
        view = ViewFinder.findView(source, R.id.btnGetVCode, "field 'btnGetVCode' and method 'onClick'");
        target.btnGetVCode = ViewFinder.castView(view, R.id.btnGetVCode, "field 'btnGetVCode'", TextView.class);
        view2131365314 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the fields reachable after this.target is cleared, so a second unbind
        // throws instead of clearing twice.
        NewBindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared so that it no longer holds the views after unbinding.
        target.skipBtn = null;
        target.startLayout = null;
        target.areaCodeTv = null;
        target.phoneET = null;
        target.btnStartLogin = null;
        target.verifyLayout = null;
        target.verificationCodeView = null;
        target.verifyTipsTv = null;
        target.btnGetVCode = null;

        // Listeners are removed before the view references are dropped, because afterwards nothing
        // can reach them.
        view2131365957.setOnClickListener(null);
        view2131365957 = null;
        view2131362480.setOnClickListener(null);
        view2131362480 = null;
        view2131365314.setOnClickListener(null);
        view2131365314 = null;

        // The superclass unbind runs last, reversing the order of the constructor.
        super.unbind();
    }
}
