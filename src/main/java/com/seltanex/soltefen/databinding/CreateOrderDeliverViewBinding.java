/*
 * Binds the create_order_deliver_view layout, whose FrameLayout root holds a single required
 * TextView. Both inflate overloads end in bind, which returns a binding only if that child exists
 * and otherwise throws with its resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CreateOrderDeliverViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView deliver;

    private CreateOrderDeliverViewBinding(@NonNull FrameLayout rootView, @NonNull TextView deliver) {
        this.rootView = rootView;
        this.deliver = deliver;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateOrderDeliverViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateOrderDeliverViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so bind always receives the inflated root; a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.create_order_deliver_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateOrderDeliverViewBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.deliver;
            TextView deliver = ViewBindings.findChildViewById(rootView, id);
            if (deliver == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new CreateOrderDeliverViewBinding((FrameLayout) rootView, deliver);
        }
        // With only one lookup, id can only be R.id.deliver here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
