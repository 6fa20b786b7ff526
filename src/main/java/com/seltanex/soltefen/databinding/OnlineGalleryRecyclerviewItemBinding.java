/*
 * Binds one item view of the online gallery list, inflated from online_gallery_recyclerview_item.
 * bind looks up six children by ID. The milestone text, the point view and the view-all text are
 * required and checked in that order. fl_view_all, online_gallery_split_top and pgb are stored as
 * found and may be null. A missing required view ends in a NullPointerException naming it;
 * otherwise the root is cast to LinearLayout and everything is kept in final fields.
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
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public final class OnlineGalleryRecyclerviewItemBinding implements ViewBinding {
    /**
     * May be null, as may onlineGallerySplitTop and pgb, because bind does not check these three
     * lookups.
     */
    public final FrameLayout flViewAll;
    public final TextView onlineGalleryMilestone;
    public final View onlineGalleryPoint;
    public final View onlineGallerySplitTop;
    public final TextView onlineGalleryViewAll;
    public final AppMainProgressBar pgb;
    private final LinearLayout rootView;

    private OnlineGalleryRecyclerviewItemBinding(LinearLayout rootView2, FrameLayout flViewAll2, TextView onlineGalleryMilestone2, View onlineGalleryPoint2, View onlineGallerySplitTop2, TextView onlineGalleryViewAll2, AppMainProgressBar pgb2) {
        this.rootView = rootView2;
        this.flViewAll = flViewAll2;
        this.onlineGalleryMilestone = onlineGalleryMilestone2;
        this.onlineGalleryPoint = onlineGalleryPoint2;
        this.onlineGallerySplitTop = onlineGallerySplitTop2;
        this.onlineGalleryViewAll = onlineGalleryViewAll2;
        this.pgb = pgb2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OnlineGalleryRecyclerviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Passes false to the inflater and attaches the root only afterwards. A true flag with a null
     * parent fails in addView.
     */
    public static OnlineGalleryRecyclerviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_gallery_recyclerview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * fl_view_all is looked up before the required checks begin, so it is fetched even when
     * binding later fails. Example: if online_gallery_point is missing, id is set to id2 and the
     * error names that view; online_gallery_split_top, online_gallery_view_all and pgb are then
     * never looked up.
     */
    public static OnlineGalleryRecyclerviewItemBinding bind(View rootView2) {
        FrameLayout flViewAll2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.fl_view_all);
        int id = R.id.online_gallery_milestone;
        TextView onlineGalleryMilestone2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
        if (onlineGalleryMilestone2 != null) {
            int id2 = R.id.online_gallery_point;
            View onlineGalleryPoint2 = ViewBindings.findChildViewById(rootView2, id2);
            if (onlineGalleryPoint2 != null) {
                View onlineGallerySplitTop2 = ViewBindings.findChildViewById(rootView2, R.id.online_gallery_split_top);
                int id3 = R.id.online_gallery_view_all;
                TextView onlineGalleryViewAll2 = (TextView) ViewBindings.findChildViewById(rootView2, id3);
                if (onlineGalleryViewAll2 != null) {
                    // pgb is looked up only after the view-all check passes and is stored without
                    // a null check.
                    AppMainProgressBar pgb2 = (AppMainProgressBar) ViewBindings.findChildViewById(rootView2, R.id.pgb);
                    return new OnlineGalleryRecyclerviewItemBinding((LinearLayout) rootView2, flViewAll2, onlineGalleryMilestone2, onlineGalleryPoint2, onlineGallerySplitTop2, onlineGalleryViewAll2, pgb2);
                }
                id = id3;
            } else {
                id = id2;
            }
        }
        // Reached only when a required lookup returned null; the ID is turned into its resource
        // name so the message identifies the view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
