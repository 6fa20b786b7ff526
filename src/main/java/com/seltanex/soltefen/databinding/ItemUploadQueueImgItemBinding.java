/*
 * Wraps the item_upload_queue_img_item layout, whose root is itself an UploadQueueImageView, so
 * the binding holds that one view under two names. inflate builds the view tree and passes it to
 * bind, which casts the root and stores it as both rootView and ivUploadQueue.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueImageView;

public final class ItemUploadQueueImgItemBinding implements ViewBinding
{
    @NonNull
    private final UploadQueueImageView rootView;

    @NonNull
    public final UploadQueueImageView ivUploadQueue;

    private ItemUploadQueueImgItemBinding( @NonNull UploadQueueImageView rootView, @NonNull UploadQueueImageView ivUploadQueue )
    {
        this.rootView = rootView;
        this.ivUploadQueue = ivUploadQueue;
    }

    @NonNull
    @Override
    public UploadQueueImageView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemUploadQueueImgItemBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemUploadQueueImgItemBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Inflating with attach set to false returns the inflated root rather than the parent, so
        // bind receives the item view itself; parent still supplies layout params, and attaching
        // is done by hand below.
        View root = inflater.inflate( R.layout.item_upload_queue_img_item, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemUploadQueueImgItemBinding bind( @NonNull View rootView )
    {
        if ( rootView == null )
        {
            throw new NullPointerException( "rootView" );
        }

        // The root is the only view here, so no child lookup happens; a root of any other class
        // fails this cast with ClassCastException.
        UploadQueueImageView ivUploadQueue = (UploadQueueImageView)rootView;

        return new ItemUploadQueueImgItemBinding( (UploadQueueImageView)rootView, ivUploadQueue );
    }
}
