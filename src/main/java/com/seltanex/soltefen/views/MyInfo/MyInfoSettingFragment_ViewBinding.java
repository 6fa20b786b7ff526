/*
 * Connects MyInfoSettingFragment to its inflated layout. The constructor looks up thirteen views
 * under source and stores nine of them, type-checked, in the fragment's fields. Each of the
 * thirteen gets a DebouncingOnClickListener that forwards to onViewClicked. Each view is also kept
 * in its own field here so unbind can later remove its listener. unbind can run once: it clears
 * the fragment's fields and the listeners, drops the target, then lets the base class release its
 * own bindings; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;

public class MyInfoSettingFragment_ViewBinding extends FragmentBase_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind, which treats null as the sign that bindings
     * were already cleared.
     */
    private MyInfoSettingFragment target;

    /**
     * Each of these fields holds one looked-up view so unbind can detach its listener; they are
     * declared in a different order from the one the constructor assigns them in.
     */
    private View view7f0a09c4;
    private View view7f0a09c3;
    private View view7f0a09c2;
    private View view7f0a09c9;
    private View view7f0a09cc;
    private View view7f0a09cd;
    private View view7f0a09c1;
    private View view7f0a09c8;
    private View view7f0a09ca;
    private View view7f0a09c7;
    private View view7f0a09c5;
    private View view7f0a09cb;
    private View view7f0a09ce;

    public MyInfoSettingFragment_ViewBinding(final MyInfoSettingFragment target, View source) {
        // The base binding runs first, so the base class's views are bound before any of this
        // class's.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent under source, and castView fails when the
        // view is not the requested type; the description string names the field and method so
        // that failure points to the binding involved.
        view = Utils.findRequiredView(source, R.id.myInfo_setting_data_recovery_btn, "field 'myInfoSettingDataRecoveryBtn' and method 'onViewClicked'");
        target.myInfoSettingDataRecoveryBtn = Utils.castView(view, R.id.myInfo_setting_data_recovery_btn, "field 'myInfoSettingDataRecoveryBtn'", ConstraintLayout.class);
        view7f0a09c4 = view;
        // DebouncingOnClickListener calls doClick only for clicks it does not drop as too close to
        // an earlier one; doClick hands the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_dataFlowBtn, "field 'myInfoSettingDataFlowBtn' and method 'onViewClicked'");
        target.myInfoSettingDataFlowBtn = Utils.castView(view, R.id.myInfo_setting_dataFlowBtn, "field 'myInfoSettingDataFlowBtn'", ConstraintLayout.class);
        view7f0a09c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_clearSpaceBtn, "field 'myInfoSettingClearSpaceBtn' and method 'onViewClicked'");
        target.myInfoSettingClearSpaceBtn = Utils.castView(view, R.id.myInfo_setting_clearSpaceBtn, "field 'myInfoSettingClearSpaceBtn'", ConstraintLayout.class);
        view7f0a09c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_notifyBtn, "field 'myInfoSettingNotifyBtn' and method 'onViewClicked'");
        target.myInfoSettingNotifyBtn = Utils.castView(view, R.id.myInfo_setting_notifyBtn, "field 'myInfoSettingNotifyBtn'", ConstraintLayout.class);
        view7f0a09c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The safeTV view is both a bound field and a click target, and the fragment also looks up
        // this same id with findTextView.
        view = Utils.findRequiredView(source, R.id.myInfo_setting_safeTV, "field 'myInfoSettingSafeTV' and method 'onViewClicked'");
        target.myInfoSettingSafeTV = Utils.castView(view, R.id.myInfo_setting_safeTV, "field 'myInfoSettingSafeTV'", TextView.class);
        view7f0a09cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_securityBtn, "field 'myInfoSettingSecurityBtn' and method 'onViewClicked'");
        target.myInfoSettingSecurityBtn = Utils.castView(view, R.id.myInfo_setting_securityBtn, "field 'myInfoSettingSecurityBtn'", ConstraintLayout.class);
        view7f0a09cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_aboutBtn, "field 'myInfoSettingAboutBtn' and method 'onViewClicked'");
        target.myInfoSettingAboutBtn = Utils.castView(view, R.id.myInfo_setting_aboutBtn, "field 'myInfoSettingAboutBtn'", ConstraintLayout.class);
        view7f0a09c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_logOutBtn, "field 'myInfoSettingLogOutBtn' and method 'onViewClicked'");
        target.myInfoSettingLogOutBtn = Utils.castView(view, R.id.myInfo_setting_logOutBtn, "field 'myInfoSettingLogOutBtn'", TextView.class);
        view7f0a09c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_permission, "field 'myInfoSettingPermission' and method 'onViewClicked'");
        target.myInfoSettingPermission = Utils.castView(view, R.id.myInfo_setting_permission, "field 'myInfoSettingPermission'", ViewGroup.class);
        view7f0a09ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This view and the next three have no matching field in the fragment, so they are only
        // looked up to receive a click listener and are never cast.
        view = Utils.findRequiredView(source, R.id.myInfo_setting_laboratory, "method 'onViewClicked'");
        view7f0a09c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_deleteAccountBtn, "method 'onViewClicked'");
        view7f0a09c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_privacy, "method 'onViewClicked'");
        view7f0a09cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.myInfo_setting_terms, "method 'onViewClicked'");
        view7f0a09ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    /**
     * Copying target to a local and nulling the field before anything else makes a second call
     * fail at the null check instead of clearing twice.
     */
    @Override
    public void unbind() {
        MyInfoSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree, and any later use
        // of them fails with a NullPointerException rather than touching a detached view.
        target.myInfoSettingDataRecoveryBtn = null;
        target.myInfoSettingDataFlowBtn = null;
        target.myInfoSettingClearSpaceBtn = null;
        target.myInfoSettingNotifyBtn = null;
        target.myInfoSettingSafeTV = null;
        target.myInfoSettingSecurityBtn = null;
        target.myInfoSettingAboutBtn = null;
        target.myInfoSettingLogOutBtn = null;
        target.myInfoSettingPermission = null;

        // Each listener is removed before its field is set to null, because that field is this
        // class's only reference to the view.
        view7f0a09c4.setOnClickListener(null);
        view7f0a09c4 = null;
        view7f0a09c3.setOnClickListener(null);
        view7f0a09c3 = null;
        view7f0a09c2.setOnClickListener(null);
        view7f0a09c2 = null;
        view7f0a09c9.setOnClickListener(null);
        view7f0a09c9 = null;
        view7f0a09cc.setOnClickListener(null);
        view7f0a09cc = null;
        view7f0a09cd.setOnClickListener(null);
        view7f0a09cd = null;
        view7f0a09c1.setOnClickListener(null);
        view7f0a09c1 = null;
        view7f0a09c8.setOnClickListener(null);
        view7f0a09c8 = null;
        view7f0a09ca.setOnClickListener(null);
        view7f0a09ca = null;
        view7f0a09c7.setOnClickListener(null);
        view7f0a09c7 = null;
        view7f0a09c5.setOnClickListener(null);
        view7f0a09c5 = null;
        view7f0a09cb.setOnClickListener(null);
        view7f0a09cb = null;
        view7f0a09ce.setOnClickListener(null);
        view7f0a09ce = null;

        // The base class unbinds last, after every reference held by this class has been cleared.
        super.unbind();
    }
}
