/*
 * Binds the item_view_member_select layout: a ConstraintLayout with three required children, two
 * ImageViews and a TextView, fetched by id in bind and stored as public final fields. Both inflate
 * overloads end in bind. bind throws a NullPointerException naming the first child it cannot find
 * instead of returning a partly filled binding.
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

public final class ItemViewMemberSelectBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgMemberAvatar;

    @NonNull
    public final ImageView imgMemberSelect;

    @NonNull
    public final TextView tvMemberName;

    private ItemViewMemberSelectBinding( @NonNull ConstraintLayout rootView, @NonNull ImageView imgMemberAvatar, @NonNull ImageView imgMemberSelect,
            @NonNull TextView tvMemberName )
    {
        this.rootView = rootView;
        this.imgMemberAvatar = imgMemberAvatar;
        this.imgMemberSelect = imgMemberSelect;
        this.tvMemberName = tvMemberName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemViewMemberSelectBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemViewMemberSelectBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attach is false so that the returned view is the item root, which bind expects, not the
        // parent; addView below attaches it when asked, and the parent only supplies layout
        // params.
        View root = inflater.inflate( R.layout.item_view_member_select, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemViewMemberSelectBinding bind( @NonNull View rootView )
    {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // Children are looked up in the order avatar, select, then name, so a layout missing
            // the avatar view reports img_member_avatar even if the others are missing too. A root
            // that is not a ViewGroup has no children to search, so this first lookup already
            // fails.
            id = R.id.img_member_avatar;
            ImageView imgMemberAvatar = ViewBindings.findChildViewById( rootView, id );
            if ( imgMemberAvatar == null )
            {
                break missingId;
            }

            id = R.id.img_member_select;
            ImageView imgMemberSelect = ViewBindings.findChildViewById( rootView, id );
            if ( imgMemberSelect == null )
            {
                break missingId;
            }

            id = R.id.tvMemberName;
            TextView tvMemberName = ViewBindings.findChildViewById( rootView, id );
            if ( tvMemberName == null )
            {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemViewMemberSelectBinding( (ConstraintLayout)rootView, imgMemberAvatar, imgMemberSelect, tvMemberName );
        }
        // Each break leaves id unchanged, so it still holds the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
