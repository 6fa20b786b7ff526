/*
 * Binds the height_weight_record_header layout, exposing a line chart, name and avatar views, an
 * empty-state group with its texts, and a unit selector under a LinearLayout root. Callers inflate
 * it or pass an existing view to bind, which checks the eight child ids in turn and builds the
 * binding only if all are present.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.UnitSpinner;

/**
 * A view binding class for the layout "@layout/height_weight_record_header".
 */
@SuppressWarnings("unused")
public final class HeightWeightRecordHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LineChart from the MPAndroidChart library, found by id like the plain widgets.
     */
    public final LineChart hrtfhChart;

    public final TextView hrtfhTableNameTV;

    public final ImageView ivBabyAvatar;

    public final LinearLayout llEmpty;

    /**
     * The lookup result is assigned to UnitSpinner, so a view with this id that has another type
     * fails with ClassCastException rather than taking the missing-id path.
     */
    public final UnitSpinner llUnitFamily;

    public final TextView tvBabyName;

    public final TextView tvEmptyAdd;

    public final TextView tvEmptyTips;

    private HeightWeightRecordHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LineChart hrtfhChart, @NonNull TextView hrtfhTableNameTV,
            @NonNull ImageView ivBabyAvatar, @NonNull LinearLayout llEmpty,
            @NonNull UnitSpinner llUnitFamily, @NonNull TextView tvBabyName,
            @NonNull TextView tvEmptyAdd, @NonNull TextView tvEmptyTips) {
        this.rootView = rootView;
        this.hrtfhChart = hrtfhChart;
        this.hrtfhTableNameTV = hrtfhTableNameTV;
        this.ivBabyAvatar = ivBabyAvatar;
        this.llEmpty = llEmpty;
        this.llUnitFamily = llUnitFamily;
        this.tvBabyName = tvBabyName;
        this.tvEmptyAdd = tvEmptyAdd;
        this.tvEmptyTips = tvEmptyTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeightWeightRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeightWeightRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next step so the call returns the header root for bind, while
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.height_weight_record_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeightWeightRecordHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Checks run from hrtfh_chart to tv_empty_tips; for example, if ll_empty is the only
        // missing view, the first three lookups pass, id becomes ll_empty, and the last four are
        // skipped.
        missingId: {
            id = R.id.hrtfh_chart;
            LineChart hrtfhChart = ViewBindings.findChildViewById(rootView, id);
            if (hrtfhChart == null) {
                break missingId;
            }

            id = R.id.hrtfh_tableNameTV;
            TextView hrtfhTableNameTV = ViewBindings.findChildViewById(rootView, id);
            if (hrtfhTableNameTV == null) {
                break missingId;
            }

            id = R.id.iv_baby_avatar;
            ImageView ivBabyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivBabyAvatar == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.ll_unit_family;
            UnitSpinner llUnitFamily = ViewBindings.findChildViewById(rootView, id);
            if (llUnitFamily == null) {
                break missingId;
            }

            id = R.id.tv_baby_name;
            TextView tvBabyName = ViewBindings.findChildViewById(rootView, id);
            if (tvBabyName == null) {
                break missingId;
            }

            id = R.id.tv_empty_add;
            TextView tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyAdd == null) {
                break missingId;
            }

            id = R.id.tv_empty_tips;
            TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTips == null) {
                break missingId;
            }

            // The root is cast only once all eight children are found, and must be a LinearLayout.
            return new HeightWeightRecordHeaderBinding((LinearLayout) rootView, hrtfhChart,
                    hrtfhTableNameTV, ivBabyAvatar, llEmpty, llUnitFamily, tvBabyName, tvEmptyAdd,
                    tvEmptyTips);
        }
        // getResourceName gives the readable "package:id/name" form, for example
        // "com.seltanex.soltefen:id/tv_empty_tips".
        String missingId = rootView.getResources().getResourceName(id);
        // The throw replaces any return value, so callers either get all eight references or none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
