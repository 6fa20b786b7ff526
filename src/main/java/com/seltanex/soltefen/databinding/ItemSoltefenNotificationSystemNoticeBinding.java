/*
 * Wraps one inflated item_soltefen_notification_system_notice layout as a set of view fields.
 * inflate builds the view tree and hands its root to bind. bind finds each child by id, wraps the
 * included header in ItemIncludeSoltefenNotificationHeaderBinding, and calls the private
 * constructor only when nothing is missing. getRoot returns the root so a caller can add or return
 * the whole item view.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.evvelia.widget.CameraCornersMaskView;

/**
 * 官方通知
 **/
public final class ItemSoltefenNotificationSystemNoticeBinding implements ViewBinding {
    /**
     * Every field refers to a view under the root of item_soltefen_notification_system_notice. bind
     * builds an instance only when all six lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnPlay;

    /**
     * Holds the header's binding, built from the view with id cl_header, so its inner views are
     * reached without a second lookup.
     */
    @NonNull
    public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

    @NonNull
    public final ConstraintLayout clMedia;

    @NonNull
    public final CameraCornersMaskView cornerMaskView;

    @NonNull
    public final ImageView ivImageView;

    @NonNull
    public final TextView tvSystemMessage;

    private ItemSoltefenNotificationSystemNoticeBinding(@NonNull ConstraintLayout rootView,
                                                       @NonNull ImageView btnPlay,
                                                       @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
                                                       @NonNull ConstraintLayout clMedia,
                                                       @NonNull CameraCornersMaskView cornerMaskView,
                                                       @NonNull ImageView ivImageView,
                                                       @NonNull TextView tvSystemMessage) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.clHeader = clHeader;
        this.clMedia = clMedia;
        this.cornerMaskView = cornerMaskView;
        this.ivImageView = ivImageView;
        this.tvSystemMessage = tvSystemMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSoltefenNotificationSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root has no layout params until a caller adds it to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSoltefenNotificationSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root by hand keeps one path for both
        // cases. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_soltefen_notification_system_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * btn_play is checked first, ahead of cl_header. With btn_play missing, the message names
     * btn_play even when every other id is also absent, because the block stops at the first
     * failure.
     */
    @NonNull
    public static ItemSoltefenNotificationSystemNoticeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            // A failure inside the header binding is not caught here, so it propagates out of bind
            // as whatever that binding throws.
            ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

            id = R.id.cl_media;
            ConstraintLayout clMedia = ViewBindings.findChildViewById(rootView, id);
            if (clMedia == null) {
                break missingId;
            }

            id = R.id.corner_mask_view;
            CameraCornersMaskView cornerMaskView = ViewBindings.findChildViewById(rootView, id);
            if (cornerMaskView == null) {
                break missingId;
            }

            id = R.id.iv_image_view;
            ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
            if (ivImageView == null) {
                break missingId;
            }

            id = R.id.tv_system_message;
            TextView tvSystemMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvSystemMessage == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout, which matches the rootView
            // field and the return type of getRoot.
            return new ItemSoltefenNotificationSystemNoticeBinding((ConstraintLayout) rootView, btnPlay,
                    binding_clHeader, clMedia, cornerMaskView, ivImageView, tvSystemMessage);
        }
        // getResourceName gives the full package:type/entry name of the failed id, which says more
        // in a crash report than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
