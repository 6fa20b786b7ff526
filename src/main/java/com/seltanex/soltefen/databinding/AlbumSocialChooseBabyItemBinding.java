/*
 * Binds album_social_choose_baby_item, a ConstraintLayout root with two ImageViews and a TextView,
 * to typed final fields. bind checks the three IDs in the order btn_select, iv_image, tv_name and
 * stops at the first one that is absent. A binding is therefore either complete or never created.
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

public final class AlbumSocialChooseBabyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnSelect;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvName;

    private AlbumSocialChooseBabyItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnSelect, @NonNull ImageView ivImage, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnSelect = btnSelect;
        this.ivImage = ivImage;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialChooseBabyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the root's layout attributes become LayoutParams. With attachToParent
     * true, parent must be non-null because the root is added to it directly.
     */
    @NonNull
    public static AlbumSocialChooseBabyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_choose_baby_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialChooseBabyItemBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block to the error path below, skipping
        // the constructor. The label shares its name with the later String local, but labels and
        // variables live in separate namespaces.
        missingId: {
            id = R.id.btn_select;
            ImageView btnSelect = ViewBindings.findChildViewById(rootView, id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new AlbumSocialChooseBabyItemBinding((ConstraintLayout) rootView, btnSelect,
                    ivImage, tvName);
        }
        // Worked case: if btn_select and iv_image are present but tv_name is absent, id was last
        // set to R.id.tv_name, so the exception message names tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
