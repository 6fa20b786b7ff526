/*
 * Binds the pig_timeline_switch_baby_fragment layout, whose BLLinearLayout root holds an add
 * button, an empty view, a RecyclerView and a manage text. inflate builds the root unattached,
 * adds it to parent only when asked, and then calls bind. bind casts the root and resolves the
 * four children in order, throwing with the first missing ID's name if any is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLLinearLayout;

public final class PigTimelineSwitchBabyFragmentBinding implements ViewBinding {
    @NonNull
    private final BLLinearLayout rootView;

    /**
     * Refers to the same object as rootView; bind sets both from one cast.
     */
    @NonNull
    public final BLLinearLayout babySwitchRoot;

    @NonNull
    public final LinearLayout btnAddBaby;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final RecyclerView pigTimelineMemberSortRv;

    @NonNull
    public final TextView tvManager;

    private PigTimelineSwitchBabyFragmentBinding(@NonNull BLLinearLayout rootView,
            @NonNull BLLinearLayout babySwitchRoot, @NonNull LinearLayout btnAddBaby,
            @NonNull LinearLayout emptyView, @NonNull RecyclerView pigTimelineMemberSortRv,
            @NonNull TextView tvManager) {
        this.rootView = rootView;
        this.babySwitchRoot = babySwitchRoot;
        this.btnAddBaby = btnAddBaby;
        this.emptyView = emptyView;
        this.pigTimelineMemberSortRv = pigTimelineMemberSortRv;
        this.tvManager = tvManager;
    }

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PigTimelineSwitchBabyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PigTimelineSwitchBabyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attachment is left to addView, so bind always
        // receives the inflated root and not parent. A true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pig_timeline_switch_baby_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PigTimelineSwitchBabyFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById looks among descendants only, so the root is taken by cast. A root
            // of another type fails here with ClassCastException before any lookup.
            BLLinearLayout babySwitchRoot = (BLLinearLayout) rootView;

            id = R.id.btnAddBaby;
            LinearLayout btnAddBaby = ViewBindings.findChildViewById(rootView, id);
            if (btnAddBaby == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The ID pig_timeline_member_sort_rv is also used by
            // PigTimelineMemberSortActivityBinding. Lookups are limited to this rootView, so the
            // two layouts do not clash.
            id = R.id.pig_timeline_member_sort_rv;
            RecyclerView pigTimelineMemberSortRv = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortRv == null) {
                break missingId;
            }

            id = R.id.tv_manager;
            TextView tvManager = ViewBindings.findChildViewById(rootView, id);
            if (tvManager == null) {
                break missingId;
            }

            return new PigTimelineSwitchBabyFragmentBinding((BLLinearLayout) rootView, babySwitchRoot,
                    btnAddBaby, emptyView, pigTimelineMemberSortRv, tvManager);
        }
        // Reached only by a break, with id set to the last ID tried, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
