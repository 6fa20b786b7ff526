/*
 * Binds the view_upload_tag_list_album layout, a ConstraintLayout root holding three numbered sets
 * of six children each, eighteen in all. The inflate overloads load the layout, optionally attach
 * it to a parent, and hand the root to bind. Bind looks up every child by id under that root,
 * stops at the first id it cannot find and throws with that id's resource name. Only when all
 * eighteen are present does it build the binding through the private constructor. The result holds
 * final references and keeps no other state.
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

public final class ViewUploadTagListAlbumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields ending in 1, 2 and 3 form parallel sets: for each number there is an image view, a
     * tag mark text view, a location image view, an item layout, a bottom background view and a
     * duration text view.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final TextView ivTagMark1;

    @NonNull
    public final TextView ivTagMark2;

    @NonNull
    public final TextView ivTagMark3;

    @NonNull
    public final ImageView layoutHasLocation1;

    @NonNull
    public final ImageView layoutHasLocation2;

    @NonNull
    public final ImageView layoutHasLocation3;

    @NonNull
    public final ConstraintLayout layoutItem1;

    @NonNull
    public final ConstraintLayout layoutItem2;

    @NonNull
    public final ConstraintLayout layoutItem3;

    @NonNull
    public final View tagAlbumBottomBg1;

    @NonNull
    public final View tagAlbumBottomBg2;

    @NonNull
    public final View tagAlbumBottomBg3;

    @NonNull
    public final TextView tvDuration1;

    @NonNull
    public final TextView tvDuration2;

    @NonNull
    public final TextView tvDuration3;

    private ViewUploadTagListAlbumBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull TextView ivTagMark1,
            @NonNull TextView ivTagMark2, @NonNull TextView ivTagMark3,
            @NonNull ImageView layoutHasLocation1, @NonNull ImageView layoutHasLocation2,
            @NonNull ImageView layoutHasLocation3, @NonNull ConstraintLayout layoutItem1,
            @NonNull ConstraintLayout layoutItem2, @NonNull ConstraintLayout layoutItem3,
            @NonNull View tagAlbumBottomBg1, @NonNull View tagAlbumBottomBg2,
            @NonNull View tagAlbumBottomBg3, @NonNull TextView tvDuration1,
            @NonNull TextView tvDuration2, @NonNull TextView tvDuration3) {
        // Only bind reaches this private constructor, and only after every lookup succeeded, so
        // none of the stored references is null.
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.ivTagMark1 = ivTagMark1;
        this.ivTagMark2 = ivTagMark2;
        this.ivTagMark3 = ivTagMark3;
        this.layoutHasLocation1 = layoutHasLocation1;
        this.layoutHasLocation2 = layoutHasLocation2;
        this.layoutHasLocation3 = layoutHasLocation3;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutItem3 = layoutItem3;
        this.tagAlbumBottomBg1 = tagAlbumBottomBg1;
        this.tagAlbumBottomBg2 = tagAlbumBottomBg2;
        this.tagAlbumBottomBg3 = tagAlbumBottomBg3;
        this.tvDuration1 = tvDuration1;
        this.tvDuration2 = tvDuration2;
        this.tvDuration3 = tvDuration3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object that was passed to bind, typed as ConstraintLayout because bind
        // cast it.
        return rootView;
    }

    @NonNull
    public static ViewUploadTagListAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params for the root, and
        // the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUploadTagListAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately below, so bind
        // sees the same root whether or not it was attached.
        View root = inflater.inflate(R.layout.view_upload_tag_list_album, parent, false);
        // Callers passing true must also pass a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUploadTagListAlbumBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw with id still set to the failed lookup. For example, if imageView1
        // through layoutItem2 are found but layoutItem3 is missing, id holds R.id.layoutItem3 and
        // the eleven views already found are discarded.
        missingId: {
            id = R.id.imageView1;
            // findChildViewById returns null when no view with this id is found under the root.
            // The generic result is cast to the declared type on assignment, so a view of another
            // class throws ClassCastException instead.
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.iv_tag_mark1;
            TextView ivTagMark1 = ViewBindings.findChildViewById(rootView, id);
            if (ivTagMark1 == null) {
                break missingId;
            }

            id = R.id.iv_tag_mark2;
            TextView ivTagMark2 = ViewBindings.findChildViewById(rootView, id);
            if (ivTagMark2 == null) {
                break missingId;
            }

            id = R.id.iv_tag_mark3;
            TextView ivTagMark3 = ViewBindings.findChildViewById(rootView, id);
            if (ivTagMark3 == null) {
                break missingId;
            }

            id = R.id.layoutHasLocation1;
            ImageView layoutHasLocation1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHasLocation1 == null) {
                break missingId;
            }

            id = R.id.layoutHasLocation2;
            ImageView layoutHasLocation2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHasLocation2 == null) {
                break missingId;
            }

            id = R.id.layoutHasLocation3;
            ImageView layoutHasLocation3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHasLocation3 == null) {
                break missingId;
            }

            id = R.id.layoutItem1;
            ConstraintLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem1 == null) {
                break missingId;
            }

            id = R.id.layoutItem2;
            ConstraintLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem2 == null) {
                break missingId;
            }

            id = R.id.layoutItem3;
            ConstraintLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem3 == null) {
                break missingId;
            }

            // The tag_album_bottom_bg ids are typed as plain View, so a view of any class carrying
            // these ids satisfies the lookup.
            id = R.id.tag_album_bottom_bg1;
            View tagAlbumBottomBg1 = ViewBindings.findChildViewById(rootView, id);
            if (tagAlbumBottomBg1 == null) {
                break missingId;
            }

            id = R.id.tag_album_bottom_bg2;
            View tagAlbumBottomBg2 = ViewBindings.findChildViewById(rootView, id);
            if (tagAlbumBottomBg2 == null) {
                break missingId;
            }

            id = R.id.tag_album_bottom_bg3;
            View tagAlbumBottomBg3 = ViewBindings.findChildViewById(rootView, id);
            if (tagAlbumBottomBg3 == null) {
                break missingId;
            }

            id = R.id.tvDuration1;
            TextView tvDuration1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration1 == null) {
                break missingId;
            }

            id = R.id.tvDuration2;
            TextView tvDuration2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration2 == null) {
                break missingId;
            }

            id = R.id.tvDuration3;
            TextView tvDuration3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration3 == null) {
                break missingId;
            }

            // The root itself is cast here, so bind needs a ConstraintLayout root in addition to
            // all eighteen children.
            return new ViewUploadTagListAlbumBinding((ConstraintLayout) rootView, imageView1,
                    imageView2, imageView3, ivTagMark1, ivTagMark2, ivTagMark3, layoutHasLocation1,
                    layoutHasLocation2, layoutHasLocation3, layoutItem1, layoutItem2, layoutItem3,
                    tagAlbumBottomBg1, tagAlbumBottomBg2, tagAlbumBottomBg3, tvDuration1,
                    tvDuration2, tvDuration3);
        }
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // id, for example one ending in id/tvDuration2 when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
