/*
 * Binds the item_search_grid_media layout, giving typed access to an ImageView, three plain Views,
 * a BLTextView, a TextView and a BLView under a ConstraintLayout root. The two inflate methods
 * create the view tree and delegate to bind, which can also wrap a root inflated elsewhere. bind
 * checks seven ids in turn and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException whose message carries the missing view's resource name.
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
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemSearchGridMediaBinding implements ViewBinding {
    /**
     * getRoot returns this typed as ConstraintLayout, so callers need no cast when adding it to a
     * container or setting its layout params.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final View leftLine;

    @NonNull
    public final View rightLine;

    @NonNull
    public final View topLine;

    @NonNull
    public final BLTextView tvShadowSearchKey;

    @NonNull
    public final TextView tvVideoDuration;

    @NonNull
    public final BLView viewShadow;

    private ItemSearchGridMediaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPhoto, @NonNull View leftLine, @NonNull View rightLine,
            @NonNull View topLine, @NonNull BLTextView tvShadowSearchKey,
            @NonNull TextView tvVideoDuration, @NonNull BLView viewShadow) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.topLine = topLine;
        this.tvShadowSearchKey = tvShadowSearchKey;
        this.tvVideoDuration = tvVideoDuration;
        this.viewShadow = viewShadow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchGridMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchGridMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater apply parent-specific
        // layout params from the XML. Then, only if requested, the root is added as the parent's
        // last child.
        View root = inflater.inflate(R.layout.item_search_grid_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchGridMediaBinding bind(@NonNull View rootView) {
        // This single int records progress through the lookups. Each step assigns it before
        // searching, so its value at a break is the id that failed, never an earlier one.
        int id;
        missingId: {
            id = R.id.iv_photo;
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.left_line;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.right_line;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = ViewBindings.findChildViewById(rootView, id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.tv_shadow_search_key;
            BLTextView tvShadowSearchKey = ViewBindings.findChildViewById(rootView, id);
            if (tvShadowSearchKey == null) {
                break missingId;
            }

            id = R.id.tv_video_duration;
            TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            id = R.id.view_shadow;
            BLView viewShadow = ViewBindings.findChildViewById(rootView, id);
            if (viewShadow == null) {
                break missingId;
            }

            // All seven views were resolved. The constructor only stores references, so the
            // returned binding shares these views with the inflated tree.
            return new ItemSearchGridMediaBinding((ConstraintLayout) rootView, ivPhoto, leftLine,
                    rightLine, topLine, tvShadowSearchKey, tvVideoDuration, viewShadow);
        }
        // Turns the failing id into a readable resource name before throwing. For example, a
        // missing view_shadow after six successful lookups yields a name ending in id/view_shadow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
