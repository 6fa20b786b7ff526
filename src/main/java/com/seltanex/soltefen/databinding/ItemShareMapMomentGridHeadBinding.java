/*
 * Binds the item_share_map_moment_grid_head layout: a LinearLayout root with two TextViews,
 * tv_date_and_address and tv_exact_address. inflate builds the tree, and bind resolves both ids in
 * that order. It returns the binding only when both are present; otherwise it throws with the
 * first missing id's resource name.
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

public final class ItemShareMapMomentGridHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDateAndAddress;

    @NonNull
    public final TextView tvExactAddress;

    private ItemShareMapMomentGridHeadBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDateAndAddress, @NonNull TextView tvExactAddress) {
        this.rootView = rootView;
        this.tvDateAndAddress = tvDateAndAddress;
        this.tvExactAddress = tvExactAddress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout attributes are not turned into layout params, and the
     * view is returned unattached.
     */
    @NonNull
    public static ItemShareMapMomentGridHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShareMapMomentGridHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_share_map_moment_grid_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if tv_date_and_address is found but tv_exact_address is not, the second check
     * breaks with id set to R.id.tv_exact_address, and the exception names that entry.
     */
    @NonNull
    public static ItemShareMapMomentGridHeadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_date_and_address;
            TextView tvDateAndAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvDateAndAddress == null) {
                break missingId;
            }

            id = R.id.tv_exact_address;
            TextView tvExactAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvExactAddress == null) {
                break missingId;
            }

            // Casting to LinearLayout ties this binding to a layout whose outer element is a
            // LinearLayout.
            return new ItemShareMapMomentGridHeadBinding((LinearLayout) rootView, tvDateAndAddress,
                    tvExactAddress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
