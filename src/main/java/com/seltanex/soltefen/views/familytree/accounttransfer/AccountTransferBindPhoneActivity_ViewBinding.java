/*
 * Connects AccountTransferBindPhoneActivity's annotated fields to views in the activity's layout
 * and sends each bound click to the activity's onClick. The constructor fills every field,
 * attaches a debouncing listener to six views, and keeps those six views. unbind reverses this: it
 * nulls the fields, detaches the listeners and then lets the parent binding unbind. Calling unbind
 * a second time throws.
 */
package com.seltanex.soltefen.views.familytree.accounttransfer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.views.auth.login.widget.VerificationCodeView;

public class AccountTransferBindPhoneActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Activity whose fields are filled. unbind sets it to null so a second unbind can be detected.
     */
    private AccountTransferBindPhoneActivity target;

    /**
     * These references to clickable views are held only so that unbind can remove their listeners.
     * The activity's fields are nulled first.
     */
    private View view7f0a112e;
    private View view7f0a02b4;
    private View view7f0a0c60;
    private View view7f0a051b;
    private View view7f0a0e7b;
    private View view7f0a1160;

    /**
     * Binds against the window's decor view, so any view in the activity's layout can be found.
     */
    public AccountTransferBindPhoneActivity_ViewBinding(AccountTransferBindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountTransferBindPhoneActivity_ViewBinding(AccountTransferBindPhoneActivity target, View source) {
        // The parent binding runs first and binds whatever the base activity needs, before this
        // class binds its own fields.
        super(target, source);

        this.target = target;

        target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
        // This view serves as both a field and a click source, so it is looked up once and then
        // cast to its field type. findRequiredView throws if the layout lacks it.
        View view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'areaCodeTv' and method 'onClick'");
        target.areaCodeTv = Utils.castView(view, R.id.tv_area_code, "field 'areaCodeTv'", TextView.class);
        view7f0a112e = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneET = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnStartLogin, "field 'btnStartLogin' and method 'onClick'");
        target.btnStartLogin = Utils.castView(view, R.id.btnStartLogin, "field 'btnStartLogin'", TextView.class);
        view7f0a02b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.phone_tv, "field 'phoneTv' and method 'onClick'");
        target.phoneTv = Utils.castView(view, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        view7f0a0c60 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onClick'");
        target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
        view7f0a051b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Kept as a plain View, so no cast is needed.
        target.bottomDivide = Utils.findRequiredView(source, R.id.bottom_divide, "field 'bottomDivide'");
        target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
        target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeView'", VerificationCodeView.class);
        target.verifyTipsTv = Utils.findRequiredViewAsType(source, R.id.code_tips_tv, "field 'verifyTipsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'btnGetVCode' and method 'onClick'");
        target.btnGetVCode = Utils.castView(view, R.id.send_verification_code, "field 'btnGetVCode'", TextView.class);
        view7f0a0e7b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_contact is only a click source with no field. Its view is still kept so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
        view7f0a1160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountTransferBindPhoneActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startLayout = null;
        target.areaCodeTv = null;
        target.phoneET = null;
        target.btnStartLogin = null;
        target.titleTv = null;
        target.tipsTv = null;
        target.inputLayout = null;
        target.phoneTv = null;
        target.editBtn = null;
        target.bottomDivide = null;
        target.verifyLayout = null;
        target.verificationCodeView = null;
        target.verifyTipsTv = null;
        target.btnGetVCode = null;

        // Removing the listeners breaks the link from each view back to the activity.
        view7f0a112e.setOnClickListener(null);
        view7f0a112e = null;
        view7f0a02b4.setOnClickListener(null);
        view7f0a02b4 = null;
        view7f0a0c60.setOnClickListener(null);
        view7f0a0c60 = null;
        view7f0a051b.setOnClickListener(null);
        view7f0a051b = null;
        view7f0a0e7b.setOnClickListener(null);
        view7f0a0e7b = null;
        view7f0a1160.setOnClickListener(null);
        view7f0a1160 = null;

        // The parent unbinds last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
