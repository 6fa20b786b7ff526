/*
 * Binds the dialog_select_baby_item layout: a RelativeLayout root holding an ImagePlus avatar, a
 * RelativeLayout named layoutAvatart and a TextView. The root is exposed twice, through getRoot
 * and through the layout field, because bind assigns the root itself to layout instead of
 * searching for it. inflate calls bind, which throws a NullPointerException naming the first
 * missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.ImagePlus;

public final class DialogSelectBabyItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImagePlus imgAvatar;

    /**
     * The same object as rootView, since bind sets it from the root rather than from a lookup.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final RelativeLayout layoutAvatart;

    @NonNull
    public final TextView tvName;

    private DialogSelectBabyItemBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ImagePlus imgAvatar, @NonNull RelativeLayout layout,
                                        @NonNull RelativeLayout layoutAvatart, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.layout = layout;
        this.layoutAvatart = layoutAvatart;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectBabyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectBabyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_select_baby_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectBabyItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still set, for the error below.
        int id;
        missingId: {
            id = R.id.imgAvatar;
            ImagePlus imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is taken as layout, so this step can fail
            // only through the cast. id keeps R.id.imgAvatar until the next assignment.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.layoutAvatart;
            RelativeLayout layoutAvatart = ViewBindings.findChildViewById(rootView, id);
            if (layoutAvatart == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // rootView is cast again here; both casts act on one object, so layout and getRoot
            // return the same view.
            return new DialogSelectBabyItemBinding((RelativeLayout) rootView, imgAvatar, layout,
                    layoutAvatart, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
