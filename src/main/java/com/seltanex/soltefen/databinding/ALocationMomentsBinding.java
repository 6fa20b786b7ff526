/*
 * Binds the a_location_moments layout, rooted in a ConstraintLayout, to five typed child views
 * including two RecyclerViews. inflate creates the tree unattached and passes its root to bind,
 * which resolves ids in order and throws for the first absent one; the resulting binding is
 * immutable and sets no adapters or listeners.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ALocationMomentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind fills this from R.id.ll_top_bar; the other fields likewise map to underscore ids such
     * as location_moments_RV and photo_local_grid_item_titleBtn.
     */
    @NonNull
    public final LinearLayout llTopBar;

    @NonNull
    public final RecyclerView locationMomentsRV;

    @NonNull
    public final PressTextView photoLocalGridItemTitleBtn;

    /**
     * Both RecyclerViews are required, so bind throws if either id is absent from the layout.
     */
    @NonNull
    public final RecyclerView rvSameCluster;

    @NonNull
    public final TextView tvExactAddress;

    private ALocationMomentsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llTopBar,
            @NonNull RecyclerView locationMomentsRV, @NonNull PressTextView photoLocalGridItemTitleBtn,
            @NonNull RecyclerView rvSameCluster, @NonNull TextView tvExactAddress) {
        this.rootView = rootView;
        this.llTopBar = llTopBar;
        this.locationMomentsRV = locationMomentsRV;
        this.photoLocalGridItemTitleBtn = photoLocalGridItemTitleBtn;
        this.rvSameCluster = rvSameCluster;
        this.tvExactAddress = tvExactAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ALocationMomentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it once
     * inflation returns the unattached root.
     */
    @NonNull
    public static ALocationMomentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.a_location_moments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ALocationMomentsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // If ll_top_bar and location_moments_RV resolve but photo_local_grid_item_titleBtn does
        // not, id equals that id at the break and the last two lookups are skipped.
        missingId: {
            id = R.id.ll_top_bar;
            LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
            if (llTopBar == null) {
                break missingId;
            }

            id = R.id.location_moments_RV;
            RecyclerView locationMomentsRV = ViewBindings.findChildViewById(rootView, id);
            if (locationMomentsRV == null) {
                break missingId;
            }

            id = R.id.photo_local_grid_item_titleBtn;
            PressTextView photoLocalGridItemTitleBtn = ViewBindings.findChildViewById(rootView, id);
            if (photoLocalGridItemTitleBtn == null) {
                break missingId;
            }

            id = R.id.rv_same_cluster;
            RecyclerView rvSameCluster = ViewBindings.findChildViewById(rootView, id);
            if (rvSameCluster == null) {
                break missingId;
            }

            id = R.id.tv_exact_address;
            TextView tvExactAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvExactAddress == null) {
                break missingId;
            }

            // Reached only when all five lookups found their views; the cast requires the layout
            // root to be a ConstraintLayout.
            return new ALocationMomentsBinding((ConstraintLayout) rootView, llTopBar,
                    locationMomentsRV, photoLocalGridItemTitleBtn, rvSameCluster, tvExactAddress);
        }
        // getResourceName gives the package:type/entry form, for instance ending in
        // id/tv_exact_address when only that last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
