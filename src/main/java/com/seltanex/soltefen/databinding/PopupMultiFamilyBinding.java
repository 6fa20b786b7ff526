/*
 * Holds typed references to the avatar image, cancel and content texts and delete button of the
 * popup_multi_family layout. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each required child by id and creates the holder only when all four exist, and it also
 * works on a tree inflated elsewhere. getRoot hands back the top ConstraintLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class PopupMultiFamilyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarImageView;

    @NonNull
    public final TextView cancelTextView;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final PressTextView deleteFamilyBtn;

    private PopupMultiFamilyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImageView,
            @NonNull TextView cancelTextView,
            @NonNull TextView contentTextView,
            @NonNull PressTextView deleteFamilyBtn) {
        this.rootView = rootView;
        this.avatarImageView = avatarImageView;
        this.cancelTextView = cancelTextView;
        this.contentTextView = contentTextView;
        this.deleteFamilyBtn = deleteFamilyBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMultiFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMultiFamilyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params from
        // parent without adding it. The addView below does the attaching, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.popup_multi_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMultiFamilyBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a null result followed by break leaves id naming the
        // first missing view and skips the remaining lookups.
        missingId: {
            id = R.id.avatar_image_view;
            ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = R.id.cancel_text_view;
            TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
            if (cancelTextView == null) {
                break missingId;
            }

            id = R.id.content_text_view;
            TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.delete_family_btn;
            PressTextView deleteFamilyBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteFamilyBtn == null) {
                break missingId;
            }

            return new PopupMultiFamilyBinding((ConstraintLayout) rootView, avatarImageView,
                    cancelTextView, contentTextView, deleteFamilyBtn);
        }
        // getResourceName gives the package:type/entry form, so a missing cancel view yields a
        // message ending in id/cancel_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
