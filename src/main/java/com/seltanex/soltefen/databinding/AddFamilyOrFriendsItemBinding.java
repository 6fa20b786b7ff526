/*
 * Inflates an add family or friends item row and binds its age and name labels, avatar and
 * checkbox images beneath a ConstraintLayout root. The root doubles as the addFamilyOrFriendsItem
 * field, so the same view is reachable through getRoot and through that field. bind checks the
 * four children in a fixed order and throws a NullPointerException naming the first one absent.
 * Otherwise it returns a binding whose final fields keep those exact views.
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

public final class AddFamilyOrFriendsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root view itself, not a child; bind assigns the cast root here.
     */
    @NonNull
    public final ConstraintLayout addFamilyOrFriendsItem;

    @NonNull
    public final TextView addFamilyOrFriendsItemAge;

    @NonNull
    public final ImageView addFamilyOrFriendsItemAvatar;

    @NonNull
    public final ImageView addFamilyOrFriendsItemCb;

    @NonNull
    public final TextView addFamilyOrFriendsItemName;

    private AddFamilyOrFriendsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addFamilyOrFriendsItem, @NonNull TextView addFamilyOrFriendsItemAge,
            @NonNull ImageView addFamilyOrFriendsItemAvatar, @NonNull ImageView addFamilyOrFriendsItemCb,
            @NonNull TextView addFamilyOrFriendsItemName) {
        this.rootView = rootView;
        this.addFamilyOrFriendsItem = addFamilyOrFriendsItem;
        this.addFamilyOrFriendsItemAge = addFamilyOrFriendsItemAge;
        this.addFamilyOrFriendsItemAvatar = addFamilyOrFriendsItemAvatar;
        this.addFamilyOrFriendsItemCb = addFamilyOrFriendsItemCb;
        this.addFamilyOrFriendsItemName = addFamilyOrFriendsItemName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddFamilyOrFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddFamilyOrFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // adding the row. Only an explicit true adds it, through addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.add_family_or_friends_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddFamilyOrFriendsItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing view.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root of another type throws
            // ClassCastException even when every child exists.
            ConstraintLayout addFamilyOrFriendsItem = (ConstraintLayout) rootView;

            // Lookups run age, avatar, checkbox, name. With the avatar and name both missing, the
            // message names add_family_or_friends_item_avatar.
            id = R.id.add_family_or_friends_item_age;
            TextView addFamilyOrFriendsItemAge = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsItemAge == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_item_avatar;
            ImageView addFamilyOrFriendsItemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsItemAvatar == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_item_cb;
            // The checkbox is bound as an ImageView, so the layout entry under this id must be an
            // ImageView or a subclass of it.
            ImageView addFamilyOrFriendsItemCb = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsItemCb == null) {
                break missingId;
            }

            id = R.id.add_family_or_friends_item_name;
            TextView addFamilyOrFriendsItemName = ViewBindings.findChildViewById(rootView, id);
            if (addFamilyOrFriendsItemName == null) {
                break missingId;
            }

            // Passing the same root cast twice keeps rootView and addFamilyOrFriendsItem pointing
            // to one object.
            return new AddFamilyOrFriendsItemBinding((ConstraintLayout) rootView,
                    addFamilyOrFriendsItem, addFamilyOrFriendsItemAge, addFamilyOrFriendsItemAvatar,
                    addFamilyOrFriendsItemCb, addFamilyOrFriendsItemName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
