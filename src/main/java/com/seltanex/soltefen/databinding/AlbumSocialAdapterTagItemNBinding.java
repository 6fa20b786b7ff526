/*
 * Wraps the album_social_adapter_tag_item_n layout in an object whose final fields hold its
 * RelativeLayout root, a TagFlowLayout and a FrameLayout. The inflate methods build the view tree
 * and pass it to bind. bind can also be called on a tree the caller already has. It looks up each
 * required child by ID and throws if any is absent, so a binding it returns never holds a null
 * view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowLayout;

public final class AlbumSocialAdapterTagItemNBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TagFlowLayout albumSocialAdapterTagFLowView;

    @NonNull
    public final FrameLayout albumSocialAdapterTagFlowViewLeftDivider;

    private AlbumSocialAdapterTagItemNBinding(@NonNull RelativeLayout rootView,
            @NonNull TagFlowLayout albumSocialAdapterTagFLowView,
            @NonNull FrameLayout albumSocialAdapterTagFlowViewLeftDivider) {
        this.rootView = rootView;
        this.albumSocialAdapterTagFLowView = albumSocialAdapterTagFLowView;
        this.albumSocialAdapterTagFlowViewLeftDivider = albumSocialAdapterTagFlowViewLeftDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialAdapterTagItemNBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, LayoutInflater uses it to build LayoutParams from the root's layout
     * attributes, even though this method, not the inflater, does the attaching. parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static AlbumSocialAdapterTagItemNBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_adapter_tag_item_n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in a fixed order. rootView must be a RelativeLayout, or the cast that
     * builds the binding throws ClassCastException.
     */
    @NonNull
    public static AlbumSocialAdapterTagItemNBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.album_social_adapter_tagFLowView;
            TagFlowLayout albumSocialAdapterTagFLowView = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialAdapterTagFLowView == null) {
                break missingId;
            }

            id = R.id.album_social_adapter_tag_flow_view_left_divider;
            FrameLayout albumSocialAdapterTagFlowViewLeftDivider = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialAdapterTagFlowViewLeftDivider == null) {
                break missingId;
            }

            return new AlbumSocialAdapterTagItemNBinding((RelativeLayout) rootView,
                    albumSocialAdapterTagFLowView, albumSocialAdapterTagFlowViewLeftDivider);
        }
        // id still holds the ID whose lookup failed. For example, if the TagFlowLayout is found
        // but the divider is not, the message names
        // album_social_adapter_tag_flow_view_left_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
