/*
 * Wraps the views of the cow_tag_mv_activity layout so callers reach each child through a typed
 * field instead of repeated lookups. Both inflate overloads end in bind, which resolves all ten
 * required children under the root and passes them to the private constructor. A binding therefore
 * exists only when every child was found. The root must be a ConstraintLayout, because bind casts
 * it without a check. All fields are final and set once, so a binding stays tied to the one view
 * tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class CowTagMvActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout actBar;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final RecyclerView cowTagMvRv;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDeleteImg;

    @NonNull
    public final ImageView ivDownloadImg;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ConstraintLayout optView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleBar;

    /**
     * Private so that bind is the only way in, which guarantees that every field below is
     * non-null.
     */
    private CowTagMvActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actBar,
            @NonNull TextView cancel, @NonNull RecyclerView cowTagMvRv, @NonNull ImageView ivBack,
            @NonNull ImageView ivDeleteImg, @NonNull ImageView ivDownloadImg, @NonNull ImageView ivMore,
            @NonNull ConstraintLayout optView, @NonNull TextView title, @NonNull ConstraintLayout titleBar) {
        this.rootView = rootView;
        this.actBar = actBar;
        this.cancel = cancel;
        this.cowTagMvRv = cowTagMvRv;
        this.ivBack = ivBack;
        this.ivDeleteImg = ivDeleteImg;
        this.ivDownloadImg = ivDownloadImg;
        this.ivMore = ivMore;
        this.optView = optView;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
     * from a parent.
     */
    @NonNull
    public static CowTagMvActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CowTagMvActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done separately below, so
        // bind always receives the layout's own root rather than the parent. If attachToParent is
        // true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.cow_tag_mv_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast instead of returning a partial binding: any absent child stops the whole bind.
     */
    @NonNull
    public static CowTagMvActivityBinding bind(@NonNull View rootView) {
        // Look up each required child in order; the first missing one is reported.
        int id;
        // Each break leaves the labeled block with id still holding the ID that just failed, so
        // the code after the block names exactly that view. For example, if act_bar and cancel are
        // found but cow_tag_mv_rv is not, the third break fires and the message ends with the
        // resource name of cow_tag_mv_rv.
        missingId: {
            id = R.id.act_bar;
            ConstraintLayout actBar = ViewBindings.findChildViewById(rootView, id);
            if (actBar == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.cow_tag_mv_rv;
            RecyclerView cowTagMvRv = ViewBindings.findChildViewById(rootView, id);
            if (cowTagMvRv == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_delete_img;
            ImageView ivDeleteImg = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteImg == null) {
                break missingId;
            }

            id = R.id.iv_download_img;
            ImageView ivDownloadImg = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadImg == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.opt_view;
            ConstraintLayout optView = ViewBindings.findChildViewById(rootView, id);
            if (optView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
            // the inflated root is not a ConstraintLayout.
            return new CowTagMvActivityBinding((ConstraintLayout) rootView, actBar, cancel, cowTagMvRv, ivBack,
                    ivDeleteImg, ivDownloadImg, ivMore, optView, title, titleBar);
        }
        // getResourceName gives the full "package:id/entry" name, so the message points at the
        // layout ID rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
