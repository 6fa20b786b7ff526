/*
 * Wraps the fragment_search_list layout so callers reach its mask frame, its date header and its
 * list through typed final fields instead of repeated ID lookups. Either inflate overload builds
 * the view tree and passes it to bind, and bind can also be called on a tree inflated elsewhere.
 * bind resolves each child once and constructs the holder only when all three are found. The date
 * header is itself bound through ItemSearchDateBinding, so that nested holder is already built
 * when this one is returned.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FragmentSearchListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout flMask;

    public final ItemSearchDateBinding layoutStickerDate;

    public final RecyclerView recyclerView;

    private FragmentSearchListBinding(ConstraintLayout rootView, FrameLayout flMask,
            ItemSearchDateBinding layoutStickerDate, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.flMask = flMask;
        this.layoutStickerDate = layoutStickerDate;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while attachToParent is false lets the parent supply layout
        // parameters, and attaching stays under this method's control. When attachToParent is true
        // the parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSearchListBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.fl_mask;
            FrameLayout flMask = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flMask == null) {
                break missingId;
            }
            id = R.id.layout_sticker_date;
            View layoutStickerDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutStickerDate == null) {
                break missingId;
            }
            // Wrapped only after its null check passes, so ItemSearchDateBinding.bind receives a
            // real view to bind its own children from.
            ItemSearchDateBinding binding_layoutStickerDate = ItemSearchDateBinding.bind(layoutStickerDate);
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // rootView is cast only here, after every child was found, so a missing child is
            // reported before a wrong root type would raise a ClassCastException.
            return new FragmentSearchListBinding((ConstraintLayout) rootView, flMask,
                    binding_layoutStickerDate, recyclerView);
        }
        // Reached only by a break, while id still holds the ID that was just tried. For example,
        // if recycler_view is absent, the message names that resource and not the two that were
        // found before it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
