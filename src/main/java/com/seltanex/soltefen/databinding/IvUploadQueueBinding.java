/*
 * Binds the iv_upload_queue layout: a CardView root with eleven required children, found by id and
 * kept as public final fields. Both inflate overloads end in bind, which searches for the children
 * one after another in a fixed order. If any lookup returns null, bind stops at once and throws a
 * NullPointerException naming that resource, so a binding is built only when every field can be
 * filled. The root is cast to CardView last, after every child has been found.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.PressImageView;

public final class IvUploadQueueBinding implements ViewBinding
{
    /**
     * Returned by getRoot; it is the root handed to bind, cast to CardView only once all eleven
     * children are found.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imgDelete;

    @NonNull
    public final ImageView imgFailed;

    @NonNull
    public final ImageView ivUploadThumbnail;

    @NonNull
    public final LinearLayout layoutUploadedFailedContent;

    @NonNull
    public final ProgressBar pbCircle;

    @NonNull
    public final TextView queueUploadDebug1;

    @NonNull
    public final TextView queueUploadDebug2;

    @NonNull
    public final PressImageView queueUploadItemDeleteBtn;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvUploadState;

    @NonNull
    public final View vMask;

    private IvUploadQueueBinding( @NonNull CardView rootView, @NonNull ImageView imgDelete, @NonNull ImageView imgFailed,
            @NonNull ImageView ivUploadThumbnail, @NonNull LinearLayout layoutUploadedFailedContent, @NonNull ProgressBar pbCircle,
            @NonNull TextView queueUploadDebug1, @NonNull TextView queueUploadDebug2, @NonNull PressImageView queueUploadItemDeleteBtn,
            @NonNull TextView tvDuration, @NonNull TextView tvUploadState, @NonNull View vMask )
    {
        this.rootView = rootView;
        this.imgDelete = imgDelete;
        this.imgFailed = imgFailed;
        this.ivUploadThumbnail = ivUploadThumbnail;
        this.layoutUploadedFailedContent = layoutUploadedFailedContent;
        this.pbCircle = pbCircle;
        this.queueUploadDebug1 = queueUploadDebug1;
        this.queueUploadDebug2 = queueUploadDebug2;
        this.queueUploadItemDeleteBtn = queueUploadItemDeleteBtn;
        this.tvDuration = tvDuration;
        this.tvUploadState = tvUploadState;
        this.vMask = vMask;
    }

    @NonNull
    @Override
    public CardView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static IvUploadQueueBinding inflate( @NonNull LayoutInflater inflater )
    {
        // Passes a null parent, so the inflated root gets no container layout params and is
        // returned unattached.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static IvUploadQueueBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attach is false so that inflate returns the CardView root rather than the parent,
        // because bind casts what it receives; addView below attaches it when attachToParent is
        // set.
        View root = inflater.inflate( R.layout.iv_upload_queue, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static IvUploadQueueBinding bind( @NonNull View rootView )
    {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId:
        {
            // Lookups start with imgDelete and end with v_mask. If pb_circle and tvDuration are
            // both missing, the break at pb_circle comes first, so only pb_circle is named and the
            // later lookups never run.
            id = R.id.imgDelete;
            ImageView imgDelete = ViewBindings.findChildViewById( rootView, id );
            if ( imgDelete == null )
            {
                break missingId;
            }

            id = R.id.imgFailed;
            ImageView imgFailed = ViewBindings.findChildViewById( rootView, id );
            if ( imgFailed == null )
            {
                break missingId;
            }

            id = R.id.iv_upload_thumbnail;
            ImageView ivUploadThumbnail = ViewBindings.findChildViewById( rootView, id );
            if ( ivUploadThumbnail == null )
            {
                break missingId;
            }

            id = R.id.layoutUploadedFailedContent;
            LinearLayout layoutUploadedFailedContent = ViewBindings.findChildViewById( rootView, id );
            if ( layoutUploadedFailedContent == null )
            {
                break missingId;
            }

            id = R.id.pb_circle;
            ProgressBar pbCircle = ViewBindings.findChildViewById( rootView, id );
            if ( pbCircle == null )
            {
                break missingId;
            }

            id = R.id.queue_upload_debug_1;
            TextView queueUploadDebug1 = ViewBindings.findChildViewById( rootView, id );
            if ( queueUploadDebug1 == null )
            {
                break missingId;
            }

            id = R.id.queue_upload_debug_2;
            TextView queueUploadDebug2 = ViewBindings.findChildViewById( rootView, id );
            if ( queueUploadDebug2 == null )
            {
                break missingId;
            }

            // This lookup is typed as PressImageView, so the view with this id must be that class
            // or a subclass; a plain ImageView here fails the assignment with ClassCastException
            // rather than the missing-view error.
            id = R.id.queue_upload_item_delete_btn;
            PressImageView queueUploadItemDeleteBtn = ViewBindings.findChildViewById( rootView, id );
            if ( queueUploadItemDeleteBtn == null )
            {
                break missingId;
            }

            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById( rootView, id );
            if ( tvDuration == null )
            {
                break missingId;
            }

            id = R.id.tv_upload_state;
            TextView tvUploadState = ViewBindings.findChildViewById( rootView, id );
            if ( tvUploadState == null )
            {
                break missingId;
            }

            // v_mask is typed only as View, so a view of any class with this id is accepted; only
            // its absence stops the binding.
            id = R.id.v_mask;
            View vMask = ViewBindings.findChildViewById( rootView, id );
            if ( vMask == null )
            {
                break missingId;
            }

            // A root that is not a CardView passes every lookup but throws ClassCastException at
            // this cast.
            return new IvUploadQueueBinding( (CardView)rootView, imgDelete, imgFailed, ivUploadThumbnail, layoutUploadedFailedContent, pbCircle,
                    queueUploadDebug1, queueUploadDebug2, queueUploadItemDeleteBtn, tvDuration, tvUploadState, vMask );
        }
        // id still holds the resource id of the failed lookup, since each break leaves it
        // untouched; getResourceName turns that into the full package:type/entry name shown in the
        // message.
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
