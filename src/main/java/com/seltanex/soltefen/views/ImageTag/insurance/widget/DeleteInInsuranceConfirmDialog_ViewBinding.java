/*
 * Wires DeleteInInsuranceConfirmDialog's ButterKnife annotations by looking up the root layout and
 * hooking the delete, cancel and space views to close(). unbind() undoes all of it. Each lookup
 * throws an exception that names the field or method if its view id is absent from the layout.
 * Clicks pass through DebouncingOnClickListener, which ignores rapid repeat taps.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity_ViewBinding;

public class DeleteInInsuranceConfirmDialog_ViewBinding extends AppCompatBaseActivity_ViewBinding {
    private DeleteInInsuranceConfirmDialog target;

    /**
     * The three clickable views are kept so unbind() can detach their listeners.
     */
    private View view7f0a0249;
    private View view7f0a0248;
    private View view7f0a024f;

    public DeleteInInsuranceConfirmDialog_ViewBinding(DeleteInInsuranceConfirmDialog target) {
        // Searches from the window's decor view, so ids are found anywhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeleteInInsuranceConfirmDialog_ViewBinding(final DeleteInInsuranceConfirmDialog target, View source) {
        super(target, source);

        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.bottom_menu_root, "field 'root'", LinearLayout.class);
        View view;
        // The delete, cancel and space views all route to the same close(View) method, which tells
        // them apart by id.
        view = Utils.findRequiredView(source, R.id.bottom_menu_delBtn, "method 'close'");
        view7f0a0249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_menu_cancelBtn, "method 'close'");
        view7f0a0248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_menu_space, "method 'close'");
        view7f0a024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeleteInInsuranceConfirmDialog target = this.target;
        // A second unbind() fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        view7f0a0249.setOnClickListener(null);
        view7f0a0249 = null;
        view7f0a0248.setOnClickListener(null);
        view7f0a0248 = null;
        view7f0a024f.setOnClickListener(null);
        view7f0a024f = null;
        // Superclass bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
