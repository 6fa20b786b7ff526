/*
 * Binds the create_order_supplier_view layout, a LinearLayout holding two required TextViews,
 * state and supplier. Inflation always routes through bind, which checks state first and then
 * supplier. If either is absent, it throws with the name of the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CreateOrderSupplierViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView state;

    @NonNull
    public final TextView supplier;

    private CreateOrderSupplierViewBinding(@NonNull LinearLayout rootView, @NonNull TextView state,
            @NonNull TextView supplier) {
        this.rootView = rootView;
        this.state = state;
        this.supplier = supplier;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateOrderSupplierViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateOrderSupplierViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching afterwards keeps the view handed to bind equal to the
        // layout root; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.create_order_supplier_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateOrderSupplierViewBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.supplier;
            TextView supplier = ViewBindings.findChildViewById(rootView, id);
            if (supplier == null) {
                break missingId;
            }

            // Reached only with both TextViews found; the root must be a LinearLayout or the cast
            // throws.
            return new CreateOrderSupplierViewBinding((LinearLayout) rootView, state, supplier);
        }
        // id is R.id.state or R.id.supplier, whichever lookup broke out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
