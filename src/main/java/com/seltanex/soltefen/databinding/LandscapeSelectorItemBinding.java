/*
 * Binds the landscape_selector_item layout: a RelativeLayout root with three required children, a
 * RelativeLayout, an AppCompatImageView and a TextView, found by id and stored as public final
 * fields. inflate builds the tree and hands it to bind, which throws a NullPointerException naming
 * the first child it cannot find. The root is also exposed as landscapeSelectorItemRoot, taken by
 * a cast rather than a lookup.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class LandscapeSelectorItemBinding implements ViewBinding
{
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested RelativeLayout found by id below the root, so it is a different object from
     * rootView even though both have the same type.
     */
    @NonNull
    public final RelativeLayout landscapeSelectorItemBg;

    @NonNull
    public final AppCompatImageView landscapeSelectorItemIconIv;

    @NonNull
    public final TextView landscapeSelectorItemNameTv;

    @NonNull
    public final RelativeLayout landscapeSelectorItemRoot;

    private LandscapeSelectorItemBinding( @NonNull RelativeLayout rootView, @NonNull RelativeLayout landscapeSelectorItemBg,
            @NonNull AppCompatImageView landscapeSelectorItemIconIv, @NonNull TextView landscapeSelectorItemNameTv,
            @NonNull RelativeLayout landscapeSelectorItemRoot )
    {
        this.rootView = rootView;
        this.landscapeSelectorItemBg = landscapeSelectorItemBg;
        this.landscapeSelectorItemIconIv = landscapeSelectorItemIconIv;
        this.landscapeSelectorItemNameTv = landscapeSelectorItemNameTv;
        this.landscapeSelectorItemRoot = landscapeSelectorItemRoot;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static LandscapeSelectorItemBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static LandscapeSelectorItemBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attach is false so that bind receives the inflated root, not the parent that inflating
        // with attach set to true would return; the parent only lends layout params before addView
        // below.
        View root = inflater.inflate( R.layout.landscape_selector_item, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static LandscapeSelectorItemBinding bind( @NonNull View rootView )
    {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // Lookups go bg, icon, then name. With both the icon and name views absent, the
            // message names landscape_selector_item_icon_iv because its break comes first.
            id = R.id.landscape_selector_item_bg;
            RelativeLayout landscapeSelectorItemBg = ViewBindings.findChildViewById( rootView, id );
            if ( landscapeSelectorItemBg == null )
            {
                break missingId;
            }

            id = R.id.landscape_selector_item_icon_iv;
            AppCompatImageView landscapeSelectorItemIconIv = ViewBindings.findChildViewById( rootView, id );
            if ( landscapeSelectorItemIconIv == null )
            {
                break missingId;
            }

            id = R.id.landscape_selector_item_name_tv;
            TextView landscapeSelectorItemNameTv = ViewBindings.findChildViewById( rootView, id );
            if ( landscapeSelectorItemNameTv == null )
            {
                break missingId;
            }

            // findChildViewById searches only the root's children, so the root is cast instead of
            // looked up, after all three children are found; a root of another type throws
            // ClassCastException here rather than the missing-view error.
            RelativeLayout landscapeSelectorItemRoot = (RelativeLayout)rootView;

            return new LandscapeSelectorItemBinding( (RelativeLayout)rootView, landscapeSelectorItemBg, landscapeSelectorItemIconIv,
                    landscapeSelectorItemNameTv, landscapeSelectorItemRoot );
        }
        // Reached only through a break, so id is the lookup that came back null.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
