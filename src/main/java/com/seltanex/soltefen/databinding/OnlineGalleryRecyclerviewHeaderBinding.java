/*
 * Binds the header layout of the online gallery list. inflate creates
 * online_gallery_recyclerview_header and passes its root to bind, which finds the header container
 * and two hint texts by ID. All three are required and are checked in that order; the first one
 * missing stops binding with a NullPointerException that names it. Otherwise the root, cast to
 * FrameLayout, and the three views go into final fields through the private constructor.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class OnlineGalleryRecyclerviewHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout onlineGalleryHeader;
    public final TextView onlineGallerySelectPhotosHint1;
    public final TextView onlineGallerySelectPhotosHint2;

    private OnlineGalleryRecyclerviewHeaderBinding(FrameLayout rootView2, LinearLayout onlineGalleryHeader2, TextView onlineGallerySelectPhotosHint12, TextView onlineGallerySelectPhotosHint22) {
        this.rootView = rootView2;
        this.onlineGalleryHeader = onlineGalleryHeader2;
        this.onlineGallerySelectPhotosHint1 = onlineGallerySelectPhotosHint12;
        this.onlineGallerySelectPhotosHint2 = onlineGallerySelectPhotosHint22;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static OnlineGalleryRecyclerviewHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * The parent only shapes layout params during inflation. The root is added afterwards when
     * attachToParent is true, so that case needs a non-null parent.
     */
    public static OnlineGalleryRecyclerviewHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_gallery_recyclerview_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the last ID looked up. Example: when the first hint is missing, id becomes id2, so
     * the message names online_gallery_select_photos_hint_1 and the second hint is never looked
     * up.
     */
    public static OnlineGalleryRecyclerviewHeaderBinding bind(View rootView2) {
        int id = R.id.online_gallery_header;
        LinearLayout onlineGalleryHeader2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
        if (onlineGalleryHeader2 != null) {
            int id2 = R.id.online_gallery_select_photos_hint_1;
            TextView onlineGallerySelectPhotosHint12 = (TextView) ViewBindings.findChildViewById(rootView2, id2);
            if (onlineGallerySelectPhotosHint12 != null) {
                int id3 = R.id.online_gallery_select_photos_hint_2;
                TextView onlineGallerySelectPhotosHint22 = (TextView) ViewBindings.findChildViewById(rootView2, id3);
                if (onlineGallerySelectPhotosHint22 != null) {
                    return new OnlineGalleryRecyclerviewHeaderBinding((FrameLayout) rootView2, onlineGalleryHeader2, onlineGallerySelectPhotosHint12, onlineGallerySelectPhotosHint22);
                }
                id = id3;
            } else {
                id = id2;
            }
        }
        // Reached only when a required view is missing; the ID is resolved to its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
