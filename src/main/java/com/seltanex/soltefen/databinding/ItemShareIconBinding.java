/*
 * Binds the item_share_icon layout, exposing an ImageView and a TextView under a ConstraintLayout
 * root. The inflate overloads create the view and call bind. bind looks up iv_share_icon and then
 * tv_share_icon, and returns a binding holding both. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemShareIconBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivShareIcon;

    @NonNull
    public final TextView tvShareIcon;

    private ItemShareIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivShareIcon,
            @NonNull TextView tvShareIcon) {
        this.rootView = rootView;
        this.ivShareIcon = ivShareIcon;
        this.tvShareIcon = tvShareIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShareIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater, so the root is added to
        // parent only after inflation and before bind.
        View root = inflater.inflate(R.layout.item_share_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShareIconBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Assigning id before the lookup keeps it pointing at the view being searched, so the
            // shared failure path below reports the right name.
            id = R.id.iv_share_icon;
            ImageView ivShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivShareIcon == null) {
                break missingId;
            }

            id = R.id.tv_share_icon;
            TextView tvShareIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvShareIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ItemShareIconBinding((ConstraintLayout) rootView, ivShareIcon, tvShareIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
