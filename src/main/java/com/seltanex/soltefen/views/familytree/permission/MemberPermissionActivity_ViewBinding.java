/*
 * Binds the activity's three check-icon fields and wires the admin, upload and view buttons to
 * clickAdminBtn, clickUploadBtn and clickViewBtn. The base binding runs first, so its views are
 * ready before these lookups. unbind clears the fields and listeners in the reverse role, then
 * hands over to the base unbind.
 */
package com.seltanex.soltefen.views.familytree.permission;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;

public class MemberPermissionActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private MemberPermissionActivity target;

    /**
     * These three fields keep the button views so unbind can remove each button's listener.
     */
    private View view2131298299;
    private View view2131298301;
    private View view2131298303;

    /**
     * This constructor uses the window's decor view as the root, so the lookups search the
     * activity's whole view tree.
     */
    @UiThread
    public MemberPermissionActivity_ViewBinding(MemberPermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberPermissionActivity_ViewBinding(final MemberPermissionActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The quoted text names the
        // field in that error.
        target.mAdminIV = Utils.findRequiredView(source, R.id.member_permission_admin_icon, "field 'mAdminIV'");
        target.mUploadIV = Utils.findRequiredView(source, R.id.member_permission_upload_icon, "field 'mUploadIV'");
        target.mViewIV = Utils.findRequiredView(source, R.id.member_permission_view_icon, "field 'mViewIV'");
        view = Utils.findRequiredView(source, R.id.member_permission_admin_btn, "method 'clickAdminBtn'");
        view2131298299 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, which stops double taps from running a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdminBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.member_permission_upload_btn, "method 'clickUploadBtn'");
        view2131298301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUploadBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.member_permission_view_btn, "method 'clickViewBtn'");
        view2131298303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickViewBtn();
            }
        });
    }

    @Override
    public void unbind() {
        MemberPermissionActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdminIV = null;
        target.mUploadIV = null;
        target.mViewIV = null;

        view2131298299.setOnClickListener(null);
        view2131298299 = null;
        view2131298301.setOnClickListener(null);
        view2131298301 = null;
        view2131298303.setOnClickListener(null);
        view2131298303 = null;

        // The base unbind is called last, after this class has released its own views.
        super.unbind();
    }
}
