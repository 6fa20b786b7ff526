/*
 * Wires BindPhoneFragment's seventeen view fields and its click and long-click handlers to the
 * inflated layout, on top of the base fragment binding. Every view is required, so a missing id or
 * wrong view type fails when the fragment binds rather than at first use. Five views send taps to
 * onClick through debouncing listeners, and a long press on the shown number goes to copyPhoneNum.
 * unbind nulls every field and listener, then clears the base binding.
 */
package com.seltanex.soltefen.views.my_info.account_security.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class BindPhoneFragment_ViewBinding extends FragmentBase_ViewBinding {
    /**
     * Cleared by unbind to mark the binding finished; the listeners capture the constructor
     * argument instead, so removing them is what releases the fragment.
     */
    private BindPhoneFragment target;
    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View tvSendVerifyCodeView;
    private View copyPhoneView;
    private View changePhoneView;
    private View bindView;
    private View nextView;
    private View areaCodeView;

    @UiThread
    public BindPhoneFragment_ViewBinding(BindPhoneFragment target, View source) {
        // The base binding runs first, so its views are bound before this class's views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType both finds and casts the view, and fails with the quoted
        // description if either step fails.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        View view;
        // A view with a handler is found once, cast into its field and also stored for unbind; the
        // description names both the field and the method, so an error points at whichever one
        // needs it.
        view = Utils.findRequiredView(source, R.id.tvSendRegisterCode, "field 'tvSendVerifyCode' and method 'onClick'");
        target.tvSendVerifyCode = Utils.castView(view, R.id.tvSendRegisterCode, "field 'tvSendVerifyCode'", TextView.class);
        tvSendVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.onClick(p0); 
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verifyLayout, "field 'verifyLayout'", RelativeLayout.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", RelativeLayout.class);
        target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwdLayout, "field 'pwdLayout'", RelativeLayout.class);
        target.unbindRoot = Utils.findRequiredViewAsType(source, R.id.unbindRoot, "field 'unbindRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_page_personal_info_tv_phone_show, "field 'mCurrentPhoneTV' and method 'copyPhoneNum'");
        target.mCurrentPhoneTV = Utils.castView(view, R.id.mine_page_personal_info_tv_phone_show, "field 'mCurrentPhoneTV'", TextView.class);
        copyPhoneView = view;
        // The long-click listener is not debounced and returns the handler's result, so an empty
        // number leaves the press unconsumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) { 
                return target.copyPhoneNum(p0); 
            }
        });
        view = Utils.findRequiredView(source, R.id.change_phone_tv, "field 'changePhoneBtn' and method 'onClick'");
        target.changePhoneBtn = Utils.castView(view, R.id.change_phone_tv, "field 'changePhoneBtn'", TextView.class);
        changePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.onClick(p0); 
            }
        });
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tipsRoot, "field 'tipsLayout'", LinearLayout.class);
        target.tipsIv = Utils.findRequiredViewAsType(source, R.id.tipsIv, "field 'tipsIv'", ImageView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
        target.changeTipsTv = Utils.findRequiredViewAsType(source, R.id.change_tips_tv, "field 'changeTipsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvBind, "field 'bindTv' and method 'onClick'");
        target.bindTv = Utils.castView(view, R.id.tvBind, "field 'bindTv'", TextView.class);
        bindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.onClick(p0); 
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'nextTv' and method 'onClick'");
        target.nextTv = Utils.castView(view, R.id.tvNext, "field 'nextTv'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.onClick(p0); 
            }
        });
        // The area-code label also acts as the button that opens the country picker.
        view = Utils.findRequiredView(source, R.id.tvAreaCode, "field 'areaCodeTv' and method 'onClick'");
        target.areaCodeTv = Utils.castView(view, R.id.tvAreaCode, "field 'areaCodeTv'", TextView.class);
        areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { 
                target.onClick(p0); 
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local before it is nulled, so the same fragment's fields can
        // still be cleared below.
        BindPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The fragment's view fields are cleared so it holds no views once its layout is gone;
        // code that runs after this must not read them.
        target.etPhone = null;
        target.tvSendVerifyCode = null;
        target.etVerifyCode = null;
        target.etPassword = null;
        target.verifyLayout = null;
        target.phoneLayout = null;
        target.pwdLayout = null;
        target.unbindRoot = null;
        target.mCurrentPhoneTV = null;
        target.changePhoneBtn = null;
        target.tipsLayout = null;
        target.tipsIv = null;
        target.tipsTv = null;
        target.changeTipsTv = null;
        target.bindTv = null;
        target.nextTv = null;
        target.areaCodeTv = null;

        // Each stored view loses its listener, so the view no longer references the fragment.
        tvSendVerifyCodeView.setOnClickListener(null);
        tvSendVerifyCodeView = null;
        copyPhoneView.setOnLongClickListener(null);
        copyPhoneView = null;
        changePhoneView.setOnClickListener(null);
        changePhoneView = null;
        bindView.setOnClickListener(null);
        bindView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;

        // The base binding is released last, reversing the constructor's order.
        super.unbind();
    }
}
