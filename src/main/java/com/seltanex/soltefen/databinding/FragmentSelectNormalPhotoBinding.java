/*
 * Binds the fragment_select_normal_photo layout and exposes two date texts, a scroll bar image, a
 * popup container, a photo grid list and a ViewStub through typed final fields. inflate builds the
 * tree and hands it to bind, which checks six children in field order and throws on the first that
 * cannot be found. The stub is captured as a ViewStub, so bind has to run on the tree before that
 * stub is inflated. Once inflated, a ViewStub removes itself from its parent, and a lookup for its
 * ID would no longer find a ViewStub there.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class FragmentSelectNormalPhotoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView date1;

    /**
     * Holds the stub itself, not the view it inflates to; the inflated content is the view
     * returned by ViewStub.inflate, and this field does not point to it.
     */
    public final ViewStub localSelectPhotoNotificationVS;

    public final TextView newPhotoLocalGridDateTV;

    public final ImageView newPhotoLocalGridScrollBar;

    public final LinearLayout popupDate;

    public final RecyclerView simplePhotoLocalGridRv;

    private FragmentSelectNormalPhotoBinding(ConstraintLayout rootView, TextView date1,
            ViewStub localSelectPhotoNotificationVS, TextView newPhotoLocalGridDateTV,
            ImageView newPhotoLocalGridScrollBar, LinearLayout popupDate,
            RecyclerView simplePhotoLocalGridRv) {
        this.rootView = rootView;
        this.date1 = date1;
        this.localSelectPhotoNotificationVS = localSelectPhotoNotificationVS;
        this.newPhotoLocalGridDateTV = newPhotoLocalGridDateTV;
        this.newPhotoLocalGridScrollBar = newPhotoLocalGridScrollBar;
        this.popupDate = popupDate;
        this.simplePhotoLocalGridRv = simplePhotoLocalGridRv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSelectNormalPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelectNormalPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated unattached and then added with addView, so bind sees the
        // same tree whether or not it was attached. A null parent together with attachToParent
        // true throws from addView before bind runs.
        View root = inflater.inflate(R.layout.fragment_select_normal_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSelectNormalPhotoBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.date1;
            TextView date1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date1 == null) {
                break missingId;
            }
            id = R.id.local_select_photo_notification_VS;
            // Looked up like any other required child. If the stub was inflated before bind runs,
            // the lookup ends in the missing-ID branch or in a ClassCastException if another view
            // now carries the ID.
            ViewStub localSelectPhotoNotificationVS = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (localSelectPhotoNotificationVS == null) {
                break missingId;
            }
            id = R.id.new_photo_local_grid_dateTV;
            TextView newPhotoLocalGridDateTV = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newPhotoLocalGridDateTV == null) {
                break missingId;
            }
            id = R.id.new_photo_local_grid_scrollBar;
            ImageView newPhotoLocalGridScrollBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (newPhotoLocalGridScrollBar == null) {
                break missingId;
            }
            id = R.id.popupDate;
            LinearLayout popupDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (popupDate == null) {
                break missingId;
            }
            id = R.id.simple_photo_local_grid_rv;
            RecyclerView simplePhotoLocalGridRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (simplePhotoLocalGridRv == null) {
                break missingId;
            }
            // Only reached when all six lookups returned non-null views, so no field of the new
            // holder is null; the root cast here throws a ClassCastException if the layout's root
            // is not a ConstraintLayout.
            return new FragmentSelectNormalPhotoBinding((ConstraintLayout) rootView, date1,
                    localSelectPhotoNotificationVS, newPhotoLocalGridDateTV,
                    newPhotoLocalGridScrollBar, popupDate, simplePhotoLocalGridRv);
        }
        // If date1 and the stub are found but new_photo_local_grid_dateTV is absent, id was last
        // set to that ID before the break. The exception then reports it, and the remaining three
        // children are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
