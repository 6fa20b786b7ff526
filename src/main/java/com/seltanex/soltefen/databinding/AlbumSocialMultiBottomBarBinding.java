/*
 * Binds album_social_multi_bottom_bar, a ConstraintLayout root holding four PressImageViews and
 * two PressTextViews, to final fields. The root is also exposed as albumSocialMultiBottomBarRoot.
 * inflate builds the tree and defers to bind. bind checks the six IDs in the order the fields are
 * declared, from the date_btn view to the privacy_ps view. It stops at the first absent ID and
 * throws NullPointerException naming it, so any binding it returns holds six non-null children.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;

public final class AlbumSocialMultiBottomBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every field is final and set once in the private constructor, so callers cannot swap views
     * after bind.
     */
    @NonNull
    public final PressImageView albumSocialMultiBottomBarDateBtn;

    @NonNull
    public final PressImageView albumSocialMultiBottomBarDeleteBtn;

    @NonNull
    public final PressTextView albumSocialMultiBottomBarDownloadBtn;

    @NonNull
    public final PressImageView albumSocialMultiBottomBarDownloadLiteBtn;

    @NonNull
    public final PressImageView albumSocialMultiBottomBarMoveFolderBtn;

    @NonNull
    public final PressTextView albumSocialMultiBottomBarPrivacyPs;

    /**
     * Same object as rootView, filled by the cast near the end of bind.
     */
    @NonNull
    public final ConstraintLayout albumSocialMultiBottomBarRoot;

    private AlbumSocialMultiBottomBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull PressImageView albumSocialMultiBottomBarDateBtn,
            @NonNull PressImageView albumSocialMultiBottomBarDeleteBtn,
            @NonNull PressTextView albumSocialMultiBottomBarDownloadBtn,
            @NonNull PressImageView albumSocialMultiBottomBarDownloadLiteBtn,
            @NonNull PressImageView albumSocialMultiBottomBarMoveFolderBtn,
            @NonNull PressTextView albumSocialMultiBottomBarPrivacyPs,
            @NonNull ConstraintLayout albumSocialMultiBottomBarRoot) {
        this.rootView = rootView;
        this.albumSocialMultiBottomBarDateBtn = albumSocialMultiBottomBarDateBtn;
        this.albumSocialMultiBottomBarDeleteBtn = albumSocialMultiBottomBarDeleteBtn;
        this.albumSocialMultiBottomBarDownloadBtn = albumSocialMultiBottomBarDownloadBtn;
        this.albumSocialMultiBottomBarDownloadLiteBtn = albumSocialMultiBottomBarDownloadLiteBtn;
        this.albumSocialMultiBottomBarMoveFolderBtn = albumSocialMultiBottomBarMoveFolderBtn;
        this.albumSocialMultiBottomBarPrivacyPs = albumSocialMultiBottomBarPrivacyPs;
        this.albumSocialMultiBottomBarRoot = albumSocialMultiBottomBarRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumSocialMultiBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets LayoutInflater turn the root's layout attributes into LayoutParams.
     * It is required when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static AlbumSocialMultiBottomBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_social_multi_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumSocialMultiBottomBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break leaves the failing ID for the error
        // path. id needs no initial value because every break follows an assignment.
        missingId: {
            id = R.id.album_social_multi_bottom_bar_date_btn;
            PressImageView albumSocialMultiBottomBarDateBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBottomBarDateBtn == null) {
                break missingId;
            }

            id = R.id.album_social_multi_bottom_bar_delete_btn;
            PressImageView albumSocialMultiBottomBarDeleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBottomBarDeleteBtn == null) {
                break missingId;
            }

            // The declared type on the left fixes the expected class. A view under this ID that is
            // not a PressTextView causes ClassCastException rather than the missing-view error.
            id = R.id.album_social_multi_bottom_bar_download_btn;
            PressTextView albumSocialMultiBottomBarDownloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBottomBarDownloadBtn == null) {
                break missingId;
            }

            id = R.id.album_social_multi_bottom_bar_download_lite_btn;
            PressImageView albumSocialMultiBottomBarDownloadLiteBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBottomBarDownloadLiteBtn == null) {
                break missingId;
            }

            id = R.id.album_social_multi_bottom_bar_move_folder_btn;
            PressImageView albumSocialMultiBottomBarMoveFolderBtn = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBottomBarMoveFolderBtn == null) {
                break missingId;
            }

            id = R.id.album_social_multi_bottom_bar_privacy_ps;
            PressTextView albumSocialMultiBottomBarPrivacyPs = ViewBindings.findChildViewById(rootView, id);
            if (albumSocialMultiBottomBarPrivacyPs == null) {
                break missingId;
            }

            // This cast comes after all six lookups. So a ViewGroup root that is not a
            // ConstraintLayout fails with ClassCastException only once every child has been found.
            // A non-ViewGroup root fails earlier, because findChildViewById returns null for it.
            ConstraintLayout albumSocialMultiBottomBarRoot = (ConstraintLayout) rootView;

            return new AlbumSocialMultiBottomBarBinding((ConstraintLayout) rootView,
                    albumSocialMultiBottomBarDateBtn, albumSocialMultiBottomBarDeleteBtn,
                    albumSocialMultiBottomBarDownloadBtn, albumSocialMultiBottomBarDownloadLiteBtn,
                    albumSocialMultiBottomBarMoveFolderBtn, albumSocialMultiBottomBarPrivacyPs,
                    albumSocialMultiBottomBarRoot);
        }
        // Example: if the first five lookups succeed and the privacy_ps lookup returns null, id is
        // R.id.album_social_multi_bottom_bar_privacy_ps, and getResourceName expands it to its
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
