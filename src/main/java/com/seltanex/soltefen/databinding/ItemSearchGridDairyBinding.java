/*
 * Binds the item_search_grid_dairy layout: a ConstraintLayout root containing a
 * BLConstraintLayout, three plain Views and two TextViews. inflate builds the tree from the layout
 * resource. bind then resolves the six children by id in a fixed order and passes them to the
 * private constructor, so each public field is set once and is never null. A missing child stops
 * the lookups at that point and is reported by resource name.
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
import com.noober.background.view.BLConstraintLayout;

public final class ItemSearchGridDairyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLConstraintLayout flDairy;

    @NonNull
    public final View leftLine;

    @NonNull
    public final View rightLine;

    @NonNull
    public final View topLine;

    @NonNull
    public final TextView tvDairyContent;

    @NonNull
    public final TextView tvDairyTitle;

    private ItemSearchGridDairyBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLConstraintLayout flDairy, @NonNull View leftLine, @NonNull View rightLine,
            @NonNull View topLine, @NonNull TextView tvDairyContent,
            @NonNull TextView tvDairyTitle) {
        this.rootView = rootView;
        this.flDairy = flDairy;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.topLine = topLine;
        this.tvDairyContent = tvDairyContent;
        this.tvDairyTitle = tvDairyTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the root's XML layout attributes into layout
     * params. The caller must supply params if the view is added to a container later.
     */
    @NonNull
    public static ItemSearchGridDairyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchGridDairyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The root is added to parent afterwards,
        // and bind runs on the same root in both cases.
        View root = inflater.inflate(R.layout.item_search_grid_dairy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * left_line, right_line and top_line are ids also used by the events and media item layouts.
     * The lookup only searches beneath the given root, so those shared names resolve within this
     * binding's own tree.
     */
    @NonNull
    public static ItemSearchGridDairyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fl_dairy;
            BLConstraintLayout flDairy = ViewBindings.findChildViewById(rootView, id);
            if (flDairy == null) {
                break missingId;
            }

            id = R.id.left_line;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.right_line;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_dairy_content;
            TextView tvDairyContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDairyContent == null) {
                break missingId;
            }

            id = R.id.tv_dairy_title;
            TextView tvDairyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDairyTitle == null) {
                break missingId;
            }

            // The root cast assumes the layout's outer element is a ConstraintLayout; calling bind
            // on any other view type throws ClassCastException here.
            return new ItemSearchGridDairyBinding((ConstraintLayout) rootView, flDairy, leftLine,
                    rightLine, topLine, tvDairyContent, tvDairyTitle);
        }
        // Example: if tv_dairy_content is absent, the first four lookups succeed and id is left at
        // R.id.tv_dairy_content, so the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
