/*
 * Binds the item_video_res layout, a ConstraintLayout whose six required children are found by id
 * and kept in public final fields alongside the root. inflate builds the tree and calls bind. bind
 * looks up the children in order and stops at the first missing one with a NullPointerException
 * that names its resource. The filterItemRoot field needs no lookup because it is the root itself.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.noober.background.view.BLImageView;

public final class ItemVideoResBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BLImageView filterItemCb;

    @NonNull
    public final ImageView filterItemIv;

    @NonNull
    public final ProgressBar filterItemPb;

    @NonNull
    public final View filterItemPbbg;

    /**
     * Refers to the same ConstraintLayout as rootView; bind fills it with a cast of the root, not
     * with a child lookup.
     */
    @NonNull
    public final ConstraintLayout filterItemRoot;

    @NonNull
    public final TextView filterItemTv;

    @NonNull
    public final FrameLayout flImg;

    private ItemVideoResBinding( @NonNull ConstraintLayout rootView, @NonNull BLImageView filterItemCb, @NonNull ImageView filterItemIv,
            @NonNull ProgressBar filterItemPb, @NonNull View filterItemPbbg, @NonNull ConstraintLayout filterItemRoot,
            @NonNull TextView filterItemTv, @NonNull FrameLayout flImg )
    {
        this.rootView = rootView;
        this.filterItemCb = filterItemCb;
        this.filterItemIv = filterItemIv;
        this.filterItemPb = filterItemPb;
        this.filterItemPbbg = filterItemPbbg;
        this.filterItemRoot = filterItemRoot;
        this.filterItemTv = filterItemTv;
        this.flImg = flImg;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemVideoResBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemVideoResBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attach is false so that inflate returns the item root rather than the parent, which is
        // what bind needs; the parent only lends layout params until addView below attaches the
        // view.
        View root = inflater.inflate( R.layout.item_video_res, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemVideoResBinding bind( @NonNull View rootView )
    {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.filter_item_cb;
            BLImageView filterItemCb = ViewBindings.findChildViewById( rootView, id );
            if ( filterItemCb == null )
            {
                break missingId;
            }

            id = R.id.filter_item_iv;
            ImageView filterItemIv = ViewBindings.findChildViewById( rootView, id );
            if ( filterItemIv == null )
            {
                break missingId;
            }

            id = R.id.filter_item_pb;
            ProgressBar filterItemPb = ViewBindings.findChildViewById( rootView, id );
            if ( filterItemPb == null )
            {
                break missingId;
            }

            id = R.id.filter_item_pbbg;
            View filterItemPbbg = ViewBindings.findChildViewById( rootView, id );
            if ( filterItemPbbg == null )
            {
                break missingId;
            }

            // findChildViewById searches only below the root, never the root itself, so the root
            // is taken by a cast instead. id stays at filter_item_pbbg, so a root of another type
            // fails here with ClassCastException after the first four lookups, not with the
            // missing-view message.
            ConstraintLayout filterItemRoot = (ConstraintLayout)rootView;

            id = R.id.filter_item_tv;
            TextView filterItemTv = ViewBindings.findChildViewById( rootView, id );
            if ( filterItemTv == null )
            {
                break missingId;
            }

            // flImg is checked last: if every earlier view is present and only this one is
            // missing, id holds R.id.flImg when the break happens, and the error names it.
            id = R.id.flImg;
            FrameLayout flImg = ViewBindings.findChildViewById( rootView, id );
            if ( flImg == null )
            {
                break missingId;
            }

            return new ItemVideoResBinding( (ConstraintLayout)rootView, filterItemCb, filterItemIv, filterItemPb, filterItemPbbg, filterItemRoot,
                    filterItemTv, flImg );
        }
        // Reached only through a break, so id is the lookup that returned null.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
