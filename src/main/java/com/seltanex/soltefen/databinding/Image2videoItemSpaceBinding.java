/*
 * Binds the image2video_item_space layout, which exposes only its FrameLayout root and no child
 * views. bind therefore does no id lookups and just checks and casts the given view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

/**
 * A view binding class for the layout "@layout/image2video_item_space".
 */
@SuppressWarnings("unused")
public final class Image2videoItemSpaceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private Image2videoItemSpaceBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Image2videoItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Image2videoItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image2video_item_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Image2videoItemSpaceBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation and is not enforced at runtime, so a null view is
        // rejected here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // With no children to find, a wrong root type shows up only as a ClassCastException from
        // this cast.
        return new Image2videoItemSpaceBinding((FrameLayout) rootView);
    }
}
