/*
 * Binds album_social_delete_menu, a LinearLayout root containing one BLPressTextView. The root is
 * exposed twice, as rootView and albumDeletePhotoRoot, alongside the button. inflate builds the
 * tree and defers to bind, which throws NullPointerException naming the button's ID if the button
 * is not among the root's children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.bl.BLPressTextView;

public final class AlbumSocialDeleteMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout albumDeletePhotoRoot;

    @NonNull
    public final BLPressTextView albumSocialDeleteBtn;

    private AlbumSocialDeleteMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout albumDeletePhotoRoot,
            @NonNull BLPressTextView albumSocialDeleteBtn) {
        this.rootView = rootView;
        this.albumDeletePhotoRoot = albumDeletePhotoRoot;
        this.albumSocialDeleteBtn = albumSocialDeleteBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialDeleteMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Giving parent lets the root's layout attributes become LayoutParams. With attachToParent
     * true, parent must be non-null since addView is called on it.
     */
    @NonNull
    public static AlbumSocialDeleteMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_delete_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialDeleteMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type fails with
            // ClassCastException before the button is searched for. id is still unassigned here,
            // which is allowed because the only break follows the assignment of id.
            LinearLayout albumDeletePhotoRoot = (LinearLayout) rootView;

            id = R.id.album_social_delete_btn;
            BLPressTextView albumSocialDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialDeleteBtn == null) {
                break missingId;
            }

            return new AlbumSocialDeleteMenuBinding((LinearLayout) rootView,
                    albumDeletePhotoRoot, albumSocialDeleteBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
