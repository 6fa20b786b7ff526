/*
 * Inflates an add tag uploader item and binds its avatar image, checkbox image and divider under a
 * RelativeLayout root. Both inflate overloads end in bind. bind resolves the three ids in order
 * and returns a binding only when all are present; otherwise it throws a NullPointerException
 * naming the first one missing.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AddTagUploaderItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView addTagUploaderItemAvatarIv;

    @NonNull
    public final ImageView addTagUploaderItemCbIv;

    /**
     * Typed as plain View, so any widget class under the divider id binds without a cast failure;
     * only its absence is an error.
     */
    @NonNull
    public final View divider;

    private AddTagUploaderItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView addTagUploaderItemAvatarIv, @NonNull ImageView addTagUploaderItemCbIv,
            @NonNull View divider) {
        this.rootView = rootView;
        this.addTagUploaderItemAvatarIv = addTagUploaderItemAvatarIv;
        this.addTagUploaderItemCbIv = addTagUploaderItemCbIv;
        this.divider = divider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddTagUploaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddTagUploaderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends only layout parameters; attaching is a separate addView call, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.add_tag_uploader_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddTagUploaderItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // Avatar, checkbox and divider are looked up in that order, so when the checkbox and
            // divider are both absent the message names add_tag_uploader_item_cb_iv.
            id = R.id.add_tag_uploader_item_avatar_iv;
            ImageView addTagUploaderItemAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (addTagUploaderItemAvatarIv == null) {
                break missingId;
            }

            id = R.id.add_tag_uploader_item_cb_iv;
            ImageView addTagUploaderItemCbIv = ViewBindings.findChildViewById(rootView, id);
            if (addTagUploaderItemCbIv == null) {
                break missingId;
            }

            // Reached only after both images are found, so a missing divider is reported only when
            // the images exist.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException.
            return new AddTagUploaderItemBinding((RelativeLayout) rootView,
                    addTagUploaderItemAvatarIv, addTagUploaderItemCbIv, divider);
        }
        // The id still holds the failed lookup's value and resolves here to its package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
