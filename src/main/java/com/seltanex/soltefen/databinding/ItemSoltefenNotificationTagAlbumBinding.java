/*
 * Binds item_soltefen_notification_tag_album to its root, its header binding and one LinearLayout,
 * created through inflate or bind in the same way as the other notification item bindings.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

/**
 * Binding for item_soltefen_notification_tag_album, holding only the header and one LinearLayout.
 * Both must exist, or bind throws.
 */
public final class ItemSoltefenNotificationTagAlbumBinding implements ViewBinding {
    /**
     * Cast from the inflated root in bind, and returned by getRoot typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemIncludeSoltefenNotificationHeaderBinding clHeader;

    /**
     * Found by ll_album_item, and checked by bind only after the header has been found and bound.
     */
    @NonNull
    public final LinearLayout llAlbumItem;

    private ItemSoltefenNotificationTagAlbumBinding(@NonNull ConstraintLayout rootView,
                                                   @NonNull ItemIncludeSoltefenNotificationHeaderBinding clHeader,
                                                   @NonNull LinearLayout llAlbumItem) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.llAlbumItem = llAlbumItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSoltefenNotificationTagAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSoltefenNotificationTagAlbumBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false gives the root layout params from parent
        // without adding it. The add below happens only when requested and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_soltefen_notification_tag_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSoltefenNotificationTagAlbumBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception below.
        int id;
        // Only two ids are checked, cl_header and then ll_album_item. If both are missing the
        // exception names cl_header, because the first break ends the block.
        missingId: {
            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            ItemIncludeSoltefenNotificationHeaderBinding binding_clHeader = ItemIncludeSoltefenNotificationHeaderBinding.bind(clHeader);

            id = R.id.ll_album_item;
            LinearLayout llAlbumItem = ViewBindings.findChildViewById(rootView, id);
            if (llAlbumItem == null) {
                break missingId;
            }

            // Both lookups succeeded here, so the constructor receives no null argument.
            return new ItemSoltefenNotificationTagAlbumBinding((ConstraintLayout) rootView, binding_clHeader,
                    llAlbumItem);
        }
        // Reached only through a break, so id is the one lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
