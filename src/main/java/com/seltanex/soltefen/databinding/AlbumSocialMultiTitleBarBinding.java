/*
 * Binds album_social_multi_title_bar, whose FrameLayout root is its only view, exposed both as
 * rootView and as albumSocialMultiActionTitleBar. bind does no ID lookups. It fails only on a null
 * view, with NullPointerException, or on a root that is not a FrameLayout, with
 * ClassCastException.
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

public final class AlbumSocialMultiTitleBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout as rootView, not a child of it.
     */
    @NonNull
    public final FrameLayout albumSocialMultiActionTitleBar;

    private AlbumSocialMultiTitleBarBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout albumSocialMultiActionTitleBar) {
        this.rootView = rootView;
        this.albumSocialMultiActionTitleBar = albumSocialMultiActionTitleBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialMultiTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Giving parent lets the root's layout attributes become LayoutParams. With attachToParent
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static AlbumSocialMultiTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_multi_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialMultiTitleBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same reference is cast twice, so both fields end up holding one view.
        FrameLayout albumSocialMultiActionTitleBar = (FrameLayout) rootView;
        return new AlbumSocialMultiTitleBarBinding((FrameLayout) rootView,
                albumSocialMultiActionTitleBar);
    }
}
