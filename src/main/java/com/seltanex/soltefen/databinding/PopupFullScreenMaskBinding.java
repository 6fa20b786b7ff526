/*
 * Binds the popup_full_screen_mask layout, a ConstraintLayout holding a cancel text, a
 * LinearLoadingView and a progress text. inflate creates the root unattached, adds it to parent if
 * asked, and hands it to bind. bind looks the three children up in order and throws, naming the
 * first missing ID, if one is absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.LinearLoadingView;

public final class PopupFullScreenMaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelTextView;

    /**
     * The lookup targets the app's LinearLoadingView class, so a view with this ID of another
     * class fails with ClassCastException and not the missing-view error.
     */
    @NonNull
    public final LinearLoadingView linearLoadingView;

    @NonNull
    public final TextView progressTextView;

    private PopupFullScreenMaskBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelTextView, @NonNull LinearLoadingView linearLoadingView,
            @NonNull TextView progressTextView) {
        this.rootView = rootView;
        this.cancelTextView = cancelTextView;
        this.linearLoadingView = linearLoadingView;
        this.progressTextView = progressTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupFullScreenMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupFullScreenMaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params here; addView below attaches the root and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_full_screen_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupFullScreenMaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_text_view;
            TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (cancelTextView == null) {
                break missingId;
            }

            id = R.id.linear_loading_view;
            LinearLoadingView linearLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (linearLoadingView == null) {
                break missingId;
            }

            id = R.id.progress_text_view;
            TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }

            // The root cast comes last, after all three children are found, so a root that is not
            // a ConstraintLayout throws ClassCastException here and not the missing-view error.
            return new PopupFullScreenMaskBinding((ConstraintLayout) rootView, cancelTextView,
                    linearLoadingView, progressTextView);
        }
        // Reached only via a break, with id naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
