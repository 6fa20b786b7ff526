/*
 * Binds the image_filter_list_item layout: a RelativeLayout root with a cover image, a filter name
 * text and a preview image. bind resolves all three by id in order and either returns a full
 * binding or throws naming the first missing one.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * A view binding class for the layout "@layout/image_filter_list_item".
 */
@SuppressWarnings("unused")
public final class ImageFilterListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The three view fields are filled only by the private constructor, after bind has found every
     * one of them.
     */
    public final ImageView imageCover;

    public final TextView imageFilterName;

    public final ImageView imageFilterPreview;

    private ImageFilterListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageCover, @NonNull TextView imageFilterName,
            @NonNull ImageView imageFilterPreview) {
        this.rootView = rootView;
        this.imageCover = imageCover;
        this.imageFilterName = imageFilterName;
        this.imageFilterPreview = imageFilterPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand afterwards, so the inflater returns the item root rather than
        // the parent.
        View root = inflater.inflate(R.layout.image_filter_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageFilterListItemBinding bind(@NonNull View rootView) {
        int id;
        // Checks run image_cover, image_filter_name, image_filter_preview; if only
        // image_filter_preview is absent, both earlier lookups pass and id ends as
        // image_filter_preview.
        missingId: {
            id = R.id.image_cover;
            ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) {
                break missingId;
            }

            id = R.id.image_filter_name;
            TextView imageFilterName = ViewBindings.findChildViewById(rootView, id);
            if (imageFilterName == null) {
                break missingId;
            }

            id = R.id.image_filter_preview;
            ImageView imageFilterPreview = ViewBindings.findChildViewById(rootView, id);
            if (imageFilterPreview == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout and runs only after all three
            // lookups succeed.
            return new ImageFilterListItemBinding((RelativeLayout) rootView, imageCover,
                    imageFilterName, imageFilterPreview);
        }
        // getResourceName gives the readable "package:id/name" form, for example
        // "com.seltanex.soltefen:id/image_cover".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
