/*
 * Binds the dialog_same_child layout: a RoundImageView avatar and five TextViews under a
 * ConstraintLayout root. inflate builds the view tree and calls bind. bind finds the six children
 * by id, one after another, and returns a binding that holds them, or throws a
 * NullPointerException naming the first id it could not find. Callers reach the root through
 * getRoot and the children through the public final fields.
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
import com.seltanex.soltefen.widgets.RoundImageView;

public final class DialogSameChildBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundImageView ivAvatar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvToAlbum;

    /**
     * Called only from bind, after each lookup has returned non-null.
     */
    private DialogSameChildBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull RoundImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvDesc,
                                   @NonNull TextView tvName, @NonNull TextView tvNext, @NonNull TextView tvToAlbum) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvNext = tvNext;
        this.tvToAlbum = tvToAlbum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSameChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSameChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams for the root without attaching it; attaching happens
        // below, and only on request.
        View root = inflater.inflate(R.layout.dialog_same_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSameChildBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        // Six lookups run in field order. The first null leaves the block at once, so later ids
        // are never searched and id keeps the missing one.
        missingId: {
            id = R.id.iv_avatar;
            RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_to_album;
            TextView tvToAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvToAlbum == null) {
                break missingId;
            }

            // Reached only with all six views found; casting the root throws ClassCastException if
            // the layout's top element is not a ConstraintLayout.
            return new DialogSameChildBinding((ConstraintLayout) rootView, ivAvatar, tvContent, tvDesc,
                    tvName, tvNext, tvToAlbum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view raises NullPointerException, with the resource name appended to the fixed
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
