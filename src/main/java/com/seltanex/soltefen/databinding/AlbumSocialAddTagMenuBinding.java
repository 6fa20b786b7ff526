/*
 * Binds the album_social_add_tag_menu layout, a LinearLayout root with an add-button TextView and
 * a TagFlowView, to final fields. inflate creates the tree and passes it to bind. bind finds each
 * child by ID and either returns a complete binding or throws, naming the view it could not find.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;

public final class AlbumSocialAddTagMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView albumSocialAddTagMenuAddBtn;

    /**
     * Refers to the same LinearLayout as rootView; bind fills both fields from one cast of the
     * root.
     */
    @NonNull
    public final LinearLayout albumSocialAddTagMenuRoot;

    @NonNull
    public final TagFlowView albumSocialAddTagMenuTagFlowView;

    private AlbumSocialAddTagMenuBinding(@NonNull LinearLayout rootView,
            @NonNull TextView albumSocialAddTagMenuAddBtn,
            @NonNull LinearLayout albumSocialAddTagMenuRoot,
            @NonNull TagFlowView albumSocialAddTagMenuTagFlowView) {
        this.rootView = rootView;
        this.albumSocialAddTagMenuAddBtn = albumSocialAddTagMenuAddBtn;
        this.albumSocialAddTagMenuRoot = albumSocialAddTagMenuRoot;
        this.albumSocialAddTagMenuTagFlowView = albumSocialAddTagMenuTagFlowView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialAddTagMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater apply the root's layout attributes as LayoutParams. It
     * is required when attachToParent is true, since addView is then called on it.
     */
    @NonNull
    public static AlbumSocialAddTagMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_add_tag_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialAddTagMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.album_social_add_tag_menu_add_btn;
            TextView albumSocialAddTagMenuAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialAddTagMenuAddBtn == null) {
                break missingId;
            }

            // This cast runs only after the add button has been found. So a root that is some
            // other ViewGroup fails here with ClassCastException rather than with the missing-view
            // error. A root that is not a ViewGroup makes findChildViewById return null, which
            // leads to that error instead.
            LinearLayout albumSocialAddTagMenuRoot = (LinearLayout) rootView;

            id = R.id.album_social_add_tag_menu_tag_flow_view;
            TagFlowView albumSocialAddTagMenuTagFlowView = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialAddTagMenuTagFlowView == null) {
                break missingId;
            }

            return new AlbumSocialAddTagMenuBinding((LinearLayout) rootView,
                    albumSocialAddTagMenuAddBtn, albumSocialAddTagMenuRoot,
                    albumSocialAddTagMenuTagFlowView);
        }
        // id is the last ID searched: album_social_add_tag_menu_add_btn if the first lookup
        // failed, otherwise album_social_add_tag_menu_tag_flow_view. Resources.getResourceName
        // expands it to the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
