/*
 * Inflates or wraps the height_weight_family_record_activity layout and keeps typed references to
 * its root and eleven named child views. Both inflate overloads end in bind, which looks up each
 * child by id and builds an instance only once every one is found; otherwise it throws, naming the
 * first id that could not be found. All references are final, so a binding stays tied to the one
 * view tree it was built from, and getRoot hands that tree's root to the caller to display.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * A view binding class for the layout "@layout/height_weight_family_record_activity".
 */
@SuppressWarnings("unused")
public final class HeightWeightFamilyRecordActivityBinding implements ViewBinding {
    /**
     * The exact view passed to bind, cast to LinearLayout; it is the top of the tree that every
     * public field below lives in.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is a descendant of rootView found by its id in bind and is set only
     * by the private constructor, so none is ever null on a built binding.
     */
    public final LinearLayout heightWeightDateRoot;

    public final TextView heightWeightDateTv;

    public final EditText heightWeightGroupEv1;

    public final TextView heightWeightGroupTv1;

    public final TextView heightWeightGroupUnit;

    public final View heightWeightPrivacyDivider;

    public final LinearLayout heightWeightPrivacyRoot;

    public final TextView heightWeightPrivacyTv;

    public final FrameLayout heightWeightRecordDeleteBtn;

    public final RecyclerView heightWeightRv;

    public final TextView heightWeightUploadTips;

    /**
     * Private so that bind is the only way to get an instance, which guarantees every lookup
     * succeeded before any field is filled.
     */
    private HeightWeightFamilyRecordActivityBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout heightWeightDateRoot, @NonNull TextView heightWeightDateTv,
            @NonNull EditText heightWeightGroupEv1, @NonNull TextView heightWeightGroupTv1,
            @NonNull TextView heightWeightGroupUnit, @NonNull View heightWeightPrivacyDivider,
            @NonNull LinearLayout heightWeightPrivacyRoot, @NonNull TextView heightWeightPrivacyTv,
            @NonNull FrameLayout heightWeightRecordDeleteBtn, @NonNull RecyclerView heightWeightRv,
            @NonNull TextView heightWeightUploadTips) {
        this.rootView = rootView;
        this.heightWeightDateRoot = heightWeightDateRoot;
        this.heightWeightDateTv = heightWeightDateTv;
        this.heightWeightGroupEv1 = heightWeightGroupEv1;
        this.heightWeightGroupTv1 = heightWeightGroupTv1;
        this.heightWeightGroupUnit = heightWeightGroupUnit;
        this.heightWeightPrivacyDivider = heightWeightPrivacyDivider;
        this.heightWeightPrivacyRoot = heightWeightPrivacyRoot;
        this.heightWeightPrivacyTv = heightWeightPrivacyTv;
        this.heightWeightRecordDeleteBtn = heightWeightRecordDeleteBtn;
        this.heightWeightRv = heightWeightRv;
        this.heightWeightUploadTips = heightWeightUploadTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // No lookup happens here; this is the same object that was given to bind.
        return rootView;
    }

    @NonNull
    public static HeightWeightFamilyRecordActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // layout_ attributes on the XML root are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeightWeightFamilyRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that layout params come from it, and attaching is always
        // left to the next step: inflating with attach set to true would return the parent instead
        // of the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.height_weight_family_record_activity, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException before any binding exists.
            parent.addView(root);
        }
        // Binding happens after the add, so if a required view is missing the exception is thrown
        // with the new view already attached to the parent.
        return bind(root);
    }

    @NonNull
    public static HeightWeightFamilyRecordActivityBinding bind(@NonNull View rootView) {
        // Holds the id currently being checked, so after a break it still names the view that
        // failed.
        int id;
        // Lookups run in the order written, and the first miss jumps straight past the return to
        // the throw; for example, if date_root and date_tv are found but group_ev1 is not, id ends
        // as height_weight_group_ev1 and the eight later lookups never run.
        missingId: {
            id = R.id.height_weight_date_root;
            // findChildViewById searches the views under rootView, not rootView itself, so the
            // root cannot satisfy any of these ids.
            LinearLayout heightWeightDateRoot = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightDateRoot == null) {
                break missingId;
            }

            id = R.id.height_weight_date_tv;
            TextView heightWeightDateTv = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightDateTv == null) {
                break missingId;
            }

            id = R.id.height_weight_group_ev1;
            EditText heightWeightGroupEv1 = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightGroupEv1 == null) {
                break missingId;
            }

            id = R.id.height_weight_group_tv1;
            TextView heightWeightGroupTv1 = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightGroupTv1 == null) {
                break missingId;
            }

            id = R.id.height_weight_group_unit;
            TextView heightWeightGroupUnit = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightGroupUnit == null) {
                break missingId;
            }

            id = R.id.height_weight_privacy_divider;
            // Typed as plain View, so whatever kind of view carries this id is accepted.
            View heightWeightPrivacyDivider = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightPrivacyDivider == null) {
                break missingId;
            }

            id = R.id.height_weight_privacy_root;
            LinearLayout heightWeightPrivacyRoot = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightPrivacyRoot == null) {
                break missingId;
            }

            id = R.id.height_weight_privacy_tv;
            TextView heightWeightPrivacyTv = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightPrivacyTv == null) {
                break missingId;
            }

            id = R.id.height_weight_record_delete_btn;
            FrameLayout heightWeightRecordDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightRecordDeleteBtn == null) {
                break missingId;
            }

            id = R.id.height_weight_rv;
            RecyclerView heightWeightRv = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightRv == null) {
                break missingId;
            }

            id = R.id.height_weight_upload_tips;
            TextView heightWeightUploadTips = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightUploadTips == null) {
                break missingId;
            }

            // The root cast comes only after all eleven lookups have passed; a root that is not a
            // LinearLayout fails here with ClassCastException instead of the missing-id message.
            return new HeightWeightFamilyRecordActivityBinding((LinearLayout) rootView,
                    heightWeightDateRoot, heightWeightDateTv, heightWeightGroupEv1,
                    heightWeightGroupTv1, heightWeightGroupUnit, heightWeightPrivacyDivider,
                    heightWeightPrivacyRoot, heightWeightPrivacyTv, heightWeightRecordDeleteBtn,
                    heightWeightRv, heightWeightUploadTips);
        }
        // Turns the numeric id into a readable resource name, for example
        // "com.seltanex.soltefen:id/height_weight_rv", for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reaching this line means nothing was constructed, so a caller never receives a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
