/*
 * Binds the date_select layout, a LinearLayout holding a DatePicker, a TimePicker, a title
 * TextView and a second TextView with the unknown_date_tv ID. bind resolves the four children in
 * that order. It builds the binding only when all four exist. Otherwise it throws with the
 * resource name of the first child it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class DateSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView unknownDateTv;

    private DateSelectBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePicker,
            @NonNull TimePicker timePicker, @NonNull TextView tvTitle,
            @NonNull TextView unknownDateTv) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.tvTitle = tvTitle;
        this.unknownDateTv = unknownDateTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done with addView below so bind receives the
        // layout root, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.date_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateSelectBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        // If datePicker and timePicker are found but tvTitle is missing, the break leaves id at
        // R.id.tvTitle and unknown_date_tv is never looked up.
        missingId: {
            id = R.id.datePicker;
            // The local's declared type fixes the cast applied to the generic lookup result, so a
            // view of another class with this ID fails with ClassCastException rather than a
            // missing-ID error.
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.timePicker;
            TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
            if (timePicker == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.unknown_date_tv;
            TextView unknownDateTv = ViewBindings.findChildViewById(rootView, id);
            if (unknownDateTv == null) {
                break missingId;
            }

            // Reached only when all four children exist; the root must be a LinearLayout for this
            // cast.
            return new DateSelectBinding((LinearLayout) rootView, datePicker, timePicker, tvTitle,
                    unknownDateTv);
        }
        // Produces the full resource name of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
