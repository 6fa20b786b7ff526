/*
 * Connects a CommentViewHolder to its item view. Each field is looked up by id and cast to its
 * widget type, and the delete, reply, comment body and thumbnail views get click listeners that
 * all call the holder's onClick. unbind undoes this by clearing the holder's fields and removing
 * those listeners, and it may be called only once.
 */
package com.seltanex.soltefen.views.album.albumComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.RoundImageView;

public class CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already gone.
     */
    private CommentViewHolder target;

    /**
     * The four clickable views are kept so unbind can remove their listeners even after the
     * holder's fields are nulled.
     */
    private View btnDeleteView;
    private View btnReplyView;
    private View layoutComView;
    private View imgMomentView;

    @UiThread
    public CommentViewHolder_ViewBinding(final CommentViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the text names the field
        // and the method for that error.
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
        btnDeleteView = view;
        // The debouncing listener ignores further clicks until it re-enables itself after the
        // current one, so a rapid double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onClick'");
        target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", ImageButton.class);
        btnReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views need no click handling, so the lookup and the cast happen in one call.
        target.tvComRelationship = Utils.findRequiredViewAsType(source, R.id.tvComRelationship, "field 'tvComRelationship'", TextView.class);
        target.tvComTime = Utils.findRequiredViewAsType(source, R.id.tvComTime, "field 'tvComTime'", TextView.class);
        target.tvComContent = Utils.findRequiredViewAsType(source, R.id.tvComContent, "field 'tvComContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutCom, "field 'layoutCom' and method 'onClick'");
        target.layoutCom = Utils.castView(view, R.id.layoutCom, "field 'layoutCom'", RelativeLayout.class);
        layoutComView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", FrameLayout.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.imgMoment, "field 'imgMoment' and method 'onClick'");
        target.imgMoment = Utils.castView(view, R.id.imgMoment, "field 'imgMoment'", ImageView.class);
        imgMomentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        // Bound as a plain View, so no cast is made.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentViewHolder target = this.target;
        // A second call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDelete = null;
        target.btnReply = null;
        target.tvComRelationship = null;
        target.tvComTime = null;
        target.tvComContent = null;
        target.layoutCom = null;
        target.layoutItem = null;
        target.imgAvatar = null;
        target.imgMoment = null;
        target.imgLike = null;
        target.divider = null;

        // Removing the listeners drops their reference to the holder, so the views no longer call
        // into it.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnReplyView.setOnClickListener(null);
        btnReplyView = null;
        layoutComView.setOnClickListener(null);
        layoutComView = null;
        imgMomentView.setOnClickListener(null);
        imgMomentView = null;
    }
}
