/*
 * Inflates the ad view layout and holds typed references to a press-style text close button and a
 * rounded image. The inflate overloads feed bind. bind finds both children by id, and the binding
 * exists only if both are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.RoundImageView;

public final class AdViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PressTextView btnClose;

    @NonNull
    public final RoundImageView imageView;

    private AdViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull PressTextView btnClose, @NonNull RoundImageView imageView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent shape the root's layout
        // parameters; addView below attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ad_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdViewLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            id = R.id.btnClose;
            // The generic lookup casts to PressTextView on assignment, so a view with this id of
            // another type throws ClassCastException instead of the missing-view message.
            PressTextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // Reached only when btnClose was found, so a missing imageView is reported only once
            // btnClose is present.
            id = R.id.imageView;
            RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new AdViewLayoutBinding((ConstraintLayout) rootView, btnClose, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
