/*
 * Binds the custom_date_actionbar layout, a LinearLayout with two required TextViews for the age
 * and date titles. bind looks up both titles. It also exposes the root a second time under its own
 * field, because in this layout the root itself is that field's view. A missing title stops the
 * bind with an exception naming the first one absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CustomDateActionbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView customDateActionbarAgeTitleTV;

    @NonNull
    public final TextView customDateActionbarDateTitleTV;

    /**
     * Same object as rootView, so getRoot and this field return one instance, and changes through
     * either affect the same view.
     */
    @NonNull
    public final LinearLayout customDateActionbarRoot;

    private CustomDateActionbarBinding(@NonNull LinearLayout rootView,
            @NonNull TextView customDateActionbarAgeTitleTV,
            @NonNull TextView customDateActionbarDateTitleTV,
            @NonNull LinearLayout customDateActionbarRoot) {
        this.rootView = rootView;
        this.customDateActionbarAgeTitleTV = customDateActionbarAgeTitleTV;
        this.customDateActionbarDateTitleTV = customDateActionbarDateTitleTV;
        this.customDateActionbarRoot = customDateActionbarRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDateActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDateActionbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment happens below rather than in the inflater so bind always sees the layout
        // root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_date_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDateActionbarBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        missingId: {
            id = R.id.custom_date_actionbar_ageTitleTV;
            TextView customDateActionbarAgeTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (customDateActionbarAgeTitleTV == null) {
                break missingId;
            }

            id = R.id.custom_date_actionbar_dateTitleTV;
            TextView customDateActionbarDateTitleTV = ViewBindings.findChildViewById(rootView, id);
            if (customDateActionbarDateTitleTV == null) {
                break missingId;
            }

            // Taken from rootView itself rather than looked up, so this field cannot be missing
            // and adds no check; the cast still needs a LinearLayout root.
            LinearLayout customDateActionbarRoot = (LinearLayout) rootView;

            // rootView is passed twice, once as the root and once as customDateActionbarRoot.
            return new CustomDateActionbarBinding((LinearLayout) rootView,
                    customDateActionbarAgeTitleTV, customDateActionbarDateTitleTV,
                    customDateActionbarRoot);
        }
        // Only the two title lookups can reach this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
