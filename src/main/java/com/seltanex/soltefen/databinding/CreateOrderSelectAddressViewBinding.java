/*
 * Binds the create_order_select_address_view layout, a RelativeLayout holding address, name and
 * phone texts plus a "more" image. bind checks the four children in order and builds the binding
 * only if all are present. CreateOrderAddressViewBinding calls this bind on its
 * select_address_layout child. A missing view here therefore also stops the binding of that outer
 * layout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CreateOrderSelectAddressViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    /**
     * Private; bind is its only caller.
     */
    private CreateOrderSelectAddressViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView address, @NonNull ImageView more, @NonNull TextView name,
            @NonNull TextView phone) {
        this.rootView = rootView;
        this.address = address;
        this.more = more;
        this.name = name;
        this.phone = phone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateOrderSelectAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateOrderSelectAddressViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately so bind always receives the inflated root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.create_order_select_address_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateOrderSelectAddressViewBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        // The label lets any failed lookup jump past the constructor call with id still set to the
        // failing child. If address and more are found but name is missing, the message names name
        // and phone is never looked up.
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; when reached through the outer
            // address binding, that root is the view with ID select_address_layout.
            return new CreateOrderSelectAddressViewBinding((RelativeLayout) rootView, address,
                    more, name, phone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
