/*
 * Binds the pig_timeline_member_sort_activity layout, whose BLRelativeLayout root holds an empty
 * view, a RecyclerView, a top bar and a done text. Both inflate overloads create the layout
 * without attaching it, add it to a parent only on request, and pass the root to bind. bind casts
 * the root and then looks up the four children in order, throwing with the resource name of the
 * first missing ID.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLRelativeLayout;

public final class PigTimelineMemberSortActivityBinding implements ViewBinding {
    @NonNull
    private final BLRelativeLayout rootView;

    /**
     * The same object as rootView, also exposed under its own public name.
     */
    @NonNull
    public final BLRelativeLayout babySortRoot;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final RecyclerView pigTimelineMemberSortRv;

    @NonNull
    public final RelativeLayout relTop;

    @NonNull
    public final TextView tvDone;

    private PigTimelineMemberSortActivityBinding(@NonNull BLRelativeLayout rootView,
            @NonNull BLRelativeLayout babySortRoot, @NonNull LinearLayout emptyView,
            @NonNull RecyclerView pigTimelineMemberSortRv, @NonNull RelativeLayout relTop,
            @NonNull TextView tvDone) {
        this.rootView = rootView;
        this.babySortRoot = babySortRoot;
        this.emptyView = emptyView;
        this.pigTimelineMemberSortRv = pigTimelineMemberSortRv;
        this.relTop = relTop;
        this.tvDone = tvDone;
    }

    @Override
    @NonNull
    public BLRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PigTimelineMemberSortActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached; the
        // caller must place getRoot into a window or view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PigTimelineMemberSortActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // parent while leaving attachment to the explicit addView below. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.pig_timeline_member_sort_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PigTimelineMemberSortActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast and not looked up because findChildViewById searches only the
            // root's descendants. A root of another type throws ClassCastException here, before
            // any child lookup.
            BLRelativeLayout babySortRoot = (BLRelativeLayout) rootView;

            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.pig_timeline_member_sort_rv;
            RecyclerView pigTimelineMemberSortRv = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortRv == null) {
                break missingId;
            }

            id = R.id.rel_top;
            RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
            if (relTop == null) {
                break missingId;
            }

            id = R.id.tv_done;
            TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            return new PigTimelineMemberSortActivityBinding((BLRelativeLayout) rootView,
                    babySortRoot, emptyView, pigTimelineMemberSortRv, relTop, tvDone);
        }
        // Reached only through a break, when id still holds the ID of the view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
