/*
 * Wraps one inflated item_soltefen_notification_social_item layout and exposes its child views as
 * final fields, set once by the private constructor. An instance comes from inflate, which
 * inflates the layout and passes the root to bind, or from bind alone on a view that is already
 * inflated. bind looks up each id under the root in a fixed order and wraps the included header in
 * ItemIncludeSoltefenNotificationHeaderBinding. It builds the object only when every lookup
 * succeeds, and otherwise throws naming the first missing id.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

/**
 * Holds the views of item_soltefen_notification_social_item, looked up once in bind so callers
 * never repeat findViewById. Every field is non-null, because bind throws rather than build a
 * half-filled instance.
 */
public final class ItemSoltefenNotificationSocialItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of any other
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding over the included header view rather than the view itself, so the header's
     * children are reached through its own fields.
     */
    @NonNull
    public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

    @NonNull
    public final RoundImageView ivImage;

    @NonNull
    public final BLConstraintLayout llAlbum;

    @NonNull
    public final BLLinearLayout llAlbumCount;

    @NonNull
    public final BLTextView tvAlbumCount;

    @NonNull
    public final TextView tvAlbumMessage;

    @NonNull
    public final TextView tvAlbumMessageSmall;

    @NonNull
    public final TextView tvSocialContent;

    private ItemSoltefenNotificationSocialItemBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
                                                     @NonNull RoundImageView ivImage,
                                                     @NonNull BLConstraintLayout llAlbum,
                                                     @NonNull BLLinearLayout llAlbumCount,
                                                     @NonNull BLTextView tvAlbumCount,
                                                     @NonNull TextView tvAlbumMessage,
                                                     @NonNull TextView tvAlbumMessageSmall,
                                                     @NonNull TextView tvSocialContent) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ivImage = ivImage;
        this.llAlbum = llAlbum;
        this.llAlbumCount = llAlbumCount;
        this.tvAlbumCount = tvAlbumCount;
        this.tvAlbumMessage = tvAlbumMessage;
        this.tvAlbumMessageSmall = tvAlbumMessageSmall;
        this.tvSocialContent = tvSocialContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSoltefenNotificationSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout params for the root, so the layout's
        // own width and height attributes are not applied at inflate time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSoltefenNotificationSocialItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater uses parent only to build layout params. The
        // view is added by hand below, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_soltefen_notification_social_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in the order written, and the first one not found breaks out of the labeled
     * block. With cl_header present and iv_image missing, the message names iv_image and no later
     * id is looked up.
     */
    @NonNull
    public static ItemSoltefenNotificationSocialItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            // Built as soon as the header view is found and before the later ids are checked, so
            // anything the header binding throws surfaces ahead of a later missing view.
            ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

            id = R.id.iv_image;
            RoundImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ll_album;
            BLConstraintLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
            if (llAlbum == null) {
                break missingId;
            }

            id = R.id.ll_album_count;
            BLLinearLayout llAlbumCount = ViewBindings.findChildViewById(rootView, id);
            if (llAlbumCount == null) {
                break missingId;
            }

            id = R.id.tv_album_count;
            BLTextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumCount == null) {
                break missingId;
            }

            id = R.id.tv_album_message;
            TextView tvAlbumMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumMessage == null) {
                break missingId;
            }

            id = R.id.tv_album_message_small;
            TextView tvAlbumMessageSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumMessageSmall == null) {
                break missingId;
            }

            id = R.id.tv_social_content;
            TextView tvSocialContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSocialContent == null) {
                break missingId;
            }

            return new ItemSoltefenNotificationSocialItemBinding((ConstraintLayout) rootView, binding_clHeader,
                    ivImage, llAlbum, llAlbumCount, tvAlbumCount, tvAlbumMessage, tvAlbumMessageSmall,
                    tvSocialContent);
        }
        // Every break follows an assignment to id, so id holds the failed lookup. getResourceName
        // turns it into the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
