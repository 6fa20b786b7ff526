/*
 * Wraps the item_search_result_count layout, whose ConstraintLayout root holds one TextView,
 * tv_result_count. inflate builds the tree and bind looks that view up, returning a binding or
 * throwing with its resource name if it is absent.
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

public final class ItemSearchResultCountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvResultCount;

    private ItemSearchResultCountBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvResultCount) {
        this.rootView = rootView;
        this.tvResultCount = tvResultCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchResultCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here for layout params only; adding the root to it happens below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_search_result_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchResultCountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Unlike the bindings with several views, id is assigned only on the failure path.
            // Java's definite assignment still holds, because the only break is preceded by that
            // assignment.
            TextView tvResultCount = ViewBindings.findChildViewById(rootView, R.id.tv_result_count);
            if (tvResultCount == null) {
                id = R.id.tv_result_count;
                break missingId;
            }

            return new ItemSearchResultCountBinding((ConstraintLayout) rootView, tvResultCount);
        }
        // id can only be R.id.tv_result_count here, since that is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
