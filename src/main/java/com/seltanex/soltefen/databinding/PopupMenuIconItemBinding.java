/*
 * Binds one popup_menu_icon_item row: a LinearLayout root holding an icon image and a title text.
 * inflate creates the row, optionally attaches it to parent, and passes it to bind. bind finds
 * both children and throws with the missing ID's resource name if either is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PopupMenuIconItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView itemTitle;

    private PopupMenuIconItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIcon,
            @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMenuIconItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the row unattached with no parent layout params; the caller adds it to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMenuIconItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_menu_icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMenuIconItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon is looked up first, so if both views are absent the message names itemIcon.
            id = R.id.itemIcon;
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new PopupMenuIconItemBinding((LinearLayout) rootView, itemIcon, itemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
