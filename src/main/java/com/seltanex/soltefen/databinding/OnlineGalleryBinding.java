/*
 * Wraps the views of the online_gallery layout in typed final fields, so callers can reach them
 * without doing their own lookups. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each child by resource ID, checks the required ones in a fixed order and
 * builds the instance through the private constructor. Five children must be present or bind
 * throws: the fast scroll, the bottom bar, the done text, the list and the view-selected text. The
 * other six fields may hold null when their view is absent from the inflated tree.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.views.upload.online_gallery.widget.CustomRecyclerView;
import com.seltanex.soltefen.views.onlinegallery.RecyclerViewFastScroll;

public final class OnlineGalleryBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the root to RelativeLayout, so a root of any other
     * type fails there with a ClassCastException.
     */
    private final RelativeLayout rootView;
    public final RecyclerViewFastScroll fastScroll;
    /**
     * May be null, because bind stores whatever the iv_tag_icon lookup returns without checking
     * it. The same holds for mvSelectedView, onlineGalleryCancel, photoLocalMilestoneMenuVS,
     * tagLayout and tvTagName, so callers must check these before use.
     */
    public final ImageView ivTagIcon;
    public final BottomSelectedImagesView mvSelectedView;
    public final View onlineGalleryBottomBar;
    public final TextView onlineGalleryCancel;
    public final TextView onlineGalleryDone;
    public final CustomRecyclerView onlineGalleryListview;
    public final TextView onlineGalleryViewSelected;
    /**
     * Holds the stub itself; bind does not inflate it.
     */
    public final ViewStub photoLocalMilestoneMenuVS;
    public final LinearLayout tagLayout;
    public final TextView tvTagName;

    private OnlineGalleryBinding(RelativeLayout rootView2, RecyclerViewFastScroll fastScroll2, ImageView ivTagIcon2, BottomSelectedImagesView mvSelectedView2, View onlineGalleryBottomBar2, TextView onlineGalleryCancel2, TextView onlineGalleryDone2, CustomRecyclerView onlineGalleryListview2, TextView onlineGalleryViewSelected2, ViewStub photoLocalMilestoneMenuVS2, LinearLayout tagLayout2, TextView tvTagName2) {
        this.rootView = rootView2;
        this.fastScroll = fastScroll2;
        this.ivTagIcon = ivTagIcon2;
        this.mvSelectedView = mvSelectedView2;
        this.onlineGalleryBottomBar = onlineGalleryBottomBar2;
        this.onlineGalleryCancel = onlineGalleryCancel2;
        this.onlineGalleryDone = onlineGalleryDone2;
        this.onlineGalleryListview = onlineGalleryListview2;
        this.onlineGalleryViewSelected = onlineGalleryViewSelected2;
        this.photoLocalMilestoneMenuVS = photoLocalMilestoneMenuVS2;
        this.tagLayout = tagLayout2;
        this.tvTagName = tvTagName2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    public static OnlineGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Passes false to the inflater so the parent only supplies layout params, then adds the root
     * itself when asked. Passing attachToParent as true with a null parent fails at addView.
     */
    public static OnlineGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The local id always holds the ID of the last required lookup, so when one returns null the
     * throw at the end names that view. Example: if fast_scroll and online_gallery_bottom_bar are
     * found but online_gallery_done is missing, id becomes id4 and the message ends with the
     * resource name of online_gallery_done; the list and view-selected lookups never run.
     */
    public static OnlineGalleryBinding bind(View rootView2) {
        int id = R.id.fast_scroll;
        RecyclerViewFastScroll fastScroll2 = (RecyclerViewFastScroll) ViewBindings.findChildViewById(rootView2, id);
        if (fastScroll2 != null) {
            // Optional lookups have no null check and are passed through as found.
            ImageView ivTagIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_tag_icon);
            BottomSelectedImagesView mvSelectedView2 = (BottomSelectedImagesView) ViewBindings.findChildViewById(rootView2, R.id.mv_selected_view);
            int id3 = R.id.online_gallery_bottom_bar;
            View onlineGalleryBottomBar2 = ViewBindings.findChildViewById(rootView2, id3);
            if (onlineGalleryBottomBar2 != null) {
                TextView onlineGalleryCancel2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.online_gallery_cancel);
                int id4 = R.id.online_gallery_done;
                TextView onlineGalleryDone2 = (TextView) ViewBindings.findChildViewById(rootView2, id4);
                if (onlineGalleryDone2 != null) {
                    int id5 = R.id.online_gallery_listview;
                    CustomRecyclerView onlineGalleryListview2 = (CustomRecyclerView) ViewBindings.findChildViewById(rootView2, id5);
                    if (onlineGalleryListview2 != null) {
                        int id6 = R.id.online_gallery_view_selected;
                        TextView onlineGalleryViewSelected2 = (TextView) ViewBindings.findChildViewById(rootView2, id6);
                        if (onlineGalleryViewSelected2 != null) {
                            int id7 = R.id.photo_local_milestone_menuVS;
                            ViewStub photoLocalMilestoneMenuVS2 = (ViewStub) ViewBindings.findChildViewById(rootView2, id7);
                            int id8 = R.id.tag_layout;
                            LinearLayout tagLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id8);
                            int id9 = R.id.tv_tag_name;
                            // Constructor arguments are positional and several share a type, so
                            // their order must match the constructor's parameters exactly.
                            // Otherwise views land in the wrong fields without any compile error.
                            return new OnlineGalleryBinding((RelativeLayout) rootView2, fastScroll2, ivTagIcon2, mvSelectedView2, onlineGalleryBottomBar2, onlineGalleryCancel2, onlineGalleryDone2, onlineGalleryListview2, onlineGalleryViewSelected2, photoLocalMilestoneMenuVS2, tagLayout2, (TextView) ViewBindings.findChildViewById(rootView2, id9));
                        }
                        id = id6;
                    } else {
                        id = id5;
                    }
                } else {
                    id = id4;
                }
            } else {
                id = id3;
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns the numeric ID
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
