/*
 * Binds item_soltefen_notification_unknown. bind locates the header and tv_content under the root
 * and wraps the header in its own binding. It then returns an instance whose fields are all
 * non-null, or throws for the first id it cannot find.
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

/**
 * Binding for item_soltefen_notification_unknown: the shared header plus a single text view, both
 * required.
 */
public final class ItemSoltefenNotificationUnknownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

    /**
     * Looked up by tv_content after the header, so it is checked only when cl_header exists.
     */
    @NonNull
    public final TextView tvContent;

    private ItemSoltefenNotificationUnknownBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
                                                  @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSoltefenNotificationUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container at inflate time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSoltefenNotificationUnknownBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching is done by addView below only when
        // attachToParent is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.item_soltefen_notification_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSoltefenNotificationUnknownBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception below.
        int id;
        // With cl_header found but tv_content missing, the first break is skipped and the second
        // is taken, so the exception names tv_content.
        missingId: {
            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the root given to bind is not a
            // ConstraintLayout.
            return new ItemSoltefenNotificationUnknownBinding((ConstraintLayout) rootView, binding_clHeader,
                    tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
