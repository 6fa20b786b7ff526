/*
 * Binds the item_upload_queue_upload_header layout: a RelativeLayout root holding seven required
 * child views, each looked up once by id and kept as a public final field. Both inflate overloads
 * lead into bind, which fetches the children in a fixed order and returns a binding only when all
 * of them are found. The first lookup that comes back null ends the chain, and bind throws a
 * NullPointerException naming that view's resource, so callers never get a binding with a null
 * field.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressTextView;

public final class ItemUploadQueueUploadHeaderBinding implements ViewBinding
{
    /**
     * Returned by getRoot; bind casts the root to RelativeLayout only after every child has been
     * found.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView uploadQueueItemDateSubTitle;

    @NonNull
    public final TextView uploadQueueItemDateTitle;

    @NonNull
    public final PressTextView uploadQueueItemHeaderBtn;

    @NonNull
    public final TextView uploadQueueItemStatus;

    @NonNull
    public final TextView uploadQueueItemTitle;

    @NonNull
    public final View uploadQueueItemTopFakeBg;

    @NonNull
    public final LinearLayout uploadQueueItemTopRoot;

    private ItemUploadQueueUploadHeaderBinding( @NonNull RelativeLayout rootView, @NonNull TextView uploadQueueItemDateSubTitle,
            @NonNull TextView uploadQueueItemDateTitle, @NonNull PressTextView uploadQueueItemHeaderBtn,
            @NonNull TextView uploadQueueItemStatus, @NonNull TextView uploadQueueItemTitle, @NonNull View uploadQueueItemTopFakeBg,
            @NonNull LinearLayout uploadQueueItemTopRoot )
    {
        this.rootView = rootView;
        this.uploadQueueItemDateSubTitle = uploadQueueItemDateSubTitle;
        this.uploadQueueItemDateTitle = uploadQueueItemDateTitle;
        this.uploadQueueItemHeaderBtn = uploadQueueItemHeaderBtn;
        this.uploadQueueItemStatus = uploadQueueItemStatus;
        this.uploadQueueItemTitle = uploadQueueItemTitle;
        this.uploadQueueItemTopFakeBg = uploadQueueItemTopFakeBg;
        this.uploadQueueItemTopRoot = uploadQueueItemTopRoot;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemUploadQueueUploadHeaderBinding inflate( @NonNull LayoutInflater inflater )
    {
        // Passes no parent, so the inflated root gets no layout params from a container and is
        // returned detached.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemUploadQueueUploadHeaderBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attach is false here because inflating with attach set to true would return the parent
        // instead of the new root, and bind must see the root; the parent still supplies layout
        // params, and addView below does the attaching.
        View root = inflater.inflate( R.layout.item_upload_queue_upload_header, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemUploadQueueUploadHeaderBinding bind( @NonNull View rootView )
    {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // Lookups run in this fixed order and id always holds the one being checked, so the
            // message reports the first missing view: with both the status and title views absent,
            // only upload_queue_item_status is named because it is checked before
            // upload_queue_item_title.
            id = R.id.upload_queue_item_date_sub_title;
            TextView uploadQueueItemDateSubTitle = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemDateSubTitle == null )
            {
                break missingId;
            }

            id = R.id.upload_queue_item_date_title;
            TextView uploadQueueItemDateTitle = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemDateTitle == null )
            {
                break missingId;
            }

            id = R.id.upload_queue_item_header_btn;
            PressTextView uploadQueueItemHeaderBtn = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemHeaderBtn == null )
            {
                break missingId;
            }

            id = R.id.upload_queue_item_status;
            TextView uploadQueueItemStatus = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemStatus == null )
            {
                break missingId;
            }

            id = R.id.upload_queue_item_title;
            TextView uploadQueueItemTitle = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemTitle == null )
            {
                break missingId;
            }

            id = R.id.upload_queue_item_top_fake_bg;
            View uploadQueueItemTopFakeBg = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemTopFakeBg == null )
            {
                break missingId;
            }

            id = R.id.upload_queue_item_top_root;
            LinearLayout uploadQueueItemTopRoot = ViewBindings.findChildViewById( rootView, id );
            if ( uploadQueueItemTopRoot == null )
            {
                break missingId;
            }

            // The root is cast here, only after all seven lookups succeed; a root of another type
            // throws ClassCastException rather than the missing-view error.
            return new ItemUploadQueueUploadHeaderBinding( (RelativeLayout)rootView, uploadQueueItemDateSubTitle, uploadQueueItemDateTitle,
                    uploadQueueItemHeaderBtn, uploadQueueItemStatus, uploadQueueItemTitle, uploadQueueItemTopFakeBg, uploadQueueItemTopRoot );
        }
        // Reached only through a break, while id still holds the resource id of the view that was
        // not found; getResourceName expands it to the full package:type/entry name that ends the
        // message.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
