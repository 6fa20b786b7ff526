/*
 * Binds the icon_list_item layout, whose root is a SqureLayout holding a single ImageView. inflate
 * produces the view and optionally attaches it, then bind finds the icon by id or throws with the
 * missing id's name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.milestone.view.SqureLayout;

/**
 * A view binding class for the layout "@layout/icon_list_item".
 */
@SuppressWarnings("unused")
public final class IconListItemBinding implements ViewBinding {
    /**
     * Kept in its own type, so getRoot returns a SqureLayout without a cast at the call site.
     */
    @NonNull
    private final SqureLayout rootView;

    public final ImageView ivListIcon;

    private IconListItemBinding(@NonNull SqureLayout rootView, @NonNull ImageView ivListIcon) {
        this.rootView = rootView;
        this.ivListIcon = ivListIcon;
    }

    @Override
    @NonNull
    public SqureLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_list_icon;
            // The only required view; it must sit below the root, because the root itself is never
            // matched by id.
            ImageView ivListIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivListIcon == null) {
                break missingId;
            }

            // The root cast runs after the icon is found; a root of another type throws
            // ClassCastException.
            return new IconListItemBinding((SqureLayout) rootView, ivListIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only iv_list_icon can be named here, since it is the single id checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
