/*
 * Wraps one row of the height_weight_family_record_item layout: a RelativeLayout root with three
 * image views found by id. inflate creates the row, optionally adds it to a parent, and hands it
 * to bind, which either returns a complete binding or throws naming the missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * A view binding class for the layout "@layout/height_weight_family_record_item".
 */
@SuppressWarnings("unused")
public final class HeightWeightFamilyRecordItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three ImageView fields are found by id below the root in bind; the root itself is
     * exposed twice, as rootView and as heightWeightFamilyRecordItemRoot.
     */
    public final ImageView heightWeightFamilyRecordItemDelete;

    public final ImageView heightWeightFamilyRecordItemIv;

    public final ImageView heightWeightFamilyRecordItemPlus;

    /**
     * Holds the same object as rootView, so changes made through either field affect one view.
     */
    public final RelativeLayout heightWeightFamilyRecordItemRoot;

    private HeightWeightFamilyRecordItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView heightWeightFamilyRecordItemDelete,
            @NonNull ImageView heightWeightFamilyRecordItemIv,
            @NonNull ImageView heightWeightFamilyRecordItemPlus,
            @NonNull RelativeLayout heightWeightFamilyRecordItemRoot) {
        this.rootView = rootView;
        this.heightWeightFamilyRecordItemDelete = heightWeightFamilyRecordItemDelete;
        this.heightWeightFamilyRecordItemIv = heightWeightFamilyRecordItemIv;
        this.heightWeightFamilyRecordItemPlus = heightWeightFamilyRecordItemPlus;
        this.heightWeightFamilyRecordItemRoot = heightWeightFamilyRecordItemRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeightWeightFamilyRecordItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeightWeightFamilyRecordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so the inflater returns the row root that
        // bind expects rather than the parent.
        View root = inflater.inflate(R.layout.height_weight_family_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeightWeightFamilyRecordItemBinding bind(@NonNull View rootView) {
        int id;
        // The three ids are checked in written order and the first miss decides the message; if
        // delete and plus are both missing, the error names
        // height_weight_family_record_item_delete only.
        missingId: {
            id = R.id.height_weight_family_record_item_delete;
            ImageView heightWeightFamilyRecordItemDelete = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightFamilyRecordItemDelete == null) {
                break missingId;
            }

            id = R.id.height_weight_family_record_item_iv;
            ImageView heightWeightFamilyRecordItemIv = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightFamilyRecordItemIv == null) {
                break missingId;
            }

            id = R.id.height_weight_family_record_item_plus;
            ImageView heightWeightFamilyRecordItemPlus = ViewBindings.findChildViewById(rootView, id);
            if (heightWeightFamilyRecordItemPlus == null) {
                break missingId;
            }

            // The root is not looked up by id, because findChildViewById never matches the root
            // itself; it is cast directly, and a non-RelativeLayout root throws
            // ClassCastException.
            RelativeLayout heightWeightFamilyRecordItemRoot = (RelativeLayout) rootView;

            return new HeightWeightFamilyRecordItemBinding((RelativeLayout) rootView,
                    heightWeightFamilyRecordItemDelete, heightWeightFamilyRecordItemIv,
                    heightWeightFamilyRecordItemPlus, heightWeightFamilyRecordItemRoot);
        }
        // Turns the numeric id left over from the failed check into its readable "package:id/name"
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
