/*
 * Binds the fragment_select_location_photo layout to a holder with one final field per required
 * child: a top bar, a title button, two separate lists and an address text. inflate produces the
 * tree from the layout resource and passes it to bind. bind looks up the five children in a fixed
 * order and constructs the holder only when every one was found; otherwise it throws, naming the
 * first absent ID. The field references never change after construction, so a rebuilt view tree
 * needs a fresh bind.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class FragmentSelectLocationPhotoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout llTopBar;

    public final PressTextView photoLocalGridItemTitleBtn;

    /**
     * Distinct from rvSameCluster: the two RecyclerView fields come from different IDs,
     * recycler_view and rv_same_cluster, so each refers to its own list in the tree.
     */
    public final RecyclerView recyclerView;

    public final RecyclerView rvSameCluster;

    public final TextView tvExactAddress;

    private FragmentSelectLocationPhotoBinding(ConstraintLayout rootView, LinearLayout llTopBar,
            PressTextView photoLocalGridItemTitleBtn, RecyclerView recyclerView,
            RecyclerView rvSameCluster, TextView tvExactAddress) {
        this.rootView = rootView;
        this.llTopBar = llTopBar;
        this.photoLocalGridItemTitleBtn = photoLocalGridItemTitleBtn;
        this.recyclerView = recyclerView;
        this.rvSameCluster = rvSameCluster;
        this.tvExactAddress = tvExactAddress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSelectLocationPhotoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container during inflation;
        // the three-argument form supplies a parent for that.
        return inflate(inflater, null, false);
    }

    public static FragmentSelectLocationPhotoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_select_location_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSelectLocationPhotoBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.ll_top_bar;
            LinearLayout llTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTopBar == null) {
                break missingId;
            }
            id = R.id.photo_local_grid_item_titleBtn;
            // The cast assumes the layout declares this ID on a PressTextView. A different view
            // type fails here with a ClassCastException instead of reaching the missing-ID branch,
            // while a null result passes the cast and is caught by the check below.
            PressTextView photoLocalGridItemTitleBtn = (PressTextView) ViewBindings.findChildViewById(rootView, id);
            if (photoLocalGridItemTitleBtn == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.rv_same_cluster;
            RecyclerView rvSameCluster = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSameCluster == null) {
                break missingId;
            }
            id = R.id.tv_exact_address;
            TextView tvExactAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvExactAddress == null) {
                break missingId;
            }
            // All five lookups returned non-null views by this point, so no field of the new
            // holder is null.
            return new FragmentSelectLocationPhotoBinding((ConstraintLayout) rootView, llTopBar,
                    photoLocalGridItemTitleBtn, recyclerView, rvSameCluster, tvExactAddress);
        }
        // id is assigned before each lookup, so here it names the lookup that failed.
        // getResourceName turns that integer into the resource's readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
