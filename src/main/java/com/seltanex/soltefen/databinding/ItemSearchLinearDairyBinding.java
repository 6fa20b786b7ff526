/*
 * Binds the item_search_linear_dairy layout, exposing a BLConstraintLayout and a LinearLayout
 * found under its ConstraintLayout root. inflate creates the tree, and bind resolves fl_dairy and
 * then ll_dairy_content. The binding is built only when both exist; otherwise bind throws with the
 * missing id's resource name.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLConstraintLayout;

public final class ItemSearchLinearDairyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLConstraintLayout flDairy;

    @NonNull
    public final LinearLayout llDairyContent;

    private ItemSearchLinearDairyBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLConstraintLayout flDairy, @NonNull LinearLayout llDairyContent) {
        this.rootView = rootView;
        this.flDairy = flDairy;
        this.llDairyContent = llDairyContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchLinearDairyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchLinearDairyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by addView only after inflation, so with attachToParent true, the
        // parent argument must be non-null.
        View root = inflater.inflate(R.layout.item_search_linear_dairy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * fl_dairy is searched before ll_dairy_content, so if both are absent, only fl_dairy is named
     * in the exception.
     */
    @NonNull
    public static ItemSearchLinearDairyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_dairy;
            BLConstraintLayout flDairy = ViewBindings.findChildViewById(rootView, id);
            if (flDairy == null) {
                break missingId;
            }

            id = R.id.ll_dairy_content;
            LinearLayout llDairyContent = ViewBindings.findChildViewById(rootView, id);
            if (llDairyContent == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout, even when both
            // children were found.
            return new ItemSearchLinearDairyBinding((ConstraintLayout) rootView, flDairy,
                    llDairyContent);
        }
        // Reached only by a break from the block above, with id holding the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
