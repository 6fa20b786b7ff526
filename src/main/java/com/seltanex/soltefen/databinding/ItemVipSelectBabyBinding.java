/*
 * Binds the item_vip_select_baby layout, a LinearLayout holding six required children, three
 * ImageViews and three TextViews, found by id and exposed as public final fields. inflate creates
 * the tree and passes it to bind. bind checks each child in turn and throws a NullPointerException
 * naming the first absent one. The root itself is also exposed as vipSelectBabyItemRoot, taken by
 * a cast rather than a lookup.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class ItemVipSelectBabyBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView itemVipSelectBabyCb;

    @NonNull
    public final ImageView itemVipSelectBabyCrown;

    @NonNull
    public final TextView itemVipSelectBabyDetailTv;

    @NonNull
    public final TextView itemVipSelectBabyNameTv;

    @NonNull
    public final TextView itemVipSelectBabyTimeTv;

    @NonNull
    public final ImageView vipSelectBabyItemAvatar;

    /**
     * Holds the same LinearLayout as rootView; bind assigns it from a cast of the root.
     */
    @NonNull
    public final LinearLayout vipSelectBabyItemRoot;

    private ItemVipSelectBabyBinding( @NonNull LinearLayout rootView, @NonNull ImageView itemVipSelectBabyCb,
            @NonNull ImageView itemVipSelectBabyCrown, @NonNull TextView itemVipSelectBabyDetailTv, @NonNull TextView itemVipSelectBabyNameTv,
            @NonNull TextView itemVipSelectBabyTimeTv, @NonNull ImageView vipSelectBabyItemAvatar, @NonNull LinearLayout vipSelectBabyItemRoot )
    {
        this.rootView = rootView;
        this.itemVipSelectBabyCb = itemVipSelectBabyCb;
        this.itemVipSelectBabyCrown = itemVipSelectBabyCrown;
        this.itemVipSelectBabyDetailTv = itemVipSelectBabyDetailTv;
        this.itemVipSelectBabyNameTv = itemVipSelectBabyNameTv;
        this.itemVipSelectBabyTimeTv = itemVipSelectBabyTimeTv;
        this.vipSelectBabyItemAvatar = vipSelectBabyItemAvatar;
        this.vipSelectBabyItemRoot = vipSelectBabyItemRoot;
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemVipSelectBabyBinding inflate( @NonNull LayoutInflater inflater )
    {
        // Passes a null parent, so the inflated root is not given layout params by a container and
        // is returned detached.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemVipSelectBabyBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attach is false because inflating with attach set to true returns the parent, not the
        // new root that bind must receive; attaching is done by addView below instead.
        View root = inflater.inflate( R.layout.item_vip_select_baby, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemVipSelectBabyBinding bind( @NonNull View rootView )
    {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // The six lookups run in this order and id tracks the current one, so a layout missing
            // both the crown and the avatar views reports item_vip_select_baby_crown, whose check
            // comes first.
            id = R.id.item_vip_select_baby_cb;
            ImageView itemVipSelectBabyCb = ViewBindings.findChildViewById( rootView, id );
            if ( itemVipSelectBabyCb == null )
            {
                break missingId;
            }

            id = R.id.item_vip_select_baby_crown;
            ImageView itemVipSelectBabyCrown = ViewBindings.findChildViewById( rootView, id );
            if ( itemVipSelectBabyCrown == null )
            {
                break missingId;
            }

            id = R.id.item_vip_select_baby_detail_tv;
            TextView itemVipSelectBabyDetailTv = ViewBindings.findChildViewById( rootView, id );
            if ( itemVipSelectBabyDetailTv == null )
            {
                break missingId;
            }

            id = R.id.item_vip_select_baby_name_tv;
            TextView itemVipSelectBabyNameTv = ViewBindings.findChildViewById( rootView, id );
            if ( itemVipSelectBabyNameTv == null )
            {
                break missingId;
            }

            id = R.id.item_vip_select_baby_time_tv;
            TextView itemVipSelectBabyTimeTv = ViewBindings.findChildViewById( rootView, id );
            if ( itemVipSelectBabyTimeTv == null )
            {
                break missingId;
            }

            id = R.id.vip_select_baby_item_avatar;
            ImageView vipSelectBabyItemAvatar = ViewBindings.findChildViewById( rootView, id );
            if ( vipSelectBabyItemAvatar == null )
            {
                break missingId;
            }

            // findChildViewById never matches the root itself, so the root is cast rather than
            // looked up; a root that is not a LinearLayout fails this cast with ClassCastException
            // after all six children were found.
            LinearLayout vipSelectBabyItemRoot = (LinearLayout)rootView;

            return new ItemVipSelectBabyBinding( (LinearLayout)rootView, itemVipSelectBabyCb, itemVipSelectBabyCrown, itemVipSelectBabyDetailTv,
                    itemVipSelectBabyNameTv, itemVipSelectBabyTimeTv, vipSelectBabyItemAvatar, vipSelectBabyItemRoot );
        }
        // Only reached by a break, with id set to the missing view's resource id; getResourceName
        // expands it to its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
