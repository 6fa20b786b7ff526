/*
 * Binds the create_order_address_view layout, which holds a FrameLayout for adding an address and
 * a nested address-selection block. bind looks up both children. For the second, it delegates to
 * CreateOrderSelectAddressViewBinding.bind so the nested block gets its own typed fields. A
 * failure at either level surfaces as a NullPointerException that names the missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CreateOrderAddressViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout addAddressLayout;

    /**
     * A binding rather than a view, so callers reach the nested address, more, name and phone
     * views through it; its root is the view found under select_address_layout.
     */
    @NonNull
    public final CreateOrderSelectAddressViewBinding selectAddressLayout;

    private CreateOrderAddressViewBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout addAddressLayout, @NonNull CreateOrderSelectAddressViewBinding selectAddressLayout) {
        this.rootView = rootView;
        this.addAddressLayout = addAddressLayout;
        this.selectAddressLayout = selectAddressLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateOrderAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateOrderAddressViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below so bind always gets the layout root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.create_order_address_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateOrderAddressViewBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.add_address_layout;
            FrameLayout addAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (addAddressLayout == null) {
                break missingId;
            }

            id = R.id.select_address_layout;
            // Fetched as a plain View because only its presence is checked here; the nested bind
            // casts it to RelativeLayout and looks up its own children.
            View selectAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectAddressLayout == null) {
                break missingId;
            }
            // This call can throw on its own, naming a child inside the nested block, before this
            // outer binding is built.
            CreateOrderSelectAddressViewBinding binding_selectAddressLayout = CreateOrderSelectAddressViewBinding.bind(selectAddressLayout);

            return new CreateOrderAddressViewBinding((FrameLayout) rootView, addAddressLayout,
                    binding_selectAddressLayout);
        }
        // id still holds whichever outer lookup failed, add_address_layout or
        // select_address_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
