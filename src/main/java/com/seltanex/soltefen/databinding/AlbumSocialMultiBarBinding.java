/*
 * Binds album_social_multi_bar, a RelativeLayout root holding an ImageButton and two TextViews, to
 * final fields. The root is reachable as rootView and as albumSocialMultiBarRoot. inflate builds
 * the view tree, then defers to bind. bind looks up the cancel button, the select-all text and the
 * title text in that order and returns a binding only when all three exist.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class AlbumSocialMultiBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton albumSocialMultiBarCancelBtn;

    /**
     * Same object as rootView; bind assigns both from the root.
     */
    @NonNull
    public final RelativeLayout albumSocialMultiBarRoot;

    @NonNull
    public final TextView albumSocialMultiBarSelectAllBtn;

    @NonNull
    public final TextView albumSocialMultiBarTitleTv;

    private AlbumSocialMultiBarBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton albumSocialMultiBarCancelBtn,
            @NonNull RelativeLayout albumSocialMultiBarRoot,
            @NonNull TextView albumSocialMultiBarSelectAllBtn,
            @NonNull TextView albumSocialMultiBarTitleTv) {
        this.rootView = rootView;
        this.albumSocialMultiBarCancelBtn = albumSocialMultiBarCancelBtn;
        this.albumSocialMultiBarRoot = albumSocialMultiBarRoot;
        this.albumSocialMultiBarSelectAllBtn = albumSocialMultiBarSelectAllBtn;
        this.albumSocialMultiBarTitleTv = albumSocialMultiBarTitleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialMultiBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the root's layout attributes become LayoutParams. When attachToParent is
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static AlbumSocialMultiBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_multi_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialMultiBarBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block by break with id set to the ID just searched, so
        // the constructor is reached only with three non-null children.
        missingId: {
            id = R.id.album_social_multi_bar_cancel_btn;
            ImageButton albumSocialMultiBarCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBarCancelBtn == null) {
                break missingId;
            }

            // Runs after the cancel button is found, so a ViewGroup root of another type throws
            // ClassCastException here rather than the missing-view error.
            RelativeLayout albumSocialMultiBarRoot = (RelativeLayout) rootView;

            id = R.id.album_social_multi_bar_select_all_btn;
            TextView albumSocialMultiBarSelectAllBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBarSelectAllBtn == null) {
                break missingId;
            }

            id = R.id.album_social_multi_bar_title_tv;
            TextView albumSocialMultiBarTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBarTitleTv == null) {
                break missingId;
            }

            return new AlbumSocialMultiBarBinding((RelativeLayout) rootView,
                    albumSocialMultiBarCancelBtn, albumSocialMultiBarRoot,
                    albumSocialMultiBarSelectAllBtn, albumSocialMultiBarTitleTv);
        }
        // Example: if the cancel and select-all views are found but the title is missing, id is
        // R.id.album_social_multi_bar_title_tv and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
