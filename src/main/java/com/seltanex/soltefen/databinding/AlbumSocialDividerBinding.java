/*
 * Binds album_social_divider, whose LinearLayout root has no children looked up by ID, so the
 * binding carries only the root. bind throws NullPointerException for a null view and
 * ClassCastException for a root that is not a LinearLayout.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;

public final class AlbumSocialDividerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AlbumSocialDividerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so LayoutInflater does not turn the root's layout attributes into
     * LayoutParams.
     */
    @NonNull
    public static AlbumSocialDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the root is returned detached. With true, parent must be non-null
     * and receives the root through addView.
     */
    @NonNull
    public static AlbumSocialDividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AlbumSocialDividerBinding((LinearLayout) rootView);
    }
}
