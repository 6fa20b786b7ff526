/*
 * Wires a dialog's views and clicks from its inflated view tree, and later clears them. The
 * constructor looks up each required view in source, stores four display views on the dialog and
 * routes clicks on two buttons to the dialog's onClick. unbind must then be called once to drop
 * those references and listeners.
 */
package com.seltanex.soltefen.views.familytree.create.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class InviteBindPhoneExistenceDialog_ViewBinding implements Unbinder {
    private InviteBindPhoneExistenceDialog target;

    /**
     * These are the views whose listeners are set here. They are kept so unbind can detach them,
     * because the login button has no field on the dialog.
     */
    private View cancelBtnView;
    private View loginBtnView;

    public InviteBindPhoneExistenceDialog_ViewBinding(InviteBindPhoneExistenceDialog target, View source) {
        this.target = target;

        View view;
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'contentTV'", TextView.class);
        // The view with id change_btn fills the field cancelBtn and also gets a click listener.
        view = Utils.findRequiredView(source, R.id.change_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = Utils.castView(view, R.id.change_btn, "field 'cancelBtn'", TextView.class);
        cancelBtnView = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InviteBindPhoneExistenceDialog target = this.target;
        // A second call to unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarIv = null;
        target.nameTV = null;
        target.phoneTv = null;
        target.contentTV = null;
        target.cancelBtn = null;

        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
