/*
 * Binds dialog_select_cover: a LinearLayout root with two PressTextView buttons, applyBabyCover
 * and applySkinCover. Both inflate overloads finish in bind. bind finds the two buttons by id in
 * that order and builds the immutable binding, or throws a NullPointerException naming the first
 * id not found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class DialogSelectCoverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressTextView applyBabyCover;

    @NonNull
    public final PressTextView applySkinCover;

    private DialogSelectCoverBinding(@NonNull LinearLayout rootView,
                                     @NonNull PressTextView applyBabyCover,
                                     @NonNull PressTextView applySkinCover) {
        this.rootView = rootView;
        this.applyBabyCover = applyBabyCover;
        this.applySkinCover = applySkinCover;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, which leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView, so callers that want the root
        // attached must supply the container.
        View root = inflater.inflate(R.layout.dialog_select_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectCoverBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        // If apply_baby_cover is missing, bind stops before looking for apply_skin_cover, and the
        // error names only apply_baby_cover.
        missingId: {
            id = R.id.apply_baby_cover;
            PressTextView applyBabyCover = ViewBindings.findChildViewById(rootView, id);
            if (applyBabyCover == null) {
                break missingId;
            }

            id = R.id.apply_skin_cover;
            PressTextView applySkinCover = ViewBindings.findChildViewById(rootView, id);
            if (applySkinCover == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; any other root type raises ClassCastException.
            return new DialogSelectCoverBinding((LinearLayout) rootView, applyBabyCover,
                    applySkinCover);
        }
        // getResourceName turns the numeric id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
