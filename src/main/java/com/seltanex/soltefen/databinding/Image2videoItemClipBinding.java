/*
 * Binds the image2video_item_clip layout: a ConstraintLayout root containing a card, a clip cover
 * view and a selection view. Both inflate overloads funnel into bind, which fetches the three
 * children by id in order and throws naming the first one absent.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageTag.ltd.MVClipCoverView;

/**
 * A view binding class for the layout "@layout/image2video_item_clip".
 */
@SuppressWarnings("unused")
public final class Image2videoItemClipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public final CardView cardView;

    /**
     * Typed as MVClipCoverView, so a view with this id of any other class fails with
     * ClassCastException during bind.
     */
    public final MVClipCoverView image2VideoClipCoverView;

    /**
     * Plain View, so any widget carrying view_clip_select satisfies the lookup.
     */
    public final View viewClipSelect;

    private Image2videoItemClipBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardView, @NonNull MVClipCoverView image2VideoClipCoverView,
            @NonNull View viewClipSelect) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.image2VideoClipCoverView = image2VideoClipCoverView;
        this.viewClipSelect = viewClipSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Image2videoItemClipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Image2videoItemClipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image2video_item_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Image2videoItemClipBinding bind(@NonNull View rootView) {
        int id;
        // Order is card_view, image2Video_clip_cover_view, view_clip_select; if the card is found
        // but the cover view is not, id holds image2Video_clip_cover_view and the selection view
        // is never searched for.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.image2Video_clip_cover_view;
            MVClipCoverView image2VideoClipCoverView = ViewBindings.findChildViewById(rootView, id);
            if (image2VideoClipCoverView == null) {
                break missingId;
            }

            id = R.id.view_clip_select;
            View viewClipSelect = ViewBindings.findChildViewById(rootView, id);
            if (viewClipSelect == null) {
                break missingId;
            }

            // All three children were found, so the only remaining failure is a root that is not a
            // ConstraintLayout.
            return new Image2videoItemClipBinding((ConstraintLayout) rootView, cardView,
                    image2VideoClipCoverView, viewClipSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Turns the numeric id into its "package:id/name" resource name so the message identifies
        // which of the three views was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
