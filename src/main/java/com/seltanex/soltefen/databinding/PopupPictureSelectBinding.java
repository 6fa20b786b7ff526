/*
 * Wraps the popup_picture_select layout, exposing its cancel, from-local and from-online text
 * views as public final fields next to a ConstraintLayout root. Inflating goes through the
 * three-argument inflate, which creates the tree and delegates to bind. bind resolves the three
 * children in field order and returns a holder only when none is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PopupPictureSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView fromLocalButton;

    @NonNull
    public final TextView fromOnlineButton;

    private PopupPictureSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelButton,
            @NonNull TextView fromLocalButton,
            @NonNull TextView fromOnlineButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.fromLocalButton = fromLocalButton;
        this.fromOnlineButton = fromOnlineButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPictureSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a container, so the root stays unattached and gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPictureSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. When attachToParent is true the root is
        // added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_picture_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPictureSelectBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block by break jumps straight to the error path, with id still
        // holding the id of the lookup that failed.
        missingId: {
            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.from_local_button;
            TextView fromLocalButton = ViewBindings.findChildViewById(rootView, id);
            if (fromLocalButton == null) {
                break missingId;
            }

            id = R.id.from_online_button;
            TextView fromOnlineButton = ViewBindings.findChildViewById(rootView, id);
            if (fromOnlineButton == null) {
                break missingId;
            }

            return new PopupPictureSelectBinding((ConstraintLayout) rootView, cancelButton,
                    fromLocalButton, fromOnlineButton);
        }
        // Reached only through a break. The message carries the resource name, so it ends in
        // id/from_local_button when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
