/*
 * Binds the popup_tag_merge layout: a ConstraintLayout root holding an edit field, a PressTextView
 * merge button and a title text. inflate builds the tree from the layout, and bind pulls out the
 * three children by id, throwing at the first absent one. A returned holder therefore always has
 * every field set.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class PopupTagMergeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final PressTextView mergeBtn;

    @NonNull
    public final TextView titleTextView;

    private PopupTagMergeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
            @NonNull PressTextView mergeBtn, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.editText = editText;
        this.mergeBtn = mergeBtn;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupTagMergeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupTagMergeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root rather than
        // parent. Adding it to parent is done separately, and parent must then be non-null.
        View root = inflater.inflate(R.layout.popup_tag_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupTagMergeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order edit_text, merge_btn, title_text_view. id is updated first
            // each time so the error path can report which one was not found.
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.merge_btn;
            PressTextView mergeBtn = ViewBindings.findChildViewById(rootView, id);
            if (mergeBtn == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast checks the bound view's type, so passing a view that is not a
            // ConstraintLayout throws ClassCastException even when all three children are present.
            return new PopupTagMergeBinding((ConstraintLayout) rootView, editText, mergeBtn,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
