/*
 * Binds one row of the pig_timeline_member_sort_item layout: a LinearLayout root with age and name
 * texts plus avatar, bar and check image views. inflate creates the row unattached unless
 * attachToParent asks otherwise. bind then resolves the five children in order and wraps them
 * together with the root. A binding is built only when every child exists; otherwise bind throws,
 * naming the first missing ID. The root is exposed twice, through getRoot and through
 * pigTimelineMemberSortRoot.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class PigTimelineMemberSortItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView pigTimelineMemberSortAge;

    @NonNull
    public final ImageView pigTimelineMemberSortAvatar;

    @NonNull
    public final ImageView pigTimelineMemberSortBar;

    @NonNull
    public final ImageView pigTimelineMemberSortCb;

    @NonNull
    public final TextView pigTimelineMemberSortName;

    /**
     * The same instance as rootView, assigned by a cast in bind and not found by lookup.
     */
    @NonNull
    public final LinearLayout pigTimelineMemberSortRoot;

    private PigTimelineMemberSortItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView pigTimelineMemberSortAge, @NonNull ImageView pigTimelineMemberSortAvatar,
            @NonNull ImageView pigTimelineMemberSortBar, @NonNull ImageView pigTimelineMemberSortCb,
            @NonNull TextView pigTimelineMemberSortName, @NonNull LinearLayout pigTimelineMemberSortRoot) {
        this.rootView = rootView;
        this.pigTimelineMemberSortAge = pigTimelineMemberSortAge;
        this.pigTimelineMemberSortAvatar = pigTimelineMemberSortAvatar;
        this.pigTimelineMemberSortBar = pigTimelineMemberSortBar;
        this.pigTimelineMemberSortCb = pigTimelineMemberSortCb;
        this.pigTimelineMemberSortName = pigTimelineMemberSortName;
        this.pigTimelineMemberSortRoot = pigTimelineMemberSortRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PigTimelineMemberSortItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is not attached and gets no parent-specific layout
        // params. For a row placed in a container, the three-argument overload with that container
        // gives it matching params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PigTimelineMemberSortItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. Attaching happens through addView, so the root
        // passed to bind is always the inflated row and never parent. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.pig_timeline_member_sort_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PigTimelineMemberSortItemBinding bind(@NonNull View rootView) {
        int id;
        // On each miss the block is left with id holding that lookup's ID. For example, a row
        // missing only the check view leaves id at R.id.pig_timeline_member_sort_cb, after age,
        // avatar and bar have already been found.
        missingId: {
            id = R.id.pig_timeline_member_sort_age;
            TextView pigTimelineMemberSortAge = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortAge == null) {
                break missingId;
            }

            id = R.id.pig_timeline_member_sort_avatar;
            ImageView pigTimelineMemberSortAvatar = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortAvatar == null) {
                break missingId;
            }

            id = R.id.pig_timeline_member_sort_bar;
            ImageView pigTimelineMemberSortBar = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortBar == null) {
                break missingId;
            }

            id = R.id.pig_timeline_member_sort_cb;
            ImageView pigTimelineMemberSortCb = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortCb == null) {
                break missingId;
            }

            id = R.id.pig_timeline_member_sort_name;
            TextView pigTimelineMemberSortName = ViewBindings.findChildViewById(rootView, id);
            if (pigTimelineMemberSortName == null) {
                break missingId;
            }

            // The root cast comes only after all five children were found. A row whose root is not
            // a LinearLayout but which also lacks a child reports the missing ID, not a
            // ClassCastException.
            LinearLayout pigTimelineMemberSortRoot = (LinearLayout) rootView;

            return new PigTimelineMemberSortItemBinding((LinearLayout) rootView,
                    pigTimelineMemberSortAge, pigTimelineMemberSortAvatar, pigTimelineMemberSortBar,
                    pigTimelineMemberSortCb, pigTimelineMemberSortName, pigTimelineMemberSortRoot);
        }
        // Only a break reaches this line, so the message always names the one lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
